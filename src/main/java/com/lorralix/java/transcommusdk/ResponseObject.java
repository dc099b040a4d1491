/*
 * Wraps an org.json object from a service response and hands out its strings, numbers, booleans,
 * nested objects and arrays by name. The object is built either from the whole body read by a
 * ResponseReader or from a nested JSON object.
 */
package com.lorralix.java.transcommusdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A JSON object of a service response.
 */
final class ResponseObject {
    private final JSONObject json;

    ResponseObject(ResponseReader reader) throws IOException {
        String text = reader.readAll();
        try {
            json = new JSONObject(text);
        } catch (JSONException exception) {
            // Malformed text, or text that is not a JSON object, becomes an IOException carrying
            // the raw body, so callers catch it alongside the other I/O failures of reading.
            throw new IOException("The service answered no JSON object: " + text, exception);
        }
    }

    ResponseObject(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns null for a JSON null or a missing name.
     */
    final String getString(String name) {
        return json.isNull(name) ? null : json.getString(name);
    }

    /**
     * Unlike getString, this getter and getBoolean, getArray and getObject throw org.json's
     * unchecked JSONException when the name is missing.
     */
    final int getInt(String name) {
        return json.getInt(name);
    }

    final boolean getBoolean(String name) {
        return json.getBoolean(name);
    }

    final ResponseArray getArray(String name) {
        return new ResponseArray(json.getJSONArray(name));
    }

    final ResponseObject getObject(String name) {
        return new ResponseObject(json.getJSONObject(name));
    }
}
