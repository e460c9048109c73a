/*
 * Fetches a customer's wallet over Retrofit and hands it back through LiveData. Each call to
 * getReposData builds a fresh API interface, stores it in the field, enqueues an asynchronous
 * request and returns an empty LiveData at once. The value arrives later, and only when the
 * response has a body.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivityWalletRepository {

    ApiInterface apiInterface;

    /**
     * Returns before the request finishes, so observers see nothing until onResponse sets a value;
     * a failed request or a response without a body leaves the LiveData empty for good.
     */
    public MutableLiveData<NavigationActivityModel.Wallet> getReposData(String customerUid){

        final MutableLiveData<NavigationActivityModel.Wallet> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.storefront.example").create(ApiInterface.class);

        Call<NavigationActivityModel.Wallet> call = apiInterface.getWalletData(customerUid);
        call.enqueue(new Callback<NavigationActivityModel.Wallet>() {
            @Override
            public void onResponse(Call<NavigationActivityModel.Wallet> call, Response<NavigationActivityModel.Wallet> response) {
                if (response.body()!=null){
                    mutableLiveData.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<NavigationActivityModel.Wallet> call, Throwable t) {
                t.printStackTrace();

            }
        });

        return mutableLiveData;
    }
}
