/*
 * Builds a horizontal row of four buttons that step a MoveListView to its first, previous, next
 * and last move. Each click calls the matching method on the list given to the constructor.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class NavigationBar extends LinearLayout {
    MoveListView moveList;
    /**
     * Static and shared by every button: width 0 with weight 1 splits the row into equal parts,
     * here quarters.
     */
    static final LayoutParams buttonParams =
            new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);

    public NavigationBar(Context context, MoveListView moveList) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        int padding = 2;
        setPadding(padding, padding, padding, padding);

        this.moveList = moveList;

        addNavButton(context, "\u00AB", new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationBar.this.moveList.goToFirst();
            }
        });

        addNavButton(context,  "<",  new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationBar.this.moveList.goToPrevious();
            }
        });

        addNavButton(context, ">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationBar.this.moveList.goToNext();
            }
        });

        addNavButton(context,  "\u00BB", new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationBar.this.moveList.goToLast();
            }
        });
    }

    /**
     * Buttons are appended in call order, so the constructor's sequence of calls fixes their
     * left-to-right order.
     */
    void addNavButton(Context context, String text, OnClickListener listener) {
        Button btn = new StyledButton(context, text);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(listener);
        addView(btn, buttonParams);
    }
}
