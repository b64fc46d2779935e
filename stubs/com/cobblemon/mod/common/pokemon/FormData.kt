// Stand-in for Cobblemon's form data: a form's name, the aspects that select it and its types.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.types.ElementalType

class FormData(val name: String, val aspects: List<String>, val types: List<ElementalType>) {
    fun formOnlyShowdownId(): String = name.lowercase().filter { it.isLetterOrDigit() }
}
