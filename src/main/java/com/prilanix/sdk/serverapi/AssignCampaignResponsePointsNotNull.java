/*
 * Checks whether a parsed BaseResponse exists at all. call forwards to isPresent, so both entry
 * points give the same answer for the same argument.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import rx.functions.Func1;

/**
 * Filter predicate that drops null parsed responses, so later steps never receive null.
 */
class AssignCampaignResponsePointsNotNull implements Func1<BaseResponse, Boolean> {
            final ServerApiClient2 client;

            AssignCampaignResponsePointsNotNull(ServerApiClient2 client) {
                this.client = client;
            }

            @Override
            public Boolean call(BaseResponse baseResponse) {
                return isPresent(baseResponse);
            }

            /**
             * Any non-null object passes whatever its fields hold; only a null reference yields
             * false.
             */
            public Boolean isPresent(BaseResponse baseResponse) {
                return baseResponse != null;
            }
        }
