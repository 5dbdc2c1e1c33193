/*
 * Builds a single Room database named "appRoom_db" on first request. Double-checked locking on the
 * volatile field gives concurrent callers the same instance.
 */
package clickright.educativeApp.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import clickright.educativeApp.activity.App;

public abstract class AppRoomDb extends RoomDatabase {
    private static volatile AppRoomDb instance;
    public abstract TheoryQuestionDao theoryQuestionDao();

    public static AppRoomDb getInstance() {
        if (instance == null) {
            synchronized (AppRoomDb.class) {
                if (instance == null) {
                    RoomDatabase.Builder<AppRoomDb> builder = Room.databaseBuilder(App.getInstance(), AppRoomDb.class, "appRoom_db");
                    // Queries may run on the main thread, and a version change without a migration
                    // drops and recreates the tables.
                    builder.allowMainThreadQueries();
                    builder.fallbackToDestructiveMigration();
                    instance = (AppRoomDb) builder.build();
                }
            }
        }
        return instance;
    }
}
