/*
 * Stores Node objects as rows of the node table in a Room database and rebuilds them from query
 * results. Writes go through three adapters built once in the constructor: insert-or-ignore,
 * delete by id, and full-row update by id. Each of insert, delete and update runs its adapter
 * inside its own transaction, while insertOrUpdate wraps the inherited NodeDao logic in a single
 * transaction. Each read acquires a pooled statement, binds its arguments, runs it through DBUtil,
 * and copies all 25 columns of every row into fresh Node objects before closing the cursor and
 * releasing the statement. Booleans are stored as 1 or 0, modifiedAt passes through DateConverter
 * in both directions, and nullable ids and strings map to SQL NULL. findWithIdLive is the one read
 * that does not return data directly: it returns LiveData that reruns its lookup whenever the node
 * table changes.
 */
package com.quadaro.mindmeisterkit.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quadaro.mindmeisterkit.database.converter.DateConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete NodeDao tied to one RoomDatabase. Its only state is the database handle and three write
 * adapters, all final and assigned once in the constructor, so every method on an instance works
 * against the same database.
 */
@SuppressWarnings("unchecked")
public final class NodeDao_Impl extends NodeDao {
  /**
   * Database behind every method. Besides running queries, it supplies the transaction calls used
   * by the write methods and the invalidation tracker that findWithIdLive depends on.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement and the binding of all 25 Node fields to it. Only insert
   * uses it.
   */
  private final EntityInsertionAdapter<Node> __insertionAdapterOfNode;

  /**
   * Holds the delete-by-id statement. Only getId() of the Node it is given is read.
   */
  private final EntityDeletionOrUpdateAdapter<Node> __deletionAdapterOfNode;

  /**
   * Holds the statement that rewrites every column of the row whose id matches the Node's id. Only
   * update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Node> __updateAdapterOfNode;

  /**
   * Builds the three adapters up front. Each adapter pairs the SQL text returned by createQuery
   * with a bind method that fills the placeholders by index, so adding a Node column means editing
   * both the SQL and the bind body at the same position.
   */
  public NodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. Its statement is prepared from createQuery and filled by bind each time
    // insert calls insertAndReturnId.
    this.__insertionAdapterOfNode = new EntityInsertionAdapter<Node>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders follow the same order as bind's indexes 1 to 25.
        // nullif(?, 0) turns an id of 0 into NULL, so the database chooses the key for that row.
        // OR IGNORE makes a conflicting row, such as one whose id already exists, be skipped
        // without an exception.
        return "INSERT OR IGNORE INTO `node` (`id`,`online_id`,`title`,`rank`,`level`,`x`,`y`,`icon`,`is_closed`,`modified_at`,`link`,`note`,`is_deleted`,`is_floating`,`has_comments`,`has_votes`,`vote_average`,`parent_node_id`,`map_id`,`image_id`,`video_id`,`style_id`,`boundary_id`,`modified_by_id`,`task_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 25 placeholders by fixed index. For example, a Node with id 0, online id null
      // and title "A" binds 0, NULL and "A" to indexes 1, 2 and 3, and nullif then turns the 0
      // into NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, Node value) {
        // id is a primitive long, so it is always bound. The value 0 is the one that nullif in the
        // SQL replaces with NULL.
        stmt.bindLong(1, value.getId());
        // Nullable Long ids are tested first because bindLong takes a primitive, and unboxing a
        // null Long would throw a NullPointerException.
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        // Nullable strings get the same test, because bindString rejects null. A null title is
        // therefore stored as SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // rank, level, x and y are primitive ints. They are widened to long and bound with no null
        // check.
        stmt.bindLong(4, value.getRank());
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getX());
        stmt.bindLong(7, value.getY());
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false. Every read method turns them back
        // with a non-zero test.
        _tmp = value.isClosed() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final Long _tmp_1;
        // DateConverter.toInt turns modifiedAt into a nullable Long. A null result is written as
        // SQL NULL; otherwise the Long is unboxed into bindLong.
        _tmp_1 = DateConverter.toInt(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getLink() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLink());
        }
        if (value.getNote() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNote());
        }
        final int _tmp_2;
        // is_deleted is written as exactly 0 or 1. These are the two values the IS_DELETED = 0 and
        // IS_DELETED = 1 filters in the online-id lookups compare against.
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFloating() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        // has_comments is read through getHasComments rather than an is-prefixed getter, but it is
        // mapped to 1 or 0 in the same way.
        _tmp_4 = value.getHasComments() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHasVotes() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // vote_average is an int widened for binding. The read methods take it back with getInt.
        stmt.bindLong(17, value.getVoteAverage());
        // A null parent id is stored as NULL. Such a row can never be returned by allWithParentId,
        // because an equality test against NULL is never true.
        if (value.getParentNodeID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getParentNodeID());
        }
        // mapID is a primitive long, so a value is always bound. allWithMindMapId and
        // findRecoveryWithMapId filter on this column.
        stmt.bindLong(19, value.getMapID());
        // A non-null image id here is exactly what makes the row appear in allWithImages.
        if (value.getImageID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getImageID());
        }
        if (value.getVideoID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getVideoID());
        }
        // styleID, like mapID, is a primitive long with no NULL case.
        stmt.bindLong(22, value.getStyleID());
        if (value.getBoundaryID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getBoundaryID());
        }
        if (value.getModifiedByID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getModifiedByID());
        }
        // taskID fills the last placeholder, 25, which matches the 25 question marks in the insert
        // SQL.
        if (value.getTaskID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getTaskID());
        }
      }
    };
    // Deletion adapter. It reads only the id, so the other fields of the Node passed to delete may
    // hold any values.
    this.__deletionAdapterOfNode = new EntityDeletionOrUpdateAdapter<Node>(__db) {
      @Override
      public String createQuery() {
        // Removes the row whose id equals the bound value. If no row matches, nothing changes and
        // no error is raised.
        return "DELETE FROM `node` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Node value) {
        // The single placeholder takes getId(). An id of 0 only matches a row actually stored with
        // id 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter. It rewrites the whole row from the Node instead of only changed fields, so
    // any field left unset on the object overwrites the stored value.
    this.__updateAdapterOfNode = new EntityDeletionOrUpdateAdapter<Node>(__db) {
      @Override
      public String createQuery() {
        // Sets all 25 columns, including id, and locates the row through a 26th placeholder. OR
        // ABORT makes a constraint violation fail the statement with an exception, which leaves
        // update's transaction uncommitted.
        return "UPDATE OR ABORT `node` SET `id` = ?,`online_id` = ?,`title` = ?,`rank` = ?,`level` = ?,`x` = ?,`y` = ?,`icon` = ?,`is_closed` = ?,`modified_at` = ?,`link` = ?,`note` = ?,`is_deleted` = ?,`is_floating` = ?,`has_comments` = ?,`has_votes` = ?,`vote_average` = ?,`parent_node_id` = ?,`map_id` = ?,`image_id` = ?,`video_id` = ?,`style_id` = ?,`boundary_id` = ?,`modified_by_id` = ?,`task_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Node value) {
        // Index 1 receives the id as the new value. The same getId() result is bound again at 26
        // for the WHERE clause, so the id column is rewritten with the value it already holds.
        stmt.bindLong(1, value.getId());
        if (value.getOnlineID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOnlineID());
        }
        // Indexes 2 to 25 repeat the insertion adapter's mapping field for field. The two bind
        // bodies have to be kept in step whenever a column is added, removed or reordered.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getRank());
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getX());
        stmt.bindLong(7, value.getY());
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        final int _tmp;
        // is_closed is written as 1 or 0 here as well, so a row keeps the same encoding whether it
        // arrived by insert or by update.
        _tmp = value.isClosed() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final Long _tmp_1;
        // Same DateConverter.toInt call as on insert, so both write paths store modified_at in one
        // format and the reads can decode either.
        _tmp_1 = DateConverter.toInt(value.getModifiedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getLink() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLink());
        }
        if (value.getNote() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNote());
        }
        final int _tmp_2;
        // Setting is_deleted through update moves a row between the results of
        // findNotDeletedWithOnlineId and findDeletedWithOnlineId.
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFloating() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasComments() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHasVotes() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        stmt.bindLong(17, value.getVoteAverage());
        // Clearing parentNodeID on the object and calling update writes NULL, after which the row
        // drops out of allWithParentId for its former parent.
        if (value.getParentNodeID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getParentNodeID());
        }
        stmt.bindLong(19, value.getMapID());
        if (value.getImageID() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getImageID());
        }
        if (value.getVideoID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getVideoID());
        }
        // style_id is rewritten on every update even when unchanged, because this statement always
        // sets every column.
        stmt.bindLong(22, value.getStyleID());
        if (value.getBoundaryID() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getBoundaryID());
        }
        if (value.getModifiedByID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getModifiedByID());
        }
        if (value.getTaskID() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getTaskID());
        }
        // Placeholder 26 feeds the WHERE clause. The row targeted is the one whose stored id
        // equals the Node's current id, so changing a Node's id and then calling update touches
        // the row with the new id, or none, never the row with the old one.
        stmt.bindLong(26, value.getId());
      }
    };
  }

  /**
   * Returns an empty list: no converter classes are registered for this DAO, and DateConverter is
   * reached only through direct static calls in the binding and reading code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts one node and returns the row id reported by insertAndReturnId. Because the statement
   * uses OR IGNORE, a conflicting row is skipped without an exception; Android reports -1 for an
   * insert that changed no row. The transaction commits only if the insert returns normally.
   */
  @Override
  public long insert(final Node node) {
    // Room check that throws when this blocking call is made from inside a suspending,
    // coroutine-based transaction, before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When the Node's id was 0, the value returned is the key the database assigned. It is not
      // written back into the Node here, so callers that need it must store it themselves.
      long _result = __insertionAdapterOfNode.insertAndReturnId(node);
      // Marks the transaction for commit. If insertAndReturnId throws, this step is skipped and
      // endTransaction rolls back instead.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every exit path and ends the transaction, committing only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Runs NodeDao's own insertOrUpdate inside one transaction and passes its return value through
   * unchanged. Any writes it makes through this DAO join the outer transaction, so they commit or
   * roll back together.
   */
  @Override
  public long insertOrUpdate(final Node node) {
    // Runs the base implementation inside a single transaction
    __db.beginTransaction();
    try {
      // Calls to insert, update or delete made from the base method open nested transactions. On
      // Android, a nested transaction that does not mark itself successful causes the outer one to
      // roll back as well.
      long _result = super.insertOrUpdate(node);
      // Reached only if super.insertOrUpdate returned without throwing. An exception skips it, so
      // none of the base method's writes are kept.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the node's id in its own transaction. The count of removed rows is
   * dropped, so callers cannot tell whether a row existed.
   */
  @Override
  public void delete(final Node node) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds getId(), executes the delete and returns the affected-row count, which is not
      // used here.
      __deletionAdapterOfNode.handle(node);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update changed, which is 0 when no row has the node's id. A
   * constraint violation under OR ABORT throws out of handle, skipping setTransactionSuccessful so
   * nothing is committed.
   */
  @Override
  public int update(final Node node) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The total starts at 0 and gains the count from the single handle call. For example, 1
      // means the row was found and rewritten.
      int _total = 0;
      _total += __updateAdapterOfNode.handle(node);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every row of the node table into a new list, in whatever order SQLite returns them.
   * Deleted-flagged rows are included, and an empty table yields an empty list, never null.
   */
  @Override
  public List<Node> all() {
    // Table and column names here are upper case while the write SQL uses lower case. SQLite
    // matches identifiers without regard to case, so both refer to the same table.
    final String _sql = "SELECT * FROM NODE";
    // Takes a pooled statement sized for zero arguments. It has to be handed back with release,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same coroutine-transaction guard as the write methods, applied before the query opens a
    // cursor.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly instead of being copied first, and null means no
    // cancellation signal. Rows are fetched as the loop advances.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a named column is absent, so a schema without one of these columns fails here instead
      // of filling the Node from the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // The initial capacity comes from the cursor's row count, so adding rows in the loop never
      // has to grow the list.
      final List<Node> _result = new ArrayList<Node>(_cursor.getCount());
      // The cursor starts before the first row, so each iteration handles exactly one row, and an
      // empty result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final Node _item;
        // Each row gets its own new Node filled through setters, so no object in the list is
        // shared with another row.
        _item = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        // Nullable columns are tested with isNull first, because getLong returns a primitive and
        // cannot express NULL. In that case the Long is left null.
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpRank;
        // rank is read with getInt, matching the int it was bound from.
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _item.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _item.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        // Any non-zero stored value reads as true. For example, a stored 1 gives true and 0 gives
        // false.
        _tmpIsClosed = _tmp != 0;
        _item.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        // DateConverter.toModel turns the nullable Long back into a Date. When modified_at is NULL
        // it receives null.
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _item.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _item.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _item.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _item.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _item.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        // map_id is read as a primitive long with no null check, matching the primitive that the
        // write paths always bind.
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _item.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _item.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _item.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _item.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _item.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _item.setTaskID(_tmpTaskID);
        _result.add(_item);
      }
      // The list is returned after the loop, and the finally block still runs first, closing the
      // cursor and releasing the statement.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both happen even if a
      // column lookup throws before the loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as all, limited to rows whose image_id holds a value. Every returned
   * Node therefore has a non-null getImageID(). Deleted-flagged rows are not excluded.
   */
  @Override
  public List<Node> allWithImages() {
    // IS NOT NULL, not a comparison, is what filters out rows without an image. An image id of 0
    // still counts as present.
    final String _sql = "SELECT * FROM NODE WHERE IMAGE_ID IS NOT NULL";
    // No arguments are bound, so the statement is acquired with zero slots, just as in all.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because the SQL uses SELECT *, the mapping depends on column names rather than positions.
      // A table whose columns are stored in another order still maps correctly.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // The row count here is the number of nodes with an image, and it sizes the list once.
      final List<Node> _result = new ArrayList<Node>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Node _item;
        // A fresh Node per row. Fields not covered by a column keep whatever the Node constructor
        // sets.
        _item = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _item.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _item.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        // Uses the same non-zero test as the other readers, so a row's closed flag reads the same
        // whichever query returns it.
        _tmpIsClosed = _tmp != 0;
        _item.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        // A NULL modified_at reaches the converter as null. What it returns then is decided by
        // DateConverter.toModel alone.
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _item.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _item.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _item.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        // vote_average has no null check. It comes back as an int, as the write path bound it.
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _item.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _item.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        final Long _tmpImageID;
        // For rows matched by this query's WHERE clause this check always finds a value, so the
        // null branch is never taken here.
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _item.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _item.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _item.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _item.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _item.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _item.setTaskID(_tmpTaskID);
        _result.add(_item);
      }
      // Rows are returned in SQLite's order. The SQL asks for no particular order.
      return _result;
    } finally {
      // Cleanup runs on both success and exception, so a failure while mapping a row does not hold
      // the cursor open or keep the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every node whose map_id equals mindmapId, deleted and non-deleted alike, since
   * is_deleted is not filtered. A map id that no row uses gives an empty list.
   */
  @Override
  public List<Node> allWithMindMapId(final long mindmapId) {
    final String _sql = "SELECT * FROM NODE WHERE MAP_ID = ?";
    // One argument slot is reserved. Placeholder indexes start at 1, which is why _argIndex begins
    // there.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // mindmapId is a primitive long, so the argument is always a number and never NULL.
    _statement.bindLong(_argIndex, mindmapId);
    __db.assertNotSuspendingTransaction();
    // The query runs only after the argument is bound. An unbound slot would compare map_id
    // against NULL and match nothing.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 25 column lookups as the other readers. Any column added to the write SQL needs a
      // matching lookup and setter call in each reader.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // The list is sized from the number of rows in the requested map.
      final List<Node> _result = new ArrayList<Node>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Node _item;
        _item = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        // A NULL title comes back as a null String rather than an empty one, so callers have to
        // check for null.
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _item.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _item.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        // is_closed turns back into a boolean through the same non-zero test used by every reader.
        _tmpIsClosed = _tmp != 0;
        _item.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // is_deleted is decoded here but not used as a filter, so the list can contain rows
        // flagged as deleted.
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _item.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _item.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _item.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _item.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _item.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        // For every row this method returns, map_id equals the mindmapId that was bound.
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _item.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _item.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        // style_id is read as a primitive long and set directly, with no NULL case.
        _item.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _item.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _item.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _item.setTaskID(_tmpTaskID);
        _result.add(_item);
      }
      // The caller receives a new list that no other part of this DAO holds on to.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose parent_node_id equals the given id, that is, the nodes one level below
   * it. Nodes with a NULL parent are never returned, and no is_deleted filter is applied.
   */
  @Override
  public List<Node> allWithParentId(final long parentNodeId) {
    // The equality test is what excludes NULL parents. SQL treats NULL = value as unknown, so
    // those rows fail the WHERE clause.
    final String _sql = "SELECT * FROM NODE WHERE PARENT_NODE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parent id is bound as a primitive, so a caller cannot ask this method for the rows whose
    // parent is NULL.
    _statement.bindLong(_argIndex, parentNodeId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read straight from the database, without a copy, like the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // Sized from the number of matched rows. A parent id that no row uses gives an empty list.
      final List<Node> _result = new ArrayList<Node>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Node _item;
        _item = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _item.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _item.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _item.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _item.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        // A stored 0 gives false and any other number gives true, the same rule used in every
        // other reader.
        _tmpIsClosed = _tmp != 0;
        _item.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        // The Date is rebuilt through DateConverter.toModel, the inverse direction of the toInt
        // call used when writing.
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _item.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _item.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _item.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _item.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _item.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          // For rows returned here the parent id is never NULL and equals parentNodeId.
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _item.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _item.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _item.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _item.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _item.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _item.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _item.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _item.setTaskID(_tmpTaskID);
        _result.add(_item);
      }
      // The rows come back in the order SQLite produces. Callers that need them by rank or
      // position have to sort them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the node with the given id, or null when no row matches. Only the first row of the
   * cursor is read.
   */
  @Override
  public Node findWithId(final long nodeId) {
    // Filters on the same id column that delete and update target.
    final String _sql = "SELECT * FROM NODE WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long at slot 1. Looking up 0 finds only a row stored with id 0, not a
    // row still waiting for an assigned id.
    _statement.bindLong(_argIndex, nodeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // The result is final and assigned exactly once, on one of the two branches of the
      // moveToFirst test.
      final Node _result;
      // moveToFirst returns false on an empty cursor, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _result.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _result.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _tmpIsClosed = _tmp != 0;
        // Because the same encoding and decoding are used, the closed flag of a node saved through
        // this DAO reads back unchanged here.
        _result.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _result.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _result.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _result.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _result.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _result.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _result.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _result.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _result.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _result.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _result.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _result.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _result.setTaskID(_tmpTaskID);
      } else {
        // No matching row gives null rather than an exception, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Releasing the statement returns it to the pool for reuse by later queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that runs the id lookup and runs it again each time a write invalidates the
   * node table. It holds null while no row has that id. The query does not run here but later,
   * when the LiveData is observed.
   */
  @Override
  public LiveData<Node> findWithIdLive(final long nodeId) {
    // Same SQL as findWithId, so a one-off read and a live read return the same row for the same
    // id.
    final String _sql = "SELECT * FROM NODE WHERE id = ?";
    // The bound statement lives as long as the LiveData, because the Callable reuses it on every
    // rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nodeId);
    // The table array tells the invalidation tracker which table's changes trigger a rerun. false
    // means the Callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NODE"}, false, new Callable<Node>() {
      @Override
      public Node call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
          final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
          final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
          final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
          final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
          final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
          final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
          final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
          final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
          final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final Node _result;
          // On each rerun the first row, if there is one, becomes the new value handed to
          // observers.
          if(_cursor.moveToFirst()) {
            _result = new Node();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The id set here equals the bound nodeId, because the WHERE clause compares the id
            // column with it.
            _result.setId(_tmpId);
            final Long _tmpOnlineID;
            if (_cursor.isNull(_cursorIndexOfOnlineID)) {
              _tmpOnlineID = null;
            } else {
              _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
            }
            _result.setOnlineID(_tmpOnlineID);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            _result.setRank(_tmpRank);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            _result.setLevel(_tmpLevel);
            final int _tmpX;
            _tmpX = _cursor.getInt(_cursorIndexOfX);
            _result.setX(_tmpX);
            final int _tmpY;
            _tmpY = _cursor.getInt(_cursorIndexOfY);
            _result.setY(_tmpY);
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            _result.setIcon(_tmpIcon);
            final boolean _tmpIsClosed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
            _tmpIsClosed = _tmp != 0;
            // The closed flag is decoded afresh on every rerun, so observers see a change after an
            // update writes a new value.
            _result.setClosed(_tmpIsClosed);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
            }
            final Date _tmpModifiedAt;
            _tmpModifiedAt = DateConverter.toModel(_tmp_1);
            _result.setModifiedAt(_tmpModifiedAt);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            _result.setLink(_tmpLink);
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            _result.setNote(_tmpNote);
            final boolean _tmpIsDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_2 != 0;
            _result.setDeleted(_tmpIsDeleted);
            final boolean _tmpIsFloating;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
            _tmpIsFloating = _tmp_3 != 0;
            _result.setFloating(_tmpIsFloating);
            final boolean _tmpHasComments;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
            _tmpHasComments = _tmp_4 != 0;
            _result.setHasComments(_tmpHasComments);
            final boolean _tmpHasVotes;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
            _tmpHasVotes = _tmp_5 != 0;
            _result.setHasVotes(_tmpHasVotes);
            final int _tmpVoteAverage;
            _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
            _result.setVoteAverage(_tmpVoteAverage);
            final Long _tmpParentNodeID;
            if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
              _tmpParentNodeID = null;
            } else {
              _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
            }
            _result.setParentNodeID(_tmpParentNodeID);
            final long _tmpMapID;
            _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
            _result.setMapID(_tmpMapID);
            final Long _tmpImageID;
            if (_cursor.isNull(_cursorIndexOfImageID)) {
              _tmpImageID = null;
            } else {
              _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
            }
            _result.setImageID(_tmpImageID);
            final Long _tmpVideoID;
            if (_cursor.isNull(_cursorIndexOfVideoID)) {
              _tmpVideoID = null;
            } else {
              _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
            }
            _result.setVideoID(_tmpVideoID);
            final long _tmpStyleID;
            _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
            _result.setStyleID(_tmpStyleID);
            final Long _tmpBoundaryID;
            if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
              _tmpBoundaryID = null;
            } else {
              _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
            }
            _result.setBoundaryID(_tmpBoundaryID);
            final Long _tmpModifiedByID;
            if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
              _tmpModifiedByID = null;
            } else {
              _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
            }
            _result.setModifiedByID(_tmpModifiedByID);
            final Long _tmpTaskID;
            if (_cursor.isNull(_cursorIndexOfTaskID)) {
              _tmpTaskID = null;
            } else {
              _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
            }
            _result.setTaskID(_tmpTaskID);
          } else {
            // No row gives null, which observers receive as the new value, for example after the
            // node is removed with delete.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement has to stay acquired because a later
          // invalidation reuses it.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is garbage-collected, after
      // the LiveData and its observers no longer reference it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds one non-deleted node in the given map whose title equals the given title, or null. LIMIT
   * 1 with no ORDER BY leaves it unspecified which row is chosen when several share that title.
   */
  @Override
  public Node findRecoveryWithMapId(final long mapID, final String title) {
    // Three conditions are ANDed: map, exact title, and is_deleted equal to 0. A row flagged
    // deleted never qualifies.
    final String _sql = "SELECT * FROM NODE WHERE MAP_ID = ? AND TITLE = ? AND IS_DELETED = 0 LIMIT 1";
    // Two argument slots: slot 1 for map_id and slot 2 for title.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapID);
    // The index moves to 2 before the title is bound, matching the order of the question marks in
    // the SQL.
    _argIndex = 2;
    // A null title binds NULL, and TITLE = NULL is never true, so a null title always leads to a
    // null result.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    // With LIMIT 1 the cursor holds at most one row, so only the moveToFirst branch below ever
    // fills a Node.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final Node _result;
      // A false result means no live node in that map has this title.
      if(_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // The title read back equals the title argument, because the WHERE clause compared the two
        // for equality.
        _result.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _result.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _result.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _tmpIsClosed = _tmp != 0;
        _result.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _result.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // For rows from this query this always reads false, because the WHERE clause admits only
        // is_deleted equal to 0.
        _tmpIsDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _result.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _result.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _result.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _result.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _result.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        // The mapID read back equals the mapID argument for the same reason.
        _result.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _result.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _result.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _result.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _result.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _result.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _result.setTaskID(_tmpTaskID);
      } else {
        _result = null;
      }
      // Either a single Node or null. Only the one row allowed by LIMIT 1 was read.
      return _result;
    } finally {
      // Cleanup is the same as in the other single-row lookups: the cursor is closed, then the
      // statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a node by online id among rows not flagged deleted. Returns null when no row has that
   * online id or when every row that has it is flagged deleted.
   */
  @Override
  public Node findNotDeletedWithOnlineId(final long onlineId) {
    // IS_DELETED = 0 matches the 0 that the write paths store for false.
    final String _sql = "SELECT * FROM NODE WHERE ONLINE_ID = ? AND IS_DELETED = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // onlineId is a primitive here, so this lookup cannot find rows whose online_id is NULL.
    _statement.bindLong(_argIndex, onlineId);
    __db.assertNotSuspendingTransaction();
    // LIMIT 1 keeps the cursor to at most one row even if several live rows share the online id.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final Node _result;
      // Only the first row is mapped. If several live rows share the online id, the one chosen is
      // up to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        // The online id read back is never null here and equals the onlineId argument.
        _result.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _result.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _result.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _tmpIsClosed = _tmp != 0;
        _result.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _result.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Always false for rows returned by this method, given the IS_DELETED = 0 filter.
        _tmpIsDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _result.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _result.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _result.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _result.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _result.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        _result.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _result.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _result.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _result.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _result.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _result.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _result.setTaskID(_tmpTaskID);
      } else {
        _result = null;
      }
      // Null tells the caller that no live copy of this online id is stored.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Mirror of findNotDeletedWithOnlineId that matches only rows whose is_deleted equals 1. For
   * rows written through this DAO's adapters, which store only 0 or 1, exactly one of the two
   * lookups can see each row.
   */
  @Override
  public Node findDeletedWithOnlineId(final long onlineId) {
    // Compares with exactly 1, the value the write paths store for true. A row holding any other
    // non-zero value reads as deleted but is not found by this query.
    final String _sql = "SELECT * FROM NODE WHERE ONLINE_ID = ? AND IS_DELETED = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the online id as a long, exactly as the not-deleted lookup does.
    _statement.bindLong(_argIndex, onlineId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOnlineID = CursorUtil.getColumnIndexOrThrow(_cursor, "online_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfIsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_closed");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_at");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfIsFloating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_floating");
      final int _cursorIndexOfHasComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfHasVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_votes");
      final int _cursorIndexOfVoteAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "vote_average");
      final int _cursorIndexOfParentNodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_node_id");
      final int _cursorIndexOfMapID = CursorUtil.getColumnIndexOrThrow(_cursor, "map_id");
      final int _cursorIndexOfImageID = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfVideoID = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfStyleID = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
      final int _cursorIndexOfBoundaryID = CursorUtil.getColumnIndexOrThrow(_cursor, "boundary_id");
      final int _cursorIndexOfModifiedByID = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_id");
      final int _cursorIndexOfTaskID = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final Node _result;
      // A row is mapped only if some row carries this online id with is_deleted set to 1.
      if(_cursor.moveToFirst()) {
        _result = new Node();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpOnlineID;
        if (_cursor.isNull(_cursorIndexOfOnlineID)) {
          _tmpOnlineID = null;
        } else {
          _tmpOnlineID = _cursor.getLong(_cursorIndexOfOnlineID);
        }
        _result.setOnlineID(_tmpOnlineID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final int _tmpX;
        _tmpX = _cursor.getInt(_cursorIndexOfX);
        _result.setX(_tmpX);
        final int _tmpY;
        _tmpY = _cursor.getInt(_cursorIndexOfY);
        _result.setY(_tmpY);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _result.setIcon(_tmpIcon);
        final boolean _tmpIsClosed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClosed);
        _tmpIsClosed = _tmp != 0;
        _result.setClosed(_tmpIsClosed);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfModifiedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfModifiedAt);
        }
        final Date _tmpModifiedAt;
        _tmpModifiedAt = DateConverter.toModel(_tmp_1);
        _result.setModifiedAt(_tmpModifiedAt);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // Always true for rows returned here, because the WHERE clause demands 1.
        _tmpIsDeleted = _tmp_2 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsFloating;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFloating);
        _tmpIsFloating = _tmp_3 != 0;
        _result.setFloating(_tmpIsFloating);
        final boolean _tmpHasComments;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasComments);
        _tmpHasComments = _tmp_4 != 0;
        _result.setHasComments(_tmpHasComments);
        final boolean _tmpHasVotes;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasVotes);
        _tmpHasVotes = _tmp_5 != 0;
        _result.setHasVotes(_tmpHasVotes);
        final int _tmpVoteAverage;
        _tmpVoteAverage = _cursor.getInt(_cursorIndexOfVoteAverage);
        _result.setVoteAverage(_tmpVoteAverage);
        final Long _tmpParentNodeID;
        if (_cursor.isNull(_cursorIndexOfParentNodeID)) {
          _tmpParentNodeID = null;
        } else {
          _tmpParentNodeID = _cursor.getLong(_cursorIndexOfParentNodeID);
        }
        _result.setParentNodeID(_tmpParentNodeID);
        final long _tmpMapID;
        _tmpMapID = _cursor.getLong(_cursorIndexOfMapID);
        // map_id comes back as stored, so the caller can tell which map the flagged row belonged
        // to.
        _result.setMapID(_tmpMapID);
        final Long _tmpImageID;
        if (_cursor.isNull(_cursorIndexOfImageID)) {
          _tmpImageID = null;
        } else {
          _tmpImageID = _cursor.getLong(_cursorIndexOfImageID);
        }
        _result.setImageID(_tmpImageID);
        final Long _tmpVideoID;
        if (_cursor.isNull(_cursorIndexOfVideoID)) {
          _tmpVideoID = null;
        } else {
          _tmpVideoID = _cursor.getLong(_cursorIndexOfVideoID);
        }
        _result.setVideoID(_tmpVideoID);
        final long _tmpStyleID;
        _tmpStyleID = _cursor.getLong(_cursorIndexOfStyleID);
        _result.setStyleID(_tmpStyleID);
        final Long _tmpBoundaryID;
        if (_cursor.isNull(_cursorIndexOfBoundaryID)) {
          _tmpBoundaryID = null;
        } else {
          _tmpBoundaryID = _cursor.getLong(_cursorIndexOfBoundaryID);
        }
        _result.setBoundaryID(_tmpBoundaryID);
        final Long _tmpModifiedByID;
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null;
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID);
        }
        _result.setModifiedByID(_tmpModifiedByID);
        final Long _tmpTaskID;
        if (_cursor.isNull(_cursorIndexOfTaskID)) {
          _tmpTaskID = null;
        } else {
          _tmpTaskID = _cursor.getLong(_cursorIndexOfTaskID);
        }
        _result.setTaskID(_tmpTaskID);
      } else {
        _result = null;
      }
      // Null means no flagged-deleted row carries this online id. It does not say whether a live
      // row does.
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool before the result reaches the
      // caller.
      _cursor.close();
      _statement.release();
    }
  }
}
