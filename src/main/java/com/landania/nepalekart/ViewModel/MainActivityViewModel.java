/*
 * Requests a version test from its repository in init and exposes the returned LiveData;
 * getVersionTestData returns null before init, and calling init again replaces the stored
 * reference.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.MainActivityModel;
import com.landania.nepalekart.Repository.MainActivityRepository;

public class MainActivityViewModel extends ViewModel {
    private MainActivityRepository mainActivityRepository;
    private MutableLiveData<MainActivityModel> data;

    public MainActivityViewModel() {
        mainActivityRepository=new MainActivityRepository();

    }

    public void init(){
        data= mainActivityRepository.getVersionTest();
    }

    public MutableLiveData<MainActivityModel> getVersionTestData(){
        return data;
    }
}
