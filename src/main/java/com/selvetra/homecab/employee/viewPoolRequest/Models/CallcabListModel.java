/*
 * Holds eleven String values for one list entry, each stored exactly as passed, with no parsing,
 * validation or copying, so null is kept as null. The constructor fills every field at once. Each
 * field then has a getter and setter pair for reading or replacing it later, and nothing else in
 * the class depends on call order.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Models;

public class CallcabListModel {
    /**
     * These fields are package-private, so other classes in this package can read or write them
     * directly without the accessors. Dates, times and mobile numbers are plain Strings, so their
     * format is whatever the caller supplied.
     */
    String querynumber,employename,empid,pickupdate,currentlocation,requesttime,remarks,id,employeemobileno,drivermobileno,status;

    public String getQuerynumber() {
        return querynumber;
    }

    public void setQuerynumber(String querynumber) {
        this.querynumber = querynumber;
    }

    public String getEmployename() {
        return employename;
    }

    public void setEmployename(String employename) {
        this.employename = employename;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public void setPickupdate(String pickupdate) {
        this.pickupdate = pickupdate;
    }

    public String getCurrentlocation() {
        return currentlocation;
    }

    public void setCurrentlocation(String currentlocation) {
        this.currentlocation = currentlocation;
    }

    public String getRequesttime() {
        return requesttime;
    }

    public void setRequesttime(String requesttime) {
        this.requesttime = requesttime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeemobileno() {
        return employeemobileno;
    }

    public void setEmployeemobileno(String employeemobileno) {
        this.employeemobileno = employeemobileno;
    }

    public String getDrivermobileno() {
        return drivermobileno;
    }

    public void setDrivermobileno(String drivermobileno) {
        this.drivermobileno = drivermobileno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The parameter order differs from the field declaration order: id comes first, then
     * querynumber through remarks, then the two mobile numbers and status. All eleven parameters
     * are String, so passing two values in swapped positions still compiles and stores them in the
     * wrong fields. For example, passing empid where employename belongs gives no error.
     */
    public CallcabListModel(String id, String querynumber, String employename, String empid, String pickupdate, String currentlocation, String requesttime, String remarks, String employeemobileno,String drivermobileno,String status) {
        this.id = id;
        this.querynumber = querynumber;
        this.employename = employename;
        this.empid = empid;
        this.pickupdate = pickupdate;
        this.currentlocation = currentlocation;
        this.requesttime = requesttime;
        this.remarks = remarks;
        this.employeemobileno = employeemobileno;
        this.drivermobileno = drivermobileno;
        this.status = status;
    }
}
