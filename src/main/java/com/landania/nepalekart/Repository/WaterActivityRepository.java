/*
 * Runs a water payment check through one asynchronous request. It publishes the 2xx body, a
 * decoded error body, or a fallback model with error "true" and a connection message on a LiveData
 * returned at once.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.WaterActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaterActivityRepository {
    /**
     * Reassigned on each call and read only while building that call's request.
     */
    ApiInterface apiInterface;


    /**
     * Passes the map to getWaterCheckPaymentData; the LiveData holds nothing until the callback
     * runs.
     */
    public MutableLiveData<WaterActivityModel.CheckPayment> getCheckPayment(Map<String, String> map) {
        MutableLiveData<WaterActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getWaterCheckPaymentData(map).enqueue(new Callback<WaterActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<WaterActivityModel.CheckPayment> call, Response<WaterActivityModel.CheckPayment> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    // HTTP error bodies are decoded with the success type, so they must be JSON in
                    // the same shape.
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        WaterActivityModel.CheckPayment pojo = gson.fromJson(response.errorBody().charStream(), WaterActivityModel.CheckPayment.class);
                        // Gson yields null for an empty stream, so this check sends that case to
                        // the fallback instead of posting null.
                        if (pojo == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(pojo);
                    } catch (JsonParseException e) {
                        // Reuses the fallback path, so an unreadable error body shows the
                        // connection message.
                        onFailure(call, e);
                    }
                }
            }
            @Override
            public void onFailure(Call<WaterActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();

                WaterActivityModel.CheckPayment pojo = new WaterActivityModel.CheckPayment();
                // CheckPayment flags failure through setError, so observers test that field for
                // the string "true".
                pojo.setError("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }
}
