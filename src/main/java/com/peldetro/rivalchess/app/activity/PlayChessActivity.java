/*
 * Hosts the play screen for one game. It reads GAME_ID from the launching Intent and attaches a
 * PlayChessFragment built for that id into the layout's container.
 */
package com.peldetro.rivalchess.app.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import app.util.DebugLog;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.fragment.PlayChessFragment;

public class PlayChessActivity extends BaseActivity
{
    @Override
    public void onCreate( Bundle bundle )
    {
        super.onCreate(bundle);
        setTitleVisible(true);

        DebugLog.log("ACTIVITY setContentView ID", "########### setContentView");
        setContentView(R.layout.activity_play_chess);

            Intent startingIntent = getIntent();
            Bundle extras = startingIntent.getExtras();

            // Without extras there is no game id, so no fragment is attached, a log line is
            // written and the container stays empty.
            if( extras == null ) {
                DebugLog.log("########### #", "HHHHHHHHHHHHEEEEEEEEEEEELLLLLLLLLLLLLLLLLPPPPPPPPPPPPPPP - going to blow up. - NO INTENT");
            }
            else
            {
                int gameId = extras.getInt("GAME_ID");

                DebugLog.log("ACTIVITY GAME ID", "########### " + gameId);

                FragmentManager fragmentManager = getFragmentManager();

                // Use factory method for init
                PlayChessFragment fragment = PlayChessFragment.newInstance(gameId);


                // Replacing under a fixed tag keeps a single play fragment in the container, even
                // when onCreate runs again for the same activity.
                fragmentManager.beginTransaction()
                        .replace(R.id.play_chess_container_id, fragment, "play_chess_frag_tag")
                        .commit();
            }

    }// onCreate()
}// PlayChessActivity
