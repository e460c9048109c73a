package com.landania.nepalekart.Model;

import java.util.List;

/**
 * Container for the Gson models used by the notification screen; it holds no state of its own.
 */
public class NotificationActivityModel {

    /**
     * Reply listing the user's notifications under "data".
     */
    public static class UnreadNotification {
        private String error;
        private String message;
        /**
         * Null when the reply has no "data" key. An empty JSON array gives an empty list.
         */
        private List<UnreadData> data;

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

        public List<UnreadData> getData() {
            return data;
        }

        /**
         * One notification; image_url is empty for a text-only notification.
         */
        public static class UnreadData {
            private String id;
            private String title;
            private String description;
            /**
             * A missing key gives null rather than "", so check for both before treating a
             * notification as text-only.
             */
            private String image_url;
            /**
             * Kept as the text sent. It is not parsed into a date here.
             */
            private String created_at;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }

    /**
     * Reply to marking one notification as read.
     */
    public static class ReadNotification {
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
}
