/*
 * Sends a payment-check request map to WaterActivityRepository in intiCheckPayment and exposes the
 * returned LiveData, typed WaterActivityModel.CheckPayment, through getCheckPaymentData.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.WaterActivityModel;
import com.landania.nepalekart.Repository.WaterActivityRepository;

import java.util.Map;

public class WaterActivityViewModel extends ViewModel {
    private MutableLiveData<WaterActivityModel.CheckPayment> checkPaymentMutableLiveData;

    WaterActivityRepository waterActivityRepository =new WaterActivityRepository();

    public void intiCheckPayment(Map<String, String> request) {
        checkPaymentMutableLiveData = waterActivityRepository.getCheckPayment(request);
    }

    /**
     * Returns null until intiCheckPayment has run; each later call replaces the reference returned
     * here.
     */
    public MutableLiveData<WaterActivityModel.CheckPayment> getCheckPaymentData() {
        return checkPaymentMutableLiveData;
    }
}
