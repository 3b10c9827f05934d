/*
 * Captures ServerResponsePoint as a TypeToken type argument and keeps the
 * GetResponsePointParseBody passed to its constructor.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.http.TypeToken;

class ServerPointParserType extends TypeToken<ServerResponsePoint> {

    final GetResponsePointParseBody parent;

    ServerPointParserType(GetResponsePointParseBody parent) {
        this.parent = parent;
    }
}
