/*
 * Builds the new-game dialog: an opponent spinner and a difficulty spinner seeded from shared
 * preferences, plus a Play button. Play saves both choices, starts the game through GameStarter,
 * reports the result code to the target fragment, then shows an interstitial ad if one has loaded.
 * The dialog is dismissed once that ad closes or fails to show, or at once when there is no ad.
 * The ad load starts when the dialog is created, so it races the user's click; a load that
 * finishes late means no ad is shown.
 */
package com.peldetro.rivalchess.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;
import com.peldetro.rivalchess.app.game.GameStarter;
import app.game.Level;
import app.util.DebugLog;
import app.util.InAppBilling;

public class NewGameDialog extends BaseDialog {
    /**
     * Kept in a field so the ad callbacks, which run after onClick returns, can dismiss the dialog
     * later.
     */
    protected Dialog dialog;
    private SharedPreferences prefs;
    private Spinner opponentSpinner;
    private Spinner difficultySpinner;

    /**
     * Set only by the load callback; it stays null until loading finishes, and is cleared again
     * once the ad has shown so it is not shown twice.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        // Ads are requested only for users who have not upgraded, past six games and only on even
        // counts: 8 and 10 qualify, 6 does not (not above six) and 9 does not (odd).
        if (!InAppBilling.isUpgraded() && getGameCount() > 6 && (getGameCount() % 2 == 0)) {
            DebugLog.log("AD REQ", "InterstitialAd shown?");
            AdRequest adRequest = new AdRequest.Builder().build();

            // Loading is asynchronous; if onAdLoaded runs after Play is pressed,
            // showInterstitialAd has already found null and dismissed the dialog.
            InterstitialAd.load(
                    getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            DebugLog.log("Ad Error", loadAdError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd adTmp) {
                            interstitialAd = adTmp;
                            DebugLog.log("Ad Error", "onAdLoaded");
                        }
                    });
        } else {
            // Clears any ad left from an earlier load, so an ineligible game never shows one.
            interstitialAd = null;
        }
    }

    /**
     * Reads prefs, which onCreateDialog assigns, so this must not be called before the dialog is
     * created; a missing key counts as zero games.
     */
    public int getGameCount() {
        DebugLog.log("PREF_KEY_GAME_COUNT", Integer.toString(prefs.getInt("game_count", 0)));
        return prefs.getInt("game_count", 0);
    }

    /**
     * When an ad exists, dismissal is left to the ad callbacks, which keeps the dialog up until
     * the ad is closed or fails to show.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            DebugLog.log("Ad", "The ad was dismissed.");
                            dialog.dismiss();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            DebugLog.log("Ad", "The ad failed to show.");
                            dialog.dismiss();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            interstitialAd = null;
                            DebugLog.log("Ad", "The ad was shown.");
                        }
                    });

            // The callback is set before show so that both dismissal and a failure to show are
            // caught.
            interstitialAd.show(getActivity());
        } else {
            DebugLog.log("Ad", "The interstitial ad wasn't ready yet.");
            // No ad is loaded, either because the game was ineligible or because loading is still
            // running, so the dialog closes right away.
            dialog.dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigned here first, because getGameCount and the Play handler both read this field.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Last preference
        int app_opponent = prefs.getInt("app_opponent", 0);
        // The stored level is 1-based while spinner positions are 0-based: a stored 3 selects
        // position 2, and the default 1 selects position 0.
        int difficulty_level = prefs.getInt("engine_aiLevel", 1) - 1;

        // Build the form and pass to alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View form = getActivity().getLayoutInflater().inflate(R.layout.form_newgame, null);
        builder.setTitle("Start new game");
        builder.setView(form);

        // Opponent selection spinner
        String opponentItems[] = new String[] {
            "Rival Plays Black", "Rival Plays White", "Human Vs Human", "Rival Vs Rival"
        };

        // Choose opponent spinner
        opponentSpinner = (Spinner) form.findViewById(R.id.spinner_opponent_id);
        // Each opponent row shows a board icon for its position beside these labels; the array
        // order is also the stored app_opponent value, so reordering it changes what a stored
        // value selects.
        ArrayAdapter opponentAdapter = new TextSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, opponentItems);
        opponentSpinner.setAdapter(opponentAdapter);
        opponentSpinner.setSelection(app_opponent);

        // Difficulty selection spinner
        String difficultyItems[] = new String[AppConfig.maxAvatarIndex];
        // Builds labels "Level 1" to "Level N", with N equal to AppConfig.maxAvatarIndex.
        // IconSpinnerAdapter shows Level.levelLabel text in their place, so these strings only set
        // the item count.
        for (int i=0; i<AppConfig.maxAvatarIndex; i++) {
            difficultyItems[i] = "Level " + (i+1);
        }

        // Difficulty Spinner
        difficultySpinner = (Spinner) form.findViewById(R.id.spinner_difficulty_id);
        ArrayAdapter levelAdapter = new IconSpinnerAdapter(getActivity(), R.layout.newgame_spinner_row, difficultyItems);
        difficultySpinner.setAdapter(levelAdapter);
        // Positions run from 0 to maxAvatarIndex - 1, so a stored level must lie in
        // 1..maxAvatarIndex.
        difficultySpinner.setSelection(difficulty_level);

        // "Play" button in Start New Game dialog
        Button button_play = (Button) form.findViewById(R.id.button_play_id);
        button_play.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save settings
                    SharedPreferences.Editor prefsEdit = prefs.edit();
                    prefsEdit.putInt("app_opponent", opponentSpinner.getSelectedItemPosition());
                    // Adds 1 back to store the 1-based level: position 0 is saved as 1, which
                    // matches the read in onCreateDialog.
                    prefsEdit.putInt("engine_aiLevel", difficultySpinner.getSelectedItemPosition()+1);
                    // commit writes synchronously, so the new values are stored before
                    // startNewGame runs.
                    prefsEdit.commit();

                    // Start the game
                    GameStarter gameStarter = new GameStarter(getActivity());
                    // The result code goes to the target fragment together with the activity's
                    // intent, so the caller must set a target fragment before showing this dialog.
                    int resultCode = gameStarter.startNewGame();

                    // Send the result to the target fragment
                    getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, getActivity().getIntent());

                    // Show an interstitial ad, if one was loaded.
                    showInterstitialAd();
                }
            }
        );

        dialog = builder.create();
        loadInterstitialAd();
        return dialog;
    }

    /**
     * Difficulty adapter: the collapsed spinner and its drop-down list both render through
     * getCustomView. That method inflates a new row on each call and fills the icon and label from
     * the level number rather than from the item strings.
     */
    class IconSpinnerAdapter extends ArrayAdapter {
        private LayoutInflater inflater;

        public IconSpinnerAdapter(Context context, int resource, Object[] objects) {
            super(context, resource, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getCustomView(int index, View cview, ViewGroup parent) {
            View row=inflater.inflate(R.layout.newgame_spinner_row, parent, false);
            ImageView iconView = (ImageView) row.findViewById(R.id.newgame_spinner_icon);
            TextView textView = (TextView) row.findViewById(R.id.newgame_spinner_text);
            // pieceAvatars and levelLabel take 1-based levels, so position 0 maps to level 1.
            int levelNum = index+1;
            iconView.setImageResource(AppConfig.pieceAvatars.get(levelNum));
            textView.setText(Level.levelLabel(levelNum));
            return row;
        }

        public View getView(int index, View cview, ViewGroup parent) {
            return getCustomView(index, cview, parent);
        }

        public View getDropDownView(int index, View cview, ViewGroup parent) {
            return getCustomView(index, cview, parent);
        }
    }

    /**
     * Opponent adapter: it uses the same row layout as the difficulty one, but keeps its own
     * reference to the labels so getCustomView can show items[index] beside a board icon.
     */
    class TextSpinnerAdapter extends ArrayAdapter {
        private LayoutInflater inflater;
        private String[] items;

        public TextSpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = objects;
        }

        public View getCustomView(int index, View cview, ViewGroup parent) {
            View row=inflater.inflate(R.layout.newgame_spinner_row, parent, false);
            ImageView iconView = (ImageView) row.findViewById(R.id.newgame_spinner_icon);
            TextView textView = (TextView) row.findViewById(R.id.newgame_spinner_text);
            // boardAvatars is looked up by the 0-based position, unlike pieceAvatars.
            iconView.setImageResource(AppConfig.boardAvatars.get(index));
            textView.setText(items[index]);
            return row;
        }

        public View getView(int index, View cview, ViewGroup parent) {
            return getCustomView(index, cview, parent);
        }

        public View getDropDownView(int index, View cview, ViewGroup parent) {
            return getCustomView(index, cview, parent);
        }
    }

}
