// Stand-in for the HMS analytics library (not served): only the members the app calls.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

/** Without the HMS back end, events are only logged. */
public class HiAnalyticsInstance {

    public void onEvent(String name, Bundle params) {
        if (HiAnalyticsTools.logEnabled) Log.d("HiAnalytics", name + " " + params);
    }
}
