/*
 * Sends a password-reset request built from the caller's map and returns a LiveData before the
 * request completes. The callback later fills it with the reply, a decoded error body, or a
 * fallback carrying errorStatus "true" and a connection message.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivityRepository {
    /**
     * Overwritten on each call; the request is created from it at once, so no later step reads it.
     */
    ApiInterface apiInterface;


    /**
     * The map goes unchanged to getResetPasswordData; the result type is the ResetPassword model
     * nested in CheckpaymentActivityModel.
     */
    public MutableLiveData<CheckpaymentActivityModel.ResetPassword> getResetPassword(Map<String, String> map) {
        MutableLiveData<CheckpaymentActivityModel.ResetPassword> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getResetPasswordData(map).enqueue(new Callback<CheckpaymentActivityModel.ResetPassword>() {
            @Override
            public void onResponse(Call<CheckpaymentActivityModel.ResetPassword> call, Response<CheckpaymentActivityModel.ResetPassword> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    // The error body is decoded into the success model, relying on the server
                    // returning the same JSON shape for errors.
                    Gson gson=new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // Gson yields null on an empty stream instead of throwing, and the check
                        // below turns that into the catch path.
                        CheckpaymentActivityModel.ResetPassword pojo = gson.fromJson(response.errorBody().charStream(), CheckpaymentActivityModel.ResetPassword.class);
                        if (pojo == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(pojo);
                    } catch (JsonParseException e) {
                        // Falls through to the fallback below, so the observer sees the connection
                        // message rather than anything the server sent.
                        onFailure(call, e);
                    }
                }
            }
            @Override
            public void onFailure(Call<CheckpaymentActivityModel.ResetPassword> call, Throwable t) {
                t.printStackTrace();

                CheckpaymentActivityModel.ResetPassword pojo = new CheckpaymentActivityModel.ResetPassword();
                pojo.setErrorStatus("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }
}
