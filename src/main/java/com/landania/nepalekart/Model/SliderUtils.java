package com.landania.nepalekart.Model;

/**
 * One slide of the home screen's slider: the URL of its picture.
 */
public class SliderUtils {
    /**
     * Null until setSliderImageUrl is called. The setter stores any value, null included.
     */
    private String sliderImageUrl;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }
}
