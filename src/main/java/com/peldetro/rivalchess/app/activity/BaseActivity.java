/*
 * Common base for the app's screens. It creates a sound helper in onCreate, shows the title with a
 * Pro suffix that depends on the upgrade state, and handles the purchase result that comes back to
 * the activity. On a successful purchase it marks the app upgraded and then calls
 * onContentRefresh, which subclasses override to rebuild any UI that depends on the upgrade.
 */
package com.peldetro.rivalchess.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.sound.PieceSound;
import app.util.DebugLog;
import app.util.InAppBilling;
import app.util.VersionInfo;

import com.peldetro.rivalchess.app.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity
{
    protected Menu menu;
    /**
     * Assigned by initHelper during onCreate, so it is null until super.onCreate has run; the
     * purchase handling below plays a click through it.
     */
    protected PieceSound helper;

    public void initHelper()
    {
        helper = new PieceSound( this );
    }

    protected void updateTitle()
    {
        String title = "Rival Chess" + ( InAppBilling.isUpgraded() ? " Pro" : "" );
        setTitleAndSubtitle( title, VersionInfo.getVersionName() );
    }

    // hook for subclasses; does nothing here
    public void setTitleVisible(boolean visible )
    {
    }

    // ActionListener callback for upgrades/content refresh.
    protected void onContentRefresh()
    {
        updateTitle();
    }

    // wrapper for setting both title and subtitle
    public void setTitleAndSubtitle( String title, String subtitle )
    {
        // Assumes the activity already has a support action bar, as MainActivity sets one from its
        // toolbar. A null argument leaves that part of the bar unchanged.
        ActionBar ab = getSupportActionBar();

        if( title != null )
        {
            ab.setTitle(title);
        }

        if( subtitle != null )
        {
            ab.setSubtitle(subtitle);
        }

    }// setTitleAndSubtitle()


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {

        super.onActivityResult(requestCode, resultCode, data);

        DebugLog.log("$$$ Buy process $$$", "$$$ SUCCESS $$$ requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Only results carrying this request code are treated as purchases; any other result is
        // logged and nothing more.
        final int PURCHASE_REQ_CODE = 1001;

        if (requestCode == PURCHASE_REQ_CODE)
        {
            if ( data == null )
            {
                return;
            }

            int responseCode        = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData     = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature    = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // Only RESULT_OK upgrades. The order of the next steps matters, because
            // onContentRefresh rebuilds the title and menus from the upgraded flag set just before
            // it.
            if (resultCode == RESULT_OK) {
                // purchase data carries the purchase token, so it is not logged
                DebugLog.log("Purcahse JSON Response", purchaseData != null ? "received" : "none");
                DebugLog.log("NEW ORDER WIN", "WE HAVE A SUBSCRIPTION");

                InAppBilling.setUpgraded(true);

                onContentRefresh();

                //play a click
                helper.playRandomClick();

                ToastUtils.showLongSuccess(this, "Thank you for upgrading.");

            }//results ok
        }//request code
    }// onActivityResult


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        initHelper();
    }// onCreate


    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        this.menu = menu;

        return true;
    }

}// BaseActivity
