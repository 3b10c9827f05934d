/*
 * Predicate over response body text: it returns false only for null and true for any other text,
 * including text of zero length.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class AssignCampaignResponsePointsIsSuccessful implements Func1<String, Boolean> {
            final ServerApiClient2 client;

            AssignCampaignResponsePointsIsSuccessful(ServerApiClient2 client) {
                this.client = client;
            }

            @Override
            public Boolean call(String text) {
                return isPresent(text);
            }

            public Boolean isPresent(String text) {
                return text != null;
            }
        }
