// Stand-in for the Firebase Realtime Database's DatabaseError: the server is not to be had, and
// the in-process database of this folder never fails a read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new RuntimeException(message);
    }
}
