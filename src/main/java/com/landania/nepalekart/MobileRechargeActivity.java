/*
 * Runs a mobile top-up screen. The user types or picks a 10-digit number, the operator is looked
 * up from it, that operator's amounts fill a spinner, and choosing an amount fetches service and
 * company codes. The recharge button then sends operator, amount, number, codes and session token
 * through MobileRechargeActivityViewModel; a successful reply is saved to the "MyPref" shared
 * preferences and CheckpaymentElectricityActivity opens. The steps share state through fields:
 * str_spinner_oprt and str_spinner_prepaid choose the operator parameters of the operator
 * requests, str_spinner_recharge carries the amount, and service_code and company_code must be
 * filled by the amount step before the payment step sends them. Several Volley-based methods build
 * similar requests directly and parse reply strings by splitting on commas and colons.
 */
package com.landania.nepalekart;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landania.nepalekart.Model.MobileRechargeActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CheckpaymentActivity;
import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.ViewModel.MobileRechargeActivityAmountViewModel;
import com.landania.nepalekart.ViewModel.MobileRechargeActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileRechargeActivity extends CommonActivity implements AdapterView.OnItemSelectedListener
{
    TextView textView;
    /**
     * Editor over the private "MyPref" preferences, created once in onCreate. updateCheckPayment
     * and calculateApi put reply fields through it, and a commit writes every pending put on the
     * editor, including puts made without a commit of their own.
     */
    SharedPreferences.Editor editor;
    /**
     * Request code for the contact picker; onActivityResult passes only this code, and only with
     * RESULT_OK, to contactPicked.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    /**
     * Request code sent with the READ_CONTACTS permission request in checkAndRequestPermissions.
     */
    private static final int REQUEST_ID_CONTACT_PERMISSIONS = 1671;

    /**
     * Session token from SessionManager; among the requests built here, only the payment check
     * sends it.
     */
    String token;
    TextView txt2,operator_tv;
    RelativeLayout rlt1,rlt_sub;
    LinearLayout layoutOperator;
    ImageView operator_iv;

    Button btn_recharge;
    Spinner spinner_oprt,spinner_recharge,spinner_subprepaid;
    ArrayList<String> sub_array;

    ImageView UtilityImageView;
    TextView UtilityTitleView;
    private int i = 0;
    private Timer timer;
    private Handler hdlr = new Handler();

    /**
     * strMobile holds the last complete 10-digit entry and is the number getServiceCode sends.
     * str_spinner_oprt starts as the label from the launching Intent and is replaced by spinner
     * picks or by updateOperator; str_spinner_prepaid holds the sub-type label.
     * str_spinner_recharge starts at "0", which the recharge button treats the same as no amount
     * chosen.
     */
    String strMobile="",operator_val,suboperator_val,address,current_address,profilepic,member_contact,str_spinner_oprt,str_spinner_prepaid,
            str_spinner_recharge="0";
    /**
     * Backing list of the amount spinner, whose first row is the "Select Amount" placeholder. The
     * paths that start an amount request first replace it with a new empty list, so
     * updateRechargeAmount has a list to clear and fill.
     */
    ArrayList<String>amountList;
    /**
     * Codes from the service-code reply, read by checkPayment. updateServiceCode sets both to null
     * when a lookup fails.
     */
    String service_code,company_code;
    /**
     * One shared progress dialog reference. Each ViewModel request replaces it with a new dialog,
     * and the matching update method dismisses whatever the field holds when the reply arrives.
     */
    private ProgressDialog pdialog;
    /**
     * Lottie loading view, shown by the Volley methods and hidden in their success and error
     * handlers.
     */
    private LottieAnimationView animation_view;
    /**
     * Operator_val holds the raw operator code from a lookup reply before it is mapped to a
     * spinner label.
     */
    String user_id=null,member_email=null,member_name=null,Operator_val,Mobile_Val;
    String dob,gender;
    ScrollView mScrollView;
    /**
     * Drawable id from the launching Intent; 0 when the extra is absent.
     */
    private int operatorImage;
    EditText txt_mobile;
    SessionManager sessionManager;
    private long mLastClickTime = 0;

    /**
     * Both come from ViewModelProvider scoped to this activity, so each later get for the same
     * class returns the same instance.
     */
    MobileRechargeActivityViewModel mobileRechargeActivityViewModel;
    MobileRechargeActivityAmountViewModel mobileRechargeActivityAmountViewModel;

    /**
     * Reads the session user, the operator label and image from the Intent, and wires the views.
     * The listeners set here drive the flow: typing 10 digits starts the operator lookup, operator
     * and sub-type picks start the amount request, an amount pick starts the service-code request,
     * and the button starts the payment check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);

        Toolbar Tool_bar = findViewById(R.id.toolbar);
        setSupportActionBar(Tool_bar);
        getSupportActionBar().setTitle("Mobile Recharge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar arrow goes through onBackPressed, so both back paths share its finish call.
        Tool_bar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        mScrollView=findViewById(R.id.scroll);
        sessionManager = new SessionManager(getApplication());
        // HashMap.get returns null for a missing key, so any detail the session lacks leaves its
        // field null. Of these values, only token and user_id are later sent to the server.
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("id");
        member_email = user.get("email");
        member_contact = user.get("member_contact");
        member_name = user.get("name");
        profilepic = user.get("profilepic");
        dob = user.get("dob");
        gender = user.get("gender");
        address = user.get("address");
        current_address = user.get("current_address");
        token = user.get("token");

        // The launching screen supplies the operator label and image. The label seeds
        // str_spinner_oprt until an operator is detected or picked.
        str_spinner_oprt=getIntent().getStringExtra("operatorName");
        operatorImage=getIntent().getIntExtra("operatorImage",0);
        // Private preferences named "MyPref". The editor is kept as a field and shared by the
        // methods that store payment details.
        SharedPreferences sp=getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor=sp.edit();

        UtilityTitleView = findViewById(R.id.card_view_image_title);
        UtilityImageView=findViewById(R.id.card_view_image);

        btn_recharge=findViewById(R.id.btn_recharge);
        txt_mobile=findViewById(R.id.txt_mobile);
        animation_view = findViewById(R.id.animation_view);

        layoutOperator=findViewById(R.id.linearOperatorMobile);
        operator_iv=findViewById(R.id.operator_view_image);
        operator_tv=findViewById(R.id.operator_view_image_title);
        rlt1=findViewById(R.id.rlt1);
        // The amount row and its caption stay hidden until an operator is known.
        rlt1.setVisibility(View.GONE);
        txt2=findViewById(R.id.txt2);
        txt2.setVisibility(View.GONE);

        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);

        // Focus is withheld until the scroll view's posted task runs, so the number field does not
        // take focus as the screen opens.
        txt_mobile.setFocusable(false);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                txt_mobile.setFocusable(true);
                txt_mobile.setFocusableInTouchMode(true);
                txt_mobile.setClickable(true);
            }
        });

        txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After 200 ms, scrolls so that the bottom of the content, bottom padding
                // included, meets the bottom of the visible area. Example: last child bottom 1400
                // plus padding 100 gives 1500; with scrollY 200 and height 1000 the delta is 1500
                // - 1200 = 300, a 300 px scroll down. A negative delta scrolls up.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int bottom=mScrollView.getChildAt(mScrollView.getChildCount()-1).getBottom()+mScrollView.getPaddingBottom();
                        int sy=mScrollView.getScrollY();
                        int sh=mScrollView.getHeight();
                        int delta=bottom-(sy+sh);
                        mScrollView.smoothScrollBy(0,delta);
                    }
                },200);

            }
        });

        rlt_sub=findViewById(R.id.rlt_sub);
        // Starts the operator lookup from typing, and also from contactPicked, because setText
        // fires this watcher.
        txt_mobile.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Only a length of exactly 10 starts a lookup. Any other length, empty included,
                // shows the error and hides the operator panel, amount row and caption, so a
                // shortened number no longer shows the earlier operator.
                if(txt_mobile.getText().toString().length()==10)
                {
                    // strMobile is assigned only here, so it holds the last complete 10-digit
                    // entry.
                    strMobile=txt_mobile.getText().toString();
                    autoOperatorAPI(txt_mobile.getText().toString());
                }else
                {
                    txt_mobile.setError("Please Enter 10 Digit Mobile");
                    layoutOperator.setVisibility(View.GONE);
                    rlt1.setVisibility(View.GONE);
                    txt2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });

        spinner_oprt=findViewById(R.id.spinner_operator);
        spinner_recharge=findViewById(R.id.spinner_recharge);
        spinner_subprepaid=findViewById(R.id.spinner_sub);

        // Manual operator pick. The "Select Operator" placeholder hides the amount row; any other
        // label shows it.
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                str_spinner_oprt=spinner_oprt.getSelectedItem().toString();
                if(spinner_oprt.getSelectedItem().toString().trim().equals("Select Operator"))
                {
                    rlt1.setVisibility(View.GONE);
                    txt2.setVisibility(View.GONE);
                }else
                {
                    rlt1.setVisibility(View.VISIBLE);
                    txt2.setVisibility(View.VISIBLE);
                }

                // The operator that shows rlt_sub needs a sub-type first, so its amounts are
                // fetched by the sub-type spinner's listener. Every other real label fetches them
                // here with a fresh amountList.
                if(str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
                {
                    rlt_sub.setVisibility(View.VISIBLE);
                }else
                {
                    rlt_sub.setVisibility(View.GONE);
                    if(!spinner_oprt.getSelectedItem().toString().trim().equals("Select Operator"))
                    {
                        amountList = new ArrayList<String>();
                        amountList.clear();
                        getRechargeAmountAPI();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Sub-type pick for the operator that shows rlt_sub. Its label is what the request
        // builders map to a sub_operator value.
        spinner_subprepaid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                str_spinner_prepaid=spinner_subprepaid.getSelectedItem().toString();
                // The placeholder only logs; any real sub-type label starts an amount request.
                if(spinner_subprepaid.getSelectedItem().toString().trim().equals("Select Prepaid"))
                {
                    Log.d("",str_spinner_prepaid);
                }else
                {
                    amountList = new ArrayList<String>();
                    amountList.clear();
                    getRechargeAmountAPI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Amount pick. str_spinner_recharge keeps the label, such as "NPR 100"; the prefix is
        // stripped later, when a request is built.
        spinner_recharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                str_spinner_recharge=spinner_recharge.getSelectedItem().toString();
                Log.d("str_spinner_recharge : ",str_spinner_recharge);
                if(spinner_recharge.getSelectedItem().toString().trim().equals("Select Amount"))
                {
                    Log.d("str_spinner_recharge : ",str_spinner_recharge);
                }else
                {
                    // The service-code request sends strMobile as the number, so it runs only
                    // while the field holds 10 characters.
                    if(txt_mobile.getText().toString().length()==10)
                    {
                        getServiceCode();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clicks are blocked while the checks run. Each branch below, and checkPayment,
                // makes the button clickable again.
                btn_recharge.setClickable(false);

                // getSelectedItem is null while the amount spinner has no items, so toString
                // throws. The catch then leaves str_spinner_recharge at its previous value ("0" on
                // a fresh screen), which the next check rejects.
                try {
                    str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                } catch (Exception e) {
                    btn_recharge.setClickable(true);
                }

                if(txt_mobile.getText().toString().length()==10)
                {
                    // Both the placeholder label and the initial "0" mean no amount was chosen.
                    if(str_spinner_recharge.equals("Select Amount") || str_spinner_recharge.equals("0"))
                    {
                        // The selected row view is cast to TextView. This relies on
                        // spinner_center_item's root being a TextView. There is none before an
                        // amount list has loaded.
                        TextView errorText = (TextView)spinner_recharge.getSelectedView();
                        if (errorText != null) {
                            errorText.setError("");
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("Please Select Amount");
                        }
                        btn_recharge.setClickable(true);
                    }else
                    {
                        checkPayment();
                    }
                }else
                {
                    txt_mobile.setError("Please Enter 10 Digit Mobile");
                    btn_recharge.setClickable(true);
                }
            }
        });
    }
    /**
     * Sends the payment check through MobileRechargeActivityViewModel with operator, optional
     * sub_operator, amount, number, the codes stored by updateServiceCode and the session token;
     * updateCheckPayment handles the reply.
     */
    private void checkPayment()
    {
        // The dialog cannot be cancelled, so it covers the screen until updateCheckPayment
        // dismisses it.
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The button can be re-enabled at once because the modal dialog above already takes the
        // taps.
        btn_recharge.setClickable(true);

        Map<String, String> map = new HashMap<String, String>();
        // Maps the spinner label to the server's operator value. The operator with sub-types also
        // sends sub_operator: the prepaid label gives "AIRTIME (prepaid)", the postpaid label
        // gives "GSM", and any other label, such as "CDMA/SKY" from updateOperator, gives "CDMA
        // (pinless)". A label that matches none of the four branches sends no operator key.
        if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid"))
        {
            map.put("operator", "NCell");
        }else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
        {
            if (str_spinner_prepaid.equals("NTC (Prepaid)"))
            {
                map.put("sub_operator", "AIRTIME (prepaid)");
            } else if (str_spinner_prepaid.equals("NTC (Postpaid)"))
            {
                map.put("sub_operator", "GSM");
            } else
                {
                map.put("sub_operator", "CDMA (pinless)");
            }
            map.put("operator", "NTC");
        } else if (str_spinner_oprt.equals("UTL"))
        {
            map.put("operator", "UTL");
        } else if (str_spinner_oprt.equals("SmartCell"))
        {
            map.put("operator", "SmartCellTopUp");
        }

        // Turns a label such as "NPR 100" into "100". An already stripped value is left unchanged,
        // so stripping again is harmless.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");

        map.put("amount", str_spinner_recharge);
        map.put("tel", txt_mobile.getText().toString());
        // company_code and service_code are null when the last lookup failed or none has run.
        // HashMap accepts null values, so the keys are still put.
        map.put("companycode",company_code);
        map.put("servicecode",service_code);
        map.put("token", token);

        // initCheckPayment is given the map, and the observer below receives the result through
        // getCheckPaymentLiveData.
        mobileRechargeActivityViewModel = new ViewModelProvider(this).get(MobileRechargeActivityViewModel.class);
        mobileRechargeActivityViewModel.initCheckPayment(map);
        mobileRechargeActivityViewModel.getCheckPaymentLiveData().observe(this, new Observer<MobileRechargeActivityModel.CheckPayment>()
        {
            @Override
            public void onChanged(@Nullable MobileRechargeActivityModel.CheckPayment checkPayment)
            {
                Log.d("", "share" + checkPayment);
                updateCheckPayment(checkPayment);
            }
        });
    }
    /**
     * Handles the payment check reply. An error status of "false" means success: the details are
     * copied into "MyPref" and CheckpaymentElectricityActivity opens with activity set to
     * "MobileRecharge". Any other status shows the message as an error toast.
     */
    private void updateCheckPayment(MobileRechargeActivityModel.CheckPayment checkPayment)
    {
        try
        {
            String error = checkPayment.getErrorStatus();
            String msg = checkPayment.getMessage();

            // The status is compared as text; a null status or details object throws and lands in
            // the catch below.
            if (error.equals("false"))
            {
                // Some preference keys differ from the getter names; for example, getAmount_npr is
                // stored as "NPR". Anything that reads these values must use the keys exactly as
                // written here.
                editor.putString("debit_amount",checkPayment.getDetails().getDebit_amount());
                editor.putString("NPR",checkPayment.getDetails().getAmount_npr());
                editor.putString("mobile_no",checkPayment.getDetails().getMobile_no());
                editor.putString("amount_inr",checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee",checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator",checkPayment.getDetails().getOperator());
                editor.putString("companycode",checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode",checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges",checkPayment.getDetails().getPg_charges());
                // Bill number, refstan, reserve info and bill amount are nested objects; for each,
                // only the entry returned by get_$0 is stored.
                editor.putString("bill_number",checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("refstan",checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo",checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount",checkPayment.getDetails().getBill_amount().get_$0());
                // commit writes synchronously, so the values are stored before the next activity
                // is started.
                editor.commit();
                Intent i = new Intent(MobileRechargeActivity.this,
                        CheckpaymentElectricityActivity.class);
                i.putExtra("activity","MobileRecharge");
                startActivity(i);

                pdialog.dismiss();
            } else
            {
                pdialog.dismiss();
                MDToast.makeText(MobileRechargeActivity.this, "" + msg, MDToast.LENGTH_SHORT,
                        MDToast.TYPE_ERROR).show();
                // A message equal to the user_auth string resource also logs the user out through
                // SessionManager, after the toast.
                if (getString(R.string.user_auth).equals(msg))
                {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e)
        {
            // Any missing field in the response ends up here. The recharge screen is then not
            // started, and the dialog is closed.
            e.printStackTrace();
            pdialog.dismiss();
            animation_view.setVisibility(View.GONE);
        }
    }

    /**
     * Posts operator, amount, number and codes with Volley, stores the fields of the "details"
     * reply in "MyPref", and opens CheckpaymentActivity. The animation view stays visible until a
     * reply, a JSON failure or a network error arrives.
     */
    private void calculateApi()
    {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.rechargeshop.example/api_request/Calculate.php?apicall=Mobile",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when a key is missing. The catch then
                            // hides the animation, and nothing is stored.
                            String strerror = object.getString("error");
                            String message = object.getString("message");
                            if (strerror.equals("false"))
                            {
                                String lstdetails = object.getString("details");
                                // details is parsed as text, not as JSON: braces become spaces,
                                // the string is split on commas, and each pair is split on colons.
                                // Example: {"debit_amount":"110","num":"5"} yields the pair
                                // "debit_amount":"110", giving a key that keeps its quotes and the
                                // value 110 once quotes and spaces are removed.
                                lstdetails = lstdetails.replace("{", " ");
                                lstdetails = lstdetails.replace("}", " ");

                                String[] kvPairs = lstdetails.split(",");
                                for(String pair : kvPairs) {
                                    String[] kv = pair.split(":");
                                    System.out.println("kv :"+kv);
                                    String key = kv[0];
                                    String value = kv[1];
                                    System.out.println("key kv :"+key);
                                    System.out.println("value kv :"+value);

                                    value=value.replace("\"","");
                                    value=value.replace(" ", "");
                                    // Keys are matched with contains, and the first match wins, so
                                    // order matters. "bill_number" also contains "num", and it is
                                    // stored under bill_number only because its branch comes
                                    // before the "num" branch.
                                    if (key.contains("debit_amount"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("debit_amount",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("amt1"))
                                    {
                                        editor.putString("amt1",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("amount_npr"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("NPR",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("mobile_no"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("mobile_no",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("amount_inr"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("amount_inr",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("processing_fee"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("processing_fee",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("operator"))
                                    {
                                        editor.putString("operator",value);
                                        editor.commit();
                                    }else if (key.contains("companycode"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("companycode",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("servicecode"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("servicecode",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("pg_charges"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("pg_charges",value);
                                        editor.commit();
                                    }
                                    else if (key.contains("bill_number"))
                                    {
                                        // A nested object loses its braces, so its pair splits
                                        // into three parts. Example: "bill_number":{"0":"12345"}
                                        // becomes "bill_number": "0":"12345", and kv[2] with
                                        // quotes and spaces removed is 12345.
                                        String bill_nm= kv[2];
                                        bill_nm=bill_nm.replace("\"","");
                                        bill_nm=bill_nm.replace(" ", "");
                                        System.out.println("Value found:" + bill_nm);
                                        // This put has no commit of its own; the next commit on
                                        // the editor writes it.
                                        editor.putString("bill_number",bill_nm);
                                    }
                                    else if (key.contains("refstan"))
                                    {
                                        String refstan= kv[2];
                                        refstan=refstan.replace("\"","");
                                        refstan=refstan.replace(" ", "");
                                        System.out.println("Value found:" + refstan);
                                        editor.putString("refstan",refstan);
                                        editor.commit();
                                    }
                                    else if (key.contains("ReserveInfo"))
                                    {
                                        String reserveInfo= kv[2];
                                        reserveInfo=reserveInfo.replace("\"","");
                                        reserveInfo=reserveInfo.replace(" ", "");
                                        System.out.println("Value found:" + reserveInfo);
                                        editor.putString("reserveInfo",reserveInfo);
                                        editor.commit();
                                    }
                                    else if (key.contains("Bill_amount"))
                                    {
                                        String Bill_amount= kv[2];
                                        Bill_amount=Bill_amount.replace("\"","");
                                        Bill_amount=Bill_amount.replace(" ", "");
                                        System.out.println("Value found:" + Bill_amount);
                                        editor.putString("Bill_amount",Bill_amount);
                                        editor.commit();
                                    }
                                    else if (key.contains("num"))
                                    {
                                        System.out.println("Value found:" + value);
                                        editor.putString("num",value);
                                        editor.commit();
                                    }

                                }
                                // Opens CheckpaymentActivity, not the screen that
                                // updateCheckPayment opens, with activity set to "MobileRecharge".
                                Intent i = new Intent(MobileRechargeActivity.this,
                                        CheckpaymentActivity.class);
                                i.putExtra("activity","MobileRecharge");
                                startActivity(i);

                                animation_view.setVisibility(View.GONE);
                            }else
                            {
                                MDToast.makeText(MobileRechargeActivity.this, object.getString("message"), MDToast.LENGTH_SHORT,
                                        MDToast.TYPE_ERROR).show();
                                animation_view.setVisibility(View.GONE);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            animation_view.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        animation_view.setVisibility(View.GONE);
                        String message = null;
                        // Volley's NoConnectionError is a subclass of NetworkError, so it takes
                        // the first branch. An error of none of these types leaves message null
                        // for the toast.
                        if (error instanceof NetworkError)
                            {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError)
                            {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError)
                            {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError)
                            {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError)
                            {
                            message = "Cannot connect to Internet...Please check your connection!";
                        }else if (error instanceof TimeoutError)
                            {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        MDToast.makeText(MobileRechargeActivity.this, message, MDToast.LENGTH_SHORT,
                                MDToast.TYPE_ERROR).show();
                    }
                })
        {
            // Volley calls getParams when it builds the request body, so operator, amount and
            // codes are read from the fields at send time, not at the moment calculateApi ran.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> map = new HashMap<String, String>();

                if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid"))
                {
                    map.put("operator", "NCell");
                }else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
                {
                    if(str_spinner_prepaid.equals("NTC (Prepaid)"))
                    {
                        map.put("sub_operator","AIRTIME (prepaid)");
                    }else if(str_spinner_prepaid.equals("NTC (Postpaid)"))
                    {
                        map.put("sub_operator", "GSM");
                    }else
                    {
                        map.put("sub_operator", "CDMA (pinless)");
                    }
                    map.put("operator", "NTC");
                } else if (str_spinner_oprt.equals("UTL"))
                {
                    map.put("operator", "UTL");
                } else if (str_spinner_oprt.equals("SmartCell"))
                {
                    map.put("operator", "SmartCellTopUp");
                }
                str_spinner_recharge=str_spinner_recharge.replaceAll("NPR ","");

                map.put("amount",str_spinner_recharge);
                map.put("tel",txt_mobile.getText().toString());
                map.put("companycode",company_code);
                map.put("servicecode",service_code);
                return map;
            }
        };
        // Each call creates its own RequestQueue with Volley.newRequestQueue.
        RequestQueue requestQueue  = Volley.newRequestQueue(this);
        // 10000 ms timeout, one retry, backoff multiplier 1.0. Volley grows the timeout by timeout
        // × multiplier on each retry, so the retry waits 20000 ms, about 30 s in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks MobileRechargeActivityAmountViewModel for the amounts of the current operator, sending
     * only operator and sub_operator; updateRechargeAmount handles the reply. str_spinner_oprt
     * and, for the operator with sub-types, str_spinner_prepaid must be set first, as
     * updateOperator and the spinner listeners do.
     */
    private void getRechargeAmountAPI()
    {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> map = new HashMap<String, String>();
        if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid"))
        {
            map.put("operator", "NCell");
        }else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
        {
            if(str_spinner_prepaid.equals("NTC (Prepaid)"))
            {
                map.put("sub_operator","AIRTIME (prepaid)");
            }else if(str_spinner_prepaid.equals("NTC (Postpaid)"))
            {
                map.put("sub_operator", "GSM");
            }else
            {
                map.put("sub_operator", "CDMA (pinless)");
            }
            map.put("operator", "NTC");
        } else if (str_spinner_oprt.equals("UTL"))
        {
            map.put("operator", "UTL");
        } else if (str_spinner_oprt.equals("SmartCell"))
        {
            map.put("operator", "SmartCellTopUp");
        }
        mobileRechargeActivityAmountViewModel = new ViewModelProvider(this).get(MobileRechargeActivityAmountViewModel.class);
        mobileRechargeActivityAmountViewModel.init(map);
        mobileRechargeActivityAmountViewModel.getReposLiveData().observe(this, new Observer<MobileRechargeActivityModel.MobileAmount>()
        {
            @Override
            public void onChanged(@Nullable MobileRechargeActivityModel.MobileAmount mobileAmount)
            {
                Log.d("", "share" + mobileAmount);
                updateRechargeAmount(mobileAmount);
            }
        });
    }
    /**
     * Fills the amount spinner from the reply's amount map. The dialog is dismissed first, so it
     * closes even when the reply is malformed and the rest throws.
     */
    private void updateRechargeAmount(MobileRechargeActivityModel.MobileAmount mobileAmount)
    {
        try
        {
            pdialog.dismiss();
            String error = mobileAmount.getErrorStatus();
            String msg = mobileAmount.getMessage();
            Log.d("test",error);

            if (error.equals("false"))
            {
                amountList.clear();
                // The adapter is first set on the emptied list and then set again on the filled
                // list, which also resets the selection to the placeholder at position 0.
                spinner_recharge.setAdapter(new ArrayAdapter(MobileRechargeActivity.this,
                        R.layout.spinner_center_item, amountList));
                Map<String,String>allAmount=mobileAmount.getAmounts();

                amountList.add("Select Amount");
                // Only the map's keys become spinner rows; the values are not used here.
                amountList.addAll(allAmount.keySet());

                spinner_recharge.setAdapter(new ArrayAdapter(MobileRechargeActivity.this,
                        R.layout.spinner_center_item, amountList));
            } else
            {
                MDToast.makeText(this, "" + msg, MDToast.LENGTH_SHORT,
                        MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(msg))
                {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests service and company codes for the chosen operator, the amount and strMobile through
     * MobileRechargeActivityViewModel. updateServiceCode keeps the result for checkPayment.
     */
    public void getServiceCode()
    {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> map = new HashMap<String, String>();
        if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid"))
        {
            map.put("operator", "NCell");
        }else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
        {
            if(str_spinner_prepaid.equals("NTC (Prepaid)"))
            {
                map.put("sub_operator","AIRTIME (prepaid)");
            }else if(str_spinner_prepaid.equals("NTC (Postpaid)"))
            {
                map.put("sub_operator", "GSM");
            }else
            {
                map.put("sub_operator", "CDMA (pinless)");
            }
            map.put("operator", "NTC");
        } else if (str_spinner_oprt.equals("UTL"))
        {
            map.put("operator", "UTL");
        } else if (str_spinner_oprt.equals("SmartCell"))
        {
            map.put("operator", "SmartCellTopUp");
        }
        // Writes the stripped amount back into str_spinner_recharge. The button handler re-reads
        // the spinner label before checkPayment, which strips it again.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");

        map.put("amount", str_spinner_recharge);
        map.put("tel", strMobile);
        mobileRechargeActivityViewModel = new ViewModelProvider(this).get(MobileRechargeActivityViewModel.class);
        mobileRechargeActivityViewModel.initServiceCode(map);
        mobileRechargeActivityViewModel.getServiceCodeLiveData().observe(this, new Observer<MobileRechargeActivityModel.ServiceCode>()
        {
            @Override
            public void onChanged(@Nullable MobileRechargeActivityModel.ServiceCode serviceCode)
            {
                Log.d("", "share" + serviceCode);
                updateServiceCode(serviceCode);
            }
        });
    }
    private void updateServiceCode(MobileRechargeActivityModel.ServiceCode serviceCode)
    {
        try
        {
            // Dismissed before the reply is read, so a null or malformed reply that throws below
            // still closes the dialog.
            pdialog.dismiss();
            String error = serviceCode.getErrorStatus();
            String msg = serviceCode.getMessage();

            if (error.equals("false"))
            {
                // These codes are kept for checkPayment. A failed lookup keeps none, so the
                // previous amount's codes are not sent.
                service_code=serviceCode.getServiceCode();
                company_code=serviceCode.getCompanyCode();
            } else
            {
                service_code=null;
                company_code=null;
                MDToast.makeText(MobileRechargeActivity.this, "" + msg, MDToast.LENGTH_SHORT,
                        MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(msg))
                {
                    sessionManager.logoutUser();
                }
            }
            animation_view.setVisibility(View.GONE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Volley form of the service-code request. It posts operator and amount, and on success pulls
     * company_code and service_code out of the reply as text.
     */
    private void Get_ServiceCode()
    {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.rechargeshop.example/api_request/Service.php?apicall=Mobile",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            String strerror = object.getString("error");
                            String message = object.getString("message");
                            // A failure reply changes nothing, so any earlier codes remain.
                            if (strerror.equals("false"))
                            {
                                String strcompany_code = object.getString("company_code");
                                String strservice_code = object.getString("service_code");

                                Log.d("strcompany_code", strcompany_code);
                                Log.d("strservice_code", strservice_code);

                                // The comma-split arrays below are only logged. The codes come
                                // from colon splits of the whole brace-stripped strings.
                                String lstdetailscode = strcompany_code;
                                Log.d("details", lstdetailscode);
                                lstdetailscode = lstdetailscode.replace("{", " ");
                                lstdetailscode = lstdetailscode.replace("}", " ");
                                Log.d("strcompany_code", lstdetailscode);
                                String[] kvPairsstrcompany_code = lstdetailscode.split(",");
                                Log.d("kvPairsstrcompany_code", String.valueOf(kvPairsstrcompany_code));

                                String lstdetailsService = strservice_code;
                                Log.d("strservice_code", lstdetailsService);
                                lstdetailsService = lstdetailsService.replace("{", " ");
                                lstdetailsService = lstdetailsService.replace("}", " ");
                                Log.d("strservice_code", lstdetailsService);
                                String[] kvPairsstrservice_code = lstdetailsService.split(",");
                                Log.d("kvPairsstrservice_code", String.valueOf(kvPairsstrservice_code));

                                // Example: company_code {"0":"12"} becomes "0":"12" with spaces at
                                // both ends. Split on colons, kv[1] is "12" with its quotes and a
                                // trailing space, and removing quotes and spaces leaves 12. Only
                                // the first entry of each object is taken.
                                String[] kv = lstdetailscode.split(":");
                                System.out.println("kv :"+kv);
                                String key = kv[0];
                                company_code = kv[1];
                                company_code=company_code.replace("\"","");
                                System.out.println("key kv :"+key);
                                String[] kv1 = lstdetailsService.split(":");
                                System.out.println("kv :"+kv1);
                                String key_p = kv1[0];
                                service_code = kv1[1];
                                service_code=service_code.replace("\"","");
                                service_code=service_code.replace(" ", "");
                                company_code=company_code.replace(" ", "");
                                System.out.println("company_code :"+ company_code);
                                System.out.println("key kv :"+key);
                                System.out.println("service_code :"+ service_code);
                            }
                            animation_view.setVisibility(View.GONE);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        animation_view.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        animation_view.setVisibility(View.GONE);
                        String message = null;
                        if (error instanceof NetworkError)
                        {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError)
                            {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        MDToast.makeText(MobileRechargeActivity.this, message, MDToast.LENGTH_SHORT,
                                MDToast.TYPE_ERROR).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid"))
                {
                    map.put("operator", "NCell");
                }else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
                {
                    if(str_spinner_prepaid.equals("NTC (Prepaid)"))
                    {
                        map.put("sub_operator","AIRTIME (prepaid)");
                    }else if(str_spinner_prepaid.equals("NTC (Postpaid)"))
                    {
                        map.put("sub_operator", "GSM");
                    }else
                    {
                        map.put("sub_operator", "CDMA (pinless)");
                    }
                    map.put("operator", "NTC");
                } else if (str_spinner_oprt.equals("UTL"))
                {
                    map.put("operator", "UTL");
                } else if (str_spinner_oprt.equals("SmartCell"))
                {
                    map.put("operator", "SmartCellTopUp");
                }
                str_spinner_recharge=str_spinner_recharge.replaceAll("NPR ","");

                map.put("amount",str_spinner_recharge);
                return map;
            }
        };
        RequestQueue requestQueue  = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Volley form of the operator lookup. It posts the typed number, reads operator and mobile_no
     * from details, and selects the matching labels in the operator and sub-type spinners.
     */
    private void Auto_OperatorAPI()
    {
        Log.d("API : ","API1");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.rechargeshop.example/api_request/Mobile.php?apicall=Auto-Operator",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            String strerror = object.getString("error");
                            String message = object.getString("message");
                            String details = object.getString("details");

                            if (strerror.equals("false"))
                            {
                                String lstdetails=details;
                                lstdetails=lstdetails.replace("{"," ");
                                lstdetails=lstdetails.replace("}"," ");

                                String[] kvPairs = lstdetails.split(",");

                                for(String pair : kvPairs)
                                {
                                    String[] kv = pair.split(":");
                                    System.out.println("kv :"+kv);

                                    String key=kv[0];
                                    String value=kv[1];

                                    // Every space is removed from values, so the operator codes
                                    // compared below are written without spaces, unlike the codes
                                    // updateOperator compares.
                                    value=value.replace("\"","");
                                    value=value.replace(" ", "");

                                    if (key.contains("operator"))
                                    {
                                        Operator_val=value;
                                        Log.d("Operator_val : ",Operator_val);
                                    }
                                    else if(key.contains("mobile_no"))
                                    {
                                        Mobile_Val=value;
                                    }
                                }
                                // findViewById returns the same spinners assigned in onCreate.
                                spinner_oprt = findViewById(R.id.spinner_operator);
                                spinner_subprepaid=findViewById(R.id.spinner_sub);

                                // Each branch maps one code to a spinner label and, for the
                                // sub-type codes, also selects the sub-type label.
                                if (Operator_val.equals("NCell"))
                                {
                                    rlt_sub.setVisibility(View.GONE);
                                    operator_val="Ncell Prepaid/Postpaid";

                                    // getPosition finds the label in the spinner's adapter. When
                                    // the selection changes, Android calls the listeners set in
                                    // onCreate, and those start the amount request.
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    amountList = new ArrayList<String>();
                                    amountList.clear();
                                }else if (Operator_val.equals("NTC(Prepaid)"))
                                {
                                    operator_val="NTC (Namaste)/CDMA SKY";
                                    suboperator_val="NTC (Prepaid)";
                                    rlt_sub.setVisibility(View.VISIBLE);

                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    spinner_subprepaid.setSelection(((ArrayAdapter<String>) spinner_subprepaid.getAdapter()).getPosition(suboperator_val));
                                    amountList = new ArrayList<String>();
                                    amountList.clear();
                                }else if (Operator_val.equals("NTC(Postpaid)"))
                                {
                                    operator_val="NTC (Namaste)/CDMA SKY";
                                    suboperator_val="NTC (Postpaid)";
                                    rlt_sub.setVisibility(View.VISIBLE);

                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    spinner_subprepaid.setSelection(((ArrayAdapter<String>) spinner_subprepaid.getAdapter()).getPosition(suboperator_val));
                                    amountList = new ArrayList<String>();
                                    amountList.clear();
                                }else if (Operator_val.equals("CDMA(pinless)"))
                                {
                                    operator_val="NTC (Namaste)/CDMA SKY";
                                    suboperator_val="CDMA/SKY";

                                    rlt_sub.setVisibility(View.VISIBLE);

                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    spinner_subprepaid.setSelection(((ArrayAdapter<String>) spinner_subprepaid.getAdapter()).getPosition(suboperator_val));
                                    amountList = new ArrayList<String>();
                                    amountList.clear();
                                }else if (Operator_val.equals("UTL"))
                                {
                                    rlt_sub.setVisibility(View.GONE);
                                    operator_val="UTL";

                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    amountList = new ArrayList<String>();
                                    amountList.clear();
                                }else if (Operator_val.equals("SmartCellTopUp"))
                                {
                                    rlt_sub.setVisibility(View.GONE);
                                    operator_val="SmartCell";

                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));

                                    amountList = new ArrayList<String>();
                                    amountList.clear();
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        String message = null;
                        if (error instanceof NetworkError)
                        {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError)
                            {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        MDToast.makeText(MobileRechargeActivity.this, message, MDToast.LENGTH_SHORT,
                                MDToast.TYPE_ERROR).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends the current text of the number field, read when Volley builds the body.
                Map<String, String> map = new HashMap<String, String>();

                map.put("tel",txt_mobile.getText().toString());
                return map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Starts the operator lookup for a 10-digit number through MobileRechargeActivityViewModel.
     * The observer closes the dialog and passes the reply to updateOperator.
     */
    private void autoOperatorAPI(String mobile_number)
    {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        mobileRechargeActivityViewModel = new ViewModelProvider(this).get(MobileRechargeActivityViewModel.class);
        mobileRechargeActivityViewModel.initOperator(mobile_number);
        mobileRechargeActivityViewModel.getOperatorLiveData().observe(this, new Observer<MobileRechargeActivityModel.MobileOperator>()
        {
            @Override
            public void onChanged(@Nullable MobileRechargeActivityModel.MobileOperator mobileOperator)
            {
                // Dismissed before updateOperator, which may open a new dialog through
                // getRechargeAmountAPI and replace the pdialog field.
                pdialog.dismiss();
                updateOperator(mobileOperator);
            }
        });
    }
    /**
     * Maps the looked-up operator code to a spinner label and a sub-type label, shows the detected
     * operator's name and image in layoutOperator, reveals the amount row, and fetches the
     * amounts. The spinners themselves are not changed here; only str_spinner_oprt and
     * str_spinner_prepaid are set.
     */
    private void updateOperator(MobileRechargeActivityModel.MobileOperator mobileOperator)
    {
        try
        {

            String error = mobileOperator.getErrorStatus();
            String msg = mobileOperator.getMessage();
            if (error.equals("false"))
            {
                Operator_val=mobileOperator.getOperator();
                spinner_oprt=findViewById(R.id.spinner_operator);
                spinner_subprepaid=findViewById(R.id.spinner_sub);

                // Each code has its own branch. The three sub-type codes leave rlt_sub as it is;
                // the other three hide it.
                if (Operator_val.equals("NCell"))
                {
                    rlt_sub.setVisibility(View.GONE);
                    operator_val="Ncell Prepaid/Postpaid";

                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NCell");
                    operator_iv.setImageResource(R.mipmap.ncell_n_foreground);
                }else if (Operator_val.equals("NTC (Prepaid)"))
                {
                    operator_val="NTC (Namaste)/CDMA SKY";
                    // The code itself is the sub-type label, so it matches the label compared when
                    // requests are built.
                    suboperator_val=Operator_val;

                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NTC (Prepaid)");
                    operator_iv.setImageResource(R.mipmap.ntc_n_foreground);

                }else if (Operator_val.equals("NTC (Postpaid)"))
                {
                    operator_val="NTC (Namaste)/CDMA SKY";
                    suboperator_val=Operator_val;

                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NTC (Postpaid)");
                    operator_iv.setImageResource(R.mipmap.ntc_n_foreground);

                }else if (Operator_val.equals("CDMA (pinless)"))
                {
                    operator_val="NTC (Namaste)/CDMA SKY";
                    // "CDMA/SKY" matches neither the prepaid nor the postpaid label when requests
                    // are built, so the sub_operator sent is "CDMA (pinless)".
                    suboperator_val="CDMA/SKY";

                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NTC CDMA/SKY");
                    operator_iv.setImageResource(R.mipmap.ntc_n_foreground);

                }else if (Operator_val.equals("UTL"))
                {
                    rlt_sub.setVisibility(View.GONE);
                    operator_val="UTL";

                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("UTL");
                    operator_iv.setImageResource(R.mipmap.nepal_utl_n_foreground);

                }else if (Operator_val.equals("SmartCellTopUp"))
                {
                    rlt_sub.setVisibility(View.GONE);
                    operator_val="SmartCell";

                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("SmartCell");
                    operator_iv.setImageResource(R.mipmap.smartcell_n_foreground);

                }

                // Revealed for every successful lookup, whether or not a branch matched.
                rlt1.setVisibility(View.VISIBLE);
                txt2.setVisibility(View.VISIBLE);

                amountList = new ArrayList<String>();
                amountList.clear();

                // Set before getRechargeAmountAPI, which reads both fields. For codes without a
                // sub-type, suboperator_val keeps any earlier value, but the request builders read
                // it only for the operator with sub-types.
                str_spinner_oprt=operator_val;
                str_spinner_prepaid=suboperator_val;
                getRechargeAmountAPI();
            } else
            {
                MDToast.makeText(MobileRechargeActivity.this, "" + msg, MDToast.LENGTH_SHORT,
                        MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(msg))
                {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e)
        {
            // An operator code without a branch leaves no operator for the amount request,
            // which then fails after showing its dialog; that dialog is closed here.
            e.printStackTrace();
            pdialog.dismiss();
        }
    }

    /**
     * Opens the phone-number picker only when READ_CONTACTS is already granted. Otherwise
     * checkAndRequestPermissions asks for it, and this call opens nothing. The View parameter fits
     * a layout click handler.
     */
    public void pickContact(View view) {

        if (checkAndRequestPermissions()) {
            Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, RESULT_PICK_CONTACT);
        }
    }

    /**
     * Cancelled picks and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case RESULT_PICK_CONTACT:
                    contactPicked(data);
                    break;
            }
        }
    }

    /**
     * Reads the number from the first row of the picked phone URI, strips a "+91" prefix or, when
     * there is none, dashes, then removes spaces and keeps the last 10 characters. Setting the
     * field fires the TextWatcher, which starts the operator lookup when the result has 10
     * characters.
     */
    private void contactPicked(Intent data) {
        try {
            Uri uri = data.getData();
            // Any failure, such as a null cursor or a missing column, is caught below and leaves
            // the field unchanged.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            String mobileNumber = cursor.getString(phoneIndex);
            String contactName = cursor.getString(nameIndex);
            cursor.close();
            // The "+91" prefix is removed with or without a following space; dashes are removed
            // only on the else path.
            if(mobileNumber.contains("+91 ")||mobileNumber.contains("+91")){
                mobileNumber=mobileNumber.replace("+91 ","");
                mobileNumber=mobileNumber.replace("+91","");
            }else if(mobileNumber.contains("-")) {
                mobileNumber = mobileNumber.replace("-", "");
            }

            mobileNumber=mobileNumber.replace(" ","");
            // Example: "+91 98765 43210" loses "+91 " and its spaces, giving 9876543210, which is
            // 10 characters. "09876543210" has 11, so its last 10, 9876543210, are kept. Fewer
            // than 10 throws and is caught, so the field is left as it was.
            if (mobileNumber.length() == 10)
            {
                txt_mobile.setText(mobileNumber);
            } else if (mobileNumber.length() > 10)
            {
                txt_mobile.setText(mobileNumber.substring(mobileNumber.length() - 10));
            } else
            {
                throw new IllegalArgumentException("word has less than 3 characters!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts user_id with Volley and reads member_id and wallet_balance from the Account_Details
     * reply, using the same comma and colon split as the other parsers.
     */
    private void Wallet_API()
    {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.rechargeshop.example/api_request/UserPanel.php?apicall=wallet",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            String strerror = object.getString("error");
                            String message = object.getString("message");
                            if (strerror.equals("false"))
                            {
                                String lstdetails = object.getString("Account_Details");
                                Log.d("details", lstdetails);
                                lstdetails = lstdetails.replace("{", " ");
                                lstdetails = lstdetails.replace("}", " ");

                                Log.d("details", lstdetails);

                                String[] kvPairs = lstdetails.split(",");
                                for(String pair : kvPairs) {
                                    String[] kv = pair.split(":");
                                    System.out.println("kv :"+kv);
                                    String key = kv[0];
                                    String value = kv[1];
                                    System.out.println("key kv :"+key);
                                    System.out.println("value kv :"+value);

                                    value=value.replace("\"","");
                                    value=value.replace(" ","");
                                    if (key.contains("member_id"))
                                    {
                                        System.out.println("Value found:" + value);
                                    } else if (key.contains("wallet_balance"))
                                    {
                                        // Example: "1234.567" parses to 1234.567, and "##.##"
                                        // rounds it to two decimals with DecimalFormat's half-even
                                        // mode, giving "1234.57". A whole amount such as 50.0
                                        // formats as "50".
                                        double money = Double.parseDouble(value);
                                        DecimalFormat numberFormat = new DecimalFormat("##.##");
                                        String money1 = numberFormat.format(money);
                                        String balance = Double.toString(Double.parseDouble(money1));
                                    }


                                }
                            }
                            animation_view.setVisibility(View.GONE);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        animation_view.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        animation_view.setVisibility(View.GONE);
                        String message = null;
                        if (error instanceof NetworkError)
                        {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError)
                            {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        MDToast.makeText(MobileRechargeActivity.this, message, MDToast.LENGTH_SHORT,
                                MDToast.TYPE_ERROR).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> map = new HashMap<String, String>();
                map.put("user_id",user_id);
                return map;
            }
        };
        RequestQueue requestQueue  = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Volley form of the amount request. It posts operator and sub_operator and fills the amount
     * spinner with those keys of the reply's "amount" object that contain one of the listed "NPR"
     * amounts.
     */
    private void Get_RechargeAPI()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.rechargeshop.example/api_request/Amount.php?apicall=Mobile",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            // The list and spinner are emptied before the reply is parsed, so a
                            // reply that fails to parse or reports an error leaves the spinner
                            // empty.
                            amountList.clear();
                            spinner_recharge.setAdapter(new ArrayAdapter(MobileRechargeActivity.this,
                                    R.layout.spinner_center_item, amountList));
                            JSONObject object = new JSONObject(response);
                            String strerror = object.getString("error");
                            String message = object.getString("message");
                            Log.d("test",strerror);

                            if (strerror.equals("false"))
                            {
                                String lstdetails = object.getString("amount");
                                Log.d("details", lstdetails);
                                lstdetails = lstdetails.replace("{", " ");
                                lstdetails = lstdetails.replace("}", " ");

                                Log.d("details", lstdetails);

                                amountList.add("Select Amount");
                                String[] kvPairs = lstdetails.split(",");
                                for(String pair : kvPairs)
                                {
                                    String[] kv = pair.split(":");
                                    System.out.println("kv :"+kv);
                                    String key = kv[0];
                                    String value = kv[1];
                                    System.out.println("key kv :"+key);
                                    System.out.println("value kv :"+value);
                                    value=value.replace("\"", "");
                                    // Quotes are stripped from the key too, because the key itself
                                    // becomes the spinner label.
                                    key=key.replace("\"","");
                                    value=value.replace(" ", "");

                                    // Every branch adds the key, and contains matches substrings,
                                    // so the chain only decides whether a key is kept. Example:
                                    // "NPR 100" and "NPR 1000" both match the "NPR 10" branch
                                    // first and are added unchanged; a key that contains none of
                                    // these amounts is dropped.
                                    if (key.contains("NPR 10"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 20")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 30"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 40"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 50"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 60"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 70"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 80"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 90"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 100"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 130"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 150"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 200"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 230"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 250"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 260"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 300"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 350"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 400"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 450"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 500"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 550"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 600"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 630"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 700"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 800"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 900"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 1000"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 1500"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 2000"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 2500"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 3000"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }else if (key.contains("NPR 4000"))
                                    {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }
                                    // The adapter is rebuilt after each pair, so after the last
                                    // pair the spinner shows the full list.
                                    spinner_recharge.setAdapter(new ArrayAdapter(MobileRechargeActivity.this,
                                            R.layout.spinner_center_item, amountList));
                                }
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        animation_view.setVisibility(View.GONE);
                        String message = null;
                        if (error instanceof NetworkError)
                        {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError)
                            {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        MDToast.makeText(MobileRechargeActivity.this, message, MDToast.LENGTH_SHORT,
                                MDToast.TYPE_ERROR).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid"))
                {
                    map.put("operator", "NCell");
                }else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY"))
                {
                    if(str_spinner_prepaid.equals("NTC (Prepaid)"))
                    {
                        map.put("sub_operator","AIRTIME (prepaid)");
                    }else if(str_spinner_prepaid.equals("NTC (Postpaid)"))
                    {
                        map.put("sub_operator", "GSM");
                    }else
                    {
                        map.put("sub_operator", "CDMA (pinless)");
                    }
                    map.put("operator", "NTC");
                } else if (str_spinner_oprt.equals("UTL"))
                {
                    map.put("operator", "UTL");
                } else if (str_spinner_oprt.equals("SmartCell"))
                {
                    map.put("operator", "SmartCellTopUp");
                }
                return map;
            }
        };
        RequestQueue requestQueue  = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Appends each element's "idesc" string to amountList, skipping elements that are not objects
     * or lack that key, then sets the spinner adapter once. Nothing is cleared here, so earlier
     * rows stay in front.
     */
    private void addAmounts(JSONArray j) {

        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);

                amountList.add(json.getString("idesc"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_recharge.setAdapter(new ArrayAdapter(MobileRechargeActivity.this, R.layout.spinner_center_item, amountList));
    }

    /**
     * Returns true only when READ_CONTACTS is granted. Otherwise it requests that permission with
     * REQUEST_ID_CONTACT_PERMISSIONS and returns false. The list form lets more permissions join
     * the same request.
     */
    private boolean checkAndRequestPermissions() {

        int permissionReadContact = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionReadContact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_CONTACT_PERMISSIONS);
            return false;
        }

        return true;
    }



    /**
     * The spinners have their own anonymous listeners, set in onCreate; these activity-level
     * callbacks do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Also reached from the toolbar's navigation arrow.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
