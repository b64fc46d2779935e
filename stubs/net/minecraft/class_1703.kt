// Stand-in for Minecraft's screen handler: an open menu's title, slots and cursor stack, and what a click, typing or closing does to it.
package net.minecraft

open class class_1703(val title: String = "", val slots: MutableList<class_1799> = mutableListOf()) {
    private var cursorStack: class_1799 = class_1799.field_8037

    fun method_34255(): class_1799 = cursorStack

    fun method_34254(stack: class_1799) {
        cursorStack = stack
    }

    open fun click(slot: Int, clickType: class_5536) {}

    open fun type(text: String) {}

    open fun close() {}
}
