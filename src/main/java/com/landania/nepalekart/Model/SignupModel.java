/*
 * Maps a signup response: the JSON key "error" feeds errorStatus, message is read by its own name,
 * and data holds the created member record as a SignupData.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

public class SignupModel
{
    String message;
    @SerializedName("error")
    String errorStatus;

    /**
     * Stays null when the response has no data key, so check it before reading member fields.
     */
    SignupData data;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public SignupData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Member record from the signup response; it has only getters, so outside this package its
     * values come from deserialization alone.
     */
    public class SignupData
    {
        /**
         * An int rather than a string, so a missing id reads as 0.
         */
        int id;
        String member_name,email,member_contact,password,hash,address,profilepic,ip,isverified,created_at,updated_at;

        public int getId() {
            return id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMember_contact() {
            return member_contact;
        }

        public String getPassword() {
            return password;
        }

        public String getHash() {
            return hash;
        }

        public String getAddress() {
            return address;
        }

        public String getProfilepic() {
            return profilepic;
        }

        public String getIp() {
            return ip;
        }

        public String getIsverified() {
            return isverified;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
