package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.http.TypeToken;

/**
 * This subclass fixes the type argument, so getType() reports ServerResponsePoint.
 */
class ServerPointParserType extends TypeToken<ServerResponsePoint> {

    final ServerPointParser parent;

    ServerPointParserType(ServerPointParser parent) {
        this.parent = parent;
    }
}
