package com.google.firebase.database;

/**
 * Part of the Realtime Database stand-in (see FirebaseDatabase): why a listener was cancelled. The
 * stand-in never cancels one, so it makes none.
 */
public class DatabaseError {
}
