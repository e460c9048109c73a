/*
 * Drives the recharge-card flow through three repository requests: the card amounts, the card
 * service code and the payment check. Each inti method stores the LiveData the repository returns
 * in its own field, and the matching getter returns it. Every getter yields null until its own
 * inti has run.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.RechargeCardActivityModel;
import com.landania.nepalekart.Repository.RechargeCardActivityRepository;

import java.util.Map;

public class RechargeCardActivityViewModel extends ViewModel {
    /**
     * Package-private like the other two LiveData fields, so classes in this package can read or
     * replace it without going through intiCardAmount.
     */
    MutableLiveData<RechargeCardActivityModel.CardAmount> cardAmountMutableLiveData;

    RechargeCardActivityRepository rechargeCardActivityRepository = new RechargeCardActivityRepository();

    public void intiCardAmount(Map<String, String> request) {
        cardAmountMutableLiveData = rechargeCardActivityRepository.getCardAmount(request);
    }

    public MutableLiveData<RechargeCardActivityModel.CardAmount> getCardAmountData() {
        return cardAmountMutableLiveData;
    }

    MutableLiveData<RechargeCardActivityModel.ServiceCode> serviceCodeMutableLiveData;

    public void intiCardServiceCode(Map<String, String> request) {
        serviceCodeMutableLiveData = rechargeCardActivityRepository.getCardServiceCode(request);
    }

    public MutableLiveData<RechargeCardActivityModel.ServiceCode> getCardServiceCodeData() {
        return serviceCodeMutableLiveData;
    }

    MutableLiveData<RechargeCardActivityModel.CheckPayment> checkPaymentMutableLiveData;

    /**
     * Calls the repository's getCardCheckPayment; its result is read back through
     * getCardCheckPaymentData.
     */
    public void intiCardRecharge(Map<String, String> request) {
        checkPaymentMutableLiveData = rechargeCardActivityRepository.getCardCheckPayment(request);
    }

    public MutableLiveData<RechargeCardActivityModel.CheckPayment> getCardCheckPaymentData() {
        return checkPaymentMutableLiveData;
    }
}
