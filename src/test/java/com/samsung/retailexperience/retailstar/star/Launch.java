package com.samsung.retailexperience.retailstar.star;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The start command: {@code mvn -q test -Dtest=Launch -Dsteps="tap:Accessories; back; wait:3000"}.
 * It does the host's part only (Device): installs the stand-ins of the other programs, starts the
 * manifest's launcher activity with the launcher's intent (plus -Dextras="K=V,..." for a widget's
 * cold start), performs the steps, and after each step prints the visible texts and view ids and
 * writes a PNG under target/launch/. The README lists the steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        File out = new File("target/launch");
        out.mkdirs();
        for (File old : out.listFiles()) old.delete();
        // the device's log (android.util.Log and stack traces) goes to a file, the screen to stdout
        PrintStream log = new PrintStream(new FileOutputStream(new File(out, "log.txt")), true);
        System.setErr(log);
        ShadowLog.stream = log;
        String step = "start";
        try {
            Device device = new Device().start(System.getProperty("extras", ""));
            device.report(step, out);
            for (String next : System.getProperty("steps", "").split(";")) {
                step = next.trim();
                if (step.isEmpty()) continue;
                try {
                    device.perform(step).report(step, out);
                } catch (Device.StepException e) {
                    System.out.println("== " + step + ": cannot be done: " + e.getMessage());
                }
            }
        } catch (RuntimeException e) {
            // as a device would say it: the app stopped; its stack trace goes to the log
            e.printStackTrace(log);
            System.out.println("== " + step + ": the app stopped: " + e + " (see " + new File(out, "log.txt") + ")");
        }
    }
}
