/*
 * Converts ServerScreenshot objects to and from JSON with the streaming Jackson parser and
 * generator. parse checks that the value is an object, then walks each field name, moves onto its
 * value and hands both to parseField. parseField fills the matching setter and ignores keys other
 * than file, href, last_modified and name. serialize writes the string fields only when they are
 * non-null, while last_modified is handed unconditionally to the shared ISO 8601 converter.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;

import java.io.IOException;

public final class ServerScreenshot$$JsonObjectMapper extends JsonMapper<ServerScreenshot> {
    /**
     * A single converter instance is shared by all calls and both reads and writes the
     * last_modified date.
     */
    protected static final Iso8601DateConverter ISO8601_DATE_CONVERTER = new Iso8601DateConverter();

    @Override
    public ServerScreenshot parse(JsonParser jsonParser) throws IOException {
        ServerScreenshot instance = new ServerScreenshot();
        // A fresh parser has no current token yet, so it is moved onto the first one before the
        // object check.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // yields null rather than an empty screenshot.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a field name, and the following token is that field's value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // skipChildren only moves the parser when it still stands on an object or array start,
            // so nested values under unknown keys are passed over and the loop resumes at the next
            // field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ServerScreenshot instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("file".equals(fieldName)) {
            // getValueAsString with a null default gives null for JSON null, objects and arrays.
            instance.setFile(jsonParser.getValueAsString(null));
        } else if ("href".equals(fieldName)) {
            instance.setHref(jsonParser.getValueAsString(null));
        } else if ("last_modified".equals(fieldName)) {
            instance.setLastModified(ISO8601_DATE_CONVERTER.parse(jsonParser));
        } else if ("name".equals(fieldName)) {
            instance.setName(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(ServerScreenshot object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getFile() != null) {
            jsonGenerator.writeStringField("file", object.getFile());
        }
        if (object.getHref() != null) {
            jsonGenerator.writeStringField("href", object.getHref());
        }
        // Unlike the string fields, the date is not null-checked here; the converter receives the
        // field name and true and decides itself what to write.
        ISO8601_DATE_CONVERTER.serialize(object.getLastModified(), "last_modified", true, jsonGenerator);
        if (object.getName() != null) {
            jsonGenerator.writeStringField("name", object.getName());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
