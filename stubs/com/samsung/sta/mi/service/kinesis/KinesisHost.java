package com.samsung.sta.mi.service.kinesis;

import android.content.ComponentName;
import android.util.Log;

import com.samsung.sta.mi.client.IRtpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the upload service, an outside host program that forwards reports to a stream
 * server: its IRtpService binder writes each report it receives to &lt;folder&gt;/report_&lt;id&gt;.json
 * and answers whether that worked.
 */
public class KinesisHost extends IRtpService.Stub {
    /** The service as Android would find it. */
    public static final ComponentName COMPONENT = new ComponentName("com.samsung.sta.mi.service.kinesis",
            "com.samsung.sta.mi.service.kinesis.KinesisService");

    private final File folder;

    public KinesisHost(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean send(byte[] bytes, String id) {
        File file = new File(folder, "report_" + id.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Log.e("KinesisHost", "cannot write " + file + ": " + e.getMessage());
            return false;
        }
    }
}
