package com.alvoro.retail.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

/**
 * Helper class for logging the events and debug or tracking the events with
 * this class.
 */
public class Logger {
	
    /**
     * Logs go to the storage root until setLoggerFile redirects them.
     */
    private static String storageRoot = String.valueOf(Environment.getExternalStorageDirectory());
    private static String dataPath = "/Android/data/";
    private static  String modeFileName = "RETAIL_MODE.txt";
    private static String logFilePath = storageRoot + "/" + modeFileName;

    /**
     * For package "com.x" and file "log.txt", the path becomes
     * "<storage>/Android/data/com.x/files/log.txt". Toast.makeText needs a thread with a Looper,
     * so call this from the UI thread.
     */
    public static void setLoggerFile(Context context, String fileName){
        logFilePath = storageRoot + dataPath + context.getApplicationContext().getPackageName() + "/files/" + fileName;
        Toast.makeText(context, logFilePath, Toast.LENGTH_LONG).show();
    }
   
    /**
     * Use this only for logging the error messages
     */
    public static void e(String tag, String msg) {
        // Log returns the number of bytes written. Only a positive result is forwarded to
        // writeLog.
        int result = Log.e(tag, msg);
        if (result > 0) {
            writeLog(tag, msg);
        }
    }
    
    /**
     * Use this only for logging the error messages
     */
    public static void e(String tag, String msg, Throwable tr) {
        int result = Log.e(tag, msg, tr);
        if (result > 0) {
            // The stack trace is appended after a CRLF so it starts on its own line in the file.
            writeLog(tag, msg + "\r\n" + Log.getStackTraceString(tr));
        }
    }
    
    /**
     * Use this only for logging the informational messages
     */
    public static void i(String tag, String msg) {
        int result = Log.i(tag, msg);
        if (result > 0) {
            writeLog(tag, msg);
        }
    }
    
    /**
     * Use this only for logging the informational messages
     */
    public static void i(String tag, String msg, Throwable tr) {
        int result = Log.i(tag, msg, tr);
        if (result > 0) {
            writeLog(tag, msg + "\r\n" + Log.getStackTraceString(tr));
        }
    }
    
    /**
     * Use this only for logging the warning messages
     */
    public static void w(String tag, String msg) {
        int result = Log.w(tag, msg);
        if (result > 0) {
            writeLog(tag, msg);
        }
    }
    
    /**
     * Use this only for logging the warning messages
     */
    public static void w(String tag, String msg, Throwable tr) {
        int result = Log.w(tag, msg, tr);
        if (result > 0) {
            writeLog(tag, msg + "\r\n" + Log.getStackTraceString(tr));
        }
    }
    
    /**
     * Use this only for logging the verbose messages
     */
    public static void v(String tag, String msg) {
        int result = Log.v(tag, msg);
        if (result > 0) {
            writeLog(tag, msg);
        }
    }
    
    /**
     * Use this only for logging the verbose messages
     */
    public static void v(String tag, String msg, Throwable tr) {
        int result = Log.v(tag, msg, tr);
        if (result > 0) {
            writeLog(tag, msg + "\r\n" + Log.getStackTraceString(tr));
        }
    }
    
    /**
     * Use this only for logging the debug messages
     */
    public static void d(String tag, String msg) {
        int result = Log.d(tag, msg);
        if (result > 0) {
            writeLog(tag, msg);
        }
    }
    
    /**
     * Use this only for logging the debug messages
     */
    public static void d(String tag, String msg, Throwable tr) {
        int result = Log.d(tag, msg, tr);
        if (result > 0) {
            writeLog(tag, msg + "\r\n" + Log.getStackTraceString(tr));
        }
    }

    // writing log entries to the file is disabled
    private static void writeLog(String tag, String msg){
    }
}
