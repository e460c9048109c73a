package com.landania.nepalekart.View;

/**
 * One tile of a utility grid: its name and the drawable shown above it.
 */
public class UtilityRecyclerViewItem {
    private final String utilityName;
    /**
     * This is a drawable resource id such as R.drawable.ic_utility_rcard, set once in the
     * constructor.
     */
    private final int utilityImageId;

    public UtilityRecyclerViewItem(String utilityName, int utilityImageId) {
        this.utilityName = utilityName;
        this.utilityImageId = utilityImageId;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public int getUtilityImageId() {
        return utilityImageId;
    }
}
