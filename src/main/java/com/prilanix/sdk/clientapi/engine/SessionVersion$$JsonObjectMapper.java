/*
 * Reads and writes SessionVersion as a JSON object with a numeric Id, a boolean Control, an
 * optional SdkId string and an optional array of variation group SDK identifiers. parse uses the
 * same loop as the other session mappers, returning null for non-objects and skipping unknown
 * keys. serialize always writes Id and Control and leaves out null fields.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SessionVersion$$JsonObjectMapper extends JsonMapper<SessionVersion> {
  

  @Override
  public SessionVersion parse(JsonParser jsonParser) throws IOException {
    SessionVersion instance = new SessionVersion();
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
  public void parseField(SessionVersion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Id".equals(fieldName)) {
      // getValueAsLong gives 0 for values it cannot read as a number, such as JSON null or a
      // string that does not parse.
      instance.setId(jsonParser.getValueAsLong());
    } else if ("Control".equals(fieldName)) {
      instance.setControl(jsonParser.getValueAsBoolean());
    } else if ("SdkId".equals(fieldName)) {
      instance.setSdkId(jsonParser.getValueAsString(null));
    } else if ("VariationGroupSDKIdentifiers".equals(fieldName)) {
      // The JSON key writes SDK in capitals while the setter does not; a non-array value sets the
      // list to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is read as text, so numbers come back as their text and a JSON null
          // element becomes a null entry.
          collection1.add(jsonParser.getValueAsString(null));
        }
        instance.setVariationGroupSdkIdentifiers(collection1);
      } else {
        instance.setVariationGroupSdkIdentifiers((List<String>) null);
      }
    }
  }

  @Override
  public void serialize(SessionVersion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("Id", object.getId());
    jsonGenerator.writeBooleanField("Control", object.isControl());
    if (object.getSdkId() != null) {
      jsonGenerator.writeStringField("SdkId", object.getSdkId());
    }
    List<String> list = object.getVariationGroupSdkIdentifiers();
    if (list != null) {
      jsonGenerator.writeFieldName("VariationGroupSDKIdentifiers");
      jsonGenerator.writeStartArray();
      for (String element : list) {
        // Null entries are dropped, so a parsed list that holds nulls is written back shorter.
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
