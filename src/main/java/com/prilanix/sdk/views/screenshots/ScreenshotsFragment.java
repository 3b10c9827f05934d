/*
 * Displays the screenshots of one variation group in a swipeable pager with a page indicator. The
 * group's id travels through the fragment arguments set by newInstance. Once the view exists, the
 * group is loaded from the database, its screenshots feed a ScreenshotsAdapter, and the progress
 * view is hidden. The loaded group also supplies the title.
 */
package com.prilanix.sdk.views.screenshots;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.BaseFragment;

import java.util.List;

public class ScreenshotsFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the variation group id that onViewCreated reads
     * back.
     */
    private static final String ARGKEY_VARIATIONGROUPID = "vgID";

    @Bind("prilanix_screenshot_viewpager")
    protected ViewPager viewPager;
    @Bind("prilanix_screenshot_pageindicator")
    protected CirclePageIndicator pagerIndicator;
    @Bind("prilanix_progress_bar")
    View progressView;

    /**
     * Stays null until onViewCreated loads it, which getTitle has to allow for.
     */
    private VariationGroup variationGroup;

    public static ScreenshotsFragment newInstance(long variationGroupID) {
        ScreenshotsFragment fragment = new ScreenshotsFragment();
        Bundle args = new Bundle();
        args.putLong(ARGKEY_VARIATIONGROUPID, variationGroupID);
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prilanix_screenshots_fragment, container, false);
        // Binding must happen here, before onViewCreated dereferences viewPager, pagerIndicator
        // and progressView.
        ButterFork.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the fragment to have been built by newInstance, because getArguments would
        // otherwise be null; a missing key yields 0.
        final long variationGroupId = getArguments().getLong(ARGKEY_VARIATIONGROUPID);
        // Loaded synchronously on the calling thread, and the progress view is hidden only after
        // the adapter is in place.
        variationGroup = com.prilanix.sdk.db.DatabaseQueries.getVariationGroup(variationGroupId);
        List<Screenshot> screenshotsList = variationGroup.getScreenshots();
        viewPager.setAdapter(new ScreenshotsAdapter(screenshotsList));
        // The indicator is attached after the adapter so the pager it receives already has its
        // pages.
        pagerIndicator.setViewPager(viewPager);

        progressView.setVisibility(View.GONE);
    }

    @Override
    public String getTitle(Resources resources) {
        // Until onViewCreated has loaded the group, this yields null, the same as the BaseFragment
        // default.
        return variationGroup!=null ? variationGroup.getName() : null;
    }

    @Override
    public int getNavigationLabelRes() {
        // Replaces the base cancel label, so this screen's navigation icon shows the back label.
        return R.string.prilanix_icon_toolbar_back;
    }
}
