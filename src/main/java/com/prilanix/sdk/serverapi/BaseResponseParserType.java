/*
 * Captures BaseResponse as a TypeToken type argument and keeps the DeleteResponsePointParseBody
 * passed to its constructor.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.http.TypeToken;

class BaseResponseParserType extends TypeToken<BaseResponse> {

    final DeleteResponsePointParseBody parent;

    BaseResponseParserType(DeleteResponsePointParseBody parent) {
        this.parent = parent;
    }
}
