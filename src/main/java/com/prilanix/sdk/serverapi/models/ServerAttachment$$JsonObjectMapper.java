/*
 * Reads and writes a ServerAttachment as a flat JSON object of five optional string fields. parse
 * walks the object key by key and hands each value to parseField; any value that is not an object
 * yields null. serialize writes only the non-null fields.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ServerAttachment$$JsonObjectMapper extends JsonMapper<ServerAttachment> {
  @Override
  public ServerAttachment parse(JsonParser jsonParser) throws IOException {
    ServerAttachment instance = new ServerAttachment();
    // A fresh parser has no current token yet, so it is advanced once; a parser already on the
    // object stays where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For an array, skipChildren consumes the whole value, so the caller's parser stays in step.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Leaves the parser at the end of a nested object or array that parseField did not read, so
      // the next nextToken lands on a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerAttachment instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ControllerClass".equals(fieldName)) {
      // getValueAsString turns a number or boolean into its text, and gives null for a JSON null,
      // object or array.
      instance.setControllerClass(jsonParser.getValueAsString(null));
    } else if ("ReuseIdentifier".equals(fieldName)) {
      instance.setReuseIdentifier(jsonParser.getValueAsString(null));
    } else if ("IndexPath".equals(fieldName)) {
      instance.setIndexPath(jsonParser.getValueAsString(null));
    } else if ("ObjectID".equals(fieldName)) {
      instance.setObjectId(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ServerAttachment object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, into an object the caller already has open.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getControllerClass() != null) {
      jsonGenerator.writeStringField("ControllerClass", object.getControllerClass());
    }
    if (object.getReuseIdentifier() != null) {
      jsonGenerator.writeStringField("ReuseIdentifier", object.getReuseIdentifier());
    }
    if (object.getIndexPath() != null) {
      jsonGenerator.writeStringField("IndexPath", object.getIndexPath());
    }
    if (object.getObjectId() != null) {
      jsonGenerator.writeStringField("ObjectID", object.getObjectId());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
