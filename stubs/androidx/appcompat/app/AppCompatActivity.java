// Stand-in for androidx AppCompat's activity (an AAR): the plain android Activity beneath it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
