/*
 * Fetches mobile recharge amounts by passing a parameter map to its own repository instance and
 * keeps the returned LiveData; getReposLiveData returns null until init runs, and each init
 * replaces the stored result.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.MobileRechargeActivityModel;
import com.landania.nepalekart.Repository.MobileRechargeActivityRepository;

import java.util.Map;

public class MobileRechargeActivityAmountViewModel extends ViewModel {
    MobileRechargeActivityRepository mobileRechargeActivityRepository = new MobileRechargeActivityRepository();
    MutableLiveData<MobileRechargeActivityModel.MobileAmount> data;
    public void init(Map<String,String> map){
        data = mobileRechargeActivityRepository.getRechargeAmount(map);
    }
    public MutableLiveData<MobileRechargeActivityModel.MobileAmount> getReposLiveData(){
        return data;
    }
}
