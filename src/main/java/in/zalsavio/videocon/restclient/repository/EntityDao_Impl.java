/*
 * Stores and reads Entity rows in the SQLite table entities through Room, implementing EntityDao
 * with fixed SQL and mapping each column by hand. Writes go through three adapters built in the
 * constructor: insert-or-replace, delete by uniqueId and update by uniqueId. Each write method
 * wraps its adapter call in a transaction, so a whole call commits or rolls back as one. Each read
 * binds its arguments into a pooled RoomSQLiteQuery, runs it with DBUtil.query, finds the thirteen
 * column indexes by name, copies each row into a new Entity, and then closes the cursor and
 * returns the query to the pool in a finally block. Single-row finders return the first matching
 * row or null, and list finders return all matching rows, which may be an empty list.
 */
package in.zalsavio.videocon.restclient.repository;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements each EntityDao operation directly against the RoomDatabase passed to the constructor.
 * The only state is that database and the three write adapters, all set once at construction, so
 * one instance serves any number of calls. The suppressed warnings cover unchecked generics and
 * deprecated API use and have no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDao_Impl implements EntityDao {
  // Database that every method runs against. The adapters are built on this same instance, so the
  // transactions begun and ended here enclose the adapter writes.
  private final RoomDatabase __db;

  // Insert adapter. It pairs the INSERT OR REPLACE text with the bind method that maps all
  // thirteen Entity fields to its placeholders, and create is the only method that uses it.
  private final EntityInsertionAdapter<Entity> __insertionAdapterOfEntity;

  // Delete adapter keyed only on uniqueId. Every other field of the Entity passed to delete is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Entity> __deletionAdapterOfEntity;

  // Update adapter. It rewrites all thirteen columns of the row whose uniqueId equals the entity's
  // own uniqueId.
  private final EntityDeletionOrUpdateAdapter<Entity> __updateAdapterOfEntity;

  // Builds the three adapters against the given database. Each adapter's SQL text and bind method
  // are written side by side, so adding, removing or reordering a column means changing both in
  // the same way for the insert and the update.
  public EntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntity = new EntityInsertionAdapter<Entity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uniqueId of 0 into NULL before it reaches the table, which leaves
        // the key to the database; any nonzero uniqueId is written as given. OR REPLACE means that
        // a row clashing on a uniqueness constraint is deleted and the new row takes its place,
        // instead of the insert failing. Example: uniqueId 0 is stored as NULL; uniqueId 42 when a
        // row 42 already exists replaces that row.
        return "INSERT OR REPLACE INTO `entities` (`uniqueId`,`uuid`,`objectTypeId`,`objectId`,`userId`,`lastUpdatedTimestamp`,`creationTimestamp`,`sortKey`,`jsonData`,`blobData`,`enterpriseId`,`serverEnvironment`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity value) {
        stmt.bindLong(1, value.uniqueId);
        // The five reference-typed fields (uuid, sortKey, jsonData, blobData and
        // serverEnvironment) may be null and are then bound as SQL NULL. Every other field is
        // bound with bindLong and has no null branch.
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        // objectTypeId, objectId and userId are widened to 64-bit integers for binding. SQLite
        // stores integers of up to eight bytes, so no value is lost on the way in.
        stmt.bindLong(3, value.objectTypeId);
        stmt.bindLong(4, value.objectId);
        stmt.bindLong(5, value.userId);
        // Both timestamps are passed as long values unchanged, so the code sets no unit or epoch
        // and stores whatever the caller placed in the fields.
        stmt.bindLong(6, value.lastUpdatedTimestamp);
        stmt.bindLong(7, value.creationTimestamp);
        if (value.sortKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sortKey);
        }
        if (value.jsonData == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.jsonData);
        }
        if (value.blobData == null) {
          stmt.bindNull(10);
        } else {
          // blobData is bound as raw bytes rather than text, which is why the readers fetch it
          // with getBlob.
          stmt.bindBlob(10, value.blobData);
        }
        // enterpriseId fills position 11, the column that several finders below compare against
        // their practiceId argument.
        stmt.bindLong(11, value.enterpriseId);
        if (value.serverEnvironment == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.serverEnvironment);
        }
        // syncStatus is the last of the thirteen values. findEntitiesBySyncStatus selects rows by
        // this stored number.
        stmt.bindLong(13, value.syncStatus);
      }
    };
    this.__deletionAdapterOfEntity = new EntityDeletionOrUpdateAdapter<Entity>(__db) {
      @Override
      public String createQuery() {
        // Matches on uniqueId alone. An Entity whose uniqueId has no row deletes nothing and
        // raises no error.
        return "DELETE FROM `entities` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity value) {
        // The statement has a single placeholder, so only the key is bound and the other fields
        // are never read.
        stmt.bindLong(1, value.uniqueId);
      }
    };
    this.__updateAdapterOfEntity = new EntityDeletionOrUpdateAdapter<Entity>(__db) {
      @Override
      public String createQuery() {
        // Has fourteen placeholders: thirteen in the SET list, in the same order as the insert
        // columns, and a fourteenth for the WHERE key. OR ABORT makes a constraint violation fail
        // the statement with an exception, which leaves update before its transaction is marked
        // successful. An entity whose uniqueId matches no row changes nothing and does not fail.
        return "UPDATE OR ABORT `entities` SET `uniqueId` = ?,`uuid` = ?,`objectTypeId` = ?,`objectId` = ?,`userId` = ?,`lastUpdatedTimestamp` = ?,`creationTimestamp` = ?,`sortKey` = ?,`jsonData` = ?,`blobData` = ?,`enterpriseId` = ?,`serverEnvironment` = ?,`syncStatus` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity value) {
        // Positions 1 to 13 repeat the insert binding, with one difference: this SQL has no
        // nullif, so a uniqueId of 0 is written as 0 rather than NULL.
        stmt.bindLong(1, value.uniqueId);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        stmt.bindLong(3, value.objectTypeId);
        stmt.bindLong(4, value.objectId);
        stmt.bindLong(5, value.userId);
        stmt.bindLong(6, value.lastUpdatedTimestamp);
        stmt.bindLong(7, value.creationTimestamp);
        if (value.sortKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sortKey);
        }
        if (value.jsonData == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.jsonData);
        }
        if (value.blobData == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.blobData);
        }
        stmt.bindLong(11, value.enterpriseId);
        if (value.serverEnvironment == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.serverEnvironment);
        }
        stmt.bindLong(13, value.syncStatus);
        // The key is bound twice, once as the new value at position 1 and again for the WHERE
        // clause. The row is therefore found by the entity's current uniqueId and keeps that key.
        // Example: uniqueId 7 gives SET uniqueId = 7 … WHERE uniqueId = 7.
        stmt.bindLong(14, value.uniqueId);
      }
    };
  }

  // Inserts one entity inside its own transaction and returns the row id SQLite reports for the
  // inserted row. Because of OR REPLACE, a clash on a uniqueness constraint replaces the old row
  // instead of making this call fail.
  @Override
  public long create(final Entity entity) {
    // Room's guard against calling this blocking method from inside a suspending transaction. It
    // runs before any transaction is opened here, so a failed check leaves nothing to clean up.
    __db.assertNotSuspendingTransaction();
    // The order begin, write, mark success, end in finally is what makes the write atomic. If the
    // write throws, the success flag is never set and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity through the insert adapter's bind method, executes the
      // statement and yields the new row's id.
      long _result = __insertionAdapterOfEntity.insertAndReturnId(entity);
      // Marked only after the insert has returned, so reaching this line means the statement
      // succeeded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the normal and the exceptional path, committing when success was marked and
      // rolling back otherwise.
      __db.endTransaction();
    }
  }

  // Deletes each given entity by its uniqueId in one transaction. If any element throws, none of
  // the deletions in this call are kept. An empty argument list opens and commits a transaction
  // that does nothing.
  @Override
  public void delete(final Entity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per array element in order, rebinding only uniqueId
      // each time. The number of rows it removed is returned by that call and ignored here.
      __deletionAdapterOfEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites each given entity's row, matched by uniqueId, in one transaction. The count of
  // changed rows is not returned, so a caller cannot tell from this call whether an entity had a
  // row to update.
  @Override
  public void update(final Entity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure on any element throws here under OR ABORT and skips
      // setTransactionSuccessful. The updates already applied to earlier elements of the same call
      // are then rolled back as well.
      __updateAdapterOfEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns all rows with the given objectTypeId, in whatever order SQLite produces, since the SQL
  // has no ORDER BY. With no match the result is an empty list, not null.
  @Override
  public List<Entity> getEntities(final int objectTypeId) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=?";
    // acquire takes a query object from Room's shared pool, sized for one argument. The release in
    // the finally block gives it back, so the object must not be kept or used after this method
    // ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to 64 bits for binding, so each int value compares exactly
    // against the stored integer.
    _statement.bindLong(_argIndex, objectTypeId);
    // The same guard as in the write methods, applied to a read. It comes after binding but before
    // the query touches the database.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal. The cursor stays open on the database until it is closed in the finally
    // block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the row loop, rather than on each row.
      // getColumnIndexOrThrow throws if a name is missing from SELECT *, so a renamed or dropped
      // column fails here instead of reading wrong data.
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      // getCount sizes the list to the number of result rows so it does not grow while the loop
      // fills it.
      final List<Entity> _result = new ArrayList<Entity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last row. An empty result skips the body and returns the empty list.
      while(_cursor.moveToNext()) {
        final Entity _item;
        _item = new Entity();
        _item.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        // Nullable columns are checked with isNull before reading, so a stored NULL becomes a Java
        // null. The numeric columns are read directly because their fields take plain values.
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        // objectTypeId, objectId, userId, enterpriseId and syncStatus are read with getInt. A
        // stored value outside the int range would not come back unchanged.
        _item.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _item.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        // Timestamps are read with getLong, keeping the full 64-bit value that was bound on write.
        _item.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _item.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _item.sortKey = null;
        } else {
          _item.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _item.jsonData = null;
        } else {
          _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _item.blobData = null;
        } else {
          _item.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _item.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _item.serverEnvironment = null;
        } else {
          _item.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item);
      }
      // The list is returned before the finally block runs. Its Entity objects hold their own
      // field values, so they stay usable after the cursor is closed.
      return _result;
    } finally {
      // The cursor is closed first, whether mapping finished or threw partway through a row.
      _cursor.close();
      // Returns the query object to the pool. Because it sits in finally, this happens even when a
      // column lookup throws.
      _statement.release();
    }
  }

  // Looks up the row for an objectTypeId and objectId pair and returns it, or null when there is
  // none. The SQL has neither ORDER BY nor LIMIT, so if several rows match, the first one the
  // cursor yields is returned and the rest are ignored.
  @Override
  public Entity findEntityById(final int objectTypeId, final int objectId) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND objectId=?";
    // Two arguments are bound at positions 1 and 2, in the order they appear in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, objectId);
    // The guard sits between binding and querying, as in every finder. Binding only fills the
    // pooled object and does not touch the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return.
      // Only one row is read, so later rows cost nothing to map.
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        // Null is this method's "not found" signal, so callers must test for it before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single-row lookup by objectTypeId and uuid. A null uuid is bound as NULL, and because uuid =
  // NULL is never true in SQL, such a call returns null even when rows with a NULL uuid exist.
  @Override
  public Entity findEntityByUUID(final int objectTypeId, final String uuid) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    // The string goes to position 2, after the type, matching the placeholder order in the SQL.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows of the given type whose uuid appears in uuidList. The SQL is built on each
  // call because the number of placeholders depends on the list size. Example with three uuids:
  // SELECT * FROM entities WHERE objectTypeId=? AND uuid IN (?,?,?), with four arguments, the type
  // at 1 and the uuids at 2 to 4.
  @Override
  public List<Entity> findEntitiesByUUID(final int objectTypeId, final List<String> uuidList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM entities WHERE objectTypeId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uuid IN (");
    // uuidList must not be null, because size() is called on it here. An empty list produces IN
    // (), which SQLite accepts and treats as matching nothing, so the method returns an empty
    // list.
    final int _inputSize = uuidList.size();
    // appendPlaceholders writes _inputSize question marks separated by commas; for a size of 2
    // that is ?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for objectTypeId plus one per uuid, and the pooled query is acquired with exactly
    // this count. SQLite caps the number of bound parameters in one statement, so the list size
    // plus one must stay within that cap.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    // Binding in list order pairs position 2 + i with element i. A null element binds NULL, which
    // matches no row. A uuid listed twice does not return its row twice, because IN only tests
    // membership.
    for (String _item : uuidList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      // The rows come back in the order SQLite chooses, not in the order of uuidList. Any uuid
      // with no stored row simply has no entry in the list.
      final List<Entity> _result = new ArrayList<Entity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Entity _item_1;
        _item_1 = new Entity();
        _item_1.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item_1.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _item_1.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item_1.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item_1.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _item_1.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _item_1.sortKey = null;
        } else {
          _item_1.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _item_1.jsonData = null;
        } else {
          _item_1.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _item_1.blobData = null;
        } else {
          _item_1.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _item_1.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _item_1.serverEnvironment = null;
        } else {
          _item_1.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _item_1.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists all rows of the given type whose userId equals the argument, or an empty list when none
  // match, in the order SQLite produces.
  @Override
  public List<Entity> findEntitiesByUserId(final int objectTypeId, final int userId) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final List<Entity> _result = new ArrayList<Entity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Entity _item;
        _item = new Entity();
        _item.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _item.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _item.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _item.sortKey = null;
        } else {
          _item.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _item.jsonData = null;
        } else {
          _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _item.blobData = null;
        } else {
          _item.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _item.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _item.serverEnvironment = null;
        } else {
          _item.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one Entity: the first row whose objectTypeId, userId and enterpriseId all match. If
  // more than one row qualifies, only the first the cursor yields comes back; if none does, the
  // result is null.
  @Override
  public Entity findEntitiesByUserIdAndPracticeId(final int objectTypeId, final int userId,
      final int enterpriseId) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND userId=? AND enterpriseId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    // The enterpriseId argument takes the third placeholder, matching its position in the WHERE
    // clause.
    _statement.bindLong(_argIndex, enterpriseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      // A single moveToFirst reads at most one row, whatever the number of matches.
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows the objectTypeId and objectId lookup with an enterpriseId condition. A row with the
  // right type and objectId but a different enterpriseId is not returned, and the result is null
  // when no row meets all three.
  @Override
  public Entity findEntityByEnterpriseId(final int objectTypeId, final int objectId,
      final int enterpriseId) {
    // All three conditions must hold. Each value is an integer bound with bindLong, so none of
    // them can be null.
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND objectId=? AND enterpriseId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, objectId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, enterpriseId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single-row lookup in which all five conditions must hold, and practiceId is compared with the
  // enterpriseId column. If either string argument is null, its equality test is never true and
  // the method returns null.
  @Override
  public Entity findEntityByEnvironmentUserIdAndPracticeId(final int objectTypeId, final String uuid,
      final int userId, final int practiceId, final String serverEnvironment) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND uuid=? AND userId=? AND enterpriseId=? AND serverEnvironment=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 4;
    // practiceId fills position 4, the enterpriseId placeholder, because the SQL lists
    // enterpriseId fourth.
    _statement.bindLong(_argIndex, practiceId);
    _argIndex = 5;
    // serverEnvironment fills the last position. A null value is bound as NULL and so matches no
    // row.
    if (serverEnvironment == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverEnvironment);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists rows that match on type, enterpriseId, objectId and serverEnvironment. practiceId is
  // compared with enterpriseId, and patientUserId with the objectId column rather than userId. The
  // parameters follow the placeholder order, and a null serverEnvironment matches nothing, which
  // gives an empty list.
  @Override
  public List<Entity> findEntitiesByEnvironmentUserIdAndPracticeId(final int objectTypeId,
      final int practiceId, final int patientUserId, final String serverEnvironment) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND enterpriseId=? AND objectId=? AND serverEnvironment=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, practiceId);
    _argIndex = 3;
    // patientUserId is the third placeholder, which tests the objectId column.
    _statement.bindLong(_argIndex, patientUserId);
    _argIndex = 4;
    // Only serverEnvironment can be null among these arguments, and it is bound as NULL when it
    // is.
    if (serverEnvironment == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverEnvironment);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final List<Entity> _result = new ArrayList<Entity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Entity _item;
        _item = new Entity();
        _item.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _item.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _item.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _item.sortKey = null;
        } else {
          _item.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _item.jsonData = null;
        } else {
          _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _item.blobData = null;
        } else {
          _item.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _item.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _item.serverEnvironment = null;
        } else {
          _item.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists rows of a type whose stored syncStatus equals the given integer. A row is listed here
  // once create or update has written that syncStatus value to it.
  @Override
  public List<Entity> findEntitiesBySyncStatus(final int objectTypeId, final int syncStatus) {
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND syncStatus=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    // The status is compared as an integer, so the caller must pass the same number that was
    // stored by the write methods.
    _statement.bindLong(_argIndex, syncStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final List<Entity> _result = new ArrayList<Entity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Entity _item;
        _item = new Entity();
        _item.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _item.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _item.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _item.sortKey = null;
        } else {
          _item.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _item.jsonData = null;
        } else {
          _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _item.blobData = null;
        } else {
          _item.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _item.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _item.serverEnvironment = null;
        } else {
          _item.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single-row lookup on five conditions: type, enterpriseId (from practiceId), objectId (from
  // patientUserId), uuid and serverEnvironment. It tests the same columns as
  // findEntityByEnvironmentUserIdAndPracticeId, except that the patient id is compared with
  // objectId instead of userId. It returns null when nothing matches or when either string
  // argument is null.
  @Override
  public Entity findPHREntityByUserIdAndPracticeId(final int objectTypeId, final int practiceId,
      final int patientUserId, final String uuid, final String serverEnvironment) {
    // The placeholders follow the signature order, objectTypeId, practiceId, patientUserId, uuid
    // and serverEnvironment, so the bind calls below use positions 1 to 5 in that order.
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND enterpriseId=? AND objectId=? AND uuid=? AND serverEnvironment=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, practiceId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, patientUserId);
    _argIndex = 4;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 5;
    if (serverEnvironment == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverEnvironment);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like findEntityByUUID with an extra serverEnvironment condition, so a row with the same
  // type and uuid but a different environment is skipped. A null uuid or a null serverEnvironment
  // makes the result null.
  @Override
  public Entity findEncounterByUuid(final int objectTypeId, final String uuid,
      final String serverEnvironment) {
    // There are three placeholders. The two string values sit at positions 2 and 3, and each has
    // its own null branch below.
    final String _sql = "SELECT * FROM entities WHERE objectTypeId=? AND uuid=? AND serverEnvironment=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, objectTypeId);
    _argIndex = 2;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    if (serverEnvironment == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverEnvironment);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfObjectTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectTypeId");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTimestamp");
      final int _cursorIndexOfCreationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "creationTimestamp");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
      final int _cursorIndexOfBlobData = CursorUtil.getColumnIndexOrThrow(_cursor, "blobData");
      final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
      final int _cursorIndexOfServerEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "serverEnvironment");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final Entity _result;
      if(_cursor.moveToFirst()) {
        _result = new Entity();
        _result.uniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.objectTypeId = _cursor.getInt(_cursorIndexOfObjectTypeId);
        _result.objectId = _cursor.getInt(_cursorIndexOfObjectId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.lastUpdatedTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedTimestamp);
        _result.creationTimestamp = _cursor.getLong(_cursorIndexOfCreationTimestamp);
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _result.sortKey = null;
        } else {
          _result.sortKey = _cursor.getString(_cursorIndexOfSortKey);
        }
        if (_cursor.isNull(_cursorIndexOfJsonData)) {
          _result.jsonData = null;
        } else {
          _result.jsonData = _cursor.getString(_cursorIndexOfJsonData);
        }
        if (_cursor.isNull(_cursorIndexOfBlobData)) {
          _result.blobData = null;
        } else {
          _result.blobData = _cursor.getBlob(_cursorIndexOfBlobData);
        }
        _result.enterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
        if (_cursor.isNull(_cursorIndexOfServerEnvironment)) {
          _result.serverEnvironment = null;
        } else {
          _result.serverEnvironment = _cursor.getString(_cursorIndexOfServerEnvironment);
        }
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters, since every field maps straight to a SQLite
  // integer, text or blob. Collections.emptyList is immutable, so callers cannot add entries to
  // the returned list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
