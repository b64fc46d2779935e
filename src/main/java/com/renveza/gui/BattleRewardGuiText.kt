/*
 * Builds styled text components for GUI names and lore, each with italics switched off so item
 * labels do not show in the default italic style. Every helper starts from text(), and current and
 * action append a second, differently styled component to a first.
 */
package com.renveza.gui

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_5250

object BattleRewardGuiText {
    fun text(value: String, vararg formatting: class_124): class_5250 =
        class_2561.method_43470(value)
            .method_27695(*formatting)
            .method_27694 { it.method_10978(false) }

    fun blank(): class_5250 = text("")

    fun gray(value: String): class_5250 =
        text(value, class_124.field_1080)

    fun dark(value: String): class_5250 =
        text(value, class_124.field_1063)

    /**
     * Gives a two-part line such as "Chance: 100", where the label and colon share one style and
     * the value gets another.
     */
    fun current(label: String, value: String): class_5250 =
        text("$label: ", class_124.field_1080)
            .method_10852(text(value, class_124.field_1068))

    fun action(input: String, detail: String): class_5250 =
        text(input, class_124.field_1054)
            .method_10852(text(" $detail", class_124.field_1080))

    fun noItalic(value: class_2561): class_5250 =
        value.method_27661().method_27694 { it.method_10978(false) }

    fun noItalic(values: List<class_2561>): List<class_5250> =
        values.map(::noItalic)
}
