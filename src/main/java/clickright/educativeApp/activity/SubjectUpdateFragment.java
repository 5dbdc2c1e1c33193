/*
 * Shows an exam-type spinner and, on Proceed, turns the selection into an exam name and opens
 * SubjectUpdateFragment2 on the back stack. Position 0 is refused with a toast. Positions 5, 6 and
 * 7 map to fixed names, and any other position uses the label in lower case with spaces trimmed.
 * The back key is handled on the fragment's view to pop the back stack.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import clickright.educativeApp.R;

import app.databinding.SpinnerBinding;

/**
 * Lets the user pick an exam type before the subject update step. The chosen name is stored in the
 * static MainActivity.examType.
 */
public class SubjectUpdateFragment extends Fragment {
 
	private Spinner examTypeSpinner;
	private Button proceedButton;
	
	private Activity activity;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is already set here because onCreateView has returned before
		// onActivityCreated.
		setupBackKey();
		examTypeSpinner = (Spinner) activity.findViewById(R.id.examTypeSpinner);
		proceedButton = (Button) activity.findViewById(R.id.updateSelectionProceed);

		proceedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int position = examTypeSpinner.getSelectedItemPosition();
				String exammmm = examTypeSpinner.getSelectedItem().toString().toLowerCase()
						.trim();

				if (position == 0) {

					Toast.makeText(activity, "You need to select an Exam", Toast.LENGTH_LONG).show();

				} else {
					
					// Any other position takes its label as shown. For example, " Some Exam "
					// becomes "some exam".
					if (position == 5) {
						MainActivity.examType = getResources().getString(R.string.putme);
					} else if (position == 6) {
						MainActivity.examType = getResources()
								.getString(R.string.nPower);
					} else if(position == 7){
						MainActivity.examType = "jsce";
					}else {
						MainActivity.examType = exammmm;
					}

					// The transaction is added to the back stack, so popping it returns to this
					// selection screen.
					getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, SubjectUpdateFragment2.newInstance())
					 .addToBackStack("null").commit();
				}

			}
		});

		 


	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		try {
			super.onAttach(activity);
			MainActivity.currentScreen = "UpdateExamSelection";
			this.activity = activity;
		} catch (Exception e) {
			// If super.onAttach throws, the activity falls back to getActivity(), and
			// currentScreen is not set.
			this.activity = getActivity();
		}
	}

	private SpinnerBinding binding;
	
	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup group, Bundle bundle) {		
		binding = (SpinnerBinding) DataBindingUtil.inflate(inf, R.layout.subject_update_selection, group, false);
		return binding.getRoot();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentScreen = "UpdateExamSelection";
	}

	

	@Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Pre-Subject Update Screen");

	}
	
	/**
	 * The view must hold focus to receive key events. Only the back key's down event is consumed
	 * (it pops the back stack); the up event and all other keys pass on.
	 */
	private void setupBackKey() {
		  if (MainActivity.focusableInTouchMode) {
	    	    getView().setFocusableInTouchMode(true);
	      }
      getView().requestFocus();
      getView().setOnKeyListener(new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
              if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
                  activity.getFragmentManager().popBackStack();
                  return true;
              }
              return false;
          }
      });
          
      
  }
 

}
