/*
 * Shows the settings screen defined in app_preferences. onCreate fills the AI level, piece style
 * and board style lists from the GameOptions arrays. Each stored value is the array index as a
 * string, which PlayChessActivity and BrowseGameActivity parse back into an index. Each list's
 * summary shows its chosen entry, and it is refreshed on every preference change while the screen
 * is resumed.
 */
package com.peldetro.rivalchess.activity.options;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.peldetro.rivalchess.GameOptions;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.model.AiLevel;

public class OptionsFormActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private ListPreference opponentPref = null;
	private ListPreference aiLevelPref = null;
	private ListPreference pieceStylePref = null;
	private ListPreference boardStylePref = null;
	private Preference aboutPref = null;
	
	/**
	 * Looks up all four lists again by key and sets each summary to the label of its current
	 * value. getEntry gives null when the stored value is not among the entry values.
	 */
	private void updateSummaries() {
		ListPreference opponent = 
			(ListPreference) findPreference("opponent");
		ListPreference aiLevel = 
			(ListPreference) findPreference("aiLevel");
		ListPreference pieceStyle = 
			(ListPreference) findPreference("pieceStyle");
		ListPreference boardStyle = 
			(ListPreference) findPreference("boardStyle");
		
		opponent.setSummary(opponent.getEntry());
		aiLevel.setSummary(aiLevel.getEntry());
		pieceStyle.setSummary(pieceStyle.getEntry());
		boardStyle.setSummary(boardStyle.getEntry());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.app_preferences);		
		
		// initialization
		opponentPref = (ListPreference) findPreference("opponent");
		aiLevelPref = (ListPreference) findPreference("aiLevel"); 
		pieceStylePref = (ListPreference) findPreference("pieceStyle"); 
		boardStylePref = (ListPreference) findPreference("boardStyle");
		aboutPref = findPreference("about");
		
		// Tapping the about item is handled by AboutClickListener.
		aboutPref.setOnPreferenceClickListener(new AboutClickListener(this));
		
		// Labels and values are parallel arrays, one slot per AI level.
		String aiLevelPrefsList[] = new String[GameOptions.aiLevels.length];
		String aiLevelValueList[] = new String[GameOptions.aiLevels.length];
		
		// populate AI level choices
		for (int i = 0; i < aiLevelPrefsList.length; ++i) {
			AiLevel aiLevel = GameOptions.aiLevels[i];
			
			// Depth-limited levels show only their name. Time-limited ones add the seconds per
			// move, plural except for 1: 1 gives "(1 sec per move)", 5 gives "(5 secs per move)".
			if (aiLevel.isDepthLimited()) {
				aiLevelPrefsList[i] = aiLevel.getName();
			} else {
				// show the thinking time per move.
				aiLevelPrefsList[i] = aiLevel.getName() 
						+ " (" 
						+ aiLevel.getSecondsPerMove() + " sec" 
						+ ((aiLevel.getSecondsPerMove() != 1) ? "s" : "") 
						+ " per move)";
			}
			
			// The value is the array index, so the level's position in GameOptions.aiLevels is
			// what gets saved.
			aiLevelValueList[i] = Integer.toString(i);
		}
		aiLevelPref.setEntries(aiLevelPrefsList);
		aiLevelPref.setEntryValues(aiLevelValueList);

		// populate piece styles
		String pieceStylePrefsList[] = new String[GameOptions.pieceStyles.length];
		String pieceStyleValueList[] = new String[GameOptions.pieceStyles.length];
		
		// Same index-as-value scheme as for AI levels.
		for (int i = 0; i < pieceStylePrefsList.length; ++i) {
			pieceStylePrefsList[i] = GameOptions.pieceStyles[i].getName();
			pieceStyleValueList[i] = Integer.toString(i);
		}
		pieceStylePref.setEntries(pieceStylePrefsList);
		pieceStylePref.setEntryValues(pieceStyleValueList);

		// populate board styles
		String boardStylePrefsList[] = new String[GameOptions.boardStyles.length];
		String boardStyleValueList[] = new String[GameOptions.boardStyles.length];
		
		// Same index-as-value scheme for board styles.
		for (int i = 0; i < boardStylePrefsList.length; ++i) {
			boardStylePrefsList[i] = GameOptions.boardStyles[i].getName();
			boardStyleValueList[i] = Integer.toString(i);
		}
		boardStylePref.setEntries(boardStylePrefsList);
		boardStylePref.setEntryValues(boardStyleValueList);
		
		// Runs after the entries are set, so getEntry can resolve the stored values to labels.
		updateSummaries();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered in onPause and registered in onResume, so summaries update only while the
		// screen is visible.
		getPreferenceScreen().getSharedPreferences().
			unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().
			registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {		
		// Any changed key refreshes all four summaries, not just the one that changed.
		updateSummaries();
	}
}
