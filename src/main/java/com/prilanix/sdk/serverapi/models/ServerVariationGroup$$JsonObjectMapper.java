/*
 * Converts ServerVariationGroup objects to and from JSON objects through the Jackson streaming
 * parser and generator. parse walks an object's fields and hands each one to parseField, which
 * calls the matching setter and passes nested objects to the element mappers held in static
 * fields. Names it does not match go to the BaseResponse mapper. serialize writes this class's
 * fields first, then asks the BaseResponse mapper to add the inherited fields to the same object.
 * Null fields and null list items are left out on write.
 */
package com.prilanix.sdk.serverapi.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ServerVariationGroup$$JsonObjectMapper extends JsonMapper<ServerVariationGroup> {
    /**
     * Mapper for the superclass. Both the parseField fallback and the end of serialize go through
     * it, so inherited fields share one JSON object with this class's fields.
     */
    private static final JsonMapper<BaseResponse> parentObjectMapper = (JsonMapper<BaseResponse>) LoganSquare.mapperFor(BaseResponse.class);
    /**
     * Mappers for the nested element types are looked up once, when the class loads, and reused
     * for every field and list item.
     */
    private static final JsonMapper<com.prilanix.sdk.serverapi.models.ServerVariation> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.prilanix.sdk.serverapi.models.ServerVariation.class);
    private static final JsonMapper<com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot> COM_PRILANIX_SDK_SERVERAPI_MODELS_TESTCREATION_SERVERSCREENSHOT__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot.class);
    private static final JsonMapper<com.prilanix.sdk.serverapi.models.ServerResourceBundle> COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESOURCEBUNDLE__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.prilanix.sdk.serverapi.models.ServerResourceBundle.class);

    @Override
    public ServerVariationGroup parse(JsonParser jsonParser) throws IOException {
        ServerVariationGroup instance = new ServerVariationGroup();
        // A fresh parser has no current token yet, and stepping once puts it on the first token. A
        // parser already sitting on this object's start, for example inside an enclosing array, is
        // left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything but an object, such as a JSON null or a number, yields null. skipChildren moves
        // past an array so the caller's stream stays aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, steps onto its value and lets parseField consume it. The
        // loop ends on this object's closing brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If parseField left the parser on the start of an object or array it did not read,
            // this skips to its matching end. After a list has been read the parser sits on
            // END_ARRAY, and this call does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ServerVariationGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Field names are matched exactly and case-sensitively, so a key "id" would not reach
        // setId here.
        if ("Conflicts".equals(fieldName)) {
            // A JSON null or any other non-array value sets the list to null rather than to an
            // empty list. An empty array gives an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<java.lang.String> collection1 = new ArrayList<java.lang.String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // getValueAsString(null) returns null for a JSON null entry, so the list can
                    // hold null items, which serialize later drops.
                    java.lang.String item1 = jsonParser.getValueAsString(null);
                    collection1.add(item1);
                }
                instance.setConflicts(collection1);
            } else {
                instance.setConflicts((List<String>)null);
            }
        } else if ("ID".equals(fieldName)) {
            // The field is a primitive long, so a null or non-numeric ID becomes 0 through
            // getValueAsLong. Control likewise becomes false.
            instance.setId(jsonParser.getValueAsLong());
        } else if ("Control".equals(fieldName)) {
            instance.setControl(jsonParser.getValueAsBoolean());
        } else if ("Name".equals(fieldName)) {
            instance.setName(jsonParser.getValueAsString(null));
        } else if ("ResourceBundleURL".equals(fieldName)) {
            // The nested mapper returns null when the value is not an object, so
            // "ResourceBundleURL": null leaves the field null.
            instance.setResourceBundleUrl(COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESOURCEBUNDLE__JSONOBJECTMAPPER.parse(jsonParser));
        } else if ("ControllerClassNames".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<java.lang.String> collection2 = new ArrayList<java.lang.String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    java.lang.String item2 = jsonParser.getValueAsString(null);
                    collection2.add(item2);
                }
                instance.setControllerClassNames(collection2);
            } else {
                instance.setControllerClassNames((List<String>)null);
            }
        } else if ("Screenshots".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot> collection = new ArrayList<com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // The element mapper is called with the parser on the element's first token. A
                    // null entry parses to null and is still added, so the list keeps the array's
                    // length.
                    com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot item = COM_PRILANIX_SDK_SERVERAPI_MODELS_TESTCREATION_SERVERSCREENSHOT__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(item);
                }
                instance.setScreenshots(collection);
            } else {
                instance.setScreenshots((List<ServerScreenshot>)null);
            }
        } else if ("SDKIdentifier".equals(fieldName)) {
            instance.setSdkIdentifier(jsonParser.getValueAsString(null));
        } else if ("Status".equals(fieldName)) {
            instance.setStatus(jsonParser.getValueAsString(null));
        } else if ("VariationGroupSDKIdentifiers".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<java.lang.String> collection = new ArrayList<java.lang.String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    java.lang.String item = jsonParser.getValueAsString(null);
                    collection.add(item);
                }
                instance.setVariationGroupSdkIdentifiers(collection);
            } else {
                instance.setVariationGroupSdkIdentifiers((List<String>)null);
            }
        } else if ("Variations".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.prilanix.sdk.serverapi.models.ServerVariation> collection = new ArrayList<com.prilanix.sdk.serverapi.models.ServerVariation>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    com.prilanix.sdk.serverapi.models.ServerVariation item = COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATION__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(item);
                }
                instance.setVariations(collection);
            } else {
                instance.setVariations((List<ServerVariation>)null);
            }
        } else {
            // Every other name goes to the parent mapper, including the BaseResponse fields.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ServerVariationGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // writeStartAndEnd is false when the fields are written into an object someone else
        // opened, as this method does itself when it calls the parent mapper.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<java.lang.String> collection = object.getConflicts();
        // A null list writes no "Conflicts" key at all, while an empty list writes "Conflicts":
        // []. Null items inside are skipped, so ["a", null] comes out as ["a"].
        if (collection != null) {
            jsonGenerator.writeFieldName("Conflicts");
            jsonGenerator.writeStartArray();
            for (java.lang.String item : collection) {
                if (item != null) {
                    jsonGenerator.writeString(item);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // ID and Control are primitives, so they are always written: 0 and false when never set.
        jsonGenerator.writeNumberField("ID", object.getId());
        jsonGenerator.writeBooleanField("Control", object.isControl());
        if (object.getName() != null) {
            jsonGenerator.writeStringField("Name", object.getName());
        }
        if (object.getResourceBundleUrl() != null) {
            jsonGenerator.writeFieldName("ResourceBundleURL");
            // Passing true makes the nested mapper write its own braces, giving a nested object
            // under the key.
            COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERRESOURCEBUNDLE__JSONOBJECTMAPPER.serialize(object.getResourceBundleUrl(), jsonGenerator, true);
        }
        List<java.lang.String> collection1 = object.getControllerClassNames();
        if (collection1 != null) {
            jsonGenerator.writeFieldName("ControllerClassNames");
            jsonGenerator.writeStartArray();
            for (java.lang.String item1 : collection1) {
                if (item1 != null) {
                    jsonGenerator.writeString(item1);
                }
            }
            jsonGenerator.writeEndArray();
        }
        List<com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot> collection2 = object.getScreenshots();
        if (collection2 != null) {
            jsonGenerator.writeFieldName("Screenshots");
            jsonGenerator.writeStartArray();
            for (com.prilanix.sdk.serverapi.models.testcreation.ServerScreenshot item2 : collection2) {
                if (item2 != null) {
                    COM_PRILANIX_SDK_SERVERAPI_MODELS_TESTCREATION_SERVERSCREENSHOT__JSONOBJECTMAPPER.serialize(item2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getSdkIdentifier() != null) {
            jsonGenerator.writeStringField("SDKIdentifier", object.getSdkIdentifier());
        }
        if (object.getStatus() != null) {
            jsonGenerator.writeStringField("Status", object.getStatus());
        }
        List<java.lang.String> collection3 = object.getVariationGroupSdkIdentifiers();
        if (collection3 != null) {
            jsonGenerator.writeFieldName("VariationGroupSDKIdentifiers");
            jsonGenerator.writeStartArray();
            for (java.lang.String item3 : collection3) {
                if (item3 != null) {
                    jsonGenerator.writeString(item3);
                }
            }
            jsonGenerator.writeEndArray();
        }
        List<com.prilanix.sdk.serverapi.models.ServerVariation> collection4 = object.getVariations();
        if (collection4 != null) {
            jsonGenerator.writeFieldName("Variations");
            jsonGenerator.writeStartArray();
            for (com.prilanix.sdk.serverapi.models.ServerVariation item4 : collection4) {
                if (item4 != null) {
                    COM_PRILANIX_SDK_SERVERAPI_MODELS_SERVERVARIATION__JSONOBJECTMAPPER.serialize(item4, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // The parent's fields are written last, with writeStartAndEnd false, so they go into this
        // same object before its closing brace.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
