/*
 * Declares the DAO accessors and hands out one shared database per process. Room.databaseBuilder
 * creates the instance from MSDataBase_Impl, which supplies the schema and the DAO objects behind
 * these accessors.
 */
package com.ms1881.core.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ms1881.contacts.data.dao.ActionDao
import com.ms1881.contacts.data.dao.AddressDao
import com.ms1881.contacts.data.dao.ContactInfoDao
import com.ms1881.contacts.data.dao.EmailDao
import com.ms1881.contacts.data.dao.OrgInfoDao
import com.ms1881.groups.common.data.GroupContactDao
import com.ms1881.groups.conferences.data.local.PhoneConferenceDao
import com.ms1881.groups.smsGroups.data.local.SMSGroupDao
import com.ms1881.home.searchLog.data.SearchLogDao
import com.ms1881.ms_feature.data.local.MSFeatureDao
import com.ms1881.numberentry.data.dao.NumberInfoDao
import com.ms1881.numberentry.data.dao.PhoneNumberDao

/**
 * The app's Room database. Its schema and DAOs are written by hand in MSDataBase_Impl and the
 * *_Impl classes; no annotation processor runs. The DAOs of internal types have internal accessors.
 */
abstract class MSDataBase : RoomDatabase() {
    abstract fun msFeatureDao(): MSFeatureDao

    abstract fun searchLogDao(): SearchLogDao

    /**
     * Internal because ContactInfoDao is internal; a public accessor could not expose it.
     */
    internal abstract fun contactInfoDao(): ContactInfoDao

    abstract fun orgInfoDao(): OrgInfoDao

    abstract fun addressDao(): AddressDao

    abstract fun emailDao(): EmailDao

    abstract fun actionDao(): ActionDao

    internal abstract fun phoneNumberDao(): PhoneNumberDao

    internal abstract fun numberInfoDao(): NumberInfoDao

    abstract fun groupDao(): SMSGroupDao

    abstract fun groupContactDao(): GroupContactDao

    abstract fun phoneConferenceDao(): PhoneConferenceDao

    companion object {
        /**
         * Not one of the names in R.array.legacy_databases, which TokenLocalSource deletes.
         */
        const val DATABASE_NAME = "ms1881_room.db"

        /**
         * Volatile, so a thread that skips the lock still sees an instance another thread has
         * fully built.
         */
        @Volatile
        private var instance: MSDataBase? = null

        /**
         * One database per process. Cheap after the first call, and safe from any thread (the
         * broadcast receivers call it too).
         */
        fun getDatabase(context: Context): MSDataBase =
            instance ?: synchronized(this) {
                // Checked again under the lock, so two threads passing the first check still build
                // only one database; the application context keeps no Activity alive in the
                // singleton.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MSDataBase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
