/*
 * Loads wallet data for a user name and exposes the LiveData from the repository; getReposLiveData
 * returns null before init.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Repository.NavigationActivityWalletRepository;

public class NavigationActivityWalletViewModel extends ViewModel {

    NavigationActivityWalletRepository navigationActivityWalletRepository = new NavigationActivityWalletRepository();
    MutableLiveData<NavigationActivityModel.Wallet> data;

    public void init(String userName){
        // After the first call this returns early, so a later call with a different userName keeps
        // the first user's LiveData.
        if (data!=null){
            return ;
        }
        data = navigationActivityWalletRepository.getReposData(userName);

    }
    public MutableLiveData<NavigationActivityModel.Wallet> getReposLiveData(){
        return data;
    }
}
