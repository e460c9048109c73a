package com.landania.nepalekart.Model;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Keeps every label of the bottom bar shown and the items fixed in place.
 */
public class BottomNavigationViewHelper {

    /**
     * Every item shows its label, and items no longer slide sideways when one is selected.
     */
    public static void removeShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
