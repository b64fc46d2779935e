// Stand-in for Minecraft's identifier: a namespace and a path, written "namespace:path".
package net.minecraft

data class class_2960(val namespace: String, val path: String) {
    override fun toString(): String = "$namespace:$path"
}
