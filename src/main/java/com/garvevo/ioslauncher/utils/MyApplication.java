package com.garvevo.ioslauncher.utils;

import android.app.Application;
import android.content.Context;

import com.garvevo.ioslauncher.MainActivity;
import com.garvevo.ioslauncher.MyAsyncTask;
import com.garvevo.ioslauncher.model.AppObject;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    static Context context;
    static List<AppObject> appList;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        // The apps load off the main thread; once they are in, the list is kept and a home screen
        // that is already open gets its pages.
        new MyAsyncTask(context) {
            @Override
            protected void onPostExecute(ArrayList<AppObject> appObjects) {
                appList = appObjects;
                MainActivity.getInstance().setAdapter(context);
            }
        }.execute();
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
