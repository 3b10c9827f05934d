package com.prilanix.sdk.views.metrics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.bluelinelabs.logansquare.LoganSquare;
import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.serverapi.models.ServerAttachment;
import com.prilanix.sdk.serverapi.models.testcreation.NewResponsePoint;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.dialogs.PrilaNixDialogFragment;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;
import com.prilanix.sdk.views.shared.list.SwipeableListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists, creates, renames and deletes the metrics (response points) of one campaign
 * that belong to the screen or button currently being edited. newInstance packs the campaign id
 * and a JSON-serialised attachment describing that element into the arguments, and onCreate
 * restores both. Dialog callbacks call back into renameMetric, deleteMetric and createMetric, and
 * the server callbacks reload the whole list through loadMetrics after each change. The fragment
 * itself serves as the MessageView for every request.
 */
public class MetricsFragment extends BaseFragment implements DeletableItemLayout.ItemListener<ResponsePoint> {

    private final static Logger LOGGER = new Logger(MetricsFragment.class);

    private static final String ARG_CAMPAIGN_ID = "CampaignID";
    private static final String ARG_ATTACHMENT = "Attachment";

    @Bind("prilanix_campaigns_list")
    protected SwipeableListView listView;
    @Bind("prilanix_progress_bar")
    protected View progressView;
    @Bind("prilanix_empty_view")
    protected View emptyView;

    /**
     * Created in onViewCreated; loadMetrics and showMetrics rely on it being set.
     */
    private MetricsAdapter adapter;

    /**
     * Defines which points this screen shows and which type new metrics get; it stays null if
     * parsing fails.
     */
    private ServerAttachment attachment;

    long campaignId;

    public static MetricsFragment newInstance(Campaign campaign, ViewElement element) {
        MetricsFragment fragment = new MetricsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CAMPAIGN_ID, campaign.getId());

        ServerAttachment attachment = new ServerAttachment();
        attachment.setControllerClass(EditorSession.getActivityId());
        // A button-like element yields a "Button" attachment and anything else yields "Screen";
        // this choice drives both the filtering and the type of newly created metrics.
        attachment.setType(element.hasButtonState() ? "Button" : "Screen");
        attachment.setObjectId(element.getObjectId());
        try {
            String attachmentText = LoganSquare.serialize(attachment);
            args.putString(ARG_ATTACHMENT, attachmentText);
        } catch (IOException e) {
            LOGGER.e("Couldn't serialize metric attachment");
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // The campaign id and attachment are restored from the arguments before the superclass
        // onCreate runs.
        campaignId = args.getLong(ARG_CAMPAIGN_ID);

        try {
            String attachmentText = args.getString(ARG_ATTACHMENT);
            attachment = LoganSquare.parse(attachmentText, ServerAttachment.class);
        } catch (IOException e) {
            LOGGER.e("Couldn't deserialize metric attachment");
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.prilanix_metrics_fragment, container, false);
        // Fills listView, progressView and emptyView and wires the button, which onViewCreated
        // needs right after.
        ButterFork.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list view itself serves as the swipe lock, and this fragment receives row clicks and
        // delete requests.
        adapter = new MetricsAdapter(listView, this);
        listView.setAdapter(adapter);

        loadMetrics();
    }

    @Override
    public int getLoginTitleRes() {
        // A missing attachment falls back to the screen title.
        return attachment != null && attachment.getType().equals("Button") ?
                R.string.prilanix_metric_creation_title_button : R.string.prilanix_metric_creation_title_screen;
    }

    @Override
    protected void onReloginDone() {
        loadMetrics();
    }

    @Override
    public void onItemClick(ResponsePoint point) {
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_rename_metric_title)
                .setMessage(R.string.prilanix_dialog_rename_metric_description)
                .setPositiveButton(R.string.prilanix_dialog_rename_metric_positive_button)
                .setNegativeButton(R.string.prilanix_dialog_rename_metric_negative_button)
                .setNeutralButton(R.string.prilanix_dialog_rename_metric_input_hint)
                .setListener(new RenameMetricDialogCallback(this, point))
                .show(getFragmentManager());
    }

    /**
     * The new name is used for both the display name and the item id before the point is sent to
     * the server.
     */
    void renameMetric(ResponsePoint point, String newName) {
        point.setName(newName);
        point.setItemId(newName);

        // On success, RenameCompleteCallback reloads the list.
        getTestCreationManager().updateResponsePoint(new RenameCompleteCallback(this, this), campaignId, point);
    }

    @Override
    public void onItemDelete(ResponsePoint point) {
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_delete_metric)
                .setMessage(R.string.prilanix_dialog_delete_metric_description)
                .setPositiveButton(R.string.prilanix_dialog_delete_metric_positive_button)
                .setNegativeButton(R.string.prilanix_dialog_delete_metric_negative_button)
                .setListener(new DeleteMetricDialogCallback(this, point))
                .show(getFragmentManager());
    }

    void deleteMetric(ResponsePoint point) {
        // The server delete uses the point's id; DeleteCompleteCallback reloads the list
        // afterwards.
        getTestCreationManager().deleteResponsePoint(new DeleteCompleteCallback(this, this), campaignId, point.getId());
    }

    final void loadMetrics() {
        // Results arrive through PointsLoadCallback; showMetrics is the method that renders a
        // loaded list.
        getTestCreationManager().fetchResponsePoints(new PointsLoadCallback(this, this), campaignId);
    }

    void showMetrics(List<ResponsePoint> points) {
        // A null result is shown the same way as an empty one.
        if (points == null) {
            points = new ArrayList<>();
        }

        // Filter for the points that are for us
        List<ResponsePoint> filteredPoints = new ArrayList<>();
        for (ResponsePoint point : points) {
            // Keeps only points on the current activity; for a Button attachment it keeps
            // ButtonPress points with the same object id, and for a Screen attachment it keeps
            // ScreenView points whose activity matches the controller class. For example, with a
            // Button attachment for object "b1", a ScreenView point is dropped.
            if (point.getActivityFragment() != null && point.getActivityFragment().equals(EditorSession.getActivityId())) {
                if (attachment.getType().equals("Button") && point.getType().equals("ButtonPress")) {
                    if (attachment.getObjectId().equals(point.getObjectId())) {
                        filteredPoints.add(point);
                    }
                } else if (attachment.getType().equals("Screen")
                        && point.getType().equals("ScreenView")
                        && attachment.getControllerClass().equals(point.getActivityFragment())) {
                    filteredPoints.add(point);
                }
            }
        }
        points = filteredPoints;

        // The progress bar is hidden once any result arrives, including an empty one.
        progressView.setVisibility(View.GONE);

        adapter.setItems(points);

        // Shows either the empty view or the list, never both.
        if (points.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick("prilanix_fab")
    protected void onClick(View v) {
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_create_metric_title)
                .setMessage(R.string.prilanix_dialog_create_metric_description)
                .setPositiveButton(R.string.prilanix_dialog_create_metric_positive_button)
                .setNegativeButton(R.string.prilanix_dialog_create_metric_negative_button)
                .setNeutralButton(R.string.prilanix_dialog_create_metric_input_hint)
                .setListener(new TagDialogCallback(this))
                .show(getFragmentManager());
    }

    /**
     * Builds a new response point for the current element and sends it to the server, with
     * PointAssigner handling the reply.
     */
    void createMetric(String name) {
        NewResponsePoint point = new NewResponsePoint();
        point.setName(name);
        // This writes into the fragment's shared attachment, so the last name used remains as its
        // reuse identifier for any later create.
        attachment.setReuseIdentifier(name);

        point.setStatus("Active");
        // The created type mirrors the filter in showMetrics, so the new point matches this
        // fragment's filter on the next load.
        point.setType(attachment.getType().equals("Button") ? "ButtonPress" : "ScreenView");
        point.setAttachment(attachment);

        getTestCreationManager().createResponsePoint(new PointAssigner(this, this), campaignId, point);
    }
}
