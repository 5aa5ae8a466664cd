package app.adapter

import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.preferences.Action
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R

/**
 * HowToTopic class adds to NavigationAction links according to the topic
 * @param title is the section title
 * @param action is the action of the section where it should link
 * @param image is the image that showed in the section
 */
enum class HowToTopic(val title: Int, val action: Action, val image: Int) {
    SockSizing(
        R.string.learn_how_to_put_the_sock_on,
        NavigationAction.ShowFullScreen(NavigationEvent.AlertsReview),
        R.drawable.slidingcard1
    ),
    BaseStationBasics(
        R.string.learn_base_station_basics,
        NavigationAction.ShowFullScreen(NavigationEvent.AlertsEnabled),
        R.drawable.slidingcard2
    ),
    TipsAndTricks(
        R.string.tips_and_tricks,
        NavigationAction.ShowFullScreen(NavigationEvent.NotificationCenter),
        R.drawable.slidingcard3
    ),
    WashingTheSock(
        R.string.washing_the_sock,
        NavigationAction.ShowFullScreen(NavigationEvent.NotificationFilter),
        R.drawable.slidingcard4
    ),
    SockReadings(
        R.string.understanding_the_readings,
        NavigationAction.ShowFullScreen(NavigationEvent.NotificationSettings),
        R.drawable.slidingcard5
    ),
    CamPositioning(
        R.string.cam_positioning,
        NavigationAction.ShowFullScreen(NavigationEvent.CameraTutorial(DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip)),
        R.drawable.slidingcard7
    );

    companion object {
        /**
         * This list sets sock display order apart from declaration order and leaves out
         * CamPositioning.
         */
        val SockHowTos = listOf(
            SockSizing, BaseStationBasics, TipsAndTricks, WashingTheSock, SockReadings
        )
        /**
         * Holds the camera topics apart from the sock list. It is private, so it is readable only
         * inside HowToTopic.
         */
        private val CamHowTos = listOf(
            CamPositioning
        )
    }
}
