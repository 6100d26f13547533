/*
 * Shows brief messages as Snackbars on the activity's root content view, with the action label
 * coloured red for errors and green for success. Every public helper funnels into makeSnackbar,
 * which builds, shows and returns the bar.
 */
package com.peldetro.rivalchess.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class ToastUtils {

    static String dismissLabel = "Dismiss";
    static String okLabel = "OK";

    /**
     * The click listener has an empty body; it is there so that the action label is drawn, and a
     * Snackbar closes itself when its action is tapped. None of the helpers below use the returned
     * Snackbar.
     */
    private static Snackbar makeSnackbar(Activity activity, String text, String action, int length, int color){
        Snackbar sb = Snackbar.make(activity.findViewById(android.R.id.content), text, length);
        sb.setAction(action, new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                //Dismiss
            }
        });
        sb.setActionTextColor(color);
        sb.show();
        return sb;
    }

    public static void showShortError( Activity activity, String message )
    {
        makeSnackbar(activity, message, dismissLabel, Snackbar.LENGTH_LONG, Color.RED );
    }
    public static void showLongError( Activity activity, String message )
    {
        makeSnackbar(activity, message, dismissLabel, Snackbar.LENGTH_SHORT, Color.RED );
    }
    public static void showLongSuccess( Activity activity, String message )
    {
        makeSnackbar(activity, message, okLabel, Snackbar.LENGTH_SHORT, Color.GREEN );
    }
    public static void showShortSuccess( Activity activity, String message )
    {
        makeSnackbar(activity, message, okLabel, Snackbar.LENGTH_LONG, Color.GREEN );
    }
}// ToastUtils
