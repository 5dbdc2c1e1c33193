package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Realm (the library ships only as an AAR): a small object store. Each Realm file
 * holds its objects in memory, one map per class keyed by the @PrimaryKey field, and is written
 * as JSON (Gson) to its file in the directory given to init(Context) whenever a transaction
 * commits, AES-GCM encrypted with the configuration's key if it has one. Opening a file with
 * another key fails, as with Realm.
 */
public final class Realm {

    static File directory;
    private static final Map<File, Store> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final Store store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        directory = context.getApplicationContext().getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.file);
            if (store == null) {
                store = new Store(configuration);
                STORES.put(configuration.file, store);
            } else if (!java.util.Arrays.equals(store.key, configuration.encryptionKey)) {
                throw new IllegalArgumentException("Wrong key used to open " + configuration.file);
            }
            return new Realm(store);
        }
    }

    /** Runs the transaction on a working copy that replaces the stored objects only if it returns. */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            Map<Class<?>, LinkedHashMap<Object, Object>> committed = store.objects;
            store.objects = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> e : committed.entrySet()) {
                store.objects.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
            try {
                transaction.execute(this);
                store.save();
            } catch (RuntimeException | Error e) {
                store.objects = committed;
                throw e;
            }
        }
    }

    /**
     * Works outside a transaction, and the change reaches the file only at the next commit; Realm
     * throws IllegalStateException when insertOrUpdate runs outside a write transaction.
     */
    public void insertOrUpdate(RealmModel object) {
        synchronized (store) {
            Object copy = GSON.fromJson(GSON.toJsonTree(object), object.getClass());
            Object key = primaryKey(copy);
            store.table(copy.getClass()).put(key == null ? new Object() : key, copy);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    /**
     * Needs no transaction here either, whereas Realm throws IllegalStateException outside one.
     */
    public void deleteAll() {
        synchronized (store) {
            store.objects.clear();
        }
    }

    /**
     * The query gets a fixed list of the stored objects themselves, not live managed ones: later
     * commits don't show in it, and edits to them change the store without a transaction, which
     * Realm would reject.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (store) {
            List<E> all = new ArrayList<>();
            for (Object o : store.table(clazz).values()) {
                all.add(clazz.cast(o));
            }
            return new RealmQuery<>(all);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Only sets the flag, so this instance keeps working, unlike Realm, which throws
     * IllegalStateException once a closed instance is used.
     */
    public void close() {
        closed = true;
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static Object primaryKey(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return fieldValue(object, field.getName());
            }
        }
        return null;
    }

    /** The objects of one Realm file. */
    private static final class Store {
        final File file;
        final byte[] key;
        Map<Class<?>, LinkedHashMap<Object, Object>> objects = new HashMap<>();

        Store(RealmConfiguration configuration) {
            file = configuration.file;
            key = configuration.encryptionKey;
            if (file.exists()) {
                load();
            }
        }

        LinkedHashMap<Object, Object> table(Class<?> clazz) {
            return objects.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        }

        private void load() {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                if (key != null) {
                    Cipher cipher = cipher(Cipher.DECRYPT_MODE, new GCMParameterSpec(128, bytes, 0, 12));
                    bytes = cipher.doFinal(bytes, 12, bytes.length - 12);
                }
                JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    Class<?> clazz = Class.forName(e.getKey(), true, Realm.class.getClassLoader());
                    for (JsonElement element : e.getValue().getAsJsonArray()) {
                        Object object = GSON.fromJson(element, clazz);
                        Object pk = primaryKey(object);
                        table(clazz).put(pk == null ? new Object() : pk, object);
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException("Wrong key used to open " + file, e);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }

        void save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> e : objects.entrySet()) {
                JsonArray array = new JsonArray();
                for (Object object : e.getValue().values()) {
                    array.add(GSON.toJsonTree(object));
                }
                json.add(e.getKey().getName(), array);
            }
            try {
                byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
                if (key != null) {
                    byte[] iv = new byte[12];
                    new SecureRandom().nextBytes(iv);
                    byte[] sealed = cipher(Cipher.ENCRYPT_MODE, new GCMParameterSpec(128, iv)).doFinal(bytes);
                    bytes = new byte[12 + sealed.length];
                    System.arraycopy(iv, 0, bytes, 0, 12);
                    System.arraycopy(sealed, 0, bytes, 12, sealed.length);
                }
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), bytes);
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }

        private Cipher cipher(int mode, GCMParameterSpec spec) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Keys the cipher with only the first 32 of the 64 key bytes; Realm uses all 64.
            cipher.init(mode, new SecretKeySpec(key, 0, 32, "AES"), spec);
            return cipher;
        }
    }
}
