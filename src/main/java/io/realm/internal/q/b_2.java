/*
 * Narrows one delegate to a chosen subset of classes. The allowed set is the intersection of the
 * requested classes and the delegate's f() set. Each per-class method first checks the class with
 * k, which throws IllegalArgumentException for a class outside the set. It then forwards its
 * arguments unchanged to the delegate. d keeps only the delegate's entries for allowed classes,
 * and j forwards to the delegate, or gives true when there is none.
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

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b_2 extends n {

    /**
     * May be null; the allowed set is then empty, so every per-class call throws in k before it
     * reaches the delegate.
     */
    private final n a;
    private final Set<Class<? extends y>> b;

    /**
     * For example, requesting A and B from a delegate that supports B and C allows only B.
     * allowedClasses is not read when the delegate is null.
     */
    public b_2(n delegate, Collection<Class<? extends y>> allowedClasses) {
        this.a = delegate;
        Set<Class<? extends y>> allowed = new HashSet<>();
        if (delegate != null) {
            Set<Class<? extends y>> supportedClasses = delegate.f();
            // Keep only the requested classes that the delegate supports
            for (Class<? extends y> clazz : allowedClasses) {
                if (supportedClasses.contains(clazz)) {
                    allowed.add(clazz);
                }
            }
        }
        // f returns this set directly, so it is wrapped to stop callers from changing it.
        this.b = Collections.unmodifiableSet(allowed);
    }

    private void k(Class<? extends y> clazz) {
        if (!b.contains(clazz)) {
            throw new IllegalArgumentException(
                    clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public <E extends y> E b(s realm, E obj, boolean update,
                                        Map<y, m> cache) {
        // This checks Util.b of the runtime class, the same key that a_2 uses for its lookup.
        k(Util.b(obj.getClass()));
        return a.b(realm, obj, update, cache);
    }

    @Override
    public c_2 c(Class<? extends y> clazz,
                                                              OsSchemaInfo schemaInfo) {
        k(clazz);
        return a.c(clazz, schemaInfo);
    }

    @Override
    public Map<Class<? extends y>, OsObjectSchemaInfo> d() {
        Map<Class<? extends y>, OsObjectSchemaInfo> map = new HashMap<>();
        // The delegate's full map is built first, then the entries for classes outside the allowed
        // set are dropped.
        Map<Class<? extends y>, OsObjectSchemaInfo> originalMap = a.d();
        for (Map.Entry<Class<? extends y>, OsObjectSchemaInfo> entry : originalMap.entrySet()) {
            if (b.contains(entry.getKey())) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    @Override
    public Set<Class<? extends y>> f() {
        return b;
    }

    @Override
    protected String h(Class<? extends y> clazz) {
        k(clazz);
        // This calls the delegate's g rather than its h.
        return a.g(clazz);
    }

    @Override
    public <E extends y> E i(Class<E> clazz, Object baseRealm,
                                              o objectToCopy, c_2 columnInfo, boolean update,
                                              List<String> excludeFields) {
        k(clazz);
        return a.i(clazz, baseRealm, objectToCopy, columnInfo, update, excludeFields);
    }

    @Override
    public boolean j() {
        // A null delegate counts as true.
        return a == null ? true : a.j();
    }
}
