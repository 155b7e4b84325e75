// Stand-in for the publisher's account platform, which no registry serves.
package com.kunlun.platform.android;

import android.app.Activity;
import android.util.Log;

public class Kunlun
{
    private static final String TAG = "Kunlun";

    public interface DialogListener
    {
        void onComplete(int errCode, String jsonArgs);
    }

    public static void setCompany(String company)
    {
        Log.d(TAG, "setCompany " + company);
    }

    public static void setLang(String lang)
    {
        Log.d(TAG, "setLang " + lang);
    }

    public static int getIndulgeTime()
    {
        Log.d(TAG, "getIndulgeTime");
        return 0;
    }

    public static void showUserCenter(Activity activity, DialogListener listener)
    {
        Log.d(TAG, "showUserCenter " + activity.getLocalClassName());
    }
}
