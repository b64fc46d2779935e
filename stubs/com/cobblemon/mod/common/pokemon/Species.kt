// Stand-in for Cobblemon's species: name, forms, types, moves, whether it is implemented and its feature names.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.types.ElementalType
import net.minecraft.class_2960

class Species(
    val name: String,
    val standardForm: FormData,
    /** Empty when the species has only its standard form; else every form, the standard one first. */
    val forms: List<FormData>,
    val moves: List<String>,
    val implemented: Boolean,
    val features: Set<String>,
) {
    val primaryType: ElementalType get() = standardForm.types.first()

    val resourceIdentifier: class_2960 get() = class_2960("cobblemon", showdownId())

    fun showdownId(): String = name.lowercase().filter { it.isLetterOrDigit() }
}
