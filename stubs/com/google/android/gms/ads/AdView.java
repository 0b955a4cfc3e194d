// Stand-in for the ads SDK's banner: a plain text bar that the layout styles; it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Empty here; the real destroy frees the banner's resources.
	 */
	public void destroy() {
	}
}
