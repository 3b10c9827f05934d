/*
 * A list row that shows one view element as its bitmap beside its name. inflate builds it from the
 * row layout, onFinishInflate binds the two child views, and setElement then fills them. In screen
 * metrics mode the root element gets the screen label instead of its own name.
 */
package com.prilanix.sdk.views.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.viewelement.ViewElement;

public class ViewElementLayout extends LinearLayout {

	@Bind("prilanix_view_element_name") TextView nameView;
	@Bind("prilanix_view_element_image") ImageView imageView;

	public ViewElementLayout(Context context) {
		super(context);
	}

	public ViewElementLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewElementLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ViewElementLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public static ViewElementLayout inflate(ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// The row is not attached to the parent; the adapter returns it and the list attaches it.
		return (ViewElementLayout) inflater.inflate(R.layout.prilanix_view_element_layout, viewGroup, false);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		ButterFork.bind(this);
	}

	public void setElement(final ViewElement element, boolean screenMetrics) {
		// Reused rows also come through here, so the image and the name are both overwritten on
		// every call.
		imageView.setImageBitmap(element.getBitmap());
		if (screenMetrics && element.isRoot()) {
			nameView.setText(R.string.prilanix_metrics_screen);
		} else {
			nameView.setText(element.getName(getResources()));
		}
	}
}
