// Stand-in for the UC crash SDK (com.uc.crashsdk, not part of this project, not served here). It takes the app's
// ICrashClient at start and catches the uncaught exceptions of every thread: it writes the crash log into the app's
// cache dir, counts it, hands the log to the client (onAddCrashStats, onBeforeUploadLog, onLogGenerated) and then
// lets the handler that was there before go on. It uploads nothing.
package com.uc.crashsdk.export;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CrashApi implements Thread.UncaughtExceptionHandler {

    private static CrashApi instance;

    public final ICrashClient client;
    private final File logDir;
    private final Thread.UncaughtExceptionHandler previous;
    private int crashes;

    private CrashApi(Context context, ICrashClient client) {
        this.client = client;
        this.logDir = new File(context.getCacheDir(), "crashsdk");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.previous = current instanceof CrashApi ? ((CrashApi) current).previous : current;
    }

    public static CrashApi createInstance(Context context, ICrashClient client) {
        instance = new CrashApi(context.getApplicationContext(), client);
        Thread.setDefaultUncaughtExceptionHandler(instance);
        return instance;
    }

    public static CrashApi getInstance() {
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            logDir.mkdirs();
            File log = new File(logDir, "java_" + System.currentTimeMillis() + ".log");
            try (PrintWriter out = new PrintWriter(new FileWriter(log))) {
                out.println("thread: " + thread.getName());
                e.printStackTrace(out);
            }
            client.onAddCrashStats("java", (int) log.length(), ++crashes);
            client.onLogGenerated(client.onBeforeUploadLog(log), String.valueOf(e));
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
