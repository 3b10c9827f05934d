/*
 * Converts BaseResponse.Error to and from JSON, reading and writing message, Screenshots and
 * description, each as a string. parse follows the same path as the other mappers: it checks for
 * an object, then loops over field names and hands each value to parseField. Every public method
 * wraps its body in a catch of Throwable that passes the error to rethrow, so the original
 * exception, checked or not, leaves the method unchanged.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseResponse$Error$$JsonObjectMapper extends JsonMapper<BaseResponse.Error> {
   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> void rethrow(Throwable thrown) throws T {
      // Because T is erased, the cast never fails and the given throwable is thrown as it is, and
      // callers are not required to declare it.
      throw (T) thrown;
   }

   @Override
   public BaseResponse.Error parse(JsonParser parser) throws IOException {
      BaseResponse.Error instance;
      try {
         instance = new BaseResponse.Error();
         if(parser.getCurrentToken() == null) {
            parser.nextToken();
         }

         // result starts as the new instance and is replaced by null only when the current token
         // is not an object start.
         BaseResponse.Error result = instance;
         if(parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            result = null;
         } else {
            while(true) {
               JsonToken token = parser.nextToken();
               // Setting result on each pass keeps it pointing at the filled instance when
               // END_OBJECT ends the loop. For an empty object {} the first token is END_OBJECT,
               // so an Error with all fields null is returned.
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
         // This line is never reached because rethrow always throws, and it only satisfies the
         // method's return requirement.
         return null;
      }
   }

   @Override
   public void parseField(BaseResponse.Error error, String fieldName, JsonParser parser) throws IOException {
      try {
         if("message".equals(fieldName)) {
            error.setMessage(parser.getValueAsString((String)null));
         } else if("Screenshots".equals(fieldName)) {
            // Screenshots is read as a single string, so a JSON array or object here yields null
            // and is then skipped by parse.
            error.setScreenshots(parser.getValueAsString((String)null));
         } else if("description".equals(fieldName)) {
            error.setDescription(parser.getValueAsString((String)null));
         }

      } catch (Throwable thrown) {
         rethrow(thrown);
      }
   }

   @Override
   public void serialize(BaseResponse.Error error, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
      try {
         if(writeStartAndEnd) {
            generator.writeStartObject();
         }

         // Null fields are left out, so an Error with only description set is written as an object
         // holding just description.
         if(error.getMessage() != null) {
            generator.writeStringField("message", error.getMessage());
         }

         if(error.getScreenshots() != null) {
            generator.writeStringField("Screenshots", error.getScreenshots());
         }

         if(error.getDescription() != null) {
            generator.writeStringField("description", error.getDescription());
         }

         if(writeStartAndEnd) {
            generator.writeEndObject();
         }

      } catch (Throwable thrown) {
         rethrow(thrown);
      }
   }
}
