/*
 * Ties each pronoun form to a short tag string, one tag per constant.
 */
package app.ui

enum class Pronoun(val tag: String) {
    UppercasedPosessive("ucgspp"),
    Posessive("gspp"),
    Regular("gsp"),
    UppercasedRegular("ucgsp"),
    UppercasedObjective("ucgsop"),
    Objective("gsop"),
    BabyName("bn"),
}
