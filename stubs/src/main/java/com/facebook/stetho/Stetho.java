// Stand-in for Stetho (com.facebook.stetho), the debug bridge to Chrome DevTools; the registry
// lists com.facebook.stetho:stetho but refuses its files. A plain stand-in: it only notes that the
// app asked for it; no inspector is started.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {
    private static Context initializedWith;

    private Stetho() {
    }

    public static synchronized void initializeWithDefaults(Context context) {
        initializedWith = context;
        Log.d("Stetho(stand-in)", "initializeWithDefaults: no inspector in this build");
    }
}
