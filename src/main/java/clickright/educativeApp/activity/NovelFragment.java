/*
 * Shows the novel screen through data binding. onCreateView inflates fragment_novel and keeps the
 * binding, and onActivityCreated then gives that binding and the activity to a ClickHandler, so
 * onCreateView must have run first.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.databinding.AbstractExamListBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ClickHandler;

/**
 * The Class NovelFragment.
 */
public class NovelFragment extends Fragment {


    private AbstractExamListBinding binding;

    public static NovelFragment newInstance(){
        return new NovelFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setting the handler variable lets the layout's bound expressions call into ClickHandler.
        binding.setHandler(new ClickHandler(binding, getActivity()));

		// The whole Back handling, including focus, is skipped when MainActivity.focusInTouchMode
		// is false. Back then reaches the activity's default handling instead of popping the
		// fragment stack here.
		if (MainActivity.focusInTouchMode) {
			this.getView().setFocusableInTouchMode(true);
			this.getView().requestFocus();
			this.getView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_BACK) {
						// Consuming the key-down Back press pops exactly one back-stack entry.
						getFragmentManager().popBackStack();
						return true;
					}

					return false;
				}
			});
		}

    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            // currentScreen is set on attach and again on each resume, so it is correct after
            // returning from another screen.
            MainActivity.currentScreen = "NovelFragment";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_novel, container, false);
        return binding.getRoot();

    }

    /*
    * (non-Javadoc)
    *
    * @see android.app.Fragment#onResume()
    */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentScreen = "NovelFragment";

    }

    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().trackScreen("NovelChapter Screen");
    }

}
