package com.gardevia.android.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A clickable shortcut cell (icon and label given in the layout).
 */
public class RoomCollectionCellView extends LinearLayout {

	public RoomCollectionCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
