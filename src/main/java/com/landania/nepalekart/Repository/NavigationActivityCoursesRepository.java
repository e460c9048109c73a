/*
 * Fetches data from the server's course request and returns a LiveData that receives the body only
 * when the reply carries one. There is no fallback model: a null body or a network failure leaves
 * the LiveData without a value, and failures are only printed.
 */
package com.landania.nepalekart.Repository;

import androidx.lifecycle.MutableLiveData;

import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.Network.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivityCoursesRepository {

    ApiInterface apiInterface;

    public MutableLiveData<NavigationActivityModel.AllCourse> getReposData() {
        MutableLiveData<NavigationActivityModel.AllCourse> mutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getRetrofitInstance("https://app.shopportal.example").create(ApiInterface.class);
        apiInterface.getCourseData().enqueue(new Callback<NavigationActivityModel.AllCourse>() {
            @Override
            public void onResponse(Call<NavigationActivityModel.AllCourse> call, Response<NavigationActivityModel.AllCourse> response) {
                // Any reply with a non-null body is posted; Retrofit gives non-2xx replies a null
                // body, so nothing is posted for them.
                if(response.body()!=null)
                    mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<NavigationActivityModel.AllCourse> call, Throwable t) {
                t.printStackTrace();
            }
        });
        return mutableLiveData;
    }
}
