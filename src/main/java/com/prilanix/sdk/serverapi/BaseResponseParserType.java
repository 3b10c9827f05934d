package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.http.TypeToken;

/**
 * This subclass fixes the type argument, so getType() reports BaseResponse.
 */
class BaseResponseParserType extends TypeToken<BaseResponse> {

    final BaseResponseParser2 parent;

    BaseResponseParserType(BaseResponseParser2 parent) {
        this.parent = parent;
    }
}
