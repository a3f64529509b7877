/*
 * Stores organisation details for a contact in the org_info table through Room: a contact id plus
 * ten optional text fields such as number, industry, opening hours, revenue and homepage. Every
 * public write checks it is not inside a suspending transaction, runs one adapter in its own
 * transaction and commits only if the adapter returns normally. The single and list inserts share
 * an ignore-on-conflict adapter, and the forced variants share a replace-on-conflict adapter.
 * Update and delete match rows on contactId together with orgNumber. Revenue, profit and fiscal
 * year are stored as text.
 */
package com.ms1881.contacts.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.OrgInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class OrgInfoDao_Impl extends OrgInfoDao {
  private final RoomDatabase __db;

  /**
   * With OR IGNORE, a conflicting row leaves the stored row untouched.
   */
  private final EntityInsertionAdapter<OrgInfo> __insertionAdapterOfOrgInfo;

  /**
   * OR REPLACE deletes the conflicting row and writes the new one, so every column is overwritten,
   * including any that are null in the new object.
   */
  private final EntityInsertionAdapter<OrgInfo> __insertionAdapterOfOrgInfo_1;

  /**
   * Matches on contactId and orgNumber only; the other nine columns play no part.
   */
  private final EntityDeletionOrUpdateAdapter<OrgInfo> __deletionAdapterOfOrgInfo;

  /**
   * Rewrites all eleven columns of the row whose contactId and orgNumber equal the object's own.
   */
  private final EntityDeletionOrUpdateAdapter<OrgInfo> __updateAdapterOfOrgInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrgInfo;

  /**
   * Each adapter keeps its SQL text, compiles it on first use and reuses the compiled statement
   * afterwards.
   */
  public OrgInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrgInfo = new EntityInsertionAdapter<OrgInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `org_info` (`contactId`,`orgNumber`,`industry`,`info`,`orgType`,`openingHours`,`revenue`,`profit`,`fiscalYear`,`logoUrl`,`homepage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgInfo value) {
        // Parameter indexes follow the column order in createQuery, 1 to 11. contactId goes
        // straight to bindLong; each string field binds SQL NULL when absent, because bindString
        // does not accept null.
        stmt.bindLong(1, value.getContactId());
        if (value.getOrgNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgNumber());
        }
        if (value.getIndustry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIndustry());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInfo());
        }
        if (value.getOrgType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrgType());
        }
        if (value.getOpeningHours() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOpeningHours());
        }
        if (value.getRevenue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRevenue());
        }
        if (value.getProfit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProfit());
        }
        if (value.getFiscalYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFiscalYear());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogoUrl());
        }
        if (value.getHomepage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomepage());
        }
      }
    };
    this.__insertionAdapterOfOrgInfo_1 = new EntityInsertionAdapter<OrgInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `org_info` (`contactId`,`orgNumber`,`industry`,`info`,`orgType`,`openingHours`,`revenue`,`profit`,`fiscalYear`,`logoUrl`,`homepage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgInfo value) {
        // Same binding as the ignore adapter. Both must match the shared column list if a column
        // is added.
        stmt.bindLong(1, value.getContactId());
        if (value.getOrgNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgNumber());
        }
        if (value.getIndustry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIndustry());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInfo());
        }
        if (value.getOrgType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrgType());
        }
        if (value.getOpeningHours() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOpeningHours());
        }
        if (value.getRevenue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRevenue());
        }
        if (value.getProfit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProfit());
        }
        if (value.getFiscalYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFiscalYear());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogoUrl());
        }
        if (value.getHomepage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomepage());
        }
      }
    };
    this.__deletionAdapterOfOrgInfo = new EntityDeletionOrUpdateAdapter<OrgInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `org_info` WHERE `contactId` = ? AND `orgNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgInfo value) {
        stmt.bindLong(1, value.getContactId());
        // A null orgNumber binds NULL, and `orgNumber = NULL` is never true in SQL, so such an
        // object deletes nothing.
        if (value.getOrgNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgNumber());
        }
      }
    };
    this.__updateAdapterOfOrgInfo = new EntityDeletionOrUpdateAdapter<OrgInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `org_info` SET `contactId` = ?,`orgNumber` = ?,`industry` = ?,`info` = ?,`orgType` = ?,`openingHours` = ?,`revenue` = ?,`profit` = ?,`fiscalYear` = ?,`logoUrl` = ?,`homepage` = ? WHERE `contactId` = ? AND `orgNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrgInfo value) {
        // Parameters 1 to 11 fill the SET list in column order.
        stmt.bindLong(1, value.getContactId());
        if (value.getOrgNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrgNumber());
        }
        if (value.getIndustry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIndustry());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInfo());
        }
        if (value.getOrgType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrgType());
        }
        if (value.getOpeningHours() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOpeningHours());
        }
        if (value.getRevenue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRevenue());
        }
        if (value.getProfit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProfit());
        }
        if (value.getFiscalYear() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFiscalYear());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogoUrl());
        }
        if (value.getHomepage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomepage());
        }
        // Parameters 12 and 13 repeat the key for the WHERE clause. For example, an object with
        // contactId 7 and orgNumber abc updates the row keyed 7/abc and writes 7 and abc back
        // unchanged, so update cannot move a row to another key.
        stmt.bindLong(12, value.getContactId());
        if (value.getOrgNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrgNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteOrgInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM org_info WHERE orgNumber LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final OrgInfo orgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfOrgInfo.insertAndReturnId(orgs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits if the transaction was marked successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public long insertForced(final OrgInfo orgs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the rowid of the newly written row; the old row's values are replaced, not
      // merged.
      final long _result = __insertionAdapterOfOrgInfo_1.insertAndReturnId(orgs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because every column binds as a plain long or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final OrgInfo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With UPDATE OR ABORT, a constraint violation throws, which skips setTransactionSuccessful
      // and rolls back.
      final int _result = __updateAdapterOfOrgInfo.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final OrgInfo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's row count is discarded, so the caller cannot tell whether a row was removed.
      __deletionAdapterOfOrgInfo.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends OrgInfo> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction. For example, if the third of five objects throws, the
      // first two are rolled back as well.
      final List<Long> _result = __insertionAdapterOfOrgInfo.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, conflicting rows replaced.
  @Override
  public List<Long> insertForced(final List<? extends OrgInfo> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty list commits an empty transaction and returns an empty list.
      final List<Long> _result = __insertionAdapterOfOrgInfo_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
