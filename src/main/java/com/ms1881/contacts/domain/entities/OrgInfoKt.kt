@file:JvmName("OrgInfoKt")

package com.ms1881.contacts.domain.entities

inline val OrgInfo.hasAboutInfo
    get() = with(this) { info.isNotEmpty() || homepage.isNotEmpty() || openingHours.isNotEmpty() || industry.isNotEmpty() || logoUrl.isNotEmpty() }

inline val OrgInfo.validLogoUrl: String
    get() = "https" + logoUrl.substring(logoUrl.indexOf(":"))
