/*
 * Backs the dish TV recharge screen with four separate request results: recharge amount, service
 * code, package check and payment check. Each init passes the caller's map to the one repository
 * created with this ViewModel and stores the LiveData returned, and the paired getter returns that
 * field, or null if its init has not yet run. The four fields do not depend on each other here, so
 * the init calls can come in any order, but every call replaces the earlier reference for its own
 * field.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.DishTvRechargeActivityModel;
import com.landania.nepalekart.Repository.DishTvRechargeActivityRepository;

import java.util.Map;

public class DishTvRechargeActivityViewModel extends ViewModel {

    /**
     * Created by the field initializer, so it exists before any init method can run.
     */
    DishTvRechargeActivityRepository dishTvRechargeActivityRepository = new DishTvRechargeActivityRepository();
    private MutableLiveData<DishTvRechargeActivityModel.DishTvRechargeAmount> dishTvRechargeAmountMutableLiveData;
    private MutableLiveData<DishTvRechargeActivityModel.ServiceCode> serviceCodeMutableLiveData;
    private MutableLiveData<DishTvRechargeActivityModel.CheckPackage> checkPackageMutableLiveData;
    private MutableLiveData<DishTvRechargeActivityModel.CheckPayment> checkPaymentMutableLiveData;

    public void intiDishTvRechargeAmount(Map<String, String> map) {

        dishTvRechargeAmountMutableLiveData = dishTvRechargeActivityRepository.getDishTvRechargeAmount(map);
    }

    public MutableLiveData<DishTvRechargeActivityModel.DishTvRechargeAmount> getDishTvRechargeAmountData() {
        return dishTvRechargeAmountMutableLiveData;
    }


    public void intiDishTvRechargeServiceCode(Map<String, String> map) {

        serviceCodeMutableLiveData = dishTvRechargeActivityRepository.getDishTvRechargeServiceCode(map);
    }

    public MutableLiveData<DishTvRechargeActivityModel.ServiceCode> getDishTvRechargeServiceCodeData() {
        return serviceCodeMutableLiveData;
    }

    public void intiDishTvRechargeCheckPackage(Map<String, String> map) {

        checkPackageMutableLiveData = dishTvRechargeActivityRepository.getDishTvRechargeCheckPackage(map);
    }

    public MutableLiveData<DishTvRechargeActivityModel.CheckPackage> getDishTvRechargeCheckPackageData() {
        return checkPackageMutableLiveData;
    }

    /**
     * Running the payment check again drops the reference to the previous result.
     */
    public void intiDishTvRechargeCheckPayment(Map<String, String> map) {

        checkPaymentMutableLiveData = dishTvRechargeActivityRepository.getDishTvRechargeCheckPayment(map);
    }

    public MutableLiveData<DishTvRechargeActivityModel.CheckPayment> getDishTvRechargeCheckPaymenteData() {
        return checkPaymentMutableLiveData;
    }
}
