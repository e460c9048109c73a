/*
 * Lists the signed-in member's unread notifications and marks one as read when its row is tapped.
 * The session token read in onCreate goes into every request through tokenParams.
 * loadNotifications fetches the unread list and sets a new adapter on it. markRead sends the
 * tapped notification's id and, on success, calls loadNotifications again so the list is rebuilt
 * from the server. The notifications field holds the list last shown, and markRead indexes it by
 * row position, so it must match the adapter's data.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Adapter.NotificationRecyclerViewDataAdapter;
import com.landania.nepalekart.Model.NotificationActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.NotificationActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's unread notifications, with or without an image. Tapping one marks it read, and the
 * list is fetched again without it.
 */
public class NotificationActivity extends CommonActivity {
    private RecyclerView recyclerView;
    private NotificationActivityViewModel viewModel;
    /**
     * This is the list given to the current adapter, and markRead looks up ids in it by row
     * position, so it is replaced together with the adapter.
     */
    private List<NotificationActivityModel.UnreadNotification.UnreadData> notifications;
    /**
     * Read once from the session in onCreate and sent with every request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager = new SessionManager(getApplication());
        token = sessionManager.getUserDetails().get("token");
        viewModel = new ViewModelProvider(this).get(NotificationActivityViewModel.class);
        recyclerView = findViewById(R.id.notification_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter sets no click listener on its rows, so each row gets one as it appears.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // getChildAdapterPosition returns NO_POSITION for a row that has no
                        // current adapter position, and markRead ignores that value.
                        markRead(recyclerView.getChildAdapterPosition(row));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        loadNotifications();
    }

    /**
     * A new mutable map is built on each call, so markRead can add the notification id without
     * affecting the load request.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    private void loadNotifications() {
        viewModel.initUnreadNotification(tokenParams());
        viewModel.getUnreadNotificationData().observe(this, new Observer<NotificationActivityModel.UnreadNotification>() {
            @Override
            public void onChanged(NotificationActivityModel.UnreadNotification unread) {
                // Only the exact string "false" means success. On any other value the list and
                // adapter stay as they were, and the message is shown.
                if ("false".equals(unread.getError())) {
                    notifications = unread.getData();
                    // Each load sets a new adapter instead of notifying the old one, so the rows
                    // shown and the notifications field always hold the same list.
                    recyclerView.setAdapter(new NotificationRecyclerViewDataAdapter(NotificationActivity.this, notifications));
                } else {
                    showError(unread.getMessage());
                }
            }
        });
    }

    private void markRead(int position) {
        // A row that is being removed or laid out has no known position. Without this check, get
        // would be called with NO_POSITION (-1) and throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Map<String, String> params = tokenParams();
        // Example: tapping the third row sends the id of notifications.get(2) together with the
        // token.
        params.put("notification_id", notifications.get(position).getId());
        viewModel.initReadSpecificNotification(params);
        viewModel.getReadSpecificNotificationData().observe(this, new Observer<NotificationActivityModel.ReadNotification>() {
            @Override
            public void onChanged(NotificationActivityModel.ReadNotification read) {
                if ("false".equals(read.getError())) {
                    MDToast.makeText(NotificationActivity.this, read.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    // Fetching again drops the notification just read, because the request asks
                    // only for unread ones.
                    loadNotifications();
                } else {
                    showError(read.getMessage());
                }
            }
        });
    }
}
