/*
 * Converts CreateCampaignResponse to and from JSON, handling the ID, Name and Status keys itself
 * and passing every other key to the BaseResponse mapper. parse checks for an object and walks its
 * fields through parseField. serialize writes the three own fields, then lets the parent mapper
 * append errors and Message inside the same object. Each method catches any Throwable and hands it
 * to rethrow, which throws it again unchanged without needing a throws clause for it.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CreateCampaignResponse$$JsonObjectMapper extends JsonMapper<CreateCampaignResponse> {
   private static final JsonMapper<BaseResponse> parentObjectMapper = LoganSquare.mapperFor(BaseResponse.class);

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> void rethrow(Throwable thrown) throws T {
      // Erasure makes this cast have no effect at run time, so the original throwable propagates
      // as it is.
      throw (T) thrown;
   }

   @Override
   public CreateCampaignResponse parse(JsonParser parser) throws IOException {
      CreateCampaignResponse instance;
      try {
         instance = new CreateCampaignResponse();
         if(parser.getCurrentToken() == null) {
            parser.nextToken();
         }

         CreateCampaignResponse result = instance;
         if(parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            // A JSON null or any non-object body yields null after its value is skipped.
            result = null;
         } else {
            while(true) {
               JsonToken token = parser.nextToken();
               // For an empty object {} the loop ends at once and returns a response with id 0 and
               // null strings.
               result = instance;
               if(token == JsonToken.END_OBJECT) {
                  break;
               }

               String fieldName = parser.getCurrentName();
               parser.nextToken();
               this.parseField(instance, fieldName, parser);
               parser.skipChildren();
            }
         }

         return result;
      } catch (Throwable thrown) {
         rethrow(thrown);
         return null;
      }
   }

   @Override
   public void parseField(CreateCampaignResponse response, String fieldName, JsonParser parser) throws IOException {
      try {
         if("ID".equals(fieldName)) {
            // getValueAsLong converts numbers and numeric strings and falls back to 0, so "42"
            // gives 42, while a null or unreadable ID gives 0.
            response.setId(parser.getValueAsLong());
         } else if("Name".equals(fieldName)) {
            response.setName(parser.getValueAsString((String)null));
         } else if("Status".equals(fieldName)) {
            response.setStatus(parser.getValueAsString((String)null));
         } else {
            // Every other key, including unknown ones, goes to the parent mapper, which keeps
            // errors and Message and ignores the rest.
            parentObjectMapper.parseField(response, fieldName, parser);
         }

      } catch (Throwable thrown) {
         rethrow(thrown);
      }
   }

   @Override
   public void serialize(CreateCampaignResponse response, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
      try {
         if(writeStartAndEnd) {
            generator.writeStartObject();
         }

         // id is a primitive, so ID is always written, as 0 when it was never set, while Name and
         // Status appear only when they are non-null.
         generator.writeNumberField("ID", response.getId());
         if(response.getName() != null) {
            generator.writeStringField("Name", response.getName());
         }

         if(response.getStatus() != null) {
            generator.writeStringField("Status", response.getStatus());
         }

         // Passing false keeps the parent from writing its own braces, so its fields join this
         // object after Status.
         parentObjectMapper.serialize(response, generator, false);
         if(writeStartAndEnd) {
            generator.writeEndObject();
         }

      } catch (Throwable thrown) {
         rethrow(thrown);
      }
   }
}
