/*
 * Sets up a full-screen game activity on top of the Kunlun activity base and exposes public
 * methods that forward to the Kunlun, SparkSDK, KChat and Crashlytics libraries. onCreate sets the
 * Google feature flag before the base setup runs. It then calls HasNavBar to choose between
 * immersive mode and the plain fullscreen flag, and starts AppsFlyer tracking. The mHasNavBar flag
 * set during that step decides whether later focus changes hide the navigation bar again.
 * HasRecordPermission tests microphone access by briefly starting a recording.
 */
package game;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.kunlun.kchat.KChat;
import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunUtil;
import com.kunlun.spark.SparkSDK;
import com.kunlun.spark.SparkTools;
import com.kunlun.spark.platform.KunlunActivity;

import java.lang.reflect.Method;

public class BleachActivity extends KunlunActivity
{
    /**
     * Set only in SetFullScreen. True means the window uses immersive mode and must hide the bars
     * again whenever it regains focus.
     */
    private boolean mHasNavBar = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		// Assigned before super.onCreate runs, so any base-class setup that reads it sees true.
		SparkSDK.useGoogleFeature = true;
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the window exists before its flags or decor view are
        // changed.
        SetFullScreen();
        Kunlun.setCompany("GameArk");
		String senderId = "YOUR_GCM_SENDER_ID";
		 // Uninstall tracking is enabled with the sender id before tracking starts with the dev
		 // key.
		 AppsFlyerLib.getInstance().enableUninstallTracking(senderId);
		 AppsFlyerLib.getInstance().startTracking(getApplication(),"YOUR_APPSFLYER_DEV_KEY");
		KunlunUtil.logd("BleachActivityonCreate","onCreate senderId is "+senderId);
    }

    public void SetLang(String lang) {
        Kunlun.setLang(lang);
    }

    public void InitChat(String uuid)
    {
        KChat.init(getApplicationContext(), uuid);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus can bring the bars back, so immersive mode is reapplied after the base
        // handling.
        if (mHasNavBar)
        {
            HideSystemUI();
        }
    }

    /**
     * Uses immersive mode only on API 17+ devices that report a navigation bar. On API 17 and 18
     * it also needs the model string to contain the checked text. Every other device gets the
     * legacy FLAG_FULLSCREEN instead.
     */
    private void SetFullScreen()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && HasNavBar())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                mHasNavBar = true;
            }
            else if (Build.MODEL.indexOf("HUAWEI") >= 0)
            {
                mHasNavBar = true;
            }
        }

        if (mHasNavBar)
        {
            HideSystemUI();
        }
        else
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hides the bars now. On API 16+ it also installs a listener that calls HideNavBar again
     * whenever the system reports the hide-navigation bit cleared, such as after the user swipes
     * the bar in.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void HideSystemUI()
    {
        HideNavBar();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
                    {
                        HideNavBar();
                    }
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void HideNavBar()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so the mask holds only the hide and layout flags.
            // The layout flags size the content as if the bars were hidden, so the game view does
            // not resize when they reappear.
            int mask = View.SYSTEM_UI_FLAG_VISIBLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // Sticky immersive mode lets bars the user swiped in hide again on their own. The
                // flag exists only from API 19.
                mask |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            getWindow().getDecorView().setSystemUiVisibility(mask);
        }
    }

    /**
     * Decides in three steps. First it reads the qemu.hw.mainkeys system property through
     * reflection, since SystemProperties is not public API. Next it checks the framework's
     * config_showNavigationBar boolean. If that resource is absent, it checks whether the device
     * lacks a hardware Back or Home key.
     */
    private boolean HasNavBar()
    {
        boolean hasNavigationBar = false;
        int hasNav = -1;
        try
        {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String)getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            // "1" means hardware keys exist, so there is no bar (0). "0" forces the bar on (1).
            // Any other value, or any reflection exception, leaves -1, so the resource check below
            // runs.
            if ("1".equals(navBarOverride))
            {
                hasNav = 0;
            }
            else if ("0".equals(navBarOverride))
            {
                hasNav = 1;
            }
        }
        catch(Exception e)
        {
        }

        if (hasNav < 0)
        {
            //check resource value
            Resources resources = getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

            // getIdentifier returns 0 when the resource does not exist.
            if (id > 0)
            {
                hasNavigationBar = resources.getBoolean(id);
            }
            else
            {
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
                // Missing either key counts as having an on-screen bar. For example, Back present
                // but Home absent gives true.
                if (!hasHomeKey || !hasBackKey)
                {
                    hasNavigationBar = true;
                }
            }
        }
        else
        {
            hasNavigationBar = hasNav > 0;
        }
        return hasNavigationBar;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void OnExit()
    {
        // Exit is reported as the OnApplicationExit message through SparkTools. The activity is
        // not finished here.
        SparkTools.UnitySendMessage("OnApplicationExit");
    }

    public void LoginWithQQ()
    {
    }

    public void LoginWithWX()
    {
    }

    public void LoginWithQQ2()
    {
    }

    public void LogoutQQ()
    {
    }

    public void LoginWithWX2()
    {
    }

    public void LogoutWX()
    {
    }

    /**
     * Returns the Kunlun indulge time as is.
     */
    public int GetIndulgeTime()
    {
        return Kunlun.getIndulgeTime();
    }

    public void ShowKLUserCenter()
    {
        Kunlun.showUserCenter(this, null);
    }

    public boolean CanChangeAccount()
    {
        return KunlunProxy.getInstance().canChangeAccount();
    }

    /**
     * Tests microphone access by starting a 44100 Hz stereo 16-bit recording with the minimum
     * buffer size. If the recorder is not in the recording state afterwards, access is taken as
     * denied.
     */
    public boolean HasRecordPermission()
    {
        int frequency
                = 44100;
        int channelConfiguration
                = AudioFormat.CHANNEL_IN_STEREO;
        int audioEncoding
                = AudioFormat.ENCODING_PCM_16BIT;

        int audioSource = MediaRecorder.AudioSource.MIC;

        int bufferSize = AudioRecord.getMinBufferSize(frequency,
                                                      channelConfiguration, audioEncoding);

        AudioRecord recorder = new AudioRecord(audioSource, frequency, channelConfiguration, audioEncoding, bufferSize);
        boolean hasPermission = true;
        try
        {
            // An IllegalStateException is only printed. The state check below then returns false.
            recorder.startRecording();
        }
        catch(IllegalStateException e)
        {
            e.printStackTrace();
        }
        // The recorder is released on both paths, so the test does not keep the microphone open.
        if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
        {
            hasPermission = false;
            recorder.release();
        }
        else
        {
            recorder.stop();
            recorder.release();
        }

        return hasPermission;
    }

    public void CrashTest()
    {
        // Triggers a crash through Crashlytics, which ends the process.
        Crashlytics.getInstance().crash();
    }

    public void OpenYYBForum()
    {
        // Opens the web page keyed "qq.bbs" on mActivity, a field from the base class. The
        // completion callback ignores its result.
        KunlunProxy.getInstance().showWeb(mActivity, "qq.bbs", new Kunlun.DialogListener(){
            @Override
            public void onComplete(int errCode, String jsonArgs)
            {
            }
        });
    }

    /**
     * Both notch queries pass the base-class activity reference to ScreenDetector.
     */
    public boolean HasNotch()
    {
        return ScreenDetector.HasNotch(mActivity);
    }

    public int GetNotchHeight()
    {
        return ScreenDetector.GetNotchHeight(mActivity);
    }

    public  void OnPurchaseSucc(int money) {
    }
    public  void OnCreateRoleSucc(int roleId) {
    }
    public  void OnRoleLevelChange(int level){
    }

    /**
     * Each achievement call logs the id and then passes it to SparkSDK unchanged.
     */
    public void UnlockAchievements(String achievementId)
    {
        KunlunUtil.logd("kunlun.googlesdk.unlockAchievements achievementId ", achievementId);
        SparkSDK.UnlockAchievements(achievementId);
    }

    public void IncrementAchievements(String achievementId, int incrementAmount)
    {
        KunlunUtil.logd("kunlun.googlesdk.incrementAchievements achievementId ",achievementId);
        SparkSDK.IncrementAchievements(achievementId,incrementAmount);
    }

    public void ShowAchievements()
    {
        KunlunUtil.logd("BleachActivity.java","kunlun.googlesdk.ShowAchievements");
        SparkSDK.ShowAchievements();
    }

    public void GoogleConnect(){
        KunlunUtil.logd("BleachActivity.java","GoogleConnect");
        SparkSDK.GoogleConnect();
    }

}
