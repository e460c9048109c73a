/*
 * Backs the KYC screen with two results: a KYC update sent as multipart form parts and a KYC
 * details lookup sent as a parameter map. Each init stores the LiveData that its repository call
 * returns, and each getter returns it, or null before that init has run.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.KycActivityModel;
import com.landania.nepalekart.Repository.KycActivityRepository;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class KycActivityViewModel extends ViewModel {

    private KycActivityRepository kycActivityRepository =new KycActivityRepository();
    private MutableLiveData<KycActivityModel.UpdateKyc> updateKycMutableLiveData;
    private MutableLiveData<KycActivityModel.KycDetails> kycDetailsMutableLiveData;

    /**
     * Text fields arrive as RequestBody parts and the two ID photos as MultipartBody.Part values,
     * and all six go to the repository in the same order.
     */
    public void initUpdateKyc(RequestBody currentAddress, RequestBody dob, RequestBody profile, RequestBody token, MultipartBody.Part idfrontPhoto, MultipartBody.Part idbackPhoto) {

        updateKycMutableLiveData = kycActivityRepository.geUpdateKyc(currentAddress,dob,profile,token,idfrontPhoto,idbackPhoto);

    }

    public MutableLiveData<KycActivityModel.UpdateKyc> getUpdateKycData() {
        return updateKycMutableLiveData;
    }

    public void initKycDetails(Map<String, String> map) {

        kycDetailsMutableLiveData = kycActivityRepository.getKycDetails(map);
    }

    public MutableLiveData<KycActivityModel.KycDetails> getKycDetailsData() {
        return kycDetailsMutableLiveData;
    }
}
