package com.selvetra.homecab.employee.todayTrips.PoolingSystem;

/**
 * One stop of a pooling route: the employee picked up there, the pickup location and the session
 * time.
 */
public class PoolingRouteModel {
    String employeename, location, sessiontime;

    public PoolingRouteModel(String employeename, String location, String sessiontime) {
        this.employeename = employeename;
        this.location = location;
        this.sessiontime = sessiontime;
    }

    public String getEmployeename() {
        return employeename;
    }

    public String getLocation() {
        return location;
    }

    public String getSessiontime() {
        return sessiontime;
    }
}
