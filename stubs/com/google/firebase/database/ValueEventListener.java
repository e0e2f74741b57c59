// Stand-in for the Firebase Realtime Database's ValueEventListener: the server is not to be had.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
