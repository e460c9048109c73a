/*
 * Sends the caller's parameters to the server's referral-code request and reports the outcome
 * through a LiveData that is returned before the request finishes. The Retrofit call runs
 * asynchronously, and exactly one value is later set on that LiveData. On a 2xx reply it is the
 * parsed body. On any other reply it is the error body parsed into the same model. If the network
 * call fails or the error body cannot be read, it is a locally built model flagged as an error.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.InviteEarnActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteEarnActivityRepository {
    ApiInterface apiInterface;

    public MutableLiveData<InviteEarnActivityModel> getReferralCode(Map<String, String> params) {
        // Each call makes a new LiveData, so one request's result never reaches observers of
        // another request.
        MutableLiveData<InviteEarnActivityModel> refferAndInvitePojoMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getReferralCodeData(params).enqueue(new Callback<InviteEarnActivityModel>() {
            @Override
            public void onResponse(Call<InviteEarnActivityModel> call, Response<InviteEarnActivityModel> response) {
                // Non-2xx replies are not dropped: their error body is parsed into the same model,
                // so observers read one type either way.
                if (response.isSuccessful()) {
                    refferAndInvitePojoMutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        InviteEarnActivityModel errorResponse = gson.fromJson(response.errorBody().charStream(), InviteEarnActivityModel.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        refferAndInvitePojoMutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Calls the failure callback directly, so an unreadable error body gives
                        // the same flagged model as a network failure.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<InviteEarnActivityModel> call, Throwable t) {
                t.printStackTrace();
                InviteEarnActivityModel invitePojoMainModel = new InviteEarnActivityModel();
                invitePojoMainModel.setError("true");
                invitePojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                refferAndInvitePojoMutableLiveData.setValue(invitePojoMainModel);
            }
        });
        return refferAndInvitePojoMutableLiveData;
    }


}
