// Stand-in for the Firebase Realtime Database's DataSnapshot: the server is not to be had. It
// holds the JSON stored at a path, or null where nothing is stored.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType) {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
