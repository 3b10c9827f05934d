/*
 * Holds one variation group as exchanged with the server, with JSON keys given by the JsonField
 * annotations that its mapper reads and writes. It extends BaseResponse, so the same object also
 * carries that type's fields. fromVariationGroup builds one from a database VariationGroup. It
 * turns each variation and screenshot into its server form, and turns the identifier, controller
 * name and conflict columns into lists of strings. Setters store the given lists by reference.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ServerVariationGroup extends BaseResponse {

    /**
     * Primitive, so a missing or null "ID" reads as 0 and is always written.
     */
    @JsonField(name = "ID")
    private long id;

    @JsonField(name = "SDKIdentifier")
    private String sdkIdentifier;

    @JsonField(name = "Name")
    private String name;

    @JsonField(name = "Variations")
    private List<ServerVariation> variations;

    /**
     * This holds a ServerResourceBundle read as a nested JSON object, not a plain string.
     * fromVariationGroup never sets it, so in a converted group it stays null and the key is left
     * out on write.
     */
    @JsonField(name = "ResourceBundleURL")
    private ServerResourceBundle resourceBundleUrl;

    @JsonField(name = "Control")
    private boolean control;

    @JsonField(name = "Status")
    private String status;

    @JsonField(name = "Screenshots")
    private List<ServerScreenshot> screenshots;

    @JsonField(name = "VariationGroupSDKIdentifiers")
    private List<String> variationGroupSdkIdentifiers;

    @JsonField(name = "ControllerClassNames")
    private List<String> controllerClassNames;

    @JsonField(name = "Conflicts")
    private List<String> conflicts;

    /**
     * The mapper creates an empty instance with this constructor before setting fields, so the
     * constructor must stay.
     */
    public ServerVariationGroup() {
    }

    public static ServerVariationGroup fromVariationGroup(VariationGroup vg) {
        ServerVariationGroup serverVariationGroup = new ServerVariationGroup();
        serverVariationGroup.setId(vg.getId());
        serverVariationGroup.setSdkIdentifier(vg.getSdkId());
        serverVariationGroup.setName(vg.getName());
        serverVariationGroup.setControl(vg.isControl());
        serverVariationGroup.setStatus(vg.getStatus());
        // When the source has no variations, the field stays null and the "Variations" key is left
        // out, rather than written as an empty array.
        if (vg.getVariations() != null) {
            List<ServerVariation> variations = new ArrayList<>();
            // The list is attached before it is filled. The field holds the same reference, so the
            // adds that follow show up in it.
            serverVariationGroup.setVariations(variations);
            for (Variation variation : vg.getVariations()) {
                variations.add(ServerVariation.fromVariation(variation));
            }
        }
        if (vg.getScreenshots() != null) {
            List<ServerScreenshot> serverScreenshots = new ArrayList<>();
            serverVariationGroup.setScreenshots(serverScreenshots);
            for (Screenshot screenshot : vg.getScreenshots()) {
                serverScreenshots.add(ServerScreenshot.fromScreenshot(screenshot));
            }
        }
        // The three string columns are split by the source group's own listFromString.
        // ControllerClassNames is filled from getScreenNames.
        serverVariationGroup.setVariationGroupSdkIdentifiers(vg.listFromString(vg.getVariationGroupSDKIdentifiers()));
        serverVariationGroup.setControllerClassNames(vg.listFromString(vg.getScreenNames()));
        serverVariationGroup.setConflicts(vg.listFromString(vg.getConflicts()));
        return serverVariationGroup;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSdkIdentifier() {
        return sdkIdentifier;
    }

    public void setSdkIdentifier(String sdkIdentifier) {
        this.sdkIdentifier = sdkIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ServerVariation> getVariations() {
        return variations;
    }

    public void setVariations(List<ServerVariation> variations) {
        this.variations = variations;
    }

    public ServerResourceBundle getResourceBundleUrl() {
        return resourceBundleUrl;
    }

    public void setResourceBundleUrl(ServerResourceBundle resourceBundleUrl) {
        this.resourceBundleUrl = resourceBundleUrl;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ServerScreenshot> getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(List<ServerScreenshot> screenshots) {
        this.screenshots = screenshots;
    }

    public void setVariationGroupSdkIdentifiers(List<String> ids) {
        this.variationGroupSdkIdentifiers = ids;
    }

    public List<String> getVariationGroupSdkIdentifiers() {
        return variationGroupSdkIdentifiers;
    }

    public void setControllerClassNames(List<String> controllerClassNames) {
        this.controllerClassNames = controllerClassNames;
    }

    public List<String> getControllerClassNames() {
        return controllerClassNames;
    }

    public void setConflicts(List<String> conflicts) {
        this.conflicts = conflicts;
    }

    public List<String> getConflicts() {
        return conflicts;
    }
}
