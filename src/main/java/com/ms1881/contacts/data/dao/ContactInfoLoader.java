/*
 * Loads one contact and everything attached to it (organisation info, addresses, phone numbers,
 * emails and actions) inside one database transaction. The callable runs the bound query and makes
 * a first pass over the cursor. That pass collects each non-null contact id as a key in five
 * LongSparseArrays. It then hands each map to the owning DAO's matching relationship fetcher, and
 * builds a ContactInfo from the first row only by reading the filled maps back. The database
 * handle and the entry type converter are shared with the owning ContactInfoDao_Impl. The query is
 * released only in finalize, not at the end of call.
 */
package com.ms1881.contacts.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ms1881.contacts.domain.entities.AddressInfo;
import com.ms1881.contacts.domain.entities.ContactInfo;
import com.ms1881.contacts.domain.entities.Email;
import com.ms1881.contacts.domain.entities.MSAction;
import com.ms1881.contacts.domain.entities.MSEntry;
import com.ms1881.contacts.domain.entities.MSEntryType;
import com.ms1881.contacts.domain.entities.OrgInfo;
import com.ms1881.core.entities.PhoneNumber;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class ContactInfoLoader implements Callable<ContactInfo> {
  /**
   * Owning DAO: supplies the database, the type converter and the five relationship fetchers used
   * during the load.
   */
  private final ContactInfoDao_Impl dao;
  /**
   * Query with its arguments already bound; call never releases it.
   */
  private final RoomSQLiteQuery query;

  ContactInfoLoader(ContactInfoDao_Impl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this.query = _statement;
  }

  @Override
  public ContactInfo call() throws Exception {
    // Opening the transaction first keeps the contact query and the five relationship fetches that
    // follow inside one transaction.
    dao.__db.beginTransaction();
    try {
      // No cancellation signal is passed, so the query cannot be cancelled through this call.
      final Cursor _cursor = DBUtil.query(dao.__db, query, true, null);
      try {
        // Each lookup throws at once if the result lacks the column, before any row is read or any
        // related data fetched.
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
        // Each map is keyed by contact id; the values are read back only after the matching fetch
        // call below.
        final LongSparseArray<OrgInfo> _collectionOrgInfo = new LongSparseArray<OrgInfo>();
        final LongSparseArray<ArrayList<AddressInfo>> _collectionAddressInfo = new LongSparseArray<ArrayList<AddressInfo>>();
        final LongSparseArray<ArrayList<PhoneNumber>> _collectionPhoneNumber = new LongSparseArray<ArrayList<PhoneNumber>>();
        final LongSparseArray<ArrayList<Email>> _collectionEmail = new LongSparseArray<ArrayList<Email>>();
        final LongSparseArray<ArrayList<MSAction>> _collectionContactAction = new LongSparseArray<ArrayList<MSAction>>();
        // Collect the contact ids so the related rows can be fetched in bulk
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          // A NULL id yields no key in any of the five maps, so such a row gets no related data.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // The key is reserved with a null value; if it is still null after the org-info fetch,
            // the contact gets null org info.
            _collectionOrgInfo.put(_tmpKey, null);
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // Reusing an existing list means a duplicate id in the cursor keeps one list instead
            // of replacing it; the address, phone, email and action blocks below follow the same
            // pattern.
            ArrayList<AddressInfo> _tmpAddressInfosCollection = _collectionAddressInfo.get(_tmpKey_1);
            if (_tmpAddressInfosCollection == null) {
              _tmpAddressInfosCollection = new ArrayList<AddressInfo>();
              _collectionAddressInfo.put(_tmpKey_1, _tmpAddressInfosCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PhoneNumber> _tmpPhoneNumbersCollection = _collectionPhoneNumber.get(_tmpKey_2);
            if (_tmpPhoneNumbersCollection == null) {
              _tmpPhoneNumbersCollection = new ArrayList<PhoneNumber>();
              _collectionPhoneNumber.put(_tmpKey_2, _tmpPhoneNumbersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Email> _tmpEmailsCollection = _collectionEmail.get(_tmpKey_3);
            if (_tmpEmailsCollection == null) {
              _tmpEmailsCollection = new ArrayList<Email>();
              _collectionEmail.put(_tmpKey_3, _tmpEmailsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MSAction> _tmpActionsCollection = _collectionContactAction.get(_tmpKey_4);
            if (_tmpActionsCollection == null) {
              _tmpActionsCollection = new ArrayList<MSAction>();
              _collectionContactAction.put(_tmpKey_4, _tmpActionsCollection);
            }
          }
        }
        // Rewinds to before the first row once the key-collecting pass is done.
        _cursor.moveToPosition(-1);
        // All five fetches must run before the result is built, because the building step reads
        // the maps they are given.
        dao.__fetchRelationshiporgInfoAscomMs1881ContactsDomainEntitiesOrgInfo(_collectionOrgInfo);
        dao.__fetchRelationshipaddressInfoAscomMs1881ContactsDomainEntitiesAddressInfo(_collectionAddressInfo);
        dao.__fetchRelationshipphoneNumberAscomMs1881CoreEntitiesPhoneNumber(_collectionPhoneNumber);
        dao.__fetchRelationshipemailAscomMs1881ContactsDomainEntitiesEmail(_collectionEmail);
        dao.__fetchRelationshipcontactActionAscomMs1881ContactsDomainEntitiesMSAction(_collectionContactAction);
        final ContactInfo _result;
        // Only the first row becomes a ContactInfo, and an empty cursor yields null; for example,
        // with rows for ids 5 and 9, both ids are fetched but only contact 5 is returned.
        if(_cursor.moveToFirst()) {
          final MSEntry _tmpMsEntry;
          // The entry is null only when all eleven columns are NULL; if any one is present, an
          // MSEntry is built and the other NULL columns become null fields.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRawId) && _cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfJobDescription) && _cursor.isNull(_cursorIndexOfDepartment) && _cursor.isNull(_cursorIndexOfMsEntryType))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // rawId and localId are read as primitive longs with no null check, unlike the
            // nullable columns around them.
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfMsEntryType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfMsEntryType);
            }
            final MSEntryType _tmpMsEntryType;
            // The converter receives the raw text, or null when the column is NULL, and decides
            // the MSEntryType.
            _tmpMsEntryType = dao.__mSEntryTypesConverter.toEntryType(_tmpType);
            _tmpMsEntry = new MSEntry(_tmpId,_tmpRawId,_tmpLocalId,_tmpRemoteId,_tmpFirstName,_tmpLastName,_tmpNote,_tmpDisplayName,_tmpJobDescription,_tmpDepartment,_tmpMsEntryType);
          }  else  {
            _tmpMsEntry = null;
          }
          // Related values are looked up by the row's id even when the MSEntry itself came out
          // null.
          final OrgInfo _tmpOrgInfo;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpOrgInfo = _collectionOrgInfo.get(_cursor.getLong(_cursorIndexOfId));
          } else {
            _tmpOrgInfo = null;
          }
          final ArrayList<AddressInfo> _tmpAddressInfosCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpAddressInfosCollection_1 = _collectionAddressInfo.get(_cursor.getLong(_cursorIndexOfId));
          } else {
            _tmpAddressInfosCollection_1 = null;
          }
          // A missing list is replaced with an empty one, so ContactInfo always gets non-null
          // lists; a row with a NULL id ends with null org info and four empty lists.
          ArrayList<AddressInfo> _tmpAddressInfosCollection_2 = _tmpAddressInfosCollection_1;
          if(_tmpAddressInfosCollection_2 == null) {
            _tmpAddressInfosCollection_2 = new ArrayList<AddressInfo>();
          }
          final ArrayList<PhoneNumber> _tmpPhoneNumbersCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpPhoneNumbersCollection_1 = _collectionPhoneNumber.get(_cursor.getLong(_cursorIndexOfId));
          } else {
            _tmpPhoneNumbersCollection_1 = null;
          }
          ArrayList<PhoneNumber> _tmpPhoneNumbersCollection_2 = _tmpPhoneNumbersCollection_1;
          if(_tmpPhoneNumbersCollection_2 == null) {
            _tmpPhoneNumbersCollection_2 = new ArrayList<PhoneNumber>();
          }
          final ArrayList<Email> _tmpEmailsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpEmailsCollection_1 = _collectionEmail.get(_cursor.getLong(_cursorIndexOfId));
          } else {
            _tmpEmailsCollection_1 = null;
          }
          ArrayList<Email> _tmpEmailsCollection_2 = _tmpEmailsCollection_1;
          if(_tmpEmailsCollection_2 == null) {
            _tmpEmailsCollection_2 = new ArrayList<Email>();
          }
          final ArrayList<MSAction> _tmpActionsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            _tmpActionsCollection_1 = _collectionContactAction.get(_cursor.getLong(_cursorIndexOfId));
          } else {
            _tmpActionsCollection_1 = null;
          }
          ArrayList<MSAction> _tmpActionsCollection_2 = _tmpActionsCollection_1;
          if(_tmpActionsCollection_2 == null) {
            _tmpActionsCollection_2 = new ArrayList<MSAction>();
          }
          _result = new ContactInfo(_tmpMsEntry,_tmpOrgInfo,_tmpAddressInfosCollection_2,_tmpPhoneNumbersCollection_2,_tmpEmailsCollection_2,_tmpActionsCollection_2);
        }  else  {
          _result = null;
        }
        // Must come before return; endTransaction in the outer finally would otherwise roll the
        // transaction back.
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer one ends the transaction; if
        // mapping throws, both still run and the transaction is not marked successful.
        _cursor.close();
      }
    } finally {
      dao.__db.endTransaction();
    }
  }

  @Override
  protected void finalize() {
    query.release();
  }
}
