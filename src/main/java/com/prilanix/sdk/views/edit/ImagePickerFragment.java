/*
 * Lets the user replace the image of the element being edited. On view creation it reads that
 * element from EditorCache, shows its current bitmap, fills a grid of recently used images from
 * PreferenceManager and starts fetching the site's files into a second grid. A tap in either grid
 * sets the element's image file, starts loading the image through ResourceStore, records it as
 * recent and goes back. The toolbar action clears the image file instead, and navigation just goes
 * back.
 */
package com.prilanix.sdk.views.edit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.resources.ResourceStore;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.PrilaNixToolbar;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;
import com.prilanix.sdk.views.shared.dialogs.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for presenting available images. The user can choose the image to replace the selected {@link ViewElement}.
 */
public class ImagePickerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PrilaNixToolbar.ToolbarListener {
    @Bind("prilanix_progress_bar") View progressView;
    @Bind("prilanix_imagepicker_image") protected ImageView currentImage;
    @Bind("prilanix_imagepicker_image_title") protected TextView currentImageName;
    @Bind("prilanix_recent_images_header") protected TextView recentImagesHeader;
    @Bind("prilanix_recent_images") protected ExpandedGridView recentImages;
    @Bind("prilanix_image_picker_all_images_emptytext") protected TextView serverImagesEmptyText;
    @Bind("prilanix_all_images") protected ExpandedGridView serverImages;

    /**
     * Created in onViewCreated and filled by showServerImages when the fetch returns.
     */
    private ImagePickerAdapter serverFilesAdapter;


    public static ImagePickerFragment newInstance() {
        return new ImagePickerFragment();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prilanix_imagepicker_fragment, container, false);
        ButterFork.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no editing session in EditorCache, the views stay empty and no fetch starts.
        if (EditorCache.getViewElements() != null) {
            ViewElement viewElement = EditorCache.getEditingElement();

            currentImage.setImageBitmap(viewElement.getBitmap());
            currentImageName.setVisibility(View.GONE);

            List<SiteFile> recent = PreferenceManager.getRecentImages();
            // An empty recent list hides both the header and its grid rather than showing an empty
            // grid.
            if (recent.size() == 0) {
                recentImagesHeader.setVisibility(View.GONE);
                recentImages.setVisibility(View.GONE);
            } else {
                ImagePickerAdapter recentAdapter = new ImagePickerAdapter();
                recentImages.setAdapter(recentAdapter);
                recentAdapter.setImages(recent);
            }
            serverFilesAdapter = new ImagePickerAdapter();
            serverImages.setAdapter(serverFilesAdapter);

            // One listener serves both grids; onItemClick tells them apart only through the
            // adapter it reads the item from.
            recentImages.setOnItemClickListener(this);
            serverImages.setOnItemClickListener(this);

            loadServerImages();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrilaNixActivity activity = (PrilaNixActivity) getActivity();
        // A detached fragment or an ended editing session makes the tap do nothing.
        if (activity == null || EditorCache.getViewElements() == null) {
            return;
        }

        ViewElement viewElement = EditorCache.getEditingElement();

        // Both grids use ImagePickerAdapter, so the item at this position is a SiteFile.
        SiteFile image = (SiteFile) parent.getAdapter().getItem(position);
        viewElement.setPrilanixImageFile(image);
        ResourceStore.getInstance().loadElementImage(viewElement, image);
        PreferenceManager.addRecentImage(image);

        // Going back happens only after the element, the image load and the recent list are
        // updated.
        activity.onBackPressed();
    }

    @Override
    public void onAction() {
        if (EditorCache.getViewElements() == null) {
            return;
        }
        // The toolbar action, whose label from getNoActionLabelRes is the reset string, removes
        // the chosen image file by setting it to null.
        EditorCache.getEditingElement().setPrilanixImageFile(null);
        PrilaNixActivity activity = (PrilaNixActivity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onNavigate() {
        PrilaNixActivity activity = (PrilaNixActivity) getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void loadServerImages() {
        // The fragment passes itself as the error view for FeedbackCallback.
        getTestCreationManager().fetchSiteFiles(new FeedbackCallback(this) {
            @Override
            protected void handleSuccess(Object result) {
                onLoaded((List<SiteFile>) result);
            }

            protected void onLoaded(List<SiteFile> images) {
                showServerImages(images);
            }

            @Override
            protected void handleError(Exception e) {
                // A failed fetch is shown as an empty list, so the progress bar is hidden and the
                // empty text appears.
                showServerImages(null);
            }
        });
    }

    private void showServerImages(List<SiteFile> images) {
        // Null becomes an empty list, so one path handles both a failure and a site with no files.
        if (images == null) {
            images = new ArrayList<>();
        }

        progressView.setVisibility(View.GONE);
        serverFilesAdapter.setImages(images);
        if (images.size() == 0) {
            serverImagesEmptyText.setVisibility(View.VISIBLE);
            serverImages.setVisibility(View.GONE);
        } else {
            serverImagesEmptyText.setVisibility(View.GONE);
            serverImages.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLoginTitleRes() {
        return R.string.prilanix_property_image;
    }

    @Override
    @StringRes
    public int getNoActionLabelRes() {
        return R.string.prilanix_toolbar_reset;
    }

    @Override public boolean isDismissible() {
        return true;
    }

    @Override
    protected void onReloginDone() {
        // After a new login the site files are fetched again.
        loadServerImages();
    }
}
