/*
 * Gathers the payment flows of one screen: wallet payment, adding money to the wallet through
 * several gateways, gateway status checks, gateway access tokens, a course purchase and a PayPal
 * conversion. Every init passes its request straight to a single PaymentActivityRepository and
 * keeps the LiveData it returns. Each getter hands back that stored object, or null before its
 * init has run. Four add-money inits share one field, so a caller must observe the getter after
 * the init it cares about and not interleave those flows.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.PaypalConversionModel;
import com.landania.nepalekart.Repository.PaymentActivityRepository;

import java.util.Map;

public class PaymentActivityViewModel extends ViewModel {
    private MutableLiveData<PaymentActivityModel.PaymentWallet> paymentWalletMutableLiveData;

    /**
     * Shared by initAddMoneyWallet, initAddMoneyWalletFromRazorpay, initAddMoneyWalletFromCashfree
     * and initAddMoneyWalletPaypal, and all four getters return this same reference. Example:
     * after initAddMoneyWalletFromCashfree and then initAddMoneyWalletPaypal,
     * getAddMoneyWalletFromCashfreeData returns the LiveData from the PayPal request.
     */
    private MutableLiveData<PaymentActivityModel.AddMoneyWallet> addMoneyWalletMutableLiveData;

    private MutableLiveData<PaymentActivityModel.CashfreeAccessToken> cashfreeAccessTokenMutableLiveData;

    private MutableLiveData<PaymentActivityModel.AddMoneyCheck> addMoneyCheckMutableLiveData;

    private MutableLiveData<PaymentActivityModel.RazorPayCheck> razorPayCheckMutableLiveData;

    private MutableLiveData<PaymentActivityModel.PayPalAccessToken> payPalAccessTokenMutableLiveData;

    private MutableLiveData<PaymentActivityModel.CoursePurchase> coursePurchaseMutableLiveData;

    /**
     * One repository per ViewModel, created with it and used by every init below.
     */
    private PaymentActivityRepository paymentActivityRepository =new PaymentActivityRepository();

    public void initPaymentWallet(Map<String, String> request) {
        paymentWalletMutableLiveData= paymentActivityRepository.getPaymentWallet(request);
    }

    public MutableLiveData<PaymentActivityModel.PaymentWallet> getPaymentWalletData() {
        return paymentWalletMutableLiveData;
    }

    public void initAddMoneyWallet(Map<String, String> request) {
        addMoneyWalletMutableLiveData = paymentActivityRepository.getAddMoneyWallet(request);
    }

    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletData() {
        return addMoneyWalletMutableLiveData;
    }

    public void initAddMoneyWalletFromRazorpay(Map<String, String> request) {
        addMoneyWalletMutableLiveData = paymentActivityRepository.getAddMoneyWalletFromRazorpay(request);
    }

    /**
     * Returns the same field as getAddMoneyWalletData; the getter's name does not pick out the
     * Razorpay result.
     */
    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletFromRazorpayData() {
        return addMoneyWalletMutableLiveData;
    }

    public void initAddMoneyWalletFromCashfree(Map<String, String> request) {
        addMoneyWalletMutableLiveData = paymentActivityRepository.getAddMoneyWalletFromCashfree(request);
    }

    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletFromCashfreeData() {
        return addMoneyWalletMutableLiveData;
    }

    /**
     * Stores into addMoneyCheckMutableLiveData, typed AddMoneyCheck, which no other init touches.
     */
    public void initAddMoneyCheckFromCashfree(Map<String, String> request) {
        addMoneyCheckMutableLiveData = paymentActivityRepository.getAddMoneyCheckFromCashfree(request);
    }

    public MutableLiveData<PaymentActivityModel.AddMoneyCheck> getAddMoneyCheckFromCashfreeData() {
        return addMoneyCheckMutableLiveData;
    }

    /**
     * Stores into razorPayCheckMutableLiveData with the RazorPayCheck type, so the Razorpay and
     * Cashfree checks do not overwrite each other.
     */
    public void initAddMoneyCheckFromRazorpay(Map<String, String> request) {
        razorPayCheckMutableLiveData = paymentActivityRepository.getAddMoneyCheckFromRazorpay(request);
    }

    public MutableLiveData<PaymentActivityModel.RazorPayCheck> getAddMoneyCheckFromRazorpayData() {
        return razorPayCheckMutableLiveData;
    }

    public void initAddMoneyWalletPaypal(Map<String, String> request) {
        addMoneyWalletMutableLiveData = paymentActivityRepository.getAddMoneyWalletPaypal(request);
    }

    public MutableLiveData<PaymentActivityModel.AddMoneyWallet> getAddMoneyWalletPaypalData() {
        return addMoneyWalletMutableLiveData;
    }

    public void initPayPalAccessToken(Map<String, String> request) {
        payPalAccessTokenMutableLiveData = paymentActivityRepository.getPayPalAccessToken(request);
    }

    public MutableLiveData<PaymentActivityModel.PayPalAccessToken> getPayPalAccessTokenData() {
        return payPalAccessTokenMutableLiveData;
    }

    /**
     * The url is forwarded to the repository together with the request map; this is the only init
     * in this class that takes more than the map.
     */
    public void initCashfreeAccessToken(Map<String, String> request,String url) {
        cashfreeAccessTokenMutableLiveData = paymentActivityRepository.getCashfreeAccessToken(request,url);
    }

    public MutableLiveData<PaymentActivityModel.CashfreeAccessToken> getCashfreeAccessTokenData() {
        return cashfreeAccessTokenMutableLiveData;
    }

    public void initCoursePurchase(Map<String, String> request) {
        coursePurchaseMutableLiveData = paymentActivityRepository.getCoursePurchase(request);
    }

    public MutableLiveData<PaymentActivityModel.CoursePurchase> getCoursePurchaseData() {
        return coursePurchaseMutableLiveData;
    }

    /**
     * Declared apart from the other fields but set the same way, by initPaypalConversion, and null
     * until then.
     */
    private MutableLiveData<PaypalConversionModel> paypalConversionModelMutableLiveData;

    public void initPaypalConversion(Map<String, String> request) {
        paypalConversionModelMutableLiveData = paymentActivityRepository.getPaypalConversion(request);
    }
    public MutableLiveData<PaypalConversionModel> getPaypalConversionData() {
        return paypalConversionModelMutableLiveData;
    }
}
