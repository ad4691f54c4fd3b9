package com.selvetra.homecab.employee.newBookingRequest.Model;

/**
 * One lead of a booking as read from "leadslist": name, mobile, location and time, shown read-only
 * by LeadsAdapter.
 */
public class LeadsTypeModel {
    String name, mobile, location, time;

    public LeadsTypeModel(String name, String mobile, String location, String time) {
        this.name = name;
        this.mobile = mobile;
        this.location = location;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }
}
