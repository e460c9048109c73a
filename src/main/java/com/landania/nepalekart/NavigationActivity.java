/*
 * Runs the app's home screen: a navigation drawer and bottom bar that open other screens, a grid
 * of utility services, an auto-scrolling image slider, a horizontal course list, the wallet
 * balance and a profile header. onCreate copies the signed-in user's details from SessionManager
 * into fields, wires the click listeners, and then starts the slider, course and wallet loads
 * through ViewModels, whose LiveData callbacks fill the views on the main thread. A profile
 * picture is picked from the gallery in selectImageOption, comes back through onActivityResult and
 * is sent as multipart parts through UpdateProfileViewModel. The Volley-based methods post form
 * fields directly and parse their JSON replies by hand. Guarded buttons share one click timestamp,
 * and onDestroy cancels the slider's Timer thread.
 */
package com.landania.nepalekart;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.landania.nepalekart.Adapter.HorizontalAdapter;
import com.landania.nepalekart.Adapter.RecyclerItemClickListener;
import com.landania.nepalekart.Adapter.UtilityRecyclerViewDataAdapter;
import com.landania.nepalekart.Adapter.ViewPagerAdapter;
import com.landania.nepalekart.Model.BottomNavigationViewHelper;
import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.ProductBO;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.Model.SliderUtils;
import com.landania.nepalekart.Model.UpdateProfileModel;
import com.landania.nepalekart.View.AccountActivity;
import com.landania.nepalekart.View.AddMoneyActivity;
import com.landania.nepalekart.View.CABookActivity;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.View.ComplaintActivity;
import com.landania.nepalekart.View.ContactusActivity;
import com.landania.nepalekart.View.InviteEarnActivity;
import com.landania.nepalekart.View.KycActivity;
import com.landania.nepalekart.View.NotificationActivity;
import com.landania.nepalekart.View.CustomVolleyRequest;
import com.landania.nepalekart.View.OrderhistoryActivity;
import com.landania.nepalekart.View.PassbookActivity;
import com.landania.nepalekart.View.ResetPasswordActivity;
import com.landania.nepalekart.View.SideLinkHomeActivity;
import com.landania.nepalekart.View.SupportTicketActivity;
import com.landania.nepalekart.View.TransactionActivity;
import com.landania.nepalekart.View.UtilityRecyclerViewItem;
import com.landania.nepalekart.ViewModel.NavigationActivityCoursesViewModel;
import com.landania.nepalekart.ViewModel.NavigationActivityViewModel;
import com.landania.nepalekart.ViewModel.NavigationActivityWalletViewModel;
import com.landania.nepalekart.ViewModel.PaymentActivityViewModel;
import com.landania.nepalekart.ViewModel.UpdateProfileViewModel;
import com.landania.nepalekart.util.VolleyMultipartRequest;
import com.squareup.picasso.Picasso;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import outlander.showcaseview.ShowcaseViewBuilder;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

/**
 * Home screen activity. It is also the drawer's item listener, so onNavigationItemSelected
 * receives taps on navigationView's menu once onCreate registers this activity.
 */
public class NavigationActivity extends CommonActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate. uploadImage later replaces it with a new queue and clears that queue's
     * cache after a successful upload.
     */
    RequestQueue requestQueue;
    /**
     * Index of the next slider page to show. Only the Handler-posted runnables read and advance
     * it, on the main thread, and they reset it to 0 when it reaches the slider count.
     */
    int currentPage = 0;
    JSONArray jsonArray;
    JSONObject jsonObject;
    ImageButton toggle;
    private RecyclerView recyclerView;
    HorizontalAdapter horizontalAdapter;
    ViewPager viewpager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Slider auto-scroll timer. Each slider load schedules a new Timer into this field, and
     * onDestroy cancels the one the field holds.
     */
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    String image, token;
    List<SliderUtils> sliderImg;
    List<ProductBO> productBOS, producttext;
    ViewPager viewPager;
    TextView txt_name;
    /**
     * Latest course list delivered to updateCourse. The item click listener reads it when the tap
     * happens, so a position maps into whichever list arrived last.
     */
    List<NavigationActivityModel.AllCourse.CourseData> courseDataList;
    TextView text_balance;
    TextView txt_email;
    TextView txt_wallet;
    String[] imagesName = {"", "", "", ""};
    SharedPreferences.Editor wallet_editor;
    ProgressDialog pdialog;
    /**
     * These four start as null and are filled from the SessionManager map in onCreate. The direct
     * Volley requests send user_id as their user_id form field.
     */
    String user_id = null;
    String member_email = null;
    String member_name = null;
    String member_contact = null;
    NavigationActivityViewModel navigationActivityViewModel;
    NavigationActivityCoursesViewModel activityCoursesViewModel;
    NavigationActivityWalletViewModel navigationActivityWalletViewModel;
    UpdateProfileViewModel updateProfileViewModel;
    PaymentActivityViewModel paymentActivityViewModel;
    SessionManager sessionManager;
    private Bitmap bitmap;
    SharedPreferences.Editor editor;
    NavigationView navigationView;
    Button btn_toggle;
    ImageView thumbnail;
    String dob, gender, address, current_address, profilepic;
    RequestQueue rq;
    /**
     * Non-null while the first-run tap-target sequence is showing. showNoAutoDismiss returns early
     * while it is set, and the prompt listeners set it back to null.
     */
    MaterialTapTargetSequence mFabPrompt;
    Button button_addMoney;
    ProgressDialog pdialog_wallet, pdialog_photo, pdialog_courses;
    boolean mPressedOnce = false;

    private String refreshedToken;
    private File outPutFile = null;
    /**
     * GALLERY_CODE is the request code that selectImageOption passes to startActivityForResult,
     * and onActivityResult matches on it.
     */
    private static final int CAMERA_CODE = 101, GALLERY_CODE = 201, CROPING_CODE = 301;
    // following is the variable for runtime permission.
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    // following is the variable for image update
    private Uri mImageCaptureUri;
    /**
     * Slider endpoint read by sendRequest. The reply is parsed as a JSON array whose objects carry
     * an image_url field.
     */
    String request_url = "https://www.webstore.example/api/appslider";
    private String KEY_IMAGE = "image";
    private String KEY_NAME = "filename";
    /**
     * Built once by initializeUtilityItemList and passed to the grid adapter in onCreate. It is
     * null before that.
     */
    private List<UtilityRecyclerViewItem> UtilityItemList = null;
    private static final String SHOWCASE_ID = "1";
    private View view;
    private ImageView[] dots;
    private int dotscount;
    private ArrayList<HashMap<String, String>> arraylist;
    /**
     * Shared debounce timestamp, in elapsedRealtime milliseconds, for each guarded tap on this
     * screen. A tap on one guarded control therefore blocks taps on any other guarded control for
     * one second. Because elapsedRealtime counts from boot, the starting value of 0 lets the first
     * tap through.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setTitle("Home");

        // This queue is kept in the field. The image upload path later replaces it with a fresh
        // one.
        requestQueue = Volley.newRequestQueue(this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer. syncState then shows the
        // icon that matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Stores the toolbar's first ImageButton child in the toggle field. The return value is
        // ignored because the tour reads the field, not the result.
        this.getDrawerView(toolbar);
        sessionManager = new SessionManager(getApplication());
        // Each value below comes from this map and is null if the session lacks that key.
        // profilepic must not be null, because userProfile calls equals on it.
        HashMap<String, String> user = sessionManager.getUserDetails();

        user_id = user.get("id");
        member_email = user.get("email");
        member_contact = user.get("member_contact");
        member_name = user.get("name");
        profilepic = user.get("profilepic");
        dob = user.get("dob");
        gender = user.get("gender");
        address = user.get("address");
        current_address = user.get("current_address");
        token = user.get("token");
        //utility services
        initializeUtilityItemList();
        // Turns on automatic Firebase token generation. getToken can still return null when no
        // token exists yet, and the direct course request sends whatever value is held at that
        // point.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        RecyclerView myview = findViewById(R.id.card_view_recycler_list);
        // Three columns, so the eight utility entries fill rows of 3, 3 and 2.
        myview.setLayoutManager(new GridLayoutManager(this, 3));
        // The list has to exist before this adapter is made, which is why
        // initializeUtilityItemList runs earlier in onCreate.
        myview.setAdapter(new UtilityRecyclerViewDataAdapter(this, UtilityItemList));
        ImageButton notificationButton = findViewById(R.id.notification);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NavigationActivity.this, NotificationActivity.class));
            }
        });
        btn_toggle = findViewById(R.id.home);
        button_addMoney = findViewById(R.id.button_addMoney);
        button_addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(NavigationActivity.this, AddMoneyActivity.class);
                startActivity(intent);
            }
        });
        ShowcaseViewBuilder.init(NavigationActivity.this);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // An absent key reads as false, so the tour appears only on the first launch. The flag is
        // then written with commit, which saves it synchronously before onCreate continues.
        if (!settings.getBoolean("firstTime", false)) {
            showNoAutoDismiss();

            // run your one time code
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();
        }
        navigationView = findViewById(R.id.nav_view);
        //the call back will be on this activity (NavigationActivity.this)
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView = findViewById(R.id.horizontal_recycler_view2);
        View tools = findViewById(R.id.wallet);
        // The header views sit inside the navigation view's first header, so they are looked up
        // through headerView rather than the activity layout. text_balance is in the main layout,
        // and updateWallet gives it the same text as txt_wallet.
        View headerView = navigationView.getHeaderView(0);
        txt_name = headerView.findViewById(R.id.txt_name);
        text_balance = findViewById(R.id.text_balance);
        txt_email = headerView.findViewById(R.id.txt_email);
        txt_wallet = headerView.findViewById(R.id.txt_wallet);

        thumbnail = headerView.findViewById(R.id.imageView);
        outPutFile = new File(Environment.getExternalStorageDirectory(), "appicon.png");

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // If any of the camera, read-storage or write-storage permissions is missing, the
                // check asks for them and returns false, and this tap opens nothing. The picker
                // opens only on a tap made once all three are granted.
                if (checkAndRequestPermissions()) {
                    selectImageOption();
                }

            }
        });
        // Singleton queue from CustomVolleyRequest. sendRequest adds to the same singleton through
        // addToRequestQueue.
        rq = CustomVolleyRequest.getInstance(this).getRequestQueue();
        sliderImg = new ArrayList<>();
        viewPager = findViewById(R.id.viewPager);
        // Starts observing slider data. updateSliders builds the pager and the auto-scroll timer
        // when data arrives.
        getSliders();
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                handleBottomNavigationItemSelected(menuItem);
                // Returning true marks the tapped item as selected, even for ids that
                // handleBottomNavigationItemSelected does not match.
                return true; // Consume the event
            }
        });
        TextView app_version_code = findViewById(R.id.app_version_code);
        String version = "4.0.14";
        app_version_code.setText(version);

        // The profile block in the header opens the account screen, behind the shared one-second
        // guard.
        LinearLayout llbadge = headerView.findViewById(R.id.llProfile);
        llbadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(NavigationActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        });

        // The transaction and add-money shortcuts in the header use the same shared timestamp, so
        // a tap on one also blocks the other for a second.
        LinearLayout llTrans = headerView.findViewById(R.id.llTrans);
        llTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(NavigationActivity.this, TransactionActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout llAddMoney = headerView.findViewById(R.id.llAddMoney);
        llAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(NavigationActivity.this, AddMoneyActivity.class);
                startActivity(intent);
            }
        });
        // The contact, logout and complaint buttons live in the action view of the nav_camera3
        // drawer item, not in the header. Each lookup therefore goes through that item's action
        // view, which must exist or findViewById has nothing to run on.
        Button button = MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_camera3))
                .findViewById(R.id.imageButton2);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(NavigationActivity.this, ContactusActivity.class);
                startActivity(intent);

            }
        });
        Button button_logout = MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_camera3))
                .findViewById(R.id.imageButton);
        button_logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Logout is handed to SessionManager. The only guard before it is the shared
                // one-second debounce.
                sessionManager.logoutUser();
            }
        });
        Button button_complain = MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_camera3))
                .findViewById(R.id.imageButton3);
        button_complain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(NavigationActivity.this, ComplaintActivity.class);
                startActivity(intent);
            }
        });

        // productBOS must exist before CourseAPI appends to it. The three calls below then fill
        // the header, the course list and the balance.
        productBOS = new ArrayList<>();
        userProfile();
        courseAPI();
        walletAPI();

    }

    /**
     * Collects only the permissions not yet granted and asks for them in one system request under
     * REQUEST_ID_MULTIPLE_PERMISSIONS. Example: if camera is granted and both storage permissions
     * are denied, two permissions are requested and the method returns false. If all three are
     * granted, nothing is requested and it returns true.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.CAMERA);
        }
        if (externalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * The ViewModel is scoped to this activity. Observing with this activity as owner delivers
     * values only while it is started and removes the observer when it is destroyed.
     */
    private void getSliders() {
        navigationActivityViewModel = new ViewModelProvider(this).get(NavigationActivityViewModel.class);
        navigationActivityViewModel.init();
        navigationActivityViewModel.getSlidersData().observe(this, new Observer<NavigationActivityModel.Sliders>() {
            @Override
            public void onChanged(NavigationActivityModel.Sliders sliders) {
                updateSliders(sliders);
            }
        });
    }

    /**
     * Only an error status equal to "false" builds the pager. Any other status leaves the pager
     * untouched, and a null status throws from equals. Each call appends to sliderImg instead of
     * replacing it, then wraps the whole accumulated list in a new adapter.
     */
    public void updateSliders(NavigationActivityModel.Sliders sliders) {
        // A one-slot array used as a reusable holder. Each loop pass puts a new SliderUtils in it
        // before adding that object to the list.
        final SliderUtils[] utils = new SliderUtils[1];
        String errorStatus = sliders.getErrorStatus();
        if (errorStatus.equals("false")) {
            final List<NavigationActivityModel.Sliders.SliderData> sliderDataList = sliders.getSliderData();

            for (int i = 0; i < sliderDataList.size(); i++) {
                utils[0] = new SliderUtils();
                // If the URL setter throws, the exception is printed and the new SliderUtils is
                // still added to the list.
                try {
                    utils[0].setSliderImageUrl(sliderDataList.get(i).getImage_url());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sliderImg.add(utils[0]);
            }
            viewPagerAdapter = new ViewPagerAdapter(sliderImg, NavigationActivity.this);
            viewPager.setAdapter(viewPagerAdapter);
            // The Handler is created on the main thread, where LiveData delivers onChanged, so the
            // posted runnable moves the pager on the UI thread. The Timer thread itself only posts
            // to it and never touches views.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {

                    // Wraps around using the count from this delivery. With 3 slides, pages 0, 1
                    // and 2 are shown; then currentPage reaches 3 and restarts at 0. currentPage++
                    // passes the current value to setCurrentItem and then advances it.
                    if (currentPage == sliderDataList.size()) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };


            // The first tick comes after DELAY_MS and later ticks every PERIOD_MS, so pages move
            // at 500 ms, 3500 ms, 6500 ms and so on. Each tick only posts Update to the handler.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        }
    }

    /**
     * Loads slider URLs with a plain Volley GET instead of the ViewModel. It sets up the pager and
     * timer the same way as updateSliders, but wraps around at the JSON array's length. The error
     * listener does nothing, so a failed request leaves the pager as it was.
     */
    public void sendRequest() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, request_url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {
                SliderUtils[] utils = new SliderUtils[1];
                for (int i = 0; i < response.length(); i++) {
                    utils[0] = new SliderUtils();
                    try {
                        JSONObject data = response.getJSONObject(i);
                        utils[0].setSliderImageUrl(data.getString("image_url"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sliderImg.add(utils[0]);
                }

                //adding data to the viewpager
                viewPagerAdapter = new ViewPagerAdapter(sliderImg, NavigationActivity.this);
                viewPager.setAdapter(viewPagerAdapter);
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {

                        if (currentPage == response.length()) {
                            currentPage = 0;
                        }
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                };


                timer = new Timer(); // This will create a new Thread
                timer.schedule(new TimerTask() { // task to be scheduled
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, DELAY_MS, PERIOD_MS);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        CustomVolleyRequest.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * The null check means repeated calls keep the first list. The order here is the grid order,
     * and each item takes a label followed by a drawable.
     */
    private void initializeUtilityItemList() {
        if (UtilityItemList == null) {
            UtilityItemList = new ArrayList<>();
            UtilityItemList.add(new UtilityRecyclerViewItem("Mobile", R.drawable.ic_utility_mobile));
            UtilityItemList.add(new UtilityRecyclerViewItem("RC Card", R.drawable.ic_utility_rcard));
            UtilityItemList.add(new UtilityRecyclerViewItem("Landline", R.drawable.ic_utility_landline));
            UtilityItemList.add(new UtilityRecyclerViewItem("Electricity", R.drawable.ic_utility_electricity));
            UtilityItemList.add(new UtilityRecyclerViewItem("TV", R.drawable.ic_utility_dish));
            UtilityItemList.add(new UtilityRecyclerViewItem("Internet", R.drawable.ic_utility_internet));
            UtilityItemList.add(new UtilityRecyclerViewItem("Water", R.drawable.ic_invert_colors_black_24dp));
            UtilityItemList.add(new UtilityRecyclerViewItem("Data Service", R.drawable.dataplan));
        }
    }

    /**
     * Scans the toolbar's children in index order and stores and returns the first ImageButton.
     * With no ImageButton child, toggle keeps its previous value and the method returns null.
     */
    private ImageButton getDrawerView(Toolbar toolbar) {
        ImageButton imageButton = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                imageButton = (ImageButton) toolbar.getChildAt(i);
                toggle = imageButton;
                return imageButton;
            }
        }
        return null;
    }

    /**
     * Builds a two-step tour: first the drawer toggle, then the wallet view. Neither prompt
     * dismisses or finishes by itself, and touches outside a prompt are captured, so the user must
     * respond to each one. The early return prevents a second sequence while one is showing.
     */
    public void showNoAutoDismiss() {
        if (mFabPrompt != null) {
            return;
        }
        mFabPrompt = new MaterialTapTargetSequence()
                .addPrompt(new MaterialTapTargetPrompt.Builder(NavigationActivity.this)
                        .setTarget(toggle)
                        .setPrimaryText("Service Menu")
                        .setSecondaryText("Checkout services in details from here.")
                        .setAnimationInterpolator(new FastOutSlowInInterpolator())
                        .setBackgroundColour(getResources().getColor(R.color.showcase_background))
                        .setFocalColour(getResources().getColor(R.color.yello))
                        .setAutoDismiss(false)
                        .setAutoFinish(false)
                        .setCaptureTouchEventOutsidePrompt(true)
                        .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                            @Override
                            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                // A press on the target finishes the prompt explicitly, since auto-finish
                                // is turned off above. A press elsewhere only clears the reference.
                                if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                                    prompt.finish();
                                    mFabPrompt = null;
                                } else if (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                                    mFabPrompt = null;
                                }
                            }
                        }), 5000).addPrompt(new MaterialTapTargetPrompt.Builder(NavigationActivity.this)
                .setTarget(R.id.wallet)
                .setIcon(R.drawable.ic_wallet)
                .setPrimaryText("Wallet Balance!")
                .setSecondaryText("Click Here To Check Your Wallet Balance And Enjoy Easy Recharge.")
                .setAnimationInterpolator(new FastOutSlowInInterpolator())
                .setBackgroundColour(getResources().getColor(R.color.showcase_background))
                .setFocalColour(getResources().getColor(R.color.pink_primary))
                .setAutoDismiss(false)
                .setAutoFinish(false)
                .setCaptureTouchEventOutsidePrompt(true)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        // Handled the same way as the first prompt. Once either prompt clears
                        // mFabPrompt, a later showNoAutoDismiss call can build a fresh sequence.
                        if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                            prompt.finish();
                            mFabPrompt = null;
                        } else if (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            mFabPrompt = null;
                        }
                    }
                })
        ).show();
    }

    /**
     * Same ViewModel pattern as getSliders. Each LiveData delivery runs updateCourse on the main
     * thread.
     */
    private void courseAPI() {
        activityCoursesViewModel = new ViewModelProvider(this).get(NavigationActivityCoursesViewModel.class);
        activityCoursesViewModel.init();
        activityCoursesViewModel.getReposLiveData().observe(this, new Observer<NavigationActivityModel.AllCourse>() {
            @Override
            public void onChanged(NavigationActivityModel.AllCourse course) {
                Log.d("NavigationActivityModel", "share" + course);
                updateCourse(course);
            }
        });
    }

    /**
     * With status "false", the delivered list becomes both the adapter's data and courseDataList.
     * Otherwise the server message is shown as an error toast, and if it equals the user_auth
     * string the session is logged out. Any exception, such as a null status, is printed, and the
     * code after the try still runs.
     */
    private void updateCourse(final NavigationActivityModel.AllCourse course) {
        try {
            final String errorStatus = course.getErrorStatus();
            final String message = course.getMessage();
            if (errorStatus.equals("false")) {
                final List<NavigationActivityModel.AllCourse.CourseData> CourseData = course.getCourseData();
                courseDataList = CourseData;
                horizontalAdapter = new HorizontalAdapter(CourseData, NavigationActivity.this);
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(NavigationActivity.this, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                recyclerView.setAdapter(horizontalAdapter);

            } else {
                // "" + message turns a null message into the text "null", so the toast always
                // receives a string.
                Toast toast = MDToast.makeText(NavigationActivity.this, "" + message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                toast.show();
                // Calling equals on the resource string, rather than on message, keeps a null
                // message from throwing here.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // horizontalAdapter stays null until a successful delivery, so a failing first reply skips
        // this refresh.
        if (horizontalAdapter != null) {
            horizontalAdapter.notifyDataSetChanged();
        }
        // The click listener maps the tapped position into courseDataList and passes that course's
        // fields to CABookActivity. details joins title and price: title "Java" with price "499"
        // becomes "Java\nPrice :499".
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(NavigationActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        NavigationActivityModel.AllCourse.CourseData selectedCourse = courseDataList.get(position);
                        String price = selectedCourse.getPrice();
                        String title_intent = selectedCourse.getTitle();
                        String tContent = selectedCourse.getContent();
                        String url = selectedCourse.getMedia();
                        Intent i = new Intent(NavigationActivity.this, CABookActivity.class);
                        i.putExtra("price", selectedCourse.getPrice());
                        i.putExtra("url", selectedCourse.getMedia());
                        i.putExtra("details", title_intent + "\nPrice :" + price);
                        i.putExtra("Duration", selectedCourse.getDescription());
                        i.putExtra("course_content", selectedCourse.getContent());
                        i.putExtra("coursetitle", selectedCourse.getTitle());
                        startActivity(i);


                    }
                }));
    }

    /**
     * Fetches courses with a direct POST and turns each JSON entry into a ProductBO appended to
     * productBOS. The item clicks then read productBOS by position. The request sends user_id and
     * the Firebase token as form fields.
     */
    private void CourseAPI() {
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://www.webstore.example/api_request/UserPanel.php?apicall=all_courses",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject myObject = new JSONObject(response);
                            // getString throws JSONException when error or message is missing.
                            // Control then goes to the catch and on to notifyDataSetChanged.
                            final String error = myObject.getString("error");
                            final String message = myObject.getString("message");
                            if (error.equals("false")) {
                                // The reply is parsed a second time to reach the Courses array;
                                // the result is the same as reading it from myObject.
                                jsonArray = new JSONObject(response).getJSONArray("Courses");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);

                                    ProductBO productBO = new ProductBO();
                                    final String media = jsonObject.getString("course_media");
                                    // Spaces in the category are percent-encoded for the image
                                    // path. Example: category "Web Design" becomes "Web%20Design"
                                    // in the URL.
                                    String MEDIA_URL = "https://www.webstore.example/courses_images/" + jsonObject.getString("course_category").replace(" ", "%20") + "/" + media;
                                    productBO.setImageUrl(MEDIA_URL);
                                    String price = jsonObject.getString("price");
                                    String title_intent = jsonObject.getString("course_title");
                                    // title holds the "title\nPrice :price" line later sent as
                                    // details, while title_intent keeps the bare title for
                                    // coursetitle.
                                    String title = jsonObject.getString("course_title") + "\nPrice :" + price;
                                    String tContent = jsonObject.getString("course_content");
                                    // Strips only literal paragraph tags: "<p>Intro</p>" becomes
                                    // "Intro". Other markup stays in the text.
                                    String course_content = tContent.replace("<p>", "");
                                    course_content = course_content.replace("</p>", "");
                                    productBO.setCourses_title(title);
                                    productBO.setCourse_content(course_content);
                                    productBO.setDuration(jsonObject.getString("course_description"));
                                    productBO.setPrice(jsonObject.getString("price"));
                                    productBO.setTitle_intent(jsonObject.getString("course_title"));
                                    productBOS.add(productBO);

                                }


                            } else {
                                Toast toast = MDToast.makeText(NavigationActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                toast.show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both the success path and the error path of the JSON
                        // handling. horizontalAdapter must already exist, because this method only
                        // fills productBOS.
                        horizontalAdapter.notifyDataSetChanged();
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(NavigationActivity.this,
                                new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // position indexes productBOS, so the list's order must
                                        // match the order of the adapter's rows.
                                        ProductBO productBO = productBOS.get(position);

                                        Intent i = new Intent(NavigationActivity.this, CABookActivity.class);
                                        i.putExtra("price", productBO.getPrice());
                                        i.putExtra("url", productBO.getImageUrl());
                                        i.putExtra("details", productBO.getCourses_title());
                                        i.putExtra("Duration", productBO.getDuration());
                                        i.putExtra("course_content", productBO.getCourse_content());
                                        i.putExtra("price", productBO.getPrice());
                                        i.putExtra("coursetitle", productBO.getTitle_intent());
                                        startActivity(i);


                                    }
                                }));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();

                // Volley calls getParams when it builds the POST body, so user_id and
                // refreshedToken are read at send time, not when the request object is created.
                param.put("user_id", user_id);
                param.put("device_token", refreshedToken);
                return param;
            }
        };
        RequestQueue rQueue = Volley.newRequestQueue(NavigationActivity.this);
        // Initial timeout of 10000 ms, with Volley's default retry count and backoff multiplier.
        // Each call creates a new RequestQueue for its request.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(volleyRequest);
    }

    /**
     * The wallet ViewModel is initialised with the session token before it is observed. Each reply
     * goes to updateWallet.
     */
    private void walletAPI() {
        navigationActivityWalletViewModel = new ViewModelProvider(this).get(NavigationActivityWalletViewModel.class);
        navigationActivityWalletViewModel.init(token);
        navigationActivityWalletViewModel.getReposLiveData().observe(this, new Observer<NavigationActivityModel.Wallet>() {
            @Override
            public void onChanged(NavigationActivityModel.Wallet wallet) {
                Log.d("NavigationActivityModel", "share" + wallet.getErrorStatus());
                updateWallet(wallet);
            }
        });
    }

    /**
     * A "false" status writes the same "Wallet Balance : ₹ amount" text to the main screen and the
     * drawer header, using the amount exactly as the model returns it. Other statuses show a fixed
     * error toast, and a message equal to user_auth also logs out. A null status throws inside the
     * try and is only printed.
     */
    private void updateWallet(final NavigationActivityModel.Wallet wallet) {
        try {
            final String errorStatus = wallet.getErrorStatus();
            final String message = wallet.getMessage();
            if (errorStatus.equals("false")) {
                // Example: a balance of "250.00" shows as "Wallet Balance : ₹ 250.00".
                String balanceText = "Wallet Balance : ₹ " + wallet.getWallet_balance();
                text_balance.setText(balanceText);
                txt_wallet.setText(balanceText);

            } else {
                MDToast mdToast = MDToast.makeText(NavigationActivity.this, "Unable to fetch your data. Please Try Again.", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Account_Details as a string and parses it by hand instead of as JSON. Braces become
     * spaces, the text is split at commas and then each piece at colons, and quotes and spaces are
     * stripped from key and value. Example: {"wallet_balance":"12.5"} gives key wallet_balance and
     * value 12.5.
     */
    private void WalletAPI() {
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://www.webstore.example/api_request/UserPanel.php?apicall=wallet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject myObject = new JSONObject(response);
                            String error = myObject.getString("error");
                            if (error.equals("false")) {

                                String data = myObject.getString("Account_Details")
                                        .replace("{", " ").replace("}", " ");

                                String data1[] = data.split(",");
                                for (String s : data1) {

                                    // Each comma-separated piece must contain a colon, because
                                    // arr[1] is read without a length check.
                                    String arr[] = s.split(":");
                                    String key = arr[0];
                                    String value = arr[1];
                                    key = key.replace("\"", "");
                                    value = value.replace("\"", "");
                                    key = key.replace(" ", "");
                                    value = value.replace(" ", "");
                                    if (key.contains("wallet_balance")) {
                                        // Rounds to at most two decimals, then parses again so the
                                        // text comes from Double.toString. Example: 123.456
                                        // formats as "123.46" and prints back as 123.46, while
                                        // 100.0 formats as "100" and prints back as "100.0".
                                        double balance = Double.parseDouble(value);
                                        value = Double.toString(Double.parseDouble(new DecimalFormat("##.##").format(balance)));
                                        value = "Wallet Balance : ₹ " + value;
                                        text_balance.setText(value);
                                        txt_wallet.setText(value);
                                    }
                                }
                            } else {

                                MDToast mdToast = MDToast.makeText(NavigationActivity.this, "Unable to fetch your data. Please Try Again.", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                mdToast.show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts with the connection message, which NetworkError, AuthFailureError and
                // NoConnectionError keep. Server, parse and timeout errors get their own text, and
                // any other error type leaves the toast text null.
                String displayMessage = "Cannot connect to Internet...Please check your connection!";
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                    displayMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                    displayMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    displayMessage = "Connection TimeOut! Please check your internet connection.";
                } else {
                    displayMessage = null;
                }
                MDToast mdToast = MDToast.makeText(NavigationActivity.this, displayMessage, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                return param;
            }
        };
        RequestQueue rQueue = Volley.newRequestQueue(NavigationActivity.this);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(volleyRequest);
    }

    /**
     * Posts the profile picture as a base64 form field named image, together with a filename and
     * user_id, behind a progress dialog. Both the success and the error callback dismiss the
     * dialog.
     */
    private void upload() {
        pdialog_photo = new ProgressDialog(this, R.style.LoadingDialogAlert);
        // Because the dialog is cancelable, the user can close it with back while the request
        // keeps running.
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://www.webstore.example/api_request/UserPanel.php?apicall=upload-profile-pic",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog_photo.dismiss();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog_photo.dismiss();
                Toast toast = MDToast.makeText(NavigationActivity.this, error.getMessage().toString(), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                toast.show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Converting Bitmap to String
                if (bitmap != null)
                    image = getStringImage(bitmap);


                // Example: user_id "42" gives the filename "42.png".
                String imgname = user_id + ".png";

                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put("image", image);
                params.put("filename", imgname);

                params.put("user_id", user_id);


                //returning parameters
                return params;
            }
        };
        RequestQueue rQueue = Volley.newRequestQueue(NavigationActivity.this);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(volleyRequest);
    }


    /**
     * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality argument of 50 does
     * not change the bytes.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Shows the loading dialog, then hands the token, address and picture parts to
     * UpdateProfileViewModel. The dialog is stored in pdialog_photo, which updateProfileImage
     * dismisses when the reply arrives.
     */
    private void uploadProfileImage(RequestBody token, RequestBody address, MultipartBody.Part image) {
        pdialog_photo = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();
        updateProfileViewModel = new ViewModelProvider(this).get(UpdateProfileViewModel.class);
        updateProfileViewModel.initUpdateProfile(token, address, image);
        updateProfileViewModel.getUpdateProfileData().observe(this, new Observer<UpdateProfileModel.UpdateProfile>() {
            @Override
            public void onChanged(UpdateProfileModel.UpdateProfile update) {
                updateProfileImage(update);
            }
        });
    }

    /**
     * Both outcomes dismiss the dialog and toast the server message. Only status "false" stores
     * the returned picture URL in the session, where the next userProfile call picks it up. The
     * thumbnail already shows the picked bitmap, set in onActivityResult.
     */
    private void updateProfileImage(UpdateProfileModel.UpdateProfile update) {
        String errorStatus = update.getErrorStatus();
        String message = update.getMessage();
        if (errorStatus.equals("false")) {
            pdialog_photo.dismiss();
            sessionManager.setProfileImage(update.getData().getProfilepic());
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            pdialog_photo.dismiss();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upload variant that uses a multipart request class. The bitmap is PNG-encoded and
     * base64-encoded inside getParams, so the encoding happens when Volley builds the body, not
     * when this method runs.
     */
    private void uploadImage(final Bitmap bitmap) {
        pdialog_photo = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();
        VolleyMultipartRequest volleyRequest = new VolleyMultipartRequest(Request.Method.POST, "https://www.webstore.example/api_request/UserPanel.php?apicall=upload-profile-pic",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        pdialog_photo.dismiss();
                        Log.d("ressssssoo", new String(response.data));
                        // Clears the response cache of the queue this request runs on, so later
                        // requests through that queue fetch fresh replies instead of cached ones.
                        requestQueue.getCache().clear();

                        try {
                            JSONObject mainObject = new JSONObject(new String(response.data));
                            Toast.makeText(getApplicationContext(), mainObject.getString("message"), Toast.LENGTH_SHORT).show();
                            String pathToFile = mainObject.toString().replace("\\\\", "");
                            final String status = mainObject.getString("status");
                            // On status "true", the loop keeps only the last pathToFile in data;
                            // with an empty array, path stays "". After Picasso is given the path,
                            // a new NavigationActivity is started on top of this one.
                            if (status.equals("true")) {
                                arraylist = new ArrayList<HashMap<String, String>>();
                                JSONArray dataArray

                                        = mainObject.getJSONArray("data");
                                String path = "";
                                for (int i = 0; i < dataArray.length(); i++) {

                                    JSONObject singleObj
                                            = dataArray.getJSONObject(i);

                                    path = singleObj.optString("pathToFile");


                                }
                                Picasso.get()
                                        .load(path)
                                        .into(thumbnail);
                                Intent intent = new Intent(NavigationActivity.this, NavigationActivity.class);
                                startActivity(intent);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog_photo.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Example: user_id "42" gives the filename "42profileimage.png".
                String imagename = user_id + "profileimage.png";
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("filename", imagename);
                String image = android.util.Base64.encodeToString(getFileDataFromDrawable(bitmap), android.util.Base64.DEFAULT);
                long imagename1 = System.currentTimeMillis();
                params.put("image", image);
                System.out.println("data is>>" + params);
                return params;
            }


        };
        // Uses an initial timeout of 0 where the other requests use 10000, with the default retry
        // count and backoff.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // This replaces the requestQueue field from onCreate, so the cache cleared in the success
        // handler belongs to this new queue.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(volleyRequest);
    }

    /**
     * Fills the drawer header from the session fields without a network call. An empty profilepic
     * leaves the layout's default image. Otherwise Glide loads it at 250 by 250 with both the disk
     * and memory caches skipped, so a picture replaced at the same URL is fetched again.
     */
    private void userProfile() {
        txt_name.setText(member_name);
        txt_email.setText(member_email);
        if (!profilepic.equals("")) {
            // Clearing first keeps the old picture from showing while Glide loads the new one.
            thumbnail.setImageDrawable(null);
            Glide.with(NavigationActivity.this)
                    .load(profilepic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).override(250, 250)
                    .fitCenter()
                    .into(thumbnail);
        }
    }


    /**
     * Network version of the header fill. It posts user_id and parses User_Details by hand, the
     * same way WalletAPI parses Account_Details. Only the name, email and picture change views;
     * the id, contact and address values are cleaned and then dropped.
     */
    private void UserProfile() {
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, "https://www.webstore.example/api_request/UserPanel.php?apicall=Profile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject myObject = new JSONObject(response);
                            final String error = myObject.getString("error");
                            final String message = myObject.getString("message");
                            if (error.equals("false")) {
                                String data = myObject.getString("User_Details")
                                        .replace("{", " ").replace("}", " ");

                                String data1[] = data.split(",");
                                for (String s : data1) {

                                    String arr[] = s.split(":");
                                    String key = arr[0];
                                    String value = arr[1];
                                    key = key.replace("\"", "");
                                    key = key.replace(" ", "");

                                    // The branches test with contains rather than equals, so the
                                    // first branch whose text appears in the key wins, and the
                                    // branch order decides ties.
                                    if (key.contains("member_id")) {
                                        value = value.replace("\"", "");
                                        value = value.replace(" ", "");
                                    } else if (key.contains("member_name")) {
                                        value = value.replace("\"", "");
                                        txt_name.setText(value);

                                    } else if (key.contains("member_email")) {
                                        value = value.replace("\"", "");
                                        value = value.replace(" ", "");
                                        txt_email.setText(value);
                                    } else if (key.contains("member_contact")) {
                                        value = value.replace("\"", "");
                                        value = value.replace(" ", "");


                                    } else if (key.contains("member_address")) {
                                        value = value.replace("\"", "");
                                        value = value.replace(" ", "");

                                    } else if (key.contains("member_profilepic")) {
                                        value = value.replace("\"", "");
                                        value = value.replace(" ", "");
                                        // Only a non-empty picture value loads an image. This
                                        // cleaned value decides that, but the URL itself is
                                        // rebuilt below from the raw split pieces.
                                        if (!value.equals("")) {

                                            value = value.replace("\"", "");
                                            value = value.replace(" ", "");

                                            // the URL itself contains ':' so it was split across two parts
                                            String profile_pic = arr[1] + ":" + arr[2];
                                            profile_pic = profile_pic.replace("\"", "");
                                            profile_pic = profile_pic.replace(" ", "");
                                            profile_pic = profile_pic.replace("\\", "");
                                            System.out.println("profile image url" + profile_pic);
                                            thumbnail.setImageDrawable(null);

                                            Glide.with(NavigationActivity.this)
                                                    .load(profile_pic)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .skipMemoryCache(true).override(250, 250)
                                                    .fitCenter()
                                                    .into(thumbnail);

                                        }
                                    }

                                }
                            } else {
                                Toast toast = MDToast.makeText(NavigationActivity
                                        .this, myObject.getString("message"), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                toast.show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same error-to-message mapping as WalletAPI's error listener. Unknown error types
                // give a null toast text.
                String displayMessage = "Cannot connect to Internet...Please check your connection!";
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                    displayMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                    displayMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    displayMessage = "Connection TimeOut! Please check your internet connection.";
                } else {
                    displayMessage = null;
                }
                MDToast mdToast = MDToast.makeText(NavigationActivity.this, displayMessage, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                mdToast.show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("user_id", user_id);
                return param;
            }
        };
        RequestQueue rQueue = Volley.newRequestQueue(NavigationActivity.this);
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rQueue.add(volleyRequest);


    }

    /**
     * Back first closes an open drawer, and only with the drawer closed does it ask whether to
     * exit. Yes starts the home screen as a new task and then finishes this activity; No just
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);
        } else {
            mPressedOnce = true;
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.alert)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            finish();
                        }

                    })
                    .setNegativeButton("No", null)
                    .show();


        }

    }

    /**
     * The drawer menu: KYC, invite and earn, change password, ticket status, and the info pages,
     * which open SideLinkHomeActivity with the item's title.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_kyc) {
            startActivity(new Intent(this, KycActivity.class).putExtra("regno", user_id));
        } else if (itemId == R.id.nav_invite) {
            startActivity(new Intent(this, InviteEarnActivity.class));
        } else if (itemId == R.id.nav_change_password) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        } else if (itemId == R.id.nav_ticket) {
            startActivity(new Intent(this, SupportTicketActivity.class));
        } else if (item.getGroupId() == R.id.group_info) {
            startActivity(new Intent(this, SideLinkHomeActivity.class).putExtra("intent_value", item.getTitle().toString()));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected in the drawer.
        return true;
    }

    /**
     * Maps each bottom bar id to its screen, and an unmatched id starts nothing. These starts do
     * not go through the one-second debounce.
     */
    private void handleBottomNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_addMoney) {
            startActivity(new Intent(NavigationActivity.this, AddMoneyActivity.class));
        } else if (itemId == R.id.action_passbook) {
            startActivity(new Intent(NavigationActivity.this, PassbookActivity.class));
        } else if (itemId == R.id.action_transaction) {
            startActivity(new Intent(NavigationActivity.this, TransactionActivity.class));
        } else if (itemId == R.id.action_order) {
            startActivity(new Intent(NavigationActivity.this, OrderhistoryActivity.class));
        } else if (itemId == R.id.action_profile) {
            startActivity(new Intent(NavigationActivity.this, AccountActivity.class));
        }
    }

    /**
     * PNG ignores the quality argument of 10. The bytes are base64-encoded with DEFAULT flags,
     * which insert line breaks into the output.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Two-choice dialog. Its guard shares mLastClickTime with the thumbnail tap that opened it, so
     * a choice made within a second of that tap is ignored, and the list dialog closes without
     * opening the gallery.
     */
    private void selectImageOption() {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
            if (items[item].equals("Choose from Gallery")) {
                // ACTION_PICK on the external images collection opens a picker whose result
                // carries the chosen image's content Uri in data.getData().
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // GALLERY_CODE routes the result to the gallery branch of onActivityResult.
                startActivityForResult(intent, GALLERY_CODE);



            }
            else  if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        }

    });
        builder.show();


}

    @Override
    protected void onResume() {


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The slider's timer runs on its own thread; it ends with this screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Handles only the gallery result. It reads the picked image's file path through the
     * MediaStore DATA column, shows the decoded image in the thumbnail, and uploads the same file
     * as the multipart part "profile" along with the session address and token.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GALLERY_CODE is the gallery request started in selectImageOption().
        if (requestCode == GALLERY_CODE) {
            if (resultCode == this.RESULT_OK) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                    // A provider may give no cursor, no row or no file path column; then nothing
                    // is picked.
                    String picturePath = null;
                    if (c != null) {
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        if (c.moveToFirst() && columnIndex >= 0) {
                            picturePath = c.getString(columnIndex);
                        }
                        c.close();
                    }
                    if (picturePath == null) {
                        return;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 by 1000 picture takes
                    // about 2 MB in memory rather than 4 MB. The upload sends the original file,
                    // not this bitmap.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeFile(picturePath, options);
                    thumbnail.setImageBitmap(bitmap);
                    File file = new File(picturePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The file part is named profile and uses the file's own name as its filename.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("profile", file.getName(), requestFile);
                    // The address is read again from the session rather than from the address
                    // field. Both it and token are sent as plain text parts next to the file.
                    RequestBody address1 = RequestBody.create(MediaType.parse("multipart/form-data"), sessionManager.getUserDetails().get("address"));
                    RequestBody tokenPart = RequestBody.create(MediaType.parse("multipart/form-data"), token);
                    uploadProfileImage(tokenPart, address1, body);
                }
            }
        }
    }

    /**
     * Requests an access token with the client_credentials grant through PaymentActivityViewModel
     * and saves it in the session. A reply with a non-null error stores nothing, so any token
     * already saved is kept.
     */
    private void getAccessToke() {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        paymentActivityViewModel = new ViewModelProvider(this).get(PaymentActivityViewModel.class);
        paymentActivityViewModel.initPayPalAccessToken(params);
        paymentActivityViewModel.getPayPalAccessTokenData().observe(this, new Observer<PaymentActivityModel.PayPalAccessToken>() {
            @Override
            public void onChanged(PaymentActivityModel.PayPalAccessToken payPalAccessToken) {
                if (payPalAccessToken.getError() != null) {
                    return;
                } else {
                    String access_token = payPalAccessToken.getAccess_token();
                    sessionManager.setAccess_token(access_token);
                }
            }
        });
    }
}
