package com.ms1881.numberentry.domain

import com.ms1881.numberentry.data.CorrespondenceFrequencyCounter
import com.ms1881.numberentry.domain.entities.NumberInfo

/**
 * Interactor for getting the most used numbers.
 * @property correspondenceFrequencyCounter finds the most frequently used numbers.
 */
class MostUsedNumbersInteractor internal constructor(private val correspondenceFrequencyCounter: CorrespondenceFrequencyCounter, private val numberRepo: NumberRepo) {

    suspend operator fun invoke(): List<NumberInfo> {
        return getMostUsedNumbers()
    }

    /**
     * Gets the most commonly used numbers
     * @return list of the most commonly used numbers that have stored info.
     */
    suspend fun getMostUsedNumbers() : List<NumberInfo> {
        // Numbers with no stored info are dropped, so the result may be shorter than this list
        // while keeping its order.
        val numberStrings = correspondenceFrequencyCounter.findMostUsed()
        return numberRepo.getNumbersInSequence(numberStrings)
    }

}
