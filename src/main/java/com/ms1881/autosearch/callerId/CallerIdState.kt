/*
 * States of the caller-ID service; each one, even the shared NotRunning object, can hold a found
 * contact.
 */
package com.ms1881.autosearch.callerId

import com.ms1881.contacts.domain.entities.ContactInfo

/**
 * What the caller-ID service is doing. Incoming and Outgoing carry the number looked up; the
 * lookup's result is stored on the state once it arrives, so the call's end can name the caller.
 */
abstract class CallerIdState {
    var contactInfo: ContactInfo? = null

    object NotRunning : CallerIdState()

    class Incoming(val number: String) : CallerIdState()

    class Outgoing(val number: String) : CallerIdState()
}
