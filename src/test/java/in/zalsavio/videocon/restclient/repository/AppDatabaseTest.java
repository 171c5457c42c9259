package in.zalsavio.videocon.restclient.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.zalsavio.videocon.restclient.model.Episode;

/**
 * The database as ClientProviderModule builds it: a file by path, with the migrations 1 to 4.
 * Room refuses queries on the main thread, so the DAO calls run on a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {

    private AppDatabase open(File file) {
        Context context = RuntimeEnvironment.getApplication();
        return Room.databaseBuilder(context, AppDatabase.class, file.getAbsolutePath())
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .addMigrations(AppDatabase.MIGRATION_2_3)
                .addMigrations(AppDatabase.MIGRATION_3_4)
                .build();
    }

    private static <T> T onWorker(java.util.concurrent.Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        t.start();
        t.join();
        if (error.get() != null) throw error.get();
        return result.get();
    }

    @Test
    public void storedEntityIsReadBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "store.db");
        AppDatabase db = open(file);
        Entity entity = new Entity(Entity.OBJECT_TYPE_ID_PDF_FORMS, 7, 42, 3, "key", "uuid-1", "{\"a\":1}");

        long id = onWorker(() -> db.entityDao().create(entity));
        Entity read = onWorker(() -> db.entityDao().findEntityByUUID(Entity.OBJECT_TYPE_ID_PDF_FORMS, "uuid-1"));

        assertTrue(id > 0);
        assertNotNull(read);
        assertEquals(id, read.uniqueId);
        assertEquals("{\"a\":1}", read.jsonData);
        assertEquals(42, read.userId);
        assertEquals(3, read.enterpriseId);
        assertNull(onWorker(() -> db.entityDao().findEntityByUUID(Entity.OBJECT_TYPE_ID_USER, "uuid-1")));
        db.close();
    }

    @Test
    public void versionOneFileIsMigratedAndKeepsItsRows() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `entities` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT,"
                + " `objectTypeId` INTEGER NOT NULL, `objectId` INTEGER NOT NULL, `userId` INTEGER NOT NULL,"
                + " `lastUpdatedTimestamp` INTEGER NOT NULL, `creationTimestamp` INTEGER NOT NULL, `sortKey` TEXT,"
                + " `jsonData` TEXT)");
        old.execSQL("INSERT INTO entities (uuid, objectTypeId, objectId, userId, lastUpdatedTimestamp,"
                + " creationTimestamp, sortKey, jsonData) VALUES ('old-1', 1, 5, 9, 1, 1, 'k', 'json')");
        old.setVersion(1);
        old.close();

        AppDatabase db = open(file);
        Entity read = onWorker(() -> db.entityDao().findEntityByUUID(Entity.OBJECT_TYPE_ID_USER, "old-1"));

        assertNotNull(read);
        assertEquals("json", read.jsonData);
        assertEquals(0, read.enterpriseId);
        assertNull(read.blobData);
        db.close();
    }

    @Test
    public void modifiedEpisodeReplacesItsStoredRow() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "episodes.db");
        AppDatabase db = open(file);
        Gson gson = new Gson();
        BaseRepository.Callback<Episode> done = new BaseRepository.Callback<Episode>() {
            @Override
            public void success(Episode response) {
            }

            @Override
            public void failure(RepositoryError error) {
            }
        };
        Episode episode = new Episode(null, "Fever", 3, 42, 7, null, Episode.ACTION_ID_CREATE, "episode-1");

        onWorker(() -> {
            PhrRepositoryHelper.addEpisode(episode, done, Runnable::run, Runnable::run, gson, db.entityDao(), 42);
            episode.episodeDescription = "Fever, three days";
            PhrRepositoryHelper.modifyEpisode(episode, done, Runnable::run, Runnable::run, gson, db.entityDao(), 42);
            return null;
        });
        List<Entity> rows = onWorker(() -> db.entityDao().findEntitiesByUserId(3, 42));

        assertEquals(1, rows.size());
        assertEquals("Fever, three days", gson.fromJson(rows.get(0).jsonData, Episode.class).episodeDescription);
        db.close();
    }
}
