// Stand-in for Realm's stored-object base class: an object made by Realm.createObject remembers
// its place in the in-memory store (see Realm).
package io.realm;

import java.util.List;

public abstract class RealmObject {
    /** The store table this object sits in; null for an object not made by Realm.createObject. */
    List<RealmObject> owner;

    /** Removes this object from the store. */
    public final void deleteFromRealm() {
        // Unlike Realm, removal needs no open write transaction here.
        if (owner == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        synchronized (Realm.STORES) {
            owner.removeIf(o -> o == this);
        }
        owner = null;
    }
}
