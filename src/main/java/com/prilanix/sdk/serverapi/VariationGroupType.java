/*
 * Type token capturing ServerVariationGroup as its generic type, keeping a reference to the
 * UpdateVariationGroupParseBody passed in.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import retrofit.http.TypeToken;

class VariationGroupType extends TypeToken<ServerVariationGroup> {
    final UpdateVariationGroupParseBody parent;
    VariationGroupType(UpdateVariationGroupParseBody parent) {
        this.parent = parent;
    };
};
