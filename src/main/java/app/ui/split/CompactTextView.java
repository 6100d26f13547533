/*
 * A TextView whose size switches between two dimension resources; setCompactTextSize picks one,
 * and the overridden setTextSize treats every single-argument size as pixels.
 */
package app.ui.split;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.peldetro.rivalchess.R;

public class CompactTextView extends TextView {

    public CompactTextView(Context context) {
        super(context);
        setCompactTextSize(false);
    }

    public void setCompactTextSize( boolean compact ) {
        setTextSize(compact ?
                getResources().getDimension(R.dimen.text_size_compact) :
                getResources().getDimension(R.dimen.text_size_common));
    }

    @Override
    public void setTextSize( float textSize ) {
        // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX; the default sp unit
        // would scale the value a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
