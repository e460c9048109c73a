/*
 * Sends the given fields in one asynchronous Retrofit call and returns a LiveData that later
 * receives a ContactusActivityModel. A 2xx body is passed on as it is, and a non-2xx error body is
 * parsed into the same model. An unreadable error body or a network failure yields a model with
 * error "true" and a timeout message. Observers therefore read the error field to tell the
 * outcomes apart.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.ContactusActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactusActivityRepository {
    ApiInterface apiInterface;
    public MutableLiveData<ContactusActivityModel> getContactus(Map<String,String> field){
        MutableLiveData<ContactusActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getContactusData(field).enqueue(new Callback<ContactusActivityModel>() {
            @Override
            public void onResponse(Call<ContactusActivityModel> call, Response<ContactusActivityModel> response) {
                // The LiveData goes back to the caller empty and is filled here on the main
                // thread, so getValue() read right after the call returns null.
                if(response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    // The error JSON is expected to fit ContactusActivityModel.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        ContactusActivityModel errorResponse = gson.fromJson(response.errorBody().charStream(),ContactusActivityModel.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Sends the parse failure through onFailure, so the observer sees the
                        // timeout model instead of nothing.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactusActivityModel> call, Throwable t) {
                t.printStackTrace();
                ContactusActivityModel contactusActivityModel = new ContactusActivityModel();
                contactusActivityModel.setError("true");
                contactusActivityModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(contactusActivityModel);
            }
        });
        return mutableLiveData;
    }
}
