/*
 * Holds six string values for one product or course entry, each exposed through a plain getter and
 * setter pair with no checks or conversion; every field reads null until its setter is called.
 */
package com.landania.nepalekart.Model;

public class ProductBO
{
    private String imageUrl;
    private String courses_title;
    /**
     * Price and duration are kept as text, so any numeric parsing or formatting is left to the
     * code that reads them.
     */
    private String price;
    private String duration;
    private String course_content;
    private  String title_intent;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCourses_title() {
        return courses_title;
    }

    public void setCourses_title(String courses_title) {
        this.courses_title = courses_title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCourse_content() {
        return course_content;
    }

    public void setCourse_content(String course_content) {
        this.course_content = course_content;
    }

    public String getTitle_intent() {
        return title_intent;
    }

    public void setTitle_intent(String title_intent) {
        this.title_intent = title_intent;
    }
}
