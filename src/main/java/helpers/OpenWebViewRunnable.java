package helpers;

import android.app.Activity;
import android.content.Intent;

import com.welsalin.nativewebview.NativeWebViewActivity;

/**
 * Opens NativeWebViewActivity on the given URL, passed as the "url" extra.
 */
public class OpenWebViewRunnable implements Runnable {
    private final Activity activity;
    private final String url;

    public OpenWebViewRunnable(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, NativeWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
