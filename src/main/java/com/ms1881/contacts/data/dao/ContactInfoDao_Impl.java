package com.ms1881.contacts.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ms1881.contacts.domain.entities.AddressInfo;
import com.ms1881.contacts.domain.entities.ContactInfo;
import com.ms1881.contacts.domain.entities.Email;
import com.ms1881.contacts.domain.entities.MSAction;
import com.ms1881.contacts.domain.entities.MSEntry;
import com.ms1881.contacts.domain.entities.MSEntryType;
import com.ms1881.contacts.domain.entities.MSEntryTypesConverter;
import com.ms1881.contacts.domain.entities.OrgInfo;
import com.ms1881.core.data.db.converters.PNumberTypeConverter;
import com.ms1881.core.entities.NumberType;
import com.ms1881.core.entities.PhoneNumber;
import com.ms1881.numberentry.data.dao.PhoneNumberDao;
import com.ms1881.utils.date.ZonedDateTimeConverter;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the contact table and the five tables tied to it by contact id. Every method
 * that returns ContactInfo runs the contact query first and then one batched query per related
 * table. All of it happens inside a single transaction, so parents and children are read from the
 * same state.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactInfoDao_Impl extends ContactInfoDao {
  final RoomDatabase __db;

  private final EntityInsertionAdapter<MSEntry> __insertionAdapterOfMSEntry;

  private final EntityInsertionAdapter<MSEntry> __insertionAdapterOfMSEntry_1;

  private final EntityDeletionOrUpdateAdapter<MSEntry> __deletionAdapterOfMSEntry;

  private final EntityDeletionOrUpdateAdapter<MSEntry> __updateAdapterOfMSEntry;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllWithType;

  final SharedSQLiteStatement __preparedStmtOfDeleteWithId;

  final SharedSQLiteStatement __preparedStmtOfDeleteWithLocalId;

  // These converters are created per DAO instance, are used for both writes and reads, and must
  // map values the same way in both directions.
  final MSEntryTypesConverter __mSEntryTypesConverter = new MSEntryTypesConverter();

  private final PNumberTypeConverter __pNumberTypeConverter = new PNumberTypeConverter();

  private final ZonedDateTimeConverter __zonedDateTimeConverter = new ZonedDateTimeConverter();

  // Builds the insert, update and delete statements once per DAO instance. Each one is shared and
  // reused across calls instead of being recompiled.
  public ContactInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMSEntry = new EntityInsertionAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a table constraint is skipped silently, and the
        // stored row stays as it was.
        return "INSERT OR IGNORE INTO `contact` (`id`,`rawId`,`localId`,`remoteId`,`firstName`,`lastName`,`note`,`displayName`,`jobDescription`,`department`,`msEntryType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indices 1 to 11 follow the column list in the INSERT above. Adding, removing or
      // reordering a column means changing both places together.
      @Override
      public void bind(SupportSQLiteStatement statement, MSEntry value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // rawId and localId are primitives, so they are always bound as integers and can never be
        // written as NULL.
        statement.bindLong(2, value.getRawId());
        statement.bindLong(3, value.getLocalId());
        if (value.getRemoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRemoteId());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getLastName());
        }
        if (value.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getNote());
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDisplayName());
        }
        if (value.getJobDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getJobDescription());
        }
        if (value.getDepartment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDepartment());
        }
        final String _tmp;
        // When the converter returns null, the stored msEntryType is SQL NULL.
        _tmp = __mSEntryTypesConverter.fromEntryType(value.getMsEntryType());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
      }
    };
    this.__insertionAdapterOfMSEntry_1 = new EntityInsertionAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes the conflicting existing row before inserting. The stored row then
        // holds only the new values, and columns the caller left null become NULL.
        return "INSERT OR REPLACE INTO `contact` (`id`,`rawId`,`localId`,`remoteId`,`firstName`,`lastName`,`note`,`displayName`,`jobDescription`,`department`,`msEntryType`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // This uses the same eleven-parameter order as the OR IGNORE adapter. Both must stay in step
      // with their column lists.
      @Override
      public void bind(SupportSQLiteStatement statement, MSEntry value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        statement.bindLong(2, value.getRawId());
        statement.bindLong(3, value.getLocalId());
        if (value.getRemoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRemoteId());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getLastName());
        }
        if (value.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getNote());
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDisplayName());
        }
        if (value.getJobDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getJobDescription());
        }
        if (value.getDepartment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDepartment());
        }
        final String _tmp;
        _tmp = __mSEntryTypesConverter.fromEntryType(value.getMsEntryType());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMSEntry = new EntityDeletionOrUpdateAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MSEntry value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMSEntry = new EntityDeletionOrUpdateAdapter<MSEntry>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: as the new value in parameter 1 and in the WHERE clause in
        // parameter 12. Both come from the same getter, so this statement never changes a row's
        // id. OR ABORT makes a constraint conflict throw and undoes only this statement.
        return "UPDATE OR ABORT `contact` SET `id` = ?,`rawId` = ?,`localId` = ?,`remoteId` = ?,`firstName` = ?,`lastName` = ?,`note` = ?,`displayName` = ?,`jobDescription` = ?,`department` = ?,`msEntryType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MSEntry value) {
        // Parameters 1 to 11 match the SET list in order.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        statement.bindLong(2, value.getRawId());
        statement.bindLong(3, value.getLocalId());
        if (value.getRemoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getRemoteId());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getLastName());
        }
        if (value.getNote() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getNote());
        }
        if (value.getDisplayName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDisplayName());
        }
        if (value.getJobDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getJobDescription());
        }
        if (value.getDepartment() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDepartment());
        }
        final String _tmp;
        _tmp = __mSEntryTypesConverter.fromEntryType(value.getMsEntryType());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        // Parameter 12 feeds the WHERE clause. A null id binds NULL, and since id = NULL is never
        // true, no row is updated.
        if (value.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfRemoveAllWithType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact WHERE msEntryType LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact WHERE id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithLocalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact WHERE localId LIKE ?";
        return _query;
      }
    };
  }

  // Inserts contact unless it conflicts with an existing row, and returns the new rowid. An
  // ignored insert returns -1 and leaves the existing row untouched. This is a blocking call.
  @Override
  public long insert(final MSEntry contact) {
    // This fails fast when called from a context that belongs to a suspending transaction this
    // blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    long _result;
    // The insert runs in its own transaction. When called inside an outer transaction it nests
    // into that one and commits with it.
    __db.beginTransaction();
    try {
      // The returned rowid comes from this single insert. Example: on an empty table with an
      // integer key, the first accepted insert usually returns 1.
      _result = __insertionAdapterOfMSEntry.insertAndReturnId(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Inserts contact, replacing any row it conflicts with, and returns the new rowid. Every column
  // of the replaced row is overwritten, not merged.
  @Override
  public long insertForced(final MSEntry contact) {
    __db.assertNotSuspendingTransaction();
    long _result;
    __db.beginTransaction();
    try {
      _result = __insertionAdapterOfMSEntry_1.insertAndReturnId(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  // Updates the row whose id equals the contact's id and returns the number of rows changed. The
  // result is 1 when that row exists, and 0 when it does not or the id is null.
  @Override
  public int update(final MSEntry contact) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Only one entity is handled, so _total ends as 0 or 1.
      _total +=__updateAdapterOfMSEntry.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  // Runs the inherited implementation inside a suspending transaction on __db. All database work
  // it does there commits together, or rolls back together when it throws. p5 is the continuation
  // of the suspending caller.
  @Override
  public Object insertLocalEntries(final List<ContactInfo> contacts,
      final PhoneNumberDao phoneNumberDao, final EmailDao emailDao,
      final AddressDao addressInfoDao, final OrgInfoDao orgInfoDao,
      final Continuation<? super Unit> p5) {
    // The lambda receives the transaction's own continuation. Passing p5 instead would resume the
    // caller before the transaction ends.
    return RoomDatabaseKt.withTransaction(__db, new RelationsSaver(this, contacts, phoneNumberDao, emailDao, addressInfoDao, orgInfoDao), p5);
  }

  // Runs the inherited insertLocalEntries body for RelationsSaver, inside the transaction above.
  static Object saveRelations(final ContactInfoDao_Impl dao, final List<ContactInfo> contacts,
      final PhoneNumberDao phoneNumberDao, final EmailDao emailDao, final AddressDao addressInfoDao,
      final OrgInfoDao orgInfoDao, final Continuation<? super Unit> cont) {
    return dao.__insertLocalEntries(contacts, phoneNumberDao, emailDao, addressInfoDao, orgInfoDao, cont);
  }

  private Object __insertLocalEntries(final List<ContactInfo> contacts,
      final PhoneNumberDao phoneNumberDao, final EmailDao emailDao,
      final AddressDao addressInfoDao, final OrgInfoDao orgInfoDao,
      final Continuation<? super Unit> cont) {
    return super.insertLocalEntries(contacts, phoneNumberDao, emailDao, addressInfoDao, orgInfoDao, cont);
  }

  // Suspends while the delete runs inside a transaction on a background executor. Matching no row
  // is not an error. contactId is compared with LIKE as text, so for example 5 removes id 5 but
  // not id 15.
  @Override
  public Object deleteWithId(final long contactId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The compiled statement is shared between calls. Every acquire must be paired with the
        // release in the finally block below, including when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, contactId);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The Unit result is carried as null. The suspending caller only waits for completion.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWithId.release(_stmt);
        }
      }
    }, p1);
  }

  // Deletes every contact row whose localId matches the single value in ids. Like deleteWithId, it
  // suspends and runs inside its own transaction.
  @Override
  public Object deleteWithLocalId(final long ids, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is the one shared for localId deletes. It must be released on every path
        // by the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithLocalId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, ids);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWithLocalId.release(_stmt);
        }
      }
    }, p1);
  }

  // Returns every contact whose msEntryType matches type as a LIKE pattern, together with its org
  // info, addresses, numbers, emails and actions. A '%' or '_' inside type acts as a wildcard, and
  // SQLite's LIKE ignores ASCII case by default. A null type matches no row, since LIKE with NULL
  // is never true. This is a blocking call.
  @Override
  public List<ContactInfo> getContactsWithType(final String type) {
    final String _sql = "SELECT * FROM contact WHERE msEntryType LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // The contact query and the five relation queries run in one transaction. A writer committing
    // in between cannot make the children disagree with the parents.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        // First pass: each distinct non-null id becomes a key in every relation map. The lists are
        // created here so that the fetches can append into them. Duplicate ids collapse to one
        // key. Example: ids 7, 7, 3 give keys 3 and 7, and two placeholders in each relation
        // query.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // Only the key matters at this point. The value is set later by the org_info fetch.
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        // Rewinds to before the first row, so that the second moveToNext loop starts again at row
        // 0.
        _cursor.moveToPosition(-1);
        // All five maps must be filled before the second pass, which only reads from them.
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        // The list is sized to the row count, and each cursor row yields exactly one ContactInfo.
        final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MSEntry _tmpContact;
          // An MSEntry is built unless every column of the row is NULL. In that case the
          // ContactInfo carries a null contact but still receives its lists.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            // rawId and localId are read as primitives with no NULL check, unlike the nullable
            // columns around them.
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            // The converter also receives null when the column is NULL. Its result goes into
            // MSEntry unchanged.
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          // The org info is null when the id is NULL or when no org_info row exists for that id.
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          // Rows with a null id have no entry in the maps and get a fresh empty list. The lists in
          // a ContactInfo are therefore never null, while its org info may be.
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          final ContactInfo _item;
          // Rows that share an id share the same list objects taken from the maps.
          _item = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row is built. If anything throws
        // before this point, the read transaction ends unsuccessfully, while the cursor and
        // statement are still released.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Returns the query object to the shared pool. It must not be touched after this.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the contact whose id matches contactId, or null when none does. The number is compared
  // with LIKE as text, so 5 matches id 5 but not id 15, because digits are not wildcards. This is
  // a blocking call that runs inside its own read transaction.
  @Override
  public ContactInfo getContactWithId(final long contactId) {
    final String _sql = "SELECT * FROM contact WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        // First pass: collects the ids into the relation maps, so that each related table is
        // queried once for the whole result.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        // Rewinds the cursor, so that moveToFirst below reads the same first row the key pass
        // started from.
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final ContactInfo _result;
        // Only the first row is returned. The relation maps were still filled for every row in the
        // cursor.
        if (_cursor.moveToFirst()) {
          final MSEntry _tmpContact;
          // An MSEntry is built unless every column is NULL. An all-NULL row yields a ContactInfo
          // with a null contact.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          // A missing or null-id list becomes a new empty list, so the returned lists are never
          // null.
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          _result = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
        } else {
          // No matching row returns null rather than an empty ContactInfo.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow that reruns the query each time one of the six listed tables changes. Each run
  // emits a fresh ContactInfo, or null when no row matches. The bound statement is built once here
  // and reused for every rerun.
  @Override
  public Flow<ContactInfo> observeContact(final long contactId) {
    final String _sql = "SELECT * FROM contact WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    // Writes to any of these tables trigger a rerun. The list covers contact and all five related
    // tables that the relation fetches read. true runs each rerun inside a transaction context.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"org_info","address_info","phone_number","email","contact_action","contact"}, new Callable<ContactInfo>() {
      @Override
      public ContactInfo call() throws Exception {
        // This callable runs on the executor chosen for the flow, so there is no blocking-call
        // check here. The transaction still keeps parents and children consistent within one
        // emission.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
            final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
            final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
            final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
            final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
            final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
            final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
            final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
            final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                _collectionOrgInfo.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList<AddressInfo>();
                  _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList<PhoneNumber>();
                  _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
                if (_tmpRelation_2 == null) {
                  _tmpRelation_2 = new ArrayList<Email>();
                  _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
                ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
                if (_tmpRelation_3 == null) {
                  _tmpRelation_3 = new ArrayList<MSAction>();
                  _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
                }
              }
            }
            // Rewinds so that moveToFirst below reads the row the key pass began with.
            _cursor.moveToPosition(-1);
            __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
            __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
            __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
            __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
            __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
            final ContactInfo _result;
            // Only the first matching row is emitted. An empty cursor emits null.
            if (_cursor.moveToFirst()) {
              final MSEntry _tmpContact;
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpRawId;
                _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
                final long _tmpLocalId;
                _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
                final String _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpNote = null;
                } else {
                  _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                  _tmpDisplayName = null;
                } else {
                  _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final String _tmpJobDescription;
                if (_cursor.isNull(_cursorIndexOfJobDescription)) {
                  _tmpJobDescription = null;
                } else {
                  _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
                }
                final String _tmpDepartment;
                if (_cursor.isNull(_cursorIndexOfDepartment)) {
                  _tmpDepartment = null;
                } else {
                  _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                }
                final MSEntryType _tmpMsEntryType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
                }
                _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
                _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
              }  else  {
                _tmpContact = null;
              }
              final OrgInfo _tmpOrgInfo;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
                _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
              }  else  {
                _tmpOrgInfo = null;
              }
              ArrayList<AddressInfo> _tmpAddressesList;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_6;
                _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
                _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
              }  else  {
                _tmpAddressesList = null;
              }
              if (_tmpAddressesList == null) {
                _tmpAddressesList = new ArrayList<>();
              }
              ArrayList<PhoneNumber> _tmpPhoneNumbersList;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_7;
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
                _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
              }  else  {
                _tmpPhoneNumbersList = null;
              }
              if (_tmpPhoneNumbersList == null) {
                _tmpPhoneNumbersList = new ArrayList<>();
              }
              ArrayList<Email> _tmpEmailsList;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_8;
                _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
                _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
              }  else  {
                _tmpEmailsList = null;
              }
              if (_tmpEmailsList == null) {
                _tmpEmailsList = new ArrayList<>();
              }
              ArrayList<MSAction> _tmpContactActionList;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _tmpKey_9;
                _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
                _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
              }  else  {
                _tmpContactActionList = null;
              }
              if (_tmpContactActionList == null) {
                _tmpContactActionList = new ArrayList<>();
              }
              _result = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement stays alive for the next emission.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared statement is released only when this callable is garbage collected, because
      // every emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns contacts that have a phone_number row whose number matches number as a LIKE pattern.
  // Although the join is LEFT, the WHERE clause on phone_number drops contacts with no matching
  // number. A contact with two matching numbers appears twice, and both entries share the same
  // relation lists. A null number matches nothing. This is a blocking call.
  @Override
  public List<ContactInfo> getContactWithNumber(final String number) {
    // Only the contact columns are selected, so the cursor column lookups below find the contact's
    // id, not the phone number's.
    final String _sql = "SELECT contact.* FROM contact LEFT JOIN phone_number ON contact.id = phone_number.contactId WHERE phone_number.number LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        // Repeated ids from the join collapse to one map key, so each related table is still
        // queried once per contact.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        // Rewinds to before the first row for the second pass.
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
        // The second pass emits one ContactInfo per joined row, so duplicates from the join are
        // kept.
        while (_cursor.moveToNext()) {
          final MSEntry _tmpContact;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          final ContactInfo _item;
          _item = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Matches displayName anywhere in the name and number at the end of a stored number. Example:
  // 'ann' and '1234' match a contact named 'Joanna' whose number is '+4799991234'. If either
  // argument is null, the concatenation becomes NULL and no row matches. A contact appears once
  // per matching number.
  @Override
  public List<ContactInfo> getContactWithNameAndNumber(final String displayName,
      final String number) {
    // Both patterns are built inside SQL, so a '%' or '_' passed in still acts as a wildcard.
    final String _sql = "SELECT contact.* FROM contact LEFT JOIN phone_number ON contact.id = phone_number.contactId WHERE displayName LIKE '%' || ? || '%' AND phone_number.number LIKE '%' || ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (displayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayName);
    }
    // Parameters are positional: the first ? is the name and the second is the number.
    _argIndex = 2;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        // Rewinds so the building loop sees every joined row again from the start.
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MSEntry _tmpContact;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          final ContactInfo _item;
          _item = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first contact whose localId equals localId, or null. Several rows may share a
  // localId, and without an ORDER BY the one returned is not fixed. This is a blocking call.
  @Override
  public ContactInfo getContactWithLocalId(final long localId) {
    final String _sql = "SELECT * FROM contact WHERE localId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, localId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final ContactInfo _result;
        // Relations were fetched for every row sharing the localId, but only the first row is
        // built.
        if (_cursor.moveToFirst()) {
          final MSEntry _tmpContact;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          _result = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the contacts whose localId is in ids, one ContactInfo per matching row. The order
  // follows SQLite, not ids. Example: ids [4, 9, 4] build 'IN (?,?,?)', and a contact with localId
  // 4 is returned once, since IN only tests membership. This is a blocking call.
  @Override
  public List<ContactInfo> getContactsWithLocalIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contact WHERE localId IN (");
    final int _inputSize = ids.size();
    // One placeholder is appended per element, duplicates and nulls included.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The parameter count equals the list size, and every placeholder is bound in the loop below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the list order, and _argIndex starts at 1 because SQLite parameters are
    // 1-based. A null element binds NULL, which matches no row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        // Rewinds to before the first row for the second pass.
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MSEntry _tmpContact;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          final ContactInfo _item_1;
          _item_1 = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first contact whose remoteId equals remoteId, or null. A null argument binds NULL,
  // and since = NULL is never true, the result is null. This is a blocking call.
  @Override
  public ContactInfo getContactWithRemoteId(final String remoteId) {
    final String _sql = "SELECT * FROM contact WHERE remoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final ContactInfo _result;
        // Only the first row is used when several contacts share a remoteId.
        if (_cursor.moveToFirst()) {
          final MSEntry _tmpContact;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          _result = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first contact whose displayName equals displayName exactly, with no wildcards.
  // When several contacts share the name, which one is returned is not fixed, since there is no
  // ORDER BY. A null argument returns null.
  @Override
  public ContactInfo getContactWithDisplayName(final String displayName) {
    final String _sql = "SELECT * FROM contact WHERE displayName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (displayName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayName);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRawId = CursorUtil.getColumnIndexOrThrow(_cursor, "rawId");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
        final int _cursorIndexOfJobDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "jobDescription");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
        final int _cursorIndexOfMsEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "msEntryType");
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<AddressInfo> _tmpRelation = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpRelation);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpRelation_1 = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpRelation_1 == null) {
              _tmpRelation_1 = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpRelation_1);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpRelation_2 = _collectionEmail.get(_tmpKey_3);
            if (_tmpRelation_2 == null) {
              _tmpRelation_2 = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpRelation_2);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpRelation_3 = _collectionContactAction.get(_tmpKey_4);
            if (_tmpRelation_3 == null) {
              _tmpRelation_3 = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpRelation_3);
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final ContactInfo _result;
        // Only the first row is built, although relations were fetched for all rows with that
        // name.
        if (_cursor.moveToFirst()) {
          final MSEntry _tmpContact;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpRawId;
            _tmpRawId = _cursor.getLong(_cursorIndexOfRawId);
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpJobDescription;
            if (_cursor.isNull(_cursorIndexOfJobDescription)) {
              _tmpJobDescription = null;
            } else {
              _tmpJobDescription = _cursor.getString(_cursorIndexOfJobDescription);
            }
            final String _tmpDepartment;
            if (_cursor.isNull(_cursorIndexOfDepartment)) {
              _tmpDepartment = null;
            } else {
              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
            }
            final MSEntryType _tmpMsEntryType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            _tmpMsEntryType = __mSEntryTypesConverter.toEntryType(_tmp);
            _tmpContact = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpContact = null;
          }
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5;
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpOrgInfo = _collectionOrgInfo.get(_tmpKey_5);
          }  else  {
            _tmpOrgInfo = null;
          }
          ArrayList<AddressInfo> _tmpAddressesList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6;
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpAddressesList = _collectionAddressInfo.get(_tmpKey_6);
          }  else  {
            _tmpAddressesList = null;
          }
          if (_tmpAddressesList == null) {
            _tmpAddressesList = new ArrayList<>();
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7;
            _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPhoneNumbersList = _collectionPhoneNumber.get(_tmpKey_7);
          }  else  {
            _tmpPhoneNumbersList = null;
          }
          if (_tmpPhoneNumbersList == null) {
            _tmpPhoneNumbersList = new ArrayList<>();
          }
          ArrayList<Email> _tmpEmailsList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_8;
            _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
            _tmpEmailsList = _collectionEmail.get(_tmpKey_8);
          }  else  {
            _tmpEmailsList = null;
          }
          if (_tmpEmailsList == null) {
            _tmpEmailsList = new ArrayList<>();
          }
          ArrayList<MSAction> _tmpContactActionList;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_9;
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
            _tmpContactActionList = _collectionContactAction.get(_tmpKey_9);
          }  else  {
            _tmpContactActionList = null;
          }
          if (_tmpContactActionList == null) {
            _tmpContactActionList = new ArrayList<>();
          }
          _result = new ContactInfo(_tmpContact,_tmpOrgInfo,_tmpAddressesList,_tmpPhoneNumbersList,_tmpEmailsList,_tmpContactActionList);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns only the id of the first contact with this remoteId, without loading any relations. It
  // returns null both when no row matches and when the matched id is NULL, so callers cannot tell
  // these apart.
  @Override
  public Long getIdForContactWithRemoteId(final String remoteId) {
    final String _sql = "SELECT id FROM contact WHERE remoteId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only one column is selected, so no relation maps are needed and the cursor is read at most
      // once.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final Long _result;
        if (_cursor.moveToFirst()) {
          // Column 0 is the id, because the query selects nothing else.
          if (_cursor.isNull(0)) {
            _result = null;
          } else {
            _result = _cursor.getLong(0);
          }
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // No converters have to be supplied through the database. The ones used here are created as
  // fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Sets each key of _map to the org_info row whose contactId equals that key. A key with no such
  // row stays mapped to null. When several rows share a contactId, the one read last wins, because
  // put overwrites. The query runs on the caller's open transaction, so callers must invoke it
  // before they read from _map.
  final void __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(
      final LongSparseArray<OrgInfo> _map) {
    // There is nothing to look up. Returning here also keeps the IN list below from being built
    // with zero placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite accepts at most 999 bound parameters in one statement by default, so larger key sets
    // are split and sent through this same method. Example: 2,500 contact ids give three calls,
    // with 999, 999 and 502 keys.
    if (_map.size() > 999) {
      // Fetch in batches of 999 keys and copy the results back.
      LongSparseArray<OrgInfo> _tmpInnerMap = new LongSparseArray<OrgInfo>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Only the keys are copied. The values start as null and are set by the recursive call.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        // The pre-increment counts the key just added, so a batch is sent exactly when it holds
        // 999 keys. The counter then starts again from zero.
        if (++_tmpIndex == 999) {
          __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_tmpInnerMap);
          // The inner map is filled with new OrgInfo objects, not with references into _map, so
          // each batch must be copied back. putAll only overwrites keys that are already present,
          // so it adds no foreign keys. The list-valued fetches below skip this step because they
          // hand over the caller's own lists.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<OrgInfo>(999);
          _tmpIndex = 0;
        }
      }
      // This sends the last, partial batch. When the size is an exact multiple of 999 the counter
      // is 0 here and no extra query runs. Example: 1,998 keys give two full batches and nothing
      // more.
      if (_tmpIndex > 0) {
        __fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // The batches have already filled _map. Falling through would build one statement with more
      // than 999 placeholders.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `contactId`,`orgNumber`,`industry`,`info`,`orgType`,`openingHours`,`revenue`,`profit`,`fiscalYear`,`logoUrl`,`homepage` FROM `org_info` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys in ascending order. Parameters are therefore bound in
    // ascending contact id, one per placeholder, starting at index 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs on the caller's transaction. The cursor is closed in the finally block below, even when
    // the method returns early.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The lookup here does not throw. If the key column is absent, the method ends with every
      // value still null instead of failing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfOrgNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orgNumber");
      final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfOrgType = CursorUtil.getColumnIndexOrThrow(_cursor, "orgType");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfRevenue = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue");
      final int _cursorIndexOfProfit = CursorUtil.getColumnIndexOrThrow(_cursor, "profit");
      final int _cursorIndexOfFiscalYear = CursorUtil.getColumnIndexOrThrow(_cursor, "fiscalYear");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfHomepage = CursorUtil.getColumnIndexOrThrow(_cursor, "homepage");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A row whose contactId was not requested leaves the map untouched.
          if (_map.containsKey(_tmpKey)) {
            final OrgInfo _item_1;
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            final String _tmpOrgNumber;
            if (_cursor.isNull(_cursorIndexOfOrgNumber)) {
              _tmpOrgNumber = null;
            } else {
              _tmpOrgNumber = _cursor.getString(_cursorIndexOfOrgNumber);
            }
            final String _tmpIndustry;
            if (_cursor.isNull(_cursorIndexOfIndustry)) {
              _tmpIndustry = null;
            } else {
              _tmpIndustry = _cursor.getString(_cursorIndexOfIndustry);
            }
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final String _tmpOrgType;
            if (_cursor.isNull(_cursorIndexOfOrgType)) {
              _tmpOrgType = null;
            } else {
              _tmpOrgType = _cursor.getString(_cursorIndexOfOrgType);
            }
            final String _tmpOpeningHours;
            if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
              _tmpOpeningHours = null;
            } else {
              _tmpOpeningHours = _cursor.getString(_cursorIndexOfOpeningHours);
            }
            final String _tmpRevenue;
            if (_cursor.isNull(_cursorIndexOfRevenue)) {
              _tmpRevenue = null;
            } else {
              _tmpRevenue = _cursor.getString(_cursorIndexOfRevenue);
            }
            final String _tmpProfit;
            if (_cursor.isNull(_cursorIndexOfProfit)) {
              _tmpProfit = null;
            } else {
              _tmpProfit = _cursor.getString(_cursorIndexOfProfit);
            }
            final String _tmpFiscalYear;
            if (_cursor.isNull(_cursorIndexOfFiscalYear)) {
              _tmpFiscalYear = null;
            } else {
              _tmpFiscalYear = _cursor.getString(_cursorIndexOfFiscalYear);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpHomepage;
            if (_cursor.isNull(_cursorIndexOfHomepage)) {
              _tmpHomepage = null;
            } else {
              _tmpHomepage = _cursor.getString(_cursorIndexOfHomepage);
            }
            _item_1 = new OrgInfo(_tmpContactId,_tmpOrgNumber,_tmpIndustry,_tmpInfo,_tmpOrgType,_tmpOpeningHours,_tmpRevenue,_tmpProfit,_tmpFiscalYear,_tmpLogoUrl,_tmpHomepage);
            // This replaces the null placeholder. A later row with the same contactId would
            // replace this object in turn.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // The finally block closes the cursor on every path, including the early return when the key
      // column is missing.
      _cursor.close();
    }
  }

  // Appends every address_info row to the list that _map already holds for its contactId. The
  // lists must exist before the call: a key mapped to null receives nothing. A contact without
  // addresses keeps its empty list.
  final void __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(
      final LongSparseArray<ArrayList<AddressInfo>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Fetch in batches of 999 keys; the lists are shared with the caller's map.
      LongSparseArray<ArrayList<AddressInfo>> _tmpInnerMap = new LongSparseArray<ArrayList<AddressInfo>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The value passed on is the caller's own list. Rows added during a batch therefore land
        // directly in the caller's map, and unlike the org_info batches no putAll is needed
        // afterwards.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        // Example: with 1,000 keys the first batch goes out at 999 keys, and the single leftover
        // key is sent by the call after the loop.
        if (++_tmpIndex == 999) {
          __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<AddressInfo>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `contactId`,`lat`,`lon`,`address`,`postalCode`,`city`,`municipality`,`county`,`mapUrl` FROM `address_info` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The fetch uses the transaction the caller opened around its contact query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfMunicipality = CursorUtil.getColumnIndexOrThrow(_cursor, "municipality");
      final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A null list means the key was not requested, and the row is dropped.
          final ArrayList<AddressInfo> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final AddressInfo _item_1;
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            final double _tmpLat;
            // lat and lon are read as doubles with no NULL check, unlike the text columns below.
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLon;
            _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpMunicipality;
            if (_cursor.isNull(_cursorIndexOfMunicipality)) {
              _tmpMunicipality = null;
            } else {
              _tmpMunicipality = _cursor.getString(_cursorIndexOfMunicipality);
            }
            final String _tmpCounty;
            if (_cursor.isNull(_cursorIndexOfCounty)) {
              _tmpCounty = null;
            } else {
              _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
            }
            final String _tmpMapUrl;
            if (_cursor.isNull(_cursorIndexOfMapUrl)) {
              _tmpMapUrl = null;
            } else {
              _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
            }
            _item_1 = new AddressInfo(_tmpContactId,_tmpLat,_tmpLon,_tmpAddress,_tmpPostalCode,_tmpCity,_tmpMunicipality,_tmpCounty,_tmpMapUrl);
            // Rows are appended in cursor order. The query has no ORDER BY, so list order is
            // whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends every phone_number row to the caller's list for its contactId, in the same way as the
  // address fetch. A key mapped to null is skipped. When called with more than 999 keys, it
  // delegates to batches that share the caller's lists.
  final void __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(
      final LongSparseArray<ArrayList<PhoneNumber>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Fetch in batches of 999 keys; the lists are shared with the caller's map.
      LongSparseArray<ArrayList<PhoneNumber>> _tmpInnerMap = new LongSparseArray<ArrayList<PhoneNumber>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The caller's list object is passed through, so nothing has to be merged back after each
        // batch.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PhoneNumber>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `numberId`,`contactId`,`number`,`countryCode`,`type`,`favorite`,`lastUpdated` FROM `phone_number` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs inside the caller's transaction, so the numbers match the contact rows already read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is contactId, which the IN clause above also filters on. Both must be
      // renamed together.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PhoneNumber> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PhoneNumber _item_1;
            final Long _tmpNumberId;
            // numberId is kept nullable, so a NULL in the table becomes a null Long, not a number.
            if (_cursor.isNull(_cursorIndexOfNumberId)) {
              _tmpNumberId = null;
            } else {
              _tmpNumberId = _cursor.getLong(_cursorIndexOfNumberId);
            }
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final NumberType _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // The converter also receives null when the type column is NULL. Its result goes into
            // PhoneNumber unchanged.
            _tmpType = __pNumberTypeConverter.toEntryType(_tmp);
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            // favorite is stored as an integer. 0 reads as false and any other value, such as 1 or
            // 2, reads as true.
            _tmpFavorite = _tmp_1 != 0;
            final ZonedDateTime _tmpLastUpdated;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLastUpdated);
            }
            // The stored text is handed to the converter as it is, including null when the column
            // is NULL.
            _tmpLastUpdated = __zonedDateTimeConverter.toDate(_tmp_2);
            _item_1 = new PhoneNumber(_tmpNumberId,_tmpContactId,_tmpNumber,_tmpCountryCode,_tmpType,_tmpFavorite,_tmpLastUpdated);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends every email row to the caller's list for its contId. Email rows are keyed by contId,
  // not contactId, unlike the other related tables.
  final void __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(
      final LongSparseArray<ArrayList<Email>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Fetch in batches of 999 keys; the lists are shared with the caller's map.
      LongSparseArray<ArrayList<Email>> _tmpInnerMap = new LongSparseArray<ArrayList<Email>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Email>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `contId`,`emailString` FROM `email` WHERE `contId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The email rows are read in the caller's open transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column here is contId. A rename has to change this lookup, the IN clause and the
      // index below together, or the method returns early with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContId = CursorUtil.getColumnIndexOrThrow(_cursor, "contId");
      final int _cursorIndexOfEmailString = CursorUtil.getColumnIndexOrThrow(_cursor, "emailString");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<Email> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Email _item_1;
            final long _tmpContId;
            _tmpContId = _cursor.getLong(_cursorIndexOfContId);
            final String _tmpEmailString;
            if (_cursor.isNull(_cursorIndexOfEmailString)) {
              _tmpEmailString = null;
            } else {
              _tmpEmailString = _cursor.getString(_cursorIndexOfEmailString);
            }
            _item_1 = new Email(_tmpContId,_tmpEmailString);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends every contact_action row to the caller's list for its contactId. Keys mapped to null
  // get nothing, and batching above 999 keys shares the caller's lists.
  final void __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(
      final LongSparseArray<ArrayList<MSAction>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // Fetch in batches of 999 keys; the lists are shared with the caller's map.
      LongSparseArray<ArrayList<MSAction>> _tmpInnerMap = new LongSparseArray<ArrayList<MSAction>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The caller's own list is handed to the batch, so rows are added straight into the map
        // that the readers use.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        if (++_tmpIndex == 999) {
          __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MSAction>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `contactId`,`url`,`imageUrl`,`label` FROM `contact_action` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The action rows are read in the caller's open transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          // A null list means this contactId was not requested, and the row is skipped.
          final ArrayList<MSAction> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MSAction _item_1;
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item_1 = new MSAction(_tmpContactId,_tmpUrl,_tmpImageUrl,_tmpLabel);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // MSDao write: deletes the row with the same key.
  @Override
  public void delete(final MSEntry obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMSEntry.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, -1 for each ignored row.
  @Override
  public List<Long> insert(final List<? extends MSEntry> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMSEntry.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // MSDao write: the whole list in one transaction, conflicting rows replaced.
  @Override
  public List<Long> insertForced(final List<? extends MSEntry> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfMSEntry_1.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
