/*
 * Runs the app's main screen: a side drawer whose entries swap fragments into main_container and
 * set a Raleway-Bold action bar title, with banner and ad loading around them. onCreate builds the
 * toolbar and drawer, fills the drawer header from the stored JSON user details, and adds Home
 * only on a fresh start, then follows an intent extra that can open the notification or wallet
 * screen. Session state in AppUtils and AppPrefs is shared across the lifecycle: onResume resumes
 * it and reinitializes when a stored session value is empty, while onPause and both ad callbacks
 * pause it. Logout clears the stored user and login state and restarts at LoginActivity in a new
 * task.
 */
package com.belnebex.players.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.g_2;
import com.belnebex.players.Powerfullbattleship;
import com.belnebex.players.R;
import com.belnebex.players.util.AdLoader;
import com.belnebex.players.util.ApiConstants;
import com.belnebex.players.util.AppPrefs;
import com.belnebex.players.util.AppUtils;
import com.belnebex.players.CustomFontSpan;
import com.belnebex.players.fragment.BalanceFragment;
import com.belnebex.players.fragment.ContactUsFragment;
import com.belnebex.players.fragment.EarningTransferFragment;
import com.belnebex.players.fragment.GroupFragment;
import com.belnebex.players.fragment.HomeFragment;
import com.belnebex.players.fragment.HowToUseFragment;
import com.belnebex.players.fragment.NotificationFragment;
import com.belnebex.players.fragment.PaytmRequestFragment;
import com.belnebex.players.fragment.RechargeFragment;
import com.belnebex.players.fragment.TaskFragment;
import com.belnebex.players.fragment.WhatsAppFragment;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate registers this activity as the drawer's item listener, so every tap on a drawer entry,
 * and each performIdentifierAction call, arrives at onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Both banner containers are looked up once in onCreate and refilled on every drawer
     * selection.
     */
    private LinearLayout bannerLayout;
    private LinearLayout banner1Layout;
    TextView usernameView;
    TextView companyNameView;
    /**
     * When true, Back shows Home instead of finishing; onBackPressed and the logout confirmation
     * both set it back to false.
     */
    private Boolean homeSelected=false;
    public static int pendingCount = 0;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        g_2.a(MainActivity.this);
        // The same pair of calls is repeated in showFragment, onResume and
        // onNavigationItemSelected whenever a stored session value is found empty.
        AppUtils.reinitialize();
        // Each pending flag is cleared before its action runs, so a later onCreate does not run
        // that action again unless something sets the flag back to true.
        if(AppUtils.startActionPending){
            AppUtils.startActionPending=false;
            AppUtils.runStartAction(this );
        }
        if(AppUtils.openActionPending){
            AppUtils.openActionPending=false;
            AppUtils.runOpenAction(MainActivity.this);
        }
        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        banner1Layout = (LinearLayout) findViewById(R.id.banner1);
        // The application context is passed here rather than the activity.
        AppUtils.loadBanners(bannerLayout, banner1Layout, MainActivity.this.getApplicationContext());
        // Set a Toolbar to replace the ActionBar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer; syncState makes the icon match
        // whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // The first screen is added here, unless the system restored the screens. Later drawer
        // selections replace whatever is in main_container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.main_container, new HomeFragment());
            ft.commit();
        }

        // Each drawer branch styles its title the same way, with a span covering the whole text.
        SpannableString s = new SpannableString("Home");
        s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(s);
        // Result is not used; the permission is not requested here
        hasUsageStatsPermission();

        // The header is inflated at runtime, so its views must be found through headerview and not
        // through the activity's findViewById.
        View headerview =  navigationView.inflateHeaderView(R.layout.nav_header_main);
        Menu m = navigationView.getMenu();
        // Styles every top-level drawer entry and one level of submenu entries; a group with a
        // non-empty submenu has both its children and its own title restyled.
        for (int i=0;i<m.size();i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size();j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }

            applyFontToMenuItem(mi);
        }

        // The typeface is read from the assets path font/Raleway-Bold.ttf, while CustomFontSpan is
        // given only the file name.
        Typeface face = Typeface.createFromAsset(Powerfullbattleship.getAppContext().getAssets(), "font/Raleway-Bold.ttf");
        usernameView = (TextView) headerview.findViewById(R.id.nav_username);
        usernameView.setTypeface(face);
        companyNameView = (TextView) headerview.findViewById(R.id.nav_companyname);
        companyNameView.setTypeface(face);

        // The first failing getString ends the block: with no user name key, the company name is
        // not set either, and both views keep the layout's text.
        try {
            JSONObject userDetails = new JSONObject(AppPrefs.getUserDetails());
            usernameView.setText(userDetails.getString(ApiConstants.USER_NAME));
            companyNameView.setText(userDetails.getString(ApiConstants.COMPANY_NAME));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Ads are set up before the listener is registered and before any screen named by the
        // intent opens.
        setupAds();


        // The listener must be in place before performIdentifierAction below, because that call is
        // delivered to it.
        navigationView.setNavigationItemSelectedListener(this);
        // A tapped push notification names the screen to open; Home stays otherwise.
        String openScreen = getIntent().getStringExtra("isFromNotification");
        if ("notification".equals(openScreen)) {
            // This runs the full onNavigationItemSelected path, so it replaces Home, sets the
            // title and checks the entry exactly as a tap would.
            navigationView.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        } else if ("wallet".equals(openScreen)) {
            navigationView.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        }
    }
    /**
     * Replaces the content of nav_contentframe with the given fragment and sets the plain activity
     * title; onBackPressed calls it when homeSelected is true. Any exception from the transaction,
     * the title or the session check is printed and dropped, so a failure leaves the current
     * screen showing.
     */
    private void showFragment(Fragment fragment, String title) {
        // set fragment to FrameLayout
        try{
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_contentframe, fragment).commit();
            // set title to navigation bar
            setTitle(title);
            Log.e("-----fff",title);

            if (AppPrefs.getSessionId().isEmpty()) {
                g_2.a(MainActivity.this);
                AppUtils.reinitialize();
            }
        }catch (IllegalArgumentException ill){
            ill.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Loads an ad through AdLoader with the application context; the session is paused whether the
     * ad loads or fails, so both outcomes have the same effect on it.
     */
    private void setupAds() {
        AdLoader adLoader = new AdLoader(MainActivity.this.getApplicationContext());
        adLoader.setListener(new AdLoader.LoaderListener() {
            @Override
            public void onLoaded() {
                AppUtils.pauseSession();
            }

            @Override
            public void onFailed() {
                AppUtils.pauseSession();
            }
        });
        adLoader.load();
    }
    /**
     * The session is resumed before the check, then reinitialized if any one of id, token or key
     * is empty: a stored id and token with an empty key still triggers it.
     */
    @Override
    protected void onResume() {
        AppUtils.resumeSession();

        if (AppPrefs.getSessionId().isEmpty() || AppPrefs.getSessionToken().isEmpty() || AppPrefs.getSessionKey()
            .isEmpty()) {
            g_2.a(MainActivity.this);
            AppUtils.reinitialize();
        }
        super.onResume();
    }
    /**
     * Closing the drawer does not end the method: with the drawer open and homeSelected false, one
     * Back press closes the drawer and also finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        if (homeSelected){
            showFragment(new HomeFragment(), getString(R.string.Home));
            homeSelected=false;
        }
        else
        {
            finish();
        }

    }

    /**
     * Both orientations request sensor portrait, so turning the device to landscape asks for
     * portrait again while still allowing either portrait direction. Android calls this only for
     * configuration changes the activity is declared to handle itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Check the current orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Each branch except share and logout swaps a new fragment into main_container, sets a bold
     * title and checks the entry; share and logout leave the current screen. After any branch it
     * reinitializes an empty session, closes the drawer and returns true, which NavigationView
     * takes as a request to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Share is the one entry that skips onScreenOpened; logout and every screen entry call it.
        if(id!=R.id.nav_share) {
            AppUtils.onScreenOpened(MainActivity.this);
        }

        // Banners reload on every selection, share and logout included.
        AppUtils.loadBanners(bannerLayout, banner1Layout, MainActivity.this.getApplicationContext());
        if (id == R.id.nav_home) {
            // commit schedules the swap instead of running it at once; the title and check mark
            // below are set right away.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new HomeFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Home");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_todaytask) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new TaskFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Today Task");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_notification) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new NotificationFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Notification");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_earning) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new BalanceFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Income");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_wallet) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new PaytmRequestFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Wallet");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_network) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new GroupFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Your Group");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_recharge) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new RechargeFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Recharge");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_transfer) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new EarningTransferFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Earning Transfer");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_howtouse) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new HowToUseFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("How To Use");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_whatsapp) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new WhatsAppFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("WhatsApp");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_contactus) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, new ContactUsFragment());
            fragmentTransaction.commit();
            SpannableString s = new SpannableString("Contact Us");
            s.setSpan(new CustomFontSpan(MainActivity.this, "Raleway-Bold.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            item.setChecked(true);
        } else if (id == R.id.nav_share) {
            // Starts empty so the message can be built even when the user details cannot be read.
            String referCode = "";
            try {
                JSONObject userDetails = new JSONObject(AppPrefs.getUserDetails());
                // The refer code carries a trailing newline. If reading fails, referCode stays empty
                // and the message is still sent.
                referCode = userDetails.getString(ApiConstants.REFER_CODE)+"\n";
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String shareMessage = "Hii Friends..\nYour friend come to new app " + getString(R.string.app_name) + "\nGet lost of paytm money.";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // If the task is later reset from the launcher, the share target opened from here is
            // cleared from the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The text is shareMessage, a Refer Code line, and a store link ending in this app's
            // package name as returned by getPackageName.
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\nRefer Code :-" + referCode + "\nLink :- https://play.google.com/store/apps/details?id=" + getPackageName());
            // The chooser shows the picker each time rather than reusing a default app.
            startActivity(Intent.createChooser(intent, "Share App Link"));
        } else if (id == R.id.nav_logout) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(Html.fromHtml("<font color='3c4d23'>Are you want to sure to Logout?</font>"));
            // Not cancelable, so Back or a tap outside does not close it; only No or Yes does.
            alertDialog.setCancelable(false);
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The steps run in order: pause the session, sign out of Firebase, store empty
                    // user details and login state, then open LoginActivity. If a step throws, the
                    // steps before it stay done, the exception is printed and this screen stays
                    // open.
                    homeSelected = false;
                    AppUtils.pauseSession();
                    try {
                        FirebaseAuth.getInstance().signOut();
                        AppPrefs.saveUserDetails("");
                        AppPrefs.saveLoginState("");
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes the task's existing activities, so Back
                        // from the login screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        MainActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
            // The dialog's buttons exist only after show, so they are colored after it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        }
        // A session id that became empty during the selection is restored before the drawer
        // closes.
        if (AppPrefs.getSessionId().isEmpty()) {
            g_2.a(MainActivity.this);
            AppUtils.reinitialize();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The session is paused only when the screen is off; leaving this activity with the screen on
     * keeps it running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            AppUtils.pauseSession();
        }
    }

    /**
     * Request code 101 is the one onRequestPermissionsResult acts on.
     */
    private void requestUsageStatsPermission() {
        ActivityCompat.requestPermissions ( MainActivity.this,
                new String [] { Manifest.permission.PACKAGE_USAGE_STATS },
                101
        );
    }

    /**
     * On a 101 result whose first entry is not granted, the request is made again, so each denial
     * brings another request; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions,
                                           int [] grantResults) {
        switch (requestCode) {
            case 101:
                if ( grantResults [ 0 ] != PackageManager.PERMISSION_GRANTED )
                {
                    requestUsageStatsPermission();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Wraps the whole current title in a span using the same font file as the action bar titles.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomFontSpan(this,"Raleway-Bold.ttf"), 0 , mNewTitle.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * True only when the usage stats permission is reported as granted for this activity.
     */
    private boolean hasUsageStatsPermission() {
        return ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * One listener serves both buttons and tells them apart by which: Yes finishes the activity
     * and Cancel just closes the dialog.
     */
    private void confirmExit(){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        MainActivity.this.finish();

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure to close application?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("Cancel", dialogClickListener).show();
    }
}
