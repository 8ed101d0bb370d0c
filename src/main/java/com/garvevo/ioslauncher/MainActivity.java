/*
 * Runs the launcher's home screen. Installed apps are laid out as pages of twenty in a ViewPager,
 * and a slide-up panel holds quick toggles. onCreate first gets the PanelLayoutViews helper. It
 * then sizes grid cells from the screen height and builds the pages. Last, it binds the panel's
 * tiles and sliders and shows the current wifi, bluetooth, mute and rotation state on them. Every
 * tap goes to one onClick, which either opens a settings screen or another app, or flips a toggle
 * through PanelLayoutViews, AppPreference, AudioManager or a Dexter permission check. Swipes on
 * the panel pass through a GestureDetector, and onSwipeUp and onSwipDown expand or hide the panel.
 */
package com.garvevo.ioslauncher;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvevo.ioslauncher.interfaces.SwipeListiner;
import com.garvevo.ioslauncher.model.AppObject;
import com.garvevo.ioslauncher.model.PagerObject;
import com.garvevo.ioslauncher.utils.AppPreference;
import com.garvevo.ioslauncher.utils.MyApplication;
import com.garvevo.ioslauncher.utils.SwipGestureDetector;
import com.garvevo.ioslauncher.utils.WallPaper;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as the click listener for every panel tile and dock icon, and as the SwipeListiner that the
 * SwipGestureDetector is built with.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,SwipeListiner{
    SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Request code for the notification policy access settings screen; onActivityResult matches on
     * it to resume turning on silent mode.
     */
    private static final int ON_DO_NOT_DISTURB_CALLBACK_CODE = 980;
    IndefinitePagerIndicator pagerIndicator;
    private Window window;
    private ContentResolver cResolver;
    /**
     * Helper that performs the wifi, bluetooth, torch and rotation changes. It must be set before
     * initPanelLayoutViews runs, because that method reads wifi and bluetooth state from it.
     */
    PanelLayoutViews panelLayoutViews;
    LinearLayout layoutCellularData, layoutWifi,layoutBlueTooth,layoutPlaneMode,layoutRotation,layoutDontDistrub,layoutFlashLight,layoutStopWatch,layoutCalculator,layoutCamera,
            layoutSettting,layoutBottom;
    RelativeLayout layoutPlayer;
    BoxedVertical mProgresbarBrightness, mProgressbarVolume;
    ImageView imgMusic,imgGallery,imgPhone,imgCamera,imgDistrub,imgRotation,imgTourch;
    /**
     * Brightness last read from system settings, on the same 0 to 255 scale as the brightness
     * slider.
     */
    private int brightness;
    private List<AppObject> installAppList = new ArrayList<>();
    /**
     * Pages built by CreatePagesForApps, each holding up to 20 apps. The list is appended to and
     * handed to the adapter as it is.
     */
    private List<PagerObject> pagerList = new ArrayList<>();
    /**
     * Static, like cellHeight and mViewPager, so these values are shared by all MainActivity
     * instances. That lets setAdapter, called on any instance, reach the pager that the displayed
     * activity created.
     */
    static ViewPagerAdapter adapter;
    /**
     * Pixel height of one grid row. It is computed once in initViewsAndAssignData and passed to
     * every adapter built afterwards.
     */
    private static int cellHeight;
    private final int NUMBER_OF_ROWS = 5;
    /**
     * Index of the first app of the page being built. CreatePagesForApps adds 20 to it per page,
     * and its paging relies on this being 0 when it starts.
     */
    int next20Apps = 0;
    /**
     * Extra pixels reserved for the indicator dots, subtracted together with the measured
     * indicator height.
     */
    final int PAGER_INDICATOR_SIZE = 10;
    private static ViewPager mViewPager;
    GestureDetector gestureDetector;
    /**
     * Torch state as this activity last set it. It starts false and is never read back from the
     * hardware.
     */
    boolean isTourchOpen =false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Lets the window lay out past the screen limits, so the wallpaper and pages can extend
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        panelLayoutViews = PanelLayoutViews.getInstance(this);


        // The grid is built before the panel is bound; each only needs the content view set above.
        initViewsAndAssignData();
        initPanelLayoutViews();
        // Sets the wallpaper from the bundled bg drawable through the WallPaper helper, each time
        // the activity is created.
        WallPaper.getInstance(MainActivity.this).setWallPaper(R.drawable.bg);

    }

    /**
     * Binds the control panel. It finds each tile and routes its taps to onClick, wires the volume
     * and brightness sliders to the system, and styles the wifi, bluetooth, mute and rotation
     * tiles from their current state.
     */
    private void initPanelLayoutViews() {

        layoutCellularData = findViewById(R.id.layoutCellularData);
        layoutWifi = findViewById(R.id.layoutWifi);
        layoutBlueTooth = findViewById(R.id.layoutBluetooth);
        layoutPlaneMode=findViewById(R.id.layoutPlane);
        layoutRotation=findViewById(R.id.layoutRotation);
        layoutDontDistrub = findViewById(R.id.layoutDontDistrube);
        layoutFlashLight = findViewById(R.id.layoutTourch);
        layoutStopWatch = findViewById(R.id.layoutStopWatch);
        layoutCalculator = findViewById(R.id.layoutCalculator);
        layoutCamera = findViewById(R.id.layoutCamera);
        layoutPlayer=findViewById(R.id.layoutPlayer);
        layoutSettting=findViewById(R.id.layoutSetting);

        mProgresbarBrightness = findViewById(R.id.progressbar_brightness);
        mProgressbarVolume = findViewById(R.id.progressbar_volume);

        imgDistrub=findViewById(R.id.imgDistrub);
        imgRotation=findViewById(R.id.imgScreenRotation);
        imgTourch=findViewById(R.id.imgTourch);

        layoutCellularData.setOnClickListener(this);
        layoutWifi.setOnClickListener(this);
        layoutBlueTooth.setOnClickListener(this);
        layoutPlaneMode.setOnClickListener(this);
        layoutDontDistrub.setOnClickListener(this);
        layoutRotation.setOnClickListener(this);
        layoutFlashLight.setOnClickListener(this);
        layoutStopWatch.setOnClickListener(this);
        layoutCamera.setOnClickListener(this);
        layoutCalculator.setOnClickListener(this);
        layoutPlayer.setOnClickListener(this);
        layoutSettting.setOnClickListener(this);

        // In this activity the hardware volume keys then change the ring stream, the same stream
        // the volume slider controls.
        setVolumeControlStream(AudioManager.STREAM_RING);
        try {
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The slider's range follows the device's ring stream. For example, when the maximum
            // ring volume is 7 the slider runs 0 to 7, so each slider value is one volume step.
            mProgressbarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
            mProgressbarVolume.setValue(audioManager.getStreamVolume(AudioManager.STREAM_RING));
            mProgressbarVolume.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
                @Override
                public void onPointsChanged(BoxedVertical boxedVertical, int value) {
                    // FLAG_SHOW_UI makes the system volume panel appear while the slider is
                    // dragged.
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, value, AudioManager.FLAG_SHOW_UI);
                }

                @Override
                public void onStartTrackingTouch(BoxedVertical boxedVertical) {
                    // At the start of a drag the notification stream is set to the slider's
                    // current value, without showing any UI. Only the ring stream follows later
                    // moves.
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, boxedVertical.getValue(), 0);
                }

                @Override
                public void onStopTrackingTouch(BoxedVertical boxedVertical) {

                }
            });
        }catch (Exception ex){

        }

        //For screen brightness section
        cResolver = getContentResolver();
        window = getWindow();
        // Matches the 0 to 255 range of Settings.System.SCREEN_BRIGHTNESS. A missing setting reads
        // as 0.
        mProgresbarBrightness.setMax(255);
        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        mProgresbarBrightness.setValue(brightness);
        mProgresbarBrightness.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onPointsChanged(BoxedVertical boxedVertical, int value) {
                // From API 23, writing system settings needs the write-settings grant. Without it
                // the value is not applied, and the screen for granting it to this package is
                // opened instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(MainActivity.this)) {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    // Below API 23 the write needs no runtime grant.
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
                }
            }

            @Override
            public void onStartTrackingTouch(BoxedVertical boxedVertical) {

            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedVertical) {

            }
        });

        // Tile backgrounds start from the live state, so the first tap handled by
        // enableDisableWIFI or enableDisableBluetooth flips what is shown.
        if (panelLayoutViews.isWifiEnable())
            layoutWifi.setBackground(getResources().getDrawable(R.drawable.layout_widget_selected_bg));
        else
            layoutWifi.setBackground(getResources().getDrawable(R.drawable.layout_widget_unselected_bg));


        if (panelLayoutViews.isBlueToothEnable())
            layoutBlueTooth.setBackground(getResources().getDrawable(R.drawable.layout_widget_selected_bg));
        else
            layoutBlueTooth.setBackground(getResources().getDrawable(R.drawable.layout_widget_unselected_bg));

        // The mute and rotation icons come from AppPreference rather than from the system, because
        // their toggles also keep their state there.
        if(AppPreference.getInstance(this).isSystemSoundMute())
            imgDistrub.setImageResource(R.drawable.ic_distrub_selected);
        else
            imgDistrub.setImageResource(R.drawable.ic_distrub_unselect);

        if(AppPreference.getInstance(this).isScreenRotationEnable())
            imgRotation.setImageResource(R.drawable.ic_rotation_selected);
        else
            imgRotation.setImageResource(R.drawable.ic_rotation_unselected);
    }

    /**
     * Loads the app list, measures the grid cell height, builds the pages, and wires up the pager,
     * its indicator and the panel's swipe handling.
     */
    private void initViewsAndAssignData() {


        // setAdapter replaces this list with the one MyAsyncTask holds.
        installAppList = MyApplication.getAllInstallAppList();

        mViewPager = findViewById(R.id.viewPager);
        pagerIndicator = findViewById(R.id.pager_indicator);
        layoutBottom=findViewById(R.id.layout_bottom_main);
        imgMusic=findViewById(R.id.imgMusic);
        imgPhone=findViewById(R.id.imgPhone);
        imgGallery=findViewById(R.id.imgGallery);
        imgCamera=findViewById(R.id.imgCamera);
        slidingUpPanelLayout=findViewById(R.id.sliding_layout);

        // The panel starts hidden and is shown only by an upward swipe.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);


        imgMusic.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        imgGallery.setOnClickListener(this);

        // Cell height example: with calculateCellHeight at 1800, a top margin of 40, a bottom
        // layout of 200 and an indicator height of 30, (1800 - 40 - 200 - 30 - 10) / 5 = 304
        // pixels per row. Integer division drops any remainder.
        int bottomLayoutHeight = calculateBottomLayoutHeight();
        int pagerIndicatorHeight = calculatePagerIndicatorHeight();
        int viewpagerMarginTop = (int) getResources().getDimension(R.dimen.viewpager_margin_top);
        //to calculate actual cell height

        cellHeight = (calculateCellHeight() - viewpagerMarginTop - bottomLayoutHeight - pagerIndicatorHeight
                 - PAGER_INDICATOR_SIZE) / NUMBER_OF_ROWS ;

        // setAdapter fills pagerList when MyAsyncTask has a list. The next line sets an adapter
        // either way, so the pager has one even when there are no pages.
        setAdapter(this);
        adapter = new ViewPagerAdapter(this, pagerList, cellHeight);
        mViewPager.setAdapter(adapter);

        // The indicator follows the adapter set above.
        pagerIndicator.attachToViewPager(mViewPager);

        mViewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The detector is given this activity as its SwipeListiner. Both the panel's touches and
        // the activity's own onTouchEvent feed it.
        gestureDetector = new GestureDetector(MainActivity.this,new SwipGestureDetector(this));
        slidingUpPanelLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);

                // Returning true marks every touch on the panel layout as handled, which keeps
                // that view's own onTouchEvent from running for it.
                return true;
            }
        });
    }

    /**
     * Returns a newly constructed object, not the running activity. Only the static fields tie it
     * to the displayed pager, and setAdapter relies on that.
     */
    public static MainActivity getInstance() {
        return new MainActivity();
    }

    /**
     * Runs MyAsyncTask and blocks the calling thread on get() until the task returns the app list.
     * On interruption or task failure the stack trace is printed and installAppList keeps its old
     * value.
     */
    public void getAllApps(Context context) {
        MyAsyncTask myAsyncTask = new MyAsyncTask(context);
        try {
            installAppList = myAsyncTask.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the grid from MyAsyncTask's static app list. It does nothing when that list is null
     * or no pager has been created yet. New pages are appended to this instance's pagerList.
     */
    public void setAdapter(Context context) {
        installAppList = MyAsyncTask.getAppArraylist();

        if (installAppList != null && mViewPager != null) {

            CreatePagesForApps();
            // The pager's own context is the running activity, also when NewAppInstallReceiver
            // passes its context: the grid's uninstall dialog needs an activity's AppCompat theme.
            adapter = new ViewPagerAdapter(mViewPager.getContext(), pagerList, cellHeight);
            mViewPager.setAdapter(adapter);

        }
    }


    /**
     * Splits installAppList into pages of 20. The first pass copies apps 0 to 19 and jumps i to
     * 19. Each later pass adds 20 to next20Apps and, while that is still below the list size,
     * copies up to 20 more apps as a page. With 45 apps: i=0 gives 0..19, i=20 gives 20..39, and
     * i=21 gives 40..44. From i=22 on, next20Apps is 60 or more, so no more pages are made. An
     * empty list gives no pages, and 1 to 20 apps give one page.
     */
    private void CreatePagesForApps() {
        ArrayList<AppObject> data;

        for (int i = 0; i < installAppList.size(); i++) {
            if (i == 0) {
                data = new ArrayList<>();
                // Both bounds keep a list shorter than 20 from being read past its end.
                for (int j = 0; j < 20 && j < installAppList.size(); j++)
                    data.add(new AppObject(installAppList.get(j).getName(), installAppList.get(j).getPackageName(),
                            installAppList.get(j).getImage()));
                pagerList.add(new PagerObject(data));
                // Jumps i ahead so its next value is 20. From there i only counts passes, and
                // next20Apps decides which apps are copied.
                i = 19;
            } else {
                if (i % 20 == 0) {
                    data = new ArrayList<>();
                    next20Apps += 20;
                    if (next20Apps < installAppList.size()) {
                        for (int j = next20Apps; j < next20Apps + 20; j++) {
                            // This branch skips indices past the end, while the else branch below
                            // breaks out instead. Both leave a final partial page.
                            if (j < installAppList.size())
                                data.add(new AppObject(installAppList.get(j).getName(), installAppList.get(j).getPackageName(),
                                        installAppList.get(j).getImage()));
                        }
                        pagerList.add(new PagerObject(data));
                    }
                } else {
                    next20Apps += 20;
                    if (next20Apps < installAppList.size()) {
                        data = new ArrayList<>();

                        for (int j = next20Apps; j < next20Apps + 20; j++) {
                            if (j < installAppList.size())
                                data.add(new AppObject(installAppList.get(j).getName(), installAppList.get(j).getPackageName(),
                                        installAppList.get(j).getImage()));
                            else
                                break;
                        }
                        pagerList.add(new PagerObject(data));
                    }
                }
            }
        }
    }

    /**
     * Usable grid height in pixels: the display height minus the content view's top, an action bar
     * if there is one, and the status bar.
     */
    private int calculateCellHeight() {
        int actionbarHeight, statusBarHeight;
        actionbarHeight = getActionBar() != null ? getActionBar().getHeight() : 0;//if there is a actionbar
        Point size = new Point();
        Display d = getWindowManager().getDefaultDisplay();
        d.getSize(size);
        int height = size.y;


        // Looks up the platform's status bar height resource by name. If the platform has none, id
        // is 0 and the status bar counts as 0 pixels.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;

        return height - findViewById(android.R.id.content).getTop() - actionbarHeight - statusBarHeight;
    }

    /**
     * Fixed height taken by the dock row, from its padding and height dimension resources.
     */
    private int calculateBottomLayoutHeight() {
        int bottomPadding = (int) getResources().getDimension(R.dimen.layout_bottom_padding);
        int bottomHeight = (int) getResources().getDimension(R.dimen.layout_bottom_height);
        return bottomPadding + bottomHeight;
    }

    /**
     * Vertical space the indicator takes: its height plus the top and bottom margins from its
     * layout params.
     */
    private int calculatePagerIndicatorHeight() {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) pagerIndicator.getLayoutParams();
        int topMargin = marginParams.topMargin;
        int bottomMargin = marginParams.bottomMargin;
        int indicatorHeight = pagerIndicator.getHeight();
        return topMargin + bottomMargin + indicatorHeight;
    }


   /**
    * Back only hides an expanded panel. super is never called, so back never leaves this screen.
    */
   @Override
    public void onBackPressed(){
       if(slidingUpPanelLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)){
           slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
       }
   }

    @Override
    public void onClick(View view) {

        // The calculator, stopwatch, camera, settings and player tiles hide the panel after
        // starting their screen. The plane and cellular tiles and the dock icons leave the panel
        // as it is.
        switch (view.getId()) {
            case R.id.layoutPlane:
                Intent in=new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                // onActivityResult does not match request code 0, so this result is ignored.
                startActivityForResult(in, 0);
                break;

            case R.id.layoutWifi:
                enableDisableWIFI();
                break;

            case R.id.layoutBluetooth:
                enableDisableBluetooth();
                break;

            case R.id.layoutCalculator:
                // getLaunchIntentForPackage returns null when the package isn't installed, and then
                // nothing is started. The same holds for the clock, camera, music, contacts and
                // gallery cases below.
                Intent launchIntentCalculator = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.popupcalculator");
                if (launchIntentCalculator == null) break;
                // With NEW_TASK and CLEAR_TOP, the app starts in its own task. If an instance of
                // its activity is already running, that instance gets the intent and the
                // activities above it are cleared.
                launchIntentCalculator.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentCalculator.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentCalculator);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                break;

            case R.id.layoutRotation:
                checkAndSetScreenRotation();
                break;

            case  R.id.layoutCellularData:
                // Opens the wireless settings screen for the cellular tile; the tile's look is not
                // changed.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;

            case R.id.layoutStopWatch:
                Intent launchIntentTimer = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.clockpackage");
                if (launchIntentTimer == null) break;
                launchIntentTimer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentTimer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentTimer);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                break;

            case R.id.imgCamera:
                Intent launchIntentCameraImage = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.camera");
                if (launchIntentCameraImage == null) break;
                launchIntentCameraImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentCameraImage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentCameraImage);
                break;

            case R.id.layoutCamera:
                Intent launchIntentCamera = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.camera");
                if (launchIntentCamera == null) break;
                launchIntentCamera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentCamera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentCamera);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                break;

             case R.id.layoutSetting:
                 startActivity(new Intent(Settings.ACTION_SETTINGS));
                 slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                break;

            case R.id.layoutDontDistrube:
                checkAndSetDontDistrubMode();
                break;

            case R.id.layoutTourch:
                // Without a camera flash, only a toast is shown. With one, each tap asks Dexter
                // for CAMERA, and isTourchOpen picks whether the torch is turned off or on.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
                if(isTourchOpen) {
                    Dexter.withActivity(this)
                            .withPermission(Manifest.permission.CAMERA)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    // The flag and icon change only after turnOffFlashLight,
                                    // inside the grant callback that Dexter runs later. On denial,
                                    // isTourchOpen and the icon stay as they were.
                                    panelLayoutViews.turnOffFlashLight();
                                    isTourchOpen=false;
                                    imgTourch.setImageResource(R.drawable.flashlight_off);

                                }
                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {}

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {}
                            }).check();

                }else {
                    Dexter.withActivity(this)
                            .withPermission(Manifest.permission.CAMERA)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    panelLayoutViews.turnOnFlashLight();
                                    isTourchOpen=true;
                                    imgTourch.setImageResource(R.drawable.flashlight_on);
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {}

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {}
                            }).check();
                }
                }else{
                    Toast.makeText(this, "Sorry,Your device doesn't support flash light", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.layoutPlayer:
                // makeMainSelectorActivity picks any app in the music category rather than one
                // named package, unlike imgMusic below.
                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                        Intent.CATEGORY_APP_MUSIC);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                break;

            case R.id.imgMusic:
                Intent launchIntentMusic = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.music");
                if (launchIntentMusic == null) break;
                launchIntentMusic.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentMusic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentMusic);
                break;

            case R.id.imgPhone:
                Intent launchIntentDialer = getPackageManager().getLaunchIntentForPackage("com.android.contacts");
                if (launchIntentDialer == null) break;
                launchIntentDialer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentDialer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentDialer);
                break;

            case R.id.imgGallery:
                Intent launchIntentGallery = getPackageManager().getLaunchIntentForPackage("com.sec.android.gallery3d");
                if (launchIntentGallery == null) break;
                launchIntentGallery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentGallery.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentGallery);
                break;

        }
    }

    /**
     * Toggles bluetooth when the device has it, reading the current state from PanelLayoutViews.
     * The tile background is set to the new state before the change is requested.
     */
    void enableDisableBluetooth(){
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH)) {
            if(panelLayoutViews.isBlueToothEnable()){
                layoutBlueTooth.setBackground(getResources().getDrawable(R.drawable.layout_widget_unselected_bg));
                panelLayoutViews.setBlueToothState(false);
            }else {
                layoutBlueTooth.setBackground(getResources().getDrawable(R.drawable.layout_widget_selected_bg));
                panelLayoutViews.setBlueToothState(true);
            }
        }else{
            Toast.makeText(this, "Sorry, Your mobile doesn't support bluetooth", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks Dexter for both wifi permissions, then flips wifi in the callback based on the state
     * PanelLayoutViews reports. The flip runs once the check has finished, whatever the report
     * holds.
     */
    void enableDisableWIFI(){
            Dexter.withActivity(this)
                    .withPermissions(
                            android.Manifest.permission.ACCESS_WIFI_STATE,
                            android.Manifest.permission.CHANGE_WIFI_STATE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            if (panelLayoutViews.isWifiEnable()) {
                                panelLayoutViews.changeWifiStatus(false);
                                layoutWifi.setBackground(getResources().getDrawable(R.drawable.layout_widget_unselected_bg));
                            } else {
                                panelLayoutViews.changeWifiStatus(true);
                                layoutWifi.setBackground(getResources().getDrawable(R.drawable.layout_widget_selected_bg));

                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        }
                    }).check();

        }



        /**
         * Toggles the mute state kept in AppPreference. If it is muted, the method restores the
         * normal ringer and returns. Otherwise it tries silent mode, directly below API 23 or
         * through notification policy access from API 23.
         */
        void checkAndSetDontDistrubMode(){

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            if(AppPreference.getInstance(this).isSystemSoundMute()){
                AppPreference.getInstance(this).setSystemSound(false);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                imgDistrub.setImageResource(R.drawable.ic_distrub_unselect);
                return;

            }else{
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The SDK_INT >= M test is always true in this branch. From API 23 (M),
                        // changing the ringer mode can need notification policy access, and that
                        // access is requested here.
                        requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
                    }
                } catch(SecurityException ex) {
                }
                // The preference and icon are set to muted only once silent mode is applied, not
                // when settings were opened for permission or a SecurityException was caught.
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) return;
                AppPreference.getInstance(this).setSystemSound(true);
                imgDistrub.setImageResource(R.drawable.ic_distrub_selected);
            }
        }

        /**
         * If notification policy access is granted, the ringer goes silent at once. Otherwise the
         * access settings screen opens with ON_DO_NOT_DISTURB_CALLBACK_CODE, and onActivityResult
         * takes over after the user returns.
         */
        private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
            // Checks if app already has permission to access notification policy
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.isNotificationPolicyAccessGranted()) {
                // puts the phone in silent mode
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else {
                // Opens Settings, you need to allow this permission
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivityForResult(intent, ON_DO_NOT_DISTURB_CALLBACK_CODE);
            }
        }

    /**
     * Toggles auto-rotation through PanelLayoutViews. It takes the current state from
     * AppPreference, writes the new state back there, and sets the icon to match.
     */
    void checkAndSetScreenRotation(){
            if(AppPreference.getInstance(this).isScreenRotationEnable()) {
                panelLayoutViews.setAutoOrientationEnabled(this, false);
                AppPreference.getInstance(this).setScreenRotation(false);
                imgRotation.setImageResource(R.drawable.ic_rotation_unselected);
            }else {
                panelLayoutViews.setAutoOrientationEnabled(this, true);
                AppPreference.getInstance(this).setScreenRotation(true);
                imgRotation.setImageResource(R.drawable.ic_rotation_selected);
            }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isNotificationPolicyAccessGranted exists from API 23. Thanks to the && it is called only
        // for this request code, which only the API 23 path sends.
        if (requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE && ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            // Once the user has granted access on the settings screen, silent mode is applied and
            // shown. Without access nothing changes, and the settings screen is not opened again.
            checkAndSetDontDistrubMode();
        }
    }

    /**
     * Touches that reach the activity also feed the swipe detector, and normal handling still runs
     * through super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent myEvent) {
        gestureDetector.onTouchEvent(myEvent);

        return super.onTouchEvent(myEvent);

    }
    /**
     * Called as the SwipeListiner on an upward swipe; shows the panel fully.
     */
    @Override
    public void onSwipeUp() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

    }

    /**
     * Hides the panel completely rather than collapsing it, matching its start state and the back
     * button's effect.
     */
    @Override
    public void onSwipDown() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

    }
}
