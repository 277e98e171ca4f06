// Stand-in for Firebase Remote Config: serves the in-app defaults (setDefaultsAsync); there is no remote server.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the defaults from the app's XML resource in one synchronized map that getString,
 * getBoolean and getLong read; unlike Firebase, nothing is ever fetched from a server.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> mValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        // Ignores the settings and succeeds at once, where Firebase applies them.
        return MainLooperTasks.completed(null, null);
    }

    /** Reads the {@code <defaultsMap><entry><key/><value/></entry>...} XML resource of the app. */
    @NonNull
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = application().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "defaults not read", e);
            return MainLooperTasks.completed(null, e);
        }
        synchronized (this) {
            // Merges over earlier defaults, where Firebase replaces the whole default set.
            mValues.putAll(defaults);
        }
        return MainLooperTasks.completed(null, null);
    }

    /** Nothing is fetched, so nothing new is activated: succeeds with false, the defaults stay in force. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        return MainLooperTasks.completed(false, null);
    }

    @NonNull
    public synchronized String getString(@NonNull String key) {
        String value = mValues.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(@NonNull String key) {
        return getString(key).toLowerCase(Locale.ROOT).matches("1|true|t|yes|y|on");
    }

    public long getLong(@NonNull String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The running app, from which the defaults resource is read (the real library keeps it from its start-up). */
    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

}
