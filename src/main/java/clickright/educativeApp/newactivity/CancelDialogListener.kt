/*
 * Provides a shared dialog click listener that cancels the clicked dialog, whichever button was
 * pressed.
 */
package clickright.educativeApp.newactivity

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()
    }
}
