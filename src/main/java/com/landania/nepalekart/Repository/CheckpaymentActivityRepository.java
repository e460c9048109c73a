/*
 * Wraps five checkout-related API calls. Each one starts an asynchronous Retrofit request and
 * right away returns a new MutableLiveData, which the callback fills later. The two update calls
 * pass on only a response that has a body. The three coupon calls also turn a non-2xx error body,
 * an unreadable error body or a network failure into a model whose error field is "true". Callers
 * have to observe the returned LiveData, because its value is still null when the method returns.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckpaymentActivityRepository {
    /**
     * Every method reassigns this field before using it, and the callbacks never read it, so a
     * later call does not disturb one still in flight.
     */
    ApiInterface apiInterface;
    /**
     * The LiveData is null until a response with a non-null body arrives. Retrofit leaves body()
     * null for non-2xx responses, and onFailure here only logs. So neither error responses nor
     * network failures reach observers.
     */
    public MutableLiveData<CheckpaymentActivityModel.UpdateIP> getUpdateIP(Map<String,String> field){
        MutableLiveData<CheckpaymentActivityModel.UpdateIP> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getUpdateIPData(field).enqueue(new Callback<CheckpaymentActivityModel.UpdateIP>() {
            @Override
            public void onResponse(Call<CheckpaymentActivityModel.UpdateIP> call, Response<CheckpaymentActivityModel.UpdateIP> response) {
                if(response.body() != null) {
                    // setValue must run on the main thread, and Retrofit on Android delivers
                    // enqueue callbacks there.
                    mutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<CheckpaymentActivityModel.UpdateIP> call, Throwable t) {
                // Nothing is emitted on failure, so a caller waiting on this LiveData gets no
                // signal that the request died.
                t.printStackTrace();
            }
        });
        return mutableLiveData;
    }

    /**
     * Same flow as getUpdateIP: only a non-null body is emitted, and non-2xx responses and
     * failures emit nothing.
     */
    public MutableLiveData<CheckpaymentActivityModel.UpdateActivity> getUpdateActivity(Map<String,String> field){
        final MutableLiveData<CheckpaymentActivityModel.UpdateActivity> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getUpdateActivityData(field).enqueue(new Callback<CheckpaymentActivityModel.UpdateActivity>() {
            @Override
            public void onResponse(Call<CheckpaymentActivityModel.UpdateActivity> call, Response<CheckpaymentActivityModel.UpdateActivity> response) {
                if(response.body() != null) {
                    mutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<CheckpaymentActivityModel.UpdateActivity> call, Throwable t) {
                t.printStackTrace();
            }
        });
        return mutableLiveData;
    }

    /**
     * Unlike the two update calls, each branch here sets a value. It is the success body, the
     * server's error JSON read as ApplyCouponCode, or a hand-built error model. Observers tell a
     * rejection from a success by the model's error field.
     */
    public MutableLiveData<CheckpaymentActivityModel.ApplyCouponCode> getApplyCouponCode(Map<String,String> field){
        final MutableLiveData<CheckpaymentActivityModel.ApplyCouponCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getApplyCouponCodeData(field).enqueue(new Callback<CheckpaymentActivityModel.ApplyCouponCode>() {
            @Override
            public void onResponse(Call<CheckpaymentActivityModel.ApplyCouponCode> call, Response<CheckpaymentActivityModel.ApplyCouponCode> response) {
                if(response.isSuccessful()) {
                    // A 2xx body is passed on even when it is null.
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // The error stream is read into the same model type, so the server's error
                        // JSON has to use the same field names as a success reply. Fields missing
                        // from it keep their defaults.
                        CheckpaymentActivityModel.ApplyCouponCode applyCouponCode = gson.fromJson(response.errorBody().charStream(), CheckpaymentActivityModel.ApplyCouponCode.class);
                        // Gson returns null instead of throwing when the stream is empty, so this
                        // sends that case down the parse-failure path.
                        if (applyCouponCode == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(applyCouponCode);
                    } catch (JsonParseException e) {
                        // Calls this callback's own onFailure, so an unreadable error body ends in
                        // the same locally built model as a lost connection.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckpaymentActivityModel.ApplyCouponCode> call, Throwable t) {
                t.printStackTrace();
                // The same timeout message is shown whether the cause was the network or an error
                // body that could not be parsed.
                CheckpaymentActivityModel.ApplyCouponCode applyCouponCode = new CheckpaymentActivityModel.ApplyCouponCode();
                applyCouponCode.setError("true");
                applyCouponCode.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(applyCouponCode);
            }
        });
        return mutableLiveData;
    }

    /**
     * Same three-way handling as getApplyCouponCode, but it emits GetCouponCode models.
     */
    public MutableLiveData<CheckpaymentActivityModel.GetCouponCode> getCouponCode(Map<String,String> field){
        final MutableLiveData<CheckpaymentActivityModel.GetCouponCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getCouponCodeData(field).enqueue(new Callback<CheckpaymentActivityModel.GetCouponCode>() {
            @Override
            public void onResponse(Call<CheckpaymentActivityModel.GetCouponCode> call, Response<CheckpaymentActivityModel.GetCouponCode> response) {
                if(response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    try {
                        CheckpaymentActivityModel.GetCouponCode couponCode = gson.fromJson(response.errorBody().charStream(), CheckpaymentActivityModel.GetCouponCode.class);
                        if (couponCode == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(couponCode);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckpaymentActivityModel.GetCouponCode> call, Throwable t) {
                t.printStackTrace();
                CheckpaymentActivityModel.GetCouponCode couponCode = new CheckpaymentActivityModel.GetCouponCode();
                couponCode.setError("true");
                couponCode.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(couponCode);
            }
        });
        return mutableLiveData;
    }

    public MutableLiveData<CheckpaymentActivityModel.RemoveCouponCode> getRemoveCouponCode(Map<String,String> field){
        final MutableLiveData<CheckpaymentActivityModel.RemoveCouponCode> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getRemoveCouponCodeData(field).enqueue(new Callback<CheckpaymentActivityModel.RemoveCouponCode>() {
            @Override
            public void onResponse(Call<CheckpaymentActivityModel.RemoveCouponCode> call, Response<CheckpaymentActivityModel.RemoveCouponCode> response) {
                // Follows the same success/error/failure pattern as getApplyCouponCode, so each
                // call emits exactly one value.
                if(response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else{
                    Gson gson = new Gson();
                    try {
                        CheckpaymentActivityModel.RemoveCouponCode removeCouponCode = gson.fromJson(response.errorBody().charStream(), CheckpaymentActivityModel.RemoveCouponCode.class);
                        if (removeCouponCode == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(removeCouponCode);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckpaymentActivityModel.RemoveCouponCode> call, Throwable t) {
                t.printStackTrace();
                CheckpaymentActivityModel.RemoveCouponCode removeCouponCode = new CheckpaymentActivityModel.RemoveCouponCode();
                removeCouponCode.setError("true");
                removeCouponCode.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(removeCouponCode);
            }
        });
        return mutableLiveData;
    }
}
