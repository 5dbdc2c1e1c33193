/*
 * Realm transaction that empties every table of the Realm it runs on.
 */
package clickright.educativeApp.database

import io.realm.Realm

class DeleteAllTransaction : Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.deleteAll()
    }
}
