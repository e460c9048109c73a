package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Container for the Gson models used by the payment and add-money flows; it holds no state of its
 * own.
 */
public class PaymentActivityModel {

    /**
     * Reply to paying a bill or recharge; details is filled on success.
     */
    public static class PaymentWallet {
        private String error;
        private String message;
        /**
         * This is the DetailsPayment declared just below, not the same-named classes in
         * InternetActivityModel. The fields and shapes differ between them.
         */
        private DetailsPayment details;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }

        public DetailsPayment getDetails() {
            return details;
        }

        /**
         * Receipt of a completed payment; amounts stay as text.
         */
        public static class DetailsPayment {
            /**
             * These are plain strings, so a refstan sent as a {"0":...} object, as in the check
             * replies, would make parsing throw.
             */
            private String debit_amount;
            private String amount_npr;
            private String refstan;
            private String operator;
            /**
             * Only the annotation links this field to "order_id". Null when the key is absent.
             */
            @SerializedName("order_id")
            private String orderId;

            public String getDebit_amount() {
                return debit_amount;
            }

            public String getAmount_npr() {
                return amount_npr;
            }

            public String getRefstan() {
                return refstan;
            }

            public String getOperator() {
                return operator;
            }

            public String getOrderId() {
                return orderId;
            }
        }
    }

    /**
     * Reply to crediting the wallet after a gateway payment.
     */
    public static class AddMoneyWallet {
        private String error;
        private String message;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Reply to the check made before a Cashfree add-money payment.
     */
    public static class AddMoneyCheck {
        private String error;
        private String message;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Reply to the check made before a Razorpay add-money payment.
     */
    public static class RazorPayCheck {
        private String error;
        private String message;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Reply of the Cashfree order token call.
     */
    public static class CashfreeAccessToken {
        private String error;
        private String message;
        /**
         * Held as text, so compare it with "OK" exactly, case included.
         */
        private String status;
        /**
         * Null when the gateway gave no token.
         */
        private String cftoken;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        /** "OK" when the gateway issued the order token. */
        public String getStatus() {
            return status;
        }

        public String getCftoken() {
            return cftoken;
        }
    }

    /**
     * Reply to recording a course purchase.
     */
    public static class CoursePurchase {
        private String error;
        private String message;

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Reply of the PayPal OAuth token call; "error" is present only when the call failed.
     */
    public static class PayPalAccessToken {
        /**
         * In OAuth error replies "error" is a short code string. The accompanying
         * "error_description" has no field here, so its text is dropped.
         */
        private String error;
        private String message;
        /**
         * The field name matches the standard OAuth key "access_token" exactly, so it must not be
         * renamed.
         */
        private String access_token;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getError() {
            return error;
        }

        public String getAccess_token() {
            return access_token;
        }
    }

    /**
     * Reply of the Razorpay order call; no field of it is read.
     */
    public static class RazorPayOrder {
    }
}
