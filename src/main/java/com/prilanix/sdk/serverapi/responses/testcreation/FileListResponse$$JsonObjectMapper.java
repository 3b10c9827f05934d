/*
 * Converts FileListResponse to and from JSON with a Jackson streaming parser and generator. parse
 * reads one object and hands each field to parseField, which fills the three fields declared here
 * and passes any other name to the BaseResponse mapper. serialize writes the same fields and then
 * lets the parent mapper add its fields to the same open object. The static mappers and the date
 * converter are shared by every call.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.serverapi.httpclient.Iso8601DateConverter;
import com.prilanix.sdk.serverapi.models.testcreation.ServerFileItem;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public final class FileListResponse$$JsonObjectMapper extends JsonMapper<FileListResponse> {
    private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);
    protected static final Iso8601DateConverter ISO8601_DATE_CONVERTER = new Iso8601DateConverter();
    private static final JsonMapper<ServerFileItem> SERVER_FILE_ITEM__MAPPER = LoganSquare.mapperFor(ServerFileItem.class);

    @Override
    public FileListResponse parse(JsonParser jsonParser) {
        try {
            FileListResponse instance = new FileListResponse();
            // A fresh parser has no current token yet, so it is advanced once. A parser already on
            // the object start, as when this object is nested, is left where it is.
            if (jsonParser.getCurrentToken() == null) {
                jsonParser.nextToken();
            }
            // Any value that is not an object, such as a JSON null or an array, is skipped whole
            // and yields null rather than an empty instance.
            if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                jsonParser.skipChildren();
                return null;
            }
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                String fieldName = jsonParser.getCurrentName();
                jsonParser.nextToken();
                parseField(instance, fieldName, jsonParser);
                // If parseField left the parser on a nested object or array without reading it,
                // this skips to its end so the loop lands on the next field name.
                jsonParser.skipChildren();
            }
            return instance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void parseField(FileListResponse instance, String fieldName, JsonParser jsonParser) {
        try {
            if ("DefaultUrlForPreview".equals(fieldName)) {
                instance.setDefaultUrlForPreview(jsonParser.getValueAsString(null));
            } else if ("Files".equals(fieldName)) {
                // A JSON null or any other non-array value for Files sets the list to null rather
                // than to an empty list.
                if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                    List<ServerFileItem> list = new ArrayList<ServerFileItem>();
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        list.add(SERVER_FILE_ITEM__MAPPER.parse(jsonParser));
                    }
                    instance.setFiles(list);
                } else {
                    instance.setFiles(null);
                }
            } else if ("synced".equals(fieldName)) {
                instance.setSyncedDate(ISO8601_DATE_CONVERTER.parse(jsonParser));
            } else {
                // Names not matched above also end up here, and the parent mapper decides whether
                // to store or ignore them.
                parentObjectMapper.parseField(instance, fieldName, jsonParser);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void serialize(FileListResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) {
        try {
            if (writeStartAndEnd) {
                jsonGenerator.writeStartObject();
            }
            if (object.getDefaultUrlForPreview() != null) {
                jsonGenerator.writeStringField("DefaultUrlForPreview", object.getDefaultUrlForPreview());
            }
            List<ServerFileItem> lists = object.getFiles();
            if (lists != null) {
                jsonGenerator.writeFieldName("Files");
                jsonGenerator.writeStartArray();
                for (ServerFileItem list : lists) {
                    // Null entries produce no array element, so a list [a, null, b] is written
                    // with two items.
                    if (list != null) {
                        SERVER_FILE_ITEM__MAPPER.serialize(list, jsonGenerator, true);
                    }
                }
                jsonGenerator.writeEndArray();
            }
            ISO8601_DATE_CONVERTER.serialize(object.getSyncedDate(), "synced", true, jsonGenerator);
            // false stops the parent from opening a nested object, so the inherited fields land in
            // the object opened above.
            parentObjectMapper.serialize(object, jsonGenerator, false);
            if (writeStartAndEnd) {
                jsonGenerator.writeEndObject();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

        /**
         * The unchecked generic cast lets a checked exception leave the methods above without a
         * throws clause. The return type only lets callers write "throw rethrow(...)".
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                        throw (T)throwable;
                    }
}
