/*
 * Shows the member's profile and lets them change the address. onCreate wires the views and view
 * models, then calls loadProfile. Its observer fills the fields and writes the session, and when
 * KYC is "1" it also calls loadKycImages. A successful address update calls loadProfile again, so
 * the screen and session follow the server after each change. Every request sends the session
 * token in a fresh parameter map.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.KycActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.Model.UpdateProfileModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.KycActivityViewModel;
import com.landania.nepalekart.ViewModel.UpdateProfileViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The member's profile as the server holds it, with the address editable. Each load writes the
 * profile, the KYC state and, once KYC is done, the KYC images into the session.
 */
public class AccountActivity extends CommonActivity {
    private TextView tvUserName, tvEmail, tvMobile, kycStatus;
    private EditText address;
    private UpdateProfileViewModel updateProfileViewModel;
    private KycActivityViewModel kycActivityViewModel;
    /**
     * Read once in onCreate from the session; every request built by tokenParams reuses this
     * value.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Account");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Assigned before token is read from it on the next line.
        sessionManager = new SessionManager(getApplication());
        token = sessionManager.getUserDetails().get("token");
        tvUserName = findViewById(R.id.tvUserName);
        tvEmail = findViewById(R.id.tvEmail);
        tvMobile = findViewById(R.id.tvMobile);
        kycStatus = findViewById(R.id.kyc_status);
        address = findViewById(R.id.address);
        updateProfileViewModel = new ViewModelProvider(this).get(UpdateProfileViewModel.class);
        kycActivityViewModel = new ViewModelProvider(this).get(KycActivityViewModel.class);
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAddress();
            }
        });
        loadProfile();
    }

    /**
     * Returns a new map each time, so updateAddress can add the address without touching the map a
     * profile load used.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    private void loadProfile() {
        updateProfileViewModel.initProfileDetails(tokenParams());
        updateProfileViewModel.getProfileDetailsData().observe(this, new Observer<UpdateProfileModel.ProfileDetails>() {
            @Override
            public void onChanged(UpdateProfileModel.ProfileDetails profile) {
                // Only the exact string "false" counts as success. "true", any other text or a
                // missing key shows the message and leaves the fields and session as they were.
                if (!"false".equals(profile.getError())) {
                    showError(profile.getMessage());
                    return;
                }
                UpdateProfileModel.ProfileDetails.Details details = profile.getData();
                tvUserName.setText(details.getMemberName());
                tvEmail.setText(details.getEmail());
                tvMobile.setText(details.getMemberContact());
                // Example: kyc "1" shows "KYC: verified", while "0" or null shows "KYC: not done".
                kycStatus.setText("1".equals(details.getKyc()) ? "KYC: verified" : "KYC: not done");
                address.setText(details.getAddress());
                sessionManager.setProfileDetails(details.getMemberName(), details.getMemberContact(), details.getProfilepic(),
                        details.getEmail(), details.getGender(), details.getDob(), details.getAddress(),
                        details.getCurrentAddress(), details.getStatus());
                sessionManager.setKycStatus(details.getKyc());
                // The KYC images are fetched only for verified members, after the KYC flag is
                // already in the session.
                if ("1".equals(details.getKyc())) {
                    loadKycImages();
                }
            }
        });
    }

    private void loadKycImages() {
        kycActivityViewModel.initKycDetails(tokenParams());
        kycActivityViewModel.getKycDetailsData().observe(this, new Observer<KycActivityModel.KycDetails>() {
            @Override
            public void onChanged(KycActivityModel.KycDetails kyc) {
                // On any reply other than error "false", the session keeps whatever images it held
                // before.
                if ("false".equals(kyc.getErrorStatus())) {
                    sessionManager.setKycFrontImage(kyc.getFrontImage());
                    sessionManager.setKycBackImage(kyc.getBackImage());
                }
            }
        });
    }

    private void updateAddress() {
        // Trimming first means a field of only spaces is rejected like an empty one.
        String newAddress = address.getText().toString().trim();
        if (newAddress.isEmpty()) {
            // setError marks the field inline, and no request is sent.
            address.setError("Please Enter Address");
            return;
        }
        Map<String, String> params = tokenParams();
        params.put("address", newAddress);
        updateProfileViewModel.initUpdateAddress(params);
        updateProfileViewModel.getUpdateAddressData().observe(this, new Observer<UpdateProfileModel.UpdateProfile>() {
            @Override
            public void onChanged(UpdateProfileModel.UpdateProfile update) {
                // On success the profile is reloaded, so the field shows the address as the server
                // stored it and the session is rewritten.
                if ("false".equals(update.getErrorStatus())) {
                    MDToast.makeText(AccountActivity.this, update.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    loadProfile();
                } else {
                    // A failed update leaves the edited text in the field so the member can retry.
                    showError(update.getMessage());
                }
            }
        });
    }
}
