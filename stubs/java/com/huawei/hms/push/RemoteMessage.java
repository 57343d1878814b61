// Stand-in for the HMS push library (not served): only the members the app calls.
package com.huawei.hms.push;

/** A push message; its data is the JSON text the sender gave. */
public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
