/*
 * Maps AssignedResponsePoints to and from JSON with Jackson's streaming API under LoganSquare.
 * parse moves to the object start, then for each key moves to its value, lets parseField read it
 * and skips any nested value left unread. Only the ResponsePoints key is read and every other key
 * is skipped. serialize writes the id list as a JSON number array.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AssignedResponsePoints$$JsonObjectMapper extends JsonMapper<AssignedResponsePoints> {
  @Override
  public AssignedResponsePoints parse(JsonParser jsonParser) throws IOException {
    AssignedResponsePoints instance = new AssignedResponsePoints();
    // At the top level the parser may not have been advanced yet; when nested, the caller has
    // already moved onto the value.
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
  public void parseField(AssignedResponsePoints instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ResponsePoints".equals(fieldName)) {
      // Any value that is not an array, JSON null included, sets the list to null, while [4, null,
      // 7] gives the list 4, null, 7.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Long> list = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Non-null items go through getValueAsLong, so the string "12" gives 12 and text that is
          // not a number gives 0.
          list.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong()));
        }
        instance.setResponsePoints(list);
      } else {
        instance.setResponsePoints(null);
      }
    }
  }

  @Override
  public void serialize(AssignedResponsePoints object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The caller passes false when it has already opened the enclosing object and wants only the
    // fields.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Long> ids = object.getResponsePoints();
    if (ids != null) {
      jsonGenerator.writeFieldName("ResponsePoints");
      jsonGenerator.writeStartArray();
      for (Long id : ids) {
        // Null ids are left out, so a list read from [4, null, 7] is written back as [4,7].
        if (id != null) {
          jsonGenerator.writeNumber(id);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
