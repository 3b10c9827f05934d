/*
 * Maps NewResponsePoint to and from JSON with LoganSquare's streaming API. It reads and writes the
 * Name, Status and Type strings and hands the Attachment object to the ServerAttachment mapper.
 * parse steps to the object start, sends each key to parseField and skips values left unread.
 * serialize writes only fields that are not null.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.ServerAttachment;

import java.io.IOException;

public final class NewResponsePoint$$JsonObjectMapper extends JsonMapper<NewResponsePoint> {
  /**
   * Fetched once when the class is initialised and shared by every parse and serialize call.
   */
  private static final JsonMapper<ServerAttachment> SERVER_ATTACHMENT__MAPPER = LoganSquare.mapperFor(ServerAttachment.class);

  @Override
  public NewResponsePoint parse(JsonParser jsonParser) throws IOException {
    NewResponsePoint instance = new NewResponsePoint();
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
  public void parseField(NewResponsePoint instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("Status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("Attachment".equals(fieldName)) {
      // The attachment mapper starts from the current token, which is the value's first token; the
      // skipChildren in parse then covers any part of the value it leaves unread.
      instance.setAttachment(SERVER_ATTACHMENT__MAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(NewResponsePoint object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("Name", object.getName());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("Status", object.getStatus());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    if (object.getAttachment() != null) {
      jsonGenerator.writeFieldName("Attachment");
      // Passing true makes the nested mapper open and close the attachment's own object after the
      // field name.
      SERVER_ATTACHMENT__MAPPER.serialize(object.getAttachment(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
