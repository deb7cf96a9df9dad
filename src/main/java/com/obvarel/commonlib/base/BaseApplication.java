/*
 * The Application subclass that exposes its instance statically and owns a single Handler for the
 * main thread.
 */
package com.obvarel.commonlib.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Bound to the main looper, so any work posted to it runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    /**
     * Handler of the main thread.
     */
    public Handler getHandler() {
        return handler;
    }
}
