// Stand-in for the publisher's account platform, which no registry serves.
package com.kunlun.platform.android;

import android.app.Activity;
import android.util.Log;

public class KunlunProxy
{
    private static final KunlunProxy INSTANCE = new KunlunProxy();

    public static KunlunProxy getInstance()
    {
        return INSTANCE;
    }

    public boolean canChangeAccount()
    {
        Log.d("KunlunProxy", "canChangeAccount");
        return false;
    }

    public void showWeb(Activity activity, String key, Kunlun.DialogListener listener)
    {
        Log.d("KunlunProxy", "showWeb " + key);
    }
}
