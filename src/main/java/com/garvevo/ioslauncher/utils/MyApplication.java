package com.garvevo.ioslauncher.utils;

import android.app.Application;
import android.content.Context;

import com.garvevo.ioslauncher.MyAsyncTask;
import com.garvevo.ioslauncher.model.AppObject;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class MyApplication extends Application {
    static Context context;
    static List<AppObject> appList;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        try {
            // get blocks the main thread until the task finishes; on interruption or failure
            // appList stays null.
            appList = new MyAsyncTask(context).execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for both a failed load and an empty list, never an empty list.
     */
    public static List<AppObject> getAllInstallAppList() {
        if (appList != null && appList.size() > 0) {
            return appList;
        }
        return null;
    }
}
