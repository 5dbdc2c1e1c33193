/*
 * Realm transaction that inserts or updates the whole given list in one call.
 */
package clickright.educativeApp.database

import io.realm.Realm
import io.realm.RealmObject

class SaveObjectsTransaction(private val objs: List<RealmObject>) : Realm.Transaction {

    override fun execute(realm: Realm) {
        realm.insertOrUpdate(objs)
    }
}
