package io.realm;

/** Stand-in for Realm's model marker (the library ships only as an AAR): what Realm stores. */
public interface RealmModel {
}
