/*
 * Backs the signup OTP steps of sending, resending and verifying a code, each with its own
 * LiveData field filled by one repository. All three fields hold the same SignupOTPActivityModel
 * type yet stay separate. A resend therefore does not replace the result a caller is observing for
 * the first send or for verification. Each getter returns null until its own inti call has run.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.SignupOTPActivityModel;
import com.landania.nepalekart.Repository.SignupOTPActivityRepository;

import java.util.Map;

public class SignupOTPActivityViewModel extends ViewModel {
    private MutableLiveData<SignupOTPActivityModel> signupOTPActivityModelMutableLiveData;

    private MutableLiveData<SignupOTPActivityModel> resendOTPActivityModelMutableLiveData;

    private MutableLiveData<SignupOTPActivityModel> verifyOTPActivityModelMutableLiveData;

    private SignupOTPActivityRepository signupOTPActivityRepository = new SignupOTPActivityRepository();

    public void intiSignupSendOTP(Map<String, String> request) {
        signupOTPActivityModelMutableLiveData = signupOTPActivityRepository.getSignupSendOTP(request);
    }

    public MutableLiveData<SignupOTPActivityModel> getSignupSendOTPData() {
        return signupOTPActivityModelMutableLiveData;
    }

    /**
     * Takes a single String rather than a request map and passes it unchanged to
     * getSignupResendOTP.
     */
    public void intiSignupResendOTP(String request) {
        resendOTPActivityModelMutableLiveData = signupOTPActivityRepository.getSignupResendOTP(request);
    }

    public MutableLiveData<SignupOTPActivityModel> getSignupResendOTPData() {
        return resendOTPActivityModelMutableLiveData;
    }

    /**
     * Fills only the verify field; the send and resend fields keep their earlier LiveData.
     */
    public void intiSignupVerifyOTP(Map<String, String> request) {
        verifyOTPActivityModelMutableLiveData = signupOTPActivityRepository.getSignupVerifyOTP(request);
    }

    public MutableLiveData<SignupOTPActivityModel> getSignupVerifyOTPData() {
        return verifyOTPActivityModelMutableLiveData;
    }
}
