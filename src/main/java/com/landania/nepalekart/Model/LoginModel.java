/*
 * Maps the login reply by field name: error and message text, a token, and a LoginData member
 * whose fields all stay as text. Only Gson fills token and data, since neither has a setter.
 */
package com.landania.nepalekart.Model;

/**
 * Gson model for the login reply: the token and the member that the session is made from.
 */
public class LoginModel {
    String error;
    String message;
    String token;
    /**
     * data is null when the reply lacks a "data" key or carries null there. Check it before
     * calling getData().getId() or any other member getter.
     */
    LoginData data;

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

    public String getToken() {
        return token;
    }

    public LoginData getData() {
        return data;
    }

    public static class LoginData {
        /**
         * All fourteen fields are package-private Strings named exactly as the snake_case JSON
         * keys. Gson also reads a JSON number into a String field, so a numeric id such as 42
         * arrives as "42".
         */
        String id, member_name, email, member_contact, address, current_address, profilepic, gender, dob,
                last_activity, device_token, kyc, status, created_at;

        public String getId() {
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

        public String getAddress() {
            return address;
        }

        public String getCurrent_address() {
            return current_address;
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

        public String getLast_activity() {
            return last_activity;
        }

        public String getDevice_token() {
            return device_token;
        }

        public String getKyc() {
            return kyc;
        }

        public String getStatus() {
            return status;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
