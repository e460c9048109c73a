package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Container for the Gson models used by the KYC screen; it holds no state of its own.
 */
public class KycActivityModel {

    /**
     * Reply to a KYC document upload.
     */
    public static class UpdateKyc {
        /**
         * Gson sets this package-private field by reflection whatever its access. Only the
         * annotation links it to "error".
         */
        @SerializedName("error")
        String errorStatus;
        String message;

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Reply to a KYC documents lookup.
     */
    public static class KycDetails {
        @SerializedName("error")
        String errorStatus;
        String message;
        /**
         * Null when the reply has no "front_image" key, so check for null before loading the
         * image.
         */
        @SerializedName("front_image")
        String frontImage;
        /**
         * Null when the reply has no "back_image" key.
         */
        @SerializedName("back_image")
        String backImage;

        public void setErrorStatus(String errorStatus) {
            this.errorStatus = errorStatus;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public String getBackImage() {
            return backImage;
        }
    }
}
