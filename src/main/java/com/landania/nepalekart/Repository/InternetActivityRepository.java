/*
 * Retrieves internet-service data (service codes, package checks, and payment checks with or
 * without a package) and delivers each reply through LiveData. Each getter builds a service
 * through ApiClient, enqueues one asynchronous call and returns a new MutableLiveData that the
 * callback fills later. A 2xx body is posted directly, and a non-2xx body is parsed into the same
 * model. An empty or unparsable body, and any network failure, is replaced by a locally built
 * model flagged as an error. ServiceCode marks that flag through setErrorStatus, while the three
 * check models use setError.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.InternetActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InternetActivityRepository {

    /**
     * Overwritten by each getter before it enqueues, so it holds only the most recently created
     * service.
     */
    ApiInterface apiInterface;

    /**
     * Passes the map to getInternetServiceCodeData. The returned LiveData is empty until the
     * callback runs, so callers must observe it.
     */
    public MutableLiveData<InternetActivityModel.ServiceCode> getInternetServiceCode(Map<String, String> header) {
        MutableLiveData<InternetActivityModel.ServiceCode> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getInternetServiceCodeData(header).enqueue(new Callback<InternetActivityModel.ServiceCode>() {
            @Override
            public void onResponse(Call<InternetActivityModel.ServiceCode> call, Response<InternetActivityModel.ServiceCode> response) {
                if (response.isSuccessful()) {
                    // For 204 or 205 Retrofit gives a null body, and that null is posted to
                    // observers.
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // The error body must be JSON that fits ServiceCode.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        InternetActivityModel.ServiceCode errorResponse = gson.fromJson(response.errorBody().charStream(), InternetActivityModel.ServiceCode.class);
                        if (errorResponse == null) {
                            // Gson yields null for an empty reader. Throwing turns that into the
                            // same failure path as malformed JSON.
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Reuses the callback's own fallback, so observers receive a flagged model
                        // and the stack trace is printed.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<InternetActivityModel.ServiceCode> call, Throwable t) {
                t.printStackTrace();
                // ServiceCode flags failure through setErrorStatus, unlike the check models below.
                InternetActivityModel.ServiceCode errorResponse = new InternetActivityModel.ServiceCode();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }


    /**
     * Checks a package through getInternetCheckCheckPackageData using the caller's form map, and
     * reports the result or an error model through the returned LiveData.
     */
    public MutableLiveData<InternetActivityModel.CheckPackage> getInternetCheckPackage(Map<String, String> formData) {
        MutableLiveData<InternetActivityModel.CheckPackage> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getInternetCheckCheckPackageData(formData).enqueue(new Callback<InternetActivityModel.CheckPackage>() {
            @Override
            public void onResponse(Call<InternetActivityModel.CheckPackage> call, Response<InternetActivityModel.CheckPackage> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        InternetActivityModel.CheckPackage errorResponse = gson.fromJson(response.errorBody().charStream(),
                                InternetActivityModel.CheckPackage.class);
                        if (errorResponse == null) {
                            // Without this throw, an empty error body would post null. The catch
                            // turns it into the fallback model instead.
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Unreadable server replies are answered with the same model as a network
                        // failure.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<InternetActivityModel.CheckPackage> call, Throwable t) {
                t.printStackTrace();
                InternetActivityModel.CheckPackage errorResponse = new InternetActivityModel.CheckPackage();
                // CheckPackage marks failure through setError, so observers must read that field,
                // not errorStatus.
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same flow for a payment check without a package. The map goes to
     * getInternetCheckPaymentWithoutPackageData, and errors use setError.
     */
    public MutableLiveData<InternetActivityModel.CheckPaymentWithoutPackage> getInternetCheckPaymentWithoutPackage(Map<String, String> formData) {
        MutableLiveData<InternetActivityModel.CheckPaymentWithoutPackage> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getInternetCheckPaymentWithoutPackageData(formData).enqueue(new Callback<InternetActivityModel.CheckPaymentWithoutPackage>() {
            @Override
            public void onResponse(Call<InternetActivityModel.CheckPaymentWithoutPackage> call, Response<InternetActivityModel.CheckPaymentWithoutPackage> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        InternetActivityModel.CheckPaymentWithoutPackage errorResponse = gson.fromJson(response.errorBody().charStream(),
                                InternetActivityModel.CheckPaymentWithoutPackage.class);
                        // An empty error body is treated like a failure, so observers never
                        // receive null from the error branch.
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
            public void onFailure(Call<InternetActivityModel.CheckPaymentWithoutPackage> call, Throwable t) {
                t.printStackTrace();
                InternetActivityModel.CheckPaymentWithoutPackage errorResponse = new InternetActivityModel.CheckPaymentWithoutPackage();
                // The flag is the string "true" with a fixed connection message, whatever the
                // actual cause.
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same flow for a payment check with a package, through
     * getInternetCheckPaymentWithPackageData.
     */
    public MutableLiveData<InternetActivityModel.CheckPaymentWithPackage> getInternetCheckPaymentWithPackage(Map<String, String> formData) {
        MutableLiveData<InternetActivityModel.CheckPaymentWithPackage> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getInternetCheckPaymentWithPackageData(formData).enqueue(new Callback<InternetActivityModel.CheckPaymentWithPackage>() {
            @Override
            public void onResponse(Call<InternetActivityModel.CheckPaymentWithPackage> call, Response<InternetActivityModel.CheckPaymentWithPackage> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // A non-2xx body is read into the same CheckPaymentWithPackage shape.
                    try {
                        InternetActivityModel.CheckPaymentWithPackage errorResponse = gson.fromJson(response.errorBody().charStream(),
                                InternetActivityModel.CheckPaymentWithPackage.class);
                        if (errorResponse == null) {
                            // Gson returns null for an empty body. Throwing sends it to the catch
                            // so the fallback is posted.
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Malformed JSON is caught as JsonSyntaxException, a subclass of
                        // JsonParseException, and handled as a failure.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<InternetActivityModel.CheckPaymentWithPackage> call, Throwable t) {
                t.printStackTrace();
                InternetActivityModel.CheckPaymentWithPackage errorResponse = new InternetActivityModel.CheckPaymentWithPackage();
                // CheckPaymentWithPackage also flags failure through setError.
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });
        return mutableLiveData;
    }

}
