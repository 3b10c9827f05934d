/*
 * Pins EditableResponsePoints as the TypeToken type argument and keeps the
 * GetResponsePointsParseBody it was built with.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;

import retrofit.http.TypeToken;

class EditableResponsePointsType extends TypeToken<EditableResponsePoints> {

    final GetResponsePointsParseBody owner;


    EditableResponsePointsType(GetResponsePointsParseBody owner) {
        this.owner = owner;
    }
}
