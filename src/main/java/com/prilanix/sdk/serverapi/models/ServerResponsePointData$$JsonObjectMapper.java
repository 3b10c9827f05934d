/*
 * Converts a ServerResponsePointData to and from JSON. parse reads one object key by key through
 * parseField. Nullable Value and AvgValue stay null when the JSON holds null, while Hits and
 * ResponsePointID are primitive longs. serialize omits the null doubles but always writes both
 * counters.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ServerResponsePointData$$JsonObjectMapper extends JsonMapper<ServerResponsePointData> {

  @Override
  public ServerResponsePointData parse(JsonParser jsonParser) throws IOException {
    ServerResponsePointData instance = new ServerResponsePointData();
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
      // Skips any nested value that parseField did not consume, keeping the loop aligned on keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerResponsePointData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("AvgValue".equals(fieldName)) {
      // A JSON null gives a null Double rather than 0.0, so a missing average stays distinct from
      // a real zero; the same check applies to Value below.
      instance.setAvgValue(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null);
    } else if ("Hits".equals(fieldName)) {
      // Primitive, so a null or non-numeric value reads as 0.
      instance.setHits(jsonParser.getValueAsLong());
    } else if ("ResponsePointID".equals(fieldName)) {
      instance.setResponsePointId(jsonParser.getValueAsLong());
    } else if ("Value".equals(fieldName)) {
      instance.setValue(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null);
    }
  }

  @Override
  public void serialize(ServerResponsePointData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // AvgValue and Value are left out when null, while Hits and ResponsePointID below are written
    // unconditionally.
    if (object.getAvgValue() != null) {
      jsonGenerator.writeNumberField("AvgValue", object.getAvgValue().doubleValue());
    }
    jsonGenerator.writeNumberField("Hits", object.getHits());
    jsonGenerator.writeNumberField("ResponsePointID", object.getResponsePointId());
    if (object.getValue() != null) {
      jsonGenerator.writeNumberField("Value", object.getValue().doubleValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
