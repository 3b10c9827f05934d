/*
 * Reads and writes an EditableCampaigns response as a JSON object. The "_embedded" key goes to the
 * NestedCampaigns mapper, and every other key goes to the BaseResponse mapper. parse walks the
 * object's keys one at a time and calls parseField for each. serialize writes "_embedded" first,
 * then lets the parent mapper add its fields to the same open object.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.io.IOException;

public final class EditableCampaigns$$JsonObjectMapper extends JsonMapper<EditableCampaigns> {
  private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
  private static final JsonMapper<EditableCampaigns.NestedCampaigns> COM_PRILANIX_SDK_SERVERAPI_RESPONSES_TESTCREATION_EDITABLECAMPAIGNS_NESTEDCAMPAIGNS__JSONOBJECTMAPPER = LoganSquare.mapperFor(EditableCampaigns.NestedCampaigns.class);

  @Override
  public EditableCampaigns parse(JsonParser jsonParser) throws IOException {
    EditableCampaigns instance = new EditableCampaigns();
    // A parser that has not been advanced yet has no current token, so it takes one step to reach
    // the object's opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null, yields null after the value is skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value that parseField left unread. After a value that was fully read, the
      // parser already sits on its closing token and this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EditableCampaigns instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("_embedded".equals(fieldName)) {
      instance.setEmbeddedCampaigns(COM_PRILANIX_SDK_SERVERAPI_RESPONSES_TESTCREATION_EDITABLECAMPAIGNS_NESTEDCAMPAIGNS__JSONOBJECTMAPPER.parse(jsonParser));
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(EditableCampaigns object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getEmbeddedCampaigns() != null) {
      jsonGenerator.writeFieldName("_embedded");
      COM_PRILANIX_SDK_SERVERAPI_RESPONSES_TESTCREATION_EDITABLECAMPAIGNS_NESTEDCAMPAIGNS__JSONOBJECTMAPPER.serialize(object.getEmbeddedCampaigns(), jsonGenerator, true);
    }

    // Passing false makes the parent mapper write its fields into this object instead of opening a
    // new one, so they follow "_embedded" in the output.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
