/*
 * Lets the user look up support tickets by email or ticket ID. After a non-empty check, a search
 * posts the trimmed text under the key "ticket" through SupportTicketActivityViewModel, and the
 * observer either binds the returned data to a new SupportTicketViewAdapter in the vertical list
 * or shows an alert. A second path makes the same POST directly: CallSupportStatusService calls
 * HttpUtility synchronously and stores the first response line in mResponce. GetAllTicketsAsync
 * runs that call in the background, then parses mResponce with Gson on the main thread, with
 * pDialog shown from onPreExecute until onPostExecute.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.landania.nepalekart.Adapter.SupportTicketViewAdapter;
import com.landania.nepalekart.Model.SupportTicketActivityModel;
import com.landania.nepalekart.Model.TicketResponse;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.SupportTicketActivityViewModel;
import com.landania.nepalekart.util.GetAllTicketsResponse;
import com.landania.nepalekart.util.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportTicketActivity extends CommonActivity {
    private RecyclerView support_ticket_RecyclerView;
    private ArrayList<TicketResponse> ticketItemList;
    private String member_name;
    /**
     * Written by CallSupportStatusService on the background thread and read by
     * GetAllTicketsAsync.onPostExecute; this field is the only way the response passes between
     * them.
     */
    private String mResponce;
    private ProgressDialog pDialog;
    private SupportTicketViewAdapter supportTicketViewAdapter;
    EditText txt_email;
    Button searchTicket;
    JSONObject jsonObject;
    JSONArray jsonArray;
    SupportTicketActivityViewModel supportTicketActivityViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_ticket);

        pDialog = new ProgressDialog(SupportTicketActivity.this);
        pDialog.setMessage(getString(R.string.loading3));
        pDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        // Not cancelable, so it closes only through hideProgressDialog, which GetAllTicketsAsync
        // calls when it finishes.
        pDialog.setCancelable(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Track Complaint Status");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar's up arrow goes through the same onBackPressed override as the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        txt_email=findViewById(R.id.txt_email);
        searchTicket=findViewById(R.id.searchTicket);
        support_ticket_RecyclerView = findViewById(R.id.support_ticket_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        support_ticket_RecyclerView.setLayoutManager(linearLayoutManager);

        searchTicket.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Only an empty field is rejected; text made only of spaces passes this check and
                // is then sent trimmed to an empty string.
                if( txt_email.getText().toString().length() == 0 )
                    txt_email.setError( "Please Enter Email Id or Ticket Id" );
                else{
                    getSupportTicketStatus();
                }
            }
        });
    }

    private void getSupportTicketStatus(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket",txt_email.getText().toString().trim());

        // The same ViewModel instance is reused, but each search gets a new LiveData, so each
        // search's observer sees only its own result.
        supportTicketActivityViewModel = new ViewModelProvider(SupportTicketActivity.this).get(SupportTicketActivityViewModel.class);

        supportTicketActivityViewModel.initSupportTicketStatus(params);
        supportTicketActivityViewModel.getSupportTicketStatusData().observe(SupportTicketActivity.this, new Observer<SupportTicketActivityModel>() {
            @Override
            public void onChanged(SupportTicketActivityModel supportTicketActivityModel) {
                updateSupportTicketStatus(supportTicketActivityModel);
            }
        });
    }

    /**
     * A null model is reported as a network issue. A null errorStatus marks success here, so any
     * non-null value shows the server message as an alert, whatever it says; otherwise the list
     * gets a new adapter over model.getData().
     */
    private void updateSupportTicketStatus(SupportTicketActivityModel model){
        if(model != null){
            if(model.getErrorStatus() != null){
                CommonMethod.showAlert(model.getMessage(),SupportTicketActivity.this);
            }else{
                SupportTicketViewAdapter adapter=new SupportTicketViewAdapter(this, model.getData());
                support_ticket_RecyclerView.setAdapter(adapter);
            }

        }else{
            CommonMethod.showAlert("There is a network issue.",SupportTicketActivity.this);
        }
    }


    private void showProgressDialog() {
        pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Performs the POST synchronously and is called from doInBackground. It returns the first line
     * of the response and also stores it in mResponce; an empty response or an IOException leaves
     * the result null, and the connection is closed on each path.
     */
    public String CallSupportStatusService() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ticket",txt_email.getText().toString().trim());

        System.out.println("params are>>" + params);
        mResponce = null;
        try {
            HttpUtility.sendPostRequest("https://www.store.example/api/app-support-status", params);

             String[] response = HttpUtility.readMultipleLinesRespone();
            if (response.length > 0) {
                mResponce = response[0];
                System.out.println("all category Response " + mResponce);
                HttpUtility.disconnect();
                return response[0];
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpUtility.disconnect();
        // Null when the request fails.
        return mResponce;
    }

@Override
public void onBackPressed() {
    super.onBackPressed();
    finish();
}

    private class GetAllTicketsAsync extends AsyncTask<String, Void, String> {

        private GetAllTicketsResponse getAllTicketsResponse;

        @Override
        protected String doInBackground(String... params) {

            // The return value is dropped; the response reaches onPostExecute only through
            // mResponce, so the result passed there is always null.
            CallSupportStatusService();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog();
            Gson gson = new Gson();
            try {
                // Gson returns null for a null string, so a failed request ends in the
                // network-issue alert; malformed JSON throws and also leaves the response null.
                getAllTicketsResponse = gson.fromJson(SupportTicketActivity.this.mResponce, GetAllTicketsResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (getAllTicketsResponse != null) {
                // Only the exact string "false" counts as success. On success it reads member_name
                // from the private "MyPref" preferences and sets the list's adapter to the
                // supportTicketViewAdapter field; any other value shows the server message.
                if (getAllTicketsResponse.error.equals("false")) {
                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    editor = sharedpreferences.edit();
                    member_name = sharedpreferences.getString("member_name", null);
                    support_ticket_RecyclerView.setAdapter(supportTicketViewAdapter);
                } else {
                    CommonMethod.showAlert(getAllTicketsResponse.message, SupportTicketActivity.this);
                }
            } else {
                CommonMethod.showAlert("There is a network issue.", SupportTicketActivity.this);
            }

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

}
