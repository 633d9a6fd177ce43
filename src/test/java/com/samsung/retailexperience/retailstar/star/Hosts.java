package com.samsung.retailexperience.retailstar.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

import com.alvoro.retail.remoteservice.host.RetailRemoteService;
import com.alvoro.retail.remoteservice.util.RetailRemoteServiceConst;
import com.samsung.sea.retailagent.DataShareHost;
import com.samsung.sta.mi.retailagent.experience.DataShare;
import com.samsung.sta.mi.service.kinesis.KinesisHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, done as Android does it: the stand-ins of the other programs in stubs/ are
 * installed as services that resolve by their intent filter and bind to their own binder, and
 * Robolectric's MediaPlayer gets each media file's duration as a decoder would report it, from
 * the file's header.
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
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            long ms;
            try {
                ms = duration(new FileInputStream(fd).getChannel(), offset);
            } catch (IOException e) {
                ms = -1;
            }
            return "media-ms:" + ms + ":" + fd + ":" + offset;
        });
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> mediaInfo(ReflectionHelpers.getField(dataSource, "dataSource")));
        // as on a device, a call in a state that does not allow it throws IllegalStateException
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // the permissions the retail agent and the upload service define, granted to the app at install
        definePermission(app, DataShare.STORE_INFO_PERMISSION, DataShareHost.COMPONENT.getPackageName());
        definePermission(app, "com.samsung.sea.retailagent.rtp.permission.KINESIS", KinesisHost.COMPONENT.getPackageName());
        grantInstallTimePermissions(app);
    }

    private static void definePermission(Application app, String name, String packageName) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.packageName = packageName;
        info.protectionLevel = PermissionInfo.PROTECTION_NORMAL;
        shadowOf(app.getPackageManager()).addPermissionInfo(info);
    }

    /**
     * The installer grants the manifest's permissions that are defined and not runtime ones.
     * Robolectric describes no platform permission, so the platform's (the runtime storage
     * permissions) are left to the user's answer.
     */
    private static void grantInstallTimePermissions(Application app) {
        PackageManager pm = app.getPackageManager();
        try {
            for (String permission : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                try {
                    if (pm.getPermissionInfo(permission, 0).getProtection() != PermissionInfo.PROTECTION_DANGEROUS) {
                        shadowOf(app).grantPermissions(permission);
                    }
                } catch (PackageManager.NameNotFoundException undefined) {
                    // left to the user
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A decoder's answer: the duration in ms that a media file's header gives (RIFF/WAVE: data
     * size / byte rate), -1 when it is no such file. A path data source is read from its file, a
     * file descriptor one (an asset) at its offset, without moving or closing the descriptor.
     */
    static long duration(FileChannel channel, long offset) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        channel.read(b, offset);
        b.flip();
        if (b.remaining() < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) return -1; // "RIFF" .. "WAVE"
        long byteRate = 0;
        for (int pos = 12; pos + 8 <= b.limit(); ) {
            int id = b.getInt(pos);
            long size = b.getInt(pos + 4) & 0xffffffffL;
            if (id == 0x20746d66 && pos + 20 <= b.limit()) byteRate = b.getInt(pos + 16) & 0xffffffffL; // "fmt "
            if (id == 0x61746164) return byteRate == 0 ? -1 : size * 1000 / byteRate; // "data"
            pos += 8 + size + (size & 1);
        }
        return -1;
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(String dataSource) {
        long ms = -1;
        try {
            if (dataSource.startsWith("media-ms:")) {
                ms = Long.parseLong(dataSource.substring("media-ms:".length()).split(":")[0]);
            } else if (new File(dataSource).isFile()) {
                try (FileInputStream in = new FileInputStream(dataSource)) {
                    ms = duration(in.getChannel(), 0);
                }
            }
        } catch (IOException | NumberFormatException e) {
            ms = -1;
        }
        // null: Robolectric's MediaPlayer treats the source as one it cannot play
        return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) ms, 0);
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
