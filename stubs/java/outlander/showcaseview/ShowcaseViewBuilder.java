package outlander.showcaseview;

import android.app.Activity;

/**
 * Stand-in for the ShowcaseView library, which no registry serves. The app only calls init(),
 * which draws nothing until a showcase is asked of the builder, and the app asks for none.
 */
public class ShowcaseViewBuilder {

    public static ShowcaseViewBuilder init(Activity activity) {
        return new ShowcaseViewBuilder();
    }
}
