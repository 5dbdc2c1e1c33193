package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for Realm's query results (the library ships only as an AAR): a plain list. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<E> found) {
        super(found);
    }
}
