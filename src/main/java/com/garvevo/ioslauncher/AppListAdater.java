/*
 * Fills a grid with one fixed-height cell per AppObject, showing the app's label and an icon.
 * Tapping a cell launches the app's package, and a long press asks to uninstall it. A fixed set of
 * labels gets bundled drawables in place of the app's own icon; any other app gets its own icon
 * layered over a shared background. The adapter keeps the caller's list object and removes entries
 * from it directly, so an uninstall also changes the list held by whoever passed it in.
 */
package com.garvevo.ioslauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevo.ioslauncher.model.AppObject;

import java.util.List;

class AppListAdater extends BaseAdapter {
    Context context;
    List<AppObject> appList;

    /**
     * Height in pixels given to every cell's layout, so every row of the grid has the same height.
     */
    int cellHeight;

    public AppListAdater(Context context, List<AppObject> appList, int cellHeight) {
        this.context = context;
        this.appList = appList;
        this.cellHeight = cellHeight;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int i) {
        return appList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the ids of later items shift by one when an item is
        // removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled view is only inflated when none is passed in. The layout params, icon, text
        // and both listeners are set again below on every call, so a reused cell keeps nothing
        // from its previous position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_app_item, viewGroup, false);
        }
        LinearLayout layoutAppItem = view.findViewById(R.id.layoutAppItem);
        // Width wraps the content and height is fixed at cellHeight; new params are set on every
        // bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, cellHeight);
        layoutAppItem.setLayoutParams(layoutParams);

        ImageView appIcon = view.findViewById(R.id.imageViewApp);
        TextView tv_app_label = view.findViewById(R.id.tv_app_label);


        // The icon is chosen by display label, not by package name, so any app whose label matches
        // one of the names gets the bundled drawable.
        setAppIcon(appList.get(i).getName(), appIcon, i);

        tv_app_label.setText(appList.get(i).getName());

        // Returning true consumes the long press, so the click listener below does not also fire.
        layoutAppItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Uninstall App");
                builder.setMessage("Do you to uninstall " + appList.get(i).getName() + "?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DELETE with a package: URI hands the uninstall to the system. The
                        // entry is then removed and the grid refreshed straight away, before the
                        // system prompt is answered.
                        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                        uninstallIntent.setData(Uri.parse("package:" + appList.get(i).getPackageName()));
                        context.startActivity(uninstallIntent);
                        appList.remove(i);
                        notifyDataSetChanged();

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });

        layoutAppItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK lets this start from a context that is not an Activity and places the
                // app in its own task. CLEAR_TOP brings an existing instance of the target
                // activity to the top.
                Intent startApp = context.getPackageManager().getLaunchIntentForPackage(appList.get(i).getPackageName());
                startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(startApp);
            }
        });
        return view;
    }


    /**
     * Label matching is case-insensitive: "chrome" or "CHROME" both get ic_safari. The position i
     * is only used in the fallback branch, to fetch that app's own drawable.
     */
    private void setAppIcon(String appName, ImageView appIcon, int i) {
        if (appName.equalsIgnoreCase("Messages")) {
            appIcon.setImageResource(R.drawable.ic_messages);
        } else if (appName.equalsIgnoreCase("Settings")) {
            appIcon.setImageResource(R.drawable.ic_settings);
        } else if (appName.equalsIgnoreCase("Gallery")) {
            appIcon.setImageResource(R.drawable.ic_gallery);
        } else if (appName.equalsIgnoreCase("Contacts")) {
            appIcon.setImageResource(R.drawable.ic_contacts);
        } else if (appName.equalsIgnoreCase("Phone")) {
            appIcon.setImageResource(R.drawable.ic_phone);
        } else if (appName.equalsIgnoreCase("Email")) {
            appIcon.setImageResource(R.drawable.ic_mail);
        } else if (appName.equalsIgnoreCase("Camera")) {
            appIcon.setImageResource(R.drawable.ic_camera);
        } else if (appName.equalsIgnoreCase("Chrome")) {
            appIcon.setImageResource(R.drawable.ic_safari);
        } else if (appName.equalsIgnoreCase("Music")) {
            appIcon.setImageResource(R.drawable.ic_music);
        } else if (appName.equalsIgnoreCase("Maps")) {
            appIcon.setImageResource(R.drawable.ic_maps);
        } else if (appName.equalsIgnoreCase("Photos")) {
            appIcon.setImageResource(R.drawable.ic_photos);
        } else if (appName.equalsIgnoreCase("Video")) {
            appIcon.setImageResource(R.drawable.ic_videos);
        } else if (appName.equalsIgnoreCase("Clock")) {
            appIcon.setImageResource(R.drawable.ic_clock);
        } else if (appName.equalsIgnoreCase("Calculator")) {
            appIcon.setImageResource(R.drawable.ic_app_calculator);
        } else {

            // Draw the app's own icon on top of the shared icon background
            Drawable iconBackground = context.getResources().getDrawable(R.drawable.icon_bg);
            Drawable appImage = appList.get(i).getImage();
            // LayerDrawable draws in array order, so icon_bg is painted first and the app icon
            // on top.
            Drawable[] layers = new Drawable[] {iconBackground, appImage};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            appIcon.setImageDrawable(layerDrawable);
        }
    }
}
