package com.landania.nepalekart.Model;

/**
 * Gson model for the send, resend and verify OTP replies.
 */
public class SignupOTPActivityModel {
    /**
     * One model serves the send, resend and verify replies, so all three must use the "error" and
     * "message" keys.
     */
    String error;
    String message;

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
}
