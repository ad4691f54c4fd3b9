package com.selvetra.homecab.employee.todayTrips.models;

/**
 * One editable lead row of a booking: name, mobile number, location and session time. Every field
 * starts as "", so a blank row never shows or sends "null".
 */
public class EmpoyeeLeadsModel {
    String leadsName = "";
    String leadsNumbner = "";
    String leadsLocation = "";
    String leadsessiontime = "";

    public String getLeadsName() {
        return leadsName;
    }

    public void setLeadsName(String leadsName) {
        this.leadsName = leadsName;
    }

    public String getLeadsNumbner() {
        return leadsNumbner;
    }

    public void setLeadsNumbner(String leadsNumbner) {
        this.leadsNumbner = leadsNumbner;
    }

    public String getLeadsLocation() {
        return leadsLocation;
    }

    public void setLeadsLocation(String leadsLocation) {
        this.leadsLocation = leadsLocation;
    }

    public String getLeadsessiontime() {
        return leadsessiontime;
    }

    public void setLeadsessiontime(String leadsessiontime) {
        this.leadsessiontime = leadsessiontime;
    }
}
