/*
 * Loads order, passbook, transaction, pending-transaction and wallet histories from the remote API
 * and exposes each through LiveData. Every getter builds a service from ApiClient, enqueues one
 * asynchronous call with the caller's form map and returns a new MutableLiveData that stays empty
 * until the callback fires. Most getters share one error path. A readable non-2xx body is posted
 * as the model, while an empty or unreadable one, or a network failure, is replaced by a model
 * flagged as an error. The getters differ in which error field they set and in how order and
 * wallet histories treat empty replies.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRepository {

    /**
     * Shared by all getters and overwritten on each call, so after overlapping requests it refers
     * only to the latest service. Each enqueued call keeps its own callback, so overwriting it
     * does not affect calls already in flight.
     */
    ApiInterface apiInterface;

    /**
     * Returns immediately with an empty LiveData. The order-history reply or an error model is set
     * on it later from the callback.
     */
    public MutableLiveData<HistoryModel.OrderHistory> getOrderHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.OrderHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        // A new service is created per call from the Retrofit instance ApiClient returns for this
        // base URL.
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getOrderHistoryData(formData).enqueue(new Callback<HistoryModel.OrderHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.OrderHistory> call, Response<HistoryModel.OrderHistory> response) {
                if (response.isSuccessful()) {
                    // A 204 or 205 reply gives a null body here, and that null is posted to
                    // observers.
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    // A non-2xx reply is parsed with the success model's shape. Missing fields
                    // stay at their defaults, and the result can be null for an empty body.
                    // A non-JSON error body, such as a proxy's error page, is answered as a
                    // failure.
                    try {
                        HistoryModel.OrderHistory errorResponse = gson.fromJson(response.errorBody().charStream(), HistoryModel.OrderHistory.class);
                        // Unlike the other getters in this class, a null result is not swapped for
                        // the fallback, so observers of this LiveData must null-check.
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Only malformed JSON or a read error lands here. The fallback then posts
                        // a model with errorStatus "true".
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryModel.OrderHistory> call, Throwable t) {
                t.printStackTrace();
                // OrderHistory flags failure through setErrorStatus, the field observers of this
                // method read.
                HistoryModel.OrderHistory errorResponse = new HistoryModel.OrderHistory();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }

    /**
     * Fetches passbook history and follows the shared error path, so observers always see either a
     * model or the fallback after a non-2xx reply.
     */
    public MutableLiveData<HistoryModel.PassbookHistory> getPassbookHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.PassbookHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getPassbookHistoryData(formData).enqueue(new Callback<HistoryModel.PassbookHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.PassbookHistory> call, Response<HistoryModel.PassbookHistory> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        HistoryModel.PassbookHistory errorResponse = gson.fromJson(response.errorBody().charStream(), HistoryModel.PassbookHistory.class);
                        // An empty error body makes Gson return null. Throwing here sends it to
                        // onFailure, so observers get the flagged fallback instead of null.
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
            public void onFailure(Call<HistoryModel.PassbookHistory> call, Throwable t) {
                t.printStackTrace();
                HistoryModel.PassbookHistory errorResponse = new HistoryModel.PassbookHistory();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }

    /**
     * Same as getPassbookHistory but calls the filter endpoint, so the map carries the filter
     * values. Both methods return PassbookHistory, so one observer can handle either result.
     */
    public MutableLiveData<HistoryModel.PassbookHistory> getPassbookFilterHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.PassbookHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getPassbookFilterHistoryData(formData).enqueue(new Callback<HistoryModel.PassbookHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.PassbookHistory> call, Response<HistoryModel.PassbookHistory> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        HistoryModel.PassbookHistory errorResponse = gson.fromJson(response.errorBody().charStream(), HistoryModel.PassbookHistory.class);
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
            public void onFailure(Call<HistoryModel.PassbookHistory> call, Throwable t) {
                t.printStackTrace();
                HistoryModel.PassbookHistory errorResponse = new HistoryModel.PassbookHistory();
                errorResponse.setErrorStatus("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }


    /**
     * TransactionHistory flags failure through setError, not setErrorStatus. Observers of this
     * method, its filter variant and the pending variant must read that field.
     */
    public MutableLiveData<HistoryModel.TransactionHistory> getTransactionHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.TransactionHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getTransactionHistoryData(formData).enqueue(new Callback<HistoryModel.TransactionHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.TransactionHistory> call, Response<HistoryModel.TransactionHistory> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        HistoryModel.TransactionHistory errorResponse = gson.fromJson(response.errorBody().charStream(), HistoryModel.TransactionHistory.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Sends unreadable error bodies into the same fallback that network
                        // failures use, so the observer sees a single error shape.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryModel.TransactionHistory> call, Throwable t) {
                t.printStackTrace();
                HistoryModel.TransactionHistory errorResponse = new HistoryModel.TransactionHistory();
                // The flag is the string "true", not a boolean, so observers compare strings.
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }

    /**
     * Same as getTransactionHistory but calls the filter endpoint. The caller's map carries the
     * filter criteria, and the reply shares the TransactionHistory model.
     */
    public MutableLiveData<HistoryModel.TransactionHistory> getTransactionFilterHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.TransactionHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getTransactionFilterHistoryData(formData).enqueue(new Callback<HistoryModel.TransactionHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.TransactionHistory> call, Response<HistoryModel.TransactionHistory> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        HistoryModel.TransactionHistory errorResponse = gson.fromJson(response.errorBody().charStream(), HistoryModel.TransactionHistory.class);
                        if (errorResponse == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        // Same fallback route as the unfiltered method, so filtered and unfiltered
                        // screens handle errors alike.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryModel.TransactionHistory> call, Throwable t) {
                t.printStackTrace();
                HistoryModel.TransactionHistory errorResponse = new HistoryModel.TransactionHistory();
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }


    /**
     * Unlike the other getters, this one posts only a non-null body and has no fallback model.
     */
    public MutableLiveData<HistoryModel.WalletHistory> getWalletHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.WalletHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getWalletHistoryData(formData).enqueue(new Callback<HistoryModel.WalletHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.WalletHistory> call, Response<HistoryModel.WalletHistory> response) {
                // Retrofit gives a null body for non-2xx replies and for 204 or 205. In those
                // cases, and on failure, the LiveData never gets a value and observers are not
                // called.
                if (response.body() != null) {
                    mutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<HistoryModel.WalletHistory> call, Throwable t) {
                // Only the stack trace is printed. Nothing is posted, so the caller gets no signal
                // that the request failed.
                t.printStackTrace();
            }
        });

        return mutableLiveData;
    }

    /**
     * Pending transactions use the TransactionHistory model and the same error path as
     * getTransactionHistory, including setError for the fallback flag.
     */
    public MutableLiveData<HistoryModel.TransactionHistory> getPendingTransactionHistory(Map<String, String> formData) {
        MutableLiveData<HistoryModel.TransactionHistory> mutableLiveData = new MutableLiveData<>();
        String BASE_URL = "https://app.storefront.example";
        apiInterface = ApiClient.getRetrofitInstance(BASE_URL).create(ApiInterface.class);

        apiInterface.getPendingTransactionHistoryData(formData).enqueue(new Callback<HistoryModel.TransactionHistory>() {
            @Override
            public void onResponse(Call<HistoryModel.TransactionHistory> call, Response<HistoryModel.TransactionHistory> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        HistoryModel.TransactionHistory errorResponse = gson.fromJson(response.errorBody().charStream(), HistoryModel.TransactionHistory.class);
                        if (errorResponse == null) {
                            // A null here means the error body held no JSON. Throwing sends it
                            // into the catch, so observers get the fallback rather than null.
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(errorResponse);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<HistoryModel.TransactionHistory> call, Throwable t) {
                t.printStackTrace();
                HistoryModel.TransactionHistory errorResponse = new HistoryModel.TransactionHistory();
                // The fixed message is shown for every failure routed here, including unreadable
                // server replies, not only timeouts.
                errorResponse.setError("true");
                errorResponse.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(errorResponse);
            }
        });

        return mutableLiveData;
    }
    
}
