/*
 * Read-only holder that Gson fills from a JSON object with the keys imageurl, action, message and
 * status; there are only getters, so the values come from deserialization alone.
 */
package com.selvetra.homecab.employee.model;

import com.google.gson.annotations.SerializedName;

public class ResponseUploadImage
{
    @SerializedName("imageurl")
    private String imageurl;

    @SerializedName("action")
    private String action;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private boolean status;

    public String getImageurl() {
        return imageurl;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }
}
