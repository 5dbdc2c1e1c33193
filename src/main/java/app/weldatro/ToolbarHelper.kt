package app.weldatro

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ToolbarHelper(private val activity: Activity) {

    /**
     * Makes the toolbar the screen's action bar, with the title and, when asked, the up arrow.
     */
    fun setup(toolbar: Toolbar, title: String, showHomeAsUp: Boolean) {
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.title = title
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    }

    /**
     * Lists the adapter's rows one under another.
     */
    fun setup(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }
}
