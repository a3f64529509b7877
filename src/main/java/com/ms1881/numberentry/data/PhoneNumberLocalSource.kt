/*
 * Saves a changed PhoneNumber through the database's phone number DAO on the IO dispatcher and
 * returns the DAO's update result.
 */
package com.ms1881.numberentry.data

import com.ms1881.core.data.db.MSDataBase
import com.ms1881.core.entities.PhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneNumberLocalSource(
    internal val db: MSDataBase
) {

    suspend fun updateNumber(number: PhoneNumber): Int = withContext(Dispatchers.IO) {
        db.phoneNumberDao().update(number)
    }
}
