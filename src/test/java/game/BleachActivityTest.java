/*
 * Robolectric tests that launch BleachActivity through its full lifecycle and check what it
 * visibly does: window and system UI flags, AppsFlyer settings, and the calls it makes into the
 * platform SDKs, which the stub classes record as debug messages that logs() reads back by tag.
 * The navigation-bar tests steer the activity through the qemu.hw.mainkeys system property, and
 * the recording test through the static DeviceAudioRecord.startResult, so each must be set before
 * the call that reads it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.Rect;
import android.media.AudioRecord;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAudioRecord.class)
public class BleachActivityTest
{
    /**
     * The exact flag set expected for immersive mode; assertEquals compares the whole value, so
     * one missing or extra flag fails.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Before
    public void keepAppsFlyerOffline()
    {
        // Runs before each launch, which the first test shows hands AppsFlyer a dev key, so the
        // SDK is already stopped for this application.
        AppsFlyerLib.getInstance().stopTracking(true, RuntimeEnvironment.getApplication());
    }

    private static BleachActivity launch()
    {
        // setup() runs create, start, postCreate, resume and visible, so the startup code has run
        // and the decor view exists before any assertion.
        return Robolectric.buildActivity(BleachActivity.class).setup().get();
    }

    /**
     * Messages come back in the order they were logged, so the assertions check the order and
     * count of calls as well as their content.
     */
    private static List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Reads the window attribute flag, which is separate from the decor view's system UI flags;
     * tests check both to tell plain full screen from immersive.
     */
    private static boolean fullScreen(BleachActivity activity)
    {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void launchGoesFullScreenAndStartsTracking()
    {
        BleachActivity activity = launch();

        assertTrue(fullScreen(activity));
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
        assertEquals("YOUR_GCM_SENDER_ID", AppsFlyerProperties.getInstance().getString("gcmProjectNumber"));
        assertTrue(logs("SparkSDK").contains("GoogleConnect"));
    }

    @Test
    public void navigationBarIsHiddenAndKeptHidden()
    {
        // "0" reports no hardware navigation keys, so a soft navigation bar exists and must be
        // hidden.
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        BleachActivity activity = launch();
        View decor = activity.getWindow().getDecorView();

        assertFalse(fullScreen(activity));
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        // Clearing every flag and then regaining focus must bring back the whole immersive set.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Delivers the change to the decor's visibility listener, leaving FULLSCREEN without
        // HIDE_NAVIGATION; the listener must restore all flags.
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void hardwareKeysMeanPlainFullScreen()
    {
        // "1" reports hardware keys, so there is no navigation bar and plain window full screen is
        // expected.
        ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
        BleachActivity activity = launch();

        assertTrue(fullScreen(activity));
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void backSendsExitToUnity()
    {
        BleachActivity activity = launch();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // One message for a down and up pair, so the exit must fire once per press, not on both
        // events.
        assertEquals(List.of("UnitySendMessage OnApplicationExit"), logs("SparkTools"));
    }

    @Test
    public void recordPermissionFollowsWhetherRecordingStarts()
    {
        BleachActivity activity = launch();

        // HasRecordPermission follows the start result: SUCCESS gives true; ERROR, set next, gives
        // false.
        DeviceAudioRecord.startResult = AudioRecord.SUCCESS;
        assertTrue(activity.HasRecordPermission());

        DeviceAudioRecord.startResult = AudioRecord.ERROR;
        assertFalse(activity.HasRecordPermission());
    }

    @Test
    public void crashTestCrashes()
    {
        // The receiver of a bound method reference is evaluated at once, so launch() runs outside
        // assertThrows and only CrashTest is expected to throw.
        assertThrows(RuntimeException.class, launch()::CrashTest);
    }

    @Test
    public void platformCallsReachThePlatform()
    {
        BleachActivity activity = launch();

        activity.SetLang("en");
        activity.InitChat("uuid-1");
        assertEquals(0, activity.GetIndulgeTime());
        activity.ShowKLUserCenter();
        assertFalse(activity.CanChangeAccount());
        activity.OpenYYBForum();
        activity.UnlockAchievements("ach-1");
        activity.IncrementAchievements("ach-2", 3);
        activity.ShowAchievements();
        activity.GoogleConnect();

        // setCompany comes from launch alone, ahead of the explicit calls.
        assertEquals(List.of("setCompany GameArk", "setLang en", "getIndulgeTime", "showUserCenter game.BleachActivity"),
                logs("Kunlun"));
        assertEquals(List.of("init uuid-1"), logs("KChat"));
        assertEquals(List.of("canChangeAccount", "showWeb qq.bbs"), logs("KunlunProxy"));
        // The first GoogleConnect comes from launch, the last from the explicit call.
        assertEquals(List.of("GoogleConnect", "UnlockAchievements ach-1", "IncrementAchievements ach-2 3",
                "ShowAchievements", "GoogleConnect"), logs("SparkSDK"));
    }

    @Test
    public void notchIsReadFromTheDisplayCutout()
    {
        BleachActivity activity = launch();
        // The default display has no cutout, so both report none.
        assertFalse(activity.HasNotch());
        assertEquals(0, activity.GetNotchHeight());

        shadowOf(activity.getWindowManager().getDefaultDisplay()).setDisplayCutout(
                new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(100, 0, 220, 80), null, null));
        assertTrue(activity.HasNotch());
        assertEquals(80, activity.GetNotchHeight());
    }
}
