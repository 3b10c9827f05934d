/*
 * Maps the inner "_embedded" object of a variation group response to a NestedVariationGroups and
 * back. parse drives the key loop and hands each key to parseField, which acts only on
 * "variationgroups". serialize mirrors that by writing only that one key. The ServerVariationGroup
 * mapper handles each list element in both directions.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EditableVariationGroups$NestedVariationGroups$$JsonObjectMapper extends JsonMapper<EditableVariationGroups.NestedVariationGroups> {
  private static final JsonMapper<ServerVariationGroup> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATIONGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(ServerVariationGroup.class);

  @Override
  public EditableVariationGroups.NestedVariationGroups parse(JsonParser jsonParser) throws IOException {
    EditableVariationGroups.NestedVariationGroups instance = new EditableVariationGroups.NestedVariationGroups();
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
  public void parseField(EditableVariationGroups.NestedVariationGroups instance, String fieldName, JsonParser jsonParser) throws IOException {
    // There is no else branch, so any other key is left untouched and then skipped by parse, which
    // means unknown keys are ignored.
    if ("variationgroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        // A fresh list is built on every read; if the key appears twice, the later value replaces
        // the earlier one.
        ArrayList<ServerVariationGroup> list = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATIONGROUP__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setVariationGroups(list);
      } else {
        // A non-array value, including null, resets the field to null.
        instance.setVariationGroups(null);
      }
    }
  }

  @Override
  public void serialize(EditableVariationGroups.NestedVariationGroups object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ServerVariationGroup> list = object.getVariationGroups();
    if (list != null) {
      jsonGenerator.writeFieldName("variationgroups");
      jsonGenerator.writeStartArray();
      for (ServerVariationGroup group : list) {
        // Null entries are left out, so the written array can be shorter than the list. For
        // example, a list of size 3 that holds one null is written as 2 items.
        if (group != null) {
          COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATIONGROUP__JSONOBJECTMAPPER.serialize(group, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Closes the object only when this call opened it, which keeps the start and end writes
    // paired.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
