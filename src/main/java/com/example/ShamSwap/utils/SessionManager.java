package com.example.ShamSwap.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in SharedPreferences: token, user id, role id ("2" admin,
 * "1" user), full name, referral code, plus the language and the server mode, which outlive a
 * sign-out.
 */
public class SessionManager {
    private static final String PREF_NAME = "ShamSwapSession";
    private static final String KEY_TOKEN = "auth_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ROLE_ID = "role_id";
    private static final String KEY_FULL_NAME = "full_name";
    private static final String KEY_REFERRAL_CODE = "referral_code";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    static final String KEY_LANGUAGE = "language";
    private static final String KEY_BASE_URL_MODE = "base_url_mode";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String token, String userId, String roleId, String fullName, String referralCode) {
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_ROLE_ID, roleId)
                .putString(KEY_FULL_NAME, fullName)
                .putString(KEY_REFERRAL_CODE, referralCode)
                .apply();
    }

    public boolean isLoggedIn() {
        return getAuthToken() != null;
    }

    public String getAuthToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getRoleId() {
        return prefs.getString(KEY_ROLE_ID, "");
    }

    public String getFullName() {
        return prefs.getString(KEY_FULL_NAME, "");
    }

    public String getReferalCode() {
        return prefs.getString(KEY_REFERRAL_CODE, null);
    }

    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public int getBaseUrlMode() {
        return prefs.getInt(KEY_BASE_URL_MODE, Constatnts.MODE_MAIN);
    }

    public void setBaseUrlMode(int mode) {
        prefs.edit().putInt(KEY_BASE_URL_MODE, mode).apply();
    }

    public void saveFcmToken(String token) {
        prefs.edit().putString(KEY_FCM_TOKEN, token).apply();
    }

    public String getFcmToken() {
        return prefs.getString(KEY_FCM_TOKEN, null);
    }

    /** Signs out: the account data goes, the language and the server mode stay. */
    public void clearSession() {
        prefs.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_ROLE_ID)
                .remove(KEY_FULL_NAME)
                .remove(KEY_REFERRAL_CODE)
                .apply();
    }
}
