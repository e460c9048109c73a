package com.landania.nepalekart.Model;

/**
 * Gson model for the referral code reply of the invite and earn screen.
 */
public class InviteEarnActivityModel {
    private String error;
    private String message;
    /**
     * Null when the reply carries no "code" key.
     */
    private String code;

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
