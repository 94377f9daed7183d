/*
 * Stand-in for io.realm.Realm of Realm Java 4.x (io.realm:realm-android-library; only 10.x is served, and Realm
 * needs its native core, bytecode transformer and annotation processor, none of which runs on the JVM).
 * Objects live in memory, one store per realm file path, shared by every Realm instance of that path. A managed
 * object is the stored instance itself, read and written through its fields by reflection. Instances are cached
 * per thread and reference counted, and are bound to the thread that opened them. Async work and change
 * notifications are posted to the opening thread's Looper.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {
    static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);

    final RealmConfiguration configuration;
    final Store store;
    final Thread thread = Thread.currentThread();
    /** Delivers async results and notifications; null on a thread without a Looper. */
    final Handler handler;
    /** Results that have change listeners. */
    final Set<RealmResults<?>> observed = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    private final boolean cached;
    private int refCount = 1;
    volatile boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, boolean cached) {
        this.configuration = configuration;
        this.cached = cached;
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.getPath(), Store::new);
        }
        synchronized (store) {
            store.open.add(this);
        }
    }

    /**
     * Records the application context and resets the default configuration to "default.realm" in its files
     * dir. Unlike Realm, every call does so, so that each Robolectric test (with its own files dir) starts on
     * an empty store.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> cache = CACHE.get();
        Realm realm = cache.get(configuration.getPath());
        if (realm != null) {
            realm.refCount++;
            return realm;
        }
        realm = new Realm(configuration, true);
        cache.put(configuration.getPath(), realm);
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        store.lock(this);
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        Set<Class<?>> changed = store.commit();
        inTransaction = false;
        store.notifyChanged(changed);
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        store.rollback();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    /** Runs the transaction now; on any exception it is cancelled and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Returns at once. The transaction runs later in its own Realm instance: posted to this thread's Looper
     * (after any write transaction open on this thread has ended), or on a new thread when there is no Looper.
     * Then onSuccess or onError is called there. A failure with no onError is thrown as RealmException.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if (handler == null) {
            if (onSuccess != null || onError != null) {
                throw new IllegalStateException("Callback cannot be delivered on current thread.");
            }
            new Thread(() -> runAsync(configuration, transaction, null, null)).start();
            return;
        }
        // Unlike Realm, which runs an async transaction on a background thread and only posts its
        // callbacks back, this stub runs the transaction itself on this Looper's thread. While a
        // write transaction of this thread holds the store, the runnable posts itself again every
        // 10 ms, because lock would otherwise throw for a second writer on the same thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (store) {
                    if (store.writer != null && store.writer.thread == Thread.currentThread()) {
                        handler.postDelayed(this, 10);
                        return;
                    }
                }
                runAsync(configuration, transaction, onSuccess, onError);
            }
        });
    }

    private static void runAsync(RealmConfiguration configuration, Transaction transaction,
                                 Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Realm bgRealm = new Realm(configuration, false);
        Throwable failure = null;
        try {
            bgRealm.beginTransaction();
            transaction.execute(bgRealm);
            bgRealm.commitTransaction();
        } catch (Throwable e) {
            failure = e;
        } finally {
            if (bgRealm.inTransaction) {
                bgRealm.cancelTransaction();
            }
            bgRealm.close();
        }
        if (failure == null) {
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        } else if (onError != null) {
            onError.onError(failure);
        } else {
            throw new RealmException("Async transaction failed", failure);
        }
    }

    /** Creates and stores a new object with the given primary key; a key already stored is refused. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValidAndInTransaction();
        return store.create(clazz, primaryKeyValue);
    }

    /** Stores a copy of an unmanaged object and returns the copy; a managed object is returned as it is. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValidAndInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copy(object, false);
    }

    /** As copyToRealm, but a stored object with the same primary key takes all of object's values instead. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValidAndInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (Schema.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copy(object, true);
    }

    /** Counts down the instances handed out on this thread; the last close cancels an open transaction. */
    @Override
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --refCount > 0) {
            return;
        }
        if (inTransaction) {
            store.rollback();
            inTransaction = false;
        }
        closed = true;
        observed.clear();
        if (cached) {
            CACHE.get().remove(configuration.getPath(), this);
        }
        synchronized (store) {
            store.open.remove(this);
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkIfValidAndInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    boolean inTransaction() {
        return inTransaction;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The stored objects of one realm path, in table order per class, plus its single write lock. */
    static final class Store {
        final String path;
        final List<Realm> open = new ArrayList<>();
        private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        private final Map<Object, Boolean> rows = new IdentityHashMap<>();
        volatile long version;
        Realm writer;
        private Map<Class<?>, List<Object>> savedTables;
        private Map<Object, Object[]> savedValues;

        Store(String path) {
            this.path = path;
        }

        synchronized boolean contains(Object row) {
            return rows.containsKey(row);
        }

        synchronized List<Object> rows(Class<?> clazz) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }

        /** Takes the write lock, waiting for another thread's transaction; saves the state for a rollback. */
        synchronized void lock(Realm realm) {
            while (writer != null) {
                if (writer.thread == Thread.currentThread()) {
                    throw new IllegalStateException("Another Realm instance on this thread is in a write transaction in " + path);
                }
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RealmException("Interrupted while waiting for the write transaction in " + path, e);
                }
            }
            writer = realm;
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                savedTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                Schema schema = Schema.of(e.getKey());
                for (Object row : e.getValue()) {
                    savedValues.put(row, schema.values(row));
                }
            }
        }

        /** Ends the transaction and returns the classes whose rows or values differ from its start. */
        synchronized Set<Class<?>> commit() {
            Set<Class<?>> changed = new HashSet<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                List<Object> before = savedTables.get(e.getKey());
                if (before == null ? !e.getValue().isEmpty() : !sameRows(before, e.getValue())) {
                    changed.add(e.getKey());
                    continue;
                }
                Schema schema = Schema.of(e.getKey());
                for (Object row : e.getValue()) {
                    if (!Arrays.equals(savedValues.get(row), schema.values(row))) {
                        changed.add(e.getKey());
                        break;
                    }
                }
            }
            version++;
            release();
            return changed;
        }

        /** Puts back the rows, their order and their values as they were when the transaction began. */
        synchronized void rollback() {
            tables.clear();
            rows.clear();
            for (Map.Entry<Class<?>, List<Object>> e : savedTables.entrySet()) {
                tables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (Object row : e.getValue()) {
                    rows.put(row, Boolean.TRUE);
                }
            }
            for (Map.Entry<Object, Object[]> e : savedValues.entrySet()) {
                Schema.of(e.getKey().getClass()).setValues(e.getKey(), e.getValue());
            }
            version++;
            release();
        }

        private void release() {
            writer = null;
            savedTables = null;
            savedValues = null;
            notifyAll();
        }

        private static boolean sameRows(List<Object> a, List<Object> b) {
            if (a.size() != b.size()) {
                return false;
            }
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i) != b.get(i)) {
                    return false;
                }
            }
            return true;
        }

        /** Tells every open instance's results with listeners about the changed classes (via their Looper). */
        void notifyChanged(Set<Class<?>> changed) {
            if (changed.isEmpty()) {
                return;
            }
            List<Realm> instances;
            synchronized (this) {
                instances = new ArrayList<>(open);
            }
            for (Realm realm : instances) {
                List<RealmResults<?>> results;
                synchronized (realm.observed) {
                    results = new ArrayList<>(realm.observed);
                }
                for (RealmResults<?> r : results) {
                    if (changed.contains(r.clazz)) {
                        r.scheduleUpdate();
                    }
                }
            }
        }

        synchronized <E> E create(Class<E> clazz, Object primaryKeyValue) {
            Schema schema = Schema.of(clazz);
            if (schema.primaryKey == null) {
                throw new RealmException("'" + clazz.getSimpleName() + "' does not have a primary key defined");
            }
            E object = schema.newInstance();
            schema.set(object, schema.primaryKey, schema.primaryKeyValue(primaryKeyValue));
            if (find(clazz, schema.key(object)) != null) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " .");
            }
            add(clazz, object);
            return object;
        }

        @SuppressWarnings("unchecked")
        synchronized <E> E copy(E object, boolean update) {
            if (rows.containsKey(object)) {
                return object;
            }
            Class<E> clazz = (Class<E>) object.getClass();
            Schema schema = Schema.of(clazz);
            if (schema.primaryKey != null) {
                Object existing = find(clazz, schema.key(object));
                if (existing != null) {
                    if (!update) {
                        throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + schema.get(object, schema.primaryKey) + " .");
                    }
                    schema.setValues(existing, schema.values(object));
                    version++;
                    return (E) existing;
                }
            }
            E copy = schema.newInstance();
            // Unlike Realm, which also copies linked objects and lists into the realm, values are
            // copied here field by field as they are. A referenced object or list is therefore
            // shared with the unmanaged original rather than stored on its own.
            schema.setValues(copy, schema.values(object));
            add(clazz, copy);
            return copy;
        }

        /** Deletes as Realm's tables do: each removed row's place is taken by the table's last row. */
        synchronized void remove(Class<?> clazz, Collection<?> victims) {
            List<Object> table = tables.get(clazz);
            if (table == null) {
                return;
            }
            List<Integer> indexes = new ArrayList<>();
            for (Object victim : victims) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == victim) {
                        indexes.add(i);
                        break;
                    }
                }
            }
            indexes.sort(Collections.reverseOrder());
            for (int index : indexes) {
                Object last = table.remove(table.size() - 1);
                if (index < table.size()) {
                    rows.remove(table.set(index, last));
                } else {
                    rows.remove(last);
                }
            }
            version++;
        }

        private Object find(Class<?> clazz, Object key) {
            List<Object> table = tables.get(clazz);
            if (table != null) {
                Schema schema = Schema.of(clazz);
                for (Object row : table) {
                    if (java.util.Objects.equals(schema.key(row), key)) {
                        return row;
                    }
                }
            }
            return null;
        }

        private void add(Class<?> clazz, Object object) {
            tables.computeIfAbsent(clazz, k -> new ArrayList<>()).add(object);
            rows.put(object, Boolean.TRUE);
            if (object instanceof RealmObject) {
                ((RealmObject) object).store = this;
            }
            version++;
        }
    }

    /** The persisted fields of a model class (all instance fields that are not transient), found by reflection. */
    static final class Schema {
        private static final Map<Class<?>, Schema> SCHEMAS = new ConcurrentHashMap<>();

        final Class<?> clazz;
        final List<Field> fields = new ArrayList<>();
        final Field primaryKey;

        private Schema(Class<?> clazz) {
            this.clazz = clazz;
            Field key = null;
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Unlike Realm, which also leaves out fields marked @Ignore, only static,
                    // transient and synthetic fields are skipped here. An @Ignore field is
                    // therefore copied, compared on commit and restored on rollback like any
                    // other.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        key = f;
                    }
                }
            }
            primaryKey = key;
        }

        static Schema of(Class<?> clazz) {
            return SCHEMAS.computeIfAbsent(clazz, Schema::new);
        }

        Field field(String name) {
            for (Field f : fields) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }

        @SuppressWarnings("unchecked")
        <E> E newInstance() {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (E) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + clazz.getName(), e);
            }
        }

        Object get(Object row, Field f) {
            try {
                return f.get(row);
            } catch (IllegalAccessException e) {
                throw new RealmException("Could not read " + f, e);
            }
        }

        void set(Object row, Field f, Object value) {
            try {
                f.set(row, value);
            } catch (IllegalAccessException e) {
                throw new RealmException("Could not write " + f, e);
            }
        }

        Object[] values(Object row) {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = get(row, fields.get(i));
            }
            return values;
        }

        void setValues(Object row, Object[] values) {
            for (int i = 0; i < values.length; i++) {
                set(row, fields.get(i), values[i]);
            }
        }

        /** The primary key of a row, with whole numbers as Long so that keys compare across int and long. */
        Object key(Object row) {
            Object value = get(row, primaryKey);
            return value instanceof Number && !(value instanceof Double || value instanceof Float) ? (Object) ((Number) value).longValue() : value;
        }

        /** Converts a key given to createObject to the key field's type (a whole-number key may come as text). */
        Object primaryKeyValue(Object value) {
            Class<?> type = primaryKey.getType();
            if (type == String.class) {
                if (value != null && !(value instanceof String)) {
                    throw new IllegalArgumentException("Primary key value is not a String: " + value);
                }
                return value;
            }
            if (value == null) {
                if (type.isPrimitive()) {
                    throw new IllegalArgumentException("Primary key field '" + primaryKey.getName() + "' cannot take a null value.");
                }
                return null;
            }
            long n;
            try {
                n = value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Primary key value is not a whole number: " + value, e);
            }
            if (type == int.class || type == Integer.class) {
                return (int) n;
            }
            if (type == short.class || type == Short.class) {
                return (short) n;
            }
            if (type == byte.class || type == Byte.class) {
                return (byte) n;
            }
            return n;
        }
    }
}
