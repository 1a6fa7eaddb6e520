package com.example.ShamSwap.utils;

/**
 * The backend's base URL. IP always begins with http:// or https:// and ends with '/', since
 * every path is appended to it.
 */
public class Constatnts {
    public static final int MODE_MAIN = 0;
    public static final int MODE_LOCAL = 1;

    public static String IP = "";

    /** Points IP at the server of the given mode (SessionManager's base-URL mode). */
    public static void updateIP(int mode) {
        IP = FirebaseConfigManager.getBaseUrl(mode);
    }
}
