/*
 * Handles a Boolean ApiResult from HttpExecutor by posting an EngineTaskRunner onto the client's
 * handler, provided a view was supplied.
 */
package com.prilanix.sdk.serverapi;

import android.widget.ImageView;

import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.serverapi.httpclient.transport.ApiResult;
import com.prilanix.sdk.serverapi.httpclient.transport.HttpExecutor;

class ThumbnailLoadCallback implements HttpExecutor.ResultCallback<Boolean> {

    final ServerApiClient screen;
    final ImageView view;
    final SiteFile file;

    ThumbnailLoadCallback(ServerApiClient screen, ImageView view, SiteFile file) {
        this.screen = screen;
        this.view = view;
        this.file = file;
    }

    @Override
    public void onResult(ApiResult<Boolean> result) {
        // With a null view nothing is posted; the result itself is never inspected.
        if (view != null) {
            screen.handler.post(new EngineTaskRunner(this));
        }
    }

}
