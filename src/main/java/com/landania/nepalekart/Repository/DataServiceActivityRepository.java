/*
 * Runs two independent asynchronous requests, one returning a CheckPayment and one a CheckPackage,
 * and gives each caller its own LiveData. Both use the same handling. A 2xx body goes through
 * unchanged, and a non-2xx error body is parsed into the same model type. An empty or unreadable
 * error body, or a network failure, becomes a model with error "true" and a timeout message.
 * Nothing is shared between the two methods except the reassigned ApiInterface field.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.DataServiceActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataServiceActivityRepository {
    /**
     * Reassigned at the start of each method and read only right after, so the two methods can be
     * called in any order.
     */
    ApiInterface apiInterface;

    /**
     * The field map is passed to the request unchanged. The result arrives later, so callers must
     * observe the LiveData rather than read it.
     */
    public MutableLiveData<DataServiceActivityModel.CheckPayment> getCheckPayment(Map<String,String> field) {
        MutableLiveData<DataServiceActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getMobileDataServiceData(field).enqueue(new Callback<DataServiceActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<DataServiceActivityModel.CheckPayment> call, Response<DataServiceActivityModel.CheckPayment> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    // A non-2xx error body is parsed as CheckPayment so payment rejections arrive
                    // through the same observer with their message.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        DataServiceActivityModel.CheckPayment checkPayment = gson.fromJson(response.errorBody().charStream(), DataServiceActivityModel.CheckPayment.class);
                        // Gson yields null for an empty stream, and this turns that into the
                        // failure path so observers are not handed null.
                        if (checkPayment == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(checkPayment);
                    } catch (JsonParseException e) {
                        // Reuses this callback's onFailure, so a payment error the app cannot read
                        // looks to the observer just like a timeout.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataServiceActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();
                // Only error and message are set on this fallback. Any other field the observer
                // reads stays at its default.
                DataServiceActivityModel.CheckPayment checkPayment = new DataServiceActivityModel.CheckPayment();
                checkPayment.setError("true");
                checkPayment.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(checkPayment);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same flow as getCheckPayment, applied to the package request and the CheckPackage model.
     */
    public MutableLiveData<DataServiceActivityModel.CheckPackage> getCheckPackage(Map<String,String> field){
        MutableLiveData<DataServiceActivityModel.CheckPackage> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getRechargeCheckPackageData(field).enqueue(new Callback<DataServiceActivityModel.CheckPackage>() {
            @Override
            public void onResponse(Call<DataServiceActivityModel.CheckPackage> call, Response<DataServiceActivityModel.CheckPackage> response) {
                if (response.isSuccessful()) {
                    // Success bodies are not null-checked here, so an empty 2xx reply reaches
                    // observers as null.
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    // An error body that is not CheckPackage-shaped JSON is answered as a failure.
                    try {
                        DataServiceActivityModel.CheckPackage checkPackage = gson.fromJson(response.errorBody().charStream(), DataServiceActivityModel.CheckPackage.class);
                        if (checkPackage == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(checkPackage);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataServiceActivityModel.CheckPackage> call, Throwable t) {
                t.printStackTrace();
                DataServiceActivityModel.CheckPackage checkPackage = new DataServiceActivityModel.CheckPackage();
                checkPackage.setError("true");
                checkPackage.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(checkPackage);
            }
        });
        return mutableLiveData;
    }
}
