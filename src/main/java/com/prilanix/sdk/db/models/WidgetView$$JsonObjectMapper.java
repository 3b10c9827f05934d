/*
 * Converts WidgetView objects to and from JSON through Jackson's streaming parser and generator,
 * as a LoganSquare JsonMapper. parse walks one JSON object and passes each field to parseField,
 * which sets the matching property by its capitalised key and hands each element of the
 * "Attributes" array to the WidgetAttribute mapper. serialize writes the same keys back and leaves
 * out object-typed fields that are null.
 */
package com.prilanix.sdk.db.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class WidgetView$$JsonObjectMapper extends JsonMapper<WidgetView> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call for the
   * nested attribute elements.
   */
  private static final JsonMapper<WidgetAttribute> COM_PRILANIX_SDK_DB_MODELS_WIDGETATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(WidgetAttribute.class);

  @Override
  public WidgetView parse(JsonParser jsonParser) throws IOException {
    WidgetView instance = new WidgetView();
    // A parser that has not yet been advanced has no current token, so it steps to the first one
    // before the type check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input other than an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of an empty WidgetView.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unknown fields whose value is an object or array are left by parseField on their start
      // token; skipping here moves past them so the next nextToken lands on a field name. For
      // scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(WidgetView instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Attributes".equals(fieldName)) {
      // A JSON null or any other non-array value sets attributes to null instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<WidgetAttribute> collection1 = new ArrayList<WidgetAttribute>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_PRILANIX_SDK_DB_MODELS_WIDGETATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setAttributes(collection1);
      } else {
        instance.setAttributes(null);
      }
    } else if ("CampaignId".equals(fieldName)) {
      // A JSON null or non-numeric value here becomes Jackson's default of 0, because the field is
      // a primitive long.
      instance.setCampaignId(jsonParser.getValueAsLong());
    } else if ("Id".equals(fieldName)) {
      // Id is a nullable Long, so an explicit JSON null stays null instead of turning into 0.
      instance.setId(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong());
    } else if ("ObjectId".equals(fieldName)) {
      instance.setObjectId(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("VariationGroupId".equals(fieldName)) {
      instance.setVariationGroupId(jsonParser.getValueAsLong());
    } else if ("VariationId".equals(fieldName)) {
      instance.setVariationId(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(WidgetView object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // WidgetView.getAttributes may query the database for stored attributes when the list is null
    // and the id is set, so serializing can trigger a read.
    List<WidgetAttribute> lslocalAttributes = object.getAttributes();
    if (lslocalAttributes != null) {
      jsonGenerator.writeFieldName("Attributes");
      jsonGenerator.writeStartArray();

      for (WidgetAttribute lslocalAttributes_element : lslocalAttributes) {
        // Null elements are dropped, so a list of 3 with one null writes an array of 2.
        if (lslocalAttributes_element != null) {
          COM_PRILANIX_SDK_DB_MODELS_WIDGETATTRIBUTE__JSONOBJECTMAPPER.serialize(lslocalAttributes_element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    
    // Primitive fields are always written, even when 0; only the nullable fields above and below
    // are omitted.
    jsonGenerator.writeNumberField("CampaignId", object.getCampaignId());
    if (object.getId() != null) {
      jsonGenerator.writeNumberField("Id", object.getId());
    }
    if (object.getObjectId() != null) {
      jsonGenerator.writeStringField("ObjectId", object.getObjectId());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("Type", object.getType());
    }
    
    jsonGenerator.writeNumberField("VariationGroupId", object.getVariationGroupId());
    
    jsonGenerator.writeNumberField("VariationId", object.getVariationId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
