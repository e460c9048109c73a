package com.payumoney.core;

/**
 * Stand-in for the PayUmoney SDK (a billing service no registry serves): the checkout's texts.
 */
public class PayUmoneyConfig {
    private static final PayUmoneyConfig INSTANCE = new PayUmoneyConfig();
    private String doneButtonText, activityTitle;

    public static PayUmoneyConfig getInstance() {
        return INSTANCE;
    }

    public void setDoneButtonText(String text) {
        doneButtonText = text;
    }

    public void setPayUmoneyActivityTitle(String title) {
        activityTitle = title;
    }

    public String getPayUmoneyActivityTitle() {
        return activityTitle;
    }
}
