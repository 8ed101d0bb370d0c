/*
 * Robolectric tests for the home screen's app grid. Each test installs apps through InstalledApps
 * and starts MainActivity with startHome, which waits for the app list to load. It then inspects
 * the pages held by the pager's ViewPagerAdapter and the cells of the first page's GridView. The
 * helpers idle the main looper before they read views, so that layout passes and posted work have
 * run. Each uninstall runs through the AlertDialog that answer() clicks.
 */
package com.garvevo.ioslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.garvevo.ioslauncher.model.AppObject;
import com.garvevo.ioslauncher.model.PagerObject;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app grid, opening and uninstalling an app, and a newly installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Forty-four installed apps plus the launcher make 45, which split into pages of 20, 20 and 5.
     * The first app has a bundled camera icon, and every other app's image sits on a shared
     * background layer.
     */
    @Test
    public void gridSplitsAppsIntoPagesOfTwentyWithBundledOrLayeredIcons() {
        // With the launcher itself, sorted last by package name, there are 45 apps.
        for (int n = 0; n < 44; n++) {
            // %02d pads n so that the package names sort in the order of n: app.p09 comes before
            // app.p10, where app.p9 would sort after app.p10.
            InstalledApps.install(String.format("app.p%02d", n), n == 0 ? "Camera" : "App " + n);
        }
        MainActivity home = InstalledApps.startHome();
        // A positive system wallpaper id shows that startup set a wallpaper.
        assertTrue(WallpaperManager.getInstance(home).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);

        List<PagerObject> pages = pages(home);
        assertEquals(3, pages.size());
        assertEquals(20, pages.get(0).getAppObjects().size());
        assertEquals(20, pages.get(1).getAppObjects().size());
        assertEquals(5, pages.get(2).getAppObjects().size());
        // Indices 0 to 19 fill page one, so index 20, "App 20", opens page two and index 40 opens
        // page three.
        assertEquals("App 20", pages.get(1).getAppObjects().get(0).getName());
        assertEquals("App 40", pages.get(2).getAppObjects().get(0).getName());
        assertEquals("iOS Launcher", pages.get(2).getAppObjects().get(4).getName());

        GridView firstPage = grid(home);
        ImageView camera = firstPage.getChildAt(0).findViewById(R.id.imageViewApp);
        assertEquals(R.drawable.ic_camera, shadowOf(camera.getDrawable()).getCreatedFromResId());
        // The second cell is App 1. It has no bundled icon, so its drawable is a LayerDrawable
        // with icon_bg as layer 0 and the app's own image as layer 1.
        LayerDrawable layered = (LayerDrawable) ((ImageView) firstPage.getChildAt(1).findViewById(R.id.imageViewApp)).getDrawable();
        assertEquals(R.drawable.icon_bg, shadowOf(layered.getDrawable(0)).getCreatedFromResId());
        // assertSame requires the very drawable held by the AppObject, not an equal one.
        assertSame(pages.get(0).getAppObjects().get(1).getImage(), layered.getDrawable(1));

        ViewPager pager = home.findViewById(R.id.viewPager);
        // On the last page the indicator draws one circle per page, 3 in all. The current page's
        // circle (index 2) is white and the others are gray.
        pager.setCurrentItem(2);
        Canvas canvas = new Canvas();
        ((IndefinitePagerIndicator) home.findViewById(R.id.pager_indicator)).draw(canvas);
        assertEquals(3, shadowOf(canvas).getCirclePaintHistoryCount());
        assertEquals(Color.WHITE, shadowOf(canvas).getDrawnCircle(2).paint.getColor());
        assertEquals(Color.GRAY, shadowOf(canvas).getDrawnCircle(0).paint.getColor());
    }

    /**
     * The load starts only after the application's onCreate, runs on a background thread, and its
     * result reaches a home screen that is already open.
     */
    @Test
    public void startupLoadsTheAppsOffTheMainThreadThenFillsTheOpenHome() throws Exception {
        MainActivity home = InstalledApps.startHome();
        // Notes is added without a broadcast, so only the reload started by onCreate can bring it
        // into the grid.
        InstalledApps.addQuietly("app.notes", "Notes");
        CountDownLatch started = new CountDownLatch(1);
        List<Thread> loads = new ArrayList<>();
        // Each AsyncTask body runs on a new thread that first waits on the latch, so the main
        // thread can check state while the load is held back. The threads are kept so the test can
        // join them.
        ShadowPausedAsyncTask.overrideExecutor(load -> {
            Thread thread = new Thread(() -> {
                try {
                    // The 5-second timeout keeps a latch that is never released from hanging the
                    // test. Once it times out, the load runs anyway.
                    started.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                load.run();
            });
            loads.add(thread);
            thread.start();
        });

        home.getApplication().onCreate();
        // While every load is blocked on the latch, the static list must still read null. A
        // non-null list here would mean the load ran on the calling thread.
        assertNull("the list loaded before the application had started", MyAsyncTask.getAppArraylist());
        started.countDown();
        for (Thread load : loads) {
            load.join();
        }
        // After the background threads finish, idling the main looper delivers their results to
        // the open activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Notes sorts ahead of the launcher, so it is the first cell, and the grid now has 2
        // cells.
        assertEquals("Notes", pages(home).get(0).getAppObjects().get(0).getName());
        assertEquals(2, grid(home).getAdapter().getCount());
    }

    @Test
    public void tapStartsTheAppsLaunchIntent() {
        InstalledApps.install("app.notes", "Notes");
        MainActivity home = InstalledApps.startHome();

        // Cell 0 is Notes. A tap must start that package's launch activity with NEW_TASK and
        // CLEAR_TOP.
        cell(home, 0).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("app.notes", started.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void longPressAsksBeforeUninstallingAndYesDropsTheCell() {
        InstalledApps.install("app.notes", "Notes");
        MainActivity home = InstalledApps.startHome();

        // A long press opens the confirmation dialog. Answering no dismisses it, keeps both cells
        // and starts nothing.
        cell(home, 0).performLongClick();
        assertFalse(answer(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals(2, grid(home).getAdapter().getCount());
        assertNull(shadowOf(home).getNextStartedActivity());

        cell(home, 0).performLongClick();
        // Answering yes starts ACTION_DELETE for a package: URI, and the cell is removed at once
        // without waiting for the package to go away.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:app.notes", uninstall.getDataString());
        assertEquals(1, grid(home).getAdapter().getCount());
        assertEquals("iOS Launcher", ((AppObject) grid(home).getAdapter().getItem(0)).getName());
    }

    @Test
    public void newlyInstalledAppJoinsThePager() {
        MainActivity home = InstalledApps.startHome();
        assertEquals(1, pages(home).get(0).getAppObjects().size());

        // install() sends PACKAGE_ADDED. The registered receiver must add Notes to the open pager
        // without restarting the activity.
        InstalledApps.install("app.notes", "Notes");

        List<AppObject> firstPage = pages(home).get(0).getAppObjects();
        assertEquals(2, firstPage.size());
        assertEquals("Notes", firstPage.get(0).getName());
        assertEquals(2, grid(home).getAdapter().getCount());
        // The new cell must have its long-press listener bound, shown by the dialog appearing.
        cell(home, 0).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling after the click lets the dialog's dismissal and its click handler finish before
        // the caller asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static List<PagerObject> pages(MainActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The test reads the adapter's package-visible page list directly, not the pager's views.
        return ((ViewPagerAdapter) pager.getAdapter()).pagerObjectList;
    }

    /** The first page's grid, once laid out. */
    private static GridView grid(MainActivity home) {
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Idling runs the pager's pending layout, so that its page views exist. Child 0 is then
        // taken to be the first page.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) pager.getChildAt(0);
    }

    private static View cell(MainActivity home, int position) {
        // layoutAppItem inside the cell is the view the tests click and long-press.
        return grid(home).getChildAt(position).findViewById(R.id.layoutAppItem);
    }
}
