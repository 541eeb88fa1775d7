/*
 * Wraps one private SharedPreferences file with typed getters and setters for the launch flags,
 * favourite topics, saved results and string arrays. Every write goes through apply(), which
 * updates the in-memory values at once and writes the file in the background.
 */
package com.jalrivo.free_designofsteelstructure.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, all kept in the file named sharedPrefrence.
 */
public class AppDefaults {

    public static final String sharedPrefrence = "designofsteelstructure";
    public static final String RESULT = "RESULT";
    public static final String DATE = "DATE";

    private static final String FIRST_LAUNCH = "first_launch";
    private static final String ENTRY_STATUS = "entry_status";
    /**
     * Prefixed to the topic name, so topic Beams lives under favourite_Beams; two topics with one
     * name share an entry.
     */
    private static final String FAVOURITE = "favourite_";

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file to this app; every method asks for the handle afresh, and
        // Android hands back the same cached instance for one name.
        return context.getSharedPreferences(sharedPrefrence, Context.MODE_PRIVATE);
    }

    /**
     * True until the registration service has recorded a token.
     */
    public static boolean getFirstLaunch(Context context) {
        return preferences(context).getBoolean(FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        preferences(context).edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    public static boolean getEntryStatus(Context context) {
        return preferences(context).getBoolean(ENTRY_STATUS, false);
    }

    public static void setEntryStatus(Context context, boolean entryStatus) {
        preferences(context).edit().putBoolean(ENTRY_STATUS, entryStatus).apply();
    }

    public static void saveFavTopic(Context context, String topicName, int topicId) {
        preferences(context).edit().putInt(FAVOURITE + topicName, topicId).apply();
    }

    /**
     * The id saved under the topic name, or -1, which no topic has, when none was saved.
     */
    public static int getFavTopic(Context context, String topicName) {
        return preferences(context).getInt(FAVOURITE + topicName, -1);
    }

    public static void removeFavTopic(Context context, String topicName) {
        preferences(context).edit().remove(FAVOURITE + topicName).apply();
    }

    public static void saveResult(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getResult(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    /**
     * Stores the array's length under name_size and each item under name_index.
     */
    public static void saveArrayData(String[] array, String name, Context context) {
        // One editor for all entries, so the size and the items land together in a single apply.
        // For {"a","b"} under res: res_size 2, res_0 a, res_1 b.
        SharedPreferences.Editor editor = preferences(context).edit();
        editor.putInt(name + "_size", array.length);
        for (int i = 0; i < array.length; i++) {
            // Entries past the new length from an earlier, longer save stay in the file, but
            // loadArray never reads beyond name_size.
            editor.putString(name + "_" + i, array[i]);
        }
        editor.apply();
    }

    public static String[] loadArray(String name, Context context) {
        SharedPreferences prefs = preferences(context);
        // An array never saved has no size key and loads as a zero-length array.
        String[] array = new String[prefs.getInt(name + "_size", 0)];
        for (int i = 0; i < array.length; i++) {
            // An item missing from the file comes back as null.
            array[i] = prefs.getString(name + "_" + i, null);
        }
        return array;
    }
}
