/*
 * Builds the list of Pokémon variants a battle-reward screen can offer, turns each variant into a
 * display item, and checks variants against configured conditions. variants picks species through
 * sortedSpecies, expands each form into plain, shiny and extra-aspect variants from
 * additionalAspectSets, and then drops duplicates through key. additionalAspectSets keeps its
 * per-species result in a shared concurrent cache, so the species features it reads are consulted
 * only the first time a species is seen.
 */
package com.renveza.gui

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.feature.ChoiceSpeciesFeatureProvider
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatures
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Species
import net.minecraft.class_1799
import net.minecraft.class_1802
import org.joml.Vector4f
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object BattleRewardPokemonVariants {
    /**
     * Keyed by lowercase species name, so a species' features and forms are read once and any
     * later changes to them are not picked up.
     */
    private val additionalAspectsCache = ConcurrentHashMap<String, List<Set<String>>>()

    fun variants(sort: BattleRewardPokemonSort, searchTerm: String): List<BattleRewardPokemonVariant> {
        return sortedSpecies(sort, searchTerm)
            .flatMap { species ->
                val forms = species.forms.ifEmpty { listOf(species.standardForm) }
                // The shiny-only set comes back from additionalAspectSets as well, so it appears
                // twice per form until distinctBy(::key) drops the second copy.
                forms.flatMap { form ->
                    listOf(
                        BattleRewardPokemonVariant(species = species, form = form, additionalAspects = emptySet()),
                        BattleRewardPokemonVariant(species = species, form = form, additionalAspects = setOf(SHINY_ASPECT))
                    ) + additionalAspectSets(species).map { aspects ->
                        BattleRewardPokemonVariant(species = species, form = form, additionalAspects = aspects)
                    }
                }
            }
            .distinctBy(::key)
    }

    /**
     * Any exception while parsing or creating the Pokémon yields a plain class_1802.field_8077
     * stack, so one bad variant does not break the screen.
     */
    fun item(variant: BattleRewardPokemonVariant, selected: Boolean = false): class_1799 = try {
        val pokemon = PokemonProperties.parse(variant.propsString()).create()
        // Selected variants keep full colour, and all others are dimmed to 55% in RGB with alpha
        // left at 1.
        val tint = if (selected) Vector4f(1.0f, 1.0f, 1.0f, 1.0f) else Vector4f(0.55f, 0.55f, 0.55f, 1.0f)
        PokemonItem.from(pokemon, tint = tint)
    } catch (e: Exception) {
        class_1799(class_1802.field_8077)
    }

    /**
     * A String condition must equal the key exactly, while a List is joined with "|" after
     * non-String entries are dropped, so ["a", 1, "b"] is compared as "a|b".
     */
    fun matchesCondition(variant: BattleRewardPokemonVariant, condition: Any?): Boolean {
        val key = variant.conditionKey()
        return when (condition) {
            is String -> key == condition
            is List<*> -> key == condition.filterIsInstance<String>().joinToString("|")
            else -> false
        }
    }

    fun buildPropsString(variant: BattleRewardPokemonVariant): String = buildString {
        append(variant.species.showdownId())
        // The standard form adds nothing beyond the species id, and the name is matched without
        // regard to case.
        if (!variant.form.name.equals(STANDARD_FORM, ignoreCase = true)) {
            if (variant.form.aspects.isNotEmpty()) {
                variant.form.aspects.forEach { aspect ->
                    append(" aspect=${aspect.lowercase(Locale.ROOT)}")
                }
            } else {
                append(" form=${variant.form.formOnlyShowdownId()}")
            }
        }
        variant.additionalAspects.forEach { aspect ->
            if (aspect.contains("=")) {
                append(" ${aspect.lowercase(Locale.ROOT)}")
            } else {
                append(" aspect=${aspect.lowercase(Locale.ROOT)}")
            }
        }
    }

    private fun sortedSpecies(sort: BattleRewardPokemonSort, searchTerm: String): List<Species> {
        val all = PokemonSpecies.species
        return when (sort) {
            // SELECTED uses the same name ordering as ALPHABETICAL here.
            BattleRewardPokemonSort.ALPHABETICAL,
            BattleRewardPokemonSort.SELECTED ->
                all.sortedBy { it.name }

            BattleRewardPokemonSort.TYPE ->
                all.sortedBy { it.primaryType.name }

            BattleRewardPokemonSort.SEARCH -> {
                val normalized = searchTerm.lowercase(Locale.ROOT)
                // A blank search term returns every species, and any other term matches a
                // substring of the name or the resource identifier, ignoring case.
                if (normalized.isBlank()) {
                    all.sortedBy { it.name }
                } else {
                    all.filter { species ->
                        species.name.lowercase(Locale.ROOT).contains(normalized) ||
                            species.resourceIdentifier.toString().lowercase(Locale.ROOT).contains(normalized)
                    }.sortedBy { species -> species.name }
                }
            }
        }
    }

    private fun additionalAspectSets(species: Species): List<Set<String>> =
        additionalAspectsCache.getOrPut(species.name.lowercase(Locale.ROOT)) {
            val sets = mutableSetOf<Set<String>>()
            sets.add(setOf(SHINY_ASPECT))

            val directAspects = species.forms
                .flatMap { it.aspects }
                .toMutableSet()

            SpeciesFeatures.getFeaturesFor(species)
                .filterIsInstance<ChoiceSpeciesFeatureProvider>()
                .forEach { provider ->
                    directAspects.addAll(provider.getAllAspects())
                }

            directAspects.forEach { aspect ->
                sets.add(setOf(aspect))
                sets.add(setOf(aspect, SHINY_ASPECT))
            }
            // Each set is compared through its sorted, comma-joined contents, so {a, shiny} and
            // {shiny, a} count as one.
            sets.distinctBy { it.toSortedSet().joinToString(",") }
        }

    /**
     * Aspects are lowercased and sorted, so {"Shiny"} and {"shiny"} give the same key and collapse
     * into one variant.
     */
    private fun key(variant: BattleRewardPokemonVariant): String =
        "${variant.species.showdownId()}_${variant.form.name.lowercase(Locale.ROOT)}_${variant.additionalAspects.map { it.lowercase(Locale.ROOT) }.sorted().joinToString(",")}"

    const val STANDARD_FORM = "Standard"
    private const val SHINY_ASPECT = "shiny"
}
