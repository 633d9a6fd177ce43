package com.alvoro.retail.base.ui.activity;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import com.alvoro.retail.res.util.config.EnvironmentManager;
import com.alvoro.retail.util.DisplayUtil;

/**
 * Subclasses supply the four initial display settings through the abstract getters below; this
 * class applies them at creation and resume.
 */
public abstract class BaseRetailActivity extends Activity {

    private static final String TAG = BaseRetailActivity.class.getSimpleName();

    /**
     * Both sizes stay (0,0) when no Display is available.
     */
    protected Point mRawDisplaySize = new Point(0, 0);
    protected Point mDisplaySize = new Point(0, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        /**
         * Activity 클래스에서 공통적으로 사용하는 설정값을 여기서 수행한다.
         */
        applyWindowFlags();

        // Window settings are applied before super.onCreate, so they come before any
        // setContentView a subclass makes after calling super; a title can only be hidden before
        // content is set.
        super.onCreate(savedInstanceState);

        logDisplaySize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen mode is applied again on every resume, not just once at creation.
        DisplayUtil.getInstance().setScreenMode(this, getInitScreenMode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keep-screen-on is cleared here whatever getInitKeepScreenMode returned.
        DisplayUtil.getInstance().setKeepScreenOnMode(this, false);
    }

    /**
     * 액티비티를 종료한다.
     * 부모 프로세스를 유지한 채 액티비티만 종료한다.
     */
    public void selfFinish() {
        // The whole task goes to the back first, so activities beneath this one stay hidden when
        // it finishes.
        moveTaskToBack(true);
        finish();
    }

    // *********************** for Display Setting *********************** //

    /**
     * 액티비티의 실행과 관련된 윈도우에 대해 설정한다.
     */
    private void applyWindowFlags() {
        // keepScreenMode 를 사용하지 않아야할 경우 서브 클래스에서 오버라이드한다.
        DisplayUtil.getInstance().setKeepScreenOnMode(this, getInitKeepScreenMode());

        DisplayUtil.getInstance().setAppShowWhenScreenIsLocked(this, getInitAppShowWhenScreenIsLocked());
        // The title is hidden only when the subclass asks; nothing here shows it again.
        if (getInitHideWindowTitle()) {
            DisplayUtil.getInstance().hideWindowTitle(this);
        }
    }

    /**
     * If use brightness control, then set the brightness.
     */
    protected void setBrightness() {
        // Both switches default to true and the ratio to 100 when the environment does not set
        // them.
        if (EnvironmentManager.getInstance().getBooleanValue(this.getApplicationContext(), "enableBrightnessControl", true)) {
            if (EnvironmentManager.getInstance().getBooleanValue(this.getApplicationContext(), "applyDefaultBrightness", true)) {
                int brightnessRatio = EnvironmentManager.getInstance().getIntValue(this.getApplicationContext(), "defaultBrightnessRatio", 100);
                DisplayUtil.getInstance().setApplicationBrightness(this, brightnessRatio);
            }
        }
    }

    /**
     * Besides logging, this fills the size fields that subclasses read.
     */
    private void logDisplaySize() {
        Display display = DisplayUtil.getInstance().getDisplay(this);
        if ( display != null ) {
            // getRealSize includes system decorations; getSize gives the smaller area available to
            // the app.
            display.getRealSize(mRawDisplaySize);
            display.getSize(mDisplaySize);
        }
        Log.d(TAG, "##### Raw Display : " + mRawDisplaySize.toString() + ", Display : " + mDisplaySize.toString());
    }

    /**
     * 서브클래스에서 구현 필요.
     * @return ScreenMode
     */
    public abstract int getInitScreenMode();

    /**
     * 서브클래스에서 구현 필요.
     * @return keepScreenMode
     */
    public abstract boolean getInitKeepScreenMode();

    /**
     * 서브클래스에서 구현 필요.
     * @return AppShowWhenScreenIsLocked
     */
    public abstract boolean getInitAppShowWhenScreenIsLocked();

    /**
     * 서브클래스에서 구현 필요.
     * @return HideWindowTitle
     */
    public abstract boolean getInitHideWindowTitle();
}
