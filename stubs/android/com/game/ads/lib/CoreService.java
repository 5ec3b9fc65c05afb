// Stand-in for the ads library's package set-up, which is not part of this code: it only logs the call.
package com.game.ads.lib;

import android.content.Context;
import android.util.Log;

public class CoreService {
    public static final String TAG = "CoreService";

    public static void initPackageName(Context context) {
        Log.i(TAG, "initPackageName " + context.getPackageName());
    }
}
