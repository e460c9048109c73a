/*
 * Sends an email-or-phone and a password to the server's login request and returns a LiveData that
 * the asynchronous Retrofit callback sets exactly once. A 2xx reply posts its body, and a non-2xx
 * reply posts its error body parsed as a LoginModel. A network failure or an unreadable error body
 * posts a local LoginModel flagged with error "true" and a connection message.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.LoginModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRepository {
    private ApiInterface apiInterface;

    public LoginRepository() {

    }

    /**
     * The device id and IP address are sent along with the credentials, and the result arrives once
     * on the returned LiveData.
     */
    public MutableLiveData<LoginModel> getLoginAuth(String emailPhone, String password, String device_id, String ipAddress) {
        MutableLiveData<LoginModel> mutableLiveData = new MutableLiveData<>();
        // A new service is created on each call and stored in the field, replacing any earlier
        // one.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getLoginData(emailPhone, password, device_id, ipAddress).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // Example: a 401 reply whose error body is valid JSON is delivered as a
                        // LoginModel just like a success. Observers can tell the two cases apart
                        // only by the model's contents, not by the status code.
                        LoginModel errorResponse = gson.fromJson(response.errorBody().charStream(), LoginModel.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                t.printStackTrace();
                LoginModel loginPojoMainModel = new LoginModel();
                loginPojoMainModel.setError("true");
                loginPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(loginPojoMainModel);
            }
        });
        return mutableLiveData;
    }
}
