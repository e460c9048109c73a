/*
 * Requests data from the server's slide request and returns a LiveData that is set only when the
 * reply has a body. Non-2xx replies, empty bodies and network failures leave it unset, so
 * observers may never receive a value.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivityRepository {
    private ApiInterface apiInterface;

    public NavigationActivityRepository() {

    }
    public MutableLiveData<NavigationActivityModel.Sliders> getSliderUrls() {
        MutableLiveData<NavigationActivityModel.Sliders> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getSlideData().enqueue(new Callback<NavigationActivityModel.Sliders>() {
            @Override
            public void onResponse(Call<NavigationActivityModel.Sliders> call, Response<NavigationActivityModel.Sliders> response) {
                // Retrofit's body() is null for non-2xx replies, so this check posts only
                // successful results.
                if(response.body()!=null)
                    mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<NavigationActivityModel.Sliders> call, Throwable t) {
                // No value is posted on failure; the exception is only printed to standard error.
                t.printStackTrace();
            }
        });
        return mutableLiveData;
    }
}
