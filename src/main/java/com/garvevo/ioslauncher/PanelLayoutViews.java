/*
 * Helper for quick-settings toggles: Wi-Fi, Bluetooth, screen auto-rotation and a flashlight
 * driven by the old Camera API. One shared instance is handed out, and the static context is
 * overwritten on every getInstance call, so the methods use whichever context was passed last. The
 * flashlight keeps the opened Camera in a field between turnOnFlashLight and turnOffFlashLight,
 * and only turnOffFlashLight releases it.
 */
package com.garvevo.ioslauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class PanelLayoutViews {
    private static Context context;
    private static PanelLayoutViews panelLayoutViews;

    private Camera camera;

    /**
     * The stored context is replaced even when the instance already exists.
     */
    public static PanelLayoutViews getInstance(Context context){
        PanelLayoutViews.context = context;
        if (panelLayoutViews == null) {
            panelLayoutViews = new PanelLayoutViews();
        }
        return panelLayoutViews;
    }

    /**
     * Counts as on only when Wi-Fi is enabled and the device is associated with a network. A
     * network id of -1 means not associated, so Wi-Fi that is switched on but not connected
     * returns false.
     */
    public boolean isWifiEnable(){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getNetworkId() == -1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }

    }

    public void changeWifiStatus(boolean bState){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(bState);
    }

    public boolean isBlueToothEnable(){
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return true;
        }else {
            return false;
        }

    }

    /**
     * enable() or disable() is only called when the requested state differs from the current one.
     */
    public void setBlueToothState(boolean state)
    {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = mBluetoothAdapter.isEnabled();
        if (state && !enabled) {
            mBluetoothAdapter.enable();
        } else if(!state && enabled) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * Uses the context passed in, not the stored one. It writes 1 or 0 to the system setting,
     * which needs the WRITE_SETTINGS permission.
     */
    public void setAutoOrientationEnabled(Context context, boolean enabled)
    {
        Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                enabled ? 1 : 0);
    }

    /**
     * Camera.open() takes the first back-facing camera. Torch mode with the preview running keeps
     * the light on, and the camera stays held until turnOffFlashLight.
     */
    public void turnOnFlashLight(){
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    public void turnOffFlashLight(){
        // A failure while turning off still releases the camera, so it is not left locked.
        try {
            // Without a prior turnOnFlashLight the field is null and nothing is done.
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }catch (Exception e){ camera.release(); camera = null; }

    }
}
