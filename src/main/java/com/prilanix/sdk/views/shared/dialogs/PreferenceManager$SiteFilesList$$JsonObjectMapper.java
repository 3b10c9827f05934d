/*
 * LoganSquare mapper that converts the recent-images wrapper to and from JSON shaped as
 * {"SiteFiles":[...]}, handing each element to the SiteFile mapper. parse walks the object's
 * fields and passes each value to parseField, which acts only on "SiteFiles". serialize writes
 * that field only when the list is not null.
 */
package com.prilanix.sdk.views.shared.dialogs;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PreferenceManager$SiteFilesList$$JsonObjectMapper extends JsonMapper<PreferenceManager.SiteFilesList> {
  private static final JsonMapper<SiteFile> COM_PRILANIX_SDK_CLIENTAPI_TESTCREATION_MODELS_SITEFILE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SiteFile.class);

  @Override
  public PreferenceManager.SiteFilesList parse(JsonParser jsonParser) throws IOException {
    PreferenceManager.SiteFilesList instance = new PreferenceManager.SiteFilesList();
    // A parser that has not been advanced yet has no current token, so step onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as an array, is skipped whole and yields null rather than
    // an empty wrapper.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any value parseField left unread, such as an unknown field holding an object, so the
      // loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PreferenceManager.SiteFilesList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("SiteFiles".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SiteFile> collection1 = new ArrayList<SiteFile>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_PRILANIX_SDK_CLIENTAPI_TESTCREATION_MODELS_SITEFILE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setSiteFiles(collection1);
      } else {
        // A value that is not an array, such as JSON null, sets the list to null instead of
        // failing.
        instance.setSiteFiles(null);
      }
    }
  }

  @Override
  public void serialize(PreferenceManager.SiteFilesList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SiteFile> lslocalvar = object.getSiteFiles();
    if (lslocalvar != null) {
      jsonGenerator.writeFieldName("SiteFiles");
      jsonGenerator.writeStartArray();

      for (SiteFile lslocalvarElement : lslocalvar) {
        // Null entries are dropped, so a list of three holding one null is written as a
        // two-element array.
        if (lslocalvarElement != null) {
          COM_PRILANIX_SDK_CLIENTAPI_TESTCREATION_MODELS_SITEFILE__JSONOBJECTMAPPER.serialize(lslocalvarElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
