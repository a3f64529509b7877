@file:JvmName("OrgInfoKt")

package com.ms1881.contacts.domain.entities

/**
 * True if at least one of info, homepage, opening hours, industry or logo URL is non-empty.
 */
inline val OrgInfo.hasAboutInfo
    get() = with(this) { info.isNotEmpty() || homepage.isNotEmpty() || openingHours.isNotEmpty() || industry.isNotEmpty() || logoUrl.isNotEmpty() }

inline val OrgInfo.validLogoUrl: String
    get() = logoUrl.indexOf(":").let { if (it < 0) logoUrl else "https" + logoUrl.substring(it) }
