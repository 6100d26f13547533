/*
 * Loads four click sounds into the inherited sound pool at construction and plays one of them on
 * request.
 */
package app.sound;

import android.content.Context;

import app.util.SoundPlayer;

import com.peldetro.rivalchess.R;

public class PieceSound extends SoundPlayer
{
	/**
	 * Sound ids returned by soundPool.load; they stay 0 until the constructor assigns them.
	 */
	protected int click1 = 0, click2 = 0, click3 = 0, click4 = 0;

	public PieceSound(Context ctx)
	{
		click1 = soundPool.load(ctx, R.raw.piece_click_1, 1);
		click2 = soundPool.load(ctx, R.raw.piece_click_2, 1);
		click3 = soundPool.load(ctx, R.raw.piece_click_3, 1);
		click4 = soundPool.load(ctx, R.raw.piece_click_4, 1);
	}

	public void playRandomClick()
	{
		float volume = 0.3f;
		// Each value from random.nextInt(4), 0 to 3, selects one click, and the volume is fixed at
		// 0.3.
		int i = random.nextInt(4), soundID = 0;

		switch (i)
		{
		case 0:
			soundID = click1;
			break;
		case 1:
			soundID = click2;
			break;
		case 2:
			soundID = click3;
			break;
		case 3:
			soundID = click4;
			break;
		}

		playSound(soundID, volume);
	}
}
