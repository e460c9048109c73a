/*
 * Queries support-ticket status and submits support tickets, each through an asynchronous Retrofit
 * request whose result is set on a fresh LiveData returned at once. The status call decodes error
 * bodies into SupportTicketActivityModel, and the ticket call decodes them into
 * ComplaintActivityModel. Both fall back to a model with errorStatus "true" and a connection
 * message when the request fails or the error body cannot be parsed. The two methods share only
 * the apiInterface field, which each one overwrites.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.ComplaintActivityModel;
import com.landania.nepalekart.Model.SupportTicketActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportTicketActivityRepository {
    ApiInterface apiInterface;


    /**
     * Passes the map to getSupportTicketStatusData; the LiveData holds no value on return, so
     * callers must observe it.
     */
    public MutableLiveData<SupportTicketActivityModel> getSupportTicketStatus(Map<String, String> map) {
        MutableLiveData<SupportTicketActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getSupportTicketStatusData(map).enqueue(new Callback<SupportTicketActivityModel>() {
            @Override
            public void onResponse(Call<SupportTicketActivityModel> call, Response<SupportTicketActivityModel> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    // The error body is parsed into the success type; an empty one gives null,
                    // which the screen takes as a network issue.
                    Gson gson = new Gson();
                    // A non-JSON error body, such as a proxy's error page, is answered as a
                    // failure.
                    try {
                        // JsonSyntaxException and JsonIOException extend JsonParseException, so a
                        // failed read of the stream is caught too.
                        SupportTicketActivityModel pojo = gson.fromJson(response.errorBody().charStream(), SupportTicketActivityModel.class);
                        mutableLiveData.setValue(pojo);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }
            @Override
            public void onFailure(Call<SupportTicketActivityModel> call, Throwable t) {
                t.printStackTrace();

                SupportTicketActivityModel pojo = new SupportTicketActivityModel();
                pojo.setErrorStatus("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }

    /**
     * Returns ComplaintActivityModel rather than the status model and, unlike the status call,
     * turns an empty error body into the fallback.
     */
    public MutableLiveData<ComplaintActivityModel> getSupportTicket(Map<String, String> map) {
        MutableLiveData<ComplaintActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getSupportTicketData(map).enqueue(new Callback<ComplaintActivityModel>() {
            @Override
            public void onResponse(Call<ComplaintActivityModel> call, Response<ComplaintActivityModel> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson = new Gson();
                    try {
                        ComplaintActivityModel pojo = gson.fromJson(response.errorBody().charStream(), ComplaintActivityModel.class);
                        // Gson gives null on an empty stream; throwing here sends that case to the
                        // catch and so to the fallback.
                        if (pojo == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(pojo);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }
            @Override
            public void onFailure(Call<ComplaintActivityModel> call, Throwable t) {
                t.printStackTrace();

                ComplaintActivityModel pojo = new ComplaintActivityModel();
                // Observers check errorStatus for "true" and show the message; the rest of this
                // new model keeps its defaults.
                pojo.setErrorStatus("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                // setValue must be called on the main thread; it runs from the Retrofit callbacks
                // here.
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }
}
