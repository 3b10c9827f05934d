/*
 * Models a response whose variation groups arrive under "_embedded" as a "variationgroups" array,
 * and extends BaseResponse for the other fields. The outer class holds the wrapper object, and
 * NestedVariationGroups holds the list itself. A missing or non-array value leaves either field
 * null, so callers must check both levels before using the list.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.List;

@JsonObject
public class EditableVariationGroups extends BaseResponse {

    public EditableVariationGroups() {
    }

    @JsonField(name = "_embedded")
    NestedVariationGroups embeddedVariationGroups;

    public NestedVariationGroups getEmbeddedVariationGroups() {
        return embeddedVariationGroups;
    }

    public void setEmbeddedVariationGroups(NestedVariationGroups embeddedVariationGroups) {
        this.embeddedVariationGroups = embeddedVariationGroups;
    }

    @JsonObject
    public static class NestedVariationGroups {

        public NestedVariationGroups() {
        }

        /**
         * Null when the key is absent or its value is not an array, and an empty list for []. The
         * mapper sets it through setVariationGroups.
         */
        @JsonField(name = "variationgroups")
        private List<ServerVariationGroup> variationGroups;

        public List<ServerVariationGroup> getVariationGroups() {
            return variationGroups;
        }

        public void setVariationGroups(List<ServerVariationGroup> variationGroups) {
            this.variationGroups = variationGroups;
        }
    }
}
