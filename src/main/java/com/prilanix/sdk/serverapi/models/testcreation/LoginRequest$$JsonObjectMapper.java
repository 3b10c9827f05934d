/*
 * Reads and writes LoginRequest as a JSON object with UserName and Password keys through
 * LoganSquare's streaming mapper. parse moves to the object start, passes each key to parseField
 * and skips whatever value parseField leaves unread, so unknown keys are ignored. serialize leaves
 * out null fields instead of writing JSON null.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginRequest$$JsonObjectMapper extends JsonMapper<LoginRequest> {
  @Override
  public LoginRequest parse(JsonParser jsonParser) throws IOException {
    LoginRequest instance = new LoginRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A body that is not an object gives null, not an empty request.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren jumps past a nested object or array so the next nextToken lands on a key;
      // after a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LoginRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("UserName".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null or a nested value, and the text of a
      // number.
      instance.setUserName(jsonParser.getValueAsString(null));
    } else if ("Password".equals(fieldName)) {
      instance.setPassword(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LoginRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getUserName() != null) {
      jsonGenerator.writeStringField("UserName", object.getUserName());
    }
    if (object.getPassword() != null) {
      jsonGenerator.writeStringField("Password", object.getPassword());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
