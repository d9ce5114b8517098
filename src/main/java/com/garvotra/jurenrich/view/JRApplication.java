package com.garvotra.jurenrich.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvotra.jurenrich.utils.CrashHandler;
import com.garvotra.jurenrich.utils.LoginUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The application: sets up Fresco, the crash handler and the cached login token, keeps every
 * live Activity so that exit() can finish them, and hands out request tags.
 */
public class JRApplication extends Application {

    private static JRApplication application;

    /**
     * Callers also use the fixed tags 0, 1, 2, -1, -2 and -100, so the generated tags start far
     * above them and only grow.
     */
    private static final long FIRST_REQUEST_INDEX = 1000L;
    private final AtomicLong requestIndex = new AtomicLong(FIRST_REQUEST_INDEX);

    private final List<Activity> activities = new LinkedList<>();
    private int startedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        Fresco.initialize(this);
        CrashHandler.getInstance().init();
        // The token of the last login is kept encrypted in the preferences; requests read it from
        // the in-memory cache.
        LoginUtils.setCacheToken(LoginUtils.getLocalToken());
    }

    public static JRApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * A new tag for each request, used to cancel it later.
     */
    public long getRequestIndex() {
        return requestIndex.getAndIncrement();
    }

    /**
     * Finishes every Activity still alive.
     */
    public void exit() {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * True while at least one of the app's activities is started (visible).
     */
    public boolean isRunningForeground() {
        return startedActivityCount > 0;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivityCount > 0) {
                startedActivityCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }
}
