/*
 * Controls how an activity's window is shown: screen-on and lock-screen flags, title and action
 * bar, translucent system bars, system UI visibility modes, window and system brightness, and
 * display metrics. Most setters take the activity and return false, or do nothing, when it is
 * null. They record the last requested value in static fields that the matching is/get methods
 * return. Those fields are shared by the whole process and are never read back from the window.
 * setScreenMode drives the translucency setters and the decor view flags together. The system
 * brightness methods first pass a write-settings permission check.
 */
package com.alvoro.retail.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtil {
    private static final String logTag = DisplayUtil.class.getSimpleName();

    private static volatile DisplayUtil instance = null;
    /**
     * Starts at -1, which matches no mode constant, so getScreenMode returns -1 until
     * setScreenMode accepts a mode.
     */
    private static int screenMode = -1;
    /**
     * These flags hold the last value passed to the matching setter. They start false and, being
     * static, are shared by every activity.
     */
    private static boolean keepScreenOn = false;
    private static boolean hideWindowTitle = false;
    private static boolean transparencyStatusBar = false;
    private static boolean transparencyNavigationBar = false;
    private static boolean showActionBar = false;

    //현재 위치에서 전체화면 모드 출력
    public static final int FULLSCREEN_NORMAL_MODE = 0;
    //네비게이션바 오버레이/상태표시줄 숨김 처리
    public static final int FULLSCREEN_OVERLAY_NAVI_HIDE_STATUS_MODE = 1;
    //네비게이션바 투명 오버레이/상태표시줄 숨김 처리
    public static final int FULLSCREEN_TRANSPARENT_OVERLAY_NAVI_HIDE_STATUS_MODE = 2;
    //네비게이션바 숨김 처리/상태표시줄 오버레이
    public static final int FULLSCREEN_HIDE_NAVI_OVERLAY_STATUS_MODE = 3;
    //네비게이션바 숨김 처리/투명 오버레이 상태 표시줄
    public static final int FULLSCREEN_HIDE_NAVI_TRANSPARENT_OVERLAY_STATUS_MODE = 4;
    //네비게이션바/상태표시줄 모두 적용
    public static final int FULLSCREEN_BOTH_OVERLAY_SYSTEM_BAR_MODE = 5;
    //네비게이션바/상태표시줄 모두 적용된 상태에서 투명 오버레이 적용
    public static final int FULLSCREEN_BOTH_TRANSPARENT_OVERLAY_SYSTEM_BAR_MODE = 6;
    /**
     * Modes 7 and 8 use the non-sticky immersive flag. Of the two, only mode 8 also sets the hide
     * flags that immersion acts on.
     */
    public static final int FULLSCREEN_OVERLAY_NAVI_TRANSPARENT_OVERLAY_STATUS_IMMERSIVE = 7;
    public static final int FULLSCREEN_BOTH_TRANSPARENT_HIDE_IMMERSIVE = 8;

    /**
     * The non-fullscreen modes use 16 and 32, apart from the 0 to 8 fullscreen values. Mode 16
     * leaves the UI visibility at SYSTEM_UI_FLAG_VISIBLE.
     */
    public static final int NON_FULLSCREEN_NORMAL_MODE = 16;
    public static final int NON_FULLSCREEN_SHOW_NAVI_HIDE_STATUS_MODE = 32;

    private DisplayUtil(){
    }

    public static DisplayUtil getInstance()
    {
        if(instance == null){
            synchronized(DisplayUtil.class){
                if(instance == null){
                    instance = new DisplayUtil();
                }
            }
        }

        return instance;
    }

    //화면꺼짐 방지 설정
    public boolean setKeepScreenOnMode (Activity activity, boolean on)
    {
        if(null == activity)
        {
            return false;
        }

        // The static flag is written before the window flags, so isKeepScreenOnMode reflects the
        // last call made with a non-null activity, whichever window that was.
        keepScreenOn = on;

        if(on)
        {
            // FLAG_TURN_SCREEN_ON is added and cleared together with FLAG_KEEP_SCREEN_ON, so
            // switching this mode off also removes the wake-on-show behaviour.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        else
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        return true;
    }

    //화면 꺼짐 방지 여부
    public boolean isKeepScreenOnMode()
    {
        return keepScreenOn;
    }

    //잠금해제 조건 없이 앱 화면에 나타나도록 설정
    public void setAppShowWhenScreenIsLocked(Activity activity, boolean show)
    {
        // Unlike the other setters, this keeps no state and returns nothing, so there is no
        // matching getter. A null activity is silently ignored.
        if(null != activity)
        {
            if(show)
            {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
            else
            {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }
    }

    //window title 숨김
    public boolean hideWindowTitle (Activity activity)
    {
        if(null == activity)
        {
            return false;
        }

        hideWindowTitle = true;
        // requestWindowFeature must run before the activity sets its content view, or the
        // framework throws. The state flag is set first, so it reads true even when that call
        // fails.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return true;
    }

    public boolean isHideWindowTitle()
    {
        return hideWindowTitle;
    }

    //윈도 전체화면 플래그 설정
    public boolean setWindowFullScreenMode(Activity activity, boolean on)
    {
        if(null == activity)
        {
            return false;
        }

        // FLAG_FULLSCREEN hides the status bar at the window level. setScreenMode always clears it
        // and relies on decor view flags instead.
        if(on)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        return true;
    }

    //화면 표시 모드 결정 (전체화면모드)
    public boolean setScreenMode (Activity activity, int mode)
    {
        // SYSTEM_UI_FLAG_VISIBLE is 0, and NON_FULLSCREEN_NORMAL_MODE keeps it, so that mode
        // clears every system UI flag on the decor view.
        int uiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
        boolean isValid = false;

        // The do/while(false) block lets each failed check break out to the shared return of
        // false. Only the unknown-mode case returns from inside the block.
        do {
            if (null == activity) {
                break;
            }

            View decoView = activity.getWindow().getDecorView();

            if (null == decoView) {
                break;
            }

            // This runs before the mode is examined, so an unknown mode also clears
            // FLAG_FULLSCREEN. Hiding the status bar then depends only on the UI visibility flags
            // set below.
            setWindowFullScreenMode(activity, false);

            switch (mode) {
                case NON_FULLSCREEN_NORMAL_MODE:
                    setTransparencyNavigationBar(activity, false);
                    setTransparencyStatusBar(activity, false);
                    break;
                case NON_FULLSCREEN_SHOW_NAVI_HIDE_STATUS_MODE:
                    setTransparencyNavigationBar(activity, false);
                    setTransparencyStatusBar(activity, false);
                    // Mode 32 hides the status bar and lays content out behind its area, while the
                    // navigation bar stays shown. With the sticky flag, a swipe shows the status
                    // bar briefly before it hides again.
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;
                case FULLSCREEN_NORMAL_MODE:
                    setTransparencyNavigationBar(activity, false);
                    setTransparencyStatusBar(activity, false);
                    // Mode 0 hides both bars with sticky immersion and keeps them opaque. A swipe
                    // shows them briefly over the content.
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    break;
                case FULLSCREEN_OVERLAY_NAVI_HIDE_STATUS_MODE:
                case FULLSCREEN_TRANSPARENT_OVERLAY_NAVI_HIDE_STATUS_MODE:
                    // Modes 1 and 2 share the same UI flags and differ only in a translucent
                    // navigation bar. Both hide the status bar and lay content out under the
                    // navigation bar without hiding it.
                    if (mode == FULLSCREEN_TRANSPARENT_OVERLAY_NAVI_HIDE_STATUS_MODE) {
                        setTransparencyNavigationBar(activity, true);
                        setTransparencyStatusBar(activity, false);
                        uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    } else {
                        setTransparencyNavigationBar(activity, false);
                        setTransparencyStatusBar(activity, false);
                        uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;
                case FULLSCREEN_HIDE_NAVI_OVERLAY_STATUS_MODE:
                case FULLSCREEN_HIDE_NAVI_TRANSPARENT_OVERLAY_STATUS_MODE:
                    // Modes 3 and 4 hide the navigation bar but not the status bar, because
                    // SYSTEM_UI_FLAG_FULLSCREEN is absent. Mode 4 only adds a translucent status
                    // bar.
                    if (mode == FULLSCREEN_HIDE_NAVI_TRANSPARENT_OVERLAY_STATUS_MODE) {
                        setTransparencyStatusBar(activity, true);
                        setTransparencyNavigationBar(activity, false);
                    } else {
                        setTransparencyStatusBar(activity, false);
                        setTransparencyNavigationBar(activity, false);
                    }
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    break;
                case FULLSCREEN_BOTH_OVERLAY_SYSTEM_BAR_MODE:
                case FULLSCREEN_BOTH_TRANSPARENT_OVERLAY_SYSTEM_BAR_MODE:
                    // Modes 5 and 6 hide neither bar and only extend the layout under both, with
                    // no immersive flag. Mode 6 also makes both bars translucent.
                    if (mode == FULLSCREEN_BOTH_TRANSPARENT_OVERLAY_SYSTEM_BAR_MODE) {
                        setTransparencyNavigationBar(activity, true);
                        setTransparencyStatusBar(activity, true);

                    } else {
                        setTransparencyNavigationBar(activity, false);
                        setTransparencyStatusBar(activity, false);
                    }
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    break;
                case FULLSCREEN_OVERLAY_NAVI_TRANSPARENT_OVERLAY_STATUS_IMMERSIVE:
                    // Mode 7 shows a translucent status bar over an opaque navigation bar, with
                    // content laid out under both. The immersive flag has no hide flag here to act
                    // on.
                    setTransparencyStatusBar(activity, true);
                    setTransparencyNavigationBar(activity, false);
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    break;
                case FULLSCREEN_BOTH_TRANSPARENT_HIDE_IMMERSIVE:
                    // Mode 8 hides both translucent bars. With the non-sticky immersive flag, a
                    // swipe brings the bars back and they stay until a mode is set again.
                    setTransparencyStatusBar(activity, true);
                    setTransparencyNavigationBar(activity, true);
                    uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

                    break;
                default:
                    // An unknown mode keeps the previous screenMode and leaves the decor view
                    // flags unchanged.
                    Log.w(logTag, "Unknown Screen Mode");

                    return isValid;
            }

            // getScreenMode reports the last mode accepted here, not what is currently on screen,
            // which can change when the user swipes the bars back.
            screenMode = mode;
            decoView.setSystemUiVisibility(uiVisibility);
            isValid = true;

        } while(false);
        return isValid;
    }

    public int getSystemVisivility(Activity activity)
    {
        // -1 has every bit set, so callers must check for it before testing individual
        // SYSTEM_UI_FLAG bits.
        int retValue = -1;

        if(null != activity) {
            View decoView = activity.getWindow().getDecorView();

            if(null != decoView) {
                retValue = decoView.getSystemUiVisibility();
            }
        }

        return retValue;
    }

    //전체화면 표시 모드 조회
    public int getScreenMode ()
    {
        return screenMode;
    }

    //액션바(메뉴)표시 설정
    public boolean showActionBar(Activity activity, boolean show)
    {
        boolean isValid = false;

        do {
            if(null == activity)
            {
                break;
            }

            // Without a framework action bar, the method returns false here and leaves
            // showActionBar unchanged.
            ActionBar actionBar = activity.getActionBar();

            if(null == actionBar)
            {
                break;
            }

            showActionBar = show;

            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }

            isValid = true;

        } while(false);

        return isValid;
    }

    //액션바(메뉴) 표시 여부
    public boolean isShowActionBar()
    {
        return showActionBar;
    }

    //네비게이션 바 전체 투명도 설정
    public void setTransparencyNavigationBar(Activity activity, boolean on) {
        if(activity != null) {
            transparencyNavigationBar = on;

            if(on)
            {
                // Passing the flag as both value and mask sets just that bit, the same as
                // addFlags. The state field changes only when the activity is non-null.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            else
            {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    //네비게이션 바 전체 투명화 여부 반환
    public boolean isTransparencyNavigationBar() {
       return transparencyNavigationBar;

    }

    //상태 바 투명도 설정
    public void setTransparencyStatusBar(Activity activity, boolean on) {
      if(activity != null) {
            transparencyStatusBar = on;

            if(on)
            {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            else
            {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    //상태 바 전체 투명화 여부 반환
    public boolean isTransparencyStatusBar() {
        return transparencyStatusBar;
    }

    //context 정보 획득
    public Display getDisplay(Context context)
    {
        Display display = null;

        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Returns the default display of the context's window service. A null context yields
            // null, which the metric methods below pass on as a null result.
            display = wm.getDefaultDisplay();
        }

        return display;
    }

    //디스플레이 raw 해상도 정보 조회
    public DisplayMetrics getRawDisplayInfo(Context context)
    {
        DisplayMetrics metrics = null;
        do {
            if(null == context)
            {
                break;
            }

            Display display = getDisplay(context);

            if(null == display)
            {
                break;
            }

            metrics = new DisplayMetrics();

            if(null == metrics)
            {
                break;
            }

            // getRealMetrics gives the full physical size, including system bar areas.
            // getDisplayInfo below uses getMetrics, which can be smaller by the space that system
            // decorations take.
            display.getRealMetrics(metrics);

        }while(false);

        return metrics;
    }

    //소프트웨어 해상도 정보 조회
    public DisplayMetrics getDisplayInfo(Context context)
    {
        DisplayMetrics metrics = null;
        do {
            if(null == context)
            {
                break;
            }

            Display display = getDisplay(context);

            if(null == display)
            {
                break;
            }

            metrics = new DisplayMetrics();

            if(null == metrics)
            {
                break;
            }

            display.getMetrics(metrics);

        }while(false);

        return metrics;
    }

    public boolean setApplicationBrightness(Activity activity, int value)
    {
        boolean isValid = false;

        do {
            if(null == activity)
            {
                break;
            }

            // For example, 150 is clamped to 100 and stored as 1.0f, 37 becomes 0.37f, and -5
            // becomes 0.0f. The value affects only this window, not the system setting.
            if(value < 0)
            {
                value = 0;
            }
            else if(value > 100)
            {
                value = 100;
            }
            Log.d(logTag, "##### Brightness is " + value + "%" );
            // Editing the params alone changes nothing; the new brightness is applied when they
            // are passed to setAttributes below.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

            if(null == layoutParams)
            {
                Log.w(logTag, "Doesn't set the brightness value");
                break;
            }
            layoutParams.screenBrightness = (float)value / 100.f;   //최대값 1.0
            activity.getWindow().setAttributes(layoutParams);
            isValid = true;

        }while(false);

        return isValid;
    }

    public int getApplicationBrightness(Activity activity)
    {
        int value = -1;

        do {
            if(null == activity)
            {
                break;
            }

            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

            if(null == layoutParams)
            {
                Log.w(logTag, "Doesn't get the brightness value");
                break;
            }

            // The percentage is recovered by truncation, so 0.375f gives 37. With no window
            // override set, the stored value is -1.0f and the result is -100.
            value = (int)(layoutParams.screenBrightness * 100.f);

        }while(false);

        return value;
    }

    private boolean checkWriteSettingsPermission(Context context)
    {
        boolean isValid = false;

        do {

            // Below API 23 the check always passes, even with a null context. From API 23 it fails
            // on a null context or when Settings.System.canWrite is false.
            if(android.os.Build.VERSION.SDK_INT >= 23) {
                if(null == context)
                {
                    break;
                }

                if (!Settings.System.canWrite(context)) {
                    Log.w(logTag, "We don't have permission to change system settings");
                    break;
                }
            }

            isValid = true;
        } while(false);

        return isValid;
    }

    public boolean setSystemBrightness(Context context, int value)
    {
        int finalValue = 0;
        boolean ret = false;

        do {
            if(null == context)
            {
                break;
            }

            if(!checkWriteSettingsPermission(context))
            {
                break;
            }

            // System brightness is on a 0 to 255 scale, not percent: 300 is written as 255, -5 as
            // 0, and 128 as 128.
            if(value < 0)
            {
                finalValue = 0;
            }
            else if(value > 255)
            {
                finalValue = 255;
            }
            else
            {
                finalValue = value;
            }

            if( android.os.Build.VERSION.SDK_INT >= 23) {
                if(!Settings.System.canWrite(context)) {
                    break;
                }
            }

            // putInt reports whether the settings provider stored the value. This is the only path
            // that makes ret true.
            ret = Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, finalValue);

        }while(false);

        return ret;
    }

    public int getSystemBrightness(Context context)
    {
        int value = -1;

        do {
            if(null == context)
            {
                break;
            }

            if(!checkWriteSettingsPermission(context))
            {
                break;
            }
            // Reading also goes through the write-settings check, so on API 23+ without that
            // permission this returns -1. It also returns -1 for a null context or a missing
            // setting.
            try {
                value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }
            catch(Settings.SettingNotFoundException e)
            {
                Log.e(logTag, "Cannot access the system brightness - " + e.toString());
            }

        }while(false);

        return value;
    }

    public boolean setAutoBrightness(Context context, boolean enable)
    {
        boolean ret = false;

        do {
            if(null == context)
            {
                break;
            }

            if(!checkWriteSettingsPermission(context))
            {
                break;
            }

            // Writes the platform's automatic or manual mode constant. It returns false for a null
            // context or a failed permission check.
            ret = Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, (enable ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));

        }while(false);

        return ret;
    }

    public boolean IsAutoBrightness(Context context)
    {
        boolean ret = false;

        do {
            if(null == context)
            {
                break;
            }

            if(!checkWriteSettingsPermission(context))
            {
                break;
            }

            // The default is manual, so a missing setting is reported as not automatic.
            int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

            try {
                brightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            }
            catch(Settings.SettingNotFoundException e)
            {
                Log.e(logTag, "Cannot access the auto system brightness - " + e.toString());
            }

            ret = (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        }while(false);

        return ret;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setNavigationBarColor(Activity activity, int color)
    {
        if(null != activity)
        {
            // @TargetApi only silences the lint check. Window.setNavigationBarColor exists from
            // API 21, so callers on older versions must not reach this call.
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
