/*
 * Stand-in for io.realm.RealmResults of Realm Java 4.x (io.realm:realm-android-library; not served in 4.x, and
 * Realm needs a native core that does not run on the JVM). A live, read-only list: it runs its query again
 * whenever the store has changed (and on each access inside a write transaction), and its iterator walks a
 * snapshot. Change listeners are called on the Looper once the results are loaded and then after each commit
 * that changes which objects they hold or the values of those objects.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean updatePending = new AtomicBoolean();
    private List<E> rows = Collections.emptyList();
    private long version = -1;
    private volatile boolean loaded;
    /** The objects and their values as the listeners last saw them; null before the first call. */
    private Object[] delivered;

    RealmResults(Realm realm, Class<E> clazz, List<Predicate<Object>> conditions, String[] sortFields,
                 Sort[] sortOrders, boolean load) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
        if (load) {
            loaded = true;
            rows();
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    /** Deletes every object in these results from the store; true if there were any. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValidAndInTransaction();
        List<E> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        realm.store.remove(clazz, current);
        return true;
    }

    /** New results over the same query, sorted by one field. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        String[] fields = {fieldName};
        Sort[] orders = {sortOrder};
        RealmQuery.checkSort(Realm.Schema.of(clazz), fields, orders);
        return new RealmResults<>(realm, clazz, conditions, fields, orders, true);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        if (realm.handler == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        if (realm.inTransaction()) {
            throw new IllegalStateException("Cannot create asynchronous query while in a write transaction");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        realm.observed.add(this);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    private List<E> rows() {
        realm.checkIfValid();
        if (!loaded) {
            return Collections.emptyList();
        }
        long current = realm.store.version;
        if (current != version || realm.inTransaction()) {
            rows = RealmQuery.evaluate(realm, clazz, conditions, sortFields, sortOrders);
            version = current;
        }
        return rows;
    }

    /** Loads (again) on the Looper and then calls the listeners if the results changed; several changes before that give one call. */
    void scheduleUpdate() {
        if (realm.handler == null || !updatePending.compareAndSet(false, true)) {
            return;
        }
        realm.handler.post(() -> {
            updatePending.set(false);
            if (realm.closed) {
                return;
            }
            loaded = true;
            List<Object> seen = new ArrayList<>();
            for (E row : rows()) {
                seen.add(row);
                seen.add(Realm.Schema.of(clazz).values(row));
            }
            if (delivered != null && Arrays.deepEquals(delivered, seen.toArray())) {
                return;
            }
            delivered = seen.toArray();
            for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this);
            }
        });
    }
}
