package io.realm;

/** Stand-in for Realm's string-comparison mode (the library ships only as an AAR). */
public enum Case {
    SENSITIVE, INSENSITIVE
}
