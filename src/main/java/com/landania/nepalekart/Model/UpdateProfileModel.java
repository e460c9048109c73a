/*
 * Gson models for the profile calls. UpdateProfile holds the reply to a picture or address change,
 * carrying only the new picture URL. ProfileDetails holds the full profile that AccountActivity
 * shows and writes into the session. Both carry an "error" string and a message. AccountActivity
 * counts a reply as successful only when error is exactly "false", so a reply without that key
 * reads as a failure.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Container for the Gson models used by the profile update calls; it holds no state of its own.
 */
public class UpdateProfileModel {

    /**
     * Reply to a profile picture or address update.
     */
    public static class UpdateProfile {
        /**
         * Read from the "error" key. AccountActivity shows the message as a success only when this
         * is "false", so null takes the error branch.
         */
        @SerializedName("error")
        String errorStatus;
        /**
         * Shown to the user in both outcomes, either as a success toast or through showError.
         */
        String message;
        /** The member after the update. */
        @SerializedName("data")
        Member data;

        /**
         * Null when the reply has no "data" object. AccountActivity's address update never reads
         * it.
         */
        public Member getData() {
            return data;
        }

        /** The updated member; profilepic is the URL of the picture. */
        public static class Member {
            @SerializedName("profilepic")
            String profilepic;

            public String getProfilepic() {
                return profilepic;
            }
        }

        /**
         * These setters let a reply be built in code without any JSON.
         */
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
     * Reply to a profile details lookup.
     */
    public static class ProfileDetails {
        /**
         * No annotation is needed because the field name already matches the "error" key that Gson
         * reads.
         */
        private String error;
        private String message;
        @SerializedName("data")
        private Details data;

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

        /**
         * AccountActivity calls this only after error equals "false".
         */
        public Details getData() {
            return data;
        }

        /**
         * The member's profile as the server holds it.
         */
        public static class Details {
            @SerializedName("member_name")
            private String memberName;
            @SerializedName("email")
            private String email;
            @SerializedName("member_contact")
            private String memberContact;
            @SerializedName("address")
            private String address;
            /**
             * Not shown on screen, but passed into the session along with the other fields.
             */
            @SerializedName("current_address")
            private String currentAddress;
            @SerializedName("profilepic")
            private String profilepic;
            @SerializedName("gender")
            private String gender;
            @SerializedName("dob")
            private String dob;
            /**
             * "1" shows as verified in AccountActivity and triggers the KYC image load. Any other
             * value, including null, shows as not done.
             */
            @SerializedName("kyc")
            private String kyc;
            @SerializedName("status")
            private String status;

            public String getMemberName() {
                return memberName;
            }

            public String getEmail() {
                return email;
            }

            public String getMemberContact() {
                return memberContact;
            }

            public String getAddress() {
                return address;
            }

            public String getCurrentAddress() {
                return currentAddress;
            }

            public String getProfilepic() {
                return profilepic;
            }

            public String getGender() {
                return gender;
            }

            public String getDob() {
                return dob;
            }

            public String getKyc() {
                return kyc;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
