package outlander.showcaseview;

import android.app.Activity;

/**
 * Stand-in for the ShowcaseView library, which no registry serves. The app only calls init(), so
 * the builder just remembers the activity it would draw over.
 */
public class ShowcaseViewBuilder {
    private final Activity activity;

    private ShowcaseViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ShowcaseViewBuilder init(Activity activity) {
        return new ShowcaseViewBuilder(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
