/*
 * Serves three transaction-history lists from one HistoryRepository: the full history, a filtered
 * history and pending transactions. All three are typed HistoryModel.TransactionHistory but kept
 * in separate fields. Applying a filter or loading pending items therefore does not replace the
 * LiveData observed for the plain history. Each getter returns null until its own init has run.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Repository.HistoryRepository;

import java.util.Map;

public class TransactionActivityViewModel extends ViewModel {
    private MutableLiveData<HistoryModel.TransactionHistory> transactionHistoryMutableLiveData;
    private MutableLiveData<HistoryModel.TransactionHistory> dataFilter;

    HistoryRepository historyRepository=new HistoryRepository();

    public void initTransactionHistory(Map<String, String> request) {
        transactionHistoryMutableLiveData= historyRepository.getTransactionHistory(request);
    }

    public MutableLiveData<HistoryModel.TransactionHistory> getTransactionHistoryData() {

        return transactionHistoryMutableLiveData;
    }

    /**
     * Stores into dataFilter, unlike the passbook ViewModel, where the filtered and plain results
     * share one field.
     */
    public void initTransactionFilterHistory(Map<String, String> request) {
        dataFilter= historyRepository.getTransactionFilterHistory(request);
    }

    public MutableLiveData<HistoryModel.TransactionHistory> getTransactionFilterHistoryData() {
        return dataFilter;
    }

    private MutableLiveData<HistoryModel.TransactionHistory> pendingTransactionHistoryMutableLiveData;

    /**
     * Writes its own pending field, leaving the plain and filtered results untouched.
     */
    public void initPendingTransactionHistory(Map<String, String> request) {
        pendingTransactionHistoryMutableLiveData= historyRepository.getPendingTransactionHistory(request);
    }

    public MutableLiveData<HistoryModel.TransactionHistory> getPendingTransactionHistoryData() {
        return pendingTransactionHistoryMutableLiveData;
    }
}
