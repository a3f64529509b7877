/*
 * The constant names are what gets stored, so renaming one changes the stored data.
 */
package com.ms1881.ms_feature.data.domain

/**
 * Kind of input a feature's search field takes. Stored by name in the feature table.
 */
enum class MSFeatureInputType {
    NUMERIC,
    TEXT,
    UNDEFINED,
}
