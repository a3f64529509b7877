/*
 * Holds process-wide state for CallerIdReceiver: an atomic outgoing-call flag and a
 * PreferenceLocalSource lazily injected by Koin for the idle handler.
 */
@file:JvmName("CallerIdReceiverKt")

package com.ms1881.autosearch.callerId

import com.ms1881.mainmenu.PreferenceLocalSource
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.java.KoinJavaComponent

internal val isOutgoingCall = AtomicBoolean(false)

private val prefsDelegate = KoinJavaComponent.inject<PreferenceLocalSource>(PreferenceLocalSource::class.java)
internal val prefs: PreferenceLocalSource by prefsDelegate
