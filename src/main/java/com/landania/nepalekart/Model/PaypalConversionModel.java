package com.landania.nepalekart.Model;

/**
 * Gson model for the reply of the PayPal amount conversion call.
 */
public class PaypalConversionModel {
    /**
     * Only "error" and "message" are mapped. Gson ignores any other key in the reply.
     */
    private String error;
    private String message;

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
