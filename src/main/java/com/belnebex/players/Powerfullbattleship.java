package com.belnebex.players;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.b.a.b.a.g;
import com.b.a.b.c.c;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.belnebex.players.util.AppPrefs;
import com.google.android.gms.ads.MobileAds;

/**
 * Application singleton. The instance is set in the constructor and again in onCreate, so the
 * static getters work from the earliest point.
 */
public class Powerfullbattleship extends Application {
    public static Powerfullbattleship instance = null;
    private com.b.a.b.c_2 displayOptions;
    private String token;


    private d_2 imageLoader;


    public Powerfullbattleship() {
        instance = this;
    }

    public static synchronized Powerfullbattleship getInstance() {
        return instance;
    }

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

    /**
     * The options are built once and cached. Later calls return the first result, so imageResId
     * only matters on the first call.
     */
    public com.b.a.b.c_2 buildDisplayOptions(int imageResId) {

        if (displayOptions == null) {
            displayOptions = new com.b.a.b.c_2.a().a(new c(4))
                    .a(imageResId).c(imageResId).d(imageResId).b(true).c(true).d();
        }


        return displayOptions;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public String getToken() {
        return token;
    }

    public d_2 getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AppPrefs.getAdMobAppId());
        instance = this;

        // The image loader is only assigned here, so getImageLoader returns null until onCreate
        // has run.
        imageLoader = d_2.a();
        e_2 config = new e_2.a(getApplicationContext())
                .b(3)
                .a()
                .a(new com.b.a.a.a.b.c())
                .a(g.LIFO)
                .b()
                .c();

        imageLoader.a(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
