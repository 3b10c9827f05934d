/*
 * Converts SessionData to and from JSON as a LoganSquare mapper, using Jackson's streaming parser
 * and generator. parse walks the top-level object and hands each key to parseField. parseField
 * fills the matching member and passes nested campaigns, versions, response points and widget
 * views to the mappers for those types. serialize writes the same keys in a fixed order and leaves
 * out null members, while keys missing on read keep the initial values of a fresh SessionData. The
 * "LiveVariables" key reads and writes the static SessionData.liveVariables, so parsing any
 * instance replaces the map seen by every instance.
 */
package com.prilanix.sdk.clientapi.engine;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.prilanix.sdk.db.models.ResponsePointData;
import com.prilanix.sdk.db.models.WidgetView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * screenResponsePoints and buttonResponsePoints have no key here, so after parse they stay empty
 * and hasScreenView, hasButtonPress and hasResponsePoints find nothing until populate registers
 * response points again.
 */
public final class SessionData$$JsonObjectMapper extends JsonMapper<SessionData> {
  /**
   * The nested mappers are looked up once, when the class is initialized, and are reused for every
   * element of every call.
   */
  private static final JsonMapper<WidgetView> widgetViewMapper = LoganSquare.mapperFor(WidgetView.class);
  private static final JsonMapper<ResponsePointData> responsePointDataMapper = LoganSquare.mapperFor(ResponsePointData.class);
  private static final JsonMapper<SessionCampaign> sessionCampaignMapper = LoganSquare.mapperFor(SessionCampaign.class);
  private static final JsonMapper<SessionVersion> sessionVersionMapper = LoganSquare.mapperFor(SessionVersion.class);
  
  /**
   * Read it only through getDateTypeConverter, because it stays null until the first date is
   * parsed or written.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public SessionData parse(JsonParser jsonParser) throws IOException {
    // Built before the token check, so keys absent from the JSON keep SessionData's field
    // initializers, such as empty maps and a null sessionStart.
    SessionData instance = new SessionData();
    // A fresh parser has no current token yet, while a nested call arrives already on the value,
    // so the parser is advanced only in the first case.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, including JSON null, yields null; skipChildren steps over a whole
    // array so the caller's parser stays aligned after the value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the FIELD_NAME token onto the value, which parseField expects as its current
      // token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of an object or array that parseField left unread, for example the value of
      // an unknown key; on a scalar or an end token it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * An unknown key matches no branch and leaves the instance unchanged; each container branch
   * starts on the value's opening token and stops on its closing token.
   */
  @Override
  public void parseField(SessionData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Campaigns".equals(fieldName)) {
      // A JSON null or any non-array value sets campaigns to null instead of keeping the default
      // set.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        // A HashSet does not keep the array order, and elements equal under SessionCampaign's
        // equals and hashCode collapse into one.
        Set<SessionCampaign> collection1 = new HashSet<SessionCampaign>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(sessionCampaignMapper.parse(jsonParser));
        }
        instance.campaigns = collection1;
      } else {
        instance.campaigns = null;
      }
    } else if ("Cookies".equals(fieldName)) {
      // Jackson returns the text of string, number and boolean tokens, and the given default null
      // for JSON null, objects and arrays.
      instance.cookies = jsonParser.getValueAsString(null);
    } else if ("LiveVariables".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, List<String>> map1 = new HashMap<String, List<String>>();

        // Each pass reads one key, moves onto its value and stores it, so the loop ends on this
        // map's END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          // For example, {"color":["red",null],"size":5,"mode":null} gives color→["red", null]
          // because getValueAsString turns the JSON null into null, and gives null for both size
          // and mode.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY){
            List<String> collection2 = new ArrayList<String>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              collection2.add(jsonParser.getValueAsString(null));
            }
            map1.put(key1, collection2);
          } else {
            map1.put(key1, null);
          }
        }
        // Assigns the static field shared by every SessionData, not a member of the instance being
        // parsed.
        SessionData.liveVariables = map1;
      } else {
        SessionData.liveVariables = null;
      }
    } else if ("ResourceFilePaths".equals(fieldName)) {
      // Follows the same shape as the other lookup maps: a non-object value sets the field to
      // null, and each key keeps an entry even when its value is null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, String> map1 = new HashMap<String, String>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            // Scalars that are not strings, such as numbers, are stored as their text.
            map1.put(key1, jsonParser.getValueAsString(null));
          }
        }
        instance.resourceFilePaths = map1;
      } else {
        instance.resourceFilePaths = null;
      }
    } else if ("ResponsePointLookup".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, ResponsePointData> map1 = new HashMap<String, ResponsePointData>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            // The ResponsePointData mapper receives the parser already positioned on the value's
            // opening token.
            map1.put(key1, responsePointDataMapper.parse(jsonParser));
          }
        }
        instance.responsePointLookup = map1;
      } else {
        instance.responsePointLookup = null;
      }
    } else if ("ResponsePointCampaignLookup".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, SessionCampaign> map1 = new HashMap<String, SessionCampaign>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            map1.put(key1, sessionCampaignMapper.parse(jsonParser));
          }
        }
        instance.responsePointCampaignLookup = map1;
      } else {
        instance.responsePointCampaignLookup = null;
      }
    } else if ("ScreenCampaignLookup".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, List<SessionCampaign>> map1 = new HashMap<String, List<SessionCampaign>>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY){
            List<SessionCampaign> collection1 = new ArrayList<SessionCampaign>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              collection1.add(sessionCampaignMapper.parse(jsonParser));
            }
            map1.put(key1, collection1);
          } else {
            map1.put(key1, null);
          }
        }
        instance.screenCampaignLookup = map1;
      } else {
        instance.screenCampaignLookup = null;
      }
    } else if ("SessionStart".equals(fieldName)) {
      // The converter LoganSquare supplies for Date decides which JSON form of the time is
      // accepted.
      instance.sessionStart = getDateTypeConverter().parse(jsonParser);
    } else if ("VersionCampaignLookup".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, SessionCampaign> map1 = new HashMap<String, SessionCampaign>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            map1.put(key1, sessionCampaignMapper.parse(jsonParser));
          }
        }
        instance.versionCampaignLookup = map1;
      } else {
        instance.versionCampaignLookup = null;
      }
    } else if ("Versions".equals(fieldName)) {
      // Keys and values pair one to one, and a key repeated in the JSON overwrites the earlier
      // entry through HashMap.put.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, SessionVersion> map1 = new HashMap<String, SessionVersion>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            map1.put(key1, sessionVersionMapper.parse(jsonParser));
          }
        }
        instance.versions = map1;
      } else {
        instance.versions = null;
      }
    } else if ("WidgetViews".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, WidgetView> map1 = new HashMap<String, WidgetView>();

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            map1.put(key1, widgetViewMapper.parse(jsonParser));
          }
        }
        instance.widgetViews = map1;
      } else {
        instance.widgetViews = null;
      }
    }
  }

  @Override
  public void serialize(SessionData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller embed these fields in an object it has already opened and will
    // close itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    Set<SessionCampaign> campaigns = object.getCampaigns();
    // Only non-null members produce a key, so a null campaigns set is written as nothing and reads
    // back as the default empty set rather than null.
    if (campaigns != null) {
      jsonGenerator.writeFieldName("Campaigns");
      jsonGenerator.writeStartArray();
      for (SessionCampaign value1 : campaigns) {
        // Null elements are dropped, so the array can be shorter than the set.
        if (value1 != null) {
          sessionCampaignMapper.serialize(value1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getCookies() != null) {
      jsonGenerator.writeStringField("Cookies", object.getCookies());
    }

    // Read from the static field, so every instance writes the same live variables.
    Map<String, List<String>> liveVariables = SessionData.liveVariables;
    if (liveVariables != null) {
      jsonGenerator.writeFieldName("LiveVariables");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, List<String>> entry1 : liveVariables.entrySet()) {
        // A non-null list becomes an array and a null list becomes JSON null, which parseField
        // reads back as a null entry.
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          List<String> values = entry1.getValue();
          if (values != null) {
            jsonGenerator.writeStartArray();
            for (String value1 : values) {
              // Null strings are dropped, so ["red", null] is written as ["red"] and reads back
              // with one element.
              if (value1 != null) {
                jsonGenerator.writeString(value1);
              }
            }
            jsonGenerator.writeEndArray();
          }
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    Map<String, String> resourceFilePaths = object.resourceFilePaths;
    if (resourceFilePaths != null) {
      jsonGenerator.writeFieldName("ResourceFilePaths");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, String> entry1 : resourceFilePaths.entrySet()) {
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          jsonGenerator.writeString(entry1.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    Map<String, ResponsePointData> responsePointLookup = object.responsePointLookup;
    // Each value is written through the ResponsePointData mapper with its own braces, and a null
    // value is written as JSON null.
    if (responsePointLookup != null) {
      jsonGenerator.writeFieldName("ResponsePointLookup");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, ResponsePointData> entry1 : responsePointLookup.entrySet()) {
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          responsePointDataMapper.serialize(entry1.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    Map<String, SessionCampaign> responsePointCampaignLookup = object.responsePointCampaignLookup;
    if (responsePointCampaignLookup != null) {
      jsonGenerator.writeFieldName("ResponsePointCampaignLookup");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, SessionCampaign> entry1 : responsePointCampaignLookup.entrySet()) {
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          sessionCampaignMapper.serialize(entry1.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    Map<String, List<SessionCampaign>> screenCampaignLookup = object.screenCampaignLookup;
    // Each list becomes an array of campaign objects without its null elements; a null list is
    // written as JSON null.
    if (screenCampaignLookup != null) {
      jsonGenerator.writeFieldName("ScreenCampaignLookup");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, List<SessionCampaign>> entry1 : screenCampaignLookup.entrySet()) {
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          List<SessionCampaign> campaignList = entry1.getValue();
          if (campaignList != null) {
            jsonGenerator.writeStartArray();
            for (SessionCampaign value1 : campaignList) {
              if (value1 != null) {
                sessionCampaignMapper.serialize(value1, jsonGenerator, true);
              }
            }
            jsonGenerator.writeEndArray();
          }
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    if (object.getSessionStart() != null) {
      // The true flag asks the converter to write the "SessionStart" key itself before the value.
      getDateTypeConverter().serialize(object.getSessionStart(), "SessionStart", true, jsonGenerator);
    }
    Map<String, SessionCampaign> versionCampaignLookup = object.versionCampaignLookup;
    if (versionCampaignLookup != null) {
      jsonGenerator.writeFieldName("VersionCampaignLookup");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, SessionCampaign> entry1 : versionCampaignLookup.entrySet()) {
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          sessionCampaignMapper.serialize(entry1.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    Map<String, SessionVersion> versions = object.getVersions();
    if (versions != null) {
      jsonGenerator.writeFieldName("Versions");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, SessionVersion> entry1 : versions.entrySet()) {
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          sessionVersionMapper.serialize(entry1.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    Map<String, WidgetView> widgetViews = object.widgetViews;
    if (widgetViews != null) {
      jsonGenerator.writeFieldName("WidgetViews");
      jsonGenerator.writeStartObject();

      for (Map.Entry<String, WidgetView> entry1 : widgetViews.entrySet()) {
        // Entries come out in HashMap iteration order, which need not match the order they were
        // parsed in.
        jsonGenerator.writeFieldName(entry1.getKey().toString());

        if (entry1.getValue() != null) {
          widgetViewMapper.serialize(entry1.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }

      jsonGenerator.writeEndObject();
    }
    // Closes the object only when this call opened it, which keeps the braces balanced.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the Date converter on the first call and caches it in the static field, and later
   * calls return the cached converter.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
