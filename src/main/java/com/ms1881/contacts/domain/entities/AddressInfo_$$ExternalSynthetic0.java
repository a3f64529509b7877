/*
 * Declares an empty public class with no members of its own.
 */
package com.ms1881.contacts.domain.entities;

public class AddressInfo_$$ExternalSynthetic0 {
}
