// Stand-in for Minecraft's text style: its formatting and italic flag.
package net.minecraft

data class class_2583(val formatting: Set<class_124> = emptySet(), val italic: Boolean? = null) {
    fun method_10978(italic: Boolean?): class_2583 = copy(italic = italic)
}
