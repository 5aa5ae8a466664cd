// Stand-in for the app's HTTP services (not served here): the predicted sleep window of a child profile, from its age and its last sleep.
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The next sleep window opens one wake window after the child woke from its last finished sleep
 * (the latest EVENT_TYPE_PROFILE_SLEEP event of the profile that has an end time). The wake window
 * grows with the child's age, counted from the due date when the child came early (corrected age)
 * or when there is no birth date. The window is answered even when it has already closed: the app
 * treats an expired window as none. The three refusals carry the detail texts the app matches.
 */
final class SleepWindows {
    static final String NO_PROFILE = "Account/Profile not found in ServiceUsersPredictedSleepTemp.";
    static final String NO_DATES = "Profile must have either birth date or due date to calculate sleep windows.";
    static final String NO_SLEEP = "No sleep events found.";

    /** Age limit in days, then the shortest and longest wake window in minutes. */
    private static final int[][] WAKE_WINDOWS = {
        {28, 45, 60},
        {84, 60, 90},
        {150, 75, 120},
        {210, 120, 180},
        {300, 150, 210},
        {450, 180, 240},
        {730, 240, 360},
        {Integer.MAX_VALUE, 300, 360},
    };

    private SleepWindows() {}

    /**
     * The window resource for a profile, or a 404 refusal. {@code profile} is null when the profile
     * is not known; {@code events} are all events of the account, whose profile names end in the
     * profile id.
     */
    static Map<String, Object> compute(String profileName, String profileId, Map<String, Object> profile,
                                       Collection<Map<String, Object>> events, Instant now) throws Reply.Refusal {
        if (profile == null) throw new Reply.Refusal(404, NO_PROFILE);
        LocalDate birth = Json.date(first(profile, "birthDate", "birthdate"));
        LocalDate due = Json.date(first(profile, "dueDate", "duedate"));
        if (birth == null && due == null) throw new Reply.Refusal(404, NO_DATES);

        Instant wake = null;
        for (Map<String, Object> event : events) {
            if (!"EVENT_TYPE_PROFILE_SLEEP".equals(event.get("eventType"))) continue;
            Object of = event.get("profile");
            if (!(of instanceof String) || !((String) of).endsWith("/profiles/" + profileId)) continue;
            Instant end = Json.instant(event.get("endTime"));
            if (end == null) continue;
            if (wake == null || end.isAfter(wake)) wake = end;
        }
        if (wake == null) throw new Reply.Refusal(404, NO_SLEEP);

        LocalDate ageFrom = birth == null || (due != null && due.isAfter(birth)) ? due : birth;
        long ageDays = Math.max(0, ChronoUnit.DAYS.between(ageFrom, now.atOffset(ZoneOffset.UTC).toLocalDate()));
        int[] window = WAKE_WINDOWS[WAKE_WINDOWS.length - 1];
        for (int[] row : WAKE_WINDOWS) {
            if (ageDays < row[0]) {
                window = row;
                break;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name", profileName + "/sleep-window");
        result.put("startTime", Json.rfc3339(wake.plus(window[1], ChronoUnit.MINUTES)));
        result.put("endTime", Json.rfc3339(wake.plus(window[2], ChronoUnit.MINUTES)));
        return result;
    }

    private static Object first(Map<String, Object> object, String... keys) {
        for (String key : keys) if (object.get(key) != null) return object.get(key);
        return null;
    }
}
