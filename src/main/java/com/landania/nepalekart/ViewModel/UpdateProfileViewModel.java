/*
 * Covers three profile requests through UpdateProfileRepository: a multipart profile update with
 * an avatar file, an address update and loading profile details. Each init stores the repository's
 * LiveData in its own field, and the matching getter returns it, or null before that init runs.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.UpdateProfileModel;
import com.landania.nepalekart.Repository.UpdateProfileRepository;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateProfileViewModel extends ViewModel {
    private MutableLiveData<UpdateProfileModel.UpdateProfile> updateProfileMutableLiveData;

    private MutableLiveData<UpdateProfileModel.UpdateProfile> updateAddressMutableLiveData;

    private MutableLiveData<UpdateProfileModel.ProfileDetails> profileDetailsMutableLiveData;

    private UpdateProfileRepository updateProfileRepository=new UpdateProfileRepository();

    /**
     * Takes OkHttp multipart pieces rather than a map: the token and address as RequestBody values
     * and the avatar as a MultipartBody.Part, passed through in that order to getUpdateProfile.
     */
    public void initUpdateProfile(RequestBody token, RequestBody address,
                                           MultipartBody.Part avatar) {
        updateProfileMutableLiveData = updateProfileRepository.getUpdateProfile(token,address,avatar);
    }

    public MutableLiveData<UpdateProfileModel.UpdateProfile> getUpdateProfileData() {
        return updateProfileMutableLiveData;
    }

    /**
     * Yields the same UpdateProfile type as the profile update but into a separate field, so an
     * address change does not replace the result observed for the avatar update.
     */
    public void initUpdateAddress(Map<String, String> requestmap) {
        updateAddressMutableLiveData = updateProfileRepository.getUpdateAddress(requestmap);
    }

    public MutableLiveData<UpdateProfileModel.UpdateProfile> getUpdateAddressData() {
        return updateAddressMutableLiveData;
    }

    public void initProfileDetails(Map<String, String> requestmap) {
        profileDetailsMutableLiveData = updateProfileRepository.getProfileDetails(requestmap);
    }

    public MutableLiveData<UpdateProfileModel.ProfileDetails> getProfileDetailsData() {
        return profileDetailsMutableLiveData;
    }
}
