package com.prilanix.sdk.serverapi.httpclient.impl;

import com.prilanix.sdk.serverapi.httpclient.config.OkHttpClientProvider;

/**
 * The OkHttp client CampaignApi names: the same client OkHttpClientProvider builds.
 */
public class SdkHttpClient extends OkHttpClientProvider {
}
