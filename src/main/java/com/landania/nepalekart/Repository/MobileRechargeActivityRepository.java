/*
 * Wraps four requests: one takes a number and three take parameter maps. Each returns a new
 * LiveData that its asynchronous Retrofit callback sets exactly once. All four build a Retrofit
 * instance for the same fixed base URL and handle results alike. A 2xx body is posted as is, and a
 * non-2xx error body is parsed into the expected nested model. A network failure or an unreadable
 * error body posts a local model whose error status is "true". The methods share no state beyond
 * the overwritten service field, so the shown code needs no call order.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.MobileRechargeActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRechargeActivityRepository {
    /**
     * Every method reassigns this before use; it holds whichever service the last call created.
     */
    ApiInterface apiInterface;

    /**
     * The number is forwarded to getMobileOperatorData as given.
     */
    public MutableLiveData<MobileRechargeActivityModel.MobileOperator> getMobileOperator(String number) {
        MutableLiveData<MobileRechargeActivityModel.MobileOperator> mutableLiveData = new MutableLiveData<>();
        // Every method here builds a new Retrofit service each time rather than reusing one.
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        // Retrofit delivers these callbacks on Android's main thread, where setValue may be
        // called.
        apiInterface.getMobileOperatorData(number).enqueue(new Callback<MobileRechargeActivityModel.MobileOperator>() {
            @Override
            public void onResponse(Call<MobileRechargeActivityModel.MobileOperator> call, Response<MobileRechargeActivityModel.MobileOperator> response) {
                if (response.isSuccessful()) {
                    // A 2xx reply with no body posts null, so observers may receive null as well
                    // as a model.
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // The error body is parsed with a default Gson, so JSON field names must
                        // match the model's fields as Gson maps them.
                        MobileRechargeActivityModel.MobileOperator errorResponse = gson.fromJson(response.errorBody().charStream(),MobileRechargeActivityModel.MobileOperator.class);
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
            public void onFailure(Call<MobileRechargeActivityModel.MobileOperator> call, Throwable t) {
                t.printStackTrace();
                MobileRechargeActivityModel.MobileOperator mobileOperatorPojoMainModel = new MobileRechargeActivityModel.MobileOperator();
                // Observers detect the fallback by error status "true"; this fixed message is also
                // used when an error body could not be parsed.
                mobileOperatorPojoMainModel.setErrorStatus("true");
                mobileOperatorPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(mobileOperatorPojoMainModel);
            }
        });
        return mutableLiveData;
    }


    /**
     * Same flow as getMobileOperator, but the request is built from the caller's parameter map,
     * passed straight to getRechargeAmountData.
     */
    public MutableLiveData<MobileRechargeActivityModel.MobileAmount> getRechargeAmount(Map<String, String> params) {
        MutableLiveData<MobileRechargeActivityModel.MobileAmount> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getRechargeAmountData(params).enqueue(new Callback<MobileRechargeActivityModel.MobileAmount>() {
            @Override
            public void onResponse(Call<MobileRechargeActivityModel.MobileAmount> call, Response<MobileRechargeActivityModel.MobileAmount> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // Gson reads the error body as a stream. A body that is empty or holds
                        // only the JSON literal null gives null, which the next check treats like
                        // malformed JSON.
                        MobileRechargeActivityModel.MobileAmount errorResponse = gson.fromJson(response.errorBody().charStream(),MobileRechargeActivityModel.MobileAmount.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Both malformed and empty error bodies arrive here and post the fallback
                        // model instead of leaving the LiveData unset.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<MobileRechargeActivityModel.MobileAmount> call, Throwable t) {
                // The stack trace is only printed to standard error; the observer learns of the
                // failure solely through the posted model.
                t.printStackTrace();
                MobileRechargeActivityModel.MobileAmount mobileRechargeAmountPojoMainModel = new MobileRechargeActivityModel.MobileAmount();
                mobileRechargeAmountPojoMainModel.setErrorStatus("true");
                mobileRechargeAmountPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(mobileRechargeAmountPojoMainModel);
            }
        });
        return mutableLiveData;
    }


    /**
     * Returns a LiveData of MobileRechargeActivityModel.ServiceCode built from the caller's
     * parameter map, with the same three outcomes as the other methods.
     */
    public MutableLiveData<MobileRechargeActivityModel.ServiceCode> getServiceCode(Map<String, String> params) {
        MutableLiveData<MobileRechargeActivityModel.ServiceCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getMobileServiceCodeData(params).enqueue(new Callback<MobileRechargeActivityModel.ServiceCode>() {
            @Override
            public void onResponse(Call<MobileRechargeActivityModel.ServiceCode> call, Response<MobileRechargeActivityModel.ServiceCode> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // A non-2xx reply with valid JSON is posted as a normal ServiceCode, so
                        // only its contents tell it apart from a success.
                        MobileRechargeActivityModel.ServiceCode errorResponse = gson.fromJson(response.errorBody().charStream(),MobileRechargeActivityModel.ServiceCode.class);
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
            public void onFailure(Call<MobileRechargeActivityModel.ServiceCode> call, Throwable t) {
                t.printStackTrace();
                MobileRechargeActivityModel.ServiceCode mobileServicePojoMainModel = new MobileRechargeActivityModel.ServiceCode();
                mobileServicePojoMainModel.setErrorStatus("true");
                mobileServicePojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(mobileServicePojoMainModel);
            }
        });
        return mutableLiveData;
    }

    /**
     * Example: if this request times out, onFailure posts a CheckPayment with error status "true",
     * and observers receive that instead of a server reply.
     */
    public MutableLiveData<MobileRechargeActivityModel.CheckPayment> getCheckPayment(Map<String, String> params) {
        MutableLiveData<MobileRechargeActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getMobileCheckPaymentData(params).enqueue(new Callback<MobileRechargeActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<MobileRechargeActivityModel.CheckPayment> call, Response<MobileRechargeActivityModel.CheckPayment> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // As elsewhere, an empty body and a malformed body both end in onFailure.
                        MobileRechargeActivityModel.CheckPayment errorResponse = gson.fromJson(response.errorBody().charStream(),MobileRechargeActivityModel.CheckPayment.class);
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
            public void onFailure(Call<MobileRechargeActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();
                MobileRechargeActivityModel.CheckPayment mobileCheckPaymentPojoMainModel = new MobileRechargeActivityModel.CheckPayment();
                // All four nested models in this file take setErrorStatus for their flag.
                mobileCheckPaymentPojoMainModel.setErrorStatus("true");
                mobileCheckPaymentPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(mobileCheckPaymentPojoMainModel);
            }
        });
        return mutableLiveData;
    }
}
