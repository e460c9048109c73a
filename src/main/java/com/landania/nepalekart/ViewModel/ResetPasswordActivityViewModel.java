package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Repository.ResetPasswordActivityRepository;

import java.util.Map;

/**
 * The repository is called at most once per ViewModel instance; later init calls keep the first
 * LiveData.
 */
public class ResetPasswordActivityViewModel extends ViewModel {
    private MutableLiveData<CheckpaymentActivityModel.ResetPassword> data;

    private ResetPasswordActivityRepository resetPasswordActivityRepository = new ResetPasswordActivityRepository();

    public void init(Map<String, String> requestmap) {
        // Later calls return here, so a second request with different values is never sent while
        // this ViewModel lives.
        if (this.data != null) {
            return;
        }
        data = resetPasswordActivityRepository.getResetPassword(requestmap);
    }

    public MutableLiveData<CheckpaymentActivityModel.ResetPassword> getResetPasswordData() {

        return data;
    }
}
