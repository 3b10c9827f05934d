/*
 * A frame layout that shows one site file in the image picker as a thumbnail with the file name.
 * Callers get it from inflate, which reads the layout resource. When inflation finishes, the two
 * child views are bound into the fields, and setItem then fills them from a SiteFile.
 */
package com.prilanix.sdk.views.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;

public class ImagePickerImageLayout extends FrameLayout {

	@Bind("prilanix_imagepicker_image") protected ImageView imageView;
	@Bind("prilanix_imagepicker_image_title") protected TextView nameView;

	public ImagePickerImageLayout(Context context) {
		super(context);
	}

	public ImagePickerImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImagePickerImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ImagePickerImageLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public static ImagePickerImageLayout inflate(ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// attachToRoot is false, so the view comes back detached and the caller adds it. The cast
		// needs the layout's root element to be this class.
		return (ImagePickerImageLayout) inflater.inflate(R.layout.prilanix_editor_imagepicker_image, viewGroup, false);
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding happens here, not in the constructors, because the children exist only after
		// inflation completes. An instance built in code without the layout keeps both fields
		// null.
		ButterFork.bind(this);
	}

	public void setItem(SiteFile file) {
		// This needs onFinishInflate to have run first, or imageView is null. The image is loaded
		// through the server client for the current site id.
		ServerApiClient apiClient = ServerApiClient.create(imageView.getContext());
		apiClient.loadImage(Endpoints.getCurrentSiteId(),imageView, file);
		nameView.setText(file.getName());
	}
}
