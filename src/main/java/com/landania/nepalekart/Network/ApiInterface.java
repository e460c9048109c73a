/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at run time.
 * Calling a method only creates a Call, and nothing is sent until the caller runs execute() or
 * enqueue(). Most methods are form-encoded POSTs whose fields come from a Map via @FieldMap, so
 * the map keys become the exact form field names, and a null key or value makes Retrofit throw.
 * Two methods send multipart bodies and one is a GET. The Cashfree token call sends
 * caller-supplied headers with a raw String body, and each response body is converted into the
 * Model class named in its Call type.
 */
package com.landania.nepalekart.Network;

import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Model.ComplaintActivityModel;
import com.landania.nepalekart.Model.ContactusActivityModel;
import com.landania.nepalekart.Model.DataServiceActivityModel;
import com.landania.nepalekart.Model.DishTvRechargeActivityModel;
import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.Model.ForgetPasswordModel;
import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Model.InternetActivityModel;
import com.landania.nepalekart.Model.InviteEarnActivityModel;
import com.landania.nepalekart.Model.KycActivityModel;
import com.landania.nepalekart.Model.LoginModel;
import com.landania.nepalekart.Model.MainActivityModel;
import com.landania.nepalekart.Model.MobileRechargeActivityModel;
import com.landania.nepalekart.Model.NTCActivityModel;
import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Model.NotificationActivityModel;
import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.PaypalConversionModel;
import com.landania.nepalekart.Model.RechargeCardActivityModel;
import com.landania.nepalekart.Model.SignupModel;
import com.landania.nepalekart.Model.SignupOTPActivityModel;
import com.landania.nepalekart.Model.SupportTicketActivityModel;
import com.landania.nepalekart.Model.UpdateProfileModel;
import com.landania.nepalekart.Model.WaterActivityModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    //v2 Slideshow
    @GET("/v2/appslider")
    Call<NavigationActivityModel.Sliders> getSlideData();

    //v2 Course List
    @POST("/v2/all-courses")
    Call<NavigationActivityModel.AllCourse> getCourseData();

    //v2 App Version Check
    @FormUrlEncoded
    @POST("/v2/appVersionCheck/")
    Call<MainActivityModel>  getVersionData(@Field("version")String version);

    //v2 Signup
    @FormUrlEncoded
    @POST("/v2/auth/signup/")
    Call<SignupModel> getSignupData(@FieldMap Map<String,String> signupData);

    //v2 Signup Send OTP
    @FormUrlEncoded
    @POST("/v2/auth/send-OTP")
    Call<SignupOTPActivityModel> getSignupSendOTPData(@FieldMap Map<String,String> sendOTPData);

    //v2 Signup Resend OTP
    @FormUrlEncoded
    @POST("/v2/auth/resend-OTP")
    Call<SignupOTPActivityModel> getSignupResendOTPData(@Field("phone")String phone);

    //v2 Signup Verify OTP
    @FormUrlEncoded
    @POST("/v2/auth/verify-OTP")
    Call<SignupOTPActivityModel> getSignupVerifyOTPData(@FieldMap Map<String,String> verifyOTPData);

    //v2 Login
    @FormUrlEncoded
    @POST("/v2/auth/login/")
    Call<LoginModel> getLoginData(@Field("email")String email,
                                  @Field("password")String password,
                                  @Field("device_token")String device_token,
                                  @Field("last_activity")String last_activity);

    //calculate Paypal conversion
    @FormUrlEncoded
    @POST("/v2/get-paypal-conversion")
    Call<PaypalConversionModel> getPaypalConversionModelData(@FieldMap Map<String,String> paypaldata);

    //v2 Forget Password
    @FormUrlEncoded
    @POST("/v2/auth/forget-password")
    Call<ForgetPasswordModel> getForgetData(@Field("email")String forgetpwdData);

    //v2 Reset Password
    @FormUrlEncoded
    @POST("/v2/user/reset-password")
    Call<CheckpaymentActivityModel.ResetPassword> getResetPasswordData(@FieldMap Map<String,String> resetpwdData);

    //v2 Get Wallet
    @FormUrlEncoded
    @POST("/v2/user/wallet-balance")
    Call<NavigationActivityModel.Wallet> getWalletData(@Field("token")String walletData);

    //v2 Get Wallet History
    @FormUrlEncoded
    @POST("/v2/user/wallet-history")
    Call<HistoryModel.WalletHistory> getWalletHistoryData(@FieldMap Map<String,String> walletHisData);

    //v2 UpdateKyc
    @Multipart
    @POST("/v2/user/update-kyc")
    Call<KycActivityModel.UpdateKyc> getUpdateKycData(@Part("current_address") RequestBody currentAddress,
                                                      @Part("dob") RequestBody dob,
                                                      @Part("profile") RequestBody profile,
                                                      @Part("token") RequestBody token,
                                                      @Part MultipartBody.Part documentFileOne,
                                                      @Part MultipartBody.Part documentFileTwo);

    //v2 Kyc Details
    @FormUrlEncoded
    @POST("/v2/user/get-kycDocs")
    Call<KycActivityModel.KycDetails> getKycDetailsData(@FieldMap Map<String,String> kycData);

    //v2 Payment Add Money Wallet
    @FormUrlEncoded
    @POST("/v2/user/add-money-success")
    Call<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletData(@FieldMap Map<String,String> addmoneyData);

    //v2 Payment Add Money Wallet Cashfree
    @FormUrlEncoded
    @POST("/v2/user/add-money-success-cashfree")
    Call<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletCashfreeData(@FieldMap Map<String,String> addmoneyData);

    //v2 Payment Add Money Check Cashfree
    @FormUrlEncoded
    @POST("/v2/user/add-money-check-cashfree")
    Call<PaymentActivityModel.AddMoneyCheck> getAddMoneyCheckCashfreeData(@FieldMap Map<String,String> addmoneyCheckData);

    //v2 Payment Add Money Check Razorpay
    @FormUrlEncoded
    @POST("/v2/user/add-money-check-razorpay")
    Call<PaymentActivityModel.RazorPayCheck> getAddMoneyCheckRazorpayData(@FieldMap Map<String,String> razorPayData);

    //v2 Payment Add Money Wallet Razorpay
    @FormUrlEncoded
    @POST("/v2/user/add-money-success-razorpay")
    Call<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletRazorpayData(@FieldMap Map<String,String> addmoneyData);

    //v2 Payment Add Money Wallet PayPal
    @FormUrlEncoded
    @POST("/v2/add-money-paypal")
    Call<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletPaypalData(@FieldMap Map<String,String> paypalData);

    //v2 Referral Code
    @FormUrlEncoded
    @POST("/v2/get-referral-code")
    Call<InviteEarnActivityModel> getReferralCodeData(@FieldMap Map<String,String> referralcodeData);

    //v2 Update Profile
    @Multipart
    @POST("/v2/user/update-profile")
    Call<UpdateProfileModel.UpdateProfile> getUpdateProfileData(@Part("token") RequestBody token,
                                                                @Part("address") RequestBody address,
                                                                @Part MultipartBody.Part profilepic);

    //v2 Get Profile Details
    @FormUrlEncoded
    @POST("/v2/user/details")
    Call<UpdateProfileModel.ProfileDetails> getProfileDetailsData(@FieldMap Map<String,String> profileData);

    //v2 Transaction History
    @FormUrlEncoded
    @POST("/v2/user/transaction-history")
    Call<HistoryModel.TransactionHistory> getTransactionHistoryData(@FieldMap Map<String,String> transHisData);

    //v2 Pending Transaction History
    @FormUrlEncoded
    @POST("/v2/user/pending-transaction-history")
    Call<HistoryModel.TransactionHistory> getPendingTransactionHistoryData(@FieldMap Map<String,String> pendingHisData);

    //v2 Transaction Filter Series
    @FormUrlEncoded
    @POST("/v2/user/transaction-period")
    Call<HistoryModel.TransactionHistory> getTransactionFilterHistoryData(@FieldMap Map<String,String> transFilterData);

    //v2 Passbook History
    @FormUrlEncoded
    @POST("/v2/user/passbook")
    Call<HistoryModel.PassbookHistory> getPassbookHistoryData(@FieldMap Map<String,String> passbookData);

    //v2 Passbook Filter History
    @FormUrlEncoded
    @POST("/v2/user/passbook-period")
    Call<HistoryModel.PassbookHistory> getPassbookFilterHistoryData(@FieldMap Map<String,String> passbookData);

    //v2 Course Purchase
    @FormUrlEncoded
    @POST("/v2/user/purchase-success")
    Call<PaymentActivityModel.CoursePurchase> getCoursePurchaseData(@FieldMap Map<String,String> cpurchaseData);

    //v2 Payment Wallet
    @FormUrlEncoded
    @POST("/v2/execute-payment")
    Call<PaymentActivityModel.PaymentWallet> getPaymentWalletData(@FieldMap Map<String,String> paywalletData);

    //v2 Mobile Payment Check
    @FormUrlEncoded
    @POST("/v2/checkPayment/Mobile")
    Call<MobileRechargeActivityModel.CheckPayment> getMobileCheckPaymentData(@FieldMap Map<String,String> payCheckData);

    //v2 Mobile Operator
    @FormUrlEncoded
    @POST("/v2/get-operator")
    Call<MobileRechargeActivityModel.MobileOperator> getMobileOperatorData(@Field("tel")String tel);

    //v2 Mobile Service Code
    @FormUrlEncoded
    @POST("/v2/get-code/Mobile")
    Call<MobileRechargeActivityModel.ServiceCode> getMobileServiceCodeData(@FieldMap Map<String,String> servicecodeData);

    //v2 Mobile Recharge Amount
    @FormUrlEncoded
    @POST("/v2/get-amount/Mobile")
    Call<MobileRechargeActivityModel.MobileAmount> getRechargeAmountData(@FieldMap Map<String,String> rechargeamountData);

    //v2 Card Payment Check
    @FormUrlEncoded
    @POST("/v2/checkPayment/Recharge-Card")
    Call<RechargeCardActivityModel.CheckPayment> getCardCheckPaymentData(@FieldMap Map<String,String> payCheckData);

    //v2 Card Service Code
    @FormUrlEncoded
    @POST("/v2/get-code/Recharge-Card")
    Call<RechargeCardActivityModel.ServiceCode> getCardServiceCodeData(@FieldMap Map<String,String> servicecodeData);

    //v2 Card Recharge Amount
    @FormUrlEncoded
    @POST("/v2/get-amount/Recharge-Card")
    Call<RechargeCardActivityModel.CardAmount> getCardAmountData(@FieldMap Map<String,String> rechargeamountData);

    //v2 Order History
    @FormUrlEncoded
    @POST("/v2/user/order-history")
    Call<HistoryModel.OrderHistory> getOrderHistoryData(@FieldMap Map<String,String> orderhisData);

    //v2 Contactus
    @FormUrlEncoded
    @POST("/v2/contact-us")
    Call<ContactusActivityModel> getContactusData(@FieldMap Map<String,String> contactData);

    //v2 Apply Coupon Code
    @FormUrlEncoded
    @POST("/v2/user/check-coupon")
    Call<CheckpaymentActivityModel.ApplyCouponCode> getApplyCouponCodeData(@FieldMap Map<String,String> couponCodeData);

    //v2 Get Coupon Code
    @FormUrlEncoded
    @POST("/v2/user/get-coupon")
    Call<CheckpaymentActivityModel.GetCouponCode> getCouponCodeData(@FieldMap Map<String,String> couponCodeData);

    //v2 Remove Coupon Code
    @FormUrlEncoded
    @POST("/v2/user/remove-coupon")
    Call<CheckpaymentActivityModel.RemoveCouponCode> getRemoveCouponCodeData(@FieldMap Map<String,String> removeCouponData);

    //v2 Update Last Activity
    @FormUrlEncoded
    @POST("/v2/user/update-last-activity")
    Call<CheckpaymentActivityModel.UpdateActivity> getUpdateActivityData(@FieldMap Map<String,String> updateActivityData);

    //v2 Update IP Data
    @FormUrlEncoded
    @POST("/v2/user/update-ip")
    Call<CheckpaymentActivityModel.UpdateIP> getUpdateIPData(@FieldMap Map<String,String> updateIPData);

    //v2 Update Address
    @FormUrlEncoded
    @POST("/v2/user/update-profile")
    Call<UpdateProfileModel.UpdateProfile> getUpdateAddressData(@FieldMap Map<String,String> updateAddress);

    //v2 Complaint
    @FormUrlEncoded
    @POST("/v2/support")
    Call<ComplaintActivityModel> getSupportTicketData(@FieldMap Map<String,String> complaintData);

    //v2 Complaint Status
    @FormUrlEncoded
    @POST("/v2/support-status")
    Call<SupportTicketActivityModel> getSupportTicketStatusData(@FieldMap Map<String,String> complaintstatusData);

//    PayPal Access Token
    @FormUrlEncoded
    @POST("/v1/oauth2/token")
    Call<PaymentActivityModel.PayPalAccessToken> getPayPalAccessTokenData(@FieldMap Map<String,String> paypalTokenData);

    //RazorPay Order
    @FormUrlEncoded
    @POST("/v1/orders")
    Call<PaymentActivityModel.RazorPayOrder> getRazorPayOrderData(@FieldMap Map<String,String> rzorpayIDData);

    //Cashfree Access Token
    @POST("/api/v2/cftoken/order")
    Call<PaymentActivityModel.CashfreeAccessToken> getCashfreeAccessTokenData(@HeaderMap Map<String,String> cftokenData,
                                                                              @Body String orderdata);

    //    Unread Notification
    @FormUrlEncoded
    @POST("/v2/user/all-notification")
    Call<NotificationActivityModel.UnreadNotification> getUnreadNotificationData(@FieldMap Map<String,String> unregData);

    //    Read Specific Notification
    @FormUrlEncoded
    @POST("/v2/user/read-specific-notification")
    Call<NotificationActivityModel.ReadNotification> getReadSpecificNotificationData(@FieldMap Map<String,String> regData);

    /******************Mobile Data Service**********************/

    //v2 Data Service Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/MobileDataService")
    Call<DataServiceActivityModel.CheckPayment> getMobileDataServiceData(@FieldMap Map<String,String> dataMobileData);

    //v2 Data Service Check Package
    @FormUrlEncoded
    @POST("/v2/package/list")
    Call<DataServiceActivityModel.CheckPackage> getRechargeCheckPackageData(@FieldMap Map<String,String> checkPackageData);

    /*********************Landline***************************/
    //v2 Landline Amount
    @FormUrlEncoded
    @POST("/v2/get-amount/NTC-Landline")
    Call<NTCActivityModel.LandLineAmount> getLandlineAmountData(@FieldMap Map<String,String> landLineAmount);

    //v2 Landline Service Code
    @FormUrlEncoded
    @POST("/v2/get-code/NTC-Landline")
    Call<NTCActivityModel.ServiceCode> getLandlineServiceCodeData(@FieldMap Map<String,String> serviceCodeData);

    //v2 Landline Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/NTC-Landline")
    Call<NTCActivityModel.CheckPayment> getLandlineCheckPaymentData(@FieldMap Map<String,String> checkpaymentData);

    /*********************Dish/Tv Recharge Data**********************/
    //v2 Dish/Tv Recharge Amount
    @FormUrlEncoded
    @POST("/v2/get-amount/Dish-Home-TV")
    Call<DishTvRechargeActivityModel.DishTvRechargeAmount> getDishTvRechargeAmountData(@FieldMap Map<String,String> dishTvRechargeAmountData);

    //v2 Dish/Tv Recharge Service Code
    @FormUrlEncoded
    @POST("/v2/get-code/Dish-Home-TV")
    Call<DishTvRechargeActivityModel.ServiceCode> getDishTvRechargeServiceCodeData(@FieldMap Map<String,String> dishTvRechargeServiceCode);

    //v2 Dish/Tv Recharge Check Package
    @FormUrlEncoded
    @POST("/v2/checkPackage/Dish-Home-TV")
    Call<DishTvRechargeActivityModel.CheckPackage> getDishTvRechargeCheckPackageData(@FieldMap Map<String,String> dishTvRechargeCheckPackage);

    //v2 Dish/Tv Recharge Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/Dish-Home-TV")
    Call<DishTvRechargeActivityModel.CheckPayment> getDishTvRechargeCheckPaymentData(@FieldMap Map<String,String> dishTvRechargeCheckPayment);


    /***********************Electricity Recharge Data********************/
    //v2 Electricity Office Code
    @FormUrlEncoded
    @POST("/v2/get-amount/Nepal-Electricity")
    Call<ElectricityActivityModel.OfficeCode> getOfficeCodeData(@FieldMap Map<String,String> officeCodeData);

    //v2 Electricity Service Code
    @FormUrlEncoded
    @POST("/v2/get-code/Nepal-Electricity")
    Call<ElectricityActivityModel.ServiceCode> getElectricityServiceCodeData(@FieldMap Map<String,String> electricityServiceCodeData);

    //v2 Electricity Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/Nepal-Electricity")
    Call<ElectricityActivityModel.CheckPayment> getElectricityCheckPaymentData(@FieldMap Map<String,String> electricityCheckPaymentData);


    /*************************Internet Bill************************/
    //v2 Internet Service Code
    @FormUrlEncoded
    @POST("/v2/get-code/Internet-Bill")
    Call<InternetActivityModel.ServiceCode> getInternetServiceCodeData(@FieldMap Map<String,String> internetServiceCodeData);

    //v2 Internet Check Package
    @FormUrlEncoded
    @POST("/v2/checkPackage/Internet-Bill")
    Call<InternetActivityModel.CheckPackage> getInternetCheckCheckPackageData(@FieldMap Map<String,String> internetCheckPackageData);

    //v2 Internet Without Package Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/Internet-Bill")
    Call<InternetActivityModel.CheckPaymentWithoutPackage> getInternetCheckPaymentWithoutPackageData(@FieldMap Map<String,String> internetCheckPaymentData);

    //v2 Internet With Package Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/Internet-Bill-Vianet")
    Call<InternetActivityModel.CheckPaymentWithPackage> getInternetCheckPaymentWithPackageData(@FieldMap Map<String,String> internetCheckPaymentData);

    /*************************Nepal Water******************************/
    //v2 Nepal Water Check Payment
    @FormUrlEncoded
    @POST("/v2/checkPayment/Nepal-Water")
    Call<WaterActivityModel.CheckPayment> getWaterCheckPaymentData(@FieldMap Map<String,String> waterCheckPaymentData);

}
