/*
 * Lookup tables between characters and phone keypad keys. characterMap sends lowercase letters,
 * several accented forms, space, '*' and '+' to the key that types them. digitMap goes the other
 * way, from a key to the characters it stands for, with the key's own digit first. Only lowercase
 * letters are keys in characterMap, so callers lowercase text before looking it up.
 */
package com.ms1881.utils.dialer

import java.util.HashMap

object T9CharacterMap {
    /**
     * A character with no entry, such as a digit, '#' or any uppercase letter, makes get return
     * null. convertToT9Numeric relies on that null to drop the character. For example 'é' gives
     * '3' and 'ø' gives '6'.
     */
    val characterMap: HashMap<Char, Char> = hashMapOf(
        ' ' to '0',
        'a' to '2',
        'b' to '2',
        'c' to '2',
        'à' to '2',
        'á' to '2',
        'ã' to '2',
        'ä' to '2',
        'å' to '2',
        'æ' to '2',
        'd' to '3',
        'e' to '3',
        'f' to '3',
        'è' to '3',
        'é' to '3',
        'ë' to '3',
        'g' to '4',
        'h' to '4',
        'i' to '4',
        'ì' to '4',
        'í' to '4',
        'î' to '4',
        'ï' to '4',
        'j' to '5',
        'k' to '5',
        'l' to '5',
        'm' to '6',
        'n' to '6',
        'o' to '6',
        'ò' to '6',
        'ó' to '6',
        'ô' to '6',
        'õ' to '6',
        'ö' to '6',
        'ø' to '6',
        'p' to '7',
        'q' to '7',
        'r' to '7',
        's' to '7',
        't' to '8',
        'u' to '8',
        'v' to '8',
        'ù' to '8',
        '*' to '*',
        'ú' to '8',
        '+' to '+',
        'ü' to '8',
        'w' to '9',
        'x' to '9',
        'y' to '9',
        'z' to '9',
        'ý' to '9',
        'ÿ' to '9'
    )

    /**
     * For the digit keys, each value lists the key's own digit and then the letters on it, so '2'
     * also stands for "abc" and their accented forms. Key '0' also covers space.
     */
    private val digitMap = hashMapOf(
        '0' to "0 ",
        '1' to "1",
        '2' to "2abcæåàáäã",
        '3' to "3deféèë",
        '4' to "4ghiìíîï",
        '5' to "5jkl",
        '6' to "6mnoøòóöõô",
        '7' to "7pqrs",
        '8' to "8tuvúùüü",
        '9' to "9wxyzýÿ",
        '*' to '*',
        '#' to '#',
        '+' to '+'
    )

}
