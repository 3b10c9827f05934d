package com.prilanix.sdk.serverapi.httpclient;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.NamedValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveVariableConverters {

    /**
     * A campaign's live variables as one JSON object, each name holding a string or a list of
     * strings: {"color":"red","sizes":["S","M"]}.
     */
    public static class ServerLiveVariablesConverter implements TypeConverter<List<NamedValue>> {

        @Override
        public List<NamedValue> parse(JsonParser jsonParser) throws IOException {
            if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                jsonParser.skipChildren();
                return null;
            }
            List<NamedValue> values = new ArrayList<>();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String name = jsonParser.getCurrentName();
                JsonToken token = jsonParser.nextToken();
                if (token == JsonToken.START_ARRAY) {
                    List<String> list = new ArrayList<>();
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        list.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsString());
                    }
                    values.add(new NamedValue<>(name, list));
                } else if (token == JsonToken.START_OBJECT) {
                    jsonParser.skipChildren();
                } else {
                    values.add(new NamedValue<>(name, token == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsString()));
                }
            }
            return values;
        }

        @Override
        public void serialize(List<NamedValue> values, String fieldName, boolean writeFieldNameForObject,
                              JsonGenerator jsonGenerator) throws IOException {
            if (values == null) {
                return;
            }
            if (writeFieldNameForObject) {
                jsonGenerator.writeFieldName(fieldName);
            }
            jsonGenerator.writeStartObject();
            for (NamedValue value : values) {
                jsonGenerator.writeFieldName(value.getName());
                if (value.getValue() instanceof List) {
                    jsonGenerator.writeStartArray();
                    for (Object item : (List<?>) value.getValue()) {
                        jsonGenerator.writeString(item == null ? null : item.toString());
                    }
                    jsonGenerator.writeEndArray();
                } else {
                    jsonGenerator.writeString(value.getValue() == null ? null : value.getValue().toString());
                }
            }
            jsonGenerator.writeEndObject();
        }
    }
}
