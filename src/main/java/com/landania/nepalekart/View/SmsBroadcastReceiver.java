/*
 * Passes SMS Retriever results to the listener set in the public field. A successful status hands
 * the consent intent to onSuccess, and any other status calls onFailure. Broadcasts with another
 * action, or ones that arrive while no listener is set, are ignored.
 */
package com.landania.nepalekart.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and hands the user-consent intent to its listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must be assigned before the broadcast arrives, because while it is null onReceive does
     * nothing.
     */
    public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) && smsBroadcastReceiverListener != null) {
            Bundle extras = intent.getExtras();
            Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                // This is the consent intent the listener can launch to ask the user to share the
                // message.
                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                smsBroadcastReceiverListener.onSuccess(consentIntent);
            } else {
                smsBroadcastReceiverListener.onFailure();
            }
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onSuccess(Intent intent);

        void onFailure();
    }
}
