/*
 * Holds five JSON maps as raw text, keyed by two-letter country code, that give per-country
 * support phone numbers, support email addresses and shop or purchase links, plus one JSON map of
 * named help links. Nothing here parses the text, so any caller must run it through a JSON parser
 * and then look a key up in the resulting map. Each field is a val on an object, so it is built
 * once when the object is first used and shared by every reader. The country maps do not all cover
 * the same countries, so a code found in one map can be absent from another.
 */
package app.audio

/** JSON maps of help links and of per-country support contacts and shop URLs. */
object SupportConfig {
    /**
     * Maps snake_case topic names to page URLs, so callers look a link up by its key rather than
     * by position. The string is a Kotlin raw literal with no trimIndent call, so it keeps the
     * leading newline and indentation; JSON parsers skip that whitespace. A literal dollar sign
     * inside the text would start a string template, and a comma after the last entry is not valid
     * JSON. Some keys share one URL, for example the two camera wifi keys and the v3 yellow and
     * blue notification keys. Keys with a version mark such as _v2, v2_ or v3_ sit beside unmarked
     * keys, so the caller chooses which key to read.
     */
    val helpLinks: String = """
        {
            "app_store": "https://apps.apple.com/app/example-app/id0000000001",
            "app_store_dream": "https://apps.apple.com/app/example-app-dream/id0000000002",
            "sock_v3_product_guide": "https://support.vendor.example/hc/articles/4406833662733",
            "sock_product_guide": "https://support.vendor.example/hc/articles/360003781892",
            "dream_sock_product_guide": "https://support.vendor.example/hc/articles/4411868191117",
            "cam_product_guide": "https://support.vendor.example/hc/articles/360049765772",
            "cam_2_product_guide": "https://support.vendor.example/hc/articles/8612122664717",
            "cam_setup_video": "https://support.vendor.example/hc/articles/360049765772",
            "band_help_and_support": "https://support.vendor.example/hc/articles/360043969372-Band-Manual",
            "terms_and_conditions": "https://vendor.example/pages/terms-and-conditions?no_rule=true",
            "privacy_policy": "https://vendor.example/pages/privacy-policy?no_rule=true",
            "support": "https://support.vendor.example/hc",
            "camera_status_light": "https://support.vendor.example/hc/articles/360019530851",
            "camera_status_light_v2": "https://support.vendor.example/hc/articles/6472037516941-Cam-2-Status-Lights",
            "camera_not_turning_on": "https://support.vendor.example/hc/articles/360019530771",
            "camera_not_in_pairing_mode": "https://support.vendor.example/hc/articles/360057217911",
            "trouble_scanning_qr_code": "https://support.vendor.example/hc/articles/360056353072",
            "camera_wifi_setup": "https://support.vendor.example/hc/articles/360059664011",
            "learn_more_smart_sock": "https://vendor.example/products/smart-sock",
            "learn_more_camera": "https://vendor.example/pages/cam",
            "learn_more_band": "https://vendor.example/pages/band/manual",
            "learn_more_sleep_position": "https://support.vendor.example/hc/articles/360052844451-Sleep-positions-during-pregnancy",
            "learn_about_red_notifications": "https://support.vendor.example/hc/articles/204433955",
            "learn_about_sock_battery": "https://support.vendor.example/hc/articles/204433915",
            "learn_about_sock_wifi": "https://support.vendor.example/hc/articles/4417315133709",
            "learn_about_sock_status": "https://helpdesk.vendor.example/hc/articles/360035261012",
            "learn_about_camera_status": "https://helpdesk.vendor.example/hc/articles/360035701071",
            "learn_about_camera_wifi": "https://support.vendor.example/hc/articles/360059664011",
            "learn_about_camera_wifi_v2": "https://support.vendor.example/hc/articles/6471878296845-Cam-2-WiFi-Essentials",
            "learn_about_blue_notifications": "https://support.vendor.example/hc/articles/203742499",
            "learn_about_yellow_notifications": "https://support.vendor.example/hc/articles/115001097706",
            "learn_about_graphs_and_data": "https://support.vendor.example/hc/articles/4407224031757",
            "learn_about_movement_detection": "https://support.vendor.example/hc/articles/360003215171",
            "has_version_1_sock": "https://vendor.example/pages/legacy-style-sock",
            "camera_wifi_requirements": "https://support.vendor.example/hc/articles/4408431443981",
            "how_do_i_know_which_medallion_is_mine": "https://support.vendor.example/hc/articles/360033559971",
            "kick_counting": "https://americanpregnancy.org/while-pregnant/kick-counts/",
            "band_manual": "https://support.vendor.example/hc/articles/360043969372",
            "learn_how_put_on_band": "https://support.vendor.example/hc/articles/360044451811",
            "learn_how_fit_quality_readings": "https://helpdesk.vendor.example/hc/articles/360044451811",
            "learn_how_relaxation_importance": "https://support.vendor.example/hc/articles/360044448131-The-Importance-of-Relaxation",
            "learn_how_low_quality_readings": "https://support.vendor.example/hc/articles/360045465952-Low-Quality-Readings",
            "learn_how_medallion_basics": "https://support.vendor.example/hc/articles/360045894671-Medallion-Basics",
            "learn_how_band_care": "https://support.vendor.example/hc/articles/360045469532-How-to-Wash-and-Store-the-Band",
            "learn_how_kick_counting": "https://vendor.example/how-to-kick-count",
            "learn_how_side_sleeping": "https://vendor.example/sleeping-on-my-back",
            "learn_how_meditation": "https://vendor.example/pregnancy-meditation",
            "learn_how_session_types": "https://vendor.example/session-types",
            "what_to_do_red_notification": "https://support.vendor.example/hc/articles/360039939771",
            "v2_learn_about_red_notifications": "https://support.vendor.example/hc/articles/204088525",
            "v3_learn_about_red_notifications": "https://support.vendor.example/hc/articles/360043869791",
            "v3_learn_about_yellow_notifications": "https://support.vendor.example/hc/articles/360043841531",
            "v3_learn_about_blue_notifications": "https://support.vendor.example/hc/articles/360043841531",
            "dream_sock_troubleshooting": "https://support.vendor.example/hc/categories/4411260761869",
            "dream_sock_pairing_help": "https://support.vendor.example/hc/articles/10380285156493-Dream-Sock-Sock-Pairing-Failed-During-Setup",
            "learn_about_cleaning_dream_sock": "https://support.vendor.example/hc/articles/4411876243853-Dream-Sock-Cleaning-the-Sock",
            "learn_about_cleaning_care_sock": "https://support.vendor.example/hc/articles/360044377391-Smart-Sock-3-Cleaning-the-Sock",
            "healthy_children": "https://healthychildren.org",
            "purchase_dream_sock": "https://vendor.example/products/dream-sock",
            "dream_sock_ifu": "https://www.vendor.example/dreamsockIFU"
        }
    """

    /**
     * Maps 43 country codes to support phone numbers. Each number is a JSON string, not a number,
     * so its dashes and leading zeros stay as written and the grouping differs by country. Many
     * countries share one value: most Asian, Latin American and Eastern European entries repeat
     * the US number, AU and NZ share a number, and NO, FI, IS, DK, SE and CH share another. It has
     * the same 43 keys in the same order as the email map, so a code that finds a phone here also
     * finds an email there.
     */
    val supportPhones: String = """
        {
            "US": "1800-555-0100",
            "CA": "1800-555-0101",
            "GB": "0800-5550102",
            "IE": "1800-555103",
            "AU": "03-5550-0104",
            "NZ": "03-5550-0104",
            "FR": "0800-555105",
            "IT": "800-555106",
            "ES": "900-555107",
            "DE": "0800-5550108",
            "AT": "0800-555109",
            "NL": "0800-5550110",
            "NO": "0800-555111",
            "FI": "0800-555111",
            "IS": "0800-555111",
            "DK": "0800-555111",
            "SE": "0800-555111",
            "BE": "0800-55512",
            "LU": "800-55513",
            "CH": "0800-555111",
            "AE": "800-05550114",
            "PT": "800-555115",
            "SG": "1800-555-0100",
            "JP": "1800-555-0100",
            "KR": "1800-555-0100",
            "VN": "1800-555-0100",
            "PH": "1800-555-0100",
            "TH": "1800-555-0100",
            "MY": "1800-555-0100",
            "ID": "1800-555-0100",
            "CZ": "1800-555-0100",
            "GR": "1800-555-0100",
            "TR": "1800-555-0100",
            "SK": "1800-555-0100",
            "MX": "52-800-555-0116",
            "CL": "1800-555-0100",
            "BR": "1800-555-0100",
            "AR": "54-800-555-0117",
            "CO": "571-800-555-0118",
            "RO": "1800-555-0100",
            "HU": "1800-555-0100",
            "BG": "1800-555-0100",
            "ZA": "0800-555119"
        }
    """

    /**
     * Maps the same 43 country codes as the phone map to support email addresses. Several
     * countries share an address: GB and IE use one, AU and NZ use another, and DE, AT and CH use
     * a third. Every other code has its own address. When a country is added to either contact
     * map, it has to be added to this one too, or the two maps stop having matching keys. Key
     * lookup is case-sensitive once parsed, so callers must pass upper-case codes to match these
     * keys.
     */
    val supportEmails: String = """
        {
            "US": "contact@vendor.example",
            "CA": "customercare-can@vendor.example",
            "GB": "customercare-GBR@vendor.example",
            "IE": "customercare-GBR@vendor.example",
            "AU": "customercare-aus@vendor.example",
            "NZ": "customercare-aus@vendor.example",
            "FR": "customercare-fra@vendor.example",
            "IT": "customercare-ita@vendor.example",
            "ES": "customercare-esp@vendor.example",
            "DE": "customercare-deu@vendor.example",
            "AT": "customercare-deu@vendor.example",
            "NL": "customercare-nld@vendor.example",
            "NO": "customercare-nor@vendor.example",
            "FI": "customercare-fin@vendor.example",
            "IS": "customercare-isl@vendor.example",
            "DK": "customercare-dnk@vendor.example",
            "SE": "customercare-swe@vendor.example",
            "BE": "customercare-bel@vendor.example",
            "LU": "customercare-lux@vendor.example",
            "CH": "customercare-deu@vendor.example",
            "AE": "customercare-are@vendor.example",
            "PT": "customercare-prt@vendor.example",
            "SG": "customercare-sgp@vendor.example",
            "JP": "customercare-jpn@vendor.example",
            "KR": "customercare-kor@vendor.example",
            "VN": "customercare-vnm@vendor.example",
            "PH": "customercare-phl@vendor.example",
            "TH": "customercare-tha@vendor.example",
            "MY": "customercare-mys@vendor.example",
            "ID": "customercare-idn@vendor.example",
            "CZ": "customercare-cze@vendor.example",
            "GR": "customercare-grc@vendor.example",
            "TR": "customercare-tur@vendor.example",
            "SK": "customercare-svk@vendor.example",
            "MX": "customercare-mex@vendor.example",
            "CL": "customercare-chl@vendor.example",
            "BR": "customercare-bra@vendor.example",
            "AR": "customercare-arg@vendor.example",
            "CO": "customercare-col@vendor.example",
            "RO": "customercare-rou@vendor.example",
            "HU": "customercare-hun@vendor.example",
            "BG": "customercare-bgr@vendor.example",
            "ZA": "customercare-zaf@vendor.example"
        }
    """

    /**
     * Maps 42 country codes to a shop link for the sock product. The key set is the contact maps'
     * set without NZ, so a lookup for NZ finds a phone and an email but no entry here. US and CA
     * point to their own regional sites, the European and Nordic codes mostly point to regional
     * sites, and every remaining code shares one product URL on the main site. Links carry a
     * tracking query parameter, and its name and value differ between entries, so code that reads
     * or rewrites that parameter cannot rely on one fixed name.
     */
    val dreamSockShopUrls: String = """
        {
            "US": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "CA": "https://vendor-ca.example/products/dream-sock?utm_medium=dreamapp",
            "GB": "https://vendor-uk.example/products/smart-sock?utm_medium=dreamapp",
            "IE": "https://vendor-uk.example/products/smart-sock?utm_medium=dreamapp",
            "AU": "https://vendor-au.example/products/smart-sock?utm_medium=careapp",
            "FR": "https://vendor-fr.example/products/smart-sock?utm_medium=careapp",
            "IT": "https://vendor-it.example/products/smart-sock?utm=careapp",
            "ES": "https://vendor-eu.example/es/products/smart-sock?utm=careapp",
            "DE": "https://vendor-de.example/products/smart-sock?utm=careapp",
            "AT": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "NL": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "NO": "https://vendor-nordic.example/?utm=careapp",
            "FI": "http://vendor-nordic.example/fi/products/smart-sock?utm=careapp",
            "IS": "https://vendor-nordic.example/?utm=careapp",
            "DK": "https://vendor-nordic.example/?utm=careapp",
            "SE": "https://vendor-nordic.example/?utm=careapp",
            "BE": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "LU": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "CH": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "AE": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "PT": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "SG": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "JP": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "KR": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "VN": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "PH": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "TH": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "MY": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "ID": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "CZ": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "GR": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "TR": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "SK": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "MX": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "CL": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "BR": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "AR": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "CO": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "RO": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "HU": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "BG": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "ZA": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp"
        }
    """

    /**
     * Maps country codes to a purchase link, separate from the shop map above, so the two can send
     * a user to different pages for the same country. It has the shop map's 42 codes plus PL, LT
     * and LV, giving 45, and like the shop map it has no NZ entry. Only US and CA have their own
     * regional links; all 43 other codes, the three extra codes included, share one product page
     * on the UK site. Adding a country here does not add it to the contact maps.
     */
    val dreamSockPurchaseUrls: String = """
        {
            "US": "https://www.vendor.example/products/dream-sock?utm_medium=dreamapp",
            "CA": "https://vendor-ca.example/products/dream-sock?utm_medium=dreamapp",
            "GB": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "IE": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "AU": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "FR": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "IT": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "ES": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "DE": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "AT": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "NL": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "NO": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "FI": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "IS": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "DK": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "SE": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "BE": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "LU": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "CH": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "AE": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "PT": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "SG": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "JP": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "KR": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "VN": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "PH": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "TH": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "MY": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "ID": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "CZ": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "GR": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "TR": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "SK": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "MX": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "CL": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "BR": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "AR": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "CO": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "RO": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "HU": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "BG": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "ZA": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "PL": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "LT": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric",
            "LV": "https://vendor-uk.example/products/dream-sock-pulse-oximeter-pediatric"
        }
    """

    /**
     * Maps country codes to a camera shop link. Besides two-letter codes it has one
     * language-qualified key, CA-FR, which sits next to plain CA and gives a French-language site.
     * A caller that wants it must build that compound key itself, and it exists only in this map,
     * so the same key looked up in any other map finds nothing. This map has no ZA or NZ entry, so
     * it has 42 keys in all. The Nordic entries use per-language paths with no tracking parameter,
     * while most other entries share one main-site URL.
     */
    val camShopUrls: String = """
        {
            "US": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "CA": "https://vendor-ca.example/products/cam-2?utm_medium=dreamapp",
            "CA-FR": "https://fr.vendor-ca.example/products/cam-2?utm_medium=dreamapp",
            "GB": "https://vendor-uk.example/products/cam-2?utm=careapp",
            "IE": "https://vendor-uk.example/products/cam-2?utm=careapp",
            "AU": "https://vendor-au.example/products/cam-2?utm_medium=careapp",
            "FR": "https://vendor-eu.example/fr/products/cam?utm=careapp",
            "IT": "https://vendor-it.example/products/cam-2?utm=careapp",
            "ES": "https://vendor-eu.example/es/products/cam?utm=careapp",
            "DE": "https://vendor-de.example/products/babyphone-kamera-2?utm=careapp",
            "AT": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "NL": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "NO": "https://vendor-nordic.example/nb/products/cam-2",
            "FI": "https://vendor-nordic.example/fi/products/cam-2",
            "IS": "https://vendor-nordic.example/products/cam-2",
            "DK": "https://vendor-nordic.example/da/products/cam-2",
            "SE": "https://vendor-nordic.example/sv/products/cam-2",
            "BE": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "LU": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "CH": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "AE": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "PT": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "SG": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "JP": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "KR": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "VN": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "PH": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "TH": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "MY": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "ID": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "CZ": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "GR": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "TR": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "SK": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "MX": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "CL": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "BR": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "AR": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "CO": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "RO": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "HU": "https://vendor.example/products/cam-2?utm_medium=dreamapp",
            "BG": "https://vendor.example/products/cam-2?utm_medium=dreamapp"
        }
    """
}
