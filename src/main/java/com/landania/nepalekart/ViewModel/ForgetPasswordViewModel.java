/*
 * Asks its repository to start a forgotten-password request for a username and keeps the returned
 * LiveData; getForgetPassAuthData returns null until init runs, and each init call replaces the
 * stored reference.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.ForgetPasswordModel;
import com.landania.nepalekart.Repository.ForgetPasswordRepository;

public class ForgetPasswordViewModel extends ViewModel {
    private ForgetPasswordRepository forgetPasswordRepository;
    private MutableLiveData<ForgetPasswordModel> data;

    public ForgetPasswordViewModel() {
        forgetPasswordRepository =new ForgetPasswordRepository();

    }

    public void init(String username){
        data= forgetPasswordRepository.getForgetPassAuth(username);
    }

    public MutableLiveData<ForgetPasswordModel> getForgetPassAuthData(){
        return data;
    }
}
