/*
 * Converts a ServerVariation, including its list of ServerView children, to and from JSON. parse
 * hands each key of an object to parseField. parseField reads the scalar fields directly and
 * builds the Views list by calling the ServerView mapper once per array element. serialize writes
 * only non-null fields and writes the list as a JSON array.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ServerVariation$$JsonObjectMapper extends JsonMapper<ServerVariation> {

  private static final JsonMapper<ServerView> SERVER_VIEW_MAPPER = LoganSquare.mapperFor(ServerView.class);

  @Override
  public ServerVariation parse(JsonParser jsonParser) throws IOException {
    ServerVariation instance = new ServerVariation();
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
      // Skips a nested value that parseField ignored, so the next iteration starts on a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerVariation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ControllerClassName".equals(fieldName)) {
      instance.setControllerClassName(jsonParser.getValueAsString(null));
    } else if ("ID".equals(fieldName)) {
      // ID is a boxed Long here, so a JSON null stays null instead of becoming 0.
      instance.setId(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("ReuseIdentifier".equals(fieldName)) {
      instance.setReuseIdentifier(jsonParser.getValueAsString(null));
    } else if ("SDKIdentifier".equals(fieldName)) {
      instance.setSdkIdentifier(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("Views".equals(fieldName)) {
      // Each loop step moves onto the next element, and the ServerView mapper's parse consumes
      // that whole element. A null element makes parse return null, which is still added to the
      // list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ServerView> collection = new ArrayList<ServerView>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(SERVER_VIEW_MAPPER.parse(jsonParser));
        }
        instance.setViews(collection);
      } else {
        // A Views value that is not an array, such as null or a scalar, leaves views null rather
        // than empty. An empty array gives an empty list.
        instance.setViews((List<ServerView>) null);
      }
    }
  }

  @Override
  public void serialize(ServerVariation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getControllerClassName() != null) {
      jsonGenerator.writeStringField("ControllerClassName", object.getControllerClassName());
    }
    if (object.getId() != null) {
      // ID is omitted entirely when null, unlike the primitive ids in the other mappers.
      jsonGenerator.writeNumberField("ID", object.getId().longValue());
    }
    if (object.getReuseIdentifier() != null) {
      jsonGenerator.writeStringField("ReuseIdentifier", object.getReuseIdentifier());
    }
    if (object.getSdkIdentifier() != null) {
      jsonGenerator.writeStringField("SDKIdentifier", object.getSdkIdentifier());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    // An empty list still writes "Views": [], while a null list omits the key.
    List<ServerView> list = object.getViews();
    if (list != null) {
      jsonGenerator.writeFieldName("Views");
      jsonGenerator.writeStartArray();

      for (ServerView element : list) {
        // Null entries are dropped when writing. A list of three views with one null therefore
        // serializes as a two-element array, and parsing that array back yields two entries.
        if (element != null) {
          SERVER_VIEW_MAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
