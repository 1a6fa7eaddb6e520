package com.example.ShamSwap.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Applies the language kept in the session ("en" or "ar") to a context's resources. */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        return updateResources(context, SessionManager.prefs(context).getString(SessionManager.KEY_LANGUAGE, "en"));
    }

    public static Context setLocale(Context context, String language) {
        SessionManager.prefs(context).edit().putString(SessionManager.KEY_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
