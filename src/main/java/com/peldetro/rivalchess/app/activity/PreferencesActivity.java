/*
 * Shows the app settings by placing a SettingsFragment into the preferences layout's container.
 */
package com.peldetro.rivalchess.app.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.fragment.SettingsFragment;

public class PreferencesActivity extends BaseActivity
{
    private SettingsFragment preferencesFragment;

    public PreferencesActivity()
    {
        // The fragment is created along with the activity object, so it already exists before
        // onCreate runs.
        this.preferencesFragment = new SettingsFragment();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_preferences );

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Replacing swaps out anything already in the container, so the settings appear only once.
        transaction.replace( R.id.main_container_id, preferencesFragment );
        transaction.commit();

    }
}// PreferencesActivity
