// Stand-in for Minecraft's text: a literal string with a style and appended siblings.
package net.minecraft

interface class_2561 {
    fun method_27661(): class_5250

    /** The plain characters of this text and its siblings, as a client would show them. */
    fun string(): String

    companion object {
        fun method_43470(value: String): class_5250 = class_5250(value)
    }
}
