// Stand-in for Cobblemon's elemental type, known by its lowercase name.
package com.cobblemon.mod.common.api.types

data class ElementalType(val name: String)
