/*
 * Maps the Favorite model onto a Realm table with six columns (id, nama, phone_number, product_id,
 * category, is_sync), with id as the integer primary key. FavoriteColumnInfo holds the column
 * indexes that each proxy's accessors read and write through the row held by its ProxyState.
 * Static helpers build Favorite objects from a JSONObject or a JsonReader stream, copy plain
 * objects into a Realm, write rows directly through native table calls, and make detached copies
 * back out. copyOrUpdate, copy, both insert and insertOrUpdate forms and createDetachedCopy take a
 * cache map keyed by source object, which they check or fill.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.garvalio.bisatopupcom.database.Favorite;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteRealmProxy extends Favorite
        implements RealmObjectProxy, FavoriteRealmProxyInterface {

    /**
     * Looks up each column's index in the "Favorite" object schema once, by name, so accessors can
     * address row cells by number; super(6) matches the six addColumnDetails calls below.
     */
    static final class FavoriteColumnInfo extends ColumnInfo {
        long idIndex;
        long namaIndex;
        long phone_numberIndex;
        long product_idIndex;
        long categoryIndex;
        long is_syncIndex;

        FavoriteColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            // The name "Favorite" has to match getSimpleClassName and the builder name in
            // createExpectedObjectSchemaInfo, or the lookups below are made against a different
            // schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Favorite");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.namaIndex = addColumnDetails("nama", objectSchemaInfo);
            this.phone_numberIndex = addColumnDetails("phone_number", objectSchemaInfo);
            this.product_idIndex = addColumnDetails("product_id", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", objectSchemaInfo);
            this.is_syncIndex = addColumnDetails("is_sync", objectSchemaInfo);
        }

        /**
         * Both arguments must be FavoriteColumnInfo or the casts throw ClassCastException. A
         * column added to this class must also be copied here, or dst keeps its old index for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FavoriteColumnInfo src = (FavoriteColumnInfo) rawSrc;
            final FavoriteColumnInfo dst = (FavoriteColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.namaIndex = src.namaIndex;
            dst.phone_numberIndex = src.phone_numberIndex;
            dst.product_idIndex = src.product_idIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.is_syncIndex = src.is_syncIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext fills them; every accessor, toString,
     * hashCode and equals dereferences proxyState, so that method must run before any of them.
     */
    private FavoriteColumnInfo columnInfo;
    private ProxyState<Favorite> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(6);
        fieldNames.add("id");
        fieldNames.add("nama");
        fieldNames.add("phone_number");
        fieldNames.add("product_id");
        fieldNames.add("category");
        fieldNames.add("is_sync");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    FavoriteRealmProxy() {
        proxyState.h();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.i.get();
        // The context's column info must be a FavoriteColumnInfo or this cast throws
        // ClassCastException.
        this.columnInfo = (FavoriteColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.a(context.e());
        proxyState.b(context.f());
        proxyState.a(context.b());
        proxyState.a(context.d());
    }

    @Override
    public int realmGet$id() {
        proxyState.b().g();
        // The row's long value is narrowed to int; a stored value outside the int range would come
        // back truncated to its low 32 bits.
        return (int) proxyState.c().b(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        if (proxyState.e()) {
            // Primary Key
            return;
        }
        proxyState.b().g();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$nama() {
        proxyState.b().g();
        return proxyState.c().n(columnInfo.namaIndex);
    }

    @Override
    public void realmSet$nama(String value) {
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.c();
            if (value == null) {
                row.a().a(columnInfo.namaIndex, row.getIndex(), true);
            } else {
                row.a().a(columnInfo.namaIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.b().g();
            if (value == null) {
                proxyState.c().i(columnInfo.namaIndex);
            } else {
                proxyState.c().a(columnInfo.namaIndex, value);
            }
        }
    }

    @Override
    public String realmGet$phone_number() {
        proxyState.b().g();
        return proxyState.c().n(columnInfo.phone_numberIndex);
    }

    @Override
    public void realmSet$phone_number(String value) {
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.c();
            if (value == null) {
                row.a().a(columnInfo.phone_numberIndex, row.getIndex(), true);
            } else {
                row.a().a(columnInfo.phone_numberIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.b().g();
            if (value == null) {
                proxyState.c().i(columnInfo.phone_numberIndex);
            } else {
                proxyState.c().a(columnInfo.phone_numberIndex, value);
            }
        }
    }

    @Override
    public int realmGet$product_id() {
        proxyState.b().g();
        // Narrowed from long to int like the id getter.
        return (int) proxyState.c().b(columnInfo.product_idIndex);
    }

    @Override
    public void realmSet$product_id(int value) {
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.c();
            row.a().a(columnInfo.product_idIndex, row.getIndex(), value, true);
        } else {
            proxyState.b().g();
            proxyState.c().b(columnInfo.product_idIndex, value);
        }
    }

    @Override
    public String realmGet$category() {
        proxyState.b().g();
        return proxyState.c().n(columnInfo.categoryIndex);
    }

    @Override
    public void realmSet$category(String value) {
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.c();
            if (value == null) {
                row.a().a(columnInfo.categoryIndex, row.getIndex(), true);
            } else {
                row.a().a(columnInfo.categoryIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.b().g();
            if (value == null) {
                proxyState.c().i(columnInfo.categoryIndex);
            } else {
                proxyState.c().a(columnInfo.categoryIndex, value);
            }
        }
    }

    @Override
    public int realmGet$is_sync() {
        proxyState.b().g();
        return (int) proxyState.c().b(columnInfo.is_syncIndex);
    }

    @Override
    public void realmSet$is_sync(int value) {
        if (proxyState.e()) {
            if (!proxyState.a()) {
                return;
            }
            Row row = proxyState.c();
            row.a().a(columnInfo.is_syncIndex, row.getIndex(), value, true);
        } else {
            proxyState.b().g();
            proxyState.c().b(columnInfo.is_syncIndex, value);
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Favorite", 6, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("nama", RealmFieldType.STRING, false, false, false);
        builder.a("phone_number", RealmFieldType.STRING, false, false, false);
        builder.a("product_id", RealmFieldType.INTEGER, false, false, true);
        builder.a("category", RealmFieldType.STRING, false, false, false);
        builder.a("is_sync", RealmFieldType.INTEGER, false, false, true);
        return builder.a();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh FavoriteColumnInfo from the given schema on every call; nothing is cached
     * here.
     */
    public static FavoriteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FavoriteColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Favorite";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, it searches the id column for the JSON id and, if a row is found,
     * constructs a proxy between the objectContext.a(...) and objectContext.a() calls. Otherwise,
     * or with update false, the JSON must contain an "id" key, and obj comes from realm.a with
     * that id. Only keys present in the JSON are then applied: absent keys leave a field as it
     * was, null strings clear it, and null product_id or is_sync throw IllegalArgumentException.
     * Example: {"id":5,"nama":null} with update true and row 5 present clears nama and leaves the
     * other four columns as stored.
     */
    public static Favorite createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        FavoriteRealmProxy obj = null;
        if (update) {
            Table table = realm.a(Favorite.class);
            long pkColumnIndex = ((FavoriteColumnInfo) realm.n().a(Favorite.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and for an explicit null, so either
            // case leaves rowIndex at NO_MATCH and falls through to the creation branch below.
            if (!json.isNull("id")) {
                rowIndex = table.a(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.i.get();
                // The finally block runs objectContext.a() even if the constructor throws.
                try {
                    objectContext.a(realm, table.h(rowIndex), realm.n().a(Favorite.class), false, Collections.<String>emptyList());
                    obj = new FavoriteRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // A missing key throws here, but an explicit JSON null id passes this check and takes
            // the null branch below.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (FavoriteRealmProxy) realm.a(Favorite.class, null, true, excludeFields);
            } else {
                // getInt accepts numeric strings and truncates fractions, so "7" and 7.9 both give
                // 7.
                obj = (FavoriteRealmProxy) realm.a(Favorite.class, Integer.valueOf(json.getInt("id")), true, excludeFields);
            }
        }
        if (json.has("nama")) {
            if (json.isNull("nama")) {
                obj.realmSet$nama(null);
            } else {
                obj.realmSet$nama(json.getString("nama"));
            }
        }
        if (json.has("phone_number")) {
            if (json.isNull("phone_number")) {
                obj.realmSet$phone_number(null);
            } else {
                obj.realmSet$phone_number(json.getString("phone_number"));
            }
        }
        // product_id and is_sync are int fields, so a JSON null is rejected instead of being
        // written.
        if (json.has("product_id")) {
            if (json.isNull("product_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'product_id' to null.");
            }
            obj.realmSet$product_id(json.getInt("product_id"));
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.realmSet$category(null);
            } else {
                obj.realmSet$category(json.getString("category"));
            }
        }
        if (json.has("is_sync")) {
            if (json.isNull("is_sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_sync' to null.");
            }
            obj.realmSet$is_sync(json.getInt("is_sync"));
        }
        return obj;
    }

    @TargetApi(11)
    public static Favorite createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final Favorite obj = new Favorite();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed with skipValue before throwing.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                obj.realmSet$id(reader.nextInt());
                jsonHasPrimaryKey = true;
            } else if (name.equals("nama")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$nama(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$nama(null);
                }
            } else if (name.equals("phone_number")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$phone_number(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$phone_number(null);
                }
            } else if (name.equals("product_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'product_id' to null.");
                }
                obj.realmSet$product_id(reader.nextInt());
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$category(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$category(null);
                }
            } else if (name.equals("is_sync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'is_sync' to null.");
                }
                obj.realmSet$is_sync(reader.nextInt());
            } else {
                // Keys outside the six columns are consumed and ignored, so extra JSON members do
                // not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so an id that appears last in the object is still
        // accepted.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.a(obj);
    }

    /**
     * Returns the object unchanged if it is already a proxy whose realm gives the same m() value
     * as realm, and throws if otherRealm.a differs from realm.a. It returns a cached result if
     * this source was already handled in the current call chain. With update true and a row
     * matching the object's id, that row gets a proxy and update overwrites its fields; in every
     * other case copy makes a new object.
     */
    public static Favorite copyOrUpdate(Realm realm, Favorite object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().b() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().b();
                if (otherRealm.a != realm.a) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.m().equals(realm.m())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.i.get();
        // The cache is consulted only after the same-realm test, so a proxy already in this realm
        // is returned before any cache lookup.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Favorite) cachedRealmObject;
        }

        FavoriteRealmProxy realmObject = null;
        boolean canUpdate;
        // canUpdate ends up true only when update was requested and a row with this id exists;
        // only then is realmObject non-null, which update needs.
        if (update) {
            Table table = realm.a(Favorite.class);
            long rowIndex = table.a(((FavoriteColumnInfo) realm.n().a(Favorite.class)).idIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a(realm, table.h(rowIndex), realm.n().a(Favorite.class), false, Collections.<String>emptyList());
                    realmObject = new FavoriteRealmProxy();
                    // Cached before update runs, so a later lookup of the same source in this
                    // chain returns this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Because realmSet$id throws on a managed proxy unless proxyState.e() is true, the id has to
     * be passed into realm.a when the object is made; the five other fields are then set one by
     * one. The new object is cached before its fields are set, so a repeated source in the same
     * chain gets the same object back.
     */
    public static Favorite copy(Realm realm, Favorite newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Favorite) cachedRealmObject;
        }

        // The primary key is set when the managed object is created
        Favorite realmObject = realm.a(Favorite.class, Integer.valueOf(newObject.realmGet$id()), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.realmSet$nama(newObject.realmGet$nama());
        realmObject.realmSet$phone_number(newObject.realmGet$phone_number());
        realmObject.realmSet$product_id(newObject.realmGet$product_id());
        realmObject.realmSet$category(newObject.realmGet$category());
        realmObject.realmSet$is_sync(newObject.realmGet$is_sync());
        return realmObject;
    }

    /**
     * Writes a plain object's fields into the table with native setters instead of going through a
     * proxy. A proxy already in this realm just returns its own row index. Otherwise the id column
     * is searched: with no match a row is created with that primary key; with a match
     * Table.a(primaryKeyValue) is called, and if it returns normally, the found row is written.
     * Null strings are skipped rather than written, unlike insertOrUpdate, which writes null
     * explicitly.
     */
    public static long insert(Realm realm, Favorite object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().b() != null && ((RealmObjectProxy) object).realmGet$proxyState().b().m().equals(realm.m())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c().getIndex();
        }
        final Table table = realm.a(Favorite.class);
        final long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.n().a(Favorite.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = ((FavoriteRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
        } else {
            // A row with this primary key already exists
            Table.a(primaryKeyValue);
        }
        // The source object is mapped to its row index, which is also the return value.
        cache.put(object, rowIndex);
        String realmGet$nama = ((FavoriteRealmProxyInterface) object).realmGet$nama();
        if (realmGet$nama != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.namaIndex, rowIndex, realmGet$nama, false);
        }
        String realmGet$phone_number = ((FavoriteRealmProxyInterface) object).realmGet$phone_number();
        if (realmGet$phone_number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phone_numberIndex, rowIndex, realmGet$phone_number, false);
        }
        // int fields are always written, since they have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.product_idIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$product_id(), false);
        String realmGet$category = ((FavoriteRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.is_syncIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$is_sync(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: table, native pointer and column info are fetched once for the whole
     * iterator. Every element must be a Favorite or the cast throws ClassCastException. Objects
     * already in the cache are skipped, so a duplicate in the iterator is written only once.
     * Proxies already in this realm only record their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        final Table table = realm.a(Favorite.class);
        final long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.n().a(Favorite.class);
        long pkColumnIndex = columnInfo.idIndex;
        FavoriteRealmProxyInterface object = null;
        while (objects.hasNext()) {
            object = (Favorite) objects.next();
            // Elements already present as cache keys, including ones from earlier calls that share
            // this map, are skipped without any write.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().b() != null && ((RealmObjectProxy) object).realmGet$proxyState().b().m().equals(realm.m())) {
                    ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().c().getIndex());
                    continue;
                }
                Integer primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
                } else {
                    // A row with this primary key already exists
                    Table.a(primaryKeyValue);
                }
                ((Map) cache).put(object, rowIndex);
                String realmGet$nama = ((FavoriteRealmProxyInterface) object).realmGet$nama();
                if (realmGet$nama != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.namaIndex, rowIndex, realmGet$nama, false);
                }
                String realmGet$phone_number = ((FavoriteRealmProxyInterface) object).realmGet$phone_number();
                if (realmGet$phone_number != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phone_numberIndex, rowIndex, realmGet$phone_number, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.product_idIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$product_id(), false);
                String realmGet$category = ((FavoriteRealmProxyInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.is_syncIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$is_sync(), false);
            }
        }
    }

    /**
     * Same id lookup as insert, but a found row is reused with no Table.a call, and every field is
     * overwritten, with null strings written through nativeSetNull. Example: an object with id 3
     * and nama null, written over an existing row with id 3 and nama "A", leaves that row's nama
     * null.
     */
    public static long insertOrUpdate(Realm realm, Favorite object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().b() != null && ((RealmObjectProxy) object).realmGet$proxyState().b().m().equals(realm.m())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c().getIndex();
        }
        Table table = realm.a(Favorite.class);
        long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.n().a(Favorite.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((FavoriteRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
        }
        // A row is created only when no row with this id exists; otherwise the existing row index
        // is kept and overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$nama = ((FavoriteRealmProxyInterface) object).realmGet$nama();
        if (realmGet$nama != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.namaIndex, rowIndex, realmGet$nama, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.namaIndex, rowIndex, false);
        }
        String realmGet$phone_number = ((FavoriteRealmProxyInterface) object).realmGet$phone_number();
        if (realmGet$phone_number != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phone_numberIndex, rowIndex, realmGet$phone_number, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phone_numberIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.product_idIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$product_id(), false);
        String realmGet$category = ((FavoriteRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.is_syncIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$is_sync(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same once-per-call setup, cast requirement and
     * cache-skip rule as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        final Table table = realm.a(Favorite.class);
        final long tableNativePtr = table.getNativePtr();
        FavoriteColumnInfo columnInfo = (FavoriteColumnInfo) realm.n().a(Favorite.class);
        long pkColumnIndex = columnInfo.idIndex;
        FavoriteRealmProxyInterface object = null;
        while (objects.hasNext()) {
            object = (Favorite) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().b() != null && ((RealmObjectProxy) object).realmGet$proxyState().b().m().equals(realm.m())) {
                    ((Map) cache).put(object, ((RealmObjectProxy) object).realmGet$proxyState().c().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((FavoriteRealmProxyInterface) object).realmGet$id());
                }
                ((Map) cache).put(object, rowIndex);
                String realmGet$nama = ((FavoriteRealmProxyInterface) object).realmGet$nama();
                if (realmGet$nama != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.namaIndex, rowIndex, realmGet$nama, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.namaIndex, rowIndex, false);
                }
                String realmGet$phone_number = ((FavoriteRealmProxyInterface) object).realmGet$phone_number();
                if (realmGet$phone_number != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phone_numberIndex, rowIndex, realmGet$phone_number, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phone_numberIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.product_idIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$product_id(), false);
                String realmGet$category = ((FavoriteRealmProxyInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.is_syncIndex, rowIndex, ((FavoriteRealmProxyInterface) object).realmGet$is_sync(), false);
            }
        }
    }

    /**
     * Copies a managed Favorite into a plain one, returning null beyond maxDepth or for a null
     * input. Each copy is cached with the depth it was made at. A later request at the same or
     * greater depth reuses it, while a shallower one refills the same instance and lowers the
     * stored depth. Example: copied at depth 2 and then requested at depth 1; since 1 < 2, the
     * fields are copied again into the cached object and cachedObject.a becomes 1.
     */
    public static Favorite createDetachedCopy(Favorite realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Favorite unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Favorite();
            // Cached before the fields are filled, with currentDepth as the depth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless it was made at a deeper level
            if (currentDepth >= cachedObject.a) {
                return (Favorite) cachedObject.b;
            }
            unmanagedObject = (Favorite) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$nama(realmObject.realmGet$nama());
        unmanagedObject.realmSet$phone_number(realmObject.realmGet$phone_number());
        unmanagedObject.realmSet$product_id(realmObject.realmGet$product_id());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$is_sync(realmObject.realmGet$is_sync());
        return unmanagedObject;
    }

    /**
     * Overwrites every field except id, which cannot change on a managed proxy; realm and cache
     * are not used. Null strings from newObject are passed through, so they clear the stored
     * values.
     */
    static Favorite update(Realm realm, Favorite realmObject, Favorite newObject, Map<RealmModel, RealmObjectProxy> cache) {
        realmObject.realmSet$nama(newObject.realmGet$nama());
        realmObject.realmSet$phone_number(newObject.realmGet$phone_number());
        realmObject.realmSet$product_id(newObject.realmGet$product_id());
        realmObject.realmSet$category(newObject.realmGet$category());
        realmObject.realmSet$is_sync(newObject.realmGet$is_sync());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Favorite = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nama:");
        stringBuilder.append(realmGet$nama() != null ? realmGet$nama() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone_number:");
        stringBuilder.append(realmGet$phone_number() != null ? realmGet$phone_number() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product_id:");
        stringBuilder.append(realmGet$product_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? realmGet$category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_sync:");
        stringBuilder.append(realmGet$is_sync());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the string from proxyState.b().m(), the row table's d() string and the row index,
        // which are the same three values equals compares, so equal proxies hash alike. The index
        // is folded to int by XORing its high and low halves. Example: with both strings null and
        // index 5, the result is 17*31 = 527, then 527*31 = 16337, then 16337*31 + 5 = 506452.
        String realmName = proxyState.b().m();
        String tableName = proxyState.c().a().d();
        long rowIndex = proxyState.c().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteRealmProxy aFavorite = (FavoriteRealmProxy)o;

        String path = proxyState.b().m();
        String otherPath = aFavorite.proxyState.b().m();
        // Null-aware comparison: two null strings count as equal, and a null on only one side
        // counts as unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c().a().d();
        String otherTableName = aFavorite.proxyState.c().a().d();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c().getIndex() != aFavorite.proxyState.c().getIndex()) return false;

        return true;
    }

}
