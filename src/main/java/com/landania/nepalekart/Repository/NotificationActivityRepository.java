/*
 * Fetches notification data over Retrofit and delivers each result through a fresh LiveData that
 * is returned before the request finishes. Both methods follow one pattern. A successful response
 * passes its body through, and an error response's JSON body is parsed into the same model so
 * observers read its error and message fields. A network failure or an unreadable error body is
 * replaced by a built object flagged with error "true" and a connection message. Each call
 * rebuilds the API interface and overwrites the shared field.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.NotificationActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivityRepository {

    ApiInterface apiInterface;

    /**
     * The map is sent as the request's parameters. Each branch of the callback below ends in one
     * setValue, so observers get one value per request.
     */
    public MutableLiveData<NotificationActivityModel.UnreadNotification> getUnreadNotification(Map<String, String> map){

        final MutableLiveData<NotificationActivityModel.UnreadNotification> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);

        Call<NotificationActivityModel.UnreadNotification> call = apiInterface.getUnreadNotificationData(map);
        call.enqueue(new Callback<NotificationActivityModel.UnreadNotification>() {
            @Override
            public void onResponse(Call<NotificationActivityModel.UnreadNotification> call, Response<NotificationActivityModel.UnreadNotification> response) {
                // A successful response with no body, such as a 204, posts null, so observers must
                // allow for a null value.
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }
                else {
                    Gson gson = new Gson();
                    NotificationActivityModel.UnreadNotification unreadNotification;
                    // The error body stream can be read only once.
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        unreadNotification = gson.fromJson(response.errorBody().charStream(), NotificationActivityModel.UnreadNotification.class);
                        // Gson returns null rather than throwing when the stream holds no JSON;
                        // throwing here sends that case to the same fallback as malformed input.
                        if (unreadNotification == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(unreadNotification);
                    } catch (JsonParseException e) {
                        // Calling onFailure directly reuses its fallback, so an unreadable error
                        // body shows the connection message even though the server did answer.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationActivityModel.UnreadNotification> call, Throwable t) {
                t.printStackTrace();
                NotificationActivityModel.UnreadNotification unreadNotification = new NotificationActivityModel.UnreadNotification();
                unreadNotification.setError("true");
                unreadNotification.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(unreadNotification);
            }
        });

        return mutableLiveData;

    }

    /**
     * Same flow as getUnreadNotification, applied to the read-notification request, including the
     * error-body parsing and the fallback.
     */
    public MutableLiveData<NotificationActivityModel.ReadNotification> getReadSpecificNotification(Map<String, String> map){

        final MutableLiveData<NotificationActivityModel.ReadNotification> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);

        Call<NotificationActivityModel.ReadNotification> call = apiInterface.getReadSpecificNotificationData(map);
        call.enqueue(new Callback<NotificationActivityModel.ReadNotification>() {
            @Override
            public void onResponse(Call<NotificationActivityModel.ReadNotification> call, Response<NotificationActivityModel.ReadNotification> response) {
                if (response.isSuccessful()){
                    mutableLiveData.setValue(response.body());
                }
                else {
                    Gson gson = new Gson();
                    NotificationActivityModel.ReadNotification readNotification;
                    try {
                        readNotification = gson.fromJson(response.errorBody().charStream(), NotificationActivityModel.ReadNotification.class);
                        // Null from an empty error body is turned into an exception so the catch
                        // below supplies the fallback.
                        if (readNotification == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(readNotification);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationActivityModel.ReadNotification> call, Throwable t) {
                t.printStackTrace();
                // This hand-built fallback is what observers get for timeouts, other network
                // errors and unparsable error bodies alike.
                NotificationActivityModel.ReadNotification readNotification = new NotificationActivityModel.ReadNotification();
                readNotification.setError("true");
                readNotification.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(readNotification);
            }
        });

        return mutableLiveData;

    }
}
