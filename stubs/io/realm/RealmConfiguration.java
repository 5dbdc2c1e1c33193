package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's configuration (the library ships only as an AAR): the file a Realm lives
 * in, under the directory that Realm.init was given, and its optional encryption key.
 */
public class RealmConfiguration {
    final File file;
    final byte[] encryptionKey;

    private RealmConfiguration(File file, byte[] encryptionKey) {
        this.file = file;
        this.encryptionKey = encryptionKey;
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private byte[] encryptionKey;

        public Builder() {
            directory = Realm.directory;
            if (directory == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The stand-in keeps no schema, so the version changes nothing. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The encryption key must be 64 bytes");
            }
            this.encryptionKey = key.clone();
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name), encryptionKey);
        }
    }
}
