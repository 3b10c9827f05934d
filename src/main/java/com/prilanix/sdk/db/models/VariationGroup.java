/*
 * Holds one variation group of a campaign as a persisted row plus its Variation and Screenshot
 * children, which live in their own tables linked by variationGroupId. fromServerVariationGroup
 * builds a group and its children from server data. getVariations and getScreenshots load children
 * from the database on first use when none were set, and save and insert write the group row and
 * then replace its stored children with the in-memory lists. String lists are kept as comma-joined
 * text by stringFromList and split back by listFromString, and snapshot makes an independent copy
 * of the whole tree.
 */
package com.prilanix.sdk.db.models;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.prilanix.sdk.serverapi.models.ServerResourceBundle;
import com.prilanix.sdk.serverapi.models.ServerVariation;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class VariationGroup extends BaseModel {
    /**
     * -1 marks a group without an assigned id; addVariation and addScreenshot check it before
     * linking new children.
     */
    private long id = -1;

    private String sdkId;

    private long campaignId;

    private String name;

    private String status;

    private boolean isControl;

    private Date resourcesLastModified = null;

    private String resourceUrl = null;

    private String variationGroupSDKIdentifiers = null;

    private String screenNames = null;

    private String conflicts = null;

    /**
     * Not columns of the table: null means not yet loaded or set, and the getters query the child
     * tables only while these are null.
     */
    private List<Variation> variations;
    private List<Screenshot> screenshots;

    /**
     * Children receive the server group's id and the given campaignId directly, so they are linked
     * even though the group has not been saved. When the server sends no resource bundle,
     * resourcesLastModified and resourceUrl stay null; when it sends no variation or screenshot
     * list, that field stays null and a later getter reads the database instead.
     */
    public static VariationGroup fromServerVariationGroup(long campaignId, ServerVariationGroup serverVariationGroup) {
        VariationGroup variationGroup = new VariationGroup();

        variationGroup.setId(serverVariationGroup.getId());
        variationGroup.setSdkId(serverVariationGroup.getSdkIdentifier());
        variationGroup.setCampaignId(campaignId);
        variationGroup.setStatus(serverVariationGroup.getStatus());
        variationGroup.setName(serverVariationGroup.getName());
        variationGroup.setIsControl(serverVariationGroup.isControl());

        ServerResourceBundle variationGroupBundle = serverVariationGroup.getResourceBundleUrl();
        if (variationGroupBundle != null) {
            variationGroup.setResourcesLastModified(variationGroupBundle.getLastModified());
            variationGroup.setResourceUrl(variationGroupBundle.getHref());
        }

        if (serverVariationGroup.getVariations() != null) {
            List<Variation> variations = new ArrayList<>();
            for (ServerVariation serverVariation : serverVariationGroup.getVariations()) {
                variations.add(Variation.fromServerVariation(campaignId, serverVariationGroup.getId(), serverVariation));
            }
            variationGroup.setVariations(variations);
        }

        if (serverVariationGroup.getScreenshots() != null) {
            List<Screenshot> screenshots = new ArrayList<>();
            for (ServerScreenshot serverScreenshot : serverVariationGroup.getScreenshots()) {
                screenshots.add(Screenshot.fromServerScreenshot(campaignId, serverVariationGroup.getId(), serverScreenshot));
            }
            variationGroup.setScreenshots(screenshots);
        }

        // A null server list becomes an empty string here, and a list [a, b] becomes 'a,b'.
        variationGroup.setVariationGroupSDKIdentifiers(variationGroup.stringFromList(serverVariationGroup.getVariationGroupSdkIdentifiers()));
        variationGroup.setScreenNames(variationGroup.stringFromList(serverVariationGroup.getControllerClassNames()));
        variationGroup.setConflicts(variationGroup.stringFromList(serverVariationGroup.getConflicts()));
        return variationGroup;
    }

    public VariationGroup() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSdkId() {
        // With no sdkId set the id's decimal text is returned, so id 42 gives '42' and an unset
        // group gives '-1'.
        return sdkId == null ? Long.toString(id) : sdkId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isControl() {
        return isControl;
    }

    /**
     * Same value as isControl(); the adapter reads the flag through this getter.
     */
    public boolean getIsControl() {
        return isControl;
    }

    public void setIsControl(boolean control) {
        isControl = control;
    }

    public Date getResourcesLastModified() {
        return resourcesLastModified;
    }

    public void setResourcesLastModified(Date resourcesLastModified) {
        this.resourcesLastModified = resourcesLastModified;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * Queries Variation rows by this group's id on first call and keeps the result, so later
     * database changes are not seen until setVariations replaces the list; with id -1 it matches
     * only rows stored under -1.
     */
    public List<Variation> getVariations() {
        if (variations == null) {
            variations = new Select().from(Variation.class).where(Condition.column("variationGroupId").is(Long.valueOf(id))).queryList();
        }
        return variations;
    }

    public void setVariations(List<Variation> variations) {
        this.variations = variations;
    }

    /**
     * Links the child only when the group has an id; with id -1 its variationGroupId is left
     * unset. A null list is replaced by a new empty one without querying the database, so stored
     * variations are not loaded and the next save removes them.
     */
    public Variation addVariation() {
        Variation variation = new Variation();
        if(this.id != -1) {
            variation.setVariationGroupId(this.id);
        }
        variation.setCampaignId(campaignId);
        if (variations == null) {
            variations = new ArrayList<>();
        }
        variations.add(variation);
        return variation;
    }

    /**
     * Same lazy loading as getVariations, against the Screenshot table.
     */
    public List<Screenshot> getScreenshots() {
        if (screenshots == null) {
            screenshots = new Select().from(Screenshot.class).where(Condition.column("variationGroupId").is(Long.valueOf(id))).queryList();
        }
        return screenshots;
    }

    public void setScreenshots(List<Screenshot> screenshots) {
        this.screenshots = screenshots;
    }

    public Screenshot addScreenshot(String imageUrl) {
        Screenshot screenshot = new Screenshot();
        screenshot.setImageUrl(imageUrl);
        if(this.id != -1) {
            screenshot.setVariationGroupId(this.id);
        }
        screenshot.setCampaignId(campaignId);
        if (screenshots == null) {
            screenshots = new ArrayList<>();
        }
        screenshots.add(screenshot);
        return screenshot;
    }


    public void setVariationGroupSDKIdentifiers(String variationGroupSDKIdentifiers) {
        this.variationGroupSDKIdentifiers = variationGroupSDKIdentifiers;
    }

    public String getVariationGroupSDKIdentifiers() {
        // Returns empty text rather than null, so listFromString can take this result directly and
        // an unset list reads as empty.
        return variationGroupSDKIdentifiers != null ? variationGroupSDKIdentifiers : "";
    }

    public void setScreenNames(String screenNames) {
        this.screenNames = screenNames;
    }

    public String getScreenNames() {
        return screenNames != null ? screenNames : "";
    }

    public void setConflicts(String conflicts) {
        this.conflicts = conflicts;
    }

    public String getConflicts() {
        return conflicts != null ? conflicts : "";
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

    /**
     * Deep copy: the Date is cloned and each child is copied through its own snapshot, while
     * strings are shared since they are immutable. Null child lists stay null, so the copy would
     * load its children from the database on first access.
     */
    public VariationGroup snapshot() {
        VariationGroup copy = new VariationGroup();
        copy.id = this.id;
        copy.sdkId = this.sdkId;
        copy.campaignId = this.campaignId;
        copy.name = this.name;
        copy.status = this.status;
        copy.isControl = this.isControl;
        if (this.resourcesLastModified != null) {
            copy.resourcesLastModified = new Date(this.resourcesLastModified.getTime());
        }
        copy.resourceUrl = this.resourceUrl;
        copy.variationGroupSDKIdentifiers = this.variationGroupSDKIdentifiers;
        copy.screenNames = this.screenNames;
        copy.conflicts = this.conflicts;
        copy.variations = snapshotVariations(this.variations);
        copy.screenshots = snapshotScreenshots(this.screenshots);

        return copy;
    }

    private List<Screenshot> snapshotScreenshots(List<Screenshot> screenshots) {
        List<Screenshot> result = null;

        if (screenshots != null) {
            result = new ArrayList<Screenshot>();
            for (Screenshot screenshot : screenshots) {
                result.add(screenshot.snapshot());
            }
        }

        return result;
    }

    private List<Variation> snapshotVariations(List<Variation> variations) {
        List<Variation> result = null;

        if (variations != null) {
            result = new ArrayList<Variation>();
            for (Variation variation : variations) {
                result.add(variation.snapshot());
            }
        }

        return result;
    }

    /**
     * Deletes every Variation and Screenshot row whose variationGroupId is this id, then inserts
     * the in-memory lists. Because the deletes run even when a list is null, saving a group whose
     * children were never loaded or set leaves none stored for it.
     */
    private void saveChildren() {
        new Delete().from(Variation.class).where(Condition.column("variationGroupId").is(Long.valueOf(id))).query();
        if (variations != null) {
            for (Variation variation : variations) {
                // A variation moved from another group may still have a row under its own id that
                // the group delete above missed; removing it first keeps insert from meeting an
                // existing row with the same id.
                if(variation.getId() != null) {
                    new Delete().from(Variation.class).where(Condition.column("id").is(variation.getId())).query();
                }
                variation.insert();
            }
        }

        new Delete().from(Screenshot.class).where(Condition.column("variationGroupId").is(Long.valueOf(id))).query();
        if (screenshots != null) {
            for(Screenshot screenshot : screenshots) {
                screenshot.insert();
            }
        }
    }

    /**
     * Splits on commas: 'a,b' gives [a, b], '' gives an empty list, and String.split drops
     * trailing empty pieces, so 'a,,b,' gives [a, , b]. A null argument throws
     * NullPointerException, which the getters above avoid by returning empty text.
     */
    public ArrayList<String> listFromString(String values) {

        ArrayList<String> result = new ArrayList<String>();

        if (values.length() > 0) {
            result = new ArrayList<String>(Arrays.asList(values.split(",")));
        }

        return result;
    }

    /**
     * Appends each value and a comma, then cuts the last comma: [a, b] builds 'a,b,' and returns
     * 'a,b'; an empty or null list returns ''. Values containing commas will not split back into
     * the same list.
     */
    public String stringFromList(List<String> values) {
        String result = "";
        if (values != null) {
            Iterator it = values.iterator();
            while (it.hasNext()) {
                result += ((String) it.next()) + ",";
            }

            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
        }

        return result;
    }
}
