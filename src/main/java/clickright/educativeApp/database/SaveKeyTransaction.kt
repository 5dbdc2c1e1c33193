/*
 * Realm transaction that stores the given bytes as a DbSecurityKey record via insertOrUpdate.
 */
package clickright.educativeApp.database

import io.realm.Realm

class SaveKeyTransaction(private val keyValue: ByteArray) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val dbSecurityKey = DbSecurityKey()
        dbSecurityKey.value = keyValue
        realm.insertOrUpdate(dbSecurityKey)

    }
}
