package com.prilanix.sdk.views.shared;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.prilanix.sdk.views.OverlayActions;

/**
 * Base for overlay views that keeps the OverlayActions given at construction, so subclasses can
 * call through getViewController.
 */
public abstract class BaseOverlayView extends FrameLayout {
	private final OverlayActions viewController;
	public BaseOverlayView(Context context, @NonNull OverlayActions viewController) {
		super(context);
		this.viewController = viewController;
		// FrameLayout, like other ViewGroups, skips onDraw by default; clearing that flag lets
		// subclasses draw.
		setWillNotDraw(false);
	}

	protected OverlayActions getViewController() { return viewController; }
}
