/*
 * Stand-in for Google Analytics' Tracker: each hit is written to the log under the tag "Tracker",
 * with the screen name that was set last.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> logged = new TreeMap<>(hit);
        logged.put("screen", screenName);
        Log.i("Tracker", trackingId + " " + logged);
    }
}
