/*
 * Constant names are the stored values, so a renamed constant no longer matches older rows.
 */
package com.ms1881.ms_feature.data.domain

/**
 * How a feature's url is opened, taken from the url scheme. Stored by name in the feature table.
 */
enum class MSLaunchScheme {
    TEL,
    MS,
    MS_NO_RESULT,
    HTTPS_EXTERNAL_BROWSER,
    HTTPS_WEB_VIEW,
    UNDEFINED,
}
