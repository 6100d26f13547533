/*
 * Home screen. Its navigation drawer opens the saved-games list, an external social page, a
 * companion online-chess app or that app's store listing, preferences, app rating and the upgrade
 * dialog. On creation it wires up the toolbar and drawer, applies preference defaults, shows the
 * game list, loads version info and binds billing, which is unbound in onDestroy. Upgrade
 * completion arrives either through onAction or through the base class's purchase result, and both
 * paths end in onContentRefresh, which sets the visibility of the upgrade drawer item and redraws
 * the options menu.
 */
package com.peldetro.rivalchess.app.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.DebugLog;
import app.util.InAppBilling;
import app.util.StoreLauncher;
import app.util.VersionInfo;

import com.google.android.material.navigation.NavigationView;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.dialog.UpgradeDialog;
import com.peldetro.rivalchess.app.fragment.MyGamesFragment;
import com.peldetro.rivalchess.app.listener.ActionListener;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, ActionListener
{

    @Override
    protected void onContentRefresh()
    {
        // The super call rewrites the title first. The drawer's upgrade item is then hidden once
        // the upgraded flag is set and shown while it is not.
        super.onContentRefresh();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // hide the upgrade item once upgraded
        Menu menu = navigationView.getMenu();
        MenuItem upgrade = menu.findItem(R.id.nav_upgrade_to_pro);

        upgrade.setVisible(!InAppBilling.isUpgraded());

        invalidateOptionsMenu();
    }

    /**
     * Picks a link form from the installed version of that package. At or above the threshold the
     * web address is wrapped in a facewebmodal link, and below it a page link is used. When the
     * package is absent, getPackageInfo throws and the plain web address is returned.
     */
    public String getFacebookUrl(Context context){
        final String FACEBOOK_URL = "https://www.facebook.com/examplegamepage";

        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/examplegamepage";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }// getFacebookUrl()

    /**
     * Scans the package names of all installed applications one by one; it returns true on the
     * first exact match and false if there is none.
     */
    public boolean isAppInstalled(String packageName) {
        final PackageManager pm = getPackageManager();

        for ( ApplicationInfo applicationInfo : pm.getInstalledApplications(0) )
        {
          if (applicationInfo.packageName.equals(packageName))
          {
            return true;
          }
        }

        return false;
    }// isAppInstalled()

    /**
     * If no activity can handle the chosen link, startActivity throws, and the catch opens the
     * plain web address instead.
     */
    void openFacebook()
    {
        try {

            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            String facebookUrl = getFacebookUrl(this);
            facebookIntent.setData(Uri.parse(facebookUrl));
            startActivity(facebookIntent);
        }
        catch( Exception ex )
        {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                           Uri.parse("https://www.facebook.com/examplegamepage"));
            startActivity(intent);
        }
    }// openFacebook()

    void openOnlineChess()
    {
        final String pkgName = "com.peldetro.redhotpawn";

        // When the companion app is installed it is launched directly. Otherwise the store's
        // details page for the package is opened, and a failure to open it is only logged.
        if( isAppInstalled( pkgName ) )
        {
            PackageManager manager = getPackageManager();
            Intent appIntent = manager.getLaunchIntentForPackage(pkgName);
            startActivity(appIntent);
        }
        else
        {
            try {

                Intent goToMarket = new Intent( Intent.ACTION_VIEW )
                        .setData( Uri.parse( "market://details?id=" + pkgName ) );
                startActivity(goToMarket);
            }
            catch( Exception ex )
            {
                DebugLog.log("EXCEPTIOIN", "Cant launch marketplace");
            }
        }
    }// openOnlineChess()

    void openPreferences()
    {
        Intent intent = new Intent(this, PreferencesActivity.class);
        startActivity(intent);
    }// openPreferences

    /**
     * Replacing the container's fragment under a fixed tag means calling this again swaps in a
     * fresh list instead of stacking a second one.
     */
    void showMyGames()
    {
        FragmentManager fragmentManager = getFragmentManager();
        MyGamesFragment fragment = MyGamesFragment.newInstance(1);

        fragmentManager.beginTransaction()
                .replace(R.id.main_container, fragment, "my_games_frag_tag")
                .commit();
    }// showMyGames()

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        switch( item.getItemId() )
        {
            case R.id.nav_mygames:
                showMyGames();
                break;
            case R.id.nav_online_chess:
                openOnlineChess();
                break;
            case R.id.nav_facebook:
                openFacebook();
                break;
            case R.id.nav_app_preferences:
                openPreferences();
                break;
            case R.id.nav_rate_app:
                StoreLauncher storeLaunch = new StoreLauncher(this);
                storeLaunch.openStore();
                break;
            case R.id.nav_upgrade_to_pro:

                // The dialog is given an empty Bundle as arguments and shown under its tag through
                // the framework fragment manager.
                UpgradeDialog dialogFragment = new UpgradeDialog();
                Bundle args = new Bundle();
                dialogFragment.setArguments(args);
                dialogFragment.show(getFragmentManager().beginTransaction(), "dialog_tag_upgrade");
                break;
            default:
                break;
        }

        // The drawer closes after every item, unhandled ones included, and true is always
        // returned, so each selection counts as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }// onNavigationItemSelected()


    //ActionListener interface implementation
    @Override
    public void onAction()
    {
        // Called through the ActionListener given to the billing binding in onCreate; all it does
        // is refresh the title and menus.
        DebugLog.log("Ordered", "x Ordered x");
        onContentRefresh();
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back first closes an open drawer, and only a later press leaves the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // With readAgain set to false, the defaults from app_preferences are written only when
        // they have never been applied, so later starts keep the user's changes.
        PreferenceManager.setDefaultValues( this, R.xml.app_preferences, false);
        //show game list
        showMyGames();

        VersionInfo.load(this);

        // A binding failure is logged and swallowed, so the home screen still opens without
        // billing.
        try
        {
            InAppBilling.bind( getApplicationContext(), this);
        }
        catch( Exception ex)
        {
            DebugLog.log("IAP issues", "RemoteException on IAP check");
            ex.printStackTrace();
        }

        // Runs last so the subtitle shows the version info loaded above.
        updateTitle();
    }// onCreate


    @Override
    public void onDestroy()
    {
        DebugLog.log("Main Activity destroy", "Is it deaded?");
        super.onDestroy();

        // unbind bill service
        InAppBilling.unbind( this );
    }


}// MainActivity
