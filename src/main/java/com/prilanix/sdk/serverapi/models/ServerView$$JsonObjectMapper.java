/*
 * Reads and writes ServerView JSON objects field by field with the Jackson streaming API, using
 * the ServerAttribute mapper for each element of the "Attributes" array. There is no parent mapper
 * to fall back on, so keys other than the four handled here are ignored on read. Any nested value
 * under such a key is skipped by the skipChildren call in parse.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ServerView$$JsonObjectMapper extends JsonMapper<ServerView> {
    private static final JsonMapper<com.prilanix.sdk.serverapi.models.ServerAttribute> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.prilanix.sdk.serverapi.models.ServerAttribute.class);

    @Override
    public ServerView parse(JsonParser jsonParser) throws IOException {
        ServerView instance = new ServerView();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Returns null for any value that is not an object, including a JSON null.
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
    public void parseField(ServerView instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("Attributes".equals(fieldName)) {
            // A non-array value, including null, leaves attributes null. An empty array gives an
            // empty list, and a null entry parses to a null item.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.prilanix.sdk.serverapi.models.ServerAttribute> collection1 = new ArrayList<com.prilanix.sdk.serverapi.models.ServerAttribute>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    com.prilanix.sdk.serverapi.models.ServerAttribute item1 = COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.setAttributes(collection1);
            } else {
                instance.setAttributes((List<ServerAttribute>)null);
            }
        } else if ("ID".equals(fieldName)) {
            // The VALUE_NULL check keeps a JSON null as a null Long instead of the 0 that
            // getValueAsLong would give. For example, "ID": 42 gives 42L and "ID": null gives
            // null.
            instance.setId(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("ObjectID".equals(fieldName)) {
            instance.setObjectId(jsonParser.getValueAsString(null));
        } else if ("Type".equals(fieldName)) {
            // Keys other than these four reach no branch and change nothing.
            instance.setType(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(ServerView object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<com.prilanix.sdk.serverapi.models.ServerAttribute> collection1 = object.getAttributes();
        if (collection1 != null) {
            jsonGenerator.writeFieldName("Attributes");
            jsonGenerator.writeStartArray();
            for (com.prilanix.sdk.serverapi.models.ServerAttribute item1 : collection1) {
                // Null attribute entries are dropped, so the written array can be shorter than the
                // list.
                if (item1 != null) {
                    COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERATTRIBUTE__JSONOBJECTMAPPER.serialize(item1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // A null id writes no "ID" key, so a view without an id reads back as null rather than 0.
        if (object.getId() != null) {
            jsonGenerator.writeNumberField("ID", object.getId().longValue());
        }
        if (object.getObjectId() != null) {
            jsonGenerator.writeStringField("ObjectID", object.getObjectId());
        }
        if (object.getType() != null) {
            jsonGenerator.writeStringField("Type", object.getType());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
