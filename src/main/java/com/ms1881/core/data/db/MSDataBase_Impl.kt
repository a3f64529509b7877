/*
 * Implements the database by hand the way Room's generated code does. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and opens the schema; createInvalidationTracker
 * names the observable tables; clearAllTables empties them. DAO accessors build each *_Impl lazily
 * under double-checked locking. TABLES, CREATE_STATEMENTS, VERSION and IDENTITY_HASH in the
 * companion are the one schema description all these paths share, so a new table belongs in both
 * lists.
 */
package com.ms1881.core.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.ms1881.contacts.data.dao.ActionDao
import com.ms1881.contacts.data.dao.ActionDao_Impl
import com.ms1881.contacts.data.dao.AddressDao
import com.ms1881.contacts.data.dao.AddressDao_Impl
import com.ms1881.contacts.data.dao.ContactInfoDao
import com.ms1881.contacts.data.dao.ContactInfoDao_Impl
import com.ms1881.contacts.data.dao.EmailDao
import com.ms1881.contacts.data.dao.EmailDao_Impl
import com.ms1881.contacts.data.dao.OrgInfoDao
import com.ms1881.contacts.data.dao.OrgInfoDao_Impl
import com.ms1881.groups.common.data.GroupContactDao
import com.ms1881.groups.common.data.GroupContactDao_Impl
import com.ms1881.groups.conferences.data.local.PhoneConferenceDao
import com.ms1881.groups.conferences.data.local.PhoneConferenceDao_Impl
import com.ms1881.groups.smsGroups.data.local.SMSGroupDao
import com.ms1881.groups.smsGroups.data.local.SMSGroupDao_Impl
import com.ms1881.home.searchLog.data.SearchLogDao
import com.ms1881.home.searchLog.data.SearchLogDao_Impl
import com.ms1881.ms_feature.data.local.MSFeatureDao
import com.ms1881.ms_feature.data.local.MSFeatureDao_Impl
import com.ms1881.numberentry.data.dao.NumberInfoDao
import com.ms1881.numberentry.data.dao.NumberInfoDao_Impl
import com.ms1881.numberentry.data.dao.PhoneNumberDao
import com.ms1881.numberentry.data.dao.PhoneNumberDao_Impl

/**
 * Hand-written Room implementation of MSDataBase, found by Room.databaseBuilder through its name.
 * The tables are the ones the *_Impl SQL reads and writes. Kotlin, not Java, because the accessors
 * of the internal DAOs are internal. Each DAO is built once, on first use.
 */
@Suppress("ClassName")
class MSDataBase_Impl : MSDataBase() {
    /**
     * One cache field per DAO, null until its accessor first runs and never replaced after.
     */
    @Volatile private var _msFeatureDao: MSFeatureDao? = null
    @Volatile private var _searchLogDao: SearchLogDao? = null
    @Volatile private var _contactInfoDao: ContactInfoDao? = null
    @Volatile private var _orgInfoDao: OrgInfoDao? = null
    @Volatile private var _addressDao: AddressDao? = null
    @Volatile private var _emailDao: EmailDao? = null
    @Volatile private var _actionDao: ActionDao? = null
    @Volatile private var _phoneNumberDao: PhoneNumberDao? = null
    @Volatile private var _numberInfoDao: NumberInfoDao? = null
    @Volatile private var _groupDao: SMSGroupDao? = null
    @Volatile private var _groupContactDao: GroupContactDao? = null
    @Volatile private var _phoneConferenceDao: PhoneConferenceDao? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper calls createAllTables on a new file and, on later opens, compares the
        // hash stored in room_master_table with IDENTITY_HASH.
        val openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // App tables and the unique contact index first, then Room's own master table.
                CREATE_STATEMENTS.forEach { db.execSQL(it) }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the hash into the fixed row Room's master table uses, so later opens can
                // tell whether the file was made by this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Only tables in TABLES are dropped, their indexes going with them; a table left
                // out of the list would survive a destructive migration.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                // Uses ?. because the callback list may be null when the builder got none.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Keeps the open connection for RoomDatabase and starts invalidation tracking on
                // it before the builder's callbacks see it.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // The usual Room pre-migration step; no table here is full-text, so there are no
                // such triggers to drop.
                DBUtil.dropFtsSyncTriggers(db)
            }

            // Nothing to do: VERSION is 1 and the builder in MSDataBase adds no migrations.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // The schema is created by this class only, so there is nothing else to compare with.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The file name comes from the builder; getDatabase passes DATABASE_NAME.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(openCallback)
            .build()
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * Empty shadow-table and view maps: each table in TABLES is tracked under its own name, and
     * only those can wake Flow queries after a write.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), *TABLES)

    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.getOpenHelper().writableDatabase
        // The deletes run in one transaction, so a failure leaves every table as it was. The
        // checkpoint and VACUUM in finally then shrink the file; VACUUM runs only outside a
        // transaction because SQLite rejects it inside one.
        try {
            super.beginTransaction()
            // No table declares a foreign key, so the delete order does not matter.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    // Every DAO builds its own converters, so none has to be supplied from outside.
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = HashMap()

    /**
     * The unlocked read is the fast path after first use; the second read under the lock stops two
     * threads from building two Impls. Every accessor below repeats this.
     */
    override fun msFeatureDao(): MSFeatureDao =
        _msFeatureDao ?: synchronized(this) { _msFeatureDao ?: MSFeatureDao_Impl(this).also { _msFeatureDao = it } }

    override fun searchLogDao(): SearchLogDao =
        _searchLogDao ?: synchronized(this) { _searchLogDao ?: SearchLogDao_Impl(this).also { _searchLogDao = it } }

    override fun contactInfoDao(): ContactInfoDao =
        _contactInfoDao ?: synchronized(this) { _contactInfoDao ?: ContactInfoDao_Impl(this).also { _contactInfoDao = it } }

    override fun orgInfoDao(): OrgInfoDao =
        _orgInfoDao ?: synchronized(this) { _orgInfoDao ?: OrgInfoDao_Impl(this).also { _orgInfoDao = it } }

    override fun addressDao(): AddressDao =
        _addressDao ?: synchronized(this) { _addressDao ?: AddressDao_Impl(this).also { _addressDao = it } }

    override fun emailDao(): EmailDao =
        _emailDao ?: synchronized(this) { _emailDao ?: EmailDao_Impl(this).also { _emailDao = it } }

    override fun actionDao(): ActionDao =
        _actionDao ?: synchronized(this) { _actionDao ?: ActionDao_Impl(this).also { _actionDao = it } }

    override fun phoneNumberDao(): PhoneNumberDao =
        _phoneNumberDao ?: synchronized(this) { _phoneNumberDao ?: PhoneNumberDao_Impl(this).also { _phoneNumberDao = it } }

    override fun numberInfoDao(): NumberInfoDao =
        _numberInfoDao ?: synchronized(this) { _numberInfoDao ?: NumberInfoDao_Impl(this).also { _numberInfoDao = it } }

    override fun groupDao(): SMSGroupDao =
        _groupDao ?: synchronized(this) { _groupDao ?: SMSGroupDao_Impl(this).also { _groupDao = it } }

    override fun groupContactDao(): GroupContactDao =
        _groupContactDao ?: synchronized(this) { _groupContactDao ?: GroupContactDao_Impl(this).also { _groupContactDao = it } }

    override fun phoneConferenceDao(): PhoneConferenceDao =
        _phoneConferenceDao ?: synchronized(this) { _phoneConferenceDao ?: PhoneConferenceDao_Impl(this).also { _phoneConferenceDao = it } }

    private companion object {
        /**
         * Raising this without adding migrations to the builder makes Room refuse to open a file
         * of the older version.
         */
        const val VERSION = 1

        /** Changes whenever CREATE_STATEMENTS change, so Room rejects a file of another schema. */
        const val IDENTITY_HASH = "ms1881-schema-1"

        /**
         * Every table the schema creates, used to drop, clear and track; each CREATE TABLE needs
         * its name here.
         */
        val TABLES = arrayOf(
            "feature", "contact", "org_info", "address_info", "email", "contact_action",
            "phone_number", "sms_group", "group_member_contact", "conference", "search_log",
        )

        /**
         * Keys follow the Impls: the WHERE clauses of their update/delete adapters. A contact is
         * unique by (localId, remoteId): ContactsLocalSource takes an ignored insert (-1) as "already
         * stored" and then looks the row up by local or remote id.
         */
        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `feature` (`id` INTEGER, `featureDataId` INTEGER NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `suggestions` TEXT NOT NULL, `friendlyName` TEXT NOT NULL, `warn` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `ivr` INTEGER NOT NULL, `searchBar` INTEGER NOT NULL, `inputs` TEXT NOT NULL, `searchType` TEXT NOT NULL, `schema` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `rawId` INTEGER NOT NULL, `localId` INTEGER NOT NULL, `remoteId` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `note` TEXT NOT NULL, `displayName` TEXT NOT NULL, `jobDescription` TEXT NOT NULL, `department` TEXT NOT NULL, `msEntryType` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_localId_remoteId` ON `contact` (`localId`, `remoteId`)",
            "CREATE TABLE IF NOT EXISTS `org_info` (`contactId` INTEGER NOT NULL, `orgNumber` TEXT NOT NULL, `industry` TEXT NOT NULL, `info` TEXT NOT NULL, `orgType` TEXT NOT NULL, `openingHours` TEXT NOT NULL, `revenue` TEXT NOT NULL, `profit` TEXT NOT NULL, `fiscalYear` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `homepage` TEXT NOT NULL, PRIMARY KEY(`contactId`, `orgNumber`))",
            "CREATE TABLE IF NOT EXISTS `address_info` (`contactId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `address` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `city` TEXT NOT NULL, `municipality` TEXT NOT NULL, `county` TEXT NOT NULL, `mapUrl` TEXT NOT NULL, PRIMARY KEY(`contactId`, `address`))",
            "CREATE TABLE IF NOT EXISTS `email` (`contId` INTEGER NOT NULL, `emailString` TEXT NOT NULL, PRIMARY KEY(`contId`, `emailString`))",
            "CREATE TABLE IF NOT EXISTS `contact_action` (`contactId` INTEGER NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`contactId`, `url`))",
            "CREATE TABLE IF NOT EXISTS `phone_number` (`numberId` INTEGER PRIMARY KEY AUTOINCREMENT, `contactId` INTEGER NOT NULL, `number` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `lastUpdated` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sms_group` (`smsGroupId` INTEGER PRIMARY KEY AUTOINCREMENT, `smsGroupUUID` TEXT NOT NULL, `name` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `group_member_contact` (`groupUUID` TEXT NOT NULL, `type` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `email` TEXT NOT NULL, PRIMARY KEY(`groupUUID`, `uuid`))",
            "CREATE TABLE IF NOT EXISTS `conference` (`conferenceId` INTEGER PRIMARY KEY AUTOINCREMENT, `conferenceUUID` TEXT NOT NULL, `remoteId` TEXT NOT NULL, `name` TEXT NOT NULL, `agenda` TEXT NOT NULL, `pinCode` TEXT NOT NULL, `conferenceNumber` TEXT NOT NULL, `createdBy` TEXT NOT NULL, `url` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `isCancelled` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `search_log` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT, `remoteId` TEXT NOT NULL, `createdAt` INTEGER, `name` TEXT NOT NULL, `category` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL)",
        )
    }
}
