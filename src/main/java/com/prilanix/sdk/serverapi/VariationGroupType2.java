package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import retrofit.http.TypeToken;

/**
 * This exists to capture the return value type of an API call for a single
 * campaign variation group
 */
class VariationGroupType2 extends TypeToken<ServerVariationGroup> {

    final GetVariationGroupParseBody parser;

    /**
     * Keeps the owning parser. The captured type comes from the superclass argument, not from this
     * field.
     */
    VariationGroupType2(GetVariationGroupParseBody parser) {
        this.parser = parser;
    }
}
