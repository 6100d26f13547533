/*
 * Shows saved games as a vertical scrolling list, with one GameSummaryView per row, backed by
 * Realm query results. setGames installs a fresh adapter over the results, while setEmptyView
 * swaps in a single-view adapter. As rows are bound, the adapter records each game number in
 * gameIds by position. A tap resolves its row through the results list and goes to the open
 * listener. A swipe left or right resolves its row through gameIds and goes to the delete
 * listener. The list width from the last size change becomes the board size of each new summary
 * view.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SavedGame;

import com.peldetro.rivalchess.app.adapter.SingleViewAdapter;
import com.peldetro.rivalchess.app.listener.SelectionListener;
import com.peldetro.rivalchess.app.listener.ValueListener;
import app.util.DebugLog;

import io.realm.RealmResults;

import java.util.ArrayList;

public class GameListView extends RecyclerView implements View.OnClickListener
{
	private GameAdapter adapter;
	RecyclerView.LayoutParams wrapParams = new RecyclerView.LayoutParams(
	                                   ViewGroup.LayoutParams.MATCH_PARENT,
	                                   ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * Starts at 50 and is replaced by the real width in onSizeChanged, so rows created before the
	 * first layout get 50.
	 */
	protected int viewWidth = 50;
	RealmResults<SavedGame> games;
	/**
	 * Holds game numbers indexed by adapter position; onBindViewHolder writes them and onSwiped
	 * reads them.
	 */
	ArrayList<Integer> gameIds = new ArrayList<Integer>();
	LinearLayoutManager layoutManager;
	SelectionListener openListener;
	ValueListener deleteListener;
	
	public GameListView(Context context, SelectionListener openListener, ValueListener deleteListener)
	{
		super(context);
		setFadingEdgeLength(8);
		setLayoutParams(wrapParams);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		setLayoutManager(layoutManager );
		setVerticalScrollBarEnabled(true);

		this.openListener = openListener;
		this.deleteListener = deleteListener;
		
		// Zero drag flags, plus onMove returning false, disable reordering. The callback does not
		// remove the row or notify the adapter; it only reports the game number.
		ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

		    @Override
		    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		        return false;
		    }

		    @Override
		    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

				int position = viewHolder.getAdapterPosition();
				// The swiped row is resolved through gameIds, not through the results list that
				// onClick uses.
				Integer gameId =  gameIds.get(position);

				DebugLog.log("SWIPE","onSwiped gameId = " + gameId + " - " + position);

		        deleteListener.onValueSet(gameId);

   		    }

		};	
		
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
		itemTouchHelper.attachToRecyclerView(this);
		
	}
	
	/**
	 * Reads the Realm results directly, so the item count and each row's content reflect what the
	 * results hold when asked.
	 */
	class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder>
	{
		private RealmResults<SavedGame> games;
		
		public GameAdapter(RealmResults<SavedGame> games)
		{
			this.games = games;
		}
	
		@Override
		public int getItemCount()
		{
			return games.size();
		}
	
		@Override
		public void onBindViewHolder(GameViewHolder holder, int position)
		{
			SavedGame g = games.get(position);
			// The game's isRivalWhite flag is passed as bindGame's inverted argument, so those
			// games show the preview board inverted.
			holder.summary.bindGame(g, g.isRivalWhite());
			// Keep one id per adapter position when a row is bound again
			if (position < gameIds.size())
				gameIds.set(position, g.getGameNumber() );
			else
				gameIds.add(position, g.getGameNumber() );
			DebugLog.log("BIND", "Position " + position);
			
		}
		
		@Override
		public GameViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int position)
		{
			// The width recorded in onSizeChanged becomes the summary view's boardPixels.
			GameSummaryView gsv = new GameSummaryView(getContext(), viewWidth);
			
			gsv.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// This list is the single click listener for every row; onClick works out which row
			// was tapped from the clicked view.
			gsv.setOnClickListener(GameListView.this);
			
			return new GameViewHolder(gsv);
		}
		
		public class GameViewHolder extends RecyclerView.ViewHolder
		{	
		   public GameSummaryView summary;
		   
		   public GameViewHolder(GameSummaryView summary)
		   {
		      super(summary);
		      this.summary = summary;
		   }
		}
	}

	@Override
	public void onClick(View v)
	{
		// The position indexes the results stored by setGames, so taps need setGames to have run.
		int position = getChildAdapterPosition(v);
		SavedGame g = games.get(position);
		openListener.onSelected(g.getGameNumber());
	}

	/**
	 * Called when this view's size changes, such as when the list
	 * is added to the user interface.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only records the width; rows already created keep the width they were built with.
		viewWidth = w;
	}	
	
	public void setEmptyView(android.view.View emptyView)
	{
		// Replaces any game adapter; games, adapter and gameIds keep their old values.
		setAdapter(new SingleViewAdapter(emptyView));
	}
	
	/**
	 * Each call builds a new adapter, so every row is created and bound again.
	 */
	public void setGames(RealmResults<SavedGame> games)
	{
		this.games = games;
		adapter = new GameAdapter(games);
		setAdapter(adapter);
	}
	
}
