// Stand-in for Realm's generated-proxy marker: the in-memory store (see io.realm.Realm) makes no
// proxies, so nothing implements this.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
