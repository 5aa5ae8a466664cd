/*
 * reduceInbox sets Sending when SendNpsSurvey names the survey.
 */
package com.leanplum.appinbox

enum class NpsSurveyStatus {
    Idle,
    Sending,
    Success,
    Failed
}
