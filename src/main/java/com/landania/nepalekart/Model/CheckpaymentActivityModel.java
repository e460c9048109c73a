package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Container for the Gson models of the confirm-and-pay step (coupons, IP and last-activity
 * updates) and of the password reset; it holds no state of its own.
 */
public class CheckpaymentActivityModel {

    /**
     * Reply to applying a coupon code.
     */
    public static class ApplyCouponCode {
        /**
         * With no annotations, field names are the JSON keys, so renaming a field stops it
         * binding. An absent key leaves the field null.
         */
        private String error;
        private String message;
        /** The bill's total after the coupon's discount. */
        @SerializedName("amount")
        private String amount;

        /**
         * The amount is text. It must be parsed before any arithmetic, and it is null when the
         * reply has no "amount" key.
         */
        public String getAmount() {
            return amount;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Reply listing the coupons the user can apply.
     */
    public static class GetCouponCode {
        private String error;
        private String message;
        /**
         * Null when the reply has no "data" key, as opposed to an empty list, so check before
         * iterating.
         */
        private List<CouponData> data;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<CouponData> getData() {
            return data;
        }

        /**
         * One coupon row; valid_to is a date as text.
         */
        public static class CouponData {
            private String coupon_name;
            private String coupon_description;
            /**
             * The date is kept as the server's text. Nothing parses it, so any format change shows
             * through unchanged.
             */
            private String valid_to;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getCoupon_description() {
                return coupon_description;
            }

            public String getValid_to() {
                return valid_to;
            }
        }
    }

    /**
     * Reply to removing an applied coupon code.
     */
    public static class RemoveCouponCode {
        private String error;
        private String message;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Reply to a password reset; the "error" key is read into errorStatus.
     */
    public static class ResetPassword {
        /**
         * The annotation ties the "error" key to this field. The field can be renamed freely, but
         * changing the annotation's key stops the flag binding.
         */
        @SerializedName("error")
        private String errorStatus;
        private String message;

        public String getErrorStatus() {
            return errorStatus;
        }

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Reply to recording the user's last activity.
     */
    public static class UpdateActivity {
        /**
         * The field name is the JSON key. This reply carries only the flag and a message, and any
         * other key Gson ignores.
         */
        private String error;
        private String message;

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Reply to recording the user's IP address.
     */
    public static class UpdateIP {
        /**
         * The field name is the JSON key. This reply carries only the flag and a message, and any
         * other key Gson ignores.
         */
        private String error;
        private String message;

        public String getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }
}
