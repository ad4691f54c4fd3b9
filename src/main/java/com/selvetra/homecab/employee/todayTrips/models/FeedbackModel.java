package com.selvetra.homecab.employee.todayTrips.models;

/**
 * One feedback statement offered after a ride, with the id the server gave it.
 */
public class FeedbackModel {
    String id, feedback;

    public FeedbackModel(String id, String feedback) {
        this.id = id;
        this.feedback = feedback;
    }

    public String getFeedback() {
        return feedback;
    }
}
