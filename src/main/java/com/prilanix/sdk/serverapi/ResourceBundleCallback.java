/*
 * Callback given to HttpExecutor for a request with a Boolean result. It keeps a reference to the
 * owning ServerApiClient, but onResult does nothing with the ApiResult, success or failure.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.httpclient.transport.ApiResult;
import com.prilanix.sdk.serverapi.httpclient.transport.HttpExecutor;

class ResourceBundleCallback implements HttpExecutor.ResultCallback<Boolean>
{
    final ServerApiClient owner;

    ResourceBundleCallback(final ServerApiClient owner) {
        this.owner = owner;
    }


    @Override
    public void onResult(final ApiResult<Boolean> res)
    {
        // The result is ignored.
    }
}
