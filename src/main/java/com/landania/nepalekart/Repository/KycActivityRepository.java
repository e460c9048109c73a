/*
 * Sends a KYC update as a multipart upload and fetches KYC details. Each call returns a LiveData
 * that is filled once when its asynchronous Retrofit call completes. Both methods follow one path:
 * a successful reply posts its body, and an unsuccessful one has its error body parsed into the
 * expected model. A network failure or an unreadable error body posts a locally built model with
 * its error status set to "true". The update uses the client from getClientAuthentication, while
 * the details request builds a Retrofit instance for a fixed base URL.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.KycActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KycActivityRepository {
    ApiInterface apiInterface;

    /**
     * Parts are passed to getUpdateKycData by position, so this argument order must match that
     * method's parameter order: the four text parts first, then the two file parts.
     */
    public MutableLiveData<KycActivityModel.UpdateKyc> geUpdateKyc(RequestBody currentAddress, RequestBody dob, RequestBody profile, RequestBody token, MultipartBody.Part picFile, MultipartBody.Part picFile2) {
        MutableLiveData<KycActivityModel.UpdateKyc> mutableLiveData = new MutableLiveData<>();
        // The field is overwritten on every call; only this call's own request chain uses it.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getUpdateKycData(currentAddress, dob, profile, token, picFile, picFile2).enqueue(new Callback<KycActivityModel.UpdateKyc>() {
            @Override
            public void onResponse(Call<KycActivityModel.UpdateKyc> call, Response<KycActivityModel.UpdateKyc> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        KycActivityModel.UpdateKyc errorResponse = gson.fromJson(response.errorBody().charStream(), KycActivityModel.UpdateKyc.class);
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
            public void onFailure(Call<KycActivityModel.UpdateKyc> call, Throwable t) {
                t.printStackTrace();
                KycActivityModel.UpdateKyc kycPojoMainModel = new KycActivityModel.UpdateKyc();
                // This model's error flag is set through setErrorStatus, so observers check that
                // field.
                kycPojoMainModel.setErrorStatus("true");
                kycPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(kycPojoMainModel);
            }
        });
        return mutableLiveData;
    }


    /**
     * Observers get one value per call: the details body, the parsed error reply, or the fallback
     * model.
     */
    public MutableLiveData<KycActivityModel.KycDetails> getKycDetails(Map<String, String> params) {
        MutableLiveData<KycActivityModel.KycDetails> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getKycDetailsData(params).enqueue(new Callback<KycActivityModel.KycDetails>() {
            @Override
            public void onResponse(Call<KycActivityModel.KycDetails> call, Response<KycActivityModel.KycDetails> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // A 4xx or 5xx reply with an empty body makes Gson return null, and the check
                    // below turns that into the same fallback as a malformed body.
                    try {
                        KycActivityModel.KycDetails errorResponse = gson.fromJson(response.errorBody().charStream(), KycActivityModel.KycDetails.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Malformed error JSON, such as an HTML error page, lands here and posts
                        // the fallback model.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<KycActivityModel.KycDetails> call, Throwable t) {
                t.printStackTrace();
                KycActivityModel.KycDetails kycPojoMainModel = new KycActivityModel.KycDetails();
                kycPojoMainModel.setErrorStatus("true");
                kycPojoMainModel.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(kycPojoMainModel);
            }
        });
        return mutableLiveData;
    }

}
