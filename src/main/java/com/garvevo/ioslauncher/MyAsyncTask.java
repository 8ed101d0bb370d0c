/*
 * Collects every activity in the launcher category on a background thread and turns each into an
 * AppObject holding its label, package name and icon. Results go into a static list shared by all
 * instances, which other code reads through getAppArraylist. Constructing a task replaces that
 * list with an empty one, so the getter returns null until doInBackground has added at least one
 * app.
 */
package com.garvevo.ioslauncher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.garvevo.ioslauncher.model.AppObject;

import java.util.ArrayList;
import java.util.List;

public class MyAsyncTask extends AsyncTask<Void, Void, ArrayList<AppObject>> {

    /**
     * Static, so the apps found by the last task that ran are visible without a reference to that
     * task.
     */
    public static ArrayList<AppObject> appsList;
    public Context context;

    public MyAsyncTask(Context context) {
        this.context = context;
        appsList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<AppObject> doInBackground(Void... voids) {

        if (appsList != null && appsList.size() > 0) {
            appsList.clear();
        }
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);

        if (appsList.size() > 0) appsList.clear();

        for (ResolveInfo info : pkgAppsList) {
            String label = info.activityInfo.loadLabel(context.getPackageManager()).toString();
            String packageName = info.activityInfo.packageName;
            Drawable drawable = info.activityInfo.loadIcon(context.getPackageManager());

            AppObject appObject = new AppObject(label, packageName, drawable);

            // Duplicates are dropped only as far as AppObject's equals treats two entries as
            // equal.
            if (!appsList.contains(appObject)) {
                appsList.add(appObject);
            }
        }
        // Returns the shared static list itself, so later changes to it are seen by anyone holding
        // this result.
        return appsList;
    }

    @Override
    protected void onPostExecute(final ArrayList<AppObject> appObjects) {
        super.onPostExecute(appObjects);
    }

    /**
     * An empty list is reported as null, so callers must check for null both before any load has
     * finished and when no apps were found.
     */
    public static ArrayList<AppObject> getAppArraylist() {
        if (appsList != null && appsList.size() > 0) {
            return appsList;
        } else {
            return null;
        }
    }
}
