/*
 * Requests data from the server's version request using a fixed string argument, and returns a
 * LiveData that the asynchronous Retrofit callback sets exactly once. A 2xx reply posts its body,
 * and a non-2xx reply posts its parsed error body. A network failure or an unreadable error body
 * posts a local model with error status "true" and a connection message.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.MainActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityRepository {
    private ApiInterface apiInterface;

    public MainActivityRepository() {

    }

    public MutableLiveData<MainActivityModel> getVersionTest() {
        MutableLiveData<MainActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The string is hard-coded, so every call sends the same value no matter who calls.
        apiInterface.getVersionData("4.0.14").enqueue(new Callback<MainActivityModel>() {
            @Override
            public void onResponse(Call<MainActivityModel> call, Response<MainActivityModel> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        MainActivityModel errorResponse = gson.fromJson(response.errorBody().charStream(), MainActivityModel.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Routing parse failures through onFailure means observers get the same
                        // fallback model whether the network failed or the error body was
                        // unreadable.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<MainActivityModel> call, Throwable t) {
                t.printStackTrace();
                MainActivityModel mainActivityPojoMainModel = new MainActivityModel();
                // MainActivityModel flags errors through setErrorStatus, not setError.
                mainActivityPojoMainModel.setErrorStatus("true");
                mainActivityPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(mainActivityPojoMainModel);
            }
        });
        return mutableLiveData;
    }
}
