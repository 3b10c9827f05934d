/*
 * Converts a ServerResponsePoint to and from JSON, including the fields it inherits from
 * BaseResponse. parse loops over an object's keys and passes each one to parseField. parseField
 * handles this class's own keys and delegates every other key to the BaseResponse mapper.
 * serialize writes the own fields first and then asks the parent mapper to append its fields into
 * the same object. The nested Attachment object is read and written by the ServerAttachment
 * mapper.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.io.IOException;

public final class ServerResponsePoint$$JsonObjectMapper extends JsonMapper<ServerResponsePoint> {

  /**
   * Looked up once from LoganSquare. It is used both to fill inherited fields during parsing and
   * to write them during serialization.
   */
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
  private static final JsonMapper<ServerAttachment> SERVER_ATTACHMENT_MAPPER = LoganSquare.mapperFor(ServerAttachment.class);

  @Override
  public ServerResponsePoint parse(JsonParser jsonParser) throws IOException {
    ServerResponsePoint instance = new ServerResponsePoint();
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
      // Skips the rest of an object or array value left unread by parseField, so the next
      // nextToken lands on a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerResponsePoint instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Attachment".equals(fieldName)) {
      // The attachment mapper's parse returns null for a non-object value such as a JSON null, so
      // the attachment can become null here.
      instance.setAttachment(SERVER_ATTACHMENT_MAPPER.parse(jsonParser));
    } else if ("ID".equals(fieldName)) {
      // id is a primitive long, so a JSON null or a non-numeric value becomes Jackson's default of
      // 0 instead of null.
      instance.setId(jsonParser.getValueAsLong());
    } else if ("Name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("SDKIdentifier".equals(fieldName)) {
      instance.setSdkIdentifier(jsonParser.getValueAsString(null));
    } else if ("Status".equals(fieldName)) {
      instance.setStatus(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else {
      // Keys not handled above go to the BaseResponse mapper, so fields declared on the parent are
      // filled in on this same instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ServerResponsePoint object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAttachment() != null) {
      jsonGenerator.writeFieldName("Attachment");
      SERVER_ATTACHMENT_MAPPER.serialize(object.getAttachment(), jsonGenerator, true);
    }
    // ID is always written, even as 0 when it was never set, because a primitive cannot be null.
    jsonGenerator.writeNumberField("ID", object.getId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("Name", object.getName());
    }
    if (object.getSdkIdentifier() != null) {
      jsonGenerator.writeStringField("SDKIdentifier", object.getSdkIdentifier());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("Status", object.getStatus());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    // Passing false makes the parent write only its fields, inside the object opened above. It
    // must run before writeEndObject so those fields are not placed outside the object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
