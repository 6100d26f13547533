/*
 * Lists the SavedGame rows stored in Realm, highest game id first, and lets the user open, create
 * or delete games. The list view calls back into this fragment. A selection starts
 * PlayChessActivity for that game id, and the value callback deletes the row with that id and
 * reloads the list. New games go through NewGameDialog, which is given request code 1;
 * onActivityResult treats the result code for that request as a game id and opens it. Creation is
 * refused once the stored count reaches the billing limit, and the list is reloaded on every
 * resume and on swipe-to-refresh.
 */
package com.peldetro.rivalchess.app.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.SavedGame;
import app.ui.GameListView;
import app.util.DebugLog;
import app.util.InAppBilling;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.ToastUtils;
import com.peldetro.rivalchess.app.activity.PlayChessActivity;
import com.peldetro.rivalchess.app.dialog.NewGameDialog;
import com.peldetro.rivalchess.app.dialog.UpgradeDialog;
import com.peldetro.rivalchess.app.game.GameStarter;
import com.peldetro.rivalchess.app.listener.SelectionListener;
import com.peldetro.rivalchess.app.listener.ValueListener;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class MyGamesFragment extends BaseFragment implements SelectionListener, ValueListener {

    /**
     * Root view inflated in onCreateView; the action button, layout and refresh layout are all
     * looked up inside it.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Created in onCreateView, and loadGames writes into it, so a reload only works once the view
     * exists, as it does by onResume.
     */
    private GameListView gameList;
    private SwipeRefreshLayout swipeRefreshLayout;


    public MyGamesFragment() {
    }

    /**
     * The status goes under game_status_filter, the same key onCreate reads back from the
     * arguments.
     */
    public static MyGamesFragment newInstance(int status) {
        MyGamesFragment fragment = new MyGamesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_status_filter", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The activity, not this fragment, starts PlayChessActivity, so its result goes to the
     * activity under request code 1001.
     */
    @Override
    public void onSelected(int id) {
        Intent intent = new Intent(getActivity(), PlayChessActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("GAME_ID", id);
        intent.putExtras(bundle);

        getActivity().startActivityForResult(intent, 1001);
    }

    /**
     * gameSlot is matched against m_gameId. The delete has to run inside the open transaction, and
     * the list is reloaded only after the commit so the row is already gone.
     */
    @Override
    public void onValueSet(int gameSlot) {
        //Delete
        Realm database = Realm.getDefaultInstance();
        database.beginTransaction();
        RealmQuery<SavedGame> gameQuery = database.where(SavedGame.class);
        gameQuery.equalTo("m_gameId", gameSlot);
        gameQuery.findFirst().deleteFromRealm();

        database.commitTransaction();
        ToastUtils.showShortSuccess(getActivity(), "Game deleted");
        refreshGames();
    }


    /**
     * Returns every SavedGame in the default Realm, with no filter and no order; the count checks
     * and loadGames all build on this.
     */
    public RealmResults<SavedGame> getGames() {

        Realm database = Realm.getDefaultInstance();

        RealmQuery<SavedGame> gameQuery = database.where(SavedGame.class);

        return gameQuery.findAll();
    }

    /**
     * The Intent argument is not read. An upgrade request when already upgraded only shows a
     * toast, and any other id does nothing.
     */
    public void handleActionItem(int item, Intent data) {
        switch (item) {
            case R.id.action_newgame:
                showNewGameDialog();
                break;
            case R.id.action_upgrade:
                if (InAppBilling.isUpgraded()) {
                    ToastUtils.showShortSuccess(getActivity(), "Already upgraded to Pro");
                    return;
                }
                showUpgradeDialog();
                break;
            default:
                break;
        }
    }


    public void refreshGames() {

        loadGames();
    }



    /**
     * The Bundle is empty. Request code 2 marks this dialog, and onActivityResult does not act on
     * it.
     */
    public void showUpgradeDialog() {
        DebugLog.log("Upgrade", "Show upgrade dialog");
        DialogFragment dialog = new UpgradeDialog();
        Bundle args = new Bundle();

        dialog.setArguments(args);
        dialog.setTargetFragment(this, 2);
        dialog.show(getFragmentManager().beginTransaction(), "dialog_tag_upgrade");
    }
    /**
     * Refused with a toast once the count reaches getBufferSize(). For example, with a limit of 5
     * and five saved games, a user who has not upgraded sees "Max 5 games.  Swipe to a delete game
     * or upgrade to Pro.", and an upgraded user sees the same text without the upgrade part.
     */
    public void showNewGameDialog() {
        DebugLog.log("New game", "Start new game");
        if (getGames().size() >= InAppBilling.getBufferSize()) {
            String error = "Max " + InAppBilling.getBufferSize() + " games.  Swipe to a delete game" +
                    ((!InAppBilling.isUpgraded()) ? " or upgrade to Pro" : "") + ".";

            ToastUtils.showShortError(getActivity(), error);
            return;
        }
        DialogFragment dialog = new NewGameDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        // Request code 1 links this dialog's result to the check in onActivityResult.
        dialog.setTargetFragment(this, 1);

        dialog.show(getFragmentManager().beginTransaction(), "dialog_tag_new_game");
    }

    /**
     * Sorting by m_gameId descending puts newer ids on top, for example 12 before 9.
     */
    void loadGames() {

        RealmResults<SavedGame> realmGames = getGames().sort("m_gameId", Sort.DESCENDING);
        gameList.setGames(realmGames);
    }

    /**
     * Only request code 1, the new-game dialog, is handled; its resultCode is passed on as the id
     * of the game to open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            onSelected(resultCode);
        }
    }

    /**
     * With no saved games at all, a game is started through GameStarter straight away, before any
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        int gameStatusFilter = b.getInt("game_status_filter");

        DebugLog.log("DEV", "res size " + getGames().size());
        if (getGames().size() == 0) {
            new GameStarter(getActivity()).startNewGame();
        }
    }

    /**
     * The upgrade entry is hidden once the user has upgraded.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        DebugLog.log("MYGAMES", "onCreateOptionsMenu");
        inflater.inflate(R.menu.fragment_mygames, menu);
        MenuItem payment = menu.findItem(R.id.action_upgrade);
        payment.setVisible(!InAppBilling.isUpgraded());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        coordinatorLayout = (CoordinatorLayout) inflater.inflate(R.layout.fragment_my_games, container, false);


        final FloatingActionButton fab = (FloatingActionButton) coordinatorLayout.findViewById(R.id.my_games_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewGameDialog();
            }
        });

        final LinearLayout linLayout = (LinearLayout) coordinatorLayout.findViewById(R.id.linlayout_my_games_id);
        swipeRefreshLayout = (SwipeRefreshLayout) coordinatorLayout.findViewById(R.id.swipe_refresh_layout_my_games_id);

        // The spinner is stopped before the reload because loadGames finishes within this same
        // call.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                DebugLog.log("REFRESH", "setOnRefreshListener");
                swipeRefreshLayout.setRefreshing(false);
                refreshGames();
            }
        });

        // This fragment is passed for both listener arguments, since it implements both
        // interfaces.
        gameList = new GameListView(getActivity(), this, this);
        // The list sits inside the refresh layout so that a swipe on it triggers onRefresh.
        swipeRefreshLayout.addView(gameList);
        return coordinatorLayout;
    }

    /**
     * handleActionItem runs for every item, and the framework's default result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        handleActionItem(item.getItemId(), null);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloading on each resume picks up games saved or changed while another screen was on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("MYGAMES", "onResume");
        refreshGames();
    }

}
