/*
 * Process-wide store for two launcher flags, screen rotation and sound mute, kept in one private
 * SharedPreferences file. The first getInstance call builds the singleton and caches the context,
 * the preferences and one shared editor in static fields, and later calls ignore their context
 * argument. Each setter writes its flag and commits it synchronously.
 */
package com.garvevo.ioslauncher.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private static AppPreference appPreference;
    private static Context context;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private final static String PREFERENCE_NAME = "Launcher Preference";
    private final static String PREF_SCREEN_ROTATION = "SCREEN LOCK";
    private final static String PREF_SOUND_MUTE_UNMUTE = "SOUND_MUTE_UNMUTE";

    private AppPreference(Context mcontext) {
        context = mcontext;
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized so two threads cannot both see null and create two instances.
     */
    public static synchronized AppPreference getInstance(Context context) {
        if (appPreference == null) {
            appPreference = new AppPreference(context);
        }
        return appPreference;
    }

    public void setScreenRotation(boolean rotation) {
        editor.putBoolean(PREF_SCREEN_ROTATION, rotation);
        editor.commit();
    }

    public boolean isScreenRotationEnable() {
        // Both flags read false until they are first set.
        return preferences.getBoolean(PREF_SCREEN_ROTATION, false);
    }

    public void setSystemSound(boolean mute) {
        editor.putBoolean(PREF_SOUND_MUTE_UNMUTE, mute);
        editor.commit();
    }

    public boolean isSystemSoundMute() {
        return preferences.getBoolean(PREF_SOUND_MUTE_UNMUTE, false);
    }
}
