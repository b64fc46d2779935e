// Stand-in for Minecraft's item list: each item the menus name, with its field name as its id.
package net.minecraft

object class_1802 {
    private val items = LinkedHashMap<String, class_1792>()

    /**
     * Ids here are bare field names, unlike Minecraft's namespaced ids such as minecraft:air.
     */
    private fun register(id: String): class_1792 = class_1792(id).also { items[id] = it }

    /** The item of the empty stack. */
    @JvmField val AIR = register("air")
    /** The item the GUI library's head buttons are made of. */
    @JvmField val PLAYER_HEAD = register("player_head")

    @JvmField val field_8077 = register("field_8077")
    @JvmField val field_8106 = register("field_8106")
    @JvmField val field_8131 = register("field_8131")
    @JvmField val field_8137 = register("field_8137")
    @JvmField val field_8187 = register("field_8187")
    @JvmField val field_8239 = register("field_8239")
    @JvmField val field_8240 = register("field_8240")
    @JvmField val field_8287 = register("field_8287")
    @JvmField val field_8298 = register("field_8298")
    @JvmField val field_8407 = register("field_8407")
    @JvmField val field_8448 = register("field_8448")
    @JvmField val field_8529 = register("field_8529")
    @JvmField val field_8530 = register("field_8530")
    @JvmField val field_8687 = register("field_8687")
    @JvmField val field_8695 = register("field_8695")
    @JvmField val field_8857 = register("field_8857")
    @JvmField val field_8866 = register("field_8866")
    @JvmField val field_8871 = register("field_8871")

    fun byId(id: String): class_1792? = items[id]
}
