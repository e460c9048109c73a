package com.landania.nepalekart.Model;

/**
 * Gson model of the contact-us reply: the error flag as the text "true" or "false", and a message.
 */
public class ContactusActivityModel {
    /**
     * With no annotations, the field names are the JSON keys, so a rename stops the value binding.
     */
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
