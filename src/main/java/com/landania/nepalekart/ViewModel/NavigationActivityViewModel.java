/*
 * Loads slider data once per ViewModel: init asks the repository for slider URLs only while data
 * is null, so repeated calls reuse the first LiveData, and getSlidersData returns null before the
 * first init.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Repository.NavigationActivityRepository;

public class NavigationActivityViewModel extends ViewModel {
    private NavigationActivityRepository navigationActivityRepository;
    private MutableLiveData<NavigationActivityModel.Sliders> data;

    public NavigationActivityViewModel() {
        navigationActivityRepository=new NavigationActivityRepository();

    }

    public void init(){
        if (data!=null){
            return;
        }
        data= navigationActivityRepository.getSliderUrls();
    }
    public MutableLiveData<NavigationActivityModel.Sliders> getSlidersData(){
            return data;
    }

}
