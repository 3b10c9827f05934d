/*
 * Tests a parsed campaigns object for presence: any non-null value yields true, so a conversion
 * that returns null is rejected.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableCampaigns;

import rx.functions.Func1;

class GetCampaignsNotNull implements Func1<EditableCampaigns, Boolean>
{
    final ServerApiClient2 client;


    GetCampaignsNotNull(final ServerApiClient2 client) {
        this.client = client;
    }


    @Override
    public Boolean call(final EditableCampaigns campaigns) {
        return isPresent(campaigns);
    }


    public Boolean isPresent(final EditableCampaigns campaigns) {
        return campaigns != null;
    }
}
