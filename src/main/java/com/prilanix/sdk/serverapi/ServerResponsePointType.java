/*
 * Pins ServerResponsePoint as the TypeToken type argument and keeps the
 * CreateResponsePointParseBody it was built with.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.http.TypeToken;

class ServerResponsePointType extends TypeToken<ServerResponsePoint> {

    final CreateResponsePointParseBody owner;


    ServerResponsePointType(CreateResponsePointParseBody owner) {
        this.owner = owner;
    }
}
