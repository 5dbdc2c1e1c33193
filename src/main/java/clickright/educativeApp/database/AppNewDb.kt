/*
 * Opens the encrypted question store and hands callers a DAO over it. The 64-byte encryption key
 * lives in a separate SecurityKey.realm store: the first call generates it with SecureRandom and
 * saves it, and later calls read the saved value. appNewDao() keeps the opened Realm in a field
 * that close() releases, so close must be called on the same AppNewDb that produced the DAO;
 * instance builds a new AppNewDb on every access.
 */
package clickright.educativeApp.database

import io.realm.Realm
import io.realm.RealmConfiguration
import java.security.SecureRandom

class AppNewDb {

    /**
     * Set only by appNewDao; close tolerates it never having been set.
     */
    private lateinit var realm: Realm


    private fun getEncryptionKey(): ByteArray {
        val realm = getSecurityKeyRealmInstance()
        // The key store is closed in finally, whether the key was read or newly generated.
        try {
            val dbSecurityKey = realm.where(DbSecurityKey::class.java).findFirst()
            if (dbSecurityKey == null) {
                val key = ByteArray(64)
                val secureRandom = SecureRandom()
                secureRandom.nextBytes(key)
                saveEncryptionKey(key)
                return key
            } else {
                return dbSecurityKey.value
            }
        } finally {
            closeRealm(realm)
        }
    }

    private fun getRealm(): Realm {
        return Realm.getInstance(
            RealmConfiguration.Builder()
                .name("PassNewApp.realm")
                .schemaVersion(1)
                .encryptionKey(getEncryptionKey())
                .build()
        )
    }

    /**
     * Opened without an encryption key, since it holds the key the main store needs.
     */
    private fun getSecurityKeyRealmInstance(): Realm {
        return Realm.getInstance(RealmConfiguration.Builder()
                .name("SecurityKey.realm")
                .build())
    }

    fun appNewDao(): AppNewDao {
        realm = getRealm()

        return AppNewDao(realm)
    }

    fun close() {
        try {
            if (!realm.isClosed)
                realm.close()
        } catch (ex: UninitializedPropertyAccessException) {
            ex.printStackTrace()
        } catch (n: NullPointerException) {
            n.printStackTrace()
        }

    }

    /**
     * Empties the MyNewApp.realm store and closes it even when the transaction fails; an
     * IllegalStateException is only printed.
     */
    fun deleteOldRealmDb() {
        val realm = Realm.getInstance(RealmConfiguration.Builder()
                .name("MyNewApp.realm")
                .schemaVersion(1)
                .encryptionKey(ByteArray(64))
                .build())
        try {
            realm.executeTransaction(DeleteAllTransaction())
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } finally {
            realm.close()
        }
    }

    /**
     * Realm instances are reference-counted, so each getInstance here is paired with one close.
     */
    private fun closeRealm(realm: Realm) {
        if (!realm.isClosed)
            realm.close()
    }

    private fun saveEncryptionKey(keyValue: ByteArray) {

        val realm = getSecurityKeyRealmInstance()
        try {
            realm.executeTransaction(SaveKeyTransaction(keyValue))
        } finally {
            closeRealm(realm)
        }
    }

    companion object {

        @JvmStatic
        val instance: AppNewDb
            get() = AppNewDb()
    }
}
