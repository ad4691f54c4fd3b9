package com.selvetra.homecab.employee.todayTrips.PoolingSystem;

/**
 * One co-passenger of a pooled trip, as read from a "poollist" entry: name, employee id and
 * mobile number, kept as the strings the server sent.
 */
public class PoolistModel {
    String employeename, empid, contactnumber;

    public PoolistModel(String employeename, String empid, String contactnumber) {
        this.employeename = employeename;
        this.empid = empid;
        this.contactnumber = contactnumber;
    }

    public String getEmployeename() {
        return employeename;
    }

    public String getEmpid() {
        return empid;
    }

    /**
     * Used as the number to dial and for WhatsApp, so it is the mobile number given to the
     * constructor.
     */
    public String getContactnumber() {
        return contactnumber;
    }
}
