/*
 * Holds the status and message that response types inherit; message defaults to an empty string.
 */
package com.ms1881.core.data.network.entities

/**
 * Base of every response that carries a status. A null status counts as OK (see
 * MSResponseBodyConverter); message is the server's text for a non-OK status.
 */
open class TStatusResponse {
    var status: String? = null
    var message: String = ""
}
