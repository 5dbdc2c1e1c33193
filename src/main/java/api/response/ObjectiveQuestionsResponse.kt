/*
 * Holds objective questions parsed from the JSON key objective_questions; null when that key is
 * missing.
 */
package api.response

import clickright.educativeApp.model.ObjectiveQuestion
import com.google.gson.annotations.SerializedName

class ObjectiveQuestionsResponse : BaseResponse() {
    @field:SerializedName("objective_questions")
    val objectiveQuestions: List<ObjectiveQuestion>? = null

}
