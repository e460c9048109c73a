package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.LoginModel;
import com.landania.nepalekart.Repository.LoginRepository;

/**
 * data stays null until init runs; each init call replaces it.
 */
public class LoginViewModel extends ViewModel {
    private LoginRepository loginRepository;
    private MutableLiveData<LoginModel> data;

    public LoginViewModel() {
        loginRepository=new LoginRepository();

    }

    public void init(String ipAddress,String deviceId,String username,String password){
        // The repository takes username, password, device and then the ip, as the login form sends them.
        data=loginRepository.getLoginAuth(username,password,deviceId,ipAddress);
    }

    public MutableLiveData<LoginModel> getLoginAuthData(){
        return data;
    }
}
