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
        @SerializedName("error")
        String errorStatus;
        String message;
        /** The member after the update. */
        @SerializedName("data")
        Member data;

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
        private String error;
        private String message;

        public void setError(String error) {
            this.error = error;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
