/*
 * Shows messages as short toasts through one private helper that fixes the duration.
 */
package app.weldatro

import android.content.Context
import android.widget.Toast

class ToastHelper(private val mContext: Context) {

    fun showToast(message: String?) {
        showToastWithDuration(message, Toast.LENGTH_SHORT)
    }

    private fun showToastWithDuration(message: String?, duration: Int) {
        Toast.makeText(mContext, message, duration).show()
    }
}
