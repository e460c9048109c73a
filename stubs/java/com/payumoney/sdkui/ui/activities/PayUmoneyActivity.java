package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the PayUmoney checkout (a billing service no registry serves). It answers at once:
 * unpaid, unless a test has called answerPaid(true), and then paid with a new payment id.
 */
public class PayUmoneyActivity extends Activity {
    public static final String EXTRA_PARAMS = "params";
    private static boolean paid;

    /** For tests only: whether the next checkouts answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
        JSONObject result = new JSONObject();
        try {
            result.put("paymentId", paid ? "PAYU" + UUID.randomUUID().toString().substring(0, 8) : "");
            result.put("txnid", params.get("txnid"));
            result.put("amount", params.get("amount"));
            result.put("status", paid ? "success" : "failure");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String response = "{\"result\":" + result + "}";
        TransactionResponse transaction = new TransactionResponse(paid
                ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                response, response);
        setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, transaction));
        finish();
    }
}
