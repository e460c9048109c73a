/*
 * Loads and shows the signed-in user's order history in a RecyclerView, with a fallback layout for
 * when there are no orders. onCreate reads the session details, sets up the toolbar and list, then
 * calls getOrderHistory. getOrderHistory shows a blocking progress dialog, passes the session
 * token to the ViewModel and observes its LiveData. Each value it emits goes to
 * updateOrderHistory, which closes the dialog and switches between the list and the empty layout.
 * OrderHistoryAPI (Volley, posting user_id) and OrderHistoryAsync (a blocking HTTP call parsed
 * with Gson) are two further fetch paths that fill orderList and toggle the Lottie animation.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.landania.nepalekart.Adapter.AdapterOrderhistory;
import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Model.Model_orderhistory;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.OrderhistoryActivityViewModel;
import com.landania.nepalekart.util.HttpUtility;
import com.landania.nepalekart.util.OrderHistoryResponseParser;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderhistoryActivity extends CommonActivity {

    /**
     * onCreate binds both listView and order_recyclerView to R.id.list, so they are the same view:
     * listView receives the adapter and order_recyclerView has its visibility switched.
     */
    private RecyclerView listView;
    private ArrayList<Model_orderhistory> orderList;
    private AdapterOrderhistory adapterOrderhistory;
    private LottieAnimationView animation_view;
    /**
     * These stay null until onCreate copies them from the session map, so neither network path may
     * run before onCreate.
     */
    String user_id = null, member_email = null, member_name = null, member_contact = null, dob, gender;
    JSONObject jsonObject;
    String profilepic, address, token;
    JSONArray jsonArray;
    int count = 0;
    String current_address;
    SharedPreferences.Editor editor;
    OrderhistoryActivityViewModel orderhistoryActivityViewModel;
    RecyclerView order_recyclerView;
    /**
     * Created in getOrderHistory and dismissed in updateOrderHistory, so updateOrderHistory relies
     * on getOrderHistory having run first.
     */
    private ProgressDialog pdialog;
    private ArrayList<HistoryModel.OrderHistory> orderHistoryArrayList;
    /**
     * Written by CallOrderHistoryService on the background thread and read later by onPostExecute
     * on the main thread, because the task's own return value is not used to carry the response.
     */
    private String mResponce;
    LinearLayout empty_order_LinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderhistory);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        order_recyclerView = findViewById(R.id.list);
        empty_order_LinearLayout = findViewById(R.id.empty_order_LinearLayout);
        // sessionManager is not declared in this class, so it comes from CommonActivity; it must
        // be assigned before getUserDetails and before any later logoutUser call.
        sessionManager = new SessionManager(getApplication());
        final HashMap<String, String> user = sessionManager.getUserDetails();

        // user details access data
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
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();

        listView = findViewById(R.id.list);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(OrderhistoryActivity.this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        animation_view = findViewById(R.id.animation_view);

        // Called last because updateOrderHistory touches the views and the dialog, which must
        // already be bound.
        getOrderHistory();
    }

    /**
     * Shows a dialog the user cannot cancel, so the screen stays blocked until the observer
     * delivers a value and updateOrderHistory dismisses it.
     */
    private void getOrderHistory() {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // A provider keyed to this activity hands back the same ViewModel instance across
        // configuration changes, and initOrderHistory is called with the current token each time.
        orderhistoryActivityViewModel = new ViewModelProvider(OrderhistoryActivity.this).get(OrderhistoryActivityViewModel.class);
        orderhistoryActivityViewModel.initOrderHistory(params);
        // The observer is tied to the activity lifecycle, so values reach updateOrderHistory only
        // while the activity is started, and the observer is removed on destroy.
        orderhistoryActivityViewModel.getOrderHistoryData().observe(OrderhistoryActivity.this, new Observer<HistoryModel.OrderHistory>() {
            @Override
            public void onChanged(HistoryModel.OrderHistory orderHistory) {
                updateOrderHistory(orderHistory);
            }
        });
    }

    /**
     * Success is signalled by the error field holding the string "false". For example, an error of
     * "true" whose message matches R.string.user_auth shows the toast, switches to the empty
     * layout and logs the user out.
     */
    private void updateOrderHistory(HistoryModel.OrderHistory orderHistory) {
        pdialog.dismiss();
        if (orderHistory != null) {
            String status = orderHistory.getErrorStatus();
            String message = orderHistory.getMessage();
            if (status.equals("false")) {
                empty_order_LinearLayout.setVisibility(View.GONE);
                order_recyclerView.setVisibility(View.VISIBLE);
                adapterOrderhistory = new AdapterOrderhistory(OrderhistoryActivity.this, orderHistory.getData());
                listView.setAdapter(adapterOrderhistory);
            } else {
                empty_order_LinearLayout.setVisibility(View.VISIBLE);
                order_recyclerView.setVisibility(View.GONE);
                MDToast.makeText(OrderhistoryActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                // The logout happens only when the server message exactly equals this resource
                // string; any other error just shows the toast.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
        } else {
            // A null value means no data arrived, so the empty layout is shown without a toast.
            empty_order_LinearLayout.setVisibility(View.VISIBLE);
            order_recyclerView.setVisibility(View.GONE);
        }
    }

    private void OrderHistoryAPI() {
        // The animation is hidden again in both the success and the error listener, so it never
        // stays visible after the request finishes.
        animation_view.setVisibility(View.VISIBLE);
        String URL = "https://www.shop-api.example/api_request/UserPanel.php?apicall=order-history";

        // As a POST request, the body is built from getParams below and carries only user_id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            animation_view.setVisibility(View.GONE);
                            JSONObject responseObject = new JSONObject(response);
                            // getString throws JSONException when a key is missing; the catch
                            // below swallows it, and the list keeps whatever adapter it had.
                            String error = responseObject.getString("error");
                            String message = responseObject.getString("message");
                            if (error.equals("false")) {

                                JSONObject obj = new JSONObject(response);
                                // Each element of Order_history becomes one Model_orderhistory.
                                // Any missing field throws and stops the loop, leaving orderList
                                // partly filled.
                                jsonArray = obj.getJSONArray("Order_history");
                                orderList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    Model_orderhistory bean = new Model_orderhistory();
                                    jsonObject = jsonArray.getJSONObject(i);
                                    bean.setMember_id(jsonObject.getString("member_id"));
                                    bean.setBook_name(jsonObject.getString("book_name"));
                                    bean.setBought_by(jsonObject.getString("bought_by"));
                                    bean.setDate(jsonObject.getString("date"));
                                    bean.setEmail(jsonObject.getString("email"));
                                    bean.setAddress(jsonObject.getString("address"));
                                    bean.setMobile(jsonObject.getString("mobile"));
                                    bean.setPrice(jsonObject.getString("price"));
                                    bean.setTransaction_id(jsonObject.getString("transaction_id"));
                                    orderList.add(bean);
                                    listView.setAdapter(adapterOrderhistory);
                                }
                            } else {
                                MDToast.makeText(OrderhistoryActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after both branches, and also after a caught parse error.
                        adapterOrderhistory.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures such as timeouts only hide the animation; the user sees no
                        // message.
                        animation_view.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                //here we pass params
                params.put("user_id", user_id);
                return params;
            }
        };
        // A new queue is built on every call instead of being shared.
        final RequestQueue queue = Volley.newRequestQueue(OrderhistoryActivity.this);
        // Sets a 10000 ms timeout with 1 retry and a backoff of 1.0. Volley adds timeout × backoff
        // before the retry, so the second attempt waits 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        queue.add(stringRequest);

    }

    /**
     * Blocks the calling thread until the response is read, which is why OrderHistoryAsync calls
     * it from doInBackground. It stores the first response line in mResponce and also returns it.
     */
    public String CallOrderHistoryService()  {
        Map<String, String> params = new HashMap<>();
        //here we pass params
        params.put("user_id", user_id);

        System.out.println("home Params " + params);
        mResponce = null;
        try {
            HttpUtility.sendPostRequest("https://www.shop-api.example/api_request/UserPanel.php?apicall=order-history", params);
            String[] aResponseLineList = HttpUtility.readMultipleLinesRespone();
            // Only the first line is kept. For a reply of three lines, mResponce holds the first
            // and the other two are dropped.
            if (aResponseLineList.length > 0) {
                mResponce = aResponseLineList[0];
                System.out.println("home Response " + mResponce);
                HttpUtility.disconnect();
                return mResponce;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        // Disconnects on the path where the read failed or returned no lines, matching the
        // disconnect on the success path.
        HttpUtility.disconnect();
        // Null when this call produced no line.
        return mResponce;
    }

    /**
     * AsyncTask runs onPreExecute on the main thread to show the animation, then doInBackground on
     * a worker thread, then onPostExecute on the main thread to build the list.
     */
    private class OrderHistoryAsync extends AsyncTask<String, Void, String> {
        private OrderHistoryResponseParser orderHistoryResponseParser;

        @Override
        protected String doInBackground(String... strings) {
            // The returned string is discarded and null is returned, so onPostExecute's result is
            // always null and the response is read from mResponce instead.
            CallOrderHistoryService();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            animation_view.setVisibility(View.GONE);
            Gson gson = new Gson();
            //convert the json string back to object
            try {
                // Gson returns null for a null input string, so a failed call leads to the empty
                // layout. A malformed string is caught, and the parser field keeps its earlier
                // value.
                orderHistoryResponseParser = gson.fromJson(mResponce, OrderHistoryResponseParser.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (orderHistoryResponseParser != null) {
                // The same success convention as the other paths applies: the error field must
                // equal the string "false".
                if (orderHistoryResponseParser.error.equals("false")) {
                    empty_order_LinearLayout.setVisibility(View.GONE);
                    order_recyclerView.setVisibility(View.VISIBLE);
                    orderList = new ArrayList<>();
                    for (int i = 0; i < orderHistoryResponseParser.Order_history.size(); i++) {

                        Model_orderhistory bean = new Model_orderhistory();
                        bean.setMember_id(orderHistoryResponseParser.Order_history.get(i).member_id);
                        bean.setBook_name(orderHistoryResponseParser.Order_history.get(i).book_name);
                        bean.setBought_by(orderHistoryResponseParser.Order_history.get(i).bought_by);
                        // This path fills the bean's date from created_at, while OrderHistoryAPI
                        // reads a field named date.
                        bean.setDate(orderHistoryResponseParser.Order_history.get(i).created_at);
                        bean.setEmail(orderHistoryResponseParser.Order_history.get(i).email);
                        bean.setAddress(orderHistoryResponseParser.Order_history.get(i).address);
                        bean.setMobile(orderHistoryResponseParser.Order_history.get(i).mobile);
                        bean.setPrice(orderHistoryResponseParser.Order_history.get(i).price);
                        bean.setTransaction_id(orderHistoryResponseParser.Order_history.get(i).transaction_id);
                        orderList.add(bean);
                    }
                    listView.setAdapter(adapterOrderhistory);
                } else {
                    empty_order_LinearLayout.setVisibility(View.VISIBLE);
                    order_recyclerView.setVisibility(View.GONE);
                }
            } else {
                empty_order_LinearLayout.setVisibility(View.VISIBLE);
                order_recyclerView.setVisibility(View.GONE);
            }
        }


        @Override
        protected void onPreExecute() {
            animation_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar's navigation click and the system back key arrive here.
        super.onBackPressed();
        finish();
    }
}
