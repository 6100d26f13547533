/*
 * Button coloured from the common button colour resources. Its one-argument setTextSize takes
 * pixels rather than the platform's default scaled pixels, so the dimension values from
 * setCompactTextSize, already in pixels, are applied unchanged.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.peldetro.rivalchess.R;

public class StyledButton extends Button {

	public StyledButton(Context context, String text) {
		super(context);
		applyColors();
		setText(text);		
	}
	
	public void applyColors() {
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorCommonButtonBg));
		setTextColor(ContextCompat.getColor(getContext(), R.color.colorCommonButtonText));		
	}
	
	public void setCompactTextSize(boolean compact) {
		setTextSize(compact ? getResources().getDimension(R.dimen.text_size_compact)
				: getResources().getDimension(R.dimen.text_size_common));	
	}

	@Override
	public void setTextSize(float textSize) {		
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
}
