/*
 * Holds the reusable SQL that sets isCancelled to 1 on conference rows whose conferenceUUID
 * matches the single bound argument by LIKE.
 */
package com.ms1881.groups.conferences.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CancelConferenceStatement extends SharedSQLiteStatement {
  final PhoneConferenceDao_Impl dao;

  CancelConferenceStatement(PhoneConferenceDao_Impl impl, RoomDatabase db) {
    super(db);
    this.dao = impl;
  }

  @Override
  public String createQuery() {
    return "UPDATE conference SET isCancelled = 1 WHERE conferenceUUID LIKE ?";
  }
}
