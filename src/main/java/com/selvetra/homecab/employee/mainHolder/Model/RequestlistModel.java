/*
 * Plain holder for one request row: employee name, pickup city, trip type and vehicle type as
 * strings, each with a getter and setter. The constructor fills all four at once. The fields have
 * package access, so code in the same package can also read them directly.
 */
package com.selvetra.homecab.employee.mainHolder.Model;

public class RequestlistModel {
    String employeename,pickupcity,triptype,vehicletype;

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getPickupcity() {
        return pickupcity;
    }

    public void setPickupcity(String pickupcity) {
        this.pickupcity = pickupcity;
    }

    public String getTriptype() {
        return triptype;
    }

    public void setTriptype(String triptype) {
        this.triptype = triptype;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public RequestlistModel(String employeename, String pickupcity, String triptype, String vehicletype, String employeeimage) {
        this.employeename = employeename;
        this.pickupcity = pickupcity;
        this.triptype = triptype;
        this.vehicletype = vehicletype;
    }
}
