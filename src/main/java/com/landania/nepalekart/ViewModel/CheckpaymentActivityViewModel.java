/*
 * Holds five independent request results for the payment-check screen: updating an IP, updating an
 * activity, and applying, fetching and removing a coupon code. Each pair works the same way: an
 * init method hands the caller's parameter map to one shared repository and stores the LiveData it
 * returns, and the matching getter returns that stored reference. A getter returns null until its
 * init has run, so the screen must call init first. Every init call replaces the stored LiveData,
 * so an observer attached to the earlier one does not see results from the new request.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Repository.CheckpaymentActivityRepository;

import java.util.Map;

public class CheckpaymentActivityViewModel extends ViewModel {

    /**
     * One repository instance serves all five requests for the lifetime of this ViewModel.
     */
    CheckpaymentActivityRepository checkpaymentActivityRepository = new CheckpaymentActivityRepository();
    private MutableLiveData<CheckpaymentActivityModel.UpdateIP> updateIPMutableLiveData;
    private MutableLiveData<CheckpaymentActivityModel.UpdateActivity> updateActivityMutableLiveData;
    private MutableLiveData<CheckpaymentActivityModel.ApplyCouponCode> applyCouponCodeMutableLiveData;
    private MutableLiveData<CheckpaymentActivityModel.GetCouponCode> getCouponCodeMutableLiveData;
    private MutableLiveData<CheckpaymentActivityModel.RemoveCouponCode> removeCouponCodeMutableLiveData;

    public void initUpdateIP(Map<String, String> map) {
        updateIPMutableLiveData = checkpaymentActivityRepository.getUpdateIP(map);
    }

    public MutableLiveData<CheckpaymentActivityModel.UpdateIP> getUpdateIPData() {
        return updateIPMutableLiveData;
    }

    public void initUpdateActivity(Map<String, String> map) {
        updateActivityMutableLiveData = checkpaymentActivityRepository.getUpdateActivity(map);
    }

    public MutableLiveData<CheckpaymentActivityModel.UpdateActivity> getUpdateActivityData() {
        return updateActivityMutableLiveData;
    }


    /**
     * A second call drops the reference to the earlier coupon result and stores the new one.
     */
    public void initApplyCouponCode(Map<String, String> map) {
        applyCouponCodeMutableLiveData = checkpaymentActivityRepository.getApplyCouponCode(map);
    }

    public MutableLiveData<CheckpaymentActivityModel.ApplyCouponCode> getApplyCouponCodeData() {
        return applyCouponCodeMutableLiveData;
    }


    public void initGetCouponCode(Map<String, String> map) {
        getCouponCodeMutableLiveData = checkpaymentActivityRepository.getCouponCode(map);
    }

    public MutableLiveData<CheckpaymentActivityModel.GetCouponCode> getGetCouponCodeData() {
        return getCouponCodeMutableLiveData;
    }


    public void initRemoveCouponCode(Map<String, String> map) {
        removeCouponCodeMutableLiveData = checkpaymentActivityRepository.getRemoveCouponCode(map);
    }

    public MutableLiveData<CheckpaymentActivityModel.RemoveCouponCode> getRemoveCouponCodeData() {
        return removeCouponCodeMutableLiveData;
    }

}
