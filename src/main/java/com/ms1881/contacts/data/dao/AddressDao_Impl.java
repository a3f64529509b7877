/*
 * Persists address_info rows (latitude, longitude, street address, postal code, city,
 * municipality, county and a map link for a contactId) through Room. The constructor prepares
 * insert-ignore, insert-replace, delete, update and delete-by-contact statements on the shared
 * RoomDatabase. Each public method runs one of them inside a transaction that commits only when
 * the write returns normally. Delete and update locate rows by contactId together with address, so
 * those two fields act as the row's key for this class.
 */
package com.ms1881.contacts.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.AddressInfo;

import java.util.Collections;
import java.util.List;

public final class AddressDao_Impl extends AddressDao {
  private final RoomDatabase __db;

  /**
   * Backs the insert methods; on a conflict the existing row is kept.
   */
  private final EntityInsertionAdapter<AddressInfo> __insertionAdapterOfAddressInfo;

  /**
   * Backs both insertForced overloads; on a conflict the old row is replaced by the new one.
   */
  private final EntityInsertionAdapter<AddressInfo> __insertionAdapterOfAddressInfoReplace;

  private final EntityDeletionOrUpdateAdapter<AddressInfo> __deletionAdapterOfAddressInfo;

  private final EntityDeletionOrUpdateAdapter<AddressInfo> __updateAdapterOfAddressInfo;

  /**
   * Compiled once and shared, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForEntry;

  public AddressDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddressInfo = new EntityInsertionAdapter<AddressInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `address_info` (`contactId`,`lat`,`lon`,`address`,`postalCode`,`city`,`municipality`,`county`,`mapUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressInfo value) {
        // Parameters follow the column list: 1 contactId, 2 lat, 3 lon, 4 address, then
        // postalCode, city, municipality and county, with 9 mapUrl. lat and lon are bound as
        // doubles with no null branch, while each string column falls back to bindNull.
        stmt.bindLong(1, value.getContactId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostalCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getMunicipality() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMunicipality());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCounty());
        }
        if (value.getMapUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMapUrl());
        }
      }
    };
    this.__insertionAdapterOfAddressInfoReplace = new EntityInsertionAdapter<AddressInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `address_info` (`contactId`,`lat`,`lon`,`address`,`postalCode`,`city`,`municipality`,`county`,`mapUrl`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressInfo value) {
        stmt.bindLong(1, value.getContactId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostalCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getMunicipality() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMunicipality());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCounty());
        }
        if (value.getMapUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMapUrl());
        }
      }
    };
    this.__deletionAdapterOfAddressInfo = new EntityDeletionOrUpdateAdapter<AddressInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `address_info` WHERE `contactId` = ? AND `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressInfo value) {
        // A null address binds NULL, and `address = NULL` is never true, so the object deletes
        // nothing.
        stmt.bindLong(1, value.getContactId());
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
      }
    };
    this.__updateAdapterOfAddressInfo = new EntityDeletionOrUpdateAdapter<AddressInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `address_info` SET `contactId` = ?,`lat` = ?,`lon` = ?,`address` = ?,`postalCode` = ?,`city` = ?,`municipality` = ?,`county` = ?,`mapUrl` = ? WHERE `contactId` = ? AND `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressInfo value) {
        // There are eleven parameters: 1 to 9 carry the new values and 10 to 11 repeat contactId
        // and address for the WHERE clause. For contactId 3 and address "Main 1", changing lat or
        // city updates that row. Changing the address instead makes the update look for a row with
        // the new address, so the old row is not moved.
        stmt.bindLong(1, value.getContactId());
        stmt.bindDouble(2, value.getLat());
        stmt.bindDouble(3, value.getLon());
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPostalCode());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getMunicipality() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMunicipality());
        }
        if (value.getCounty() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCounty());
        }
        if (value.getMapUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMapUrl());
        }
        stmt.bindLong(10, value.getContactId());
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
      }
    };
    this.__preparedStmtOfDeleteAllForEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares text forms with no wildcard in the bound id, so id 3 matches contactId 3
        // but not 30.
        final String _query = "DELETE FROM address_info WHERE contactId LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AddressInfo item) {
    // Room's guard: it throws if this blocking call is made from within a coroutine-suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when a conflicting row is kept instead.
      final long _result = __insertionAdapterOfAddressInfo.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertForced(final List<? extends AddressInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction; an exception on any row rolls back all of
      // them at endTransaction.
      final List<Long> _result = __insertionAdapterOfAddressInfoReplace.insertAndReturnIdsList(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllForEntry(final long id) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction; release in finally hands it back even if the
    // delete throws.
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
    // No type converters are needed, since every column is bound as a long, double or string.
    return Collections.emptyList();
  }

  // MSDao write: a conflicting row is replaced.
  @Override
  public long insertForced(final AddressInfo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAddressInfoReplace.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: returns the number of rows changed, 0 or 1.
  @Override
  public int update(final AddressInfo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 0 when no row has this object's contactId and address.
      final int _result = __updateAdapterOfAddressInfo.handle(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final AddressInfo obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row matches the key, nothing is removed and no error is raised.
      __deletionAdapterOfAddressInfo.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends AddressInfo> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any element rolls the whole batch back, so no partial list is stored.
      final List<Long> _result = __insertionAdapterOfAddressInfo.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
