/*
 * Keeps one LiveData for passbook history, filled by either the plain or the filtered repository
 * request, and null until one of them has run.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Repository.HistoryRepository;

import java.util.Map;

public class PassbookActivityViewModel extends ViewModel {
    private MutableLiveData<HistoryModel.PassbookHistory> data;

    HistoryRepository historyRepository=new HistoryRepository();

    public void initPassbookHistory(Map<String, String> request) {
        data= historyRepository.getPassbookHistory(request);
    }

    /**
     * Writes the same field as initPassbookHistory, so getPassbookHistoryData returns whichever of
     * the two ran last; an observer on an earlier object sees only that earlier request's result
     * if the repository returns a new object.
     */
    public void initPassbookFilterHistory(Map<String, String> request) {
        data= historyRepository.getPassbookFilterHistory(request);
    }
    public MutableLiveData<HistoryModel.PassbookHistory> getPassbookHistoryData() {

        return data;
    }
}
