/*
 * Lists the three device type values that other code can compare against: UNKNOWN, GMS and HMS.
 */
package com.ms1881.utils

enum class DeviceType {
    UNKNOWN,
    GMS,
    HMS
}
