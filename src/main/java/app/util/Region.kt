package app.util

import androidx.annotation.StringRes
import app.audio.BackendEnvironment
import com.galbelia.sleep.R

/**
 * The region the user signs up and signs in from; it picks the server environment. The two
 * Owlet entries are the internal test environments. `regionString` is the saved form; `environment`
 * is the server environment the region signs in to.
 */
enum class Region(
    val regionString: String,
    @StringRes val displayRegion: Int,
    val environment: BackendEnvironment
) {
    NorthAmerica("northAmerica", R.string.region_north_america, BackendEnvironment.Prod),
    EuropeMiddleEastIndiaAfrica("europeMiddleEastIndiaAfrica", R.string.region_europe_middle_east_india_africa, BackendEnvironment.Europe),
    AsiaPacific("asiaPacific", R.string.region_asia_pacific, BackendEnvironment.Prod),
    LatinAmerica("latinAmerica", R.string.region_latin_america, BackendEnvironment.Prod),
    OtherRegion("otherRegion", R.string.region_other, BackendEnvironment.Prod),
    OwletDev("owletDev", R.string.region_owlet_dev, BackendEnvironment.Dev),
    OwletStage("owletStage", R.string.region_owlet_stage, BackendEnvironment.Staging)
}
