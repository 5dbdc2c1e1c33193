/*
 * Cancels whichever dialog owns the pressed button; the private constructor leaves the companion's
 * instance as the only one.
 */
package app.dialog

import android.content.DialogInterface

class CancelClickListener private constructor() : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {

        val instance = CancelClickListener()
    }

}
