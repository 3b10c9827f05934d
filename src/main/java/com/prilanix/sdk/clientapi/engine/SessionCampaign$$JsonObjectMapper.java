/*
 * Reads and writes SessionCampaign as a JSON object on a Jackson stream for LoganSquare. parse
 * checks for an opening brace, then loops over the fields, handing each to parseField and skipping
 * whatever that left unread. Nested response point data and screens go through the mappers for
 * those types, and dates go through LoganSquare's shared Date converter. serialize writes the same
 * keys but leaves out null reference fields.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionCampaign$$JsonObjectMapper extends JsonMapper<SessionCampaign> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call of this
   * mapper.
   */
  private static final JsonMapper<com.prilanix.sdk.db.models.ResponsePointData> responsePointDataMapper = LoganSquare.mapperFor(com.prilanix.sdk.db.models.ResponsePointData.class);
  private static final JsonMapper<com.prilanix.sdk.clientapi.engine.SessionScreen> sessionScreenMapper = LoganSquare.mapperFor(com.prilanix.sdk.clientapi.engine.SessionScreen.class);
  

  @Override
  public SessionCampaign parse(JsonParser jsonParser) throws IOException {
    SessionCampaign instance = new SessionCampaign();
    // A fresh parser has no current token, so it advances onto the first one; a parser that is
    // already positioned, as when an enclosing mapper calls this, is used where it stands.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, JSON null included, is skipped whole and gives null instead
    // of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value, so parseField sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of a value parseField ignored, such as an unknown key holding an object or
      // array; after a consumed container the parser sits on its end token and this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SessionCampaign instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys fall through every branch and are ignored.
    if ("Counted".equals(fieldName)) {
      instance.setCounted(jsonParser.getValueAsBoolean());
    } else if ("Id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsLong());
    } else if ("LastViewed".equals(fieldName)) {
      instance.setLastViewed(getDateTypeConverter().parse(jsonParser));
    } else if ("Name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("ResponsePointData".equals(fieldName)) {
      // Any non-array value, JSON null included, sets the list to null; each element is handed to
      // the ResponsePointData mapper while the parser sits on that element's first token.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<com.prilanix.sdk.db.models.ResponsePointData> collection1 = new ArrayList<com.prilanix.sdk.db.models.ResponsePointData>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(responsePointDataMapper.parse(jsonParser));
        }
        instance.setResponsePointData(collection1);
      } else {
        instance.setResponsePointData((List<com.prilanix.sdk.db.models.ResponsePointData>) null);
      }
    } else if ("Screens".equals(fieldName)) {
      // A non-object value sets the map to null instead of an empty map.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, com.prilanix.sdk.clientapi.engine.SessionScreen> map = new HashMap<String, com.prilanix.sdk.clientapi.engine.SessionScreen>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // On a FIELD_NAME token, getText gives the key itself.
          String key = jsonParser.getText();
          com.prilanix.sdk.clientapi.engine.SessionScreen value = null;
          jsonParser.nextToken();
          // JSON null values are kept as null map entries rather than parsed.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            value = null;
          } else {
            value = sessionScreenMapper.parse(jsonParser);
          }
          map.put(key, value);
        }
        instance.setScreens(map);
      } else {
        instance.setScreens((Map<String, com.prilanix.sdk.clientapi.engine.SessionScreen>) null);
      }
    } else if ("StartTime".equals(fieldName)) {
      instance.setStartTime(getDateTypeConverter().parse(jsonParser));
    }
  }

  @Override
  public void serialize(SessionCampaign object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False when an enclosing writer has already opened the object that these fields go into.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitives are always written, while reference fields are written only when non-null, so
    // parsing the output leaves those at the instance's defaults.
    jsonGenerator.writeBooleanField("Counted", object.isCounted());
    jsonGenerator.writeNumberField("Id", object.getId());
    if (object.getLastViewed() != null) {
      getDateTypeConverter().serialize(object.getLastViewed(), "LastViewed", true, jsonGenerator);
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("Name", object.getName());
    }
    List<com.prilanix.sdk.db.models.ResponsePointData> list = object.getResponsePointData();
    if (list != null) {
      jsonGenerator.writeFieldName("ResponsePointData");
      jsonGenerator.writeStartArray();
      for (com.prilanix.sdk.db.models.ResponsePointData element : list) {
        // Null list elements are dropped, so a list of a, null and b is written as two entries.
        if (element != null) {
          responsePointDataMapper.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    Map<String, com.prilanix.sdk.clientapi.engine.SessionScreen> map = object.getScreens();
    if (map != null) {
      jsonGenerator.writeFieldName("Screens");
      jsonGenerator.writeStartObject();
      for (java.util.Map.Entry<String, com.prilanix.sdk.clientapi.engine.SessionScreen> entry : map.entrySet()) {
        // Unlike null list elements, null map values are kept and written as JSON null.
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          sessionScreenMapper.serialize(entry.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (object.getStartTime() != null) {
      getDateTypeConverter().serialize(object.getStartTime(), "StartTime", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetched on first use by the first date field, then reused.
   */
  private static TypeConverter<Date> dateTypeConverter;

  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
        dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
