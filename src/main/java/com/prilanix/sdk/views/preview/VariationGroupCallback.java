package com.prilanix.sdk.views.preview;

import com.prilanix.sdk.clientapi.testcreation.Callback2;
import com.prilanix.sdk.db.models.VariationGroup;

/**
 * The callback that receives a loaded variation group; the result is ignored.
 */
class VariationGroupCallback extends Callback2<VariationGroup> {
    /**
     * The adapter that issued the request through loadConflicts.
     */
    final PreviewAdapter adapter;

    VariationGroupCallback(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(VariationGroup variationGroup) {

    }
}
