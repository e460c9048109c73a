package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the MDToast library, which no registry serves: a plain Android toast with the
 * message (callers also hold it as a Toast). The type is kept but not drawn.
 */
public class MDToast extends Toast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_ERROR = 3;

    private MDToast(Context context) {
        super(context);
    }

    public static MDToast makeText(Context context, CharSequence message, int duration, int type) {
        MDToast toast = new MDToast(context);
        toast.setText(message);
        toast.setDuration(duration);
        return toast;
    }
}
