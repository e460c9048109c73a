/*
 * Handles two support requests through one repository: reading ticket status, typed as
 * SupportTicketActivityModel, and creating a ticket, typed as ComplaintActivityModel. Each init
 * stores the repository's LiveData in its own field for the matching getter. That getter returns
 * null until its init runs.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.ComplaintActivityModel;
import com.landania.nepalekart.Model.SupportTicketActivityModel;
import com.landania.nepalekart.Repository.SupportTicketActivityRepository;

import java.util.Map;

public class SupportTicketActivityViewModel extends ViewModel {
    private MutableLiveData<SupportTicketActivityModel> supportTicketStatusMutableLiveData ;

    SupportTicketActivityRepository supportTicketActivityRepository = new SupportTicketActivityRepository();

    public void initSupportTicketStatus(Map<String, String> request) {
        supportTicketStatusMutableLiveData = supportTicketActivityRepository.getSupportTicketStatus(request);
    }

    public MutableLiveData<SupportTicketActivityModel> getSupportTicketStatusData() {
        return supportTicketStatusMutableLiveData;
    }

    private MutableLiveData<ComplaintActivityModel> complaintActivityModelMutableLiveData;

    /**
     * Fills the ComplaintActivityModel field, not the status field, so a later status request
     * leaves this result in place.
     */
    public void initSupportTicket(Map<String, String> request) {
        complaintActivityModelMutableLiveData = supportTicketActivityRepository.getSupportTicket(request);
    }

    public MutableLiveData<ComplaintActivityModel> getSupportTicketData() {
        return complaintActivityModelMutableLiveData;
    }
}
