/*
 * Maps ServerCampaign to and from JSON, including the fields it inherits from BaseResponse.
 * parseField handles the campaign's own keys, builds the two nested lists with the response-point
 * and variation-group mappers, lets the live-variable converter read MobileLiveVariables, and
 * hands every other key to the BaseResponse mapper. serialize writes the campaign's fields and
 * then has the parent mapper append its own fields inside the same object, so one flat JSON object
 * carries both levels.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.httpclient.LiveVariableConverters;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ServerCampaign$$JsonObjectMapper extends JsonMapper<ServerCampaign> {
  /**
   * The superclass's mapper is called without start and end markers, so its fields merge into this
   * object instead of nesting.
   */
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);

  protected static final LiveVariableConverters.ServerLiveVariablesConverter LIVE_VARIABLES_CONVERTER = new LiveVariableConverters.ServerLiveVariablesConverter();

  private static final JsonMapper<ServerResponsePoint> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ServerResponsePoint.class);

  private static final JsonMapper<ServerVariationGroup> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATIONGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(ServerVariationGroup.class);

  @Override
  public ServerCampaign parse(JsonParser jsonParser) throws IOException {
    ServerCampaign instance = new ServerCampaign();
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
  public void parseField(ServerCampaign instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("AsmtCounted".equals(fieldName)) {
      // getValueAsBoolean and getValueAsLong fall back to false and 0 for values they cannot
      // convert, and a missing key leaves the same defaults, so these cases cannot be told apart
      // from a real false or 0.
      instance.setAsmtCounted(jsonParser.getValueAsBoolean());
    } else if ("ID".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsLong());
    } else if ("MobileLiveVariables".equals(fieldName)) {
      instance.setMobileLiveVariables(((List<NamedValue>) LIVE_VARIABLES_CONVERTER.parse(jsonParser)));
    } else if ("Name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("ResponsePoints".equals(fieldName)) {
      // Only a JSON array builds a list: [] gives an empty list, while null or any other value
      // stores null, which serialize then leaves out.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ServerResponsePoint> list = new ArrayList<ServerResponsePoint>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each nextToken moves onto the next element. The element mapper reads up to its closing
          // brace and returns null for an element that is not an object, and that null is still
          // added.
          ServerResponsePoint item = COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINT__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setResponsePoints(list);
      } else {
        instance.setResponsePoints(null);
      }
    } else if ("Status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("VariationGroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ServerVariationGroup> list = new ArrayList<ServerVariationGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ServerVariationGroup item = COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATIONGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setVariationGroups(list);
      } else {
        instance.setVariationGroups(null);
      }
    } else {
      // Keys not handled above go to the BaseResponse mapper; parse skips whatever part of the
      // value it leaves unread.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ServerCampaign object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields are always written, so an unset campaign still emits AsmtCounted false and
    // ID 0.
    jsonGenerator.writeBooleanField("AsmtCounted", object.isAsmtCounted());
    jsonGenerator.writeNumberField("ID", object.getId());
    // The converter is given the key name and true, so it writes the key along with the value.
    LIVE_VARIABLES_CONVERTER.serialize(object.getMobileLiveVariables(), "MobileLiveVariables", true, jsonGenerator);
    if (object.getName() != null) {
      jsonGenerator.writeStringField("Name", object.getName());
    }
    List<ServerResponsePoint> lsitresponsePoints = object.getResponsePoints();
    if (lsitresponsePoints != null) {
      jsonGenerator.writeFieldName("ResponsePoints");
      jsonGenerator.writeStartArray();
      for (ServerResponsePoint responsePoints : lsitresponsePoints) {
        // Null elements are dropped, so a parsed list [null, {...}] serializes with one element.
        if (responsePoints != null) {
          COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINT__JSONOBJECTMAPPER.serialize(responsePoints, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("Status", object.getStatus());
    }
    List<ServerVariationGroup> lsitvariationGroups = object.getVariationGroups();
    if (lsitvariationGroups != null) {
      jsonGenerator.writeFieldName("VariationGroups");
      jsonGenerator.writeStartArray();
      for (ServerVariationGroup variationGroups : lsitvariationGroups) {
        if (variationGroups != null) {
          COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATIONGROUP__JSONOBJECTMAPPER.serialize(variationGroups, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // BaseResponse's fields come after the campaign's and before the closing brace.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
