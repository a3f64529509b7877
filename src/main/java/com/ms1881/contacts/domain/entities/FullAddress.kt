@file:JvmName("FullAddressKt")

package com.ms1881.contacts.domain.entities

/**
 * Function form of [fullAddress]; a missing address gives "".
 */
fun AddressInfo?.getFullAddress(): String = this.fullAddress
