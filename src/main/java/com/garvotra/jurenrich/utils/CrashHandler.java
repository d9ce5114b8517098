/*
 * Once init has run, every uncaught exception has its stack trace written to a time-named text
 * file under the jrlog/crash folder of external storage. It is then passed on to the handler that
 * was installed before. getInstance returns a single lazily built instance, and init must be
 * called for anything to happen.
 */
package com.garvotra.jurenrich.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String CRASH_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "jrlog" + File.separator
            + "crash" + File.separator;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log file is written before delegating, since the previous handler may end the
        // process.
        handleException(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void handleException(final Throwable ex) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != ex) {
                    // Two crashes with the same formatted time get the same name, and
                    // FileOutputStream replaces the earlier file.
                    String filename = TimeUtils.getFormatTimeByType(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_YYYYMMDDHHMMSS1) + ".txt";
                    File fCrash = new File(CRASH_PATH);
                    if (!fCrash.exists()) {
                        fCrash.mkdirs();
                    }
                    File f = new File(fCrash, filename);
                    PrintWriter pw = null;
                    try {
                        pw = new PrintWriter(new FileOutputStream(f));
                        ex.printStackTrace(pw);
                        pw.flush();
                    } catch (Exception e) {
                        // Write failures are only logged, so delegation to the previous handler
                        // still happens.
                        Log.e(TAG, "handleException: error", e);
                    } finally {
                        if (null != pw)
                            pw.close();
                    }
                }
            }
        });
        // Run here, so the file is written before the default handler ends the process.
        th.run();
    }

    private static class InstanceHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        // The previous handler is saved before being replaced, so crashes still reach it after the
        // file is written.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
