/*
 * Fetches order history through the repository on initOrderHistory and exposes the returned
 * LiveData through getOrderHistoryData, which is null until the first init.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Repository.HistoryRepository;

import java.util.Map;

public class OrderhistoryActivityViewModel extends ViewModel {
    private MutableLiveData<HistoryModel.OrderHistory> data;

    HistoryRepository historyRepository=new HistoryRepository();

    /**
     * Each call replaces the stored reference, so observe the getter's result after the latest
     * call.
     */
    public void initOrderHistory(Map<String, String> request) {
        data= historyRepository.getOrderHistory(request);
    }

    public MutableLiveData<HistoryModel.OrderHistory> getOrderHistoryData() {

        return data;
    }
}
