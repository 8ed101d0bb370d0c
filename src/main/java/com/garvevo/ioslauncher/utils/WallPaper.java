/*
 * Sets the system wallpaper from an app resource through a singleton that keeps the context from
 * the first getInstance call and ignores the contexts passed later.
 */
package com.garvevo.ioslauncher.utils;

import android.app.WallpaperManager;
import android.content.Context;

import java.io.IOException;

public class WallPaper {
    private static WallPaper wallPaper;
    private static Context context;

    private WallPaper(Context con) {
        context = con;

    }

    public static synchronized WallPaper getInstance(Context context) {
        if (wallPaper == null) {
            wallPaper = new WallPaper(context);
        }
        return wallPaper;
    }

    public  void setWallPaper(int resourceid) {

        WallpaperManager wpManager = WallpaperManager.getInstance(context);

       try {

            // An IOException here is printed and swallowed, so callers get no signal that the
            // change failed.
            wpManager.setResource(resourceid);

        } catch (IOException e) {
           e.printStackTrace();
       }
    }
}
