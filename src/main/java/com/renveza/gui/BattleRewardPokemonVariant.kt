/*
 * Describes one Pokémon reward as a species, a form and extra aspects, and renders it as a
 * readable label, a props string and a match condition. conditionKey flattens conditionValue into
 * a single string.
 */
package com.renveza.gui

import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Species

data class BattleRewardPokemonVariant(
    val species: Species,
    val form: FormData,
    val additionalAspects: Set<String>
) {
    fun displayName(): String {
        val nameParts = mutableListOf<String>()
        // Form names matching STANDARD_FORM in any case are left out of the label.
        if (!form.name.equals(BattleRewardPokemonVariants.STANDARD_FORM, ignoreCase = true)) nameParts += form.name
        nameParts += additionalAspects.map { aspect ->
            aspect.replaceFirstChar { ch -> ch.titlecase() }
        }
        // With species "X", form "Alola" and aspect "shiny", this gives "X (Alola, Shiny)".
        return if (nameParts.isEmpty()) species.name else "${species.name} (${nameParts.joinToString(", ")})"
    }

    fun propsString(): String = BattleRewardPokemonVariants.buildPropsString(this)

    // A lone species identifier when there is no form or aspect, otherwise the full list of conditions
    fun conditionValue(): Any {
        val conditions = mutableListOf<String>()
        // The species identifier is always the first entry, so a size of 1 means no form or aspect
        // was added.
        conditions += species.resourceIdentifier.toString()
        if (!form.name.equals(BattleRewardPokemonVariants.STANDARD_FORM, ignoreCase = true)) {
            conditions += "form=${form.name.lowercase()}"
        }
        additionalAspects.forEach { aspect ->
            conditions += "aspect=${aspect.lowercase()}"
        }
        return if (conditions.size == 1) conditions.first() else conditions
    }

    fun conditionKey(): String {
        // A list such as [id, "form=alola"] becomes "id|form=alola".
        return when (val condition = conditionValue()) {
            is String -> condition
            is List<*> -> condition.filterIsInstance<String>().joinToString("|")
            else -> species.resourceIdentifier.toString()
        }
    }
}
