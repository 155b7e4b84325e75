// Stand-in for the publisher platform SDK's bridge to the Unity engine, which no registry serves.
package com.kunlun.spark;

import android.util.Log;

public class SparkTools
{
    public static void UnitySendMessage(String message)
    {
        Log.d("SparkTools", "UnitySendMessage " + message);
    }
}
