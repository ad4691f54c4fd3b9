/*
 * Holds one record made of twelve String values plus an ArrayList of MeetingLocationModel entries.
 * The constructor sets all thirteen values at once, and getter and setter pairs expose each one
 * afterwards. The list is kept by reference, not copied. Changes made through the list the caller
 * passed in, or through the one the getter returns, therefore show up in this record.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Models;

import java.util.ArrayList;

public class PermissionlistModel {
    /**
     * These fields are package-private, unlike the list field below. The totalkmusedtillnow and
     * extrakm values are Strings, so any arithmetic on them needs parsing by the caller, and
     * nothing here checks that they are numeric.
     */
    String querynumber,employeename,pickupcity,pickup,currentlocation,totalkmusedtillnow,extrakm,remark,requestedbktime,id,mobileno,status;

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

    public String getPickupcity() {
        return pickupcity;
    }

    public void setPickupcity(String pickupcity) {
        this.pickupcity = pickupcity;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getCurrentlocation() {
        return currentlocation;
    }

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    public String getTotalkmusedtillnow() {
        return totalkmusedtillnow;
    }

    public void setTotalkmusedtillnow(String totalkmusedtillnow) {
        this.totalkmusedtillnow = totalkmusedtillnow;
    }

    public String getExtrakm() {
        return extrakm;
    }

    public void setExtrakm(String extrakm) {
        this.extrakm = extrakm;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRequestedbktime() {
        return requestedbktime;
    }

    public void setRequestedbktime(String requestedbktime) {
        this.requestedbktime = requestedbktime;
    }

    /**
     * This can be null if null was passed to the constructor or setter, so code that iterates it
     * should check first.
     */
    private ArrayList<MeetingLocationModel> meetingLocationModelArrayList;

    /**
     * Returns the stored list object itself, so adding or removing entries on the result changes
     * this record's list.
     */
    public ArrayList<MeetingLocationModel> getMeetingLocationModelArrayList() {
        return meetingLocationModelArrayList;
    }

    public void setMeetingLocationModelArrayList(ArrayList<MeetingLocationModel> meetingLocationModelArrayList) {
        this.meetingLocationModelArrayList = meetingLocationModelArrayList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Parameters arrive in a different order from the field declarations: id, mobileno and
     * requestedbktime come first, then querynumber through remark, then the list, then status
     * last. Apart from the list, all parameters are Strings, so a misplaced String argument
     * compiles silently.
     */
    public PermissionlistModel(String id,String mobileno,String requestedbktime,String querynumber, String employeename, String pickupcity, String pickup, String currentlocation, String totalkmusedtillnow, String extrakm, String remark,ArrayList<MeetingLocationModel> meetingLocationModelArrayList,String status) {
    this.id = id;
    this.mobileno = mobileno;
        this.requestedbktime = requestedbktime;
        this.querynumber = querynumber;
        this.employeename = employeename;
        this.pickupcity = pickupcity;
        this.pickup = pickup;
        this.currentlocation = currentlocation;
        this.totalkmusedtillnow = totalkmusedtillnow;
        this.extrakm = extrakm;
        this.remark = remark;
        this.meetingLocationModelArrayList = meetingLocationModelArrayList;
        this.status = status;
    }
}
