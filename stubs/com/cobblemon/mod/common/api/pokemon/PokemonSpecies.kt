// Stand-in for Cobblemon's species registry: a small set of real species with their types, forms and a few moves.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Species

/**
 * Holds a fixed list of 25 species parsed from the text lines below. Cobblemon loads its species
 * from data files; here, any species not listed is unknown to getByName.
 */
object PokemonSpecies {
    /**
     * One species a line: name, types, moves, then any of: a regional form as Name:aspect:types,
     * "+feature" for a species feature, "!" for a species that is not implemented.
     */
    val species: List<Species> = listOf(
        "Bulbasaur grass/poison tackle,growl,vinewhip",
        "Charmander fire scratch,growl,ember",
        "Squirtle water tackle,tailwhip,watergun",
        "Pikachu electric thundershock,growl,quickattack",
        "Vulpix fire ember,tailwhip,quickattack Alolan:alolan:ice",
        "Ninetales fire flamethrower,confuseray Alolan:alolan:ice/fairy",
        "Meowth normal scratch,growl,bite Alolan:alolan:dark Galarian:galarian:steel",
        "Geodude rock/ground tackle,defensecurl,rockthrow Alolan:alolan:rock/electric",
        "Eevee normal tackle,tailwhip,quickattack",
        "Snorlax normal tackle,rest,bodyslam",
        "Dratini dragon wrap,leer,twister",
        "Mewtwo psychic confusion,swift,psychic",
        "Mew psychic pound,transform",
        "Chikorita grass tackle,growl,razorleaf",
        "Cyndaquil fire tackle,leer,ember",
        "Totodile water scratch,leer,watergun",
        "Togepi fairy pound,growl,charm",
        "Ralts psychic/fairy growl,confusion",
        "Gible dragon/ground tackle,sandattack,dragonbreath",
        "Lucario fighting/steel quickattack,forcepalm,aurasphere",
        "Zorua dark scratch,leer,pursuit Hisuian:hisuian:normal/ghost",
        "Basculin water tackle,watergun,bite +stripes",
        "Sprigatito grass scratch,tailwhip,leafage",
        "Fuecoco fire tackle,leer,ember",
        "Quaxly water pound,growl,watergun !",
    ).map(::parse)

    fun getByName(name: String): Species? = species.firstOrNull { it.showdownId() == name.lowercase() }

    private fun parse(line: String): Species {
        val fields = line.split(" ")
        val standard = FormData("Standard", emptyList(), types(fields[1]))
        val regional = fields.drop(3).filter { ':' in it }.map {
            val (name, aspect, types) = it.split(":")
            FormData(name, listOf(aspect), types(types))
        }
        return Species(
            name = fields[0],
            standardForm = standard,
            forms = if (regional.isEmpty()) emptyList() else listOf(standard) + regional,
            moves = fields[2].split(","),
            implemented = "!" !in fields,
            features = fields.filter { it.startsWith("+") }.map { it.drop(1) }.toSet(),
        )
    }

    private fun types(value: String): List<ElementalType> = value.split("/").map(::ElementalType)
}
