/*
 * Reads and writes the "_embedded" object of a response-point response as a NestedResponsePoints.
 * Only the "responsepoints" key is recognised. parseField ignores other keys, and parse's
 * skipChildren call moves past their values. An array value becomes a new ArrayList, filled
 * element by element through the ServerResponsePoint mapper. serialize writes that list back as an
 * array and skips null entries.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EditableResponsePoints$NestedResponsePoints$$JsonObjectMapper extends JsonMapper<EditableResponsePoints.NestedResponsePoints> {
  private static final JsonMapper<ServerResponsePoint> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ServerResponsePoint.class);

  @Override
  public EditableResponsePoints.NestedResponsePoints parse(JsonParser jsonParser) throws IOException {
    EditableResponsePoints.NestedResponsePoints instance = new EditableResponsePoints.NestedResponsePoints();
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
  public void parseField(EditableResponsePoints.NestedResponsePoints instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("responsepoints".equals(fieldName)) {
      // The array check tells a list apart from JSON null. {"responsepoints": null} sets the field
      // to null instead of an empty list, while [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ServerResponsePoint> list = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each nextToken moves to an element's first token. The element mapper must leave the
          // parser on that element's last token so that the loop ends at END_ARRAY.
          list.add(COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setResponsePoints(list);
      } else {
        instance.setResponsePoints(null);
      }
    }
  }

  @Override
  public void serialize(EditableResponsePoints.NestedResponsePoints object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ServerResponsePoint> list = object.getResponsePoints();
    // A null list writes no key, so parsing the output back also gives null. An empty list
    // round-trips as an empty array.
    if (list != null) {
      jsonGenerator.writeFieldName("responsepoints");
      jsonGenerator.writeStartArray();
      for (ServerResponsePoint point : list) {
        if (point != null) {
          COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINT__JSONOBJECTMAPPER.serialize(point, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
