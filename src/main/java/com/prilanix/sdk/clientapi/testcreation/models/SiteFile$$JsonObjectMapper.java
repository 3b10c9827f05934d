/*
 * Reads and writes SiteFile as a JSON object with the fields Name, Url and UploadTime, the date
 * going through one ISO 8601 converter shared by all instances. parse walks one object field by
 * field, handing each value to parseField. serialize writes only the non-null strings and always
 * hands the date to the converter.
 */
package com.prilanix.sdk.clientapi.testcreation.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.io.IOException;

public final class SiteFile$$JsonObjectMapper extends JsonMapper<SiteFile> {
  protected static final Iso8601DateConverter ISO8601_DATE_CONVERTER = new Iso8601DateConverter();

  @Override
  public SiteFile parse(JsonParser jsonParser) throws IOException {
    SiteFile instance = new SiteFile();
    // Advances to the first token when the parser has not started yet, so parsing works both from
    // a fresh parser and from one already on the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and gives
    // null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the field's value before parseField reads it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of any value parseField did not consume, such as a nested object under an
      // unknown name. For scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SiteFile instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown field names are ignored. A JSON null for Name or Url yields null through the default
    // argument.
    if ("Name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("Url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    } else if ("UploadTime".equals(fieldName)) {
      instance.setUploadTime(ISO8601_DATE_CONVERTER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(SiteFile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("Name", object.getName());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("Url", object.getUrl());
    }
    // Unlike the strings, the date is handed to the converter even when it is null, so how a null
    // date is written is up to the converter. true is the converter's flag to write the field
    // name.
    ISO8601_DATE_CONVERTER.serialize(object.getUploadTime(), "UploadTime", true, jsonGenerator);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
