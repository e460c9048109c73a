/*
 * Sends, resends and verifies a signup OTP, each as its own asynchronous Retrofit request that
 * fills a fresh LiveData of SignupOTPActivityModel. All three methods share one response type and
 * the same handling. A 2xx body is published as is, and an error body is decoded into the same
 * type. Anything that cannot be read becomes a fallback with error "true" and a connection
 * message. The methods keep no state between them, so the order of sending, resending and
 * verifying rests with the caller and the server.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.SignupOTPActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupOTPActivityRepository {
    /**
     * Replaced by each method and read only while that method builds its request.
     */
    ApiInterface apiInterface;


    /**
     * Passes the whole map to getSignupSendOTPData; observers get one value later, not on return.
     */
    public MutableLiveData<SignupOTPActivityModel> getSignupSendOTP(Map<String, String> map) {
        MutableLiveData<SignupOTPActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getSignupSendOTPData(map).enqueue(new Callback<SignupOTPActivityModel>() {
            @Override
            public void onResponse(Call<SignupOTPActivityModel> call, Response<SignupOTPActivityModel> response) {
                // Codes 200 to 299 land here; a 204 or 205 reply gives a null body, which is
                // posted as null.
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson=new Gson();
                    // Error responses are read with the success type, so the server's error JSON
                    // must use the same field names.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // JsonSyntaxException and JsonIOException are both subclasses of
                        // JsonParseException, so a broken stream is caught as well as bad JSON.
                        SignupOTPActivityModel pojo = gson.fromJson(response.errorBody().charStream(), SignupOTPActivityModel.class);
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
            public void onFailure(Call<SignupOTPActivityModel> call, Throwable t) {
                t.printStackTrace();

                SignupOTPActivityModel pojo = new SignupOTPActivityModel();
                // The error flag is set through setError, and observers compare it as the string
                // "true".
                pojo.setError("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }

    /**
     * Takes only the mobile string rather than a map; otherwise the handling matches
     * getSignupSendOTP step for step.
     */
    public MutableLiveData<SignupOTPActivityModel> getSignupResendOTP(String mobile) {
        MutableLiveData<SignupOTPActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getSignupResendOTPData(mobile).enqueue(new Callback<SignupOTPActivityModel>() {
            @Override
            public void onResponse(Call<SignupOTPActivityModel> call, Response<SignupOTPActivityModel> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson=new Gson();
                    try {
                        SignupOTPActivityModel pojo = gson.fromJson(response.errorBody().charStream(), SignupOTPActivityModel.class);
                        // Gson returns null for an empty stream, so without this check a null
                        // model would reach observers.
                        if (pojo == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(pojo);
                    } catch (JsonParseException e) {
                        // Calls this callback's own onFailure, which gives the same fallback model
                        // as a dropped connection.
                        onFailure(call, e);
                    }
                }
            }
            @Override
            public void onFailure(Call<SignupOTPActivityModel> call, Throwable t) {
                t.printStackTrace();

                SignupOTPActivityModel pojo = new SignupOTPActivityModel();
                pojo.setError("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }

    /**
     * Verification uses the same model type as sending, so observers tell success from failure
     * only by its error field and message.
     */
    public MutableLiveData<SignupOTPActivityModel> getSignupVerifyOTP(Map<String, String> map) {
        MutableLiveData<SignupOTPActivityModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getSignupVerifyOTPData(map).enqueue(new Callback<SignupOTPActivityModel>() {
            @Override
            public void onResponse(Call<SignupOTPActivityModel> call, Response<SignupOTPActivityModel> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson=new Gson();
                    try {
                        SignupOTPActivityModel pojo = gson.fromJson(response.errorBody().charStream(), SignupOTPActivityModel.class);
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
            public void onFailure(Call<SignupOTPActivityModel> call, Throwable t) {
                t.printStackTrace();

                SignupOTPActivityModel pojo = new SignupOTPActivityModel();
                pojo.setError("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                // setValue must run on the main thread; it is reached from both Retrofit
                // callbacks.
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }
}
