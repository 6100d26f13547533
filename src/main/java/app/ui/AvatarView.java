/*
 * Lays out a square avatar image to the left of a given content view in one horizontal row, sizing
 * the avatar from the compact or normal dimension resource. setPieceImage fills the avatar from
 * AppConfig.pieceAvatars and uses index 0 whenever compact is true.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;

public class AvatarView extends LinearLayout {
	
	private LinearLayout.LayoutParams avatarParams;	
	/**
	 * Static, so every AvatarView adds its content view with this same params object, and each
	 * setupLayout call rewrites its left margin.
	 */
	public static final LinearLayout.LayoutParams fullWidthParams = 
			new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	private ImageView avatar;

	
	public AvatarView(Context context, View view, boolean compact) {		
		super(context);
		setupLayout(view, compact);
	}
	
	public void setAvatarUrl(String url) {
	}

	public void setPieceImage(int pieceCode, boolean compact) {
		int imageResourceId = (compact ? AppConfig.pieceAvatars.get(0) 
				: AppConfig.pieceAvatars.get(pieceCode));
		
		avatar.setImageResource(imageResourceId);
	}
	
	public void setupLayout(View view, boolean compact) {
		int avatarSize = (int) getResources().getDimension(compact ? 
				R.dimen.avatar_size_dim_compact :  R.dimen.avatar_size_dim);
		
		avatarParams = new LayoutParams(avatarSize, avatarSize);
				
		avatar = new ImageView(view.getContext());
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		int padding = (int) getResources().getDimension(R.dimen.padding_summary_common);
		fullWidthParams.setMargins(padding, 0, 0, 0);
		
		addView(avatar, avatarParams);
		addView(view, fullWidthParams);				
	}
}
