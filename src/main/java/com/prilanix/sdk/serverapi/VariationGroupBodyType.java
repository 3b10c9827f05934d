package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import retrofit.http.TypeToken;

/**
 * This exists to capture the return value type of an API call for a single
 * campaign variation group
 */
class VariationGroupBodyType extends TypeToken<ServerVariationGroup> {

    final CreateVariationGroupParseBody parser;

    /**
     * A new instance is made per parse. The parser field plays no part in the captured type.
     */
    VariationGroupBodyType(CreateVariationGroupParseBody parser) {
        this.parser = parser;
    }
}
