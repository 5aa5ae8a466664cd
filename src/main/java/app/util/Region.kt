package app.util

import androidx.annotation.StringRes
import com.galbelia.sleep.R

/**
 * The region the user signs up and signs in from; it picks the server environment. The two
 * Owlet entries are the internal test environments. `regionString` is the saved form.
 */
enum class Region(val regionString: String, @StringRes val displayRegion: Int) {
    NorthAmerica("northAmerica", R.string.region_north_america),
    EuropeMiddleEastIndiaAfrica("europeMiddleEastIndiaAfrica", R.string.region_europe_middle_east_india_africa),
    AsiaPacific("asiaPacific", R.string.region_asia_pacific),
    LatinAmerica("latinAmerica", R.string.region_latin_america),
    OtherRegion("otherRegion", R.string.region_other),
    OwletDev("owletDev", R.string.region_owlet_dev),
    OwletStage("owletStage", R.string.region_owlet_stage)
}
