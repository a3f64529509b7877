@file:JvmName("FullAddressOfKt")

package com.ms1881.contacts.domain.entities

/**
 * Same as [fullAddress], taking the address as an argument.
 */
fun getFullAddress(addressInfo: AddressInfo?): String = addressInfo.fullAddress
