/*
 * Installs itself as the process-wide default uncaught-exception handler when init is called,
 * keeping the handler that was there before. On a crash it writes the thread name and stack trace
 * into a new file under the app's files directory. It then passes the exception to the earlier
 * handler, so the usual crash behaviour still follows. The single instance comes from getInstance.
 */
package com.obdedex.handover.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash/crash-<time>.txt, then hands it on to the
 * handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so this singleton holds no Activity alive.
        this.context = context.getApplicationContext();
        // A second init call must not record this object as its own previous handler, or
        // uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        // If the directory cannot be created, no log is written and the method returns quietly.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // try-with-resources closes the writer. Any I/O error is only logged, so the crash still
        // reaches the previous handler.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e(TAG, "crash log not written", e);
        }
    }
}
