// Stand-in for the ads library's rate prompt, which is not part of this code: it only logs the call.
package com.game.ads.lib;

import android.app.Activity;
import android.util.Log;

public class AppSelfLib {
    public static final String TAG = "AppSelfLib";

    public static void showRateActivity(Activity activity, int times) {
        Log.i(TAG, "showRateActivity " + activity.getClass().getSimpleName() + " " + times);
    }
}
