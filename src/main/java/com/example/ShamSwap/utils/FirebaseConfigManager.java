package com.example.ShamSwap.utils;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, which is not served here: the values are the in-app
 * defaults of res/xml/remote_config_defaults.xml (the server addresses), read once. There is no
 * remote side, so a fetch completes at once with those values and no real-time update arrives.
 */
public class FirebaseConfigManager {
    public static final String KEY_BASE_URL_MAIN = "base_url_main";
    public static final String KEY_BASE_URL_LOCAL = "base_url_local";

    public interface ConfigCallback {
        void onConfigReady();
    }

    private static Map<String, String> values;

    /** Loads the config and runs the callback on the main thread once it is in place. */
    public static void initRemoteConfig(ConfigCallback callback) {
        load();
        new Handler(Looper.getMainLooper()).post(callback::onConfigReady);
    }

    /** Remote Config's real-time listener: the defaults never change, so there is nothing to follow. */
    public static void startRealTimeUpdate() {
        load();
    }

    public static String getString(String key) {
        String value = load().get(key);
        return value == null ? "" : value;
    }

    static String getBaseUrl(int mode) {
        return getString(mode == Constatnts.MODE_LOCAL ? KEY_BASE_URL_LOCAL : KEY_BASE_URL_MAIN);
    }

    private static synchronized Map<String, String> load() {
        if (values != null) return values;
        Map<String, String> map = new HashMap<>();
        try (XmlResourceParser parser = ShamSwap.getInstance().getResources().getXml(R.xml.remote_config_defaults)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    map.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("remote_config_defaults.xml unreadable", e);
        }
        values = map;
        return values;
    }
}
