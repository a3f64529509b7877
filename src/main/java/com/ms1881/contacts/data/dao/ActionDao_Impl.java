/*
 * Stores contact actions (url, imageUrl and label for a contactId) in the contact_action table
 * through Room. The constructor builds one adapter per kind of write, each pairing an SQL string
 * with a bind method that copies an MSAction's getters into numbered parameters. Each public
 * method runs one adapter inside a transaction on the shared RoomDatabase. Delete and update find
 * rows by contactId and url together, while the two insert paths differ only in what happens on a
 * conflict: ignore or replace.
 */
package com.ms1881.contacts.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.MSAction;

import java.util.Collections;
import java.util.List;

public final class ActionDao_Impl extends ActionDao {
  private final RoomDatabase __db;

  /**
   * Backs the insert methods; on a conflict the existing row stays.
   */
  private final EntityInsertionAdapter<MSAction> __insertionAdapterOfMSAction;

  /**
   * Backs both insertForced overloads; on a conflict the old row is removed and the new one
   * written.
   */
  private final EntityInsertionAdapter<MSAction> __insertionAdapterOfMSActionReplace;

  private final EntityDeletionOrUpdateAdapter<MSAction> __deletionAdapterOfMSAction;

  private final EntityDeletionOrUpdateAdapter<MSAction> __updateAdapterOfMSAction;

  /**
   * Compiled once and reused, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForEntry;

  public ActionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSAction = new EntityInsertionAdapter<MSAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_action` (`contactId`,`url`,`imageUrl`,`label`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSAction value) {
        stmt.bindLong(1, value.getContactId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
      }
    };
    this.__insertionAdapterOfMSActionReplace = new EntityInsertionAdapter<MSAction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contact_action` (`contactId`,`url`,`imageUrl`,`label`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSAction value) {
        stmt.bindLong(1, value.getContactId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
      }
    };
    this.__deletionAdapterOfMSAction = new EntityDeletionOrUpdateAdapter<MSAction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact_action` WHERE `contactId` = ? AND `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSAction value) {
        // A null url is bound as NULL, and `url = NULL` is never true in SQL, so such an object
        // deletes nothing.
        stmt.bindLong(1, value.getContactId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfMSAction = new EntityDeletionOrUpdateAdapter<MSAction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `contact_action` SET `contactId` = ?,`url` = ?,`imageUrl` = ?,`label` = ? WHERE `contactId` = ? AND `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MSAction value) {
        // Parameters 1 to 4 set the new values and 5 to 6 repeat contactId and url for the WHERE
        // clause, all from the same object, so the key columns are written back unchanged. For
        // contactId 7 and url "a", only the row with contactId 7 and url 'a' is touched.
        stmt.bindLong(1, value.getContactId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        stmt.bindLong(5, value.getContactId());
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAllForEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares text forms, and the bound id has no wildcard, so id 42 matches contactId
        // 42 but not 420.
        final String _query = "DELETE FROM contact_action WHERE contactId LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertForced(final List<? extends MSAction> actions) {
    // Room's guard: it throws if this blocking call is made from within a coroutine-suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row throws, endTransaction rolls
      // every row back; the returned ids follow list order.
      final List<Long> _result = __insertionAdapterOfMSActionReplace.insertAndReturnIdsList(actions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllForEntry(final long id) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts; the release in finally returns the statement for reuse
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForEntry.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForEntry.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is bound as a long or a string.
    return Collections.emptyList();
  }

  // MSDao write: a conflicting row is kept and -1 is returned.
  @Override
  public long insert(final MSAction obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMSAction.insertAndReturnId(obj);
      // Reached only when the write returned normally; otherwise endTransaction rolls the insert
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: a conflicting row is replaced.
  @Override
  public long insertForced(final MSAction obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMSActionReplace.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final MSAction obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows matched the contactId and url key; a null url matches none
      // and gives 0.
      final int _result = __updateAdapterOfMSAction.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final MSAction obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSAction.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends MSAction> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMSAction.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
