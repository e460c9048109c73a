/*
 * Sends three requests built from caller parameter maps, each returning a fresh LiveData that its
 * asynchronous Retrofit callback sets exactly once. Every method creates a Retrofit service for
 * the same fixed base URL and posts a 2xx body directly. A non-2xx error body is parsed into the
 * matching NTCActivityModel nested type. On a network failure or an unreadable error body, a
 * locally built model flagged as an error is posted instead. The flag setter differs by model:
 * LandLineAmount and ServiceCode use setErrorStatus, while CheckPayment uses setError.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.NTCActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NTCActivityRepository {
    /**
     * Overwritten by each method; no method reads a value left by another.
     */
    ApiInterface apiInterface;

    /**
     * The parameter map goes straight to getLandlineAmountData; an empty map still sends a
     * request.
     */
    public MutableLiveData<NTCActivityModel.LandLineAmount> getLandlineAmount(Map<String, String> params) {
        MutableLiveData<NTCActivityModel.LandLineAmount> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getLandlineAmountData(params).enqueue(new Callback<NTCActivityModel.LandLineAmount>() {
            @Override
            public void onResponse(Call<NTCActivityModel.LandLineAmount> call, Response<NTCActivityModel.LandLineAmount> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply with an empty body, such as a 204, posts null to observers.
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // Example: a 400 reply whose body is valid JSON is delivered like a
                        // success, while a 400 with an empty body becomes the fallback model.
                        NTCActivityModel.LandLineAmount errorResponse = gson.fromJson(response.errorBody().charStream(),NTCActivityModel.LandLineAmount.class);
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
            public void onFailure(Call<NTCActivityModel.LandLineAmount> call, Throwable t) {
                t.printStackTrace();
                NTCActivityModel.LandLineAmount landlinePojoMainModel = new NTCActivityModel.LandLineAmount();
                // The fallback carries error status "true" and a fixed connection message. The
                // same text is used for timeouts, offline devices and unreadable error bodies.
                landlinePojoMainModel.setErrorStatus("true");
                landlinePojoMainModel.setMessage( "Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(landlinePojoMainModel);            }
        });
        return mutableLiveData;
    }

    /**
     * Same three outcomes as getLandlineAmount, typed as NTCActivityModel.ServiceCode.
     */
    public MutableLiveData<NTCActivityModel.ServiceCode> getLandlineServiceCode(Map<String, String> params) {
        MutableLiveData<NTCActivityModel.ServiceCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getLandlineServiceCodeData(params).enqueue(new Callback<NTCActivityModel.ServiceCode>() {
            @Override
            public void onResponse(Call<NTCActivityModel.ServiceCode> call, Response<NTCActivityModel.ServiceCode> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty error body parses to null; throwing on it sends it to the catch
                    // below, where it is handled like malformed JSON.
                    try {
                        NTCActivityModel.ServiceCode errorResponse = gson.fromJson(response.errorBody().charStream(), NTCActivityModel.ServiceCode.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Calling onFailure directly reuses the fallback and guarantees the
                        // LiveData receives a value.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<NTCActivityModel.ServiceCode> call, Throwable t) {
                t.printStackTrace();
                NTCActivityModel.ServiceCode landlineServicePojoMainModel = new NTCActivityModel.ServiceCode();
                landlineServicePojoMainModel.setErrorStatus("true");
                landlineServicePojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(landlineServicePojoMainModel);
            }
        });
        return mutableLiveData;
    }


    /**
     * Observers get exactly one value from this call: the reply body, the parsed error body, or
     * the fallback model.
     */
    public MutableLiveData<NTCActivityModel.CheckPayment> getLandlineCheckPayment(Map<String, String> params) {
        MutableLiveData<NTCActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getLandlineCheckPaymentData(params).enqueue(new Callback<NTCActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<NTCActivityModel.CheckPayment> call, Response<NTCActivityModel.CheckPayment> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // A default Gson maps the error JSON onto CheckPayment; unknown fields are
                        // ignored and missing ones are left unset.
                        NTCActivityModel.CheckPayment errorResponse = gson.fromJson(response.errorBody().charStream(), NTCActivityModel.CheckPayment.class);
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
            public void onFailure(Call<NTCActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();
                NTCActivityModel.CheckPayment landlineCheckPaymentPojoMainModel = new NTCActivityModel.CheckPayment();
                // Unlike the other two models here, CheckPayment's flag is set with setError, so
                // observers must read that field.
                landlineCheckPaymentPojoMainModel.setError("true");
                landlineCheckPaymentPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(landlineCheckPaymentPojoMainModel);
            }
        });
        return mutableLiveData;
    }
}
