// Stand-in for the publisher's account platform's debug log, which no registry serves.
package com.kunlun.platform.android;

import android.util.Log;

public class KunlunUtil
{
    public static void logd(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
