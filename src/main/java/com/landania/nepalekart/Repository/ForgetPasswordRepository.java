/*
 * Sends a password-reset request and delivers the server's answer through LiveData.
 * getForgetPassAuth builds a service from ApiClient's authentication client, enqueues the call
 * with the raw form string and returns the empty LiveData at once. The callback later posts the
 * success body, the parsed error body, or a locally built error model.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.ForgetPasswordModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordRepository {

    /**
     * Overwritten on every request, so it holds only the service from the latest call.
     */
    private ApiInterface apiInterface;

    public MutableLiveData<ForgetPasswordModel> getForgetPassAuth(String formData) {
        MutableLiveData<ForgetPasswordModel> mutableLiveData = new MutableLiveData<>();
        // Uses getClientAuthentication instead of a base-URL builder, so the endpoint and client
        // settings come from ApiClient.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        apiInterface.getForgetData(formData).enqueue(new Callback<ForgetPasswordModel>() {
            @Override
            public void onResponse(Call<ForgetPasswordModel> call, Response<ForgetPasswordModel> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // The error body is parsed as a ForgetPasswordModel, so server error messages
                    // reach the same fields a success would fill.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        ForgetPasswordModel errorResponse = gson.fromJson(response.errorBody().charStream(), ForgetPasswordModel.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Sends empty or unreadable error bodies into the fallback below.
                        // Observers then receive an error model rather than no update at all.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgetPasswordModel> call, Throwable t) {
                t.printStackTrace();
                // The fallback is never null. It carries errorStatus "true" and a fixed message,
                // which is what observers check to spot a failed reset.
                ForgetPasswordModel errorResponse = new ForgetPasswordModel();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }
}
