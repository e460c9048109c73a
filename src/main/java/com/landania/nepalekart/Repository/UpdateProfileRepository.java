/*
 * Updates the profile in two ways, through a multipart upload of token, address and image or
 * through a plain map, and also fetches profile details. Each method creates the ApiInterface,
 * enqueues one request and returns a new MutableLiveData before any reply arrives. The callback
 * later fills it with the 2xx body, a decoded error body, or a fallback model carrying a
 * connection message. Both update methods publish the UpdateProfile type and mark failure with
 * errorStatus, while profile details marks it with error, so observers must check the field that
 * matches the type.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.UpdateProfileModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileRepository {
    /**
     * Overwritten by each method; the request is built right after assignment, so later calls
     * never change a request already enqueued.
     */
    ApiInterface apiInterface;


    /**
     * Sends token, address and image as multipart parts, already built by the caller as RequestBody
     * and MultipartBody.Part; the result arrives later in the returned LiveData.
     */
    public MutableLiveData<UpdateProfileModel.UpdateProfile> getUpdateProfile(
            RequestBody token,
            RequestBody address,
            MultipartBody.Part image) {
        // A new LiveData per call means two uploads in a row never share results; each observer
        // sees only its own request's outcome.
        MutableLiveData<UpdateProfileModel.UpdateProfile> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        // The parts are passed in the order token, address, image. Token and address are both
        // RequestBody, so swapping them would still compile.
        apiInterface.getUpdateProfileData(
                token,
                address,
                image)
                .enqueue(new Callback<UpdateProfileModel.UpdateProfile>() {
                    @Override
                    public void onResponse(Call<UpdateProfileModel.UpdateProfile> call, Response<UpdateProfileModel.UpdateProfile> response) {
                        // Codes 200 to 299 publish the body; a 204 or 205 reply publishes null.
                        if (response.isSuccessful()) {
                            mutableLiveData.setValue(response.body());
                        } else {
                            // Non-2xx bodies are decoded as UpdateProfile, so the server's error
                            // JSON must match that class.
                            Gson gson=new Gson();
                            // An empty or non-JSON error body, such as a proxy's error page, is
                            // answered as a failure.
                            try {
                                UpdateProfileModel.UpdateProfile pojo = gson.fromJson(response.errorBody().charStream(), UpdateProfileModel.UpdateProfile.class);
                                // Gson returns null when the stream is empty, and this check sends
                                // that case to the fallback.
                                if (pojo == null) {
                                    throw new JsonParseException("empty error body");
                                }
                                mutableLiveData.setValue(pojo);
                            } catch (JsonParseException e) {
                                // Calls this callback's own onFailure, so the observer gets the
                                // connection message rather than anything the server sent.
                                onFailure(call, e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateProfileModel.UpdateProfile> call, Throwable t) {
                        t.printStackTrace();

                        UpdateProfileModel.UpdateProfile pojo = new UpdateProfileModel.UpdateProfile();
                        // The flag is the string "true", set through setErrorStatus, so observers
                        // must compare it as text.
                        pojo.setErrorStatus("true");
                        pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                        mutableLiveData.setValue(pojo);
                    }
                });
        return mutableLiveData;
    }

    /**
     * Same handling as getUpdateProfile, but the map goes through getUpdateAddressData with no
     * multipart parts.
     */
    public MutableLiveData<UpdateProfileModel.UpdateProfile> getUpdateAddress(Map<String, String> map) {
        MutableLiveData<UpdateProfileModel.UpdateProfile> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getUpdateAddressData(map)
                .enqueue(new Callback<UpdateProfileModel.UpdateProfile>() {
                    @Override
                    public void onResponse(Call<UpdateProfileModel.UpdateProfile> call, Response<UpdateProfileModel.UpdateProfile> response) {
                        if (response.isSuccessful()) {
                            mutableLiveData.setValue(response.body());
                        } else {
                            Gson gson=new Gson();
                            try {
                                // JsonSyntaxException and JsonIOException extend
                                // JsonParseException, so a bad body or a failed read both end in
                                // onFailure.
                                UpdateProfileModel.UpdateProfile pojo = gson.fromJson(response.errorBody().charStream(), UpdateProfileModel.UpdateProfile.class);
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
                    public void onFailure(Call<UpdateProfileModel.UpdateProfile> call, Throwable t) {
                        t.printStackTrace();

                        UpdateProfileModel.UpdateProfile pojo = new UpdateProfileModel.UpdateProfile();
                        pojo.setErrorStatus("true");
                        pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                        mutableLiveData.setValue(pojo);
                    }
                });
        return mutableLiveData;
    }

    /**
     * Fetches ProfileDetails with the same flow, but the fallback marks failure through setError
     * rather than setErrorStatus.
     */
    public MutableLiveData<UpdateProfileModel.ProfileDetails> getProfileDetails(Map<String, String> map) {
        MutableLiveData<UpdateProfileModel.ProfileDetails> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shop.example").create(ApiInterface.class);
        apiInterface.getProfileDetailsData(map).enqueue(new Callback<UpdateProfileModel.ProfileDetails>() {
            @Override
            public void onResponse(Call<UpdateProfileModel.ProfileDetails> call, Response<UpdateProfileModel.ProfileDetails> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }else {
                    Gson gson = new Gson();
                    try {
                        UpdateProfileModel.ProfileDetails pojo = gson.fromJson(response.errorBody().charStream(), UpdateProfileModel.ProfileDetails.class);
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
            public void onFailure(Call<UpdateProfileModel.ProfileDetails> call, Throwable t) {
                t.printStackTrace();

                UpdateProfileModel.ProfileDetails pojo = new UpdateProfileModel.ProfileDetails();
                pojo.setError("true");
                pojo.setMessage("Connection TimeOut! Please check your internet connection.");
                // setValue must run on the main thread; it is reached both from Retrofit's
                // onFailure and from onResponse's catch.
                mutableLiveData.setValue(pojo);
            }
        });
        return mutableLiveData;
    }
}
