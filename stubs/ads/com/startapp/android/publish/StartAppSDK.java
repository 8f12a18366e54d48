// Stand-in for the StartApp SDK (no ad service can be had here): there is nothing to set up.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) { }
}
