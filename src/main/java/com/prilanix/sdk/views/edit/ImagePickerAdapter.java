/*
 * Backs an image grid with a list of SiteFile entries: setImages swaps the list and refreshes, and
 * getView fills an ImagePickerImageLayout for each position.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;

import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
    private List<SiteFile> siteFiles;


    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public void setImages(List<SiteFile> siteFiles) {
        this.siteFiles = siteFiles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before any images arrive.
        return siteFiles == null ? 0 : siteFiles.size();
    }

    public SiteFile getImage(int position) {
        return siteFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view came from this adapter, so it is cast and refilled; only a null one is
        // inflated.
        ImagePickerImageLayout imageLayout = (ImagePickerImageLayout) convertView;
        if (imageLayout == null) {
            imageLayout = ImagePickerImageLayout.inflate(parent);
        }
        imageLayout.setItem(getImage(position));
        return imageLayout;
    }
}
