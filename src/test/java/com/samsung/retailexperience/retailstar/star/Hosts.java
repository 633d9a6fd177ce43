package com.samsung.retailexperience.retailstar.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.alvoro.retail.remoteservice.host.RetailRemoteService;
import com.alvoro.retail.remoteservice.util.RetailRemoteServiceConst;
import com.samsung.sea.retailagent.DataShareHost;
import com.samsung.sta.mi.service.kinesis.KinesisHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part, done as Android does it: the stand-ins of the other programs in stubs/ are
 * installed as services that resolve by their intent filter and bind to their own binder, and
 * Robolectric's MediaPlayer gets each media file's duration as a decoder would report it.
 * Used by the start command (Launch) and by the tests that start the app.
 */
public final class Hosts {

    private Hosts() {}

    public static RetailRemoteService retailRemoteService;

    /** Where the upload service stand-in writes the reports it receives. */
    public static final File UPLOADS = new File("target/uploads");

    public static void install(Application app) {
        retailRemoteService = installService(app, RetailRemoteService.class, "com.alvoro.retail.remoteservice",
                new IntentFilter(RetailRemoteServiceConst.RETAIL_SERVICE));
        installBinder(app, DataShareHost.COMPONENT, DataShareHost.intentFilter(),
                new DataShareHost(new File(DataShareHost.DEFAULT_SETTINGS)));
        installBinder(app, KinesisHost.COMPONENT, null, new KinesisHost(UPLOADS));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(durationOf(dataSource.toString()), 0));
    }

    /**
     * The duration of a media file in ms, from media_durations.properties (file name = ms; the
     * longest name the data source ends with wins), 10000 when the file is not listed.
     */
    static int durationOf(String dataSource) {
        String best = null;
        for (String name : DURATIONS.stringPropertyNames()) {
            if (dataSource.endsWith(name) && (best == null || name.length() > best.length())) best = name;
        }
        return best == null ? 10000 : Integer.parseInt(DURATIONS.getProperty(best).trim());
    }

    private static final Properties DURATIONS = new Properties();
    static {
        try (InputStream in = Hosts.class.getResourceAsStream("/media_durations.properties")) {
            if (in != null) DURATIONS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A service known only by its binder, bound by its class name. */
    static void installBinder(Application app, ComponentName component, IntentFilter filter, IBinder binder) {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        if (filter != null) shadowOf(app.getPackageManager()).addIntentFilterForService(component, filter);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setClassName(component.getPackageName(), component.getClassName()), component, binder);
    }

    /**
     * Declares the service under the other program's package with its intent filter, creates it and
     * hands its binder to every bind of an intent for that action and package.
     */
    static <T extends Service> T installService(Application app, Class<T> serviceClass, String packageName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, serviceClass.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, filter);
        Intent intent = new Intent(filter.getAction(0)).setPackage(packageName);
        for (int i = 0; i < filter.countCategories(); i++) intent.addCategory(filter.getCategory(i));
        T service = Robolectric.buildService(serviceClass, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
        return service;
    }
}
