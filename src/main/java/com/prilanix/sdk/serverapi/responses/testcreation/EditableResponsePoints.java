/*
 * Carries a response that nests a list of ServerResponsePoint under an "_embedded" object,
 * alongside whatever BaseResponse defines. The nested class matches that extra JSON level. Both
 * classes need public no-argument constructors because their mappers create them directly before
 * filling fields through the setters.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.List;

@JsonObject
public class EditableResponsePoints extends BaseResponse {

    public EditableResponsePoints() {
    }

    @JsonField(name = "_embedded")
    NestedResponsePoints embeddedResponsePoints;

    public NestedResponsePoints getEmbeddedResponsePoints() {
        return embeddedResponsePoints;
    }

    public void setEmbeddedResponsePoints(NestedResponsePoints embeddedResponsePoints) {
        this.embeddedResponsePoints = embeddedResponsePoints;
    }

    @JsonObject
    public static class NestedResponsePoints {
        public NestedResponsePoints() {
        }

        /**
         * The JSON key is all lower case, "responsepoints". The mapper matches it exactly, so any
         * other spelling is ignored on input.
         */
        @JsonField(name = "responsepoints")
        private List<ServerResponsePoint> responsePoints;

        public List<ServerResponsePoint> getResponsePoints() {
            return responsePoints;
        }

        public void setResponsePoints(List<ServerResponsePoint> responsePoints) {
            this.responsePoints = responsePoints;
        }
    }
}
