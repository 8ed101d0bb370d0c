package com.garvevo.ioslauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.garvevo.ioslauncher.receiver.NewAppInstallReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.FutureTask;

/**
 * The device's part: installs launchable apps and announces each with PACKAGE_ADDED.
 */
class InstalledApps {

    /** Installs an app with one launcher activity and sends PACKAGE_ADDED for it. */
    static void install(String packageName, String label) {
        Application context = addQuietly(packageName, label);
        for (ShadowApplication.Wrapper receiver : shadowOf(context).getRegisteredReceivers()) {
            // Robolectric registers manifest receivers by their actions alone; this adds the
            // manifest's data scheme, as a device's package manager does.
            if (receiver.broadcastReceiver instanceof NewAppInstallReceiver && !receiver.intentFilter.hasDataScheme("package")) {
                receiver.intentFilter.addDataScheme("package");
            }
        }
        // The package: data matches the scheme the receiver's filter needs.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Broadcasts reach receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app with one launcher activity, with no broadcast. */
    static Application addQuietly(String packageName, String label) {
        Application context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Installing the package alone gives it no launcher activity.
        packageManager.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        // The label goes on the activity as well as on the package.
        packageManager.addActivityIfNotPresent(activity).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN with LAUNCHER is what makes the activity count as launchable.
        packageManager.addIntentFilterForActivity(activity, filter);
        return context;
    }

    /** Starts the home screen, as the HOME intent does, once the launcher's start has loaded the apps. */
    static MainActivity startHome() {
        // An empty task on the serial executor runs only after every load already queued there, so
        // get() waits for them.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        try {
            loaded.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Runs the finished loads' main-thread results before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
