/*
 * Shows a course passed in through intent extras: title, image url loaded with Glide, details,
 * duration and HTML content. On the buy button it sends the title and price with the session token
 * to the server through the view model. A reply whose error is "false" shows a success toast,
 * opens the order history and closes this screen. Any other reply goes to showError, which also
 * logs out on the auth message.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.PaymentActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

/**
 * A course from the home carousel (extras price, url, details, Duration, course_content,
 * coursetitle), bought from the wallet; after the purchase the order history opens.
 */
public class CABookActivity extends CommonActivity {
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_a_book);
        sessionManager = new SessionManager(getApplication());
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("coursetitle"));
        Glide.with(this).load(intent.getStringExtra("url")).into((ImageView) findViewById(R.id.imageView_course));
        ((TextView) findViewById(R.id.textView_details)).setText(intent.getStringExtra("details"));
        ((TextView) findViewById(R.id.textView_duration)).setText(intent.getStringExtra("Duration"));
        // A missing course_content extra shows empty text instead of being parsed as HTML.
        String content = intent.getStringExtra("course_content");
        ((TextView) findViewById(R.id.textView_content)).setText(content == null ? "" : Html.fromHtml(content));

        findViewById(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and price are read from the intent when the button is clicked and are sent
                // as strings, unchanged, as book_name and price.
                buyCourse(intent.getStringExtra("coursetitle"), intent.getStringExtra("price"));
            }
        });
    }

    private void buyCourse(String title, String price) {
        // The dialog is not cancelable, so the user cannot dismiss it while the request is out;
        // only the observer below dismisses it.
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", sessionManager.getUserDetails().get("token"));
        params.put("book_name", title);
        params.put("price", price);
        PaymentActivityViewModel paymentActivityViewModel = new ViewModelProvider(this).get(PaymentActivityViewModel.class);
        paymentActivityViewModel.initCoursePurchase(params);
        paymentActivityViewModel.getCoursePurchaseData().observe(this, new Observer<PaymentActivityModel.CoursePurchase>() {
            @Override
            public void onChanged(PaymentActivityModel.CoursePurchase purchase) {
                // Dismissed before branching so both success and failure clear the dialog.
                pdialog.dismiss();
                // Only the exact error string "false" counts as a successful purchase.
                if ("false".equals(purchase.getError())) {
                    MDToast.makeText(CABookActivity.this, purchase.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    startActivity(new Intent(CABookActivity.this, OrderhistoryActivity.class));
                    finish();
                } else {
                    showError(purchase.getMessage());
                }
            }
        });
    }
}
