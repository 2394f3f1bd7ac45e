/*
 * Writes rows that link a local node id to a local attachment id in
 * panda_node_attachment_cross_ref. The single insert method runs one prepared statement inside its
 * own transaction through CoroutinesRoom, so callers suspend instead of blocking. Because of OR
 * IGNORE, a row that breaks a table constraint is skipped without an error.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quadaro.mindmeisterkit.model.panda.local.NodeAttachmentCrossRefEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NodeAttachmentCrossRefEntityDao_Impl extends NodeAttachmentCrossRefEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NodeAttachmentCrossRefEntity> __insertionAdapterOfNodeAttachmentCrossRefEntity;

  public NodeAttachmentCrossRefEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNodeAttachmentCrossRefEntity = new EntityInsertionAdapter<NodeAttachmentCrossRefEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `panda_node_attachment_cross_ref` (`local_node_id`,`local_attachment_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NodeAttachmentCrossRefEntity value) {
        stmt.bindLong(1, value.getLocalNodeId());
        stmt.bindLong(2, value.getLocalAttachmentId());
      }
    };
  }

  // Empty because both ids are bound as plain longs, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final NodeAttachmentCrossRefEntity value,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // No row id is returned, so callers cannot tell an inserted row from an ignored one. If
          // the insert throws, the transaction ends without being marked successful and rolls
          // back.
          __insertionAdapterOfNodeAttachmentCrossRefEntity.insert(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }
}
