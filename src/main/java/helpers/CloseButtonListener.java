package helpers;

import android.app.Activity;
import android.view.View;

/**
 * The web view's close button: finishes its activity.
 */
public class CloseButtonListener implements View.OnClickListener {
    private final Activity activity;

    public CloseButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
