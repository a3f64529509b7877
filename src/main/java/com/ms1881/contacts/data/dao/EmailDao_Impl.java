/*
 * Stores Email rows, each a contact id and an address string, in the email table through Room.
 * Each write checks it is not inside a suspending transaction, opens a transaction, passes the
 * entity to one of the prepared adapters, marks success and ends the transaction in a finally
 * block, so a thrown error rolls the write back. The two insert adapters differ only in conflict
 * handling: one ignores a conflicting row, the other replaces it. Update and delete find rows by
 * contId and emailString together.
 */
package com.ms1881.contacts.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.Email;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EmailDao_Impl extends EmailDao {
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads, single and list.
   */
  private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail;

  /**
   * Binds exactly like the ignore adapter but uses OR REPLACE: a conflicting stored row is removed
   * and the new one written. Used by both insertForced overloads.
   */
  private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail_1;

  private final EntityDeletionOrUpdateAdapter<Email> __deletionAdapterOfEmail;

  private final EntityDeletionOrUpdateAdapter<Email> __updateAdapterOfEmail;

  /**
   * Acquired and released by deleteAllForEntry.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForEntry;

  /**
   * Each adapter keeps its SQL text, compiles it on first use and reuses the compiled statement on
   * later calls.
   */
  public EmailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmail = new EntityInsertionAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `email` (`contId`,`emailString`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getContId());
        // bindString does not accept null, so a missing address is bound as SQL NULL.
        if (value.getEmailString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailString());
        }
      }
    };
    this.__insertionAdapterOfEmail_1 = new EntityInsertionAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `email` (`contId`,`emailString`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getContId());
        if (value.getEmailString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailString());
        }
      }
    };
    this.__deletionAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `email` WHERE `contId` = ? AND `emailString` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getContId());
        // A bound NULL never satisfies `= ?`, so an Email with a null address deletes nothing; the
        // update adapter matches the same way.
        if (value.getEmailString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailString());
        }
      }
    };
    this.__updateAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `email` SET `contId` = ?,`emailString` = ? WHERE `contId` = ? AND `emailString` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Email value) {
        stmt.bindLong(1, value.getContId());
        if (value.getEmailString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmailString());
        }
        // Parameters 3 and 4 repeat 1 and 2 for the WHERE clause. Both columns form the match key,
        // so the update writes back the very values it matched.
        stmt.bindLong(3, value.getContId());
        if (value.getEmailString() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmailString());
        }
      }
    };
    this.__preparedStmtOfDeleteAllForEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares text forms, so a bound cid of 42 matches rows whose contId reads 42; a
        // number carries no wildcard characters.
        final String _query = "DELETE FROM email WHERE contId LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<? extends Email> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in list order. If any row throws, setTransactionSuccessful is skipped and
      // every row from this call is rolled back.
      final List<Long> _result = __insertionAdapterOfEmail.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertForced(final List<? extends Email> emails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfEmail_1.insertAndReturnIdsList(emails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllForEntry(final long cid) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally, so the next
    // caller can reuse the one compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForEntry.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForEntry.release(_stmt);
    }
  }

  /**
   * Empty because every column binds as a plain long or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // MSDao write: a conflicting row is kept and -1 is returned.
  @Override
  public long insert(final Email obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEmail.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: a conflicting row is replaced.
  @Override
  public long insertForced(final Email obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEmail_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final Email obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any constraint failure aborts the statement and throws, so the transaction is rolled back.
      final int _result = __updateAdapterOfEmail.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final Email obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is dropped; deleting an absent row is not an error.
      __deletionAdapterOfEmail.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
