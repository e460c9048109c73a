package com.dorlera.cashfreesdk.ui.web_checkout;

import sdk.internal.core.data.network.FetchRequestTask;
import sdk.internal.core.data.network.NetworkClient;
import sdk.internal.core.data.network.api.ApiService;
import sdk.internal.core.data.network.api.ApiServiceImpl;
import sdk.internal.core.model.PaymentConstants.Event;
import sdk.internal.core.model.PaymentConstants.TxStatus;
import sdk.internal.core.ui.BasePaymentActivity;
import sdk.internal.core.ui.ResponseHandler;
import sdk.internal.core.ui.checkout.CancelButtonListener;
import sdk.internal.core.ui.checkout.CancelPaymentDialogListener;
import sdk.internal.core.ui.checkout.CheckoutChromeClient;
import sdk.internal.core.ui.checkout.CheckoutWebViewClient;
import sdk.internal.core.ui.checkout.CustIdFragment;
import sdk.internal.core.ui.checkout.OtpFragment;
import sdk.internal.core.ui.checkout.SdkUtilFailureHandler;
import sdk.internal.core.ui.checkout.SdkUtilSuccessHandler;
import sdk.internal.core.ui.checkout.ToolbarViews;
import sdk.internal.core.web.bridge.NetBankingBridge;
import sdk.internal.core.web.bridge.NetBankingBridgeListener;
import sdk.internal.core.web.bridge.PaymentBridgeListener;
import sdk.internal.core.web.bridge.PaymentJsInterface;
import sdk.internal.core.web.bridge.SmsBridge;
import sdk.internal.core.web.bridge.SmsBridgeListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorlera.cashfreesdk.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Web checkout screen. It hosts the payment WebView and answers its JavaScript bridges: OTP entry,
 * customer-id entry and the final payment response.
 */
public class CFPaymentActivity extends BasePaymentActivity implements PaymentBridgeListener, SmsBridgeListener,
        OtpFragment.OtpListener, NetBankingBridgeListener, CustIdFragment.CustIdListener {

    public ProgressBar progressBar;
    public CFWebView webView;
    public ToolbarViews toolbarViews;
    public OtpFragment otpFragment;
    public CustIdFragment custIdFragment;
    /**
     * These flags are read and reset by hideActionUI, OtpDialogShower and onActivityResult to
     * track whether the OTP dialog or customer-id panel is up.
     */
    public boolean otpShowing;
    public boolean custIdShowing;

    @Override
    public AssetManager getAssets() {
        // Only API 21 takes assets from getResources(). Every other level uses the inherited
        // lookup.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ? super.getResources().getAssets() : super.getAssets();
    }

    public static void resumeFromWebView(CFPaymentActivity activity) {
        activity.cancelPayment();
    }

    @Override
    public void hideActionUI() {
        // Each flag is cleared before dismissing, so a later show request is not blocked even when
        // the fragment reference is null.
        if (otpShowing) {
            otpShowing = false;
            if (otpFragment != null) {
                otpFragment.dismiss();
            }
        }
        if (custIdShowing) {
            custIdShowing = false;
            if (custIdFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(custIdFragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                fragmentTransaction.commit();
            }
            // The customer-id panel lives in bottom_layout. Hiding the container keeps the empty
            // area from taking space.
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled specially only when paymentOption is present and empty and a page is
        // loaded. Every other case uses the default back behaviour.
        if (extras != null && extras.containsKey("paymentOption") && extras.getString("paymentOption").isEmpty()
                && webView != null && webView.getUrl() != null) {
            // Away from the payments host, back asks for confirmation instead of navigating. On
            // that host it steps back one page only when the history allows a two-step back;
            // otherwise it leaves the activity.
            if (!webView.getUrl().contains("payments.example")) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Cancel payment")
                        .setMessage("Are you sure you want to cancel payment?")
                        .setPositiveButton("Yes", new CancelPaymentDialogListener(this))
                        .setNegativeButton("No", null)
                        .show();
                paymentEventLog.logEvent(Event.NAV_BACK_PRESS);
            } else if (webView.canGoBackOrForward(-2)) {
                webView.goBack();

            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashfree_payment);
        Toolbar toolbar = findViewById(R.id.cf_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        View cancelButton = toolbar.findViewById(R.id.cancel_button);
        webView = findViewById(R.id.web_view_main);
        progressBar = findViewById(R.id.progress_web_view);

        cancelButton.setOnClickListener(new CancelButtonListener(this));
        progressBar.setVisibility(View.VISIBLE);

        // Extras feed the toolbar and script URL below. They must carry "stage", because
        // stage.equals throws when it is missing.
        extras = getIntent().getExtras();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.addJavascriptInterface(new PaymentJsInterface(this), CFWebView.CF_PAYMENT_JS_INTERFACE);

        webView.addJavascriptInterface(new SmsBridge(this), "SMSBridge");

        webView.addJavascriptInterface(new NetBankingBridge(this), "NBBridge");

        webView.setWebChromeClient(new CheckoutChromeClient(this));

        toolbarViews = new ToolbarViews(toolbar);
        // Colours are optional, and an empty value keeps the layout default. A non-empty value
        // must be accepted by Color.parseColor, e.g. "#1A2B3C", or it throws.
        String color1 = settings.get("color1", "").toString();
        String color2 = settings.get("color2", "").toString();
        // hideOrderId defaults to true, so the order id is shown only when settings set it to
        // false.
        boolean hideOrderId = (Boolean) settings.get("hideOrderId", Boolean.valueOf(true));
        if (!color1.isEmpty()) {
            toolbarViews.toolbar.setBackgroundColor(Color.parseColor(color1));
        }
        if (!color2.isEmpty()) {
            int textColor = Color.parseColor(color2);
            toolbarViews.amountText.setTextColor(textColor);
            toolbarViews.orderIdText.setTextColor(textColor);
            Toolbar cfToolbar = toolbarViews.toolbar;
            Drawable navigationIcon = cfToolbar.getNavigationIcon();
            if (navigationIcon != null) {
                Drawable tintedNavigationIcon = DrawableCompat.wrap(navigationIcon);
                // mutate() gives the icon its own state, so tinting it does not recolour other
                // users of the same drawable.
                DrawableCompat.setTint(tintedNavigationIcon.mutate(), textColor);
                cfToolbar.setNavigationIcon(tintedNavigationIcon);
            }
            Drawable closeIcon = cfToolbar.getContext().getResources().getDrawable(R.drawable.ic_close);
            if (closeIcon != null) {
                Drawable tintedCloseIcon = DrawableCompat.wrap(closeIcon);
                DrawableCompat.setTint(tintedCloseIcon.mutate(), textColor);
                ((ImageView) cfToolbar.findViewById(R.id.cancel_button)).setImageDrawable(tintedCloseIcon);
            }
        }
        toolbarViews.orderIdText.setVisibility(hideOrderId ? View.GONE : View.VISIBLE);
        if (extras.containsKey("orderId") && !extras.getString("orderId").isEmpty()) {
            toolbarViews.orderIdText.setText(String.format("Order  #%s", extras.getString("orderId")));
        }
        if (extras.containsKey("orderAmount") && !extras.getString("orderAmount").isEmpty()
                && extras.containsKey("orderCurrency") && !extras.getString("orderCurrency").isEmpty()) {
            // INR amounts get the rupee sign in front, e.g. "₹ 250.00". Other currencies trail the
            // code, e.g. "250.00 USD".
            if (extras.getString("orderCurrency").equalsIgnoreCase("INR")) {
                toolbarViews.amountText.setText(String.format("\u20b9 %s", extras.getString("orderAmount")));
            } else {
                toolbarViews.amountText.setText(String.format("%s %s", extras.getString("orderAmount"),
                        extras.getString("orderCurrency")));
            }
        }

        paymentEventLog.logEvent(Event.WEBVIEW_CHECKOUT_OPENED);
        responseHandler = new ResponseHandler();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(webView, this));

        webView.setPaymentEventLog(paymentEventLog);

        if (findViewById(R.id.loader).getVisibility() != View.VISIBLE) {
            findViewById(R.id.loader).setVisibility(View.VISIBLE);
        }

        // Fetch the sdk-util script for the configured stage and app
        ApiService apiService = new ApiServiceImpl();
        webView.getContext();
        String stage = extras.getString("stage");
        String appId = extras.getString("appId");
        SdkUtilSuccessHandler successHandler = new SdkUtilSuccessHandler(webView, extras);
        SdkUtilFailureHandler failureHandler = new SdkUtilFailureHandler(webView, extras);
        // Stage "TEST" gives base + "billpay/sdk-util-js?version=1.5.0&appId=<appId>". Other
        // stages omit "billpay/". The result goes to SdkUtilSuccessHandler or
        // SdkUtilFailureHandler.
        String sdkUtilUrl = String.format("%s%ssdk-util-js?version=%s&appId=%s", apiService.getBaseUrl(stage),
                stage.equals("TEST") ? "billpay/" : "", "1.5.0", appId);
        NetworkClient networkClient = apiService.getNetworkClient();
        ExecutorService executor = networkClient.executor;
        // The script is fetched only when the network client has both an executor and a rest
        // client. Otherwise nothing is requested and a debug line is logged.
        if (executor != null && networkClient.restClient != null) {
            executor.execute(new FetchRequestTask(networkClient, sdkUtilUrl, successHandler, failureHandler));
        } else {
            Log.d("a", "Error initializing  CFExecutorService or CFRestImpl");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow runs the same back logic, including the cancel prompt.
        onBackPressed();
        return true;
    }


    // ==> JS Implementation

    @Override
    public void showCustIdUI(String custId) {
        // The flag is set even when no template is available, so a later hideActionUI still hides
        // bottom_layout.
        custIdShowing = true;
        if (webView.isTemplateAvailable()) {
            // The panel is built later: the Handler runs CustIdUiTask, which moves the fragment
            // work onto the UI thread.
            new Handler().post(new CustIdUiTask(this, custId));
        }
    }

    @Override
    public void handlePaymentResponse(Map<String, String> response) {
        // A null response, or one without txStatus, is reported as FAILED with a generic message,
        // so the handler always receives a txStatus.
        if (response != null && response.containsKey("txStatus")) {
            Log.d("CFResponseHandler", "Payment " + response.get("txStatus"));
            this.responseHandler.handleResponse(this, response);
        } else {
            Log.d("CFResponseHandler", "Payment failed");
            HashMap<String, String> failedResponse = new HashMap<>();
            failedResponse.put("txStatus", TxStatus.FAILED.name());
            failedResponse.put("txMsg", "Unable to process your request");
            this.responseHandler.handleResponse(this, failedResponse);
        }
        // A null response reports FAILED. Otherwise the response's own txStatus value is passed as
        // it is.
        onTransactionComplete(response != null ? response.get("txStatus") : TxStatus.FAILED.name());
    }

    @Override
    public void triggerLogin(String custId) {
        webView.loginTriggered(custId);
    }

    @Override
    public void onCustIDValueChange(String custId) {
        // custIdFragment is set only by CustIdUiShower, so the panel must have been shown first.
        custIdFragment.custId = custId;
    }

    @Override
    public void showOtpUI(int first, int second) {
        if (webView.isTemplateAvailable()) {
            // The OTP dialog is shown 100 ms after the request, and only when the page has a
            // template.
            new Handler().postDelayed(new OtpDialogTask(this, first, second), 100);
        }
    }

    @Override
    public void submitOtp(String otp) {
        hideActionUI();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // quote() turns the OTP into a JavaScript string literal, so quotes or backslashes in
            // it cannot break the call. Below API 19 the OTP is not sent.
            webView.evaluateJavascript("handleOTP(" + JSONObject.quote(otp) + ")", null);
        }

    }

    @Override
    public void restoreCustId(String custId, String payMethodId) {
        webView.setCustomerID(custId, payMethodId);
    }

    // <== JS Implementation


    @Override
    public void loginTriggered() {
        // This needs custIdFragment, which CustIdUiShower sets.
        custIdFragment.handleLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the OTP fragment, so an OTP dialog must have been created
        // before any result arrives. The flag is then cleared.
        otpFragment.onActivityResult(requestCode, resultCode, data);
        otpShowing = false;
    }
}
