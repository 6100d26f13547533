/*
 * Combines several delegates into one by sending each per-class call to the delegate registered
 * for that class. The constructor builds the class-to-delegate map from each delegate's f() set. k
 * does the lookup and throws IllegalArgumentException for a class with no delegate. d merges the
 * maps of the registered delegates, and f exposes the registered classes. j is true only when
 * every registered delegate's j is true.
 */
package io.realm.internal.q;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Util;
import io.realm.internal.c_2;
import io.realm.internal.m;
import io.realm.internal.n;
import io.realm.internal.o;
import io.realm.s;
import io.realm.y;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class a_2 extends n {

    // Maps RealmObject classes to the Mediator handling them
    private final Map<Class<? extends y>, n> a;

    /**
     * A null array leaves the map empty, so every lookup through k throws.
     */
    public a_2(n... mediators) {
        Map<Class<? extends y>, n> map = new HashMap<>();
        if (mediators != null) {
            for (n mediator : mediators) {
                for (Class<? extends y> clazz : mediator.f()) {
                    // When two delegates list the same class, the one later in the argument list
                    // wins.
                    map.put(clazz, mediator);
                }
            }
        }
        // The map is unmodifiable, so the key set that f returns cannot be changed by callers.
        this.a = Collections.unmodifiableMap(map);
    }

    private n k(Class<? extends y> clazz) {
        n mediator = a.get(clazz);
        if (mediator == null) {
            throw new IllegalArgumentException(
                    clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return mediator;
    }

    @Override
    public <E extends y> E b(s realm, E object, boolean update,
                                        Map<y, m> cache) {
        // The lookup key is Util.b applied to the object's runtime class, not to E.
        return k(Util.b(object.getClass())).b(realm, object, update, cache);
    }

    @Override
    public c_2 c(Class<? extends y> clazz,
                                                              OsSchemaInfo schemaInfo) {
        return k(clazz).c(clazz, schemaInfo);
    }

    @Override
    public Map<Class<? extends y>, OsObjectSchemaInfo> d() {
        Map<Class<? extends y>, OsObjectSchemaInfo> map = new HashMap<>();
        // A delegate serving several classes appears once per class here, so its d() is merged
        // that many times, and later maps overwrite equal keys.
        for (n mediator : a.values()) {
            map.putAll(mediator.d());
        }
        return map;
    }

    @Override
    public Set<Class<? extends y>> f() {
        return a.keySet();
    }

    @Override
    protected String h(Class<? extends y> clazz) {
        // This forwards to the delegate's g, not to its h.
        return k(clazz).g(clazz);
    }

    @Override
    public <E extends y> E i(Class<E> clazz, Object baseRealm,
                                              o objectToCopy, c_2 columnInfo, boolean update,
                                              List<String> excludeFields) {
        return k(clazz).i(clazz, baseRealm, objectToCopy, columnInfo, update,
                excludeFields);
    }

    @Override
    public boolean j() {
        // The loop stops at the first false, and with no delegates the result is true.
        for (Map.Entry<Class<? extends y>, n> entry : a.entrySet()) {
            if (!entry.getValue().j()) {
                return false;
            }
        }
        return true;
    }
}
