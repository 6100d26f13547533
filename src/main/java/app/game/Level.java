/*
 * Holds a numeric level and builds its display label: a fixed label for human-only games,
 * otherwise text ending with the number.
 */
package app.game;

public class Level 
{
	private int level;

	public Level(int l)
	{
		level = l;
	}

	public static String levelLabel(int l) 
	{
		return formatLevel(l, false);
	}

	public static String formatLevel(int l, boolean isHumanGame)
	{
		String levelStr = "";
		
		if (isHumanGame)
		{
			levelStr = "Social Game";
		}
		else
		{
			levelStr = "Rival Level  " + l;
		}
		
		return levelStr;
	}

	public int getLevel()
	{
		return level;
	}
}
