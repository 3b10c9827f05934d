package com.prilanix.sdk.views.metrics;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;

/**
 * List row for one response point, showing its name and supporting the swipe-to-delete behaviour
 * of DeletableItemLayout. Rows are inflated through inflateFor, metricName is bound in
 * onFinishInflate, and setItem stores the point and updates the text. The content and selector
 * view ids are handed to the base class through the two overrides.
 */
public class MetricsLayout extends DeletableItemLayout<ResponsePoint> {

    private ResponsePoint item;

    @Bind("prilanix_metric_name")
    TextView metricName;

    public MetricsLayout(Context context) {
        super(context);
    }

    public MetricsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetricsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MetricsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static MetricsLayout inflateFor(ViewGroup parent) {
        // The layout's root must be a MetricsLayout for this cast to succeed; attachToRoot is
        // false, so the adapter adds the view itself.
        MetricsLayout content = (MetricsLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.prilanix_metric_layout, parent, false);
        return content;
    }

    @Override
    public ResponsePoint getItem() {
        return item;
    }

    @Override
    public void setItem(ResponsePoint item) {
        this.item = item;

        // metricName is only bound after onFinishInflate, so setItem must not run before inflation
        // completes.
        metricName.setText(item.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, once the children exist, so metricName is available for setItem.
        ButterFork.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.id.prilanix_metric_content;
    }

    @Override
    protected int getSelectorViewId() {
        return R.id.prilanix_metric_selector;
    }
}
