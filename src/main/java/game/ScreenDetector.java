/*
 * Reports whether the activity's display has a cutout and how deep it reaches, reading the default
 * display again on every call so the answer follows the current cutout and rotation; HasNotch is
 * true exactly when that depth is positive.
 */
package game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;

public class ScreenDetector
{
    public static boolean HasNotch(Activity activity)
    {
        return GetNotchHeight(activity) > 0;
    }

    /**
     * The notch's depth in pixels: the display cutout's safe inset on the side where it sits, the top
     * in portrait, left or right in landscape. 0 without a cutout, and below API 29, which lacks
     * Display.getCutout.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static int GetNotchHeight(Activity activity)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            return 0;
        }

        DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
        if (cutout == null)
        {
            return 0;
        }
        // The bottom inset is not considered; with top 80, left 0 and right 0 the result is 80.
        return Math.max(cutout.getSafeInsetTop(), Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
