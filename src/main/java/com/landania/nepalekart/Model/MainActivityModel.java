package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the app version check; "error" is "false" when the version is accepted.
 */
public class MainActivityModel {
    /**
     * Only the annotation links this field to "error". The value is held as text, so compare it
     * with "false" rather than parsing it.
     */
    @SerializedName("error")
    String errorStatus;
    String message;

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public String getMessage() {
        return message;
    }
}
