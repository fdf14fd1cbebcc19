// Stand-in for Firebase Realtime Database's DatabaseException (firebase-database): a value that cannot convert.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
