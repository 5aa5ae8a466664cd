/*
 * Lists feed section kinds as plain enum constants with no properties or behavior.
 */
package app.feed

enum class FeedCategory(){
    TipsAndMilestones,
    DreamSockUpgradeAvailable,
    NpsSurvey,
    Featured,
    DeviceBasics,
    Education,
    Articles,
    HowTos,
    Promo,
    ImagePromo,
}
