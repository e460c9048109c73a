/*
 * Groups three Gson reply shapes: a list of slider images, a wallet balance and a list of courses.
 * Each reply reads its "error" key into errorStatus, and the list replies take their items from
 * the JSON "data" array. Every class is a non-static inner class with getters only, so creating
 * one with new in Java needs an enclosing NavigationActivityModel instance.
 */
package com.landania.nepalekart.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationActivityModel {


    public class Sliders {
        @SerializedName("error")
        String errorStatus;
        @SerializedName("data")
        List<SliderData> sliderData;

        public List<SliderData> getSliderData() {
            return sliderData;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        /**
         * One element of the "data" array; its "image" key is stored in image_url.
         */
        public class SliderData {

            @SerializedName("image")
            String image_url;

            public String getImage_url() {
                return image_url;
            }
        }
    }

    public class Wallet{
        /**
         * Read from the JSON key wallet_balance as written and kept as a string, so callers parse
         * it before any arithmetic.
         */
        String wallet_balance;
        @SerializedName("error")
        String errorStatus;
        String message;

        public String getWallet_balance() {
            return wallet_balance;
        }

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getMessage() {
            return message;
        }
    }

    public class AllCourse {
        @SerializedName("error")
        String errorStatus;
        String message;
        @SerializedName("data")
        List<CourseData> courseData;

        public String getErrorStatus() {
            return errorStatus;
        }

        public String getMessage() {
            return message;
        }

        public List<CourseData> getCourseData() {
            return courseData;
        }

        /**
         * One course entry; its unannotated fields match JSON keys of the same name, such as
         * created_at, under Gson's default naming.
         */
        public class CourseData {
            String id;
            String slug;
            String title;
            String description;
            String media;
            String content;
            String category;
            String price;
            String created_at;
            public String getId() {
                return id;
            }

            public String getSlug() {
                return slug;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getMedia() {
                return media;
            }

            public String getContent() {
                return content;
            }

            public String getCategory() {
                return category;
            }

            public String getPrice() {
                return price;
            }

            public String getCreated_at() {
                return created_at;
            }

        }
    }


}
