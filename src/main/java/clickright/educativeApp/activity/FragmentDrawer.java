/*
 * Builds the drawer's list from the label array and the ICONS table, and setUp links it to the
 * DrawerLayout and the toolbar. The layout and the pane are kept in static fields that both the
 * toolbar button and the list's tap handler read. So setUp must run before the first tap, and
 * setDrawerItemClickListener must be called before a tap reaches an entry.
 */
package clickright.educativeApp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.NavDrawerAdapter;

import clickright.educativeApp.R;
import clickright.educativeApp.model.NavDrawerItem;
import clickright.educativeApp.presenter.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer's list. A tapped entry goes to the listener by its position (the order of
 * R.array.nav_drawer_labels) and closes the drawer.
 */
public class FragmentDrawer extends Fragment {
    /**
     * Static, so it is shared by every instance and outlives this fragment; each call to setUp
     * replaces it.
     */
    public static DrawerLayout drawerLayout;
    /** The drawer pane: the view that holds the profile header and this fragment. */
    public static View drawerView;
    /**
     * Matched to the labels by index: label i takes ICONS[i]. The label array may hold no more
     * entries than this table, or building the list throws.
     */
    private static final int[] ICONS = {R.drawable.ic_nav_home, R.drawable.ic_nav_performance,
            R.drawable.ic_nav_leaderboard, R.drawable.ic_nav_subject_update, R.drawable.ic_nav_discussion,
            R.drawable.ic_nav_lesson, R.drawable.ic_nav_novel, R.drawable.ic_nav_tutorial,
            R.drawable.ic_nav_subscription, R.drawable.ic_nav_about};
    private OnDrawerItemClickListener drawerItemClickListener;

    public interface OnDrawerItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setDrawerItemClickListener(OnDrawerItemClickListener listener) {
        drawerItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView drawerList = layout.findViewById(R.id.drawerList);
        String[] labels = getResources().getStringArray(R.array.nav_drawer_labels);
        List<NavDrawerItem> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            items.add(new NavDrawerItem(labels[i], ICONS[i]));
        }
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        drawerList.setAdapter(new NavDrawerAdapter(getActivity(), items));
        // Taps are caught by a touch listener on the list, not by the adapter.
        drawerList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), drawerList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The drawer starts closing before the listener acts, so the chosen screen
                        // appears as the drawer goes away.
                        drawerLayout.closeDrawer(drawerView);
                        drawerItemClickListener.onItemClick(view, position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        return layout;
    }

    /**
     * The pane around the fragment's view becomes the drawer, and the toolbar's navigation button
     * opens and closes it.
     */
    public void setUp(int fragmentId, DrawerLayout layout, Toolbar toolbar) {
        drawerLayout = layout;
        // The parent of the fragment's container, not the container itself, is the pane that opens
        // and closes.
        drawerView = (View) getActivity().findViewById(fragmentId).getParent();
        toolbar.setNavigationIcon(R.drawable.ic_nav_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button both opens and closes: tapping while the pane is open closes it.
                if (drawerLayout.isDrawerOpen(drawerView)) {
                    drawerLayout.closeDrawer(drawerView);
                } else {
                    drawerLayout.openDrawer(drawerView);
                }
            }
        });
    }
}
