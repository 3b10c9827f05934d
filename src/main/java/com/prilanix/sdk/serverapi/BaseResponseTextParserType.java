/*
 * Captures BaseResponse as a TypeToken type argument and keeps the LogoutParseBody passed to its
 * constructor.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.http.TypeToken;

class BaseResponseTextParserType extends TypeToken<BaseResponse> {

    final LogoutParseBody parent;

    BaseResponseTextParserType(LogoutParseBody parent) {
        this.parent = parent;
    }
}
