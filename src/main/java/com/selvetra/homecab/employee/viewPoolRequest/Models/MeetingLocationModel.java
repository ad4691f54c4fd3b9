/*
 * Wraps a single meetinglocation String, stored as given, so a list of them can be held by a
 * PermissionlistModel.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Models;

public class MeetingLocationModel {
    String meetinglocation;

    public String getMeetinglocation() {
        return meetinglocation;
    }

    public void setMeetinglocation(String meetinglocation) {
        this.meetinglocation = meetinglocation;
    }

    public MeetingLocationModel(String meetinglocation) {
     this.meetinglocation = meetinglocation;
    }
}
