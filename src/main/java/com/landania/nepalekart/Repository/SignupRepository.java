/*
 * Posts signup details to the server and publishes the outcome through a LiveData returned before
 * the request finishes. Its ApiInterface comes from ApiClient.getClientAuthentication() instead of
 * a base URL.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.SignupModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupRepository {
    private ApiInterface apiInterface;

    /**
     * Passes the map unchanged to getSignupData. The value arrives once the callback runs, as the
     * body, a decoded error body or a fallback.
     */
    public MutableLiveData<SignupModel> getSignupAuth(Map<String, String> map) {
        MutableLiveData<SignupModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getSignupData(map).enqueue(new Callback<SignupModel>() {
            @Override
            public void onResponse(Call<SignupModel> call, Response<SignupModel> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else{
                    // HTTP errors are decoded into SignupModel, so the error JSON must share its
                    // fields.
                    Gson gson=new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        SignupModel registerPojo = gson.fromJson(response.errorBody().charStream(), SignupModel.class);
                        // Gson returns null on an empty stream, and this check routes that case
                        // into the catch.
                        if (registerPojo == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(registerPojo);
                    } catch (JsonParseException e) {
                        // Reuses the fallback path, so an unreadable error body shows the
                        // connection message instead of the server's text.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<SignupModel> call, Throwable t) {
                t.printStackTrace();

                SignupModel pojo = new SignupModel();
                // Observers test errorStatus for the string "true"; the other fields of this fresh
                // model keep their defaults.
                pojo.setErrorStatus("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }

}
