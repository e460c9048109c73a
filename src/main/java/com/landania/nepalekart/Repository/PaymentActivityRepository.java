/*
 * Wraps each payment call of ApiInterface in a LiveData. A method builds a Retrofit client for its
 * host through ApiClient, enqueues the call and returns the LiveData at once, still empty. The
 * callback later sets one value: the body of a 2xx reply, the error body parsed into the same
 * model for other status codes, or a model with error "true" when the call fails or the error body
 * cannot be parsed. Callers must read the model's error field rather than assume success. The
 * PayPal and Cashfree token calls use their own base URLs; the rest share one storefront host.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.PaypalConversionModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment and add-money calls; each returns a fresh LiveData that later receives the reply, the
 * parsed error body, or a model with error "true" when the connection fails.
 */
public class PaymentActivityRepository {
    /**
     * Base URL for the PayPal token call only. ApiClient replaces it, like every other host, when
     * the nepalekart.backend system property is set.
     */
    private static final String PAYPAL_URL = "https://api.paygateway.example";
    /**
     * Base URL for the Cashfree token call only, overridden by the same system property.
     */
    private static final String CASHFREE_URL = "https://test.payments.example";

    /**
     * Reassigned by each method to a proxy for that method's host just before enqueuing. The
     * callbacks never read it, so a later call that replaces it leaves a pending request
     * untouched.
     */
    ApiInterface apiInterface;

    /**
     * Each call builds a new Retrofit client and returns a new LiveData, so two calls never share
     * a result. An observer attached to the returned object sees exactly one value once the
     * request ends.
     */
    public MutableLiveData<PaymentActivityModel.PaymentWallet> getPaymentWallet(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.PaymentWallet> mutableLiveData = new MutableLiveData<>();
        // The base URL string is handed to ApiClient, which uses it only when the
        // nepalekart.backend property is unset.
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getPaymentWalletData(map).enqueue(new Callback<PaymentActivityModel.PaymentWallet>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.PaymentWallet> call, Response<PaymentActivityModel.PaymentWallet> response) {
                // isSuccessful covers status codes 200 to 299, and the body is set exactly as the
                // Gson converter produced it.
                if (response.isSuccessful()) {
                    // setValue rather than postValue is allowed here because Retrofit on Android
                    // runs callbacks on the main thread.
                    mutableLiveData.setValue(response.body());
                } else {
                    // A plain Gson with default settings, the same defaults
                    // GsonConverterFactory.create() uses for successful bodies, so both paths map
                    // JSON keys the same way.
                    Gson gson = new Gson();
                    // An empty or non-JSON error body, such as a proxy's error page, is
                    // answered as a failure.
                    try {
                        // fromJson returns null for an empty stream. For text that is not valid
                        // JSON for this type it throws JsonSyntaxException, a subclass of
                        // JsonParseException.
                        PaymentActivityModel.PaymentWallet model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.PaymentWallet.class);
                        if (model == null) {
                            // Turning the null into an exception lets the single catch below send
                            // both bad-body cases down the failure path.
                            throw new JsonParseException("empty error body");
                        }
                        // Example: a 400 reply with body {"error":"true","message":"Invalid
                        // amount"} reaches observers like a success, carrying the server's own
                        // message, so the screen shows that text instead of the connection
                        // warning.
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        // This calls the anonymous callback's own onFailure, not Retrofit, so an
                        // unreadable error body ends in the same model as a lost connection.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.PaymentWallet> call, Throwable t) {
                // The throwable is only printed; callers get no detail about it beyond the fixed
                // message.
                t.printStackTrace();
                PaymentActivityModel.PaymentWallet model = new PaymentActivityModel.PaymentWallet();
                // Observers that compare this field to "false" treat the model as a failure. Its
                // other fields keep whatever the new model starts with.
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        // Returned before the request completes; the value arrives later through the callback.
        return mutableLiveData;
    }

    /**
     * Follows the same request flow as getPaymentWallet but answers with an AddMoneyWallet. The
     * Razorpay, Cashfree and PayPal add-money calls below return this same type, so one observer
     * can handle any of them.
     */
    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWallet(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.AddMoneyWallet> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getAddMoneyWalletData(map).enqueue(new Callback<PaymentActivityModel.AddMoneyWallet>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.AddMoneyWallet> call, Response<PaymentActivityModel.AddMoneyWallet> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaymentActivityModel.AddMoneyWallet model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.AddMoneyWallet.class);
                        // A blank error body from this call arrives here as null rather than as an
                        // exception.
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.AddMoneyWallet> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.AddMoneyWallet model = new PaymentActivityModel.AddMoneyWallet();
                // Connection failures and unreadable error bodies give the same message, so the
                // screen cannot tell them apart from this model.
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * Razorpay variant of the add-money call. It uses the same storefront host and AddMoneyWallet
     * reply; only the ApiInterface method differs.
     */
    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletFromRazorpay(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.AddMoneyWallet> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getAddMoneyWalletRazorpayData(map).enqueue(new Callback<PaymentActivityModel.AddMoneyWallet>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.AddMoneyWallet> call, Response<PaymentActivityModel.AddMoneyWallet> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaymentActivityModel.AddMoneyWallet model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.AddMoneyWallet.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        // Routes a bad error body into the failure branch just below, which sets
                        // the LiveData exactly once.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.AddMoneyWallet> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.AddMoneyWallet model = new PaymentActivityModel.AddMoneyWallet();
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * Cashfree variant of the add-money call, with the same host, reply type and failure handling
     * as the Razorpay one.
     */
    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletFromCashfree(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.AddMoneyWallet> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getAddMoneyWalletCashfreeData(map).enqueue(new Callback<PaymentActivityModel.AddMoneyWallet>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.AddMoneyWallet> call, Response<PaymentActivityModel.AddMoneyWallet> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaymentActivityModel.AddMoneyWallet model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.AddMoneyWallet.class);
                        // Null here means the Cashfree add-money error body had no content to
                        // parse.
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        // A non-2xx reply with a readable body is passed on as it is, so its error
                        // field decides how the screen reacts.
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.AddMoneyWallet> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.AddMoneyWallet model = new PaymentActivityModel.AddMoneyWallet();
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * Calls getAddMoneyCheckCashfreeData on the storefront host and answers with an AddMoneyCheck.
     * It goes through the same three outcome paths as the wallet calls.
     */
    public MutableLiveData<PaymentActivityModel.AddMoneyCheck> getAddMoneyCheckFromCashfree(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.AddMoneyCheck> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getAddMoneyCheckCashfreeData(map).enqueue(new Callback<PaymentActivityModel.AddMoneyCheck>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.AddMoneyCheck> call, Response<PaymentActivityModel.AddMoneyCheck> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaymentActivityModel.AddMoneyCheck model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.AddMoneyCheck.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.AddMoneyCheck> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.AddMoneyCheck model = new PaymentActivityModel.AddMoneyCheck();
                // Only error and message are set here, so observers should read the model's other
                // fields only after checking error.
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * The Razorpay counterpart of the Cashfree check, replying with its own RazorPayCheck type
     * rather than AddMoneyCheck.
     */
    public MutableLiveData<PaymentActivityModel.RazorPayCheck> getAddMoneyCheckFromRazorpay(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.RazorPayCheck> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getAddMoneyCheckRazorpayData(map).enqueue(new Callback<PaymentActivityModel.RazorPayCheck>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.RazorPayCheck> call, Response<PaymentActivityModel.RazorPayCheck> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // Parsed into RazorPayCheck as well, so the error body must use that
                        // model's JSON keys for its message to come through.
                        PaymentActivityModel.RazorPayCheck model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.RazorPayCheck.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.RazorPayCheck> call, Throwable t) {
                t.printStackTrace();
                // RazorPayCheck is built fresh with the same two setters that every failure branch
                // here uses.
                PaymentActivityModel.RazorPayCheck model = new PaymentActivityModel.RazorPayCheck();
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * PayPal add-money call to the storefront host, answered with AddMoneyWallet like the other
     * add-money calls.
     */
    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletPaypal(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.AddMoneyWallet> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getAddMoneyWalletPaypalData(map).enqueue(new Callback<PaymentActivityModel.AddMoneyWallet>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.AddMoneyWallet> call, Response<PaymentActivityModel.AddMoneyWallet> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaymentActivityModel.AddMoneyWallet model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.AddMoneyWallet.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        // A readable PayPal add-money error reaches the observer with the server's
                        // own message.
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.AddMoneyWallet> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.AddMoneyWallet model = new PaymentActivityModel.AddMoneyWallet();
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * The first call here that leaves the storefront host. The client is built from PAYPAL_URL
     * unless the nepalekart.backend property redirects it.
     */
    public MutableLiveData<PaymentActivityModel.PayPalAccessToken> getPayPalAccessToken(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.PayPalAccessToken> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance(PAYPAL_URL).create(ApiInterface.class);
        apiInterface.getPayPalAccessTokenData(map).enqueue(new Callback<PaymentActivityModel.PayPalAccessToken>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.PayPalAccessToken> call, Response<PaymentActivityModel.PayPalAccessToken> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // An error body from the PayPal host is read into PayPalAccessToken too,
                        // and Gson skips any JSON keys that match none of its fields.
                        PaymentActivityModel.PayPalAccessToken model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.PayPalAccessToken.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        // An unreadable PayPal error body is reported to the observer as a
                        // connection problem.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.PayPalAccessToken> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.PayPalAccessToken model = new PaymentActivityModel.PayPalAccessToken();
                // Uses the same error "true" marker as the storefront calls, so callers handle
                // failures from both hosts in one way.
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * Builds its client from CASHFREE_URL. Unlike the other methods, it takes a second argument
     * besides the map.
     */
    public MutableLiveData<PaymentActivityModel.CashfreeAccessToken> getCashfreeAccessToken(Map<String, String> map, String url) {
        final MutableLiveData<PaymentActivityModel.CashfreeAccessToken> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance(CASHFREE_URL).create(ApiInterface.class);
        // The map goes out as request headers and the string, named url by the ViewModel, as the
        // raw request body.
        apiInterface.getCashfreeAccessTokenData(map, url).enqueue(new Callback<PaymentActivityModel.CashfreeAccessToken>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.CashfreeAccessToken> call, Response<PaymentActivityModel.CashfreeAccessToken> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        // A readable Cashfree error body becomes a CashfreeAccessToken, with the
                        // same null check as the other calls.
                        PaymentActivityModel.CashfreeAccessToken model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.CashfreeAccessToken.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        // Both a missing body and malformed JSON from Cashfree end in the
                        // connection-failure model.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.CashfreeAccessToken> call, Throwable t) {
                t.printStackTrace();
                PaymentActivityModel.CashfreeAccessToken model = new PaymentActivityModel.CashfreeAccessToken();
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * Course purchase call to the storefront host, with a CoursePurchase reply and the usual three
     * outcome paths.
     */
    public MutableLiveData<PaymentActivityModel.CoursePurchase> getCoursePurchase(Map<String, String> map) {
        final MutableLiveData<PaymentActivityModel.CoursePurchase> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getCoursePurchaseData(map).enqueue(new Callback<PaymentActivityModel.CoursePurchase>() {
            @Override
            public void onResponse(Call<PaymentActivityModel.CoursePurchase> call, Response<PaymentActivityModel.CoursePurchase> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaymentActivityModel.CoursePurchase model = gson.fromJson(response.errorBody().charStream(), PaymentActivityModel.CoursePurchase.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        // A purchase error body that fails to parse is reported as a connection
                        // problem, not as the server's reason.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentActivityModel.CoursePurchase> call, Throwable t) {
                t.printStackTrace();
                // A failed purchase request leaves only error and message set on the model the
                // screen receives.
                PaymentActivityModel.CoursePurchase model = new PaymentActivityModel.CoursePurchase();
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        return mutableLiveData;
    }

    /**
     * Conversion call on the storefront host. Unlike the others, its reply type
     * PaypalConversionModel is a top-level model rather than a nested PaymentActivityModel class.
     */
    public MutableLiveData<PaypalConversionModel> getPaypalConversion(Map<String, String> map) {
        final MutableLiveData<PaypalConversionModel> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);
        apiInterface.getPaypalConversionModelData(map).enqueue(new Callback<PaypalConversionModel>() {
            @Override
            public void onResponse(Call<PaypalConversionModel> call, Response<PaypalConversionModel> response) {
                if (response.isSuccessful()) {
                    mutableLiveData.setValue(response.body());
                } else {
                    Gson gson = new Gson();
                    try {
                        PaypalConversionModel model = gson.fromJson(response.errorBody().charStream(), PaypalConversionModel.class);
                        if (model == null) {
                            throw new JsonParseException("empty error body");
                        }
                        mutableLiveData.setValue(model);
                    } catch (JsonParseException e) {
                        // Same fallback as the other calls: bad conversion error JSON turns into
                        // the connection message.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<PaypalConversionModel> call, Throwable t) {
                t.printStackTrace();
                PaypalConversionModel model = new PaypalConversionModel();
                // PaypalConversionModel offers the same setError and setMessage pair, so this
                // failure model has the same shape as the others.
                model.setError("true");
                model.setMessage("Connection TimeOut! Please check your internet connection.");
                mutableLiveData.setValue(model);
            }
        });
        // As in every method here, the caller gets the LiveData before the conversion reply
        // exists.
        return mutableLiveData;
    }
}
