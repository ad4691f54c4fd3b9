/*
 * Holds one upcoming trip booking as strings, plus a list of pool entries and a pool id, all set
 * by one constructor and read or changed through getters and setters. UpcomingRecyclerlistAdapter
 * reads the names, cities, dates, query number, status and times to fill a row. It compares the
 * trip type and booking status text to choose visibility and colour. On a tap it copies the four
 * coordinates into LogginUser and passes id, query number and trip type to the details screen.
 */
package com.selvetra.homecab.employee.myTripsPackage.Model;

import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;

import java.util.ArrayList;

public class UpcomingTripModel {
    /**
     * Every value, coordinates, day count and distance included, is stored as a string and never
     * parsed here, so null, empty or non-numeric text passes through as given.
     */
    String id,corpuid,querynumber,employeename,employeeid,
            pickcity,dropcity,pickupdatetime,dropdatetime,reportingmanager,noofdays,totalkm,
            triptype,vehicletype,bookingstatus,driverstatus,startlat,startlong,endlat,endlong,
            bookingdatetime,approvaltime;
    /**
     * Stored as given, not copied, so later changes to the caller's list show here, and it is null
     * if the caller passes null.
     */
    private ArrayList<PoolistModel> poolistModelArrayList;
    /**
     * Set alongside the pool list, but nothing here links the two or checks that they agree.
     */
    String poolid;

    /**
     * Sent as the bookid extra when the details screen opens. The query number is sent as queryid
     * and is also shown on the row.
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

    /**
     * The adapter matches this exactly against Local, Oneway and Roundtrip. Any other text, such
     * as "local" in lower case, changes no visibility for the row.
     */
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

    /**
     * The adapter shows only the exact text Approved as Approved. Any other value, null included,
     * is shown as Pending in red.
     */
    public String getBookingstatus() {
        return bookingstatus;
    }

    public void setBookingstatus(String bookingstatus) {
        this.bookingstatus = bookingstatus;
    }

    public String getDriverstatus() {
        return driverstatus;
    }

    public void setDriverstatus(String driverstatus) {
        this.driverstatus = driverstatus;
    }

    /**
     * This getter and the next three are copied into LogginUser when the row's view-all button is
     * tapped. No range or format is checked on the way.
     */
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

    public String getBookingdatetime() {
        return bookingdatetime;
    }

    public void setBookingdatetime(String bookingdatetime) {
        this.bookingdatetime = bookingdatetime;
    }

    public String getApprovaltime() {
        return approvaltime;
    }

    public void setApprovaltime(String approvaltime) {
        this.approvaltime = approvaltime;
    }

    public ArrayList<PoolistModel> getPoolistModelArrayList() {
        return poolistModelArrayList;
    }

    public void setPoolistModelArrayList(ArrayList<PoolistModel> poolistModelArrayList) {
        this.poolistModelArrayList = poolistModelArrayList;
    }

    public String getPoolid() {
        return poolid;
    }

    public void setPoolid(String poolid) {
        this.poolid = poolid;
    }

    /**
     * The call must follow this exact order, since 23 of the 24 parameters are Strings. A swap
     * such as startlat with startlong still compiles and only shows up as wrong data.
     */
    public UpcomingTripModel(String id, String corpuid, String querynumber, String employeename, String employeeid, String pickcity, String dropcity, String pickupdatetime, String dropdatetime, String reportingmanager, String noofdays, String totalkm, String triptype, String vehicletype, String bookingstatus, String driverstatus, String startlat, String startlong, String endlat, String endlong, String bookingdatetime, String approvaltime, ArrayList<PoolistModel> poolistModelArrayList, String poolid) {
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
        this.driverstatus = driverstatus;
        this.startlat = startlat;
        this.startlong = startlong;
        this.endlat = endlat;
        this.endlong = endlong;
        this.bookingdatetime = bookingdatetime;
        this.approvaltime = approvaltime;
        this.poolistModelArrayList = poolistModelArrayList;
        this.poolid = poolid;
    }
}
