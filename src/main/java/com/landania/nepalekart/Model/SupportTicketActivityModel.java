package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the support ticket status reply; the screen treats any "error" value as an
 * error, so a successful reply leaves that key out.
 */
public class SupportTicketActivityModel {
    @SerializedName("error")
    String errorStatus;
    String message;
    /**
     * Null when the reply has no "data" key, so check before iterating.
     */
    List<DataTicket> data;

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

    public List<DataTicket> getData() {
        return data;
    }

    /**
     * One support ticket row.
     */
    public static class DataTicket {
        private String ticket_id;
        private String name;
        private String subject;
        private String message;
        private String status;
        private String created_at;

        public String getTicket_id() {
            return ticket_id;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
