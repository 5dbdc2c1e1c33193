/*
 * Maps each question token to its own fixed preference key, so objective and theory tokens are
 * stored apart.
 */
package app.binding

import clickright.educativeApp.presenter.SecuredPreferencesHelper

/**
 * Accessors for the stored objective and theory question tokens.
 */
fun SecuredPreferencesHelper.getObjQuestionToken(): String =
    getString("obj_question_token")

fun SecuredPreferencesHelper.getTheoryQuestionToken(): String =
    getString("theory_question_token")

/**
 * Writes obj_question_token, the same key getObjQuestionToken reads, so the two must change
 * together.
 */
fun SecuredPreferencesHelper.setObjQuestionToken(value: String) {
    putString("obj_question_token", value)
}

fun SecuredPreferencesHelper.setTheoryQuestionToken(value: String) {
    putString("theory_question_token", value)
}
