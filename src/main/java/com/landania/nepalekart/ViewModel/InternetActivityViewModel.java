/*
 * Backs the internet payment screen with four request results: service code, package check, and a
 * payment check in two forms, with and without a package. Each init passes a parameter map to the
 * shared repository and stores the LiveData it returns, and each getter returns that field, which
 * is null until its init has run. The with-package and without-package payment results sit in
 * separate fields, so starting one leaves the other's last result in place.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.InternetActivityModel;
import com.landania.nepalekart.Repository.InternetActivityRepository;

import java.util.Map;

public class InternetActivityViewModel extends ViewModel {

    InternetActivityRepository internetActivityRepository = new InternetActivityRepository();
    private MutableLiveData<InternetActivityModel.CheckPackage> checkPackageMutableLiveData;
    private MutableLiveData<InternetActivityModel.CheckPaymentWithoutPackage> checkPaymentWithoutPackageMutableLiveData;
    private MutableLiveData<InternetActivityModel.CheckPaymentWithPackage> checkPaymentWithPackageMutableLiveData;
    private MutableLiveData<InternetActivityModel.ServiceCode> serviceCodeMutableLiveData;


    public void intiInternetServiceCode(Map<String, String> map) {

        serviceCodeMutableLiveData = internetActivityRepository.getInternetServiceCode(map);
    }

    public MutableLiveData<InternetActivityModel.ServiceCode> getInternetServiceCodeData() {
        return serviceCodeMutableLiveData;
    }

    public void intiInternetCheckPackage(Map<String, String> map) {

        checkPackageMutableLiveData = internetActivityRepository.getInternetCheckPackage(map);
    }

    public MutableLiveData<InternetActivityModel.CheckPackage> getInternetCheckPackageData() {
        return checkPackageMutableLiveData;
    }

    /**
     * Kept apart from the with-package request: observers of
     * getInternetCheckPaymentWithPackageData do not see this result.
     */
    public void intiInternetCheckPaymentWithoutPackage(Map<String, String> map) {

        checkPaymentWithoutPackageMutableLiveData = internetActivityRepository.getInternetCheckPaymentWithoutPackage(map);
    }

    public MutableLiveData<InternetActivityModel.CheckPaymentWithoutPackage> getInternetCheckPaymentWithoutPackageData() {
        return checkPaymentWithoutPackageMutableLiveData;
    }
    public void intiInternetCheckPaymentWithPackage(Map<String, String> map) {

        checkPaymentWithPackageMutableLiveData = internetActivityRepository.getInternetCheckPaymentWithPackage(map);
    }

    public MutableLiveData<InternetActivityModel.CheckPaymentWithPackage> getInternetCheckPaymentWithPackageData() {
        return checkPaymentWithPackageMutableLiveData;
    }

}
