// Stand-in for the HMS analytics library (not served): only the members the app calls.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {

    static boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }
}
