/*
 * Converts BaseResponse to and from JSON, covering the errors object and the Message string
 * inherited by the response types shown here. parse walks a top-level object field by field
 * through parseField. The subclass mappers also call parseField and serialize directly for these
 * inherited keys, passing false so that no extra object braces are written.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseResponse$$JsonObjectMapper extends JsonMapper<BaseResponse> {
    private static final JsonMapper<BaseResponse.Error> ERROR_MAPPER = LoganSquare.mapperFor(BaseResponse.Error.class);

    @Override
    public BaseResponse parse(JsonParser jsonParser) throws IOException {
        BaseResponse instance = new BaseResponse();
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
    public void parseField(BaseResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("errors".equals(fieldName)) {
            // The errors value is parsed as a nested object; when that value is not an object, the
            // Error mapper returns null and null is stored.
            instance.setError(ERROR_MAPPER.parse(jsonParser));
        } else if ("Message".equals(fieldName)) {
            // Keys are case-sensitive, so this one is Message, unlike the lowercase message key
            // inside errors.
            instance.setMessage(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(BaseResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getError() != null) {
            jsonGenerator.writeFieldName("errors");
            // Passing true makes the Error mapper write its own braces after the field name, which
            // forms a nested object.
            ERROR_MAPPER.serialize(object.getError(), jsonGenerator, true);
        }
        if (object.getMessage() != null) {
            jsonGenerator.writeStringField("Message", object.getMessage());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
