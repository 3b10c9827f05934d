/*
 * Converts WidgetAttribute objects to and from JSON objects using a streaming Jackson parser and
 * generator. parse walks the fields of one object and passes each name, with the parser positioned
 * on its value, to parseField, which sets the matching property. serialize writes the properties
 * back under the same names.
 */
package com.prilanix.sdk.db.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class that provides mapping for {@link WidgetAttribute}.
 */
public final class WidgetAttribute$$JsonObjectMapper extends JsonMapper<WidgetAttribute> {
  @Override
  public WidgetAttribute parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token checks, but it is dropped and null is returned when
    // the input is not an object.
    WidgetAttribute instance = new WidgetAttribute();
    // A fresh parser has no current token yet, so it is moved onto the first one; a parser already
    // positioned inside a larger document is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any other value, such as an array or a number, is skipped whole so the parser stays
      // aligned for the caller.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After the value is handled this skips a nested object or array, including one under an
      // unrecognised name, so the next nextToken call lands on a field name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(WidgetAttribute instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names are matched exactly and case-sensitively, and an unknown name sets nothing. For the
    // long fields, a value Jackson can't convert yields 0; getValueAsString(null) yields null for
    // a JSON null.
    if ("CampaignId".equals(fieldName)) {
      instance.setCampaignId(jsonParser.getValueAsLong());
    } else if ("Id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsLong());
    } else if ("Key".equals(fieldName)) {
      instance.setKey(jsonParser.getValueAsString(null));
    } else if ("State".equals(fieldName)) {
      instance.setState(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("Value".equals(fieldName)) {
      instance.setValue(jsonParser.getValueAsString(null));
    } else if ("VariationGroupId".equals(fieldName)) {
      instance.setVariationGroupId(jsonParser.getValueAsLong());
    } else if ("VariationId".equals(fieldName)) {
      instance.setVariationId(jsonParser.getValueAsLong());
    } else if ("WidgetViewId".equals(fieldName)) {
      instance.setWidgetViewId(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(WidgetAttribute object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the fields, so the caller can place them inside an object it
    // opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The long properties are always written, while each string property is left out when null.
    // Parsing that output therefore never calls the string setter, and the field stays null.
    jsonGenerator.writeNumberField("CampaignId", object.getCampaignId());
    jsonGenerator.writeNumberField("Id", object.getId());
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
    jsonGenerator.writeNumberField("VariationGroupId", object.getVariationGroupId());
    jsonGenerator.writeNumberField("VariationId", object.getVariationId());
    jsonGenerator.writeNumberField("WidgetViewId", object.getWidgetViewId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
