/*
 * Sends a reset-password request map to the repository and exposes the result, typed as
 * CheckpaymentActivityModel.ResetPassword, through getResetPasswordData.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Repository.ResetPasswordActivityRepository;

import java.util.Map;

/**
 * Each init asks the repository anew and keeps that request's LiveData.
 */
public class ResetPasswordActivityViewModel extends ViewModel {
    private MutableLiveData<CheckpaymentActivityModel.ResetPassword> data;

    private ResetPasswordActivityRepository resetPasswordActivityRepository = new ResetPasswordActivityRepository();

    public void init(Map<String, String> requestmap) {
        data = resetPasswordActivityRepository.getResetPassword(requestmap);
    }

    /**
     * Returns null until init has run; observe the object returned after the latest init, because
     * each init replaces the stored reference.
     */
    public MutableLiveData<CheckpaymentActivityModel.ResetPassword> getResetPasswordData() {

        return data;
    }
}
