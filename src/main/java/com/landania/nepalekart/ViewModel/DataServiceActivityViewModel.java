/*
 * Keeps two request results, a payment check and a package check, each built by passing a
 * parameter map to one shared repository and stored until its getter is read. Each getter returns
 * null before its init runs, and each init replaces the earlier LiveData, so observers must attach
 * again after re-initializing.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.DataServiceActivityModel;
import com.landania.nepalekart.Repository.DataServiceActivityRepository;

import java.util.Map;

public class DataServiceActivityViewModel extends ViewModel {

    DataServiceActivityRepository dataServiceActivityRepository =new DataServiceActivityRepository();
    MutableLiveData<DataServiceActivityModel.CheckPayment> checkPaymentMutableLiveData;
    MutableLiveData<DataServiceActivityModel.CheckPackage> packageMutableLiveData;
    public void initCheckPayment(Map<String,String> map){
        checkPaymentMutableLiveData=dataServiceActivityRepository.getCheckPayment(map);
    }
    public MutableLiveData<DataServiceActivityModel.CheckPayment> getCheckPaymentLiveData(){
        return checkPaymentMutableLiveData;
    }
    public void initCheckPackage(Map<String,String> map){
        packageMutableLiveData=dataServiceActivityRepository.getCheckPackage(map);
    }
    public MutableLiveData<DataServiceActivityModel.CheckPackage> getCheckPackageLiveData(){
        return packageMutableLiveData;
    }
}
