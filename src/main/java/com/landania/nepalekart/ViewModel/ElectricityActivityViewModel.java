/*
 * Backs the electricity payment screen with three request results: office code, service code and
 * payment check. Each init sends a parameter map to the one shared repository and keeps the
 * returned LiveData, and each getter returns it, or null before that init has run. Calling an init
 * again replaces the stored LiveData, so observers should attach after the latest init.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.Repository.ElectricityActivityRepository;

import java.util.Map;

public class ElectricityActivityViewModel extends ViewModel {

    ElectricityActivityRepository electricityActivityRepository = new ElectricityActivityRepository();
    private MutableLiveData<ElectricityActivityModel.OfficeCode> officeCodeMutableLiveData;
    private MutableLiveData<ElectricityActivityModel.ServiceCode> serviceCodeMutableLiveData;
    private MutableLiveData<ElectricityActivityModel.CheckPayment> checkPaymentMutableLiveData;

    /**
     * Fills only the office code field; the service code and payment fields stay as they were.
     */
    public void intiOfficeCodet(Map<String, String> map) {

        officeCodeMutableLiveData = electricityActivityRepository.getOfficeCode(map);
    }

    public MutableLiveData<ElectricityActivityModel.OfficeCode> getOfficeCodeData() {
        return officeCodeMutableLiveData;
    }


    public void intiElectricityServiceCode(Map<String, String> map) {

        serviceCodeMutableLiveData = electricityActivityRepository.getElectricityServiceCode(map);
    }

    public MutableLiveData<ElectricityActivityModel.ServiceCode> getElectricityServiceCodeData() {
        return serviceCodeMutableLiveData;
    }
    public void intiElectricityCheckPayment(Map<String, String> map) {

        checkPaymentMutableLiveData = electricityActivityRepository.getElectricityCheckPayment(map);
    }

    public MutableLiveData<ElectricityActivityModel.CheckPayment> getElectricityCheckPaymentData() {
        return checkPaymentMutableLiveData;
    }
}
