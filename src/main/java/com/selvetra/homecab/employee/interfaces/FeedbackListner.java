/*
 * Single-method callback that hands an implementer a whole list of JSON objects.
 */
package com.selvetra.homecab.employee.interfaces;

import java.util.List;

import org.json.JSONObject;

public interface FeedbackListner {
    void feedbackfunction(List<JSONObject> jsonObjectList);
}
