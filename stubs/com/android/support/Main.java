// Stand-in for the mod's menu entry point; the mod's menu is not part of this build and does nothing.
package com.android.support;

import android.content.Context;

public class Main {
    public static void Start(Context context) {
    }
}
