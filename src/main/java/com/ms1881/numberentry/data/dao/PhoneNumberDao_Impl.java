/*
 * Stores PhoneNumber rows in the phone_number table through a Room database, pairing each write
 * method with a statement adapter built once in the constructor. Each write except
 * deleteThenInsertForEntry first asserts that no suspending transaction is open. Every write opens
 * a transaction, runs its adapter or shared statement, marks success and ends the transaction in
 * finally, so a thrown error rolls the write back. The two insert adapters and the update adapter
 * share one column order and the same two converters, which turn the number type and the
 * lastUpdated time into strings before binding.
 */
package com.ms1881.numberentry.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.core.data.db.converters.PNumberTypeConverter;
import com.ms1881.core.entities.PhoneNumber;
import com.ms1881.utils.date.ZonedDateTimeConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhoneNumberDao_Impl extends PhoneNumberDao {
    // Database that gives every adapter and the shared statement its connection, and frames every
    // transaction below.
    private final RoomDatabase __db;

    // Uses INSERT OR IGNORE: when the key or another unique constraint already exists, the stored
    // row is left untouched and nothing is written.
    private final EntityInsertionAdapter<PhoneNumber> __insertionAdapterOfPhoneNumber;

    // Same binding as the adapter above but INSERT OR REPLACE, so a conflicting row is removed and
    // the new values are written in its place.
    private final EntityInsertionAdapter<PhoneNumber> __insertionAdapterOfPhoneNumber_1;

    private final EntityDeletionOrUpdateAdapter<PhoneNumber> __deletionAdapterOfPhoneNumber;

    // Rewrites all seven columns of the row found by numberId; the returned count is the number of
    // rows changed.
    private final EntityDeletionOrUpdateAdapter<PhoneNumber> __updateAdapterOfPhoneNumber;

    // One compiled DELETE reused across calls; deleteAllForEntry must acquire it before use and
    // release it afterwards.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllForEntry;

    // Turns the number type into the string bound to the type column; a null result is bound as
    // SQL NULL.
    private final PNumberTypeConverter __pNumberTypeConverter = new PNumberTypeConverter();

    // Turns lastUpdated into the string stored in the lastUpdated column; a null result is bound
    // as SQL NULL.
    private final ZonedDateTimeConverter __zonedDateTimeConverter = new ZonedDateTimeConverter();

    public PhoneNumberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhoneNumber = new EntityInsertionAdapter<PhoneNumber>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 7 follow this column list, and bind below must fill them in
                // the same order.
                return "INSERT OR IGNORE INTO `phone_number` (`numberId`,`contactId`,`number`,`countryCode`,`type`,`favorite`,`lastUpdated`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhoneNumber value) {
                // numberId is nullable: null binds SQL NULL and any other value is bound as a
                // long.
                if (value.getNumberId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getNumberId());
                }
                // contactId has no null branch and is always bound as a long.
                stmt.bindLong(2, value.getContactId());
                if (value.getNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNumber());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCountryCode());
                }
                final String _tmp;
                _tmp = __pNumberTypeConverter.fromInputType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final int _tmp_1;
                // SQLite has no boolean column, so favorite is stored as 1 for true and 0 for
                // false.
                _tmp_1 = value.getFavorite() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final String _tmp_2;
                _tmp_2 = __zonedDateTimeConverter.toDateString(value.getLastUpdated());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
            }
        };
        this.__insertionAdapterOfPhoneNumber_1 = new EntityInsertionAdapter<PhoneNumber>(__db) {
            @Override
            public String createQuery() {
                // Same seven columns as the ignore adapter; only the conflict clause differs, so
                // the two bind bodies must stay in step.
                return "INSERT OR REPLACE INTO `phone_number` (`numberId`,`contactId`,`number`,`countryCode`,`type`,`favorite`,`lastUpdated`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhoneNumber value) {
                if (value.getNumberId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getNumberId());
                }
                stmt.bindLong(2, value.getContactId());
                if (value.getNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNumber());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCountryCode());
                }
                final String _tmp;
                _tmp = __pNumberTypeConverter.fromInputType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.getFavorite() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final String _tmp_2;
                _tmp_2 = __zonedDateTimeConverter.toDateString(value.getLastUpdated());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
            }
        };
        this.__deletionAdapterOfPhoneNumber = new EntityDeletionOrUpdateAdapter<PhoneNumber>(__db) {
            @Override
            public String createQuery() {
                // Only the key is bound; a null numberId binds NULL, and `numberId` = NULL matches
                // no row, so nothing is deleted.
                return "DELETE FROM `phone_number` WHERE `numberId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhoneNumber value) {
                if (value.getNumberId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getNumberId());
                }
            }
        };
        this.__updateAdapterOfPhoneNumber = new EntityDeletionOrUpdateAdapter<PhoneNumber>(__db) {
            @Override
            public String createQuery() {
                // Eight placeholders: 1 to 7 set every column and 8 selects the row by numberId;
                // OR ABORT makes a constraint failure throw and undo this statement.
                return "UPDATE OR ABORT `phone_number` SET `numberId` = ?,`contactId` = ?,`number` = ?,`countryCode` = ?,`type` = ?,`favorite` = ?,`lastUpdated` = ? WHERE `numberId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PhoneNumber value) {
                if (value.getNumberId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getNumberId());
                }
                stmt.bindLong(2, value.getContactId());
                if (value.getNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNumber());
                }
                if (value.getCountryCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCountryCode());
                }
                final String _tmp;
                _tmp = __pNumberTypeConverter.fromInputType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                final int _tmp_1;
                _tmp_1 = value.getFavorite() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                final String _tmp_2;
                _tmp_2 = __zonedDateTimeConverter.toDateString(value.getLastUpdated());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                // The WHERE key comes from the same getter as placeholder 1, so the row keeps its
                // key; a null numberId matches nothing and the update reports 0 rows.
                if (value.getNumberId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getNumberId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllForEntry = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE compares as text and the bound contactId holds no wildcard, so 42 matches
                // only rows whose contactId reads as 42, not 420.
                final String _query = "DELETE FROM phone_number WHERE contactId LIKE ?";
                return _query;
            }
        };
    }

    // Reports no converters to be supplied from outside; both converters this class uses are
    // created as fields above.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insert(List<? extends PhoneNumber> phoneNumbers) {
        // Throws if the calling thread is inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One id per list element, in list order; an element skipped by OR IGNORE yields -1.
            final List<Long> _result = __insertionAdapterOfPhoneNumber.insertAndReturnIdsList(phoneNumbers);
            // Marking success before returning lets endTransaction in finally commit; if any
            // element throws, the mark is skipped and every insert from this list rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertForced(List<? extends PhoneNumber> phoneNumbers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Conflicting rows are replaced, and ids come back one per element in list order.
            final List<Long> _result = __insertionAdapterOfPhoneNumber_1.insertAndReturnIdsList(phoneNumbers);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(PhoneNumber phoneNumber) {
        __db.assertNotSuspendingTransaction();
        // Starts at 0 and adds the number of rows the update adapter changed, so a phoneNumber
        // that matches no row returns 0.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfPhoneNumber.handle(phoneNumber);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteThenInsertForEntry(long contactId, List<PhoneNumber> phoneNumbers) {
        // No suspending-transaction assertion here; the superclass body runs inside this one
        // transaction, so its writes commit together or, if it throws, all roll back, and
        // transactions begun by methods it calls nest into this one.
        __db.beginTransaction();
        try {
            super.deleteThenInsertForEntry(contactId, phoneNumbers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllForEntry(long contactId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens, so a failure while binding
        // leaves no transaction open.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForEntry.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, contactId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release must follow every acquire, even after a failure; a statement left held makes
            // later calls compile a fresh one each time.
            __preparedStmtOfDeleteAllForEntry.release(_stmt);
        }
    }

    // MSDao write: a conflicting row is kept and -1 is returned.
    @Override
    public long insert(final PhoneNumber obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfPhoneNumber.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // MSDao write: a conflicting row is replaced.
    @Override
    public long insertForced(final PhoneNumber obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Under OR REPLACE the returned rowid belongs to the newly written row that took the
            // old one's place.
            final long _result = __insertionAdapterOfPhoneNumber_1.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // MSDao write: deletes the row with the same key.
    @Override
    public void delete(final PhoneNumber obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only numberId is bound; the count of deleted rows is dropped, so deleting a row that
            // is not stored is silent.
            __deletionAdapterOfPhoneNumber.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
