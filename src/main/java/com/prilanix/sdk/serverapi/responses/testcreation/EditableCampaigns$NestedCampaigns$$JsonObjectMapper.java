/*
 * Converts the inner "_embedded" object of the campaigns response to and from a NestedCampaigns,
 * which holds a list of ServerCampaign. parse loops over the object's keys and passes each one to
 * parseField. parseField reads only "campaigns" and leaves other keys to the loop's skipChildren
 * call. serialize writes "campaigns" as an array, sending each element through the ServerCampaign
 * mapper, and writes nothing for a null list.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.ServerCampaign;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EditableCampaigns$NestedCampaigns$$JsonObjectMapper extends JsonMapper<EditableCampaigns.NestedCampaigns> {
  private static final JsonMapper<ServerCampaign> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERCAMPAIGN__JSONOBJECTMAPPER = LoganSquare.mapperFor(ServerCampaign.class);

  @Override
  public EditableCampaigns.NestedCampaigns parse(JsonParser jsonParser) throws IOException {
    EditableCampaigns.NestedCampaigns instance = new EditableCampaigns.NestedCampaigns();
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
  public void parseField(EditableCampaigns.NestedCampaigns instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("campaigns".equals(fieldName)) {
      // Any non-array value, such as null or a number, sets the list to null. If the value is an
      // object, parse then skips it.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ServerCampaign> list = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Runs with the parser on each element's first token. Whatever the element mapper
          // returns is added, so the list holds one entry per array element, e.g. three entries
          // for an array of three objects.
          list.add(COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERCAMPAIGN__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setCampaigns(list);
      } else {
        instance.setCampaigns(null);
      }
    }
  }

  @Override
  public void serialize(EditableCampaigns.NestedCampaigns object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ServerCampaign> list = object.getCampaigns();
    // A null list leaves out the key entirely, while an empty list is written as "campaigns": [].
    if (list != null) {
      jsonGenerator.writeFieldName("campaigns");
      jsonGenerator.writeStartArray();
      for (ServerCampaign campaign : list) {
        // Null elements are dropped on output, so a list [a, null, b] is written as a two-element
        // array.
        if (campaign != null) {
          COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERCAMPAIGN__JSONOBJECTMAPPER.serialize(campaign, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
