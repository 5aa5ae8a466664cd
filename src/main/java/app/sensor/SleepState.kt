package app.sensor

/**
 * The sock's sleep-state values (1-5 awake, 6-10 light, 11-15 deep) and the summary states that
 * toSleepState maps them to; the summary states carry no value.
 */
enum class SleepState(val sleepStateInt: Int = Int.MIN_VALUE) {
    AWAKE_01(1), AWAKE_02(2), AWAKE_03(3), AWAKE_04(4), AWAKE_05(5),
    LIGHT_SLEEP_06(6), LIGHT_SLEEP_07(7), LIGHT_SLEEP_08(8), LIGHT_SLEEP_09(9), LIGHT_SLEEP_10(10),
    DEEP_SLEEP_11(11), DEEP_SLEEP_12(12), DEEP_SLEEP_13(13), DEEP_SLEEP_14(14), DEEP_SLEEP_15(15),
    AWAKE, LIGHT, DEEP, NONE
}
