package app.ui;

import app.game.Game;

import com.peldetro.rivalchess.app.AppConfig;

public class StatusTextFormatter
{

	public String statusText(Game game)
	{
		int status = game.getStatus();

		String statusText = "";

		// Game not yet finished
		if (status == 0)
		{
			if (game.isHumanOnly())
			{
				statusText = game.getBoard().isWhiteToMove() ? "White"
						: "Black";
				statusText += " To Move";
			} else
			{
				int playState = game.getPlayState();

				// Play state 2 shows "Your Move" and 3 shows "Thinking..."; any other value leaves
				// the text empty.
				switch (playState)
				{
				case 2:
					statusText = "Your Move";
					break;
				case 3:
					statusText = "Thinking...";
					break;
				}

			}

		} else
		{
			// An ended status with no entry in AppConfig.resultMessages yields an empty string.
			String endStr = AppConfig.resultMessages.get(game.getStatus());

			if (endStr != null)
				statusText = endStr;
		}

		return statusText;
	}
}
