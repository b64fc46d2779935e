package com.renveza.gui

/**
 * Player-head textures by the first letter of a name. The letter skins are art this project does
 * not hold, so the table is empty and every letter takes the fallback until they are added.
 */
object AlphabetHeadTextures {
    private val letters: Map<Char, String> = emptyMap()

    /** A to Z in either case picks its letter's texture; anything else gets the fallback. */
    fun forFirstLetter(text: String, fallback: String): String {
        // Blank text and non-letters, such as digits or accented letters, return the fallback
        // before the map is read.
        val letter = text.firstOrNull()?.uppercaseChar()?.takeIf { it in 'A'..'Z' } ?: return fallback
        return letters[letter] ?: fallback
    }
}
