package attrs

import app.attrs.BaseActivity

/**
 * Base of the activities that ask for permissions and handle intent actions outside the main
 * screen (the login host); everything it offers comes from BaseActivity.
 */
abstract class CountryProvider : BaseActivity()
