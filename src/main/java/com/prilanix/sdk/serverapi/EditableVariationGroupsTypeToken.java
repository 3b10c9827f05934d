/*
 * Captures EditableVariationGroups as a generic type token and keeps the
 * GetVariationGroupsParseBody parser passed to its constructor.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;

import retrofit.http.TypeToken;

class EditableVariationGroupsTypeToken extends TypeToken<EditableVariationGroups> {
   final GetVariationGroupsParseBody parser;

   EditableVariationGroupsTypeToken(GetVariationGroupsParseBody parser) {
      this.parser = parser;
   }
}
