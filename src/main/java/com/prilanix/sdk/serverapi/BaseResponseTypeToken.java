/*
 * A type token for BaseResponse that also carries an AssignCampaignResponsePointsParseBody
 * instance, which is passed in at construction and kept in a final field.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.http.TypeToken;

class BaseResponseTypeToken extends TypeToken<BaseResponse> {
            final AssignCampaignResponsePointsParseBody AssignCampaignResponsePointsParseBody;

            BaseResponseTypeToken(AssignCampaignResponsePointsParseBody AssignCampaignResponsePointsParseBody) {
                this.AssignCampaignResponsePointsParseBody = AssignCampaignResponsePointsParseBody;
            }
        }
