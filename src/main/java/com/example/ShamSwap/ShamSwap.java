/*
 * Keeps a static reference to the running Application so that other code can reach one shared
 * SessionManager and SystemMessageHandler through getInstance. onCreate sets Constatnts.IP from
 * the saved base URL mode before any activity builds a URL, and it also initializes the ThreeTen
 * date library.
 */
package com.example.ShamSwap;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;
import com.example.ShamSwap.utils.SystemMessageHandler;
import com.jakewharton.threetenabp.AndroidThreeTen;

public class ShamSwap extends Application {

    /**
     * Null until onCreate has run.
     */
    private static ShamSwap mInstance;
    private RequestQueue mRequestQueue;

    private SessionManager sessionManager;
    private SystemMessageHandler systemMessageHandler;



    private String APPVersion = "6";

    public void onCreate() {
        super.onCreate();
        // Set first, so anything created in the next steps that calls getInstance finds it.
        mInstance = this;
        sessionManager = new SessionManager(this);
        systemMessageHandler = new SystemMessageHandler(this);

        // Initialize Constants with current mode
        Constatnts.updateIP(sessionManager.getBaseUrlMode());
        AndroidThreeTen.init(this);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public String getAPPVersion() {
        return APPVersion;
    }

    public static ShamSwap getInstance() {
        return mInstance;
    }

    /**
     * Logs at error level under one tag, with the object's text framed by two debug-resource lines
     * on each side; "" + obj prints null as "null".
     */
    public void M_Log(Object obj) {
        Log.e("ShamSwapLOG", getResources().getString(R.string.debug));
        Log.e("ShamSwapLOG", getResources().getString(R.string.debug));
        Log.e("ShamSwapLOG", "" + obj);
        Log.e("ShamSwapLOG", getResources().getString(R.string.debug));
        Log.e("ShamSwapLOG", getResources().getString(R.string.debug));
    }

    public String getURL() {
        return "";
    }

    /**
     * For a referral code of ABC this returns Constatnts.IP + "invite/ABC", while the download URL
     * is only written to the log.
     */
    public String getInviteURL() {
        // Logs the download URL, returns the user's invite URL
        M_Log(Constatnts.IP+"download/" + "app");
        String URLInvite =Constatnts.IP+"invite/" + sessionManager.getReferalCode();
        M_Log(URLInvite);
        return URLInvite;
    }

    public SystemMessageHandler getSystemMessageHandler() {
        return systemMessageHandler;
    }
}
