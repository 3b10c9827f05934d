/*
 * Reads and writes LoginResponse as JSON. parse walks the fields of one object, and parseField
 * keeps "token" as a string while passing every other field to the BaseResponse mapper. serialize
 * writes the token, when present, followed by the inherited fields in the same object.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

public final class LoginResponse$$JsonObjectMapper extends JsonMapper<LoginResponse> {
    private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);

    @Override
    public LoginResponse parse(JsonParser jsonParser) {
        try {
            LoginResponse instance = new LoginResponse();
            if (jsonParser.getCurrentToken() == null) {
                jsonParser.nextToken();
            }
            // A non-object value such as a JSON null is skipped and yields null, not an empty
            // response.
            if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                jsonParser.skipChildren();
                return null;
            }
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // Skips any nested value that parseField left unread, so the loop stays on field
                // names.
                jsonParser.skipChildren();
            }
            return instance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void parseField(LoginResponse instance, String fieldName, JsonParser jsonParser) {
        try {
            if ("token".equals(fieldName)) {
                // getValueAsString(null) gives the text of a scalar value, so a number arrives as
                // its digits. A JSON null, object or array gives null.
                instance.setToken(jsonParser.getValueAsString(null));
            } else {
                parentObjectMapper.parseField(instance, fieldName, jsonParser);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void serialize(LoginResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) {
        try {
            if (writeStartAndEnd) {
                jsonGenerator.writeStartObject();
            }
            // A null token is left out of the output entirely rather than written as JSON null.
            if (object.getToken() != null) {
                jsonGenerator.writeStringField("token", object.getToken());
            }
            parentObjectMapper.serialize(object, jsonGenerator, false);
            if (writeStartAndEnd) {
                jsonGenerator.writeEndObject();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                        throw (T)throwable;
                    }
}
