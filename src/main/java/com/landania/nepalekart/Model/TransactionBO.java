package com.landania.nepalekart.Model;

/**
 * One transaction as MyCustomAdapter shows it: the date as "yyyy-MM-dd HH:mm:ss", the mode, the
 * operator, the mobile number and the debited amount.
 */
public class TransactionBO {
    private String date;
    private String mode;
    private String operator;
    private String mobile;
    /**
     * Held as the string received, not as a number; parse it before any sum or comparison.
     */
    private String debitamount;

    public String getDate() {
        return date;
    }

    public String getMode() {
        return mode;
    }

    public String getOperator() {
        return operator;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDebitamount() {
        return debitamount;
    }
}
