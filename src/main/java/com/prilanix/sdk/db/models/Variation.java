/*
 * Represents one campaign variation stored through DBFlow, together with its list of WidgetView
 * children. A Variation is either built from a server variation or loaded from the database; in
 * the second case getViews fetches the children by variationId on first use and keeps them. Saving
 * or inserting writes the row first and then replaces the stored children with the in-memory list.
 * snapshot produces a detached deep copy.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.serverapi.models.ServerVariation;
import com.prilanix.sdk.serverapi.models.ServerView;

import java.util.ArrayList;
import java.util.List;

public class Variation extends BaseModel {

    /**
     * Nullable, unlike the other numeric fields; getViews, addWidgetView and saveChildren skip
     * their id-based work while it is null.
     */
    private Long id;

    private String sdkId;

    private long campaignId;

    private long variationGroupId;

    private String type;

    private String activityFragment;

    /**
     * Null means not yet loaded or set; getViews fills it lazily, and saveChildren writes only
     * what it holds.
     */
    private List<WidgetView> views;

    public static Variation fromServerVariation(long campaignId, long variationGroupId, ServerVariation serverVariation) {
        Variation v = new Variation();
        v.setId(serverVariation.getId());
        v.setSdkId(serverVariation.getSdkIdentifier());
        v.setCampaignId(campaignId);
        v.setVariationGroupId(variationGroupId);
        v.setType(serverVariation.getType());
        v.setActivityFragment(serverVariation.getControllerClassName());
        if (serverVariation.getViews() != null) {
            List<WidgetView> wvl = new ArrayList<>();
            for (ServerView sv : serverVariation.getViews()) {
                // Each child is built with the server variation's id, the same value set above as
                // this Variation's id.
                WidgetView wv = WidgetView.fromServerView(campaignId, variationGroupId, serverVariation.getId(), sv);
                wvl.add(wv);
            }
            v.setViews(wvl);
        }
        return v;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public long getVariationGroupId() {
        return variationGroupId;
    }

    public void setVariationGroupId(long variationGroupId) {
        this.variationGroupId = variationGroupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityFragment() {
        return activityFragment;
    }

    public void setActivityFragment(String activityFragment) {
        this.activityFragment = activityFragment;
    }

    public List<WidgetView> getViews() {
        // Loads once: a loaded list, even an empty one, is kept and not queried again; with no id
        // nothing is queried and null is returned.
        if (views == null && id != null) {
            views = new Select().from(WidgetView.class)
                    .where(Condition.column("variationId").is(id))
                    .queryList();
        }

        return views;
    }

    public void setViews(List<WidgetView> views) {
        this.views = views;
    }

    public WidgetView addWidgetView() {
        WidgetView v = new WidgetView();
        // Without an id the child gets no variationId, and a later setId does not update children
        // that were already added.
        if (id != null) {
            v.setVariationId(id);
        }
        v.setCampaignId(campaignId);
        v.setVariationGroupId(variationGroupId);
        // A null list is replaced by a new empty one here, not filled from the database as
        // getViews would.
        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(v);
        return v;
    }

    @Override
    public void save() {
        super.save();
        saveChildren();
    }

    @Override
    public void insert() {
        super.insert();
        saveChildren();
    }

    public Variation snapshot() {
        Variation v = new Variation();
        v.id = this.id;
        v.sdkId = this.sdkId;
        v.campaignId = this.campaignId;
        v.variationGroupId = this.variationGroupId;
        v.type = this.type;
        v.activityFragment = this.activityFragment;
        // Each child is copied through its own snapshot, so changes to the copy's list leave this
        // list alone; a null list stays null.
        v.views = snapshot(this.views);
        return v;
    }

    private List<WidgetView> snapshot(List<WidgetView> vl) {
        List<WidgetView> vcl = null;
        if (vl != null) {
            vcl = new ArrayList<>();
            for (WidgetView v : vl) {
                vcl.add(v.snapshot());
            }
        }
        return vcl;
    }

    private void saveChildren() {
        // First removes every stored child of this variation, so children dropped from the list
        // also disappear from the database.
        if (this.id != null) {
            new Delete().from(WidgetView.class)
                    .where(Condition.column("variationId").is(id))
                    .query();
        }

        if (views != null) {
            for (WidgetView v : views) {
                // Also removes any stored row with the child's id, even one filed under another
                // variation, before the child is inserted again.
                if (v.getId() != null) {
                    new Delete().from(WidgetView.class)
                            .where(Condition.column("id").is(v.getId()))
                            .query();
                }
                v.insert();
            }
        }
    }
}
