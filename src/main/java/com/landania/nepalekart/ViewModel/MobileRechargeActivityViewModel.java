/*
 * Backs the mobile recharge screen with three results: operator lookup, service code and payment
 * check. The operator lookup takes only the phone number string, while the other two take a
 * parameter map. Each init stores the LiveData the repository returns, and each getter returns it,
 * or null before its init has run. Calling an init again replaces the stored reference.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.MobileRechargeActivityModel;
import com.landania.nepalekart.Repository.MobileRechargeActivityRepository;

import java.util.Map;

public class MobileRechargeActivityViewModel extends ViewModel {

    /**
     * Each ViewModel creates its own repository, so this instance is separate from the one in the
     * amount ViewModel.
     */
    MobileRechargeActivityRepository mobileRechargeActivityRepository = new MobileRechargeActivityRepository();

    MutableLiveData<MobileRechargeActivityModel.MobileOperator> mobileOperatorMutableLiveData;

    MutableLiveData<MobileRechargeActivityModel.ServiceCode> serviceCodeMutableLiveData;

    MutableLiveData<MobileRechargeActivityModel.CheckPayment> checkPaymentMutableLiveData;

    public void initOperator(String number){
        mobileOperatorMutableLiveData = mobileRechargeActivityRepository.getMobileOperator(number);
    }
    public MutableLiveData<MobileRechargeActivityModel.MobileOperator> getOperatorLiveData(){
        return mobileOperatorMutableLiveData;
    }

    public void initServiceCode(Map<String,String> map){
        serviceCodeMutableLiveData = mobileRechargeActivityRepository.getServiceCode(map);
    }
    public MutableLiveData<MobileRechargeActivityModel.ServiceCode> getServiceCodeLiveData(){
        return serviceCodeMutableLiveData;
    }

    public void initCheckPayment(Map<String,String> map){
        checkPaymentMutableLiveData = mobileRechargeActivityRepository.getCheckPayment(map);
    }
    public MutableLiveData<MobileRechargeActivityModel.CheckPayment> getCheckPaymentLiveData(){
        return checkPaymentMutableLiveData;
    }
}
