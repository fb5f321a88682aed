/*
 * The application class sets up MultiDex, AdMob and the shared image loader, and exposes itself
 * through a static instance. Other code uses getAppContext for a context and reads the image
 * loader and the rounded display options from here. The instance is set both in the constructor
 * and in onCreate.
 */
package com.belnebex.players;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belnebex.players.util.AppPrefs;
import com.google.android.gms.ads.MobileAds;

public class Powerfullbattleship extends Application {
    /**
     * Static handle to the running application, read by getInstance, getOrCreateInstance and
     * getAppContext.
     */
    public static Powerfullbattleship instance = null;
    private DisplayImageOptions displayOptions;
    private String token;


    private ImageLoader imageLoader;


    public Powerfullbattleship() {
        instance = this;
    }

    public static synchronized Powerfullbattleship getInstance() {
        return instance;
    }

    /**
     * Returns the existing instance. Only when none exists yet does it construct a new one.
     */
    public static Powerfullbattleship getOrCreateInstance() {
        if (instance == null) {
            instance = new Powerfullbattleship();
        }
        return instance;
    }

    public static Context getAppContext() {
        if (instance == null) {
            instance = new Powerfullbattleship();
        }
        return instance;
    }

    public DisplayImageOptions buildDisplayOptions(int imageResId) {

        // The options are built once, on the first call, and reused afterwards whatever id is
        // passed. If the first call uses icon A and a later one passes B, A is still shown for
        // loading, empty and failed images.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(4))
                    .showImageOnLoading(imageResId).showImageForEmptyUri(imageResId).showImageOnFail(imageResId).cacheInMemory(true).cacheOnDisk(true).build();
        }


        return displayOptions;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in the secondary dex files load during
        // the rest of startup.
        MultiDex.install(this);
    }

    public String getToken() {
        return token;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AdMob is started with the app id stored in AppPrefs.
        MobileAds.initialize(this, AppPrefs.getAdMobAppId());
        instance = this;

        imageLoader = ImageLoader.getInstance();
        // LIFO loads the most recently requested images first. MD5 names the disk cache files, and
        // denying multiple sizes keeps one decoded size per URI in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        // getImageLoader returns null until this method has run, so callers need the application
        // to be created first.
        imageLoader.init(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
