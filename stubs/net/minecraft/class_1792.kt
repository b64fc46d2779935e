// Stand-in for Minecraft's item: known by its id.
package net.minecraft

open class class_1792(val id: String) {
    override fun toString(): String = id
}
