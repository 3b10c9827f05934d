/*
 * Captures ServerResponsePoint as a TypeToken type argument and keeps the
 * UpdateResponsePointParseBody passed in at construction.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.http.TypeToken;

class ServerPointStringParserType extends TypeToken<ServerResponsePoint> {

    final UpdateResponsePointParseBody parent;

    ServerPointStringParserType(UpdateResponsePointParseBody parent) {
        this.parent = parent;
    }
}
