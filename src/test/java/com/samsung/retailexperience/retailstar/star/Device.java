package com.samsung.retailexperience.retailstar.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device around the app, for the start command (Launch) and the tests: the host stand-ins
 * (Hosts), the launcher's start, the things a person or the device does (perform), and what the
 * screen shows (texts, report).
 */
public class Device {

    /** A step that cannot be done on what the screen shows. */
    public static class StepException extends RuntimeException {
        StepException(String message) {
            super(message);
        }
    }

    /** A landscape tablet. */
    public static final String SCREEN = "w1280dp-h800dp-land-mdpi";

    private Application app;
    private Intent launcherIntent;
    /** The app's task: the launcher's activity first, then those it started over it. */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    /** Another program's screen that the app opened over itself, null when none. */
    private Intent outside;
    private int stepNo;
    private int volume = -1;
    private int toasts;
    private boolean stopped;
    private ShadowActivity.PermissionsRequest answered;
    private final List<TextureView> surfaced = new ArrayList<>();

    public Device() {
        app = RuntimeEnvironment.getApplication();
        Hosts.install(app);
        // this tablet's music stream has 100 steps, so the volume a report prints is its percentage
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamMaxVolume(100);
        // frames come with the clock, so animations take their time as on a device
        ShadowChoreographer.setPaused(true);
        launcherIntent = launcherIntent(app);
    }

    /** The launcher starts the app; extras "K=V,..." as a widget's intent would carry them. */
    public Device start(String extras) throws Exception {
        start(withExtras(new Intent(launcherIntent), extras));
        return this;
    }

    /** The launcher's intent for this package, as the home screen builds it. */
    static Intent launcherIntent(Application app) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo info = found.isEmpty() ? null : found.get(0);
        if (info == null) throw new IllegalStateException("the manifest names no launcher activity");
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        task.clear();
        task.add(Robolectric.buildActivity(cls, intent).setup());
        stopped = false;
        outside = null;
        settle();
    }

    /** One step as the README lists them, e.g. "tap:Accessories", "wait:3000", "back". */
    public Device perform(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = (colon < 0 ? step : step.substring(0, colon)).trim().toLowerCase();
        String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
        switch (verb) {
            case "tap": tap(find(arg)); break;
            case "swipe": swipe(arg); break;
            case "back": if (outside != null) back(); else key(KeyEvent.KEYCODE_BACK); break;
            case "home": home(); break;
            case "launch": deliver(new Intent(launcherIntent)); break;
            case "wait": advance(Long.parseLong(arg)); break;
            case "rotate": rotate(); break;
            case "allow": permissions(true, false); break;
            case "deny": permissions(false, true); break;
            case "denyforever": permissions(false, false); break;
            case "broadcast": broadcast(arg); break;
            case "plug": headset(1); break;
            case "unplug": headset(0); break;
            case "obb": copy(arg, new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName() + "/main."
                    + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + "." + app.getPackageName() + ".obb")); break;
            case "push": copy(arg, new File(app.getExternalFilesDir(null), new File(arg).getName())); break;
            case "intent": deliver(withExtras(new Intent().setComponent(launcherIntent.getComponent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), arg)); break;
            default: throw new StepException("unknown step: " + step);
        }
        settle();
        return this;
    }

    // ---------------------------------------------------------------------------------------------
    // steps
    // ---------------------------------------------------------------------------------------------

    /** A real touch, down and up, at the centre of the view, through its window. */
    private void tap(View view) {
        int[] xy = centre(view);
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        advance(60);
        touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xy[0], xy[1], 0));
    }

    /** swipe:left|right|up|down[@view]: a finger moving over 60% of the view in 300 ms. */
    private void swipe(String arg) {
        String[] parts = arg.split("@", 2);
        View view = parts.length > 1 ? find(parts[1].trim()) : activity().getWindow().getDecorView();
        int[] c = centre(view);
        float dx = 0, dy = 0;
        switch (parts[0].trim().toLowerCase()) {
            case "left": dx = -0.3f * view.getWidth(); break;
            case "right": dx = 0.3f * view.getWidth(); break;
            case "up": dy = -0.3f * view.getHeight(); break;
            case "down": dy = 0.3f * view.getHeight(); break;
            default: throw new StepException("swipe direction: " + arg);
        }
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c[0] - dx, c[1] - dy, 0));
        for (int i = 1; i <= 10; i++) {
            advance(30);
            float f = i / 10f;
            touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, c[0] - dx + 2 * dx * f, c[1] - dy + 2 * dy * f, 0));
        }
        touch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy, 0));
    }

    private void key(int code) {
        Activity activity = activity();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The system closes its dialogs with reason "homekey", then the activity leaves the screen. */
    private void home() throws ClassNotFoundException {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle();
        outside = null;
        if (!activity().isFinishing() && !stopped) {
            top().userLeaving().pause().stop();
            stopped = true;
        }
    }

    /** Back on another program's screen closes it, and the app comes back. */
    private void back() {
        outside = null;
        stopped = false;
        restart(top()).resume().topActivityResumed(true);
    }

    /** Restarted, and its window shown again (Android hides a stopped activity's window). */
    private static ActivityController<? extends Activity> restart(ActivityController<? extends Activity> c) {
        c.restart();
        c.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
        return c;
    }

    /**
     * An intent for the singleTask activity: a running one gets onNewIntent (brought back to the
     * front first when hidden, the activities over it taken down), a finished one is started anew.
     */
    private void deliver(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> root = task.get(0);
        if (root.get().isFinishing() || root.get().isDestroyed()) {
            start(intent);
            return;
        }
        boolean hidden = stopped || top() != root;
        takeDownFrom(1);
        stopped = false;
        outside = null;
        if (hidden) restart(root);
        root.newIntent(intent);
        if (hidden) root.resume().topActivityResumed(true);
    }

    /**
     * An activity that the app started, as Android handles it: one of this app's own is created
     * over the shown one (CLEAR_TOP first takes down an earlier one of its kind and those over
     * it); another program's screen hides the app.
     */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            outside = intent;
            if (!stopped) top().userLeaving().pause().stop();
            stopped = true;
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 1; i < task.size(); i++) {
                if (task.get(i).get().isDestroyed() || !task.get(i).get().getClass().getName().equals(info.activityInfo.name)) continue;
                takeDownFrom(i);
                break;
            }
        }
        ActivityController<? extends Activity> under = top();
        boolean shown = !stopped && !under.get().isDestroyed() && !under.get().isFinishing();
        if (shown) under.pause();
        task.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.activityInfo.name), intent).setup());
        if (shown) {
            under.stop();
            under.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        stopped = false;
        outside = null;
    }

    /** Takes down the task's activities from the given place up, the shown one first paused and stopped. */
    private void takeDownFrom(int from) {
        ActivityController<? extends Activity> shown = stopped ? null : top();
        for (int i = task.size() - 1; i >= from; i--) {
            if (!task.get(i).get().isDestroyed()) takeDown(task.get(i), task.get(i) == shown);
        }
    }

    /** The system takes an activity down: paused and stopped first when it is shown. */
    private static void takeDown(ActivityController<? extends Activity> c, boolean shown) {
        if (shown) c.pause().stop();
        c.destroy();
    }

    /** Turns the device: landscape and portrait swap, the activity gets the new configuration. */
    private void rotate() {
        boolean land = app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "w800dp-h1280dp-port-mdpi" : SCREEN);
        top().configurationChange();
    }

    /** Answers the pending permission dialog; a denial may leave the rationale to show. */
    private void permissions(boolean allow, boolean rationale) {
        ShadowActivity.PermissionsRequest request = pendingPermissions();
        if (request == null) throw new StepException("no permission dialog is showing");
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (allow) shadowOf(app).grantPermissions(permission);
            else shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        answered = request;
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private ShadowActivity.PermissionsRequest pendingPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    /** A file of this machine placed on the device, as the installer or adb puts it there. */
    private static void copy(String from, File to) throws IOException {
        to.getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** broadcast:ACTION,key=value,...: sent as the other program sends it. */
    private void broadcast(String arg) {
        String[] parts = arg.split(",", 2);
        app.sendBroadcast(withExtras(new Intent(parts[0].trim()), parts.length > 1 ? parts[1] : ""));
    }

    /** A wired headset plugged in (1) or out (0), as the system announces it: sticky. */
    private void headset(int state) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
    }

    /** key=value pairs separated by commas; true/false become booleans, other values strings. */
    static Intent withExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    // ---------------------------------------------------------------------------------------------
    // the host's clock, windows and touches
    // ---------------------------------------------------------------------------------------------

    /** The shown activity of the app's task: the last one not destroyed. */
    private ActivityController<? extends Activity> top() {
        for (int i = task.size() - 1; i > 0; i--) {
            if (!task.get(i).get().isDestroyed()) return task.get(i);
        }
        return task.get(0);
    }

    public Activity activity() {
        return top().get();
    }

    /** Another program's screen that the app opened and that shows now, or null. */
    public Intent outside() {
        return outside;
    }

    /**
     * Lets the clock run for ms, in small slices, so timers, animations and threads advance; after
     * each slice the renderer gives laid-out video views their surface.
     */
    private void advance(long ms) {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms - done)));
            surfaces(surfaced);
            if (ms > 100) sleepQuietly(2);
        }
    }

    /**
     * Robolectric makes no TextureView's surface available: the renderer's part, once per shown,
     * laid-out view (those done are kept in the list).
     */
    public static void surfaces(List<TextureView> surfaced) {
        for (View root : windows()) {
            for (View v : tree(root)) {
                if (v instanceof TextureView && v.getWidth() > 0 && !surfaced.contains(v) && ((TextureView) v).getSurfaceTextureListener() != null) {
                    surfaced.add((TextureView) v);
                    ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), v.getWidth(), v.getHeight());
                }
            }
        }
    }

    /**
     * Runs what is due on the main thread, gives background threads time to post back, and lets
     * one second pass, as between two things a person does.
     */
    private void settle() throws ClassNotFoundException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleepQuietly(15);
        }
        advance(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // what the app asked for, and what that set off, until the screen stays (a bounded number of rounds)
        for (int round = 0; round < 10 && activities(); round++) {
            advance(100); // the first frames of the screen now shown
        }
    }

    /**
     * Opens the activities that the app started and takes down those that finish, bringing back
     * the one beneath a shown one; true when any did.
     */
    private boolean activities() throws ClassNotFoundException {
        boolean changed = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // the permission dialog is answered by the allow / deny steps
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) continue;
            open(started);
            changed = true;
        }
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = task.get(i);
            if (!c.get().isFinishing() || c.get().isDestroyed()) continue;
            boolean shown = c == top() && !stopped;
            takeDown(c, shown);
            if (shown && top() != c) restart(top()).resume().topActivityResumed(true);
            changed = true;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return changed;
    }

    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE) shown.add(root);
        }
        return shown;
    }

    /** The first shown view whose id name, or else whose text, is the given one. */
    private View find(String what) {
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        List<View> byText = new ArrayList<>();
        for (View root : windows()) {
            for (View v : tree(root)) {
                if (!visible(v)) continue;
                if (id != 0 && v.getId() == id) return v;
                if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(what)) byText.add(v);
            }
        }
        if (byText.isEmpty()) throw new StepException("nothing shown is named or reads \"" + what + "\"");
        return byText.get(byText.size() - 1);
    }

    /** The views of a window in drawing order, each before its children. */
    private static List<View> tree(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int c = 0; c < g.getChildCount(); c++) all.addAll(tree(g.getChildAt(c)));
        }
        return all;
    }

    /** Shown and at least partly on the screen. */
    private static boolean visible(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    private static int[] centre(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new int[]{xy[0] + view.getWidth() / 2, xy[1] + view.getHeight() / 2};
    }

    /** The activity's own window goes through Activity.dispatchTouchEvent, as on a device. */
    private void touch(View view, MotionEvent event) {
        View root = view.getRootView();
        if (root == activity().getWindow().getDecorView()) activity().dispatchTouchEvent(event);
        else root.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------------------------------------
    // what a person sees
    // ---------------------------------------------------------------------------------------------

    /** The texts of the shown views, in reading order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (activity().isDestroyed() || stopped) return texts;
        for (View root : windows()) {
            for (View v : tree(root)) {
                if (visible(v) && v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString().trim());
            }
        }
        return texts;
    }

    /** Prints the screen after a step and writes its screenshot into the folder. */
    public void report(String step, File folder) throws Exception {
        String name = String.format("%02d-%s", stepNo++, step.replaceAll("[^A-Za-z0-9]+", "_"));
        StringBuilder out = new StringBuilder("== " + name + "  [" + activity().getClass().getSimpleName() + ": "
                + (activity().isDestroyed() ? "finished" : stopped ? "stopped" : "shown") + "]\n");
        if (outside != null) {
            out.append("  another program's screen: ").append(outside.getAction()).append(outside.getData() == null ? "" : " " + outside.getData()).append('\n');
        }
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int percent = Math.round(100f * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        if (percent != volume) {
            volume = percent;
            out.append("  music volume: ").append(percent).append("%\n");
        }
        if (!activity().isDestroyed() && !stopped) {
            for (View root : windows()) {
                for (View v : tree(root)) {
                    if (!visible(v)) continue;
                    String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? "#" + app.getResources().getResourceEntryName(v.getId()) : "";
                    String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
                    if (!id.isEmpty() || !text.isEmpty()) {
                        out.append("  ").append(id.isEmpty() ? "" : id + " ").append(text.isEmpty() ? "" : "\"" + text.replace('\n', ' ') + "\"").append('\n');
                    }
                }
            }
            ShadowActivity.PermissionsRequest request = pendingPermissions();
            if (request != null) out.append("  permission dialog: ").append(String.join(", ", request.requestedPermissions)).append(" (allow / deny)\n");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("  toast: \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        File png = new File(folder, name + ".png");
        screenshot(png);
        out.append("  screenshot: ").append(png.getPath());
        System.out.println(out);
    }

    /** Draws every shown window, the activity's full screen and smaller ones (dialogs) centred. */
    private void screenshot(File file) throws Exception {
        android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        if (!activity().isDestroyed() && !stopped) {
            for (View root : windows()) {
                if (root.getWidth() == 0 || root.getHeight() == 0) continue;
                int save = canvas.save();
                canvas.translate(Math.max(0, (dm.widthPixels - root.getWidth()) / 2f), Math.max(0, (dm.heightPixels - root.getHeight()) / 2f));
                root.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
