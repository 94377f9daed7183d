/*
 * Stand-in for io.realm.RealmQuery of Realm Java 4.x (io.realm:realm-android-library; not served in 4.x, and
 * Realm needs a native core that does not run on the JVM). Conditions are joined with AND and are tested on the
 * model's fields by reflection when a find method runs.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Realm.Schema schema;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private String[] sortFields;
    private Sort[] sortOrders;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.schema = Realm.Schema.of(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, "String", String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, "Integer", long.class, Long.class, int.class, Integer.class,
                short.class, Short.class, byte.class, Byte.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, "Boolean", boolean.class, Boolean.class);
    }

    /** Case-sensitive substring match; a null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        realm.checkIfValid();
        final Field f = typedField(fieldName, "String", String.class);
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required for contains on field '" + fieldName + "'.");
        }
        conditions.add(row -> {
            Object v = schema.get(row, f);
            return v != null && ((String) v).contains(value);
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        realm.checkIfValid();
        checkSort(schema, fieldNames, sortOrders);
        this.sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    public long count() {
        realm.checkIfValid();
        return evaluate(realm, clazz, conditions, null, null).size();
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), sortFields, sortOrders, true);
    }

    /** Deprecated in Realm 4.3 in favour of sort(..).findAll(); sorts ascending on one field. */
    public RealmResults<E> findAllSorted(String fieldName) {
        realm.checkIfValid();
        String[] fields = {fieldName};
        Sort[] orders = {Sort.ASCENDING};
        checkSort(schema, fields, orders);
        return new RealmResults<>(realm, clazz, new ArrayList<>(conditions), fields, orders, true);
    }

    /** Returns empty, not-yet-loaded results at once; they load, and tell their listeners, when the Looper runs. */
    public RealmResults<E> findAllAsync() {
        realm.checkIfValid();
        if (realm.handler == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async queries need a Handler to send results of your query");
        }
        RealmResults<E> results = new RealmResults<>(realm, clazz, new ArrayList<>(conditions), sortFields, sortOrders, false);
        results.scheduleUpdate();
        return results;
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> rows = evaluate(realm, clazz, conditions, sortFields, sortOrders);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Largest value of a number field among the matching objects (Long for whole numbers), or null if none. */
    public Number max(String fieldName) {
        realm.checkIfValid();
        Field f = schema.field(fieldName);
        Class<?> t = f.getType();
        boolean decimal = t == double.class || t == Double.class || t == float.class || t == Float.class;
        if (!decimal && !isWholeNumber(t)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. It is not a number field.");
        }
        Number max = null;
        for (E row : evaluate(realm, clazz, conditions, null, null)) {
            Number v = (Number) schema.get(row, f);
            if (v != null && (max == null || (decimal ? v.doubleValue() > max.doubleValue() : v.longValue() > max.longValue()))) {
                max = v;
            }
        }
        if (max == null) {
            return null;
        }
        return decimal ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    private RealmQuery<E> condition(String fieldName, Object value, String typeName, Class<?>... types) {
        realm.checkIfValid();
        final Field f = typedField(fieldName, typeName, types);
        if (value == null && f.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not support null values.");
        }
        final boolean whole = value instanceof Number;
        conditions.add(row -> {
            Object v = schema.get(row, f);
            if (v == null || value == null) {
                return v == value;
            }
            return whole ? ((Number) v).longValue() == ((Number) value).longValue() : v.equals(value);
        });
        return this;
    }

    private Field typedField(String fieldName, String typeName, Class<?>... types) {
        Field f = schema.field(fieldName);
        for (Class<?> t : types) {
            if (f.getType() == t) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + f.getType().getSimpleName() + ", expected " + typeName + ".");
    }

    private static boolean isWholeNumber(Class<?> t) {
        return t == long.class || t == Long.class || t == int.class || t == Integer.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    static void checkSort(Realm.Schema schema, String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames == null || fieldNames.length == 0 || sortOrders == null) {
            throw new IllegalArgumentException("You must provide at least one field name and sort order.");
        }
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (int i = 0; i < fieldNames.length; i++) {
            if (sortOrders[i] == null) {
                throw new IllegalArgumentException("Non-null 'sortOrder' required.");
            }
            Class<?> t = schema.field(fieldNames[i]).getType();
            // Date fields fail this check and throw here, but Realm can also sort on Date fields,
            // as well as on booleans, numbers and strings.
            if (!(t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class)) {
                throw new IllegalArgumentException("Field '" + fieldNames[i] + "': sort is not supported on this type.");
            }
        }
    }

    /** The matching objects in table order, or sorted (stably) by the given fields. */
    @SuppressWarnings("unchecked")
    static <E> List<E> evaluate(Realm realm, Class<E> clazz, List<Predicate<Object>> conditions,
                                String[] sortFields, Sort[] sortOrders) {
        List<E> out = new ArrayList<>();
        for (Object row : realm.store.rows(clazz)) {
            boolean match = true;
            for (Predicate<Object> c : conditions) {
                if (!c.test(row)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                out.add((E) row);
            }
        }
        if (sortFields != null) {
            Realm.Schema schema = Realm.Schema.of(clazz);
            Comparator<Object> order = null;
            for (int i = 0; i < sortFields.length; i++) {
                final Field f = schema.field(sortFields[i]);
                Comparator<Object> c = (a, b) -> compareValues(schema.get(a, f), schema.get(b, f));
                if (sortOrders[i] == Sort.DESCENDING) {
                    c = c.reversed();
                }
                order = order == null ? c : order.thenComparing(c);
            }
            out.sort(order);
        }
        return out;
    }

    /**
     * Null first, then by value. Text is compared ignoring case first and then with lower case ahead of upper
     * case, close to Realm core's order for Latin text.
     */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            String x = (String) a, y = (String) b;
            int c = x.compareToIgnoreCase(y);
            if (c != 0) {
                return c;
            }
            for (int i = 0; i < Math.min(x.length(), y.length()); i++) {
                if (x.charAt(i) != y.charAt(i)) {
                    return Character.isLowerCase(x.charAt(i)) ? -1 : 1;
                }
            }
            return Integer.compare(x.length(), y.length());
        }
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
