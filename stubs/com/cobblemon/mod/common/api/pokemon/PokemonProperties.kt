// Stand-in for Cobblemon's property strings: reads a species id and form=, aspect= and shiny tokens, and creates the Pokemon.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon

class PokemonProperties private constructor(
    private val species: String?,
    private val form: String?,
    private val aspects: Set<String>,
    private val shiny: Boolean?,
) {
    /**
     * An unknown or missing species fails, and so does one that is not implemented: its data is not
     * here. The form follows form=, else the aspects, else the standard form.
     */
    fun create(): Pokemon {
        val species = species?.let(PokemonSpecies::getByName)
            ?: throw IllegalArgumentException("Unknown species: $species")
        require(species.implemented) { "${species.name} is not implemented" }
        val form = species.forms.firstOrNull { it.formOnlyShowdownId() == form || it.name.equals(form, ignoreCase = true) }
            ?: species.forms.firstOrNull { candidate -> candidate.aspects.any { it in aspects } }
            ?: species.standardForm
        val shiny = shiny ?: (SHINY in aspects)
        val all = (aspects + form.aspects).filter { it != SHINY } + if (shiny) listOf(SHINY) else emptyList()
        return Pokemon(species, form, all.toSet(), shiny)
    }

    companion object {
        private const val SHINY = "shiny"

        /**
         * Only a species, form=, aspect= and shiny are read here, and keys such as level= are
         * dropped silently, unlike Cobblemon, which parses them.
         */
        fun parse(value: String): PokemonProperties {
            var species: String? = null
            var form: String? = null
            val aspects = mutableSetOf<String>()
            var shiny: Boolean? = null
            for (token in value.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }) {
                val key = token.substringBefore("=").lowercase()
                val argument = token.substringAfter("=", "")
                when {
                    '=' !in token && key == SHINY -> shiny = true
                    '=' !in token -> species = key
                    key == "form" -> form = argument.lowercase()
                    key == "aspect" -> aspects += argument.lowercase()
                    key == SHINY -> shiny = argument.toBooleanStrict()
                }
            }
            return PokemonProperties(species, form, aspects, shiny)
        }
    }
}
