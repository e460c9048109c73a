/*
 * Holds a forgotten-password reply as read by Gson: the JSON "error" key lands in errorStatus as
 * text and "message" in message, with a getter and setter for each.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordModel {
    @SerializedName("error")
    String errorStatus;
    String message;

    //ALL SETTER METHODS
    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    //ALL GETTER METHODS
    public String getErrorStatus() {
        return errorStatus;
    }
    public String getMessage() {
        return message;
    }
}
