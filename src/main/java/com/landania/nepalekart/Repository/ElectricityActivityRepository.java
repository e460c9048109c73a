/*
 * Fetches electricity data (office codes, service codes and a payment check) from the remote API
 * and hands each result to the UI through LiveData. Each getter creates a fresh MutableLiveData,
 * enqueues an asynchronous Retrofit call and returns the still-empty LiveData at once. The
 * callback fills it later. Success bodies, error bodies parsed from the reply and locally built
 * error objects all arrive through that same LiveData. Observers tell them apart by the model's
 * error flag and message.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ElectricityActivityRepository {

    /**
     * Shared by all getters of an instance. Each call overwrites it with a newly created service
     * before enqueuing, so it only holds the service built by the most recent call.
     */
    ApiInterface apiInterface;
    /**
     * Static, so every instance of this class and every caller of getRetrofitInstance shares the
     * one value once it is built.
     */
    private static Retrofit retrofit = null;

    /**
     * Passes the map to getOfficeCodeData and returns before the reply arrives. Callers must
     * observe the LiveData rather than read getValue() right away, which gives null until the
     * callback runs.
     */
    public MutableLiveData<ElectricityActivityModel.OfficeCode> getOfficeCode(Map<String, String> header) {
        MutableLiveData<ElectricityActivityModel.OfficeCode> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        // A new service object is created on every call. ApiClient decides whether the Retrofit
        // instance underneath is reused.
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getOfficeCodeData(header).enqueue(new Callback<ElectricityActivityModel.OfficeCode>() {
            @Override
            public void onResponse(Call<ElectricityActivityModel.OfficeCode> call, Response<ElectricityActivityModel.OfficeCode> response) {
                if (response.isSuccessful()) {
                    // isSuccessful covers HTTP 200 to 299. For 204 or 205 Retrofit gives a null
                    // body, and that null is posted as is. setValue is only legal on the main
                    // thread, which is where Retrofit delivers enqueue callbacks on Android by
                    // default.
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // A non-2xx reply is expected to carry JSON of the same shape as a success.
                    // Gson fills only the fields it finds.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        ElectricityActivityModel.OfficeCode errorResponse = gson.fromJson(response.errorBody().charStream(), ElectricityActivityModel.OfficeCode.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Calling the callback's own onFailure reuses its fallback. A reply that
                        // cannot be read therefore reaches observers as the same error object a
                        // network failure produces, and its stack trace is printed.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ElectricityActivityModel.OfficeCode> call, Throwable t) {
                t.printStackTrace();
                // Building a new model means observers get a non-null object even when no reply
                // was read. Its flag is the string "true" with a fixed message, and other fields
                // keep whatever the no-argument constructor gives them.
                ElectricityActivityModel.OfficeCode errorResponse = new ElectricityActivityModel.OfficeCode();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }

    /**
     * Same request flow as getOfficeCode, for the service-code list. Its error handling matches
     * step for step.
     */
    public MutableLiveData<ElectricityActivityModel.ServiceCode> getElectricityServiceCode(Map<String, String> header) {
        MutableLiveData<ElectricityActivityModel.ServiceCode> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getElectricityServiceCodeData(header).enqueue(new Callback<ElectricityActivityModel.ServiceCode>() {
            @Override
            public void onResponse(Call<ElectricityActivityModel.ServiceCode> call, Response<ElectricityActivityModel.ServiceCode> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        ElectricityActivityModel.ServiceCode errorResponse = gson.fromJson(response.errorBody().charStream(), ElectricityActivityModel.ServiceCode.class);
                        // Gson returns null when the reader holds no JSON at all. Throwing here
                        // sends that case into the catch below, together with malformed bodies,
                        // which Gson reports as JsonSyntaxException, a subclass of
                        // JsonParseException.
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
            public void onFailure(Call<ElectricityActivityModel.ServiceCode> call, Throwable t) {
                t.printStackTrace();
                ElectricityActivityModel.ServiceCode errorResponse = new ElectricityActivityModel.ServiceCode();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }

    /**
     * Same flow for the payment check, with the map passed as form data. The CheckPayment model
     * marks failure through setError rather than setErrorStatus, so observers of this LiveData
     * must read that field instead.
     */
    public MutableLiveData<ElectricityActivityModel.CheckPayment> getElectricityCheckPayment(Map<String, String> formData) {
        MutableLiveData<ElectricityActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getElectricityCheckPaymentData(formData).enqueue(new Callback<ElectricityActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<ElectricityActivityModel.CheckPayment> call, Response<ElectricityActivityModel.CheckPayment> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        ElectricityActivityModel.CheckPayment errorResponse = gson.fromJson(response.errorBody().charStream(), ElectricityActivityModel.CheckPayment.class);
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
            public void onFailure(Call<ElectricityActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();
                ElectricityActivityModel.CheckPayment errorResponse = new ElectricityActivityModel.CheckPayment();
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }

    /**
     * Returns one Retrofit instance with a Gson converter, building it on the first call only. The
     * baseURL matters only on that first call. A later call with a different URL still gets the
     * instance bound to the first one.
     */
    public static Retrofit getRetrofitInstance(String baseURL) {
        if (retrofit==null) {
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
