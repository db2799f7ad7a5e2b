package com.sysarel.yizhisport.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sysarel.yizhisport.utils.Hawk;
import com.sysarel.yizhisport.utils.Logger;
import com.sysarel.yizhisport.utils.ReadJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application. It keeps the activities that register themselves, so that a token failure or
 * a log out can close them all, and it stores the region data for the address pickers.
 */
public class TheApp extends Application {

    private static TheApp instance;
    private final List<Activity> activities = new ArrayList<>();

    public static TheApp single() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this);
        try {
            // The province/city/district pickers read this back under "PROVINCE".
            Hawk.putString("PROVINCE", new ReadJson(this).readFile("province.json"));
        } catch (IOException e) {
            Logger.loge(e.getMessage());
        }
    }

    public void putActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
