package com.landania.nepalekart.Model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.landania.nepalekart.LoginActivity;

import java.util.HashMap;

/**
 * Stores the login session and user profile in one private SharedPreferences file.
 */
public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "Pref_nepalekart";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User id
    public static final String KEY_id = "id";
    // user name
    public static final String KEY_NAME = "name";

    // user email
    public static final String KEY_EMAIL = "email";

    // user member contact
    public static final String KEY_member_contact = "member_contact";

    // user address
    public static final String KEY_address = "address";

    // user current address
    public static final String KEY_current_address= "current_address";

    // user profile picture
    public static final String KEY_profilepic= "profilepic";

    // user gender
    public static final String KEY_gender = "gender";

    // user dob
    public static  final String KEY_dob = "dob";

    // user status
    public static  final String KEY_status = "status";

    // user last activity
    public static final String KEY_last_activity = "last_activity";

    // user device token
    public static final String KEY_device_token = "device_token";

    // user kyc
    public static final String KEY_kyc= "kyc";

    // user created date
    public static final String KEY_created_at = "created_at";

    // user token
    public static final String KEY_token = "token";

    // user forget token
    public static final String KEY_forget = "forget";

    // user isAdmin
    public static final String KEY_isAdmin = "isAdmin";

    // user KEY_sms
    public static final String KEY_sms = "sms";

    // user email_verification_
    public static final String KEY_email_verification = "email_verification";

    // user isverified
    public static final String KEY_isverified = "isverified";

    // user remember_token_
    public static final String KEY_remember_token = "remember_token";

    // user updated_at_
    public static final String KEY_updated_at = "updated_at";

    // user password
    public static final String KEY_password = "password";

    // Kyc Front Images
    public static final String KEY_KycFrontImg = "KEY_KycFrontImg";

    // Kyc Back Images
    public static final String KEY_KycBackImg = "KEY_KycBackImg";

    /**
     * These three keys are cleared by logoutUser along with everything else.
     */
    public static final String KEY_Access_token_paypal = "KEY_Access_token_paypal";
    public static final String KEY_saved_payer_id = "saved_payer_id";
    public static final String KEY_saved_payer_email = "saved_payer_email";



    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // A mode of 0 is Context.MODE_PRIVATE.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is shared by every method, so calls from several threads can interleave their
        // puts before a commit.
        editor = pref.edit();
    }

    /**
     * Create login session
     * */
    public void createLoginSession(String id, String name, String email, String memberContact, String address,String currentAddress, String profilePic,
                                   String gender, String dob, String lastActivity,String deviceToken, String kyc, String status, String createdAt,  String token,
                                   boolean isLoggedIn) {
        // Storing login state
        editor.putBoolean(IS_LOGIN, isLoggedIn);

        // Storing name in pref
        editor.putString(KEY_NAME, name);

        // Storing email in pref
        editor.putString(KEY_EMAIL, email);

        // The id is already a String, so valueOf has no effect except turning null into "null".
        editor.putString(KEY_id,String.valueOf(id));

        editor.putString(KEY_member_contact,memberContact);

        editor.putString(KEY_address,address);

        editor.putString(KEY_current_address,currentAddress);

        editor.putString(KEY_profilepic,profilePic);

        editor.putString(KEY_gender,gender);

        editor.putString(KEY_dob,dob);

        editor.putString(KEY_last_activity,lastActivity);

        editor.putString(KEY_device_token,deviceToken);

        editor.putString(KEY_kyc , kyc);

        editor.putString(KEY_status,status);

        editor.putString(KEY_created_at,createdAt);

        editor.putString(KEY_token,token);


        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit();
    }

    public void setProfileImage(String profileImage)
    {
        editor.putString(KEY_profilepic,profileImage);
        editor.commit();
    }

    public void setKycFrontImage(String image)
    {
        editor.putString(KEY_KycFrontImg,image);
        editor.commit();
    }

    public void setKycBackImage(String image)
    {
        editor.putString(KEY_KycBackImg,image);
        editor.commit();
    }

    public void setKycStatus(String status)
    {
        editor.putString(KEY_kyc,status);
        editor.commit();
    }

    public void setAccess_token(String access_Token)
    {
        editor.putString(KEY_Access_token_paypal,access_Token);
        editor.commit();
    }

    /**
     * Updates only the profile fields, leaving the token, id and login flag as they were.
     */
    public void setProfileDetails(String name, String contact, String profileImage, String email,String gender,String dob, String address, String newaddress,String status)
    {
        editor.putString(KEY_NAME,name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_member_contact,contact);
        editor.putString(KEY_address,address);
        editor.putString(KEY_current_address,newaddress);
        editor.putString(KEY_profilepic,profileImage);
        editor.putString(KEY_gender,gender);
        editor.putString(KEY_dob,dob);
        editor.putString(KEY_status,status);

        editor.commit();

    }


    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else do anything
     * */
    public void checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);

            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }

    }


    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Every key is present in the map, and a value is null when it was never stored. Payer id
        // and email are not included.
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        user.put(KEY_id, pref.getString(KEY_id, null));

        user.put(KEY_member_contact, pref.getString(KEY_member_contact, null));

        user.put(KEY_address, pref.getString(KEY_address, null));

        user.put(KEY_current_address, pref.getString(KEY_current_address, null));

        user.put(KEY_profilepic, pref.getString(KEY_profilepic, null));

        user.put(KEY_gender, pref.getString(KEY_gender, null));

        user.put(KEY_dob, pref.getString(KEY_dob, null));

        user.put(KEY_token,pref.getString(KEY_token,null));

        user.put(KEY_KycFrontImg,pref.getString(KEY_KycFrontImg,null));
        user.put(KEY_KycBackImg,pref.getString(KEY_KycBackImg,null));

        user.put(KEY_status,pref.getString(KEY_status,null));

        user.put(KEY_kyc,pref.getString(KEY_kyc,null));

        user.put(KEY_Access_token_paypal,pref.getString(KEY_Access_token_paypal,null));

        // return user
        return user;
    }

    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() wipes every key in this file, including the payment token and KYC images, not
        // just the login state.
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        // Defaults to false, so a fresh install or a logged-out session is treated as not logged
        // in.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
