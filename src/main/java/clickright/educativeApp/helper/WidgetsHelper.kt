package clickright.educativeApp.helper

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.weldatro.ToolbarHelper

/**
 * Sets up a screen's toolbar as ToolbarHelper does, with a subtitle under the title.
 */
class WidgetsHelper(private val activity: Activity) {

    fun setupToolbar(toolbar: Toolbar, title: String, subtitle: String, showHomeAsUp: Boolean) {
        ToolbarHelper(activity).setup(toolbar, title, showHomeAsUp)
        (activity as AppCompatActivity).supportActionBar?.subtitle = subtitle
    }
}
