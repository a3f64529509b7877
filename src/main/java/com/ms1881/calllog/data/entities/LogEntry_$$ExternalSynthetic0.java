/*
 * Declares an empty public class with no fields or methods.
 */
package com.ms1881.calllog.data.entities;

public class LogEntry_$$ExternalSynthetic0 {
}
