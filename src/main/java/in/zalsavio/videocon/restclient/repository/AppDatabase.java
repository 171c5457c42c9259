package in.zalsavio.videocon.restclient.repository;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's Room database: the single entities table (Entity), reached through EntityDao.
 * Version 4. Each migration adds the columns that version brought: blobData (2), enterpriseId (3),
 * serverEnvironment and syncStatus (4).
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract EntityDao entityDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `entities` ADD COLUMN `blobData` BLOB");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `entities` ADD COLUMN `enterpriseId` INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `entities` ADD COLUMN `serverEnvironment` TEXT");
            database.execSQL("ALTER TABLE `entities` ADD COLUMN `syncStatus` INTEGER NOT NULL DEFAULT 0");
        }
    };
}
