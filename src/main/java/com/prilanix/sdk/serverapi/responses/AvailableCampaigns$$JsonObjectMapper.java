/*
 * Converts AvailableCampaigns responses to and from JSON with the streaming Jackson API. parse
 * walks the top-level object and passes each field to parseField. parseField reads the Campaigns
 * array itself through the ServerCampaign mapper and forwards every other key to the BaseResponse
 * mapper, so Message and errors land on the same instance. serialize mirrors this: it writes the
 * array first, then lets the parent mapper add its fields to the same object without opening a
 * second one.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.ServerCampaign;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AvailableCampaigns$$JsonObjectMapper extends JsonMapper<AvailableCampaigns> {
    /**
     * This is the mapper for the superclass, looked up once from LoganSquare, and it handles the
     * inherited keys.
     */
    private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
    private static final JsonMapper<ServerCampaign> SERVER_CAMPAIGN_MAPPER = LoganSquare.mapperFor(ServerCampaign.class);

    @Override
    public AvailableCampaigns parse(JsonParser jsonParser) throws IOException {
        AvailableCampaigns instance = new AvailableCampaigns();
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
    public void parseField(AvailableCampaigns instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("Campaigns".equals(fieldName)) {
            // An array value builds a new list, while JSON null or any other value sets the list
            // to null instead of keeping an earlier one.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ServerCampaign> arrayList = new ArrayList<ServerCampaign>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Each nextToken places the parser on an element's first token, and the
                    // campaign mapper consumes that element before the loop checks for the closing
                    // bracket.
                    arrayList.add(SERVER_CAMPAIGN_MAPPER.parse(jsonParser));
                }
                instance.setCampaigns(arrayList);
            } else {
                instance.setCampaigns((List<ServerCampaign>) null);
            }
        } else {
            // Unknown keys also reach the parent mapper, which keeps errors and Message and
            // ignores the rest.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(AvailableCampaigns object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<ServerCampaign> lslist = object.getCampaigns();
        if (lslist != null) {
            jsonGenerator.writeFieldName("Campaigns");
            jsonGenerator.writeStartArray();
            for (ServerCampaign lsitem : lslist) {
                // Null entries are dropped on output, so a list [a, null] is written as a
                // one-element array.
                if (lsitem != null) {
                    SERVER_CAMPAIGN_MAPPER.serialize(lsitem, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Passing false tells the parent mapper not to open or close an object, so errors and
        // Message are written inside this one after Campaigns.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
