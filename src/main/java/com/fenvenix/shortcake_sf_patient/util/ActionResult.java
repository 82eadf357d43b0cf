/*
 * Holds a result type, a message and a JSON result; it has no setters, so its fields are filled
 * only by reflection.
 */
package com.fenvenix.shortcake_sf_patient.util;

import com.google.gson.JsonElement;

public class ActionResult {
    private int resultType;
    private JsonElement result;
    private String message;

    public int getResultType() {
        return resultType;
    }

    public String getResult() {
        // JSON null or absent gives null, a primitive gives its bare text (5 gives 5), and an
        // object or array gives its JSON text.
        if (result == null || result.isJsonNull()) return null;
        return result.isJsonPrimitive() ? result.getAsString() : result.toString();
    }

    public String getMessage() {
        return message;
    }
}
