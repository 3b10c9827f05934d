/*
 * Base shape of the server's JSON responses, made of an optional errors object and a Message
 * string mapped by their annotations. AvailableCampaigns and CreateCampaignResponse extend it, and
 * their mappers delegate these two keys to the BaseResponse mapper.
 */
package com.prilanix.sdk.serverapi.responses;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BaseResponse {
    /**
     * This field is null unless the response carries an errors object; the field is named error
     * while its JSON key is errors.
     */
    @JsonField(name = "errors")
    private Error error;

    @JsonField(name = "Message")
    private String message;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @JsonObject
    public static class Error {
        @JsonField(name = "message")
        private String message;

        /**
         * This is kept as a plain string, and the mapper reads an array or object value under this
         * key as null.
         */
        @JsonField(name = "Screenshots")
        private
        String screenshots;

        @JsonField(name = "description")
        private String description;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getScreenshots() {
            return screenshots;
        }

        public void setScreenshots(String screenshots) {
            this.screenshots = screenshots;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
