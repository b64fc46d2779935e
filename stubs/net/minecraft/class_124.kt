// Stand-in for Minecraft's text formatting (colours and styles): the eight entries the menus use.
package net.minecraft

enum class class_124 {
    field_1054,
    field_1060,
    field_1061,
    field_1063,
    field_1065,
    field_1068,
    field_1075,
    field_1080,
}
