package app.ayla.state

/**
 * The app's service environment against the base station's, when they don't go together, or
 * Timeout when the base never answered.
 */
enum class AppBaseCombination {
    FieldAppWithDevBase,
    EuropeAppWithDevBase,
    DevAppWithFieldBase,
    DevAppWithEuropeBase,
    EuropeAppWithFieldBase,
    FieldAppWithEuropeBase,
    Timeout
}
