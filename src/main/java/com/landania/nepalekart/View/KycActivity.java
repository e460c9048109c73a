/*
 * Collects and submits the user's KYC details (date of birth, address, gender, and front and back
 * document photos), sending them as one multipart request through a view model. onCreate loads
 * profile values from the session and branches on the stored KYC status. Status "1" makes the form
 * read-only and shows the stored document images, and calls loadKycImages to fetch their addresses
 * when the session lacks the front one. Any other status leaves the fields editable. Tapping a
 * photo slot records which slot in identity and opens the gallery picker, and onActivityResult
 * decodes the chosen file into that slot. The submit button checks the fields and picked files,
 * and updateKyc posts them. On success it saves the new profile and status in the session and
 * closes the screen.
 */
package com.landania.nepalekart.View;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landania.nepalekart.Model.KycActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.KycActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class KycActivity extends CommonActivity {
    RequestQueue requestQueue;
    String strGender;
    /**
     * Shared by the toolbar, date and photo listeners, so any guarded tap within 1000 ms of the
     * previous one is ignored. For example, taps at 5000 ms and 5600 ms elapsed time give 600 <
     * 1000, and the second does nothing.
     */
    private long mLastClickTime = 0;
    String kyc_status;
    String status;

    private ProgressDialog pdialog_photo;
    ImageView ImageFront;
    ImageView ImageBack;
    private ArrayList<HashMap<String, String>> arraylist;

    String gender;
    String address;
    String current_address;
    String dob;
    String user_id = null;
    String member_email = null;
    String member_name = null;
    String member_contact = null;
    String profilepic;
    String kycStatus;
    private Button button4;
    String filePath;
    /**
     * Both stay null until a picked image decodes; imagesPicked requires both before anything is
     * submitted.
     */
    File  file1, file2;
    /**
     * Set to "front" or "back" by the photo listeners just before the picker opens, and read in
     * onActivityResult to choose which slot receives the result.
     */
    String identity;
    private RadioButton radioButton, radioButton2;
    private EditText email,edit_address,edit_dob;
    EditText eText;
    DatePickerDialog picker;
    private LinearLayout llImage;
    private String imageFont;
    private String imageBack;
    private Bitmap bitmap1, bitmap2;

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;

    private String member_reg_no;
    private EditText registration_no;
    String token;
    private KycActivityViewModel kycActivityViewModel;
    /**
     * Remote image addresses read from the session, null when the session has none; they drive
     * image loading in the read-only branch.
     */
    String KycFrontImg;
    String KycBackImg;

    private EditText mobile_no;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kyc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("KYC Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
        sessionManager = new SessionManager(getApplication());

        HashMap<String, String> user = sessionManager.getUserDetails();
        //User id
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
        KycFrontImg = user.get("KEY_KycFrontImg");
        KycBackImg = user.get("KEY_KycBackImg");
        kyc_status = user.get("kyc");
        status = user.get("status");

        // The registration number comes from the launching intent, not from the session.
        member_reg_no = getIntent().getStringExtra("regno");
        llImage = findViewById(R.id.llImage);

        button4= findViewById(R.id.button4);
        ImageFront = findViewById(R.id.document_front_image);
        ImageBack = findViewById(R.id.document_back_image);
        mobile_no=findViewById(R.id.mobile_no);
        email = findViewById(R.id.email);
        edit_address = findViewById(R.id.address);
        registration_no = findViewById(R.id.registration_no);
        radioButton=  findViewById(R.id.radioButton);
        radioButton2=  findViewById(R.id.radioButton2);
        edit_dob = findViewById(R.id.dob);
        // With no input type the keyboard does not open, so the date can be set only through the
        // picker dialog.
        edit_dob.setInputType(InputType.TYPE_NULL);
        edit_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                picker = new DatePickerDialog(KycActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based and nothing is padded. Choosing 5
                                // March 2000 gives monthOfYear 2 and the text "2000-3-5".
                                edit_dob.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, year, month, day);
                picker.show();
            }
        });
        ImageFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Must be set before imageBrowse, since the result arrives later in
                // onActivityResult with no other clue about the slot.
                identity = "front";
                imageBrowse();
            }
        });
        ImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                identity = "back";
                imageBrowse();
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                String address = edit_address.getText().toString();
                String dob = edit_dob.getText().toString();
                String reg_no = registration_no.getText().toString();

                // Checks run in order and stop at the first failure: an empty date of birth, then
                // an empty address, then a missing front or back photo. Only when all three pass
                // is a request built.
                if (dob.length() == 0)
                    edit_dob.setError("Please Enter D.O.B");


                else if (address.length() == 0)
                    edit_address.setError("Please Enter Address");


                else if (imagesPicked()) {

                    // Gender falls back to "Female" whenever the first radio button is not
                    // checked.
                    if (radioButton.isChecked())
                        strGender = "Male";
                    else
                        strGender = "Female";

                    //Creating a request body for file
                    RequestBody file1_body = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                    // The part names "file1" and "file2" and the files' own names are what the
                    // server receives alongside the bytes.
                    MultipartBody.Part file1_part = MultipartBody.Part.createFormData("file1", file1.getName(), file1_body);

                    RequestBody file2_body = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
                    MultipartBody.Part file2_part = MultipartBody.Part.createFormData("file2", file2.getName(), file2_body);

                    // Each text field becomes its own request body, built from what the field
                    // holds at submit time, not from the session values loaded in onCreate.
                    RequestBody addressnew = RequestBody.create(MediaType.parse("multipart/form-data"), address);
                    RequestBody dobnew = RequestBody.create(MediaType.parse("multipart/form-data"), dob);
                    RequestBody gendernew = RequestBody.create(MediaType.parse("multipart/form-data"), strGender);
                    RequestBody tokennew = RequestBody.create(MediaType.parse("multipart/form-data"), token);
                    updateKyc(addressnew,dobnew,gendernew,tokennew,file1_part,file2_part);


                }
            }
        });

        // Status "1" marks a submitted KYC: every field is disabled, the submit button is hidden,
        // and the photo slots and radio buttons stop reacting to taps.
        if(kyc_status.equals("1")){

            mobile_no.setEnabled(false);
            mobile_no.setBackground(null);
            email.setEnabled(false);
            email.setBackground(null);
            edit_dob.setEnabled(false);
            edit_dob.setBackground(null);
            edit_address.setEnabled(false);
            edit_address.setBackground(null);
            registration_no.setEnabled(false);
            button4.setVisibility(View.GONE);
            ImageFront.setClickable(false);
            ImageBack.setClickable(false);
            radioButton.setClickable(false);
            radioButton2.setClickable(false);
            mobile_no.setText(member_contact);
            email.setText(member_email);

            edit_dob.setText(dob);
            edit_address.setText(address);

            registration_no.setText(member_reg_no);

            // Any gender other than exactly "Male" selects the second radio button.
            if(gender.equals("Male"))
                radioButton.setChecked(true);
            else
                radioButton2.setChecked(true);
            if (KycFrontImg != null) {

                // Clearing the current drawable removes the layout image while the remote one
                // loads.
                ImageFront.setImageDrawable(null);

                // Both Glide caches are bypassed, so the stored picture is downloaded again on
                // every visit; the result is scaled to fit within 250 by 250 pixels.
                Glide.with(this)
                        .load(KycFrontImg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .override(250,250)
                        .fitCenter()
                        .into(ImageFront);
            }
            if (KycBackImg != null) {
                ImageBack.setImageDrawable(null);
                Glide.with(this)
                        .load(KycBackImg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .override(250,250)
                        .fitCenter()
                        .into(ImageBack);
            }
            // Only a missing front address triggers the fetch, which then replaces both pictures.
            if (KycFrontImg == null) {
                loadKycImages();
            }
        }else{

            mobile_no.setEnabled(false);
            mobile_no.setBackground(null);
            email.setEnabled(false);
            email.setBackground(null);
            edit_dob.setEnabled(true);
            registration_no.setEnabled(true);
            // The image row is made visible only in this editable branch.
            llImage.setVisibility(View.VISIBLE);
            radioButton.setClickable(true);
            radioButton2.setClickable(true);
            mobile_no.setText(member_contact);
            email.setText(member_email);
            edit_dob.setText(dob);
            edit_address.setText(address);
            registration_no.setText(member_reg_no);
            // A missing gender defaults to Male here, so one radio button is always checked.
            if (gender == null || gender.equals("Male"))
                radioButton.setChecked(true);
            else
                radioButton2.setChecked(true);

        }
        editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();

        // Asks for camera and storage access as the screen opens, before the user reaches the
        // photo picker.
        checkAndRequestPermissions();

    }

    private void updateKyc(RequestBody address,RequestBody dob, RequestBody gender, RequestBody token, MultipartBody.Part file1_part,MultipartBody.Part file2_part) {

        // The view model is scoped to this activity; initUpdateKyc starts the upload, and the
        // observer below handles its result.
        kycActivityViewModel = new ViewModelProvider(this).get(KycActivityViewModel.class);
        kycActivityViewModel.initUpdateKyc(address,dob,gender,token,file1_part,file2_part);
        kycActivityViewModel.getUpdateKycData().observe(this, new Observer< KycActivityModel.UpdateKyc>() {
            @Override
            public void onChanged( KycActivityModel.UpdateKyc updateKyc) {

                String  errorStatus = updateKyc.getErrorStatus();
                String  message = updateKyc.getMessage();
                // Only the exact string "false" counts as success.
                if (errorStatus.equals("false")) {
                    MDToast.makeText(KycActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    // The server keeps the submitted address as the current address.
                    sessionManager.setProfileDetails(member_name, member_contact, profilepic, member_email, strGender,
                            edit_dob.getText().toString(), KycActivity.this.address, edit_address.getText().toString(), status);
                    // Storing status "1" lets the next opening of this screen take the read-only
                    // branch, provided the session returns it as "kyc".
                    sessionManager.setKycStatus("1");
                    finish();
                } else {
                    MDToast.makeText(KycActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    // A message equal to the user_auth string resource ends the session by logging
                    // the user out.
                    if (getString(R.string.user_auth).equals(message))
                        sessionManager.logoutUser();
                }
            }
        });

    }

    /** The stored pictures of a KYC the session has none of: kept in the session and shown. */
    private void loadKycImages() {
        // Only the session token is sent; the response supplies both picture addresses.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        kycActivityViewModel = new ViewModelProvider(this).get(KycActivityViewModel.class);
        kycActivityViewModel.initKycDetails(params);
        kycActivityViewModel.getKycDetailsData().observe(this, new Observer<KycActivityModel.KycDetails>() {
            @Override
            public void onChanged(KycActivityModel.KycDetails kyc) {
                // Any other status leaves both slots as they are and shows no message.
                if ("false".equals(kyc.getErrorStatus())) {
                    // Both addresses are stored in the session before they are loaded; these loads
                    // keep Glide's default caching.
                    sessionManager.setKycFrontImage(kyc.getFrontImage());
                    sessionManager.setKycBackImage(kyc.getBackImage());
                    Glide.with(KycActivity.this).load(kyc.getFrontImage()).override(250, 250).fitCenter().into(ImageFront);
                    Glide.with(KycActivity.this).load(kyc.getBackImage()).override(250, 250).fitCenter().into(ImageBack);
                }
            }
        });
    }

    /**
     * Reports only the first missing photo, front before back, in an alert, and returns false so
     * submission stops.
     */
    private boolean imagesPicked() {

        if (file1 == null) {
            CommonMethod.showAlert("Upload font image.", KycActivity.this);
            return false;
        } else if (file2 == null) {
            CommonMethod.showAlert("Upload back image.", KycActivity.this);
            return false;
        } else {
            return true;
        }

    }

    private boolean addressEntered() {


        // Trimming makes whitespace-only text count as empty here, while the submit check uses the
        // untrimmed length.
        if (edit_address.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert(getString(R.string.email), KycActivity.this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds each of camera, write-storage and read-storage that is not yet granted, and requests
     * them together under code 101. Returns true only when none was missing.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int storage1 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();


        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }

        if (storage1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;

    }

    static final int PICK_IMAGE_REQUEST = 1;

    private void imageBrowse() {
        // The dialog offers only the gallery; choosing Cancel or dismissing it keeps the current
        // selection.
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(KycActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int item ) {
                if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // The result returns to onActivityResult under GALLERY_CODE, which is how it
                    // is told apart from other requests.
                    startActivityForResult(intent, GALLERY_CODE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    private static final int GALLERY_CODE = 201;

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or any other request code falls through with nothing changed.
        if (resultCode == RESULT_OK
                && requestCode == GALLERY_CODE) {
            if( resultCode == RESULT_OK){
                if(data != null){
                    // Get the Image from data
                    Uri selectedImage = data.getData();
                    // The DATA column holds a filesystem path, which both BitmapFactory and File
                    // below need.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // A provider may give no cursor, no row or no file path column; then the
                    // earlier selection stays.
                    String imgDecodableString = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // Get the Image from mobile
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            imgDecodableString = cursor.getString(columnIndex);
                        }
                        // The cursor is closed as soon as the path has been read, before any
                        // decoding.
                        cursor.close();
                    }
                    if (imgDecodableString == null) {
                        return;
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores two bytes per pixel instead of the default four, halving the
                    // memory of the preview bitmap.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    // Any identity other than "front", in any letter case, fills the back slot.
                    if(identity.equalsIgnoreCase("front")){

                        bitmap1 = BitmapFactory.decodeFile(imgDecodableString, options);
                        // The file is recorded only when the path decodes as an image, so an
                        // unreadable pick keeps the earlier file and preview.
                        if (bitmap1 != null) {
                            ImageFront.setImageBitmap(bitmap1);
                            file1 = new File(imgDecodableString);
                        }
                    }
                    else {
                        bitmap2 = BitmapFactory.decodeFile(imgDecodableString, options);
                        if (bitmap2 != null) {
                            ImageBack.setImageBitmap(bitmap2);
                            file2 = new File(imgDecodableString);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and Base64-encodes it; Base64.DEFAULT inserts
     * line breaks into the output. If memory runs out, it compresses again at quality 50 and
     * encodes that. Any other exception returns null.
     */
    public String getStringImage( Bitmap bmp1 ) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageBytes = stream.toByteArray();
        String encodedImage = null;
        try {
            encodedImage = null;
            System.gc();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            // OOM with fallback to JPEG
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp1.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bArray = baos.toByteArray();
            encodedImage = Base64.encodeToString(bArray, Base64.DEFAULT);
            Log.e("EWN", "Out of memory error catched");
        }
        return encodedImage;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * PNG is lossless, so the quality argument of 50 does not change the bytes produced.
     */
    public byte[] getFileDataFromDrawable1( Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);

        return byteArrayOutputStream.toByteArray();
    }
    /**
     * Performs the same PNG conversion as getFileDataFromDrawable1.
     */
    public byte[] getFileDataFromDrawable2( Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);

        return byteArrayOutputStream.toByteArray();
    }


}
