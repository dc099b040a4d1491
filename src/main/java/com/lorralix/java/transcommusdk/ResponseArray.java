package com.lorralix.java.transcommusdk;

import org.json.JSONArray;

/**
 * A JSON array of objects in a service response.
 */
final class ResponseArray {
    private final JSONArray json;

    ResponseArray(JSONArray json) {
        this.json = json;
    }

    final int size() {
        return json.length();
    }

    /**
     * Throws JSONException for an index out of range or an element that is not a JSON object.
     */
    final ResponseObject get(int index) {
        return new ResponseObject(json.getJSONObject(index));
    }
}
