/*
 * Reads and writes SessionScreen as a JSON object holding an optional ScreenId string and an
 * optional LastViewed date, with the date going through LoganSquare's Date converter. parse
 * returns null for any non-object value and skips unknown keys along with their contents.
 * serialize leaves out null fields, and with writeStartAndEnd false it writes only the fields into
 * an object the caller has opened.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class SessionScreen$$JsonObjectMapper extends JsonMapper<SessionScreen> {
  

  @Override
  public SessionScreen parse(JsonParser jsonParser) throws IOException {
    SessionScreen instance = new SessionScreen();
    // Advances only on a fresh parser; when nested inside the SessionCampaign mapper, the parser
    // already sits on this value's first token.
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
  public void parseField(SessionScreen instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("LastViewed".equals(fieldName)) {
      instance.setLastViewed(getDateTypeConverter().parse(jsonParser));
    } else if ("ScreenId".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null, objects and arrays, and the parse loop
      // then skips any container.
      instance.setScreenId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SessionScreen object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLastViewed() != null) {
      getDateTypeConverter().serialize(object.getLastViewed(), "LastViewed", true, jsonGenerator);
    }
    if (object.getScreenId() != null) {
      jsonGenerator.writeStringField("ScreenId", object.getScreenId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static TypeConverter<Date> dateTypeConverter;

  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
        dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
