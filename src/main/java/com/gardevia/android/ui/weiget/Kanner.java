/*
 * Wraps a ViewPager whose page list has a copy of the last image before the first and a copy of
 * the first after the last. When the pager settles on either copy, it jumps without animation to
 * the real page that copy mirrors, so both swiping and auto-advance wrap around. Every selection
 * reports a 1-based index to the listener and restarts the delay before next runs.
 */
package com.gardevia.android.ui.weiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardevia.android.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a looping, auto-scrolling pager. The pages are [last, 1..n, first]; the extra
 * first and last pages let it loop, so the page number reported is 1-based (1..n).
 */
public class Kanner extends FrameLayout {
	/**
	 * Milliseconds between automatic advances. The timer restarts on each selection, so a manual
	 * swipe also resets it.
	 */
	private static final int DELAY = 3000;
	private final ViewPager pager;
	private final List<ImageView> pages = new ArrayList<>();
	private IPageChanged pageChanged;
	/**
	 * From the trailing copy at the last index, next jumps straight to page 1 without animation.
	 * Otherwise it animates one page on. With three images pages has 5 entries, so from item 4 it
	 * goes to 1.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int c = pager.getCurrentItem();
			if (c >= pages.size() - 1) {
				pager.setCurrentItem(1, false);
			} else {
				pager.setCurrentItem(c + 1);
			}
		}
	};

	public Kanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps positions to 1..n. With n = 3, position 0 (the copy of the last image)
				// reports 3, position 4 (the copy of the first) reports 1, and positions 1 to 3
				// report themselves.
				int n = pages.size() - 2;
				if (pageChanged != null) {
					pageChanged.onChange(position == 0 ? n : position == n + 1 ? 1 : position);
				}
				// Removing before posting keeps at most one advance pending.
				removeCallbacks(next);
				postDelayed(next, DELAY);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				int n = pages.size() - 2;
				// The jump waits until scrolling is idle, so the animated slide onto a copy
				// finishes before the silent swap to the real page.
				if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCurrentItem() == 0) {
					pager.setCurrentItem(n, false);
				} else if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCurrentItem() == n + 1) {
					pager.setCurrentItem(1, false);
				}
			}
		});
	}

	public void setPageChanged(IPageChanged pageChanged) {
		this.pageChanged = pageChanged;
	}

	/**
	 * Rebuilds the pages and sets a new adapter on each call. With an empty array no pages are
	 * added and the current item is left as it is.
	 */
	public void setImagesUrl(String[] urls) {
		pages.clear();
		if (urls.length > 0) {
			// The copy of the last image goes first, so position 1 holds the first real image.
			pages.add(image(urls[urls.length - 1]));
			for (String url : urls) {
				pages.add(image(url));
			}
			pages.add(image(urls[0]));
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is one ImageView kept in pages. It is added to the container here and
				// removed in destroyItem, so the same view can be added again later.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Start on the first real image rather than on the leading copy.
		if (urls.length > 0) {
			pager.setCurrentItem(1, false);
		}
	}

	private ImageView image(String url) {
		ImageView iv = new ImageView(getContext());
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BaseApplication.getApplication().getImageLoader().displayImage(url, iv);
		return iv;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops any pending advance so it does not run after the view has left the window.
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
