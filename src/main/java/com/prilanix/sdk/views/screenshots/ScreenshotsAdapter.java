/*
 * Shows a list of screenshots as pages of a pager. Each page is inflated when the pager asks for
 * it, and its image is requested through the server client. The page view itself is the key the
 * pager tracks until it destroys the page.
 */
package com.prilanix.sdk.views.screenshots;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;

import java.util.List;

public class ScreenshotsAdapter extends PagerAdapter {
    private List<Screenshot> screenshots;

    public ScreenshotsAdapter(List<Screenshot> screenshots) {
        this.screenshots = screenshots;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must be non-null, because its size is the page count.
        return screenshots.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false so the view can be added explicitly below, since the
        // pager expects instantiateItem to add the page itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.prilanix_screenshot_layout, container, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.prilanix_screenshot_image);
        ServerApiClient client = ServerApiClient.create(imageView.getContext());
        // Each instantiation creates a client and issues a new image request for this page's
        // screenshot in the current site, so a page that is destroyed and recreated loads again.
        client.loadImage(Endpoints.getCurrentSiteId(), imageView, SiteFile.forScreenshot(screenshots.get(position)));

        container.addView(layout);

        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
