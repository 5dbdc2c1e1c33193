package io.realm;

/** Stand-in for Realm's base class of stored objects (the library ships only as an AAR). */
public abstract class RealmObject implements RealmModel {
}
