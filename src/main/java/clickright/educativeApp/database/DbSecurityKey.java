/*
 * Realm object holding one byte array; the empty constructor lets Realm create instances, and the
 * other sets the bytes directly.
 */
package clickright.educativeApp.database;

import io.realm.RealmObject;

public class DbSecurityKey extends RealmObject{
    private byte[] value;
    public DbSecurityKey(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }


    public void setValue(byte[] value) {
        this.value = value;
    }


    public DbSecurityKey(){

    }

}
