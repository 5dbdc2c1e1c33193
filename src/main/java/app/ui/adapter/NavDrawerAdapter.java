/*
 * Fills the navigation drawer with nav_drawer_row rows, each showing a NavDrawerItem's title and
 * icon. The inflater is taken once from the constructor's context and reused for every row. The
 * holder looks up its two views once, so binding only sets the text and the image.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.NavDrawerViewHolder> {

    private LayoutInflater inflater;
    /**
     * The empty default is always replaced by the constructor argument. Because getItemCount has
     * no null check, that argument must not be null.
     */
    List<NavDrawerItem> items = Collections.emptyList();

    public NavDrawerAdapter(Context context, List<NavDrawerItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(NavDrawerViewHolder holder, int position) {
        NavDrawerItem current = items.get(position);
        holder.title.setText(current.getTitle());
        // getIcon must return a drawable resource id, because setImageResource expects one.
        holder.icon.setImageResource(current.getIcon());
    }

    @Override
    public NavDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        NavDrawerViewHolder viewHolder = new NavDrawerViewHolder(v);
        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is an inner class, not a static one, so each holder keeps a reference to its adapter.
     */
    class NavDrawerViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public NavDrawerViewHolder(View itemView) {
            super(itemView);
            // nav_drawer_row must contain views with these ids,
            // or the fields stay null and binding fails.
            title = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

}
