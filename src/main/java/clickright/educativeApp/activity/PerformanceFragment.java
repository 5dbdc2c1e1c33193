/*
 * Shows a line graph of the percentage scores from the most recent practice results (at most 30)
 * stored in the archive database, and a dialog that lists the same results. onAttach keeps the
 * host activity, which onActivityCreated then uses to find views, open the archive and work out
 * which row ids to read. plotResults loads those rows into parallel arrays that both the graph and
 * the list dialog read. The mode spinner and the analysis button lead back into plotResults or
 * showTopScores, and the mode field decides whether plotResults draws a series.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment for displaying performance analysis of the user
 * @scope public
 */
public class PerformanceFragment extends Fragment {
	
	/*
	 * Declaring the variables
	 */
	private Activity activity;
	/**
	 * Opened in onActivityCreated and read one row at a time by plotResults.
	 */
	private ArchiveDatabase archive;
	private TextView analysisButton;
	/**
	 * Parallel arrays with one slot per plotted result, oldest first. Only plotResults fills them,
	 * and only when more than one result exists; showTopScores reads them for the list dialog. A
	 * row that fails to load leaves its strings null and its percentage at 0.
	 */
	private String[] contents, scores, dates;
	private int[] percentages;
	/**
	 * Viewport bounds: x covers a window of 30 point positions starting at 0, and y covers
	 * percentages from 0 to 100.
	 */
	private double maxX = (double) 30, maxY = (double) 100;
	private Spinner modeSpinner;
	/**
	 * archiveIndices takes its size from resultLimit's starting value of 30, before resultLimit
	 * can be lowered to the row count. Mode 0 is the only mode that draws a series.
	 */
	private int resultLimit = 30, resultCount = 0, archiveIndices[] = new int[resultLimit], mode = 0;
	private TextView graphInfoText;
	private GraphView graphView = null;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/**
		 * Creating the analytical view
		 */
		View view = null;
	        // If inflation fails, the recovery call runs and the fragment returns a null view.
	        try {
	        	view = inflater.inflate(R.layout.graph, container, false);
			} catch (Exception e) {
				new MainActivity().recoverFromError();
			}
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	// When the fragment is recreated, the frame is handed to HomeFragment and nothing else is set
	// up.
	if (savedInstanceState != null) {
			// the fragment is being recreated
			Fragment home = new HomeFragment();
			FragmentManager fragmentManager =  getFragmentManager();
		    fragmentManager.beginTransaction().replace(R.id.frame_container, home).commit();
		}
		else{
			
			/**
			 * Handling the back key on the fragment
			 */
			enableBackKey();
			
			/**
			 * fetching the elements using their perspective IDs
			 */
	        analysisButton = (TextView) activity.findViewById(R.id.viewAnalysiss);
	        modeSpinner = (Spinner) activity.findViewById(R.id.performanceExamSpinner);
	        graphInfoText = (TextView) activity.findViewById(R.id.graphInfoTV);
	        
			/**
			 * Taking results of practices from archive database 
			 */
	        try {
	        	// Any failure from opening the database through binding the listeners goes to the
	        	// catch below, so the remaining steps in this block are skipped.
	        	archive = ArchiveDatabase.getInstance(activity);
	            archive.open();
	            
	            /**
	             * Counting the number of rows in the archive database
	             */
	            resultCount = archive.countRows("archivecontent");
	            // Caps the window at the rows that exist: with 45 rows resultLimit stays 30, and
	            // with 5 rows it becomes 5.
	            if (resultCount < resultLimit) {
	            	resultLimit = resultCount;
				}
	            for (int i = 0; i < resultLimit; i++) {
					// Row ids are treated as running from 1 to resultCount, so the window holds
					// the newest rows. 45 rows with a limit of 30 give ids 16 through 45, and 5
					// rows give ids 1 through 5.
					archiveIndices[i] = (resultCount-resultLimit)+ i + 1;
				}
	            if (resultCount == 0) {
	    			graphInfoText.setVisibility(View.GONE);
	    		}else {
	    			graphInfoText.setVisibility(View.VISIBLE);
	    	        graphInfoText.setText("Analysis of the last "+String.valueOf(resultLimit)+" result(s)");
	    		}
	            
	            /**
	             * Plotting the results
	             */
	            plotResults();
	            
	            /**
	             * Calling methods
	             */
	            bindTopScoresButton();
	            
	            
	            // The analysis button opens the list dialog, which also puts the spinner back into
	            // graph mode.
	            analysisButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showTopScores();
					}
				});
	            bindModeSpinner();
	            
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    @Override
    public void onAttach(Activity activity) {
        try {
        	super.onAttach(activity);
            this.activity = activity;
            // Stores the current screen in MainActivity's shared field; onResume sets it again
            // when the fragment comes back.
            MainActivity.currentScreen = "Graph";
        } catch (Exception e) {
        	// If attaching throws, the activity is taken from getActivity instead.
        	this.activity = getActivity();
        }
    }
    
    @Override
    public void onResume() {
    	try {
			super.onResume();
			MainActivity.currentScreen = "Graph";
		} catch (Exception e) {}
    }
    
    @Override
	public void onStart() {
		super.onStart();
		App.getInstance().trackScreen("Performance Screen");
	}
    
    /**
     * Plotting line graph
     */
    private void plotResults(){
    	try{
    		// A single result produces no graph; only the toast in the else branch is shown.
    		if (resultCount > 1) {
    			/**
    			 * initializing arrays
    			 */
    			contents = new String[resultLimit];
    			scores = new String[resultLimit];
    			dates = new String[resultLimit];
    			percentages = new int[resultLimit];
    			
    			/**
    			 * fetching data from archive database to plot results
    			 */
    			for (int z = 0; z < resultLimit; z++) {
    	            	
    	            	Cursor cursor = null;
    	            	try {
    	            		// Each pass reads one archive row by id and closes its cursor in the
    	            		// finally block. A failure on one row is shown as a toast and the loop
    	            		// continues with the next row.
    	            		cursor = archive.getArchiveById(archiveIndices[z]);
    	            		activity.startManagingCursor(cursor);
    	                    if (cursor != null && cursor.moveToFirst()) {
    	                        contents[z] = cursor.getString(cursor.getColumnIndexOrThrow("archivecontent"));
    	                        scores[z] = cursor.getString(cursor.getColumnIndexOrThrow("score"));
    	                        dates[z] = cursor.getString(cursor.getColumnIndexOrThrow("date"));
    	                        
    	            	        String[] myScore = scores[z].split("/");
    	                        
    							// The score text is "obtained/total" and becomes an integer
    							// percentage by integer division: "7/10" gives 70 and "2/3" gives
    							// 66. A zero total or a non-numeric part throws, and the catch
    							// below handles it.
    							percentages[z] = (Integer.parseInt(myScore[0])*100)/Integer.parseInt(myScore[1]);
    	                        
    			            }
    					} catch (Exception e) {
    						MainActivity.showToast(e.toString(), activity);
    					} finally {
    						if (cursor != null) {
    							activity.stopManagingCursor(cursor);
    							cursor.close();
    						}
    					}
    			}
    			
    			/**
    			 * champ..lets check whether theres any 'contents' at all
    			 */
    			if (resultLimit > 0) {
    	    			analysisButton.setVisibility(View.VISIBLE);
    	    	}
    			
    			
    			// Each point's x value is its position in the window (0 for the oldest result) and
    			// its y value is the percentage.
    			DataPoint[] datapoint = new DataPoint[resultLimit];
    			for (int i = 0; i < resultLimit; i++) {
					datapoint[i] =new DataPoint(i, percentages[i]);
				}
    			graphView = (GraphView) activity.findViewById(R.id.graph);
    			// activate horizontal scrolling
    			graphView.getViewport().setScrollable(true);

    			// fix the x-axis bounds manually
    			graphView.getViewport().setXAxisBoundsManual(true);
    			// set the viewport width
    			graphView.getViewport().setMaxX(maxX);
    			graphView.getViewport().setYAxisBoundsManual(true);
    			// set the viewport height
    			graphView.getViewport().setMaxY(maxY);
    			// activate horizontal scrolling
    			graphView.getViewport().setScrollable(true);

    			// activate horizontal zooming and scrolling
    			graphView.getViewport().setScalable(true);
    			graphView.setHovered(true);

    			graphView.setSoundEffectsEnabled(true);
    			graphView.setBackgroundColor(Color.parseColor("#e4fbdc"));
    			// In any other mode the graph keeps whatever series it already holds; the spinner
    			// handler clears the series before it replots.
    			if (mode == 0) {
    				graphView.removeAllSeries();
    				LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(datapoint);
        			graphView.addSeries(series);
        			series.setThickness(2);
        			series.setColor(Color.BLACK);
        			series.setOnDataPointTapListener(new OnDataPointTapListener() {
        				@Override
        				public void onTap(Series series, DataPointInterface datapoint) {
        					// The tapped point's text is split on "/", and the second piece, with
        					// "]" removed, is shown as the percentage.
        					String myDataPoint = datapoint.toString();
        					String[] dp = myDataPoint.split("/") ;
        					dp[1] = dp[1].replaceAll("]", "");
        					Toast.makeText(activity, "You had "+dp[1]+"% at that point.", Toast.LENGTH_SHORT).show();
        				}
        			});
				}
    		}else{
    			Toast.makeText(activity, "You need to take some practices to view your performance analysis.", Toast.LENGTH_LONG).show();
    		}
    	}catch (Exception e){
    	}
    }
    
    
    private void enableBackKey(){
    	// The key listener is attached only when MainActivity allows it. The root view then takes
    	// focus so it receives key events, and a back press pops the fragment back stack and
    	// consumes the event.
    	if (MainActivity.backKeyEnabled) {
    		getView().setFocusableInTouchMode(true);
    		getView().requestFocus();
    		getView().setOnKeyListener(new View.OnKeyListener() {
    		    @Override
    		    public boolean onKey(View v, int keyCode, KeyEvent event) {
    		        if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
    		            getFragmentManager().popBackStack();
    		            return true;
    		        }
    		        return false;
    		    }
    		} );
    	}
    }
    
    /**
     * Method to bind the top scores button to an event
     */
    private void bindTopScoresButton(){
    	TextView top = (TextView) activity.findViewById(R.id.topscoresperformance);
    	top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The leaderboard activity opens whether or not a connection exists; the
				// connectivity check only decides whether a warning toast follows.
				MainActivity a = new MainActivity();
				boolean isInternetPresent = a.isConnectedTo(activity);
				
				Intent intentt = new Intent(activity, LeaderBoardActivity.class);
				startActivity(intentt);
				
				if (!isInternetPresent) {
					Toast.makeText(activity, "Check your internet connection.", Toast.LENGTH_LONG).show();
				}
			}
		});
    }
    

    
    private void showTopScores(){
    	try {
    		// Setting the adapter again puts the spinner back on its first entry, and mode is set
    		// back to graph before the list appears.
    		String[] modearray = new String[]{"Analysis Graph", "Analysis List"};
    		
	  	    // Creating adapter for spinner
	  	    ArrayAdapter<String> modeadapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, modearray);
	  	    modeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	  	    
	  	    // attaching data adapter to spinner
	  	    modeSpinner.setAdapter(modeadapter);
	  	    mode = 0;
	  	    plotResults();
		} catch (Exception e) {}
    	try {
    		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		dialog.setContentView(R.layout.quiz_top_scores);
    		
    		TextView Rank= (TextView) dialog.findViewById(R.id.rankTitleTV);
    		Rank.setVisibility(View.GONE);
    		
    		ListView topScoresList;
    		if (activity != null) {
    			// contents, dates and scores must already have been filled by plotResults. With
    			// one result or fewer they are null, building the lists throws, and the catch only
    			// prints the trace, so the dialog is not shown.
    			LeaderBoardAdapter Theresults = new LeaderBoardAdapter(
    					activity, new ArrayList<String>(Arrays.asList(contents)), new ArrayList<String>(Arrays.asList(dates)), new ArrayList<String>(Arrays.asList(scores)));
    			topScoresList = (ListView) dialog.findViewById(R.id.theQuizTopScoreList);
    			topScoresList.setAdapter(Theresults);
			} else {
				Toast.makeText(activity, "Analysis not available at the moment. Try again later.", Toast.LENGTH_LONG).show();
			}
    		dialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private void bindModeSpinner(){
    	try {
			modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// Position 1 opens the list dialog and leaves the mode unchanged. Any
						// other position clears the graph, becomes the mode and triggers a replot,
						// and only position 0 draws a series again.
						if (position == 1) {
							showTopScores();
						} else {
							try {
								graphView.removeAllSeries();
							} catch (Exception e) {}
							mode = position;
							plotResults();
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				
				});
		} catch (Exception err) {
			MainActivity.showToast("Try again later.", activity);
		}
    }
    
    
}
