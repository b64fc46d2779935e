// Stand-in for Minecraft's mutable text: formatting, style changes and appended siblings.
package net.minecraft

class class_5250(
    val content: String,
    var style: class_2583 = class_2583(),
    val siblings: MutableList<class_2561> = mutableListOf(),
) : class_2561 {
    fun method_27692(formatting: class_124): class_5250 = method_27695(formatting)

    /**
     * Colours accumulate here; Minecraft's style holds one colour, which a later one replaces.
     */
    fun method_27695(vararg formatting: class_124): class_5250 {
        style = style.copy(formatting = style.formatting + formatting)
        return this
    }

    fun method_27694(styleUpdater: (class_2583) -> class_2583): class_5250 {
        style = styleUpdater(style)
        return this
    }

    fun method_10852(text: class_2561): class_5250 {
        siblings += text
        return this
    }

    override fun method_27661(): class_5250 = class_5250(content, style, siblings.toMutableList())

    override fun string(): String = content + siblings.joinToString("") { it.string() }
}
