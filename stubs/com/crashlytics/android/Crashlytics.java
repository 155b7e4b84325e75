// Stand-in for the Crashlytics crash-report service, which no registry serves.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics
{
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance()
    {
        return INSTANCE;
    }

    public void crash()
    {
        Log.d("Crashlytics", "crash");
        throw new RuntimeException("This is a crash");
    }
}
