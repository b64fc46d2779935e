// Stand-in for Minecraft's click type: left and right mouse button.
package net.minecraft

enum class class_5536 {
    field_27013,
    field_27014,
}
