package app.chess.codec;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil
{
    public static void log(PrintWriter out, String tag, String logText)
    {
        Date timeStamp = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd HH:mm:ss:S");
        // the timestamp is formatted but nothing is written
        sdf.format(timeStamp);
    }
}
