// Stand-in for Realm's query results: a read-only list of the objects found in the in-memory
// store (see Realm).
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Class<E> clazz, List<E> items) {
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** A new result list ordered by the field's value. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field f = Realm.field(clazz, fieldName);
        List<E> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Realm.compare(Realm.read(a, f), Realm.read(b, f)));
        if (sortOrder == Sort.DESCENDING) {
            java.util.Collections.reverse(sorted);
        }
        return new RealmResults<>(clazz, sorted);
    }
}
