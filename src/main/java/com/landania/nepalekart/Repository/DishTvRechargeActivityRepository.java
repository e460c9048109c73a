/*
 * Wraps four asynchronous requests for the recharge screen: amount, service code, package check
 * and payment check. Each one returns a fresh LiveData that its callback fills once on the main
 * thread. A 2xx body is emitted as it is, and a non-2xx error body is parsed into the same model.
 * An empty or unreadable error body, or a network failure, becomes a hand-built model with a
 * timeout message. The amount and service-code models flag errors through setErrorStatus, and the
 * package and payment models through setError. Observers must check whichever field their model
 * type uses.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.DishTvRechargeActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishTvRechargeActivityRepository {
    ApiInterface apiInterface;
    /**
     * The field map goes to the amount request unchanged. The returned LiveData is empty until the
     * callback runs.
     */
    public MutableLiveData<DishTvRechargeActivityModel.DishTvRechargeAmount> getDishTvRechargeAmount(Map<String,String> field){
        MutableLiveData<DishTvRechargeActivityModel.DishTvRechargeAmount> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getDishTvRechargeAmountData(field).enqueue(new Callback<DishTvRechargeActivityModel.DishTvRechargeAmount>() {
            @Override
            public void onResponse(Call<DishTvRechargeActivityModel.DishTvRechargeAmount> call, Response<DishTvRechargeActivityModel.DishTvRechargeAmount> response) {
                if(response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    // The parsed error body is emitted in place of a success result, so observers
                    // must inspect its status field before using amounts.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // Read as the same DishTvRechargeAmount type, so fields the error JSON
                        // lacks keep their default values.
                        DishTvRechargeActivityModel.DishTvRechargeAmount rechargeAmount = gson.fromJson(response.errorBody().charStream(),DishTvRechargeActivityModel.DishTvRechargeAmount.class);
                        // An empty error body gives null from Gson, not an exception, so it is
                        // rethrown here to reach the catch below.
                        if (rechargeAmount == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(rechargeAmount);
                    } catch (JsonParseException e) {
                        // Sends the parse failure to onFailure, which emits the same model a lost
                        // connection would produce.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<DishTvRechargeActivityModel.DishTvRechargeAmount> call, Throwable t) {
                t.printStackTrace();
                DishTvRechargeActivityModel.DishTvRechargeAmount rechargeAmount = new DishTvRechargeActivityModel.DishTvRechargeAmount();
                // This model type marks errors in errorStatus, not an error field. Code reading
                // the result must check errorStatus for "true".
                rechargeAmount.setErrorStatus("true");
                rechargeAmount.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(rechargeAmount);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same handling as getDishTvRechargeAmount. The fallback model also marks errors through
     * errorStatus.
     */
    public MutableLiveData<DishTvRechargeActivityModel.ServiceCode> getDishTvRechargeServiceCode(Map<String,String> field) {
        MutableLiveData<DishTvRechargeActivityModel.ServiceCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getDishTvRechargeServiceCodeData(field).enqueue(new Callback<DishTvRechargeActivityModel.ServiceCode>() {
            @Override
            public void onResponse(Call<DishTvRechargeActivityModel.ServiceCode> call, Response<DishTvRechargeActivityModel.ServiceCode> response) {
                if(response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    // Error JSON must match ServiceCode, or it is answered as a failure.
                    try {
                        // The error body is parsed as ServiceCode, so its JSON keys have to match
                        // that model's fields.
                        DishTvRechargeActivityModel.ServiceCode serviceCode = gson.fromJson(response.errorBody().charStream(), DishTvRechargeActivityModel.ServiceCode.class);
                        if (serviceCode == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(serviceCode);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<DishTvRechargeActivityModel.ServiceCode> call, Throwable t) {
                t.printStackTrace();
                DishTvRechargeActivityModel.ServiceCode serviceCode = new DishTvRechargeActivityModel.ServiceCode();
                serviceCode.setErrorStatus("true");
                serviceCode.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(serviceCode);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same success, error-body and failure handling as the other methods, but the fallback flags
     * errors through setError, not setErrorStatus.
     */
    public MutableLiveData<DishTvRechargeActivityModel.CheckPackage> getDishTvRechargeCheckPackage(Map<String,String> field){
        MutableLiveData<DishTvRechargeActivityModel.CheckPackage> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getDishTvRechargeCheckPackageData(field).enqueue(new Callback<DishTvRechargeActivityModel.CheckPackage>() {
           @Override
           public void onResponse(Call<DishTvRechargeActivityModel.CheckPackage> call, Response<DishTvRechargeActivityModel.CheckPackage> response) {
               if (response.isSuccessful()) {
                   mutableLiveData.setValue(response.body());
               } else {
                   Gson gson = new Gson();
                   try {
                       // Gson throws a JsonParseException subtype when the body is not valid JSON,
                       // and the catch below handles it.
                       DishTvRechargeActivityModel.CheckPackage checkPackage = gson.fromJson(response.errorBody().charStream(), DishTvRechargeActivityModel.CheckPackage.class);
                       if (checkPackage == null) {
                           throw new JsonParseException("empty error body");
                       }
                       mutableLiveData.setValue(checkPackage);
                   } catch (JsonParseException e) {
                       // Calls this callback's own onFailure, so the observer gets the timeout
                       // model and not an empty LiveData.
                       onFailure(call, e);
                   }
               }
           }

           @Override
           public void onFailure(Call<DishTvRechargeActivityModel.CheckPackage> call, Throwable t) {
               t.printStackTrace();
               DishTvRechargeActivityModel.CheckPackage checkPackage = new DishTvRechargeActivityModel.CheckPackage();
               // Unlike the amount and service-code fallbacks, this one sets error, so observers
               // of this call check a different field.
               checkPackage.setError("true");
               checkPackage.setMessage("Connection TimeOut! Please check your internet connection.");
               mutableLiveData.setValue(checkPackage);
           }
       });
        return mutableLiveData;
    }

    /**
     * Payment check for this screen. A rejection sent as a non-2xx JSON body reaches the observer
     * as a CheckPayment with the server's message.
     */
    public MutableLiveData<DishTvRechargeActivityModel.CheckPayment> getDishTvRechargeCheckPayment(Map<String,String> field){
        MutableLiveData<DishTvRechargeActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getDishTvRechargeCheckPaymentData(field).enqueue(new Callback<DishTvRechargeActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<DishTvRechargeActivityModel.CheckPayment> call, Response<DishTvRechargeActivityModel.CheckPayment> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        DishTvRechargeActivityModel.CheckPayment checkPayment = gson.fromJson(response.errorBody().charStream(), DishTvRechargeActivityModel.CheckPayment.class);
                        if (checkPayment == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(checkPayment);
                    } catch (JsonParseException e) {
                        // An unreadable rejection body falls back to the timeout model, so the
                        // server's real message is lost in that case.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<DishTvRechargeActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();
                DishTvRechargeActivityModel.CheckPayment checkPayment = new DishTvRechargeActivityModel.CheckPayment();
                // The error flag is the string "true", not a boolean, so observers have to compare
                // strings.
                checkPayment.setError("true");
                checkPayment.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(checkPayment);
            }
        });
        return mutableLiveData;
    }
}
