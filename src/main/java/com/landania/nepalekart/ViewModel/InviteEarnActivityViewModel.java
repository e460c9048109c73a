/*
 * Fetches a referral code by passing a parameter map to its repository and keeps the returned
 * LiveData; getReferralCodeData returns null until initReferralCode has run, and each new call
 * replaces the stored reference.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.InviteEarnActivityModel;
import com.landania.nepalekart.Repository.InviteEarnActivityRepository;

import java.util.Map;

public class InviteEarnActivityViewModel extends ViewModel {

    InviteEarnActivityRepository inviteEarnActivityRepository = new InviteEarnActivityRepository();
    private MutableLiveData<InviteEarnActivityModel> inviteEarnActivityModelMutableLiveData;

    public void initReferralCode(Map<String, String> map) {

        inviteEarnActivityModelMutableLiveData = inviteEarnActivityRepository.getReferralCode(map);
    }

    public MutableLiveData<InviteEarnActivityModel> getReferralCodeData() {
        return inviteEarnActivityModelMutableLiveData;
    }
}
