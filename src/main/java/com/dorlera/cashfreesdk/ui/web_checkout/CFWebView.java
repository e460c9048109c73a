package com.dorlera.cashfreesdk.ui.web_checkout;

import sdk.internal.core.data.analytics.PaymentEventLog;
import sdk.internal.core.model.PaymentConstants.Event;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.webkit.WebView;

import com.dorlera.cashfreesdk.R;
import com.landania.nepalekart.Network.ApiClient;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * WebView that builds and loads the payment form and calls the checkout page's JavaScript
 * functions.
 */
public class CFWebView extends WebView {


    /**
     * PaymentJsInterface is exposed to page scripts under this name, so page code must use the
     * same name.
     */
    public static final String CF_PAYMENT_JS_INTERFACE = "PaymentJSInterface";
    public static final String HIDE_HEADER_TRUE = "1";
    public static final String HIDE_HEADER = "hideHeader";
    public static final String APP_VERSION = "appVersion";
    public static final String FB = "_fb";
    public String envUrl = "";

    public String templateText = "";

    public PaymentEventLog paymentEventLog;


    public CFWebView(Context context) {
        super(context);
    }

    public CFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CFWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public boolean templateAvailable;

    /**
     * The setter returns the value it stores, so callers can set and test in one expression.
     */
    public static boolean setTemplateAvailable(CFWebView webView, boolean available) {
        webView.templateAvailable = available;
        return available;
    }

    public boolean isTemplateAvailable() {
        Log.d("CFWebView", "actionTemplateAvailable :" + templateAvailable);
        return templateAvailable;
    }

    public void loginTriggered(String custId) {
        paymentEventLog.logEvent(Event.NB_LOGIN_TRIG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(String.format(" loginTriggered(%s);", JSONObject.quote(custId)), null);
        }
    }

    public void setCustomerID(String custId, String payMethodId) {
        // An empty custId is skipped. Both values are quoted as JavaScript string literals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !custId.isEmpty()) {
            paymentEventLog.logEvent(Event.SET_SAVED_CUST_ID);
            evaluateJavascript(String.format(" handleCustId(%s, %s);", JSONObject.quote(custId),
                    JSONObject.quote(payMethodId)), null);
        }
    }

    public void setPaymentEventLog(PaymentEventLog paymentEventLog) {
        this.paymentEventLog = paymentEventLog;
    }

    public static void loadPaymentForm(CFWebView webView, Bundle extras) {
        final String envUrl;
        // Only the exact stage "PROD" picks the production endpoint. Any other value, or none,
        // uses test.
        if ("PROD".equals(extras.getString("stage"))) {
            envUrl = webView.getContext().getText(R.string.endpoint_prod).toString();
        } else {
            envUrl = webView.getContext().getText(R.string.endpoint_test).toString();
        }

        InputStream inputStream = webView.getResources().openRawResource(R.raw.cashfree_pay_form);

        StringBuilder builder = new StringBuilder();

        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line breaks, so the template becomes one line. A read error leaves
            // whatever was read so far.
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ignore) {
        }

        StringBuilder extrasHTML = new StringBuilder();
        for (String key : extras.keySet()) {
            // Keys starting with "_fb" stay out of the form. Every other extra becomes an
            // HTML-escaped hidden input.
            if (!key.startsWith(CFWebView.FB)) {
                extrasHTML.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>",
                        TextUtils.htmlEncode(key), TextUtils.htmlEncode(String.valueOf(extras.get(key)))));
            }
        }

        extrasHTML.append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>", HIDE_HEADER, HIDE_HEADER_TRUE)).append(String.format("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>", APP_VERSION, "1.5.0"));


        final String form = String.format(builder.toString(), envUrl.replaceFirst("^https://[^/]+",
                System.getProperty(ApiClient.BACKEND, "$0")), extrasHTML.toString());

        Log.d("CFWebView", "Form loaded");

        webView.loadDataWithBaseURL("", form, "text/html", Xml.Encoding.UTF_8.name(), "");
    }
}
