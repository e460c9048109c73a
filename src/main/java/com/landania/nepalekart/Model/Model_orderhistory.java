/*
 * Holds nine text fields of one order, each set on its own by a setter and kept exactly as given,
 * null included.
 */
package com.landania.nepalekart.Model;

/**
 * One order as OrderhistoryActivity's older request paths read it; they only fill it.
 */
public class Model_orderhistory {
    /**
     * The fields have setters but no getters, so nothing outside this class can read back what was
     * set. No setter checks or reformats its value.
     */
    private String member_id;
    private String book_name;
    private String bought_by;
    private String date;
    private String email;
    private String address;
    private String mobile;
    private String price;
    private String transaction_id;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBought_by(String bought_by) {
        this.bought_by = bought_by;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
