package com.landania.nepalekart.View;

import android.content.Intent;

/**
 * The text of a details screen: one "label: value" line per string extra that the intent holds.
 */
final class DetailsText {
    private DetailsText() {
    }

    /**
     * labelsAndKeys alternate a label and the extra key it shows; empty extras are left out.
     */
    static String of(Intent intent, String... labelsAndKeys) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labelsAndKeys.length; i += 2) {
            String value = intent.getStringExtra(labelsAndKeys[i + 1]);
            if (value != null && !value.isEmpty()) {
                text.append(labelsAndKeys[i]).append(": ").append(value).append('\n');
            }
        }
        // Pairs are read as label then key. For example, with only a "price" extra of "50", the
        // pairs Price/price and Date/date give "Price: 50". The trim drops the last newline.
        return text.toString().trim();
    }
}
