/*
 * Submits the signup request map to SignupRepository in init and exposes the returned LiveData
 * through getSignupAuthData, which is null before init.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.SignupModel;
import com.landania.nepalekart.Repository.SignupRepository;

import java.util.Map;

public class SignupViewModel extends ViewModel {
    private MutableLiveData<SignupModel> data;
    private SignupRepository signupRepository=new SignupRepository();
    /**
     * Each call replaces the stored reference, so observe the getter after the latest call.
     */
    public void init(Map<String,String> requestmap){
        data=signupRepository.getSignupAuth(requestmap);
    }

    public   MutableLiveData<SignupModel> getSignupAuthData(){
        return data;
    }
}
