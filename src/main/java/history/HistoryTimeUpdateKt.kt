/*
 * Shifts the selected time by a number of minutes (negative moves back). It adds them to a clone
 * of the store's selectedCalendarDay and dispatches UpdateCurrentTime with that copy.
 */
package history

import app.redux.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import java.util.Calendar

fun shiftCurrentTime(differenceInMinutes: Int) {

    ((GalbeLiaApp.store.state as AppState2).appState.historyState.selectedCalendarDay.clone() as Calendar)
        .apply {
            add(Calendar.MINUTE, differenceInMinutes)
            GalbeLiaApp.store.dispatch(HistoryAction.UpdateCurrentTime(this))
        }
}
