/*
 * Holds the LiveData for two notification requests, the unread list and reading one specific
 * notification, both fetched through one repository created with the ViewModel. Each init call
 * hands its map to the repository and stores the LiveData it returns. The matching getter returns
 * that stored object, or null if its init has not yet run, so callers init first and then observe.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.NotificationActivityModel;
import com.landania.nepalekart.Repository.NotificationActivityRepository;

import java.util.Map;

public class NotificationActivityViewModel extends ViewModel {
    private MutableLiveData<NotificationActivityModel.UnreadNotification> unreadNotificationMutableLiveData;

    NotificationActivityRepository notificationActivityRepository = new NotificationActivityRepository();

    /**
     * Each call replaces the stored reference; if the repository returns a new object, observers
     * on the earlier one do not see this request's result.
     */
    public void initUnreadNotification(Map<String, String> request) {
        unreadNotificationMutableLiveData= notificationActivityRepository.getUnreadNotification(request);
    }

    public MutableLiveData<NotificationActivityModel.UnreadNotification> getUnreadNotificationData() {

        return unreadNotificationMutableLiveData;
    }
    private MutableLiveData<NotificationActivityModel.ReadNotification> readNotificationMutableLiveData;

    public void initReadSpecificNotification(Map<String, String> request) {
        readNotificationMutableLiveData= notificationActivityRepository.getReadSpecificNotification(request);
    }

    public MutableLiveData<NotificationActivityModel.ReadNotification> getReadSpecificNotificationData() {

        return readNotificationMutableLiveData;
    }
}
