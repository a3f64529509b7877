/*
 * Supplies the contacts screen with observed favorites, all numbers and a most-used list that
 * never shows favorites. populateMostUsedSection waits for contact sync, builds that list from the
 * interactor or from cached ids, and keeps the unfiltered result so updateMostUsed can refilter
 * it.
 */
package com.ms1881.contacts.ui.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.ms1881.contacts.sync.ContactSynchronizer
import com.ms1881.numberentry.domain.MostUsedNumbersInteractor
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.numberentry.domain.entities.NumberInfo
import com.ms1881.numberentry.domain.entities.includes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

class ContactsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mostUsedLocalSource: MostUsedLocalSource,
    private val numberRepo: NumberRepo,
    private val mostUsedNumbersInteractor: MostUsedNumbersInteractor,
    private val contactSynchronizer: ContactSynchronizer
) : ViewModel() {

    val favorites = numberRepo.observeFavorites().asLiveData(Dispatchers.IO)

    private val _mostUsed = MutableLiveData<List<NumberInfo>>(listOf())
    val mostUsed: LiveData<List<NumberInfo>> = _mostUsed

    private var mostUsedContacts = listOf<NumberInfo>()

    suspend fun populateMostUsedSection() {
        // Wait for contacts sync to complete
        withTimeout(15000) {
            while (contactSynchronizer.needsSync()) {
                delay(500)
            }

            val mostUsedIds = mostUsedLocalSource.getMostUsedIds()

            // An empty cache counts as missing, so the interactor runs again whenever no ids were
            // stored.
            if (mostUsedIds.isNullOrEmpty()) {
                mostUsedContacts = mostUsedNumbersInteractor()
                // Only non-favorite ids get cached, so numbers that were favorites here never come
                // back through the cached path.
                val myMostUsedContacts = mostUsedContacts.filter { !it.favorite }
                _mostUsed.value = myMostUsedContacts

                // Cache the ids of the most used contacts
                mostUsedLocalSource.setMostUsedIds(myMostUsedContacts.map { it.numberId })
            } else {
                mostUsedContacts = numberRepo.getNumberInfosWithNumberIds(mostUsedIds)

                // Filter out favorites, then update
                _mostUsed.value = mostUsedContacts.filter { !it.favorite }
            }
        }
    }

    val allNumbers = numberRepo.observeAll().asLiveData(Dispatchers.IO)

    fun updateMostUsed(favorites: List<NumberInfo>) {
        // Refilters the stored list instead of reloading: with [A, B, C] stored and favorites [B],
        // the section shows [A, C], each marked not favorite.
        _mostUsed.value = mostUsedContacts
            .filter { !(favorites.includes(it)) }
            .map { it.copy(favorite = false) }
    }
}
