/*
 * Converts a ServerResourceBundle to and from JSON using Jackson's streaming parser and generator.
 * parse walks the keys of one JSON object and hands each value to parseField, which fills href and
 * last_modified and ignores any other key. serialize writes the same two keys back. Both
 * directions send the date through one shared static Iso8601DateConverter.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.io.IOException;

public final class ServerResourceBundle$$JsonObjectMapper extends JsonMapper<ServerResourceBundle> {

  protected static final Iso8601DateConverter ISO8601_DATE_CONVERTER = new Iso8601DateConverter();

  @Override
  public ServerResourceBundle parse(JsonParser jsonParser) throws IOException {
    ServerResourceBundle instance = new ServerResourceBundle();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one. This lets the method accept both a fresh parser and one already positioned on a nested
    // object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as a JSON null or an array, is skipped as a whole and
    // yields null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField ignored a key whose value is an object or array, this skips to the value's
      // closing token so the loop resumes at the next key; on scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ServerResourceBundle instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("last_modified".equals(fieldName)) {
      instance.setLastModified(ISO8601_DATE_CONVERTER.parse(jsonParser));
    } else if ("href".equals(fieldName)) {
      instance.setHref(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ServerResourceBundle object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The date is handed to the converter even when null, unlike href, which is written only when
    // non-null; the true flag is passed through to the converter.
    ISO8601_DATE_CONVERTER.serialize(object.getLastModified(), "last_modified", true, jsonGenerator);
    if (object.getHref() != null) {
      jsonGenerator.writeStringField("href", object.getHref());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
