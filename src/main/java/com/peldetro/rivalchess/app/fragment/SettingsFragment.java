/*
 * Builds the preferences screen from an XML resource and fills the piece-style and tile-style
 * lists from the AppConfig arrays. Each option's stored value is its array index as a string, such
 * as "0" or "1". PlayChessFragment parses these back into indexes. The two list summaries show the
 * chosen entry and are refreshed on any preference change while the fragment is resumed.
 */
package com.peldetro.rivalchess.app.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import app.board.Item;
import app.board.PieceStyle;
import app.util.DebugLog;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Both are looked up in onCreate and used by updateSummaries afterwards.
     */
    ListPreference pieceStylePref = null;
    ListPreference tileStylePref = null;

    /**
     * Each summary shows the label of the current entry instead of its stored index.
     */
    public void updateSummaries() {
        pieceStylePref.setSummary(pieceStylePref.getEntry());
        tileStylePref.setSummary(tileStylePref.getEntry());

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_preferences);

        pieceStylePref = (ListPreference) findPreference("board_pieceStyle");
        tileStylePref = (ListPreference) findPreference("board_tileStyle");
        PieceStyle[] pstyles = AppConfig.pieceSets;
        String[] entries = new String[pstyles.length];
        String[] values = new String[pstyles.length];
        // Entry i gets the style's name and the value i, so the stored value is the style's
        // position in AppConfig.pieceSets.
        for(int i=0;i<pstyles.length;i++){
            entries[i] = (pstyles[i].getName());
            values[i] = Integer.toString(i);
        }
        pieceStylePref.setEntries(entries);
        pieceStylePref.setEntryValues(values);

        Item[] tstyles = AppConfig.tileStyles;
        entries = new String[tstyles.length];
        values = new String[tstyles.length];
        // Same index scheme for tile styles, with the label taken from getLabel().
        for(int i=0;i<tstyles.length;i++){
            entries[i] = tstyles[i].getLabel();
            values[i] = Integer.toString(i);
        }
        tileStylePref.setEntries(entries);
        tileStylePref.setEntryValues(values);
        // Run after the entries are set, so getEntry can map a stored index to its label.
        updateSummaries();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause to match the registration in onResume, so changes trigger updates
        // only while the screen is showing.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        DebugLog.log("PREF","Changed");
        updateSummaries();
    }

}
