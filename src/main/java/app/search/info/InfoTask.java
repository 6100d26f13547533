/*
 * Timer task that prints a UCI-style "info" line with the current move, depth, score, principal
 * variation, time, nodes and speed of a ChessSearch. run prints only while the search is
 * pondering, searching, at status 1 and not asked to stop.
 */
package app.search.info;

import app.chess.codec.MoveCodec;
import chess.engine.model.ChessSearch;

import java.util.TimerTask;

public class InfoTask extends TimerTask
{
   private ChessSearch search;

   public InfoTask(ChessSearch search)
   {
      this.search = search;
   }

   public static void print(String text)
   {
      System.out.println(text);
   }

   public void reportInfo()
   {
      int depth = search.getDepth();

      // moveToUci gives coordinate text, or "zero" for a 0 move; trimming the variation keeps
      // extra spaces out before " time".
      String info = "info currmove " + MoveCodec.moveToUci(search.currentMove)
         + " currmovenumber " + search.currentMoveNumber
         + " depth " + depth
         + " score " + search.getScoreText()
         + " pv " + search.getPrincipalVariation().trim()
         + " time " + search.getElapsedTime()
         + " nodes " + search.getNodes()
         + " nps " + search.getNps()
         ;
      print(info);
   }

   @Override
   public void run()
   {
      if (search.isPondering() && search.searching)
      {
         if (search.getStatus() == 1)
         {
            if (!search.isStopRequested())
            {
               reportInfo();
            }
         }
      }
   }
}
