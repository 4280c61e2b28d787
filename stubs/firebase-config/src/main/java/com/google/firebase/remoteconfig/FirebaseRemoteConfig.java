// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, which no
// registry serves here). The "remote" values come from a local source: the JSON object in the
// file remote_config.json of the app's files folder ({"key": "value", ...}); a fetch reads it.
// Defaults come from an XML resource in Remote Config's defaults format:
// <defaultsMap><entry><key>name</key><value>text</value></entry>...</defaultsMap>.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** The file in the app's files folder that holds the values a fetch reads. */
    public static final String LOCAL_SOURCE_FILE = "remote_config.json";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance of the default FirebaseApp, which must be initialized first. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Reads the local source, unless the last read is younger than the minimum fetch interval,
     * and makes the values read active. Gives true when that changed the active values; a
     * missing file gives no values, an unreadable one fails the task.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        long now = SystemClock.elapsedRealtime();
        if (fetched == null || lastFetchMillis < 0
                || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
            try {
                fetched = readLocalSource();
            } catch (IOException | JSONException e) {
                return Tasks.forException(e);
            }
            lastFetchMillis = now;
        }
        boolean changed = !fetched.equals(active);
        active = new HashMap<>(fetched);
        return Tasks.forResult(changed);
    }

    /** Replaces the defaults with the entries of the XML resource resourceId. */
    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(read);
        return Tasks.forResult(null);
    }

    /** The active value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** True for "true" or "1" (any case), else false. */
    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** 0 when the value is not a number. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, String> readLocalSource() throws IOException, JSONException {
        Map<String, String> values = new HashMap<>();
        File file = new File(context.getFilesDir(), LOCAL_SOURCE_FILE);
        if (!file.exists()) return values;
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.isNull(key) ? "" : String.valueOf(json.get(key)));
        }
        return values;
    }
}
