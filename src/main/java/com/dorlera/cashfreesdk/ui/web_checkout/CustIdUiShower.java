package com.dorlera.cashfreesdk.ui.web_checkout;

import sdk.internal.core.model.PaymentConstants.Event;
import sdk.internal.core.ui.checkout.CustIdFragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorlera.cashfreesdk.R;

import java.net.URL;

/**
 * Runs on the UI thread. It shows or reuses the customer-id panel, wires it to the activity and
 * restores a saved customer id for the current page.
 */
public class CustIdUiShower implements Runnable {

    public final CustIdUiTask task;

    public CustIdUiShower(CustIdUiTask custIdUiTask) {
        task = custIdUiTask;
    }

    @Override
    public void run() {
        task.activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = task.activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // An existing fragment with this tag is reused, so repeated requests do not stack panels.
        task.activity.custIdFragment = (CustIdFragment) fragmentManager.findFragmentByTag("CustIdFragment");
        if (task.activity.custIdFragment == null) {
            task.activity.custIdFragment = new CustIdFragment();
            fragmentTransaction.add(R.id.bottom_layout, task.activity.custIdFragment, "CustIdFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        task.activity.custIdFragment.pageUrl = task.activity.webView.getUrl();
        task.activity.custIdFragment.settings = task.activity.settings;
        task.activity.custIdFragment.paymentEventLog = task.activity.paymentEventLog;
        task.activity.custIdFragment.listener = task.activity;

        try {
            URL url = new URL(task.activity.custIdFragment.pageUrl);
            String file = url.getFile();
            int lastIndex = file.lastIndexOf('/');
            String finalFile = file.substring(0, lastIndex);
            String finalURL = url.getProtocol() + "://" + url.getHost() + finalFile;
            task.activity.custIdFragment.custId =
                    String.valueOf(task.activity.custIdFragment.settings.get("NB:" + finalURL, ""));

            if (!task.activity.custIdFragment.custId.isEmpty()) {
                task.activity.custIdFragment.paymentEventLog.logEvent(Event.CUST_ID_RESTORED);
                // pageUrl is passed as the second argument of restoreCustId.
                task.activity.restoreCustId(task.activity.custIdFragment.custId, task.activity.custIdFragment.pageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        task.activity.custIdFragment.custIdLabel = task.custId;
        // The checkbox exists only after the fragment's view is created. Before that, only the
        // label is set.
        if (task.activity.custIdFragment.rememberCheckBox != null) {
            task.activity.custIdFragment.rememberCheckBox.setText(String.format("Remember %s", task.custId));
        }

        fragmentTransaction.commit();
        task.activity.paymentEventLog.logEvent(Event.CUST_ID_UI_SHOWN);
    }
}
