/*
 * Holds one booking request row as parsed from the booking-list response, keeping every value as
 * the raw string the server sent. NewBookRequest builds one per element of the data array through
 * the all-arguments constructor and appends it to the list given to the adapter. The getters and
 * setters give plain read and write access, with no checks or conversion.
 */
package com.selvetra.homecab.employee.newBookingRequest;

public class RequestlistModel {
    /**
     * Fields have package access, so classes in this package can read them directly as well as
     * through the getters.
     */
    String id;
    String corpuid;
    String querynumber;
    String employeename;
    String employeeid;
    String pickcity;
    String dropcity;
    String pickupdatetime;
    String dropdatetime;
    String reportingmanager;
    /**
     * Counts and distances stay strings. Code that needs numbers must parse them itself and handle
     * text that isn't numeric.
     */
    String noofdays;
    String totalkm;
    String triptype;
    String vehicletype;
    String bookingstatus;
    String bookingdatetime;
    /**
     * Coordinates are stored exactly as the caller passed them, and nothing here checks that they
     * form a valid pair.
     */
    String startlat;
    String startlong;
    String endlat;
    String endlong;
    String bookingtype;

    /**
     * Accessors neither copy nor validate. A setter may store null, and the matching getter then
     * returns null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCorpuid() {
        return corpuid;
    }

    public void setCorpuid(String corpuid) {
        this.corpuid = corpuid;
    }

    public String getQuerynumber() {
        return querynumber;
    }

    public void setQuerynumber(String querynumber) {
        this.querynumber = querynumber;
    }

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public String getPickcity() {
        return pickcity;
    }

    public void setPickcity(String pickcity) {
        this.pickcity = pickcity;
    }

    public String getDropcity() {
        return dropcity;
    }

    public void setDropcity(String dropcity) {
        this.dropcity = dropcity;
    }

    public String getPickupdatetime() {
        return pickupdatetime;
    }

    public void setPickupdatetime(String pickupdatetime) {
        this.pickupdatetime = pickupdatetime;
    }

    public String getDropdatetime() {
        return dropdatetime;
    }

    public void setDropdatetime(String dropdatetime) {
        this.dropdatetime = dropdatetime;
    }

    public String getReportingmanager() {
        return reportingmanager;
    }

    public void setReportingmanager(String reportingmanager) {
        this.reportingmanager = reportingmanager;
    }

    public String getNoofdays() {
        return noofdays;
    }

    public void setNoofdays(String noofdays) {
        this.noofdays = noofdays;
    }

    public String getTotalkm() {
        return totalkm;
    }

    public void setTotalkm(String totalkm) {
        this.totalkm = totalkm;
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

    public String getBookingstatus() {
        return bookingstatus;
    }

    public void setBookingstatus(String bookingstatus) {
        this.bookingstatus = bookingstatus;
    }

    public String getBookingdatetime() {
        return bookingdatetime;
    }

    public void setBookingdatetime(String bookingdatetime) {
        this.bookingdatetime = bookingdatetime;
    }

    public String getStartlat() {
        return startlat;
    }

    public void setStartlat(String startlat) {
        this.startlat = startlat;
    }

    public String getStartlong() {
        return startlong;
    }

    public void setStartlong(String startlong) {
        this.startlong = startlong;
    }

    public String getEndlat() {
        return endlat;
    }

    public void setEndlat(String endlat) {
        this.endlat = endlat;
    }

    public String getEndlong() {
        return endlong;
    }

    public void setEndlong(String endlong) {
        this.endlong = endlong;
    }

    public String getBookingtype() {
        return bookingtype;
    }

    public void setBookingtype(String bookingtype) {
        this.bookingtype = bookingtype;
    }

    /**
     * The only constructor takes all 21 values by position and assigns each to the field of the
     * same name. Because every parameter is a String, swapping two arguments still compiles and
     * silently stores values under the wrong fields. Declaring this constructor removes the
     * implicit no-argument one, so every instance is created with all fields supplied at once.
     */
    public RequestlistModel(String id, String corpuid, String querynumber, String employeename, String employeeid,
                            String pickcity, String dropcity, String pickupdatetime, String dropdatetime,
                            String reportingmanager, String noofdays, String totalkm, String triptype, String vehicletype,
                            String bookingstatus, String bookingdatetime, String startlat, String startlong,
                            String endlat, String endlong, String bookingtype) {

        this.id = id;
        this.corpuid = corpuid;
        this.querynumber = querynumber;
        this.employeename = employeename;
        this.employeeid = employeeid;
        this.pickcity = pickcity;
        this.dropcity = dropcity;
        this.pickupdatetime = pickupdatetime;
        this.dropdatetime = dropdatetime;
        this.reportingmanager = reportingmanager;
        this.noofdays = noofdays;
        this.totalkm = totalkm;
        this.triptype = triptype;
        this.vehicletype = vehicletype;
        this.bookingstatus = bookingstatus;
        this.bookingdatetime = bookingdatetime;
        this.startlat = startlat;
        this.startlong = startlong;
        this.endlat = endlat;
        this.endlong = endlong;
        this.bookingtype = bookingtype;
    }
}
