/*
 * Extends AppControler, so the same application object also serves the shared Volley queue the
 * screens use.
 */
package com.jalrivo.free_designofsteelstructure.services;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.jalrivo.free_designofsteelstructure.utilities.AppControler;

import java.util.HashMap;

/**
 * The manifest's application: one analytics Tracker per TrackerName, made on first use.
 */
public class MyApplication extends AppControler {

    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Synchronized so two calls at once cannot both make a tracker for one name; each name gets
     * its own Tracker, all on PROPERTY_ID.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
