/*
 * Sends the contact-us parameter map to its repository and keeps the returned LiveData for the
 * screen to observe; getContactusData returns null until intiContactus has run, and each call
 * replaces the stored reference.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.ContactusActivityModel;
import com.landania.nepalekart.Repository.ContactusActivityRepository;

import java.util.Map;

public class ContactusActivityViewModel extends ViewModel {

    private ContactusActivityRepository contactusActivityRepository = new ContactusActivityRepository();
    private MutableLiveData<ContactusActivityModel> contactusActivityModelMutableLiveData;

    public void intiContactus(Map<String, String> map) {

        contactusActivityModelMutableLiveData = contactusActivityRepository.getContactus(map);

    }

    public MutableLiveData<ContactusActivityModel> getContactusData() {
        return contactusActivityModelMutableLiveData;
    }
}
