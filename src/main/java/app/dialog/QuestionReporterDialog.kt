/*
 * Builds and shows, as soon as it is constructed, a dialog where the user types a comment about an
 * objective question. Pressing REPORT with a non-empty comment queues a NewQuestionReportLog
 * ParseObject with the question id, the trimmed comment, the stored name and the user id, then
 * thanks the user with a toast. CANCEL closes the dialog through the shared CancelClickListener.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.weldatro.ToastHelper
import clickright.educativeApp.R
import clickright.educativeApp.activity.MainActivity
import clickright.educativeApp.model.ObjectiveQuestion
import com.parse.ParseObject

class QuestionReporterDialog(private val mContext: Context, private val mQuestion: ObjectiveQuestion) {
init{
    onCreate()
}
    fun show(){
        // The dialog is already shown when this object is constructed.
    }
    private fun onCreate() {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val dialogLayout = inflater.inflate(R.layout.input_dialog, null)
        builder.setView(dialogLayout)

        val comment = dialogLayout.findViewById<View>(R.id.errorCommentET) as EditText
        builder.setCancelable(true)
                .setPositiveButton("REPORT") { dialog, id ->

                        if (comment.text.toString().length > 0){
                            // Runs only for non-empty comment text; with an empty box nothing is
                            // saved and no toast appears.
                            val errorLog = ParseObject("NewQuestionReportLog")
                            errorLog.put("questionId", mQuestion.id)
                            errorLog.put("comment", comment.text.toString().trim())
                            // Falls back to an empty username when no name is stored, so the field
                            // is never null.
                            val userName = MainActivity.appPrefs.getString("name", "")?:""
                            errorLog.put("username", userName)
                            errorLog.put("phoneNo",    MainActivity.getUserId(mContext))
                            // saveEventually queues the save instead of waiting on the network, so
                            // the report is kept offline and sent later.
                            errorLog.saveEventually()
                            ToastHelper(mContext).showToast("Thank you for contacting us. Your comment will be reviewed.")
                            dialog.cancel()
                        }

                }
                .setNegativeButton("CANCEL", CancelClickListener.instance)

        builder.create().show()

    }

}
