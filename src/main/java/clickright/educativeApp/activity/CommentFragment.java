/*
 * Shows one discussion question with its comments and lets the user post a new comment, backed by
 * Parse. newInstance packs parallel arrays plus a position into the arguments, and
 * onActivityCreated picks the entry at that position, binds the question header, starts
 * loadComments and wires the post button. loadComments rebuilds the names, dates, answers and
 * commentImages arrays that CommentAdapter reads. A successful post appends to those arrays
 * through appendComment and then triggers server updates: the question's answer count, its
 * DiscussionNotification row and a notificationTag bump for the other commenters.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import clickright.educativeApp.R;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comment, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        try {
            activity = a;
            MainActivity.currentScreen = "CommentFragment";
        }catch (Exception v){
            activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            MainActivity.currentScreen = "CommentFragment";
        }catch (Exception v){
            v.printStackTrace();
            HomeFragment homeFragment = new HomeFragment();
            this.getFragmentManager().beginTransaction().replace(R.id.frame_container, homeFragment).commit();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        App.getInstance().trackScreen("Discussion Comment Screen");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
       super.onActivityCreated(savedInstanceState);
        // A non-null saved state means the fragment is being recreated; it then goes straight to
        // HomeFragment instead of rebuilding from arguments and static discussion data.
        if (savedInstanceState != null){
            this.getFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
        }else{
            try {
                readMoreText = (TextView) activity.findViewById(R.id.continueReadingTV);
                // Overwrites the fixed screen name from onAttach with the lowercased toString of
                // whichever fragment is in frame_container.
                String runningFrag = this.getFragmentManager().findFragmentById(R.id.frame_container).toString().toLowerCase();
                MainActivity.currentScreen = runningFrag;
                postButton = (ImageView) activity.findViewById(R.id.postComment);

                // Empty arrays let appendComment work even if no load succeeds: appending to
                // length 0 gives a one-row list.
                names = new String[0];
                dates = new String[0];
                answers = new String[0];
                commentImages = new Bitmap[0];
                commentInput = (EditText) activity.findViewById(R.id.commentMessage);
                initKeyListener();

                errorLayout = (LinearLayout) activity.findViewById(R.id.commentErrorLoadingLL);
                errorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            errorLayout.setVisibility(View.GONE);
                            loadComments();
                        } catch (Exception e) {
                            showToast("Error in connection");
                        }

                    }
                });

				/*Get all the values from the previous fragment*/
                int thePos = getArguments().getInt("thePos");

                // thePos indexes every argument array, so each must hold at least thePos + 1
                // entries; a shorter one throws and the outer catch sends the user home.
                questionId = getArguments().getStringArray("objID")[thePos];
                // Finds this question's slot in DiscussionFragment's static arrays by id. It is -1
                // when the id is absent, which makes the userImages read throw so questionImage
                // becomes null, and later makes the answerCounts update after posting land in its
                // catch.
                discussionPos = Arrays.asList(DiscussionFragment.objectIds).indexOf(questionId);

                question = getArguments().getStringArray("question")[thePos];
                date = getArguments().getStringArray("date")[thePos];
                posterName = getArguments().getStringArray("name")[thePos];
                try {
                    questionImage = DiscussionFragment.userImages[discussionPos];
                } catch (Exception e) {
                    questionImage = null;
                }

                posterSerialNo = getArguments().getStringArray("userSerialNo")[thePos];

                // Seeded with the poster's serial so notifyCommenters also reaches the person who
                // asked; loadComments adds each commenter's serial once.
                commenterSerials = new ArrayList<>();
                commenterSerials.add(posterSerialNo);

				/*Link the view*/

                userNameText = (TextView) activity.findViewById(R.id.theUserName);
                userNameText.setText(posterName);

                dateText = (TextView) activity.findViewById(R.id.userDate);
                dateText.setText(date);

                questionText = (TextView) activity.findViewById(R.id.userQUestion);
                // Questions longer than 80 characters show their first 80 plus three dots and
                // reveal the continue-reading link; for example, a 120-character question shows 80
                // of them. Shorter ones appear in full with the link left as the layout set it.
                if (question.length() > 80) {
                    String trimmedQuestion = question.subSequence(0, 80) + "...";
                    questionText.setText(trimmedQuestion);
                    questionText.setTextColor(getResources().getColor(R.color.blue));
                    readMoreText.setVisibility(View.VISIBLE);
                } else {
                    questionText.setText(question);
                    questionText.setTextColor(getResources().getColor(R.color.blue));
                }
                readMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counting this tap keeps toggleCount odd while the text is expanded, so
                        // the next tap on the question block collapses it again.
                        toggleCount++;
                        readMoreText.setVisibility(View.GONE);
                        questionText.setText(question);

                    }
                });

                questionImageView = (ImageView) activity.findViewById(R.id.commentIMQ);
                // When the poster is not the marker name and questionImage is null, no image is
                // set and the layout's own drawable stays.
                if (posterName.toLowerCase().contains("pass.ng")) {
                    questionImageView.setImageResource(R.mipmap.pass_logo_icon_blue);
                } else {
                    try {
                        if (questionImage != null) {
                            questionImageView.setImageBitmap(questionImage);
                        }
                    } catch (Exception e) {
                        questionImageView.setImageResource(R.drawable.discussion_img_1);
                    }
                }

                questionLayout = (LinearLayout) activity.findViewById(R.id.discussionQuestLL);
                questionLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        toggleCount++;
                        // Odd means expanded and even means trimmed: from 0, the first tap (1)
                        // shows the full question and the second (2) trims it again if it is over
                        // 80 characters. This trimmed form ends with four dots.
                        if (toggleCount % 2 == 1) {
                            questionText.setText(question);
                            questionText.setTextColor(getResources().getColor(R.color.blue));
                            readMoreText.setVisibility(View.GONE);
                        } else {
                            if (question.length() > 80) {
                                String trimmedQuestion = question.subSequence(0, 80) + "....";
                                questionText.setText(trimmedQuestion);
                                questionText.setTextColor(getResources().getColor(R.color.blue));
                                readMoreText.setVisibility(View.VISIBLE);
                            } else {
                                questionText.setText(question);
                                questionText.setTextColor(getResources().getColor(R.color.blue));
                                readMoreText.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                // A failure to start loading only shows a toast; setup continues so the text
                // watcher and post button still get wired.
                try {
                    loadComments();
                } catch (Exception e) {
                    showToast("Error in connection");
                }

                setupTextWatcher();
            } catch (Exception e) {
                // Any failure in the setup above, such as a missing argument or view, replaces
                // this fragment with HomeFragment and returns before the post button is wired.
                this.getFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
                return;
            }
            try {
                // An error while wiring the post button is swallowed, leaving the question and
                // comments visible without posting.
                setupPostButton();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gives the root view focus so it receives key events. Back on key-down pops the fragment back
     * stack and consumes the event; other keys pass through. getView() is non-null here because
     * onCreateView has already returned.
     */
    private void initKeyListener() {
        if (MainActivity.focusInTouchMode) {
            getView().setFocusableInTouchMode(true);
        }
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int code, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && code == KeyEvent.KEYCODE_BACK) {
                    activity.getFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fetches up to 1000 DiscussionComment rows whose date field equals questionId, oldest update
     * first, and on the callback rebuilds the four parallel arrays and a new adapter. The progress
     * bar shows while the query runs; on a query error the error layout appears, and tapping it
     * calls this method again.
     */
    private void loadComments() {
        try {
            final LinearLayout noCommentLayout = (LinearLayout) activity.findViewById(R.id.noCommentLL);
            final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.bigCommentsPB);
            progressBar.setVisibility(View.VISIBLE);


            ParseQuery<ParseObject> query = ParseQuery.getQuery("DiscussionComment");	//the table name on the parse dash board
            query.addAscendingOrder("updatedAt");
            query.setLimit(1000);
            query.whereEqualTo("date", questionId);

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> objects, ParseException e) {
                    if (e == null) {
                        errorLayout.setVisibility(View.GONE);
                        // An empty result leaves the arrays untouched and only swaps the progress
                        // bar for the no-comment layout.
                        if (objects.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            commentCount = objects.size();
                            int noObj = 0;
                            try {
                                noObj = objects.size();
                                // The arrays are replaced, not grown, so each load drops rows
                                // appended locally and rebuilds the list from the server's rows
                                // alone.
                                names = new String[noObj];
                                dates = new String[noObj];
                                answers = new String[noObj];
                                commentImages = new Bitmap[noObj];
                            } catch (Exception v) {
                            }

                            for (int i = 0; i < noObj; i++) {
                                ParseObject obj = objects.get(i);
                                try {
                                    // A name of "nil" becomes Anonymous, and an empty theDate
                                    // falls back to the creation time in GMT text. If name is
                                    // absent, getString returns null and the dereference throws
                                    // into the catch, leaving both name and date null for that
                                    // row.
                                    if (!obj.getString("name").equalsIgnoreCase("nil")) {
                                        names[i] = obj.getString("name");
                                    } else {
                                        names[i] = "Anonymous";
                                    }
                                    if (obj.getString("theDate").length() == 0) {
                                        dates[i] = obj.getCreatedAt().toGMTString().toString();
                                    } else {
                                        dates[i] = obj.getString("theDate");
                                    }

                                } catch (Exception v) {
                                }

                                answers[i] = obj.getString("answer");
                                commentImages[i] = new TagRepository().decodeBitmap(obj.getBytes("userImage"), obj.getString("userImage"));
                                try {
                                    // Adds each commenter's serial only once, keeping the notify
                                    // list free of duplicates.
                                    if (!commenterSerials.contains(obj.getString("commenterSN"))) {
                                        commenterSerials.add(obj.getString("commenterSN"));
                                    }
                                } catch (Exception v) {
                                    commenterSerials.add(obj.getString("sgfvhsmndbkjs"));
                                }
                            }

                            try {
                                // A new adapter is built on every load because CommentAdapter
                                // holds the arrays it was given, and this load has replaced them.
                                ArrayAdapter<String> adapter = new CommentAdapter(activity, names, dates, answers, commentImages);
                                commentListView = (ListView) activity.findViewById(R.id.myCommentList);
                                commentListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e2) {
                                try {
                                    Toast.makeText(activity, "An error occurred. Pls try again later", Toast.LENGTH_LONG).show();
                                } catch (Exception f) {
                                }
                            }


                            noCommentLayout.setVisibility(View.GONE);
                        } else {
                            try {
                                progressBar.setVisibility(View.GONE);
                                noCommentLayout.setVisibility(View.VISIBLE);
                            } catch (Exception f) {
                            }
                        }

                    } else {
                        try {
                            errorLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(activity, "Something went wrong. Try again later or check your internet connection.", Toast.LENGTH_LONG).show();
                        } catch (Exception q) {
                        }
                    }
                }
            });
        } catch (Exception v) {
        }
    }

    /**
     * For each serial in commenterSerials other than this device's, looks up the aPassUserPoints
     * row with that serialNo and raises its notificationTag by one. The loop runs on a new thread,
     * but every query is itself asynchronous, so the thread only issues requests. Only the first
     * matching row per serial is updated.
     */
    private void notifyCommenters() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (index = 0; index < commenterSerials.size(); index++) {
                            if (!MainActivity.getSerialNo(activity).equalsIgnoreCase(commenterSerials.get(index))) {
                                pointsQuery = new ParseQuery<ParseObject>("aPassUserPoints");
                                pointsQuery.whereEqualTo("serialNo", commenterSerials.get(index));
                                pointsQuery.findInBackground(new FindCallback<ParseObject>() {
                                    @Override
                                    public void done(List<ParseObject> object, ParseException e) {
                                        if (e == null && object.size() > 0) {
                                            // The row is fetched again by its id, then increment
                                            // sends a counter change, so concurrent bumps from
                                            // several devices add up on the server.
                                            pointsObjectId = object.get(0).getObjectId().toString();

                                            pointsObjectQuery = ParseQuery.getQuery("aPassUserPoints");
                                            pointsObjectQuery.getInBackground(pointsObjectId, new GetCallback<ParseObject>() {
                                                @Override
                                                public void done(ParseObject from, ParseException e) {
                                                    if (e == null) {
                                                        from.increment("notificationTag", 1);
                                                        from.saveEventually();
                                                    }
                                                }
                                            });
                                        }

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception v) {
        }
    }

    /**
     * Wires the send tap. Trimmed empty input does nothing; otherwise the button and input are
     * locked, a DiscussionComment is saved, and only after the save succeeds does the UI unlock
     * and the follow-up steps run.
     */
    private void setupPostButton() {
        try {
            postButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String typedComment = commentInput.getText().toString().trim();
                    MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
                    String theName = MainActivity.appPrefs.getString("name", "Anonymous");

                    // A stored name of "nil" or "nill", in any case, is posted as Anonymous, the
                    // same name loadComments shows for "nil".
                    if (theName.equalsIgnoreCase("nil") || theName.equalsIgnoreCase("nill")) {
                        theName = "Anonymous";
                    }
                    commenterName = theName;

                    if (typedComment.length() > 0) {
                        postButton.setImageResource(R.drawable.hold_comment);
                        postButton.setClickable(false);

                        final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.commentPB);
                        progressBar.setVisibility(View.VISIBLE);

                        // Medium date and time in English; this text is what other readers see as
                        // the comment's date, since loadComments prefers theDate over the creation
                        // time.
                        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(
                                SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM,
                                new Locale("en", "EN")
                        );
                        final String dateToUpdate = dateFormat.format(new Date());

                        commentInput.setEnabled(false);
                        ParseObject commentObject = new ParseObject("DiscussionComment");
                        commentObject.put("name", commenterName);
                        commentObject.put("date", questionId); //The question id. this will be used to later on pull the comment that are related to this particular question
                        commentObject.put("answer", typedComment);
                        commentObject.put("theDate", dateToUpdate);
                        /*keep track of the commenter*/
                        commentObject.put("commenterSN", MainActivity.getSerialNo(activity));

                        // userImage is set only for a non-null blob; when getProfileImage returns
                        // null the check throws into the catch and the field is left out.
                        try {
                            if (!getProfileImage().equals(null) || getProfileImage() != null) {
                                commentObject.put("userImage", getProfileImage());
                            }
                        } catch (Exception e) {

                        }

                        // Anyone can read the comment, but public write is off, so other users
                        // cannot change it.
                        ParseACL commentACL = new ParseACL();
                        commentACL.setPublicReadAccess(true);
                        commentACL.setPublicWriteAccess(false);

                        commentObject.setACL(commentACL);
                        commentObject.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                // On success the input unlocks and clears, and the steps below
                                // each run in their own try so one failure does not stop the rest:
                                // bump the cached answer count, show the comment locally, raise
                                // the server count, update the notification row, then notify
                                // commenters.
                                if (e == null) {
                                    postButton.setEnabled(true);
                                    postButton.setClickable(true);
                                    progressBar.setVisibility(View.GONE);
                                    commentInput.setEnabled(true);
                                    commentInput.setText("");

                                    /*Increment the answer count to reflect immediately
                                    * in memory even though the server may catch up later.*/
                                    try {
                                        DiscussionFragment.answerCounts[discussionPos] = DiscussionFragment.answerCounts[discussionPos] + 1;
                                    } catch (Exception v) {
                                    }


                                    /*append the comment right at post time
                                     * so it shows without a refresh*/
                                    try {
                                        appendComment(commenterName, dateToUpdate, typedComment, getProfileImage(), MainActivity.getSerialNo(activity));
                                    } catch (Exception v) {
                                        v.printStackTrace();
                                    }

                                    try {
                                        incrementAnswerCount(questionId);
                                    } catch (RuntimeException p) {
                                        p.printStackTrace();
                                    }

                                    try {
                                        saveNotification();
                                    } catch (RuntimeException p) {
                                        p.printStackTrace();
                                    }

                                    try {
                                        notifyCommenters();
                                    } catch (Exception v) {
                                        v.printStackTrace();
                                    }

                                } else {
                                    // On failure the typed text is kept and the controls are
                                    // unlocked so the user can try again.
                                    postButton.setImageResource(R.drawable.post_comment);
                                    postButton.setClickable(true);
                                    progressBar.setVisibility(View.GONE);
                                    commentInput.setEnabled(true);
                                    showToast("Connection error. Try again.");
                                }
                            }
                        }); //saveInBackground
                    }
                }
            });
        } catch (Exception q) {
            try {
                showToast("Error occurred. Try again.");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Upserts the DiscussionNotification row for this question. If one exists, its time is
     * refreshed and the current name and serial are added only if absent. Otherwise a new row is
     * made with the question, poster details, this commenter and both serials, readable and
     * writable by anyone. saveEventually may deliver the changes later.
     */
    private void saveNotification() {
        MainActivity.appPrefs = activity.getSharedPreferences("thePrefs", 0);
        final String name = MainActivity.appPrefs.getString("name", "Anonymous");

        // 24-hour clock in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date2 = new Date();
        final String now = formatter.format(date2).toString();

        ParseQuery<ParseObject> notificationQuery = new ParseQuery<ParseObject>("DiscussionNotification");
        notificationQuery.whereEqualTo("questionID", questionId);
        notificationQuery.findInBackground(new FindCallback<ParseObject>() {

            @Override
            public void done(List<ParseObject> obj, ParseException e) {
                if (e == null) {
                    if (obj.size() > 0) {
                        String objId = obj.get(0).getObjectId().toString();

                        ParseQuery<ParseObject> theObj = ParseQuery.getQuery("DiscussionNotification");
                        // Only the first row found for the question is updated, after fetching it
                        // again by id.
                        theObj.getInBackground(objId, new GetCallback<ParseObject>() {
                            @Override
                            public void done(ParseObject obj, ParseException arg1) {
                                if (arg1 == null) {
                                    obj.put("time", now);
                                    obj.addUnique("commentersName", name);
                                    obj.addUnique("commentersSN", MainActivity.getSerialNo(activity));
                                    obj.saveEventually();
                                }
                            }
                        });

                    } else {
                        /*WE COULD NOT FIND THE QUESTION OF INTEREST UNDER THE NOTIFICATION*/
                        /*SO, IT IS A NEW ONE*/
                        /*CREATE THE NOTIFICATION*/
                        ParseObject notiObject = new ParseObject("DiscussionNotification");
                        notiObject.put("question", question);
                        notiObject.put("time", now);
                        notiObject.put("questionID", questionId);
                        notiObject.put("posterName", posterName);
                        notiObject.put("posterSN", posterSerialNo);
                        // add, unlike addUnique, could repeat a name, but on a fresh row the list
                        // starts with this single entry.
                        notiObject.add("commentersName", name);
                        notiObject.addUnique("commentersSN", MainActivity.getSerialNo(activity));
                        // The poster's serial is added as well, so commentersSN lists the asker
                        // alongside the commenter, once each.
                        notiObject.addUnique("commentersSN", posterSerialNo);
                        notiObject.put("status", "user");
                        notiObject.put("theDate", date);

                        ParseACL itemACL = new ParseACL();
                        itemACL.setPublicWriteAccess(true);
                        itemACL.setPublicReadAccess(true);

                        notiObject.setACL(itemACL);
                        notiObject.saveEventually();
                    }
                }
            }
        });
    }

    /**
     * Reads the blob stored under the theProfileImage1 tag from the local archive database,
     * returning null when there is no row or any step throws. Each call opens the archive and runs
     * the query again.
     */
    private byte[] getProfileImage() {
        byte[] theImage = null;
        try {
            ArchiveDatabase archive = ArchiveDatabase.getInstance(activity);
            archive.open();

            Cursor cursor = archive.getImageByTag("theProfileImage1");
            activity.startManagingCursor(cursor);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    theImage = cursor.getBlob(cursor.getColumnIndexOrThrow("imageblob"));
                }
            }
        } catch (Exception e) {
        }

        return theImage;
    }

    /**
     * Switches the post icon between ready and hold as the trimmed text turns non-empty or empty;
     * it only changes the picture, and setupPostButton checks the length again itself.
     */
    private void setupTextWatcher() {
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commentInput.getText().toString().trim().length() > 0) {
                    postButton.setImageResource(R.drawable.post_comment);
                } else {
                    postButton.setImageResource(R.drawable.hold_comment);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /**
     * Fetches the Discussion row by id and raises noOfAnswer by one with a counter change; a
     * failed fetch is ignored.
     */
    private void incrementAnswerCount(String objectId) {
        ParseQuery<ParseObject> updateCountQuery = ParseQuery.getQuery("Discussion");
        updateCountQuery.getInBackground(objectId, new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject obj, ParseException e) {
                if (e == null) {
                    obj.increment("noOfAnswer", 1);
                    obj.saveEventually();
                }

            }
        });
    }

    /**
     * The arrays are parallel lists from the discussion screen, and thePos picks the single entry
     * this fragment shows; onActivityCreated reads them back under the same keys.
     */
    public static CommentFragment newInstance(int thePos, String[] objectId, String[] question, String[] date, String[] posterName, String[] userSerial) {
        CommentFragment f = new CommentFragment();
        Bundle b = new Bundle();
        b.putInt("thePos", thePos);
        b.putStringArray("objID", objectId);
        b.putStringArray("question", question);
        b.putStringArray("date", date);
        b.putStringArray("name", posterName);
        b.putStringArray("userSerialNo", userSerial);

        f.setArguments(b);
        return f;
    }

    private void showToast(String theText) {
        try {
            Toast.makeText(activity, theText, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * Grows each of the four arrays by one, copies the old entries and puts the new comment last,
     * then sets a fresh adapter; for example, 3 comments become 4 with the new one at index 3.
     */
    private void appendComment(String name, String date, String answer, byte[] image, String serial) {
        String[] copy_names = names;	//Store the old content here
        int len = names.length + 1;		//one more slot for the new comment

        int old_len = names.length;		//the old length, needed to copy into the new arrays
        String[] copy_dates = dates;
        String[] copy_answers = answers;
        Bitmap[] copy_images = commentImages;

        names = new String[len];
        dates = new String[len];
        answers = new String[len];
        commentImages = new Bitmap[len];

        //Now copy the old content into the newly created arrays
        for (int i = 0; i < old_len; i++) {
            names[i] = copy_names[i];
            dates[i] = copy_dates[i];
            answers[i] = copy_answers[i];
            try {
                commentImages[i] = copy_images[i];
            } catch (NullPointerException e) {
                commentImages[i] = null;
            }
        }

        //Append the new content with the other contents;
        names[old_len] = name;
        dates[old_len] = date;
        answers[old_len] = answer;
        try {
            // A null image throws on image.length and is caught, leaving the avatar null so the
            // adapter draws its default.
            commentImages[old_len] = BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (NullPointerException e) {
            commentImages[old_len] = null;
        }

        try {
            ArrayAdapter<String> adapter = new CommentAdapter(activity, names, dates, answers, commentImages);
            commentListView = (ListView) activity.findViewById(R.id.myCommentList);
            commentListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e2) {
            try {
                Toast.makeText(activity, "An error occurred. Pls try again later", Toast.LENGTH_LONG).show();
            } catch (Exception f) {
            }
            return;
        }

        try {
            // Hides the no-comment layout, which matters when this was the first comment.
            activity.findViewById(R.id.noCommentLL).setVisibility(View.GONE);
        } catch (Exception j) {
        }
    }

    /**
     * Parallel arrays read by CommentAdapter; index i of each describes the same comment, and the
     * four keep the same length.
     */
    private String[] names, dates, answers;
    /**
     * The two-element start value is replaced by an empty array in onActivityCreated before any
     * load or append reads it.
     */
    private Bitmap[] commentImages = {null, null};
    private ListView commentListView;
    private EditText commentInput;
    private ImageView postButton;
    private LinearLayout errorLayout;
    private int commentCount;
    private String questionId, question, date, posterName, posterSerialNo;
    private ImageView questionImageView;
    private LinearLayout questionLayout;
    private TextView questionText, userNameText, dateText, readMoreText;
    private Bitmap questionImage;
    /**
     * Its parity records whether the question text is expanded (odd) or trimmed (even).
     */
    private int toggleCount = 0;
    String commenterName = null;
    private Activity activity;
    private ArrayList<String> commenterSerials;
    /**
     * discussionPos is the question's index in DiscussionFragment's static arrays, or -1 if not
     * found.
     */
    private int index = 0, discussionPos;
    private ParseQuery<ParseObject> pointsQuery = null, pointsObjectQuery = null;
    private String pointsObjectId = "n";
}
