/*
 * Holds the dialer's numbers as LiveData, starting as an empty list, and replaces the whole list
 * each time fetchNumbers loads everything from the local source.
 */
package com.ms1881.numberentry.ui.dialer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ms1881.numberentry.data.NumberInfoLocalSource
import com.ms1881.numberentry.domain.entities.NumberInfo

class DialerViewModel(private val numberInfoLocalSource: NumberInfoLocalSource) : ViewModel() {

    private val _numberInfo: MutableLiveData<List<NumberInfo>> = MutableLiveData(emptyList())
    val numberInfo: LiveData<List<NumberInfo>> = _numberInfo

    suspend fun fetchNumbers() {
        val timingStart = System.currentTimeMillis()
        // LiveData.setValue must run on the main thread, so this suspend function needs a
        // main-dispatcher caller.
        _numberInfo.value = numberInfoLocalSource.getAllNumbers()
        val timingMessage = "Fetching all numbers took: ${System.currentTimeMillis() - timingStart}ms"
    }
}
