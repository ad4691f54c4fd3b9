/*
 * Holds one remark record as six strings (type, text, reason, date, author and designation), all
 * set by the constructor and read or replaced through plain getters and setters.
 */
package com.selvetra.homecab.employee.myTripsPackage.Model;

public class AdminRemarkModel {
    /**
     * Package-private, so classes in this package can use these fields directly without the
     * accessors. No value is checked, so any field may be null or empty.
     */
    String remarktype,remark,reason,remarkdate,remarkby,designation;

    public String getRemarktype() {
        return remarktype;
    }

    public void setRemarktype(String remarktype) {
        this.remarktype = remarktype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemarkdate() {
        return remarkdate;
    }

    public void setRemarkdate(String remarkdate) {
        this.remarkdate = remarkdate;
    }

    public String getRemarkby() {
        return remarkby;
    }

    public void setRemarkby(String remarkby) {
        this.remarkby = remarkby;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    /**
     * All six arguments are Strings taken by position. Swapping two still compiles and stores them
     * under the wrong fields.
     */
    public AdminRemarkModel(String remarktype, String remark, String reason, String remarkdate, String remarkby, String designation) {
        this.remarktype = remarktype;
        this.remark = remark;
        this.reason = reason;
        this.remarkdate = remarkdate;
        this.remarkby = remarkby;
        this.designation = designation;
    }
}
