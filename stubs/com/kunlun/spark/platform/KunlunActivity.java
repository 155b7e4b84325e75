// Stand-in for the publisher platform SDK's game activity, which no registry serves.
package com.kunlun.spark.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.kunlun.spark.SparkSDK;

public class KunlunActivity extends Activity
{
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity = this;
        Log.d("KunlunActivity", "onCreate useGoogleFeature " + SparkSDK.useGoogleFeature);
        if (SparkSDK.useGoogleFeature)
        {
            SparkSDK.GoogleConnect();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Where the real SDK asks the player to quit, the game's OnExit decides.
        OnExit();
    }

    public void OnExit()
    {
        Log.d("KunlunActivity", "OnExit");
    }
}
