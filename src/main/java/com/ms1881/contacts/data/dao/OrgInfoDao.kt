/*
 * Room access to org info, with only the shared MSDao operations.
 */
package com.ms1881.contacts.data.dao

import androidx.room.Dao
import com.ms1881.contacts.domain.entities.OrgInfo
import com.ms1881.core.data.db.dao.MSDao

@Dao
abstract class OrgInfoDao : MSDao<OrgInfo>
