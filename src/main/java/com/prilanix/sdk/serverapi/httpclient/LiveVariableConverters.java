/*
 * Holds a LoganSquare type converter that maps a campaign's live variables between one JSON object
 * and a List of NamedValue. parse walks the object token by token: it reads each key, then either
 * collects an array's items as strings or reads one scalar as a string. serialize writes the same
 * shape back. The two sides meet only through that JSON shape, so any value that is neither a List
 * nor null is written as its toString text.
 */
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
     * A campaign's live variables as one JSON object, each key a variable name and each value a
     * string or an array of strings: {"color": "red", "sizes": ["S", "M"]}. Each becomes a
     * NamedValue holding a String or a List of Strings. A null list is not written.
     */
    public static class ServerLiveVariablesConverter implements TypeConverter<List<NamedValue>> {

        @Override
        public List<NamedValue> parse(JsonParser jsonParser) throws IOException {
            // Anything other than an object, JSON null included, is skipped whole and gives null
            // rather than an empty list.
            if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                jsonParser.skipChildren();
                return null;
            }
            List<NamedValue> variables = new ArrayList<>();
            // Each pass starts on a FIELD_NAME token, and the nextToken below moves to that key's
            // value.
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String name = jsonParser.getCurrentName();
                if (jsonParser.nextToken() == JsonToken.START_ARRAY) {
                    List<String> values = new ArrayList<>();
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        // For a nested object or array inside the array, getValueAsString(null)
                        // gives null and skipChildren steps past it, so [{"x":1}, "b"] gives null
                        // then "b" and the loop stays aligned.
                        values.add(jsonParser.getValueAsString(null));
                        jsonParser.skipChildren();
                    }
                    variables.add(new NamedValue<>(name, values));
                } else {
                    // Numbers become their text, so 3 becomes "3"; a nested object becomes null
                    // and skipChildren moves past it so the next nextToken lands on a key.
                    variables.add(new NamedValue<>(name, jsonParser.getValueAsString(null)));
                    jsonParser.skipChildren();
                }
            }
            return variables;
        }

        @Override
        public void serialize(List<NamedValue> variables, String fieldName, boolean writeFieldNameForObject,
                              JsonGenerator jsonGenerator) throws IOException {
            // Returning before the field name is written leaves the key out of the enclosing
            // object entirely.
            if (variables == null) {
                return;
            }
            if (writeFieldNameForObject) {
                jsonGenerator.writeFieldName(fieldName);
            }
            jsonGenerator.writeStartObject();
            for (NamedValue variable : variables) {
                Object value = variable.getValue();
                if (value instanceof List) {
                    jsonGenerator.writeArrayFieldStart(variable.getName());
                    for (Object item : (List) value) {
                        jsonGenerator.writeString(item == null ? null : item.toString());
                    }
                    jsonGenerator.writeEndArray();
                } else if (value != null) {
                    // Null values are dropped, so a variable that was read from JSON null is
                    // absent when written back.
                    jsonGenerator.writeStringField(variable.getName(), value.toString());
                }
            }
            jsonGenerator.writeEndObject();
        }
    }
}
