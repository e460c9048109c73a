/*
 * Fetches card amounts, service codes and payment checks, each through its own asynchronous
 * Retrofit request. Each method builds the ApiInterface, enqueues one request and returns a new
 * MutableLiveData that is still empty. The callback later sets one value: the 2xx body, a decoded
 * error body, or a local fallback whose error field is "true". Observers therefore read the
 * model's error field rather than waiting on a separate failure channel.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.RechargeCardActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeCardActivityRepository {
    /**
     * Reassigned on every call and read only while that call builds its request, so it carries no
     * state from one request to the next.
     */
    ApiInterface apiInterface;


    /**
     * Returns before the network answers, so callers must observe the LiveData rather than read
     * getValue right away. The map goes unchanged to getCardAmountData.
     */
    public MutableLiveData<RechargeCardActivityModel.CardAmount> getCardAmount(Map<String, String> map) {
        MutableLiveData<RechargeCardActivityModel.CardAmount> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getCardAmountData(map).enqueue(new Callback<RechargeCardActivityModel.CardAmount>() {
            @Override
            public void onResponse(Call<RechargeCardActivityModel.CardAmount> call, Response<RechargeCardActivityModel.CardAmount> response) {
                // Codes 200 to 299 land here; a 204 or 205 reply has a null body, which is
                // published as null.
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    // Non-2xx responses are parsed as the same model, so the server's error JSON
                    // must match CardAmount's fields.
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // JsonSyntaxException and JsonIOException both extend JsonParseException,
                        // so a failed read of the stream also reaches the catch below.
                        RechargeCardActivityModel.CardAmount pojo = gson.fromJson(response.errorBody().charStream(), RechargeCardActivityModel.CardAmount.class);
                        // Gson returns null rather than throwing when the stream is empty;
                        // throwing here sends that case into the same catch.
                        if (pojo == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(pojo);
                    } catch (JsonParseException e) {
                        // Calls this callback's own onFailure, so an unreadable error body shows
                        // the connection message, not the server's text.
                        onFailure(call, e);
                    }
                }
            }
            @Override
            public void onFailure(Call<RechargeCardActivityModel.CardAmount> call, Throwable t) {
                t.printStackTrace();

                // Only the error flag and message are set on this fresh model; its other fields
                // keep their defaults.
                RechargeCardActivityModel.CardAmount pojo = new RechargeCardActivityModel.CardAmount();
                pojo.setErrorStatus("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                // setValue, unlike postValue, must run on the main thread; it is reached both from
                // Retrofit's onFailure and from onResponse's catch.
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same flow as getCardAmount but for ServiceCode, whose fallback also marks failure through
     * setErrorStatus.
     */
    public MutableLiveData<RechargeCardActivityModel.ServiceCode> getCardServiceCode(Map<String, String> map) {
        MutableLiveData<RechargeCardActivityModel.ServiceCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getCardServiceCodeData(map).enqueue(new Callback<RechargeCardActivityModel.ServiceCode>() {
            @Override
            public void onResponse(Call<RechargeCardActivityModel.ServiceCode> call, Response<RechargeCardActivityModel.ServiceCode> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson = new Gson();
                    try {
                        RechargeCardActivityModel.ServiceCode pojo = gson.fromJson(response.errorBody().charStream(), RechargeCardActivityModel.ServiceCode.class);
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
            public void onFailure(Call<RechargeCardActivityModel.ServiceCode> call, Throwable t) {
                t.printStackTrace();

                RechargeCardActivityModel.ServiceCode pojo = new RechargeCardActivityModel.ServiceCode();
                pojo.setErrorStatus("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }

    /**
     * CheckPayment marks failure through setError instead of setErrorStatus, so observers of this
     * LiveData must test that field for the string "true".
     */
    public MutableLiveData<RechargeCardActivityModel.CheckPayment> getCardCheckPayment(Map<String, String> map) {
        MutableLiveData<RechargeCardActivityModel.CheckPayment> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getCardCheckPaymentData(map).enqueue(new Callback<RechargeCardActivityModel.CheckPayment>() {
            @Override
            public void onResponse(Call<RechargeCardActivityModel.CheckPayment> call, Response<RechargeCardActivityModel.CheckPayment> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson = new Gson();
                    try {
                        RechargeCardActivityModel.CheckPayment pojo = gson.fromJson(response.errorBody().charStream(), RechargeCardActivityModel.CheckPayment.class);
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
            public void onFailure(Call<RechargeCardActivityModel.CheckPayment> call, Throwable t) {
                t.printStackTrace();

                RechargeCardActivityModel.CheckPayment pojo = new RechargeCardActivityModel.CheckPayment();
                pojo.setError("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }
}
