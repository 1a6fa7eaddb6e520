package com.example.ShamSwap;

import android.content.pm.ProviderInfo;

import com.google.firebase.provider.FirebaseInitProvider;

/**
 * The app as Android starts it: the manifest's content providers are attached before
 * Application.onCreate. Robolectric installs none of them, so FirebaseInitProvider (which sets up
 * the default FirebaseApp that FirebaseMessaging needs) is attached here, as the host would.
 * Named by robolectric.properties (application=).
 */
public class HostShamSwap extends ShamSwap {
    @Override
    public void onCreate() {
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".firebaseinitprovider";
        new FirebaseInitProvider().attachInfo(this, info);
        super.onCreate();
    }
}
