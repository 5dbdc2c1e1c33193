package clickright.educativeApp.database;

import androidx.room.RoomDatabase;
import androidx.room.h;

import clickright.educativeApp.activity.App;

public abstract class AppRoomDb extends RoomDatabase {
    private static AppRoomDb instance;
    public abstract TheoryQuestionDao theoryQuestionDao();

    /**
     * The second check under the class lock means concurrent first callers build only one
     * "appRoom_db" instance, on App's context.
     */
    public static AppRoomDb getInstance() {
        if (instance == null) {
            synchronized (AppRoomDb.class) {
                if (instance == null) {
                    RoomDatabase.a builder = h.a(App.getInstance(), AppRoomDb.class, "appRoom_db");
                    builder.a();
                    builder.c();
                    instance = (AppRoomDb) builder.b();
                }
            }
        }
        return instance;
    }
}
