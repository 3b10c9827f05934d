/*
 * Reads and writes ResponsePointData as a JSON object with capitalised keys, using a streaming
 * Jackson parser and generator. parse walks the object field by field and hands each value to
 * parseField, which ignores keys it does not know; serialize writes the same keys back. StartTime
 * goes through a Date converter that is looked up once from LoganSquare and kept in a static
 * field. Every failure is rethrown unchecked through sneakyThrow.
 */
package com.prilanix.sdk.db.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.util.Date;

public final class ResponsePointData$$JsonObjectMapper extends JsonMapper<ResponsePointData> {
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ResponsePointData parse(JsonParser jp)  {
    try {
      ResponsePointData object = new ResponsePointData();
      // A fresh parser has no current token yet, so it is advanced once before the START_OBJECT
      // check.
      if (jp.getCurrentToken() == null) {
        jp.nextToken();
      }
      if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
        // Any other value, such as an array or a scalar, is skipped whole and yields null rather
        // than an empty object.
        jp.skipChildren();
        return null;
      }
      while (jp.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jp.getCurrentName();
        jp.nextToken();
        parseField(object, fieldName, jp);
        // Skips any nested array or object that parseField did not consume, so the next nextToken
        // lands on the following field name.
        jp.skipChildren();
      }
      return object;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void parseField(ResponsePointData object, String fieldName, JsonParser jp)  {
    try {
      if ("CampaignId".equals(fieldName)) {
        object.setCampaignId(jp.getValueAsLong());
      } else if ("CapturedValueTotal".equals(fieldName)) {
        object.setCapturedValueTotal(jp.getValueAsDouble());
      } else if ("Hits".equals(fieldName)) {
        object.setHits(jp.getValueAsLong());
      } else if ("Id".equals(fieldName)) {
        object.setId(jp.getValueAsLong());
      } else if ("SdkId".equals(fieldName)) {
        // A JSON null gives null here, and getSdkId then falls back to the id as text.
        object.setSdkId(jp.getValueAsString(null));
      } else if ("StartTime".equals(fieldName)) {
        object.setStartTime(getDateTypeConverter().parse(jp));
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void serialize(ResponsePointData object, JsonGenerator jgen, boolean writeStartAndEnd)  {
    try {
      if (writeStartAndEnd) {
        jgen.writeStartObject();
      }
      jgen.writeNumberField("CampaignId", object.getCampaignId());
      jgen.writeNumberField("CapturedValueTotal", object.getCapturedValueTotal());
      jgen.writeNumberField("Hits", object.getHits());
      jgen.writeNumberField("Id", object.getId());
      // getSdkId falls back to the id as text instead of returning null, so with this model SdkId
      // is written on every call.
      if (object.getSdkId() != null) {
        jgen.writeStringField("SdkId", object.getSdkId());
      }
      if (object.getStartTime() != null) {
        getDateTypeConverter().serialize(object.getStartTime(), "StartTime", true, jgen);
      }
      if (writeStartAndEnd) {
        jgen.writeEndObject();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private final static TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged; the
    // RuntimeException return type only lets callers write throw so the compiler treats the branch
    // as ended.
    throw (T) thrown;
  }
}
