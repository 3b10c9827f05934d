/*
 * Turns visit data JSON into ServerVisitData objects and back, using the Jackson streaming parser
 * and generator. parse checks that the value is an object, then passes each key, with the parser
 * on its value, to parseField. parseField sets the two boxed timestamps directly and builds the
 * two lists through the ServerCampaignsCountedData and ServerResponsePointData mappers. serialize
 * writes only the non-null fields, and there is no parent mapper, so unknown keys are ignored on
 * read.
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

public final class ServerVisitData$$JsonObjectMapper extends JsonMapper<ServerVisitData> {
    /**
     * Element mappers are looked up once and shared by every parse and serialize call.
     */
    private static final JsonMapper<com.prilanix.sdk.serverapi.models.ServerResponsePointData> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINTDATA__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.prilanix.sdk.serverapi.models.ServerResponsePointData.class);
    private static final JsonMapper<com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERCAMPAIGNSCOUNTEDDATA__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData.class);

    @Override
    public ServerVisitData parse(JsonParser jsonParser) throws IOException {
        ServerVisitData instance = new ServerVisitData();
        // Steps onto the first token only when the parser has not started yet. A call from an
        // enclosing array, already on this object's start, keeps its place.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A non-object value gives null. skipChildren steps past an array so the caller can
            // keep reading.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips a nested object or array left unread, such as the value of an ignored key.
            // Scalar values need no skipping.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ServerVisitData instance, String fieldName, JsonParser jsonParser) throws IOException {
        // The key "UserVisit_AsmtCounted" fills the campaignsCounted list. Any non-array value
        // sets that list to null.
        if ("UserVisit_AsmtCounted".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData> collection1 = new ArrayList<com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A null or non-object array entry parses to null and is still added, so the
                    // list keeps the array's length.
                    com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData item1 = COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERCAMPAIGNSCOUNTEDDATA__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.setCampaignsCounted(collection1);
            } else {
                instance.setCampaignsCounted((List<ServerCampaignsCountedData>)null);
            }
        } else if ("UserVisit_RecentRequestTime".equals(fieldName)) {
            // A JSON null stays a null Long. Any other value goes through getValueAsLong, so "17"
            // gives 17 and a non-numeric string gives 0.
            instance.setRecentRequestTime(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("Data".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.prilanix.sdk.serverapi.models.ServerResponsePointData> collection = new ArrayList<com.prilanix.sdk.serverapi.models.ServerResponsePointData>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    com.prilanix.sdk.serverapi.models.ServerResponsePointData item = COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINTDATA__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(item);
                }
                instance.setDataPoints(collection);
            } else {
                instance.setDataPoints((List<ServerResponsePointData>)null);
            }
        } else if ("UserVisit_StartTime".equals(fieldName)) {
            // Same null handling as the recent request time. Keys not matched above fall through
            // with no action.
            instance.setStartTime(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        }
    }

    @Override
    public void serialize(ServerVisitData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData> collection1 = object.getCampaignsCounted();
        if (collection1 != null) {
            jsonGenerator.writeFieldName("UserVisit_AsmtCounted");
            jsonGenerator.writeStartArray();
            for (com.prilanix.sdk.serverapi.models.ServerCampaignsCountedData item1 : collection1) {
                // Null entries are skipped, so a list holding one item and one null is written as
                // a one-element array.
                if (item1 != null) {
                    COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERCAMPAIGNSCOUNTEDDATA__JSONOBJECTMAPPER.serialize(item1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Null timestamps are left out entirely rather than written as JSON null.
        if (object.getRecentRequestTime() != null) {
            jsonGenerator.writeNumberField("UserVisit_RecentRequestTime", object.getRecentRequestTime().longValue());
        }
        List<com.prilanix.sdk.serverapi.models.ServerResponsePointData> collection2 = object.getDataPoints();
        if (collection2 != null) {
            jsonGenerator.writeFieldName("Data");
            jsonGenerator.writeStartArray();
            for (com.prilanix.sdk.serverapi.models.ServerResponsePointData item2 : collection2) {
                if (item2 != null) {
                    COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESPONSEPOINTDATA__JSONOBJECTMAPPER.serialize(item2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Only a non-null start time is written, with its unboxed value.
        if (object.getStartTime() != null) {
            jsonGenerator.writeNumberField("UserVisit_StartTime", object.getStartTime().longValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
