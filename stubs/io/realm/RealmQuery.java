// Stand-in for Realm's query: filters the in-memory store (see Realm), reading fields by their
// declared Java names.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final List<RealmObject> table;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<RealmObject> table) {
        this.clazz = clazz;
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The matches at this moment (a snapshot, not a live view). */
    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matches());
    }

    /** The largest value of a numeric field among the matches: a Long for whole-number fields, a Double otherwise; null when nothing matches. */
    public Number max(String fieldName) {
        Field f = Realm.field(clazz, fieldName);
        Number max = null;
        for (E o : matches()) {
            Number v = (Number) Realm.read(o, f);
            if (v != null && (max == null || Realm.compare(v, max) > 0)) {
                max = v;
            }
        }
        if (max == null) {
            return null;
        }
        return Realm.isIntegral(max) ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    private List<E> matches() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.STORES) {
            for (RealmObject o : table) {
                boolean ok = true;
                for (int i = 0; i < fields.size() && ok; i++) {
                    ok = Realm.sameValue(Realm.read(o, fields.get(i)), values.get(i));
                }
                if (ok) {
                    found.add(clazz.cast(o));
                }
            }
        }
        return found;
    }
}
