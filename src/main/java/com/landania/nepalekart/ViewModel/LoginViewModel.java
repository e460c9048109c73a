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
        // Parameter order must match the repository signature: ip, device, username, password.
        data=loginRepository.getLoginAuth(ipAddress,deviceId,username,password);
    }

    public MutableLiveData<LoginModel> getLoginAuthData(){
        return data;
    }
}
