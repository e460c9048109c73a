/*
 * Backs the landline payment screen with three results: amount, service code and payment check.
 * Each init sends a parameter map to the shared repository and stores the LiveData returned, and
 * each getter returns that field, or null until its init has run. Running an init again replaces
 * the stored reference, so observers attached earlier do not receive results from the new request.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.NTCActivityModel;
import com.landania.nepalekart.Repository.NTCActivityRepository;

import java.util.Map;

public class NTCActivityViewModel extends ViewModel {

    NTCActivityRepository ntcActivityRepository = new NTCActivityRepository();
    private MutableLiveData<NTCActivityModel.LandLineAmount> landLineAmountMutableLiveData;
    private MutableLiveData<NTCActivityModel.ServiceCode> serviceCodeMutableLiveData;
    private MutableLiveData<NTCActivityModel.CheckPayment> checkPaymentMutableLiveData;

    public void intiLandLineAmount(Map<String, String> map) {

        landLineAmountMutableLiveData = ntcActivityRepository.getLandlineAmount(map);
    }

    public MutableLiveData<NTCActivityModel.LandLineAmount> getLandLineAmountData() {
        return landLineAmountMutableLiveData;
    }

    public void intiLandLineServiceCode(Map<String, String> map) {

        serviceCodeMutableLiveData = ntcActivityRepository.getLandlineServiceCode(map);
    }

    public MutableLiveData<NTCActivityModel.ServiceCode> getLandlineServiceCodeData() {
        return serviceCodeMutableLiveData;
    }

    /**
     * Only this field changes; the amount and service code results stay as they were.
     */
    public void intiLandlineCheckPayment(Map<String, String> map) {

        checkPaymentMutableLiveData = ntcActivityRepository.getLandlineCheckPayment(map);
    }

    public MutableLiveData<NTCActivityModel.CheckPayment> getLandlineCheckPaymentData() {
        return checkPaymentMutableLiveData;
    }
}
