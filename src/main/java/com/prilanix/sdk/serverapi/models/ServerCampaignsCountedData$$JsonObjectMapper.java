/*
 * Maps the pair CampaignID and Counted to and from a flat JSON object. parse returns null unless
 * the value is an object and ignores any other key; serialize always writes both numbers, Counted
 * first.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ServerCampaignsCountedData$$JsonObjectMapper extends JsonMapper<ServerCampaignsCountedData> {
  @Override
  public ServerCampaignsCountedData parse(JsonParser jsonParser) throws IOException {
    ServerCampaignsCountedData instance = new ServerCampaignsCountedData();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerCampaignsCountedData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Counted".equals(fieldName)) {
      // getValueAsInt gives 0 for null or for text that is not a number, and a missing key also
      // leaves 0, so all of these read the same as an uncounted campaign.
      instance.setCounted(jsonParser.getValueAsInt());
    } else if ("CampaignID".equals(fieldName)) {
      // Read as a long, so ids beyond int range are kept.
      instance.setCampaignId(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(ServerCampaignsCountedData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("Counted", object.getCounted());
    jsonGenerator.writeNumberField("CampaignID", object.getCampaignId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
