/*
 * Type token capturing BaseResponse as its generic type, keeping a reference to the
 * DeleteVariationGroupParseBody passed in.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.http.TypeToken;

class BaseResponseType extends TypeToken<BaseResponse> {
    final DeleteVariationGroupParseBody parent;
    BaseResponseType(DeleteVariationGroupParseBody parent) {
        this.parent = parent;
    }
};
