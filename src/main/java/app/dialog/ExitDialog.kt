package app.dialog

import android.app.Activity
import android.app.AlertDialog

/**
 * Asks before leaving a running test. Leaving closes the test screen without submitting it.
 */
class ExitDialog(private val activity: Activity) {

    fun show() {
        AlertDialog.Builder(activity)
            .setCancelable(true)
            .setTitle("Exit")
            .setMessage("Do you want to leave this test? Your answers will not be submitted.")
            .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
            .setPositiveButton("Exit") { _, _ -> activity.finish() }
            .create().show()
    }
}
