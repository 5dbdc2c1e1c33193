/*
 * Sends named analytics events through App.getInstance().logEventWithParams, each with a Bundle
 * whose testName holds the exam type, plus one event-specific extra where needed.
 */
package app.weldatro

import android.content.Context
import android.os.Bundle
import clickright.educativeApp.activity.App

class AnalyticsLogger(private val mContext: Context) {

    fun logTestCompleted(examType: String) {
        // Each call builds a fresh Bundle, so parameters from one event never leak into another.
        val params = Bundle()
        params.putString("testName", examType)
        App.getInstance().logEventWithParams(mContext, "Test Completed", params)
    }

    fun logLevelAchieved(examType: String, questionNumber: Int) {
        val params = Bundle()
        params.putString("testName", examType)
        // Stored as an int, not a string, unlike the other parameters.
        params.putInt("questionNumber", questionNumber)
        App.getInstance().logEventWithParams(mContext, "Level Achieved", params)
    }

    fun logCheckTestResult(resultViewed: String, examType: String) {
        val params = Bundle()
        params.putString("testName", examType)
        params.putString("resultViewed", resultViewed)
        App.getInstance().logEventWithParams(mContext, "Check Test Result", params)
    }

}
