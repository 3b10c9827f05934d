/*
 * Converts ServerAttribute to and from a JSON object with the string keys Key, Type, Value and
 * State. parse moves a fresh parser onto the object, returns null when the value is not an object,
 * and otherwise passes each key's value to parseField; serialize writes only the non-null fields.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ServerAttribute$$JsonObjectMapper extends JsonMapper<ServerAttribute> {
  @Override
  public ServerAttribute parse(JsonParser jsonParser) throws IOException {
    ServerAttribute instance = new ServerAttribute();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a key; unknown keys go through parseField untouched, and the
    // skipChildren below then steps over their value, nested or not.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerAttribute instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Key".equals(fieldName)) {
      // A numeric or boolean value arrives as its text; a JSON null, object or array gives null.
      instance.setKey(jsonParser.getValueAsString(null));
    } else if ("State".equals(fieldName)) {
      instance.setState(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("Value".equals(fieldName)) {
      instance.setValue(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ServerAttribute object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false no braces are written, so the fields go into whatever object the
    // caller has open.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getKey() != null) {
      jsonGenerator.writeStringField("Key", object.getKey());
    }
    if (object.getState() != null) {
      jsonGenerator.writeStringField("State", object.getState());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    if (object.getValue() != null) {
      jsonGenerator.writeStringField("Value", object.getValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
