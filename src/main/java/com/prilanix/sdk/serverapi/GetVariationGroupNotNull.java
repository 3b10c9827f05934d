/*
 * Predicate over parsed ServerVariationGroup values: it returns true for a present group and false
 * for null, so null parse results can be dropped further down the stream.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import rx.functions.Func1;

class GetVariationGroupNotNull implements Func1<ServerVariationGroup, Boolean> {

    final ServerApiClient2 api;

    GetVariationGroupNotNull(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(ServerVariationGroup serverVariationGroup) {
        return isPresent(serverVariationGroup);
    }

    public Boolean isPresent(ServerVariationGroup serverVariationGroup) {
        // The flag starts false and flips only on a non-null argument, so null is the one case
        // that returns false.
        boolean isPresent = false;
        if (serverVariationGroup != null) {
            isPresent = true;
        }
        return isPresent;
    }
}
