// Stand-in for the Realm database: a small in-memory store, since Realm cannot run on the JVM.
// Data lasts for the process: one store per configuration name, shared by every instance.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /** Configuration name -> model class -> stored objects. Also the lock for all store access. */
    static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();

    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> tables;

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            tables = STORES.computeIfAbsent(configuration.name, k -> new HashMap<>());
        }
    }

    /** Nothing to set up for an in-memory store. */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        // Real Realm has its default configuration set by init and throws here when there is none;
        // this stub builds one instead.
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return new Realm(defaultConfiguration);
    }

    /** Writes go to the store at once, so a transaction has nothing to hold back. */
    public void beginTransaction() {
    }

    /**
     * Unlike Realm, which throws IllegalStateException, this stub accepts a commit with no open
     * transaction and a createObject made outside a transaction.
     */
    public void commitTransaction() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, table(clazz));
    }

    /**
     * Makes a stored object of the class: its @PrimaryKey field gets primaryKey, and each RealmList
     * field a new empty list.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        Field keyField = null;
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                keyField = f;
            }
        }
        if (keyField == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no field annotated @PrimaryKey");
        }
        List<RealmObject> table = table(clazz);
        synchronized (STORES) {
            for (RealmObject o : table) {
                if (sameValue(read(o, keyField), primaryKey)) {
                    throw new IllegalArgumentException(
                            "Primary key value already exists: " + primaryKey + " (" + clazz.getName() + ")");
                }
            }
            try {
                E object = clazz.getDeclaredConstructor().newInstance();
                keyField.set(object, convert(keyField.getType(), primaryKey));
                for (Field f : fields(clazz)) {
                    if (RealmList.class.isAssignableFrom(f.getType())) {
                        f.set(object, new RealmList<>());
                    }
                }
                object.owner = table;
                table.add(object);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        synchronized (STORES) {
            return tables.computeIfAbsent(clazz, k -> new ArrayList<>());
        }
    }

    // Reflection helpers for the query and result classes: fields are found by their declared Java
    // name in the model class and its superclasses below RealmObject.

    static List<Field> fields(Class<?> clazz) {
        List<Field> all = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    all.add(f);
                }
            }
        }
        return all;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getName());
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    /** Orders values of one field; nulls come first, numbers compare by value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static Object convert(Class<?> type, Object value) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        }
        return value;
    }
}
