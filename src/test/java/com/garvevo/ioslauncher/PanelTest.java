/*
 * Robolectric tests for the sliding control panel, its tiles, its sliders and its dock shortcuts.
 * Each test starts the home screen through InstalledApps.startHome. It then drives views with
 * performClick or with hand-built MotionEvents, and checks the effect through Robolectric shadows
 * of system services, Settings.System, AppPreference, and the resource ids that icons and
 * backgrounds were loaded from. The panel's slide moves only when frames are drawn, so fling,
 * expand and tile checks call settle() before they read the panel state. Tiles gated by Dexter
 * answer on the main looper, so their clicks go through clickThroughDexter.
 */
package com.garvevo.ioslauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garvevo.ioslauncher.utils.AppPreference;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/**
 * The sliding control panel, its tiles, sliders and shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * This is Robolectric's application for the current test. Shadows reached through it
     * (permissions, package manager features, app ops) shape what the activity sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A swipe up expands the panel and back hides it. A back press with the panel already hidden
     * is consumed and leaves the activity running. A downward flick near the top hides the
     * expanded panel.
     */
    @Test
    public void swipeUpExpandsSwipeDownAndBackHide() {
        MainActivity home = InstalledApps.startHome();
        SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);
        // Touches reach the panel's swipe detector where no view takes them: beside the page
        // indicator, and above the pager (the expanded panel's own body takes the first swipe).
        View indicator = home.findViewById(R.id.pager_indicator);
        // This is the indicator's vertical midpoint: for example, top 1000 and height 40 give
        // 1020. With x at 2 the touch lands beside the indicator, not on it.
        float belowGrid = indicator.getTop() + indicator.getHeight() / 2f;

        // The touch moves 100 px upward.
        fling(home, 2, belowGrid, belowGrid - 100);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        home.onBackPressed();
        settle(home);
        assertEquals(PanelState.HIDDEN, panel.getPanelState());
        home.onBackPressed();
        settle(home);
        assertEquals(PanelState.HIDDEN, panel.getPanelState());
        assertFalse(home.isFinishing());

        fling(home, 2, belowGrid, belowGrid - 100);
        // This flick starts near the top, at y 10, and moves down 100 px.
        fling(home, 160, 10, 110);
        assertEquals(PanelState.HIDDEN, panel.getPanelState());
    }

    /**
     * The wifi tile reflects wifi state in its background. With both wifi permissions granted,
     * Dexter's check passes and each click toggles wifi.
     */
    @Test
    public void wifiTileTogglesWifiOnceDexterHasThePermissions() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        MainActivity home = InstalledApps.startHome();
        // The tile starts unselected because wifi was switched off before the home screen was
        // created.
        assertEquals(R.drawable.layout_widget_unselected_bg, createdFrom(home.findViewById(R.id.layoutWifi).getBackground()));
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);

        clickThroughDexter(home, R.id.layoutWifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.layout_widget_selected_bg, createdFrom(home.findViewById(R.id.layoutWifi).getBackground()));

        // Wifi is reported as connected with network id 1 before the second click, which then
        // turns wifi off and unselects the tile.
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(connected);
        clickThroughDexter(home, R.id.layoutWifi);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.layout_widget_unselected_bg, createdFrom(home.findViewById(R.id.layoutWifi).getBackground()));
    }

    /**
     * The bluetooth tile's background follows the adapter state. Clicks toggle the adapter while
     * the device reports the bluetooth feature. Without the feature, a click only shows a toast.
     */
    @Test
    public void bluetoothTileTogglesBluetoothOrSaysThereIsNone() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        MainActivity home = InstalledApps.startHome();
        View tile = home.findViewById(R.id.layoutBluetooth);
        // The adapter was enabled before startup, so the tile starts selected.
        assertEquals(R.drawable.layout_widget_selected_bg, createdFrom(tile.getBackground()));

        tile.performClick();
        assertFalse(bluetooth.isEnabled());
        assertEquals(R.drawable.layout_widget_unselected_bg, createdFrom(tile.getBackground()));
        tile.performClick();
        assertTrue(bluetooth.isEnabled());
        assertEquals(R.drawable.layout_widget_selected_bg, createdFrom(tile.getBackground()));

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false);
        tile.performClick();
        // With the feature removed, the click leaves the adapter enabled and shows the toast
        // instead.
        assertTrue(bluetooth.isEnabled());
        assertEquals("Sorry, Your mobile doesn't support bluetooth", ShadowToast.getTextOfLatestToast());

        // With no bluetooth supported, a newly started home screen shows the tile unselected.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        tile = InstalledApps.startHome().findViewById(R.id.layoutBluetooth);
        assertEquals(R.drawable.layout_widget_unselected_bg, createdFrom(tile.getBackground()));
    }

    /**
     * Each click flips ACCELEROMETER_ROTATION between 1 and 0, updates the stored preference to
     * match, and swaps the icon. Settings.System.getInt can throw SettingNotFoundException, hence
     * throws Exception.
     */
    @Test
    public void rotationTileFlipsTheSettingThePreferenceAndTheIcon() throws Exception {
        AppPreference.getInstance(app).setScreenRotation(true);
        MainActivity home = InstalledApps.startHome();
        ImageView icon = home.findViewById(R.id.imgScreenRotation);
        assertEquals(R.drawable.ic_rotation_selected, createdFrom(icon.getDrawable()));

        home.findViewById(R.id.layoutRotation).performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertFalse(AppPreference.getInstance(app).isScreenRotationEnable());
        assertEquals(R.drawable.ic_rotation_unselected, createdFrom(icon.getDrawable()));

        home.findViewById(R.id.layoutRotation).performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(AppPreference.getInstance(app).isScreenRotationEnable());
        assertEquals(R.drawable.ic_rotation_selected, createdFrom(icon.getDrawable()));
    }

    /**
     * With notification policy access, the tile switches between silent and normal ringer mode and
     * mirrors the change in AppPreference and the icon. Without access, it asks for access with
     * request code 980 and leaves the ringer alone.
     */
    @Test
    public void doNotDisturbTileSilencesWithAccessAndAsksForAccessWithout() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // The stored preference says sound is on, so the icon starts unselected.
        AppPreference.getInstance(app).setSystemSound(false);
        MainActivity home = InstalledApps.startHome();
        ImageView icon = home.findViewById(R.id.imgDistrub);
        assertEquals(R.drawable.ic_distrub_unselect, createdFrom(icon.getDrawable()));

        home.findViewById(R.id.layoutDontDistrube).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(AppPreference.getInstance(app).isSystemSoundMute());
        assertEquals(R.drawable.ic_distrub_selected, createdFrom(icon.getDrawable()));
        home.findViewById(R.id.layoutDontDistrube).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse(AppPreference.getInstance(app).isSystemSoundMute());
        assertEquals(R.drawable.ic_distrub_unselect, createdFrom(icon.getDrawable()));

        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        home.findViewById(R.id.layoutDontDistrube).performClick();
        IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, asked.intent.getAction());
        assertEquals(980, asked.requestCode);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // A cancelled result starts nothing further and leaves the ringer at normal.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        home.findViewById(R.id.layoutDontDistrube).performClick();
        asked = shadowOf(home).getNextStartedActivityForResult();
        // Access is granted before the OK result is delivered, so the result handler can now apply
        // silent mode.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    /**
     * The flashlight tile shows a toast on a device without a camera flash. With the flash feature
     * and the CAMERA permission, each click switches camera 0's flash mode between torch and off
     * and swaps the icon.
     */
    @Test
    public void flashlightTileTurnsTheTorchOnAndOffOrSaysThereIsNone() {
        MainActivity home = InstalledApps.startHome();
        ImageView icon = home.findViewById(R.id.imgTourch);
        home.findViewById(R.id.layoutTourch).performClick();
        assertEquals("Sorry,Your device doesn't support flash light", ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        clickThroughDexter(home, R.id.layoutTourch);
        // Reopening camera 0 reads back the flash mode that the tile set.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_on, createdFrom(icon.getDrawable()));
        clickThroughDexter(home, R.id.layoutTourch);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open(0).getParameters().getFlashMode());
        assertEquals(R.drawable.flashlight_off, createdFrom(icon.getDrawable()));
    }

    /**
     * A press on the vertical slider writes SCREEN_BRIGHTNESS while the app may write settings.
     * When it may not, the press opens the write-settings grant screen for this package instead.
     */
    @Test
    public void brightnessSliderWritesTheSettingOrAsksForTheGrant() throws Exception {
        MainActivity home = InstalledApps.startHome();
        View slider = home.findViewById(R.id.progressbar_brightness);

        touch(slider, slider.getHeight() / 4f);
        // 191 is 255 × 0.75 rounded down: a press a quarter of the way from the top gives three
        // quarters of the 0–255 range.
        assertEquals(191, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With the WRITE_SETTINGS op set to MODE_ERRORED the app may no longer write settings. The
        // half-height press therefore only starts the grant screen, and brightness stays at 191.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        touch(slider, slider.getHeight() / 2f);
        Intent grant = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertEquals(191, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    /**
     * Before startup the ring stream is at 3 and the notification stream at 1.
     */
    @Test
    public void volumeSliderSetsTheRingVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1, 0);
        MainActivity home = InstalledApps.startHome();

        // A press at the very top (y = 0) sets the ring stream to its maximum. The test then
        // expects the notification stream to read 3, not the 1 it was given.
        touch(home.findViewById(R.id.progressbar_volume), 0);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
    }

    @Test
    public void settingsTilesOpenTheirScreens() {
        MainActivity home = InstalledApps.startHome();

        home.findViewById(R.id.layoutPlane).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.layoutCellularData).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        // The settings tile is tapped with the panel expanded. After it starts the settings
        // screen, the panel must settle to hidden.
        expand(home);
        home.findViewById(R.id.layoutSetting).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        settle(home);
        assertEquals(PanelState.HIDDEN, ((SlidingUpPanelLayout) home.findViewById(R.id.sliding_layout)).getPanelState());
    }

    @Test
    public void shortcutsStartTheirAppsOrNothingWithoutThem() {
        // Each pair holds a view id name and the package that view starts. Ids beginning with
        // "layout" sit on the panel, and ids beginning with "img" sit on the dock.
        String[][] shortcuts = {
                {"layoutCalculator", "com.sec.android.app.popupcalculator"},
                {"layoutStopWatch", "com.sec.android.app.clockpackage"},
                {"layoutCamera", "com.sec.android.app.camera"},
                {"imgCamera", "com.sec.android.app.camera"},
                {"imgMusic", "com.sec.android.app.music"},
                {"imgPhone", "com.android.contacts"},
                {"imgGallery", "com.sec.android.gallery3d"},
        };
        MainActivity home = InstalledApps.startHome();
        for (String[] shortcut : shortcuts) {
            // getIdentifier looks up each view by its id name, so one table drives every lookup.
            home.findViewById(home.getResources().getIdentifier(shortcut[0], "id", home.getPackageName())).performClick();
            // None of these packages is installed yet, so each click must start nothing.
            assertNull(shortcut[0], shadowOf(home).getNextStartedActivity());
        }

        for (String[] shortcut : shortcuts) {
            // Each package is installed with its id name as its label. The label only identifies
            // the app.
            InstalledApps.install(shortcut[1], shortcut[0]);
        }
        // A new home screen is started after the installs.
        home = InstalledApps.startHome();
        SlidingUpPanelLayout panel = home.findViewById(R.id.sliding_layout);

        for (String[] shortcut : shortcuts) {
            boolean onPanel = shortcut[0].startsWith("layout");
            if (onPanel) {
                // Panel shortcuts are tapped with the panel expanded and must leave it hidden.
                // Dock shortcuts need no expansion.
                expand(home);
            }
            home.findViewById(home.getResources().getIdentifier(shortcut[0], "id", home.getPackageName())).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(shortcut[0], shortcut[1], started.getComponent().getPackageName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
            if (onPanel) {
                settle(home);
                assertEquals(shortcut[0], PanelState.HIDDEN, panel.getPanelState());
            }
        }

        expand(home);
        home.findViewById(R.id.layoutPlayer).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        // The player tile starts an intent whose selector carries the music app category, not a
        // named package.
        assertTrue(player.getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
        settle(home);
        assertEquals(PanelState.HIDDEN, panel.getPanelState());
    }

    /** A flick on the sliding layout from (x, fromY) to (x, toY), then the frames that settle it. */
    private static void fling(MainActivity home, float x, float fromY, float toY) {
        // DOWN, a MOVE halfway, and UP come 10 ms apart, so 100 px covers 20 ms, a speed of 5000
        // px/s.
        View layout = home.findViewById(R.id.sliding_layout);
        long start = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, x, toY, 0));
        settle(home);
    }

    private static void expand(MainActivity home) {
        // This calls the activity's swipe handler directly, so expansion does not depend on touch
        // coordinates.
        home.onSwipeUp();
        settle(home);
    }

    /** The host draws no frames by itself: draws them until the panel's slide has settled. */
    private static void settle(MainActivity home) {
        // Ten frames of 100 ms each advance the clock by 1 s. Drawing the decor view on every
        // frame runs the panel's scroll step, which would not run otherwise.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            home.getWindow().getDecorView().draw(new Canvas());
        }
        // The final idle runs work that was posted by the last frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A press on the slider at height y, and its release. */
    private static void touch(View slider, float y) {
        // DOWN and UP come at the same y, 10 ms apart, with x fixed at 10. Only y decides the
        // value the slider reads.
        long start = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Clicks a tile that asks Dexter first: with the permissions granted, it answers on the main looper. */
    private static void clickThroughDexter(MainActivity home, int tile) {
        home.findViewById(tile).performClick();
        // Dexter delivers its permission result through the main looper, so the tile acts only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int createdFrom(Drawable drawable) {
        // This is the resource id the drawable was loaded from, so icon and background states are
        // compared by resource.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
