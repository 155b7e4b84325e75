// Stand-in for the publisher platform SDK's Google achievements service, which no registry serves.
package com.kunlun.spark;

import android.util.Log;

public class SparkSDK
{
    private static final String TAG = "SparkSDK";

    public static boolean useGoogleFeature = false;

    public static void UnlockAchievements(String achievementId)
    {
        Log.d(TAG, "UnlockAchievements " + achievementId);
    }

    public static void IncrementAchievements(String achievementId, int incrementAmount)
    {
        Log.d(TAG, "IncrementAchievements " + achievementId + " " + incrementAmount);
    }

    public static void ShowAchievements()
    {
        Log.d(TAG, "ShowAchievements");
    }

    public static void GoogleConnect()
    {
        Log.d(TAG, "GoogleConnect");
    }
}
