/*
 * Downloads one subject's question bank and stores it on the device, choosing among three sources
 * in startUpdate: a JSON endpoint saved through AppNewDb, a JSON endpoint whose rows go into
 * QuestionDatabase, or Parse queries that first pull images into ArchiveDatabase and then fetch
 * questions in pages of up to 1000. Network replies arrive in callbacks and rows are written on
 * worker threads, so every UI change is posted through the progress bar's view. Each successful
 * path ends in refreshUpdateStatus, which marks the button, records the new version or score in
 * shared preferences, closes the progress dialog and shows a success alert. A system notification
 * follows.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import clickright.educativeApp.R;
import clickright.educativeApp.database.AppNewDb;
import clickright.educativeApp.presenter.SecuredPreferencesHelper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import app.binding.QuestionTokensKt;

import api.response.ObjectiveQuestionsResponse;

import app.core.exam.rules.ExamRules;

import app.net.NetworkSetup;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one update request's inputs and UI handles, and is driven by a single startUpdate call.
 * Several fields are static, so every instance shares them and each new query or thread overwrites
 * them.
 */
public class SubjectUpdater {
    /**
     * Second-page Parse query. Like questionQuery and imageQuery, it is held statically and
     * replaced by each new update.
     */
    private static ParseQuery<ParseObject> query1;
    /**
     * Worker thread that inserts the second page of Parse rows. It is started from
     * downloadParseQuestionsPaged.
     */
    private static Thread otherQuestionThread;
    private static ParseQuery<ParseObject> questionQuery;
    private static ParseQuery<ParseObject> imageQuery;
    /**
     * Generic failure text shown for network and query errors on all three download paths.
     */
    final private String errorMessage = "An error occurred! Please try again or check your internet connection.";
    /**
     * The constant values below are the JSON keys that handleQuestionsJson reads from each
     * question object. CONTENTS_KEY names the array in the response that holds those objects.
     */
    @SerializedName("contents")
    private final static String CONTENTS_KEY = "objective_questions";
    @SerializedName("no")
    private final static String SN_KEY = "no";
    @SerializedName("year")
    private final static String YEAR_KEY = "year";
    @SerializedName("question")
    private final static String QUESTION_KEY = "question";
    @SerializedName("optiona")
    private final static String OPTION_A_KEY = "optiona";
    @SerializedName("optionb")
    private final static String OPTION_B_KEY = "optionb";
    @SerializedName("optionc")
    private final static String OPTION_C_KEY = "optionc";
    @SerializedName("optiond")
    private final static String OPTION_D_KEY = "optiond";
    @SerializedName("optione")
    private final static String OPTION_E_KEY = "optione";
    @SerializedName("image")
    private final static String IMAGE_KEY = "image";
    @SerializedName("explanation")
    private final static String EXPLANATION_KEY = "explanation";
    @SerializedName("explanationa")
    private final static String EXPLANATION_A_KEY = "explanationa";
    @SerializedName("explanationb")
    private final static String EXPLANATION_B_KEY = "explanationb";
    @SerializedName("explanationc")
    private final static String EXPLANATION_C_KEY = "explanationc";
    @SerializedName("explanationd")
    private final static String EXPLANATION_D_KEY = "explanationd";
    @SerializedName("explanatione")
    private final static String EXPLANATION_E_KEY = "explanatione";
    @SerializedName("optionans")
    private final static String ANSWER_KEY = "optionans";
    @SerializedName("passage")
    private final static String PASSAGE_KEY = "passage";
    @SerializedName("tag")
    private final static String TAG_KEY = "tag";
    /**
     * Editor and file for the "MyPrefs" preference file. Both are static, so every constructor
     * call reassigns them. finishUpdateUi and updatePreferenceValue write version numbers and
     * score records through them.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;
    /**
     * Worker thread that inserts rows from either the JSON array or the first Parse page. Only one
     * of those paths runs per update.
     */
    private static Thread questionThread;
    private static Thread imageThread;
    /**
     * imageCounter is the size of the fetched image list and bounds the image loop. counter is the
     * row count of the JSON array or the first Parse page. The insert loop reads counter on each
     * pass, so it must stay fixed while that thread runs.
     */
    private int imageCounter = 0, counter = 0;
    private JSONArray contentArray;
    private JSONObject content;
    /**
     * Activity used for resources, layout inflation and findViewById. It must host a view with the
     * id testProgressBar.
     */
    private Activity ctx;

    /**
     * Question store that receives the inserted rows. It is opened in the constructor, before any
     * path can use it.
     */
    private QuestionDatabase dbH;
    /**
     * Image store. downloadImages fills it, and countImagesForExam counts it so a later download
     * resumes after the images already saved.
     */
    private ArchiveDatabase ad;
    private String examType,
            school, myMessage = null;

    /**
     * subject is the raw name used in Parse class names, queries and inserts.
     * subjectNameSeparatedBy_ is the form sent to the server in putme, jsce and schoolOfNursing
     * URLs.
     */
    protected String subject, subjectNameSeparatedBy_;

    private ProgressBar progressBar;
    private ProgressDialog pd;

    /**
     * Supplies preference key prefixes, question counts, scores and subject labels for an exam
     * type.
     */
    private TagRepository myAbstractClass;

    private SecuredPreferencesHelper securedPreferencesHelper;
    /**
     * When this is false, finishUpdateUi leaves the update button's look and clickability
     * unchanged.
     */
    private boolean changeButtonUI;


    /**
     * tempExamType selects the score array in updatePreferenceValue and chooses the wording of the
     * success message. tempPutmeSubject is the subject label shown in that message for putme and
     * nPower.
     */
    private String tempExamType, tempPutmeSubject;
    /**
     * Indexed by position. For exam types other than putme and nPower, the entry at position is
     * stored as the subject's new version number.
     */
    private int[] valuesFromParse;
    /**
     * Total matching rows reported by the Parse count query. A value above 1000 triggers the
     * second-page download.
     */
    private int parseQuestionCounter = 0;

    protected Button updateBTN;
    /**
     * Index of the subject in its list. It is used as is for valuesFromParse and preference keys,
     * minus one for the score array, and plus one for the prompt-prefixed subject list.
     */
    protected int position;

    /**
     * Key that groups downloaded images, derived from exam type and subject. Both downloadImages
     * and countImagesForExam recompute it.
     */
    private String mySubjectCode = null;

    /**
     * Stores the request, builds the blocking progress dialog, opens both databases and loads the
     * preference files. No network work starts until startUpdate is called.
     */
    public SubjectUpdater(Activity ctx, String examType, String subject,
                          String school, Button updateBTN, int position, int[] valuesFromParse, String tempExamType, String tempPutmeSubject, boolean changeButtonUI, String subjectNameSeparatedBy_) {
        this.ctx = ctx;

        this.examType = examType;
        this.subject = subject;
        this.school = school;
        this.subjectNameSeparatedBy_ = subjectNameSeparatedBy_;
        securedPreferencesHelper = new SecuredPreferencesHelper(this.ctx);

        // This view also serves as the handler for posting UI work from callbacks and worker
        // threads, so the id must exist in the activity's layout.
        progressBar = this.ctx.findViewById(R.id.testProgressBar);

        pd = new ProgressDialog(this.ctx);
        pd.setMessage("Relax! You will be notified when the update is completed.");
        pd.setIndeterminate(true);
        // Back press and outside touches cannot dismiss the dialog. It stays up until hideProgress
        // or dismissProgressDialog closes it, on success or failure.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);


        this.updateBTN = updateBTN;
        this.position = position;

        this.valuesFromParse = valuesFromParse;

        this.tempExamType = tempExamType;
        this.tempPutmeSubject = tempPutmeSubject;
        this.changeButtonUI = changeButtonUI;


        // Both databases are opened once here. Later callbacks and worker threads write through
        // these same instances.
        dbH = QuestionDatabase.getInstance(this.ctx);
        dbH.open();

        ad = ArchiveDatabase.getInstance(this.ctx);
        ad.open();

        // Three distinct files are loaded: "MyPrefs" here, "MyPref" for ExamHomeFragment and
        // "thePrefs" for MainActivity. The names differ by one letter and must not be swapped.
        prefs = this.ctx.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // One shared instance serves the lookups in finishUpdateUi and updatePreferenceValue.
        // updatePreferenceValue also creates fresh instances for its first two lookups.
        myAbstractClass = new TagRepository();

        // A failure to load either static preference file is only printed, so construction still
        // completes.
        try {
            ExamHomeFragment.myPrefs = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MainActivity.appPrefs = ctx.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites one score inside the stored record for this school, after putme and nPower updates.
     * Records are keyed by the array name of tempExamType plus an index from 0 to the question
     * count minus one. Each record holds the school name followed by numbers joined with "---".
     * The first record whose lowercased text starts with the lowercased school is edited, and the
     * scan stops there.
     */
    private void updatePreferenceValue() {

        // Upper bound for the record index scan. If it is zero, nothing is scanned and no record
        // changes.
        int totalQuestion = new TagRepository().getQuestionCount(examType, ctx);

        String abstractClassTempExamType = new TagRepository().getArrayName(tempExamType, ctx);
        String theSchool = school.toLowerCase().trim();

        for (int i = 0; i < totalQuestion; i++) {

            /** Change the scores too **/
            String theDBValue = examType.startsWith(ctx.getResources().getString(R.string.nPower)) ? securedPreferencesHelper.getString(abstractClassTempExamType + "_" + i).toLowerCase().trim() : prefs.getString(abstractClassTempExamType + "_" + i, "Obafemi Awolowo University---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1").toLowerCase().trim();

            // Matching is a prefix test on lowercased, trimmed text, and the records are scanned
            // in index order.
            if (theDBValue.startsWith(theSchool)) {

                try {
                    // Stays empty for exam types that are neither nPower nor putme. The assignment
                    // below then throws, and the catch skips this record.
                    String[] values = new String[]{};
                    if (examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                        values = securedPreferencesHelper.getString(abstractClassTempExamType + "_" + i).split("---");
                    else if (examType.startsWith(ctx.getResources().getString(R.string.putme)))
                        values = prefs.getString(abstractClassTempExamType + "_" + i, "Obafemi Awolowo University---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1---1").split("---");

                    // Slot 0 holds the school name, so record slot position takes score index
                    // position - 1. For example, with position 2 and scores [55, 40, 70], the
                    // record "school---1---1---1" becomes "school---1---40---1".
                    values[position] = String.valueOf(myAbstractClass.getScores(school, tempExamType, ctx)[position - 1]);
                    // Rejoins the parts with the same "---" separator, so the record keeps the
                    // format it was read in.
                    String mValues = "";
                    for (int x = 0; x < values.length; x++) {
                        if (x == 0)
                            mValues = values[x];
                        else
                            mValues = mValues + "---" + values[x];
                    }
                    // putme records go back to the plain preference file with a synchronous
                    // commit, and nPower records go back to the secured helper, each to where it
                    // was read.
                    if (examType.startsWith(ctx.getResources().getString(R.string.putme))) {
                        editor = prefs.edit();
                        editor.putString(abstractClassTempExamType + "_" + i, mValues);
                        editor.commit();
                    } else if (examType.startsWith(ctx.getResources().getString(R.string.nPower))) {
                        securedPreferencesHelper.putString(abstractClassTempExamType + "_" + i, mValues);
                    }
                    // Reached only after a successful write. If anything above throws, the empty
                    // catch lets the scan continue with the next index.
                    break;

                } catch (Exception e) {
                }

            }

        }
    }


    /**
     * Changes the dialog text once downloading ends and insertion begins. Errors while setting it
     * are printed and ignored.
     */
    private void setUpdatingMessage() {

        try {
            pd.setMessage("Updating the subject... Almost done.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Completion hook called by each success path. It delegates to finishUpdateUi.
     */
    private void refreshUpdateStatus() {
        finishUpdateUi();
    }

    /**
     * First step of the Parse path. It counts this subject's rows, so later steps know whether a
     * second page is needed.
     */
    private void queryQuestionCount() {

        // Reset so that a count from an earlier call cannot trigger the paged download.
        parseQuestionCounter = 0;

        // The Parse class name is the exam prefix plus the subject, so "npower" and "Maths" give
        // "npowerMaths". Exam types that are neither nPower nor common entrance get a null class
        // name.
        String className = examType.startsWith(ctx.getResources().getString(R.string.nPower)) ? "npower" + subject : (examType.startsWith(ctx.getResources().getString(R.string.commonEntrance)) ? "commonEntrance" + subject : null);

        ParseQuery query = ParseQuery.getQuery(className);
        query.whereEqualTo("subject", subject.toUpperCase());
        // The school filter applies only to putme and nPower. Other exam types match on subject
        // alone.
        if (examType.startsWith(ctx.getResources().getString(R.string.putme)) || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
            query.whereEqualTo("school", school);

        // The callback runs when the count completes, and only a positive count continues the
        // chain.
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int i, ParseException e) {

                if (e == null) {
                    if (i > 0) {
                        parseQuestionCounter = i;

                        // Images are fetched first, and downloadImages then starts the question
                        // download.
                        downloadImages();
                    } else {
                        showAlert("No questions are available for the selected subject. Try again later.");
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showToast(errorMessage);
                }
            }
        });
    }

    /**
     * Removes this subject's rows from the older question store after a successful new-database
     * save. Failures are printed and ignored, so the success flow still runs.
     */
    private void deleteLocalSubject(){
        try {
            dbH.deleteByExamType(subject, examType);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Clears the subject's rows before new ones are written, so repeated updates do not stack
     * copies. For putme, and for types that are neither putme nor nPower, the first argument
     * matches what handleQuestionsJson passes as insertQuestion's second argument: "putme" for
     * putme and the subject otherwise.
     */
    private void prepareLocalDatabase() {
        if (examType.startsWith("putme")) {
            dbH.deleteByExamType("putme", examType);
        } else if (examType.startsWith(ctx.getResources().getString(R.string.nPower))) {
            dbH.deleteByExamType(ctx.getResources().getString(R.string.nPower), examType);
        } else {
            dbH.deleteByExamType(subject, examType);
        }
    }

    /**
     * Hides the progress bar and dismisses the dialog on the UI thread, so worker threads and
     * callbacks may call it. If posting throws, the dialog is dismissed directly.
     */
    private void hideProgress() {
        try {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);

                    try {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            try {
                pd.dismiss();
            } catch (Exception ex2) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Dismisses only the dialog, without posting to the UI thread and without touching the
     * progress bar. The new-database path uses it.
     */
    private void dismissProgressDialog() {
        try {
            if (pd != null && pd.isShowing())
                pd.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Second step of the Parse path. It downloads this exam's images that are not yet stored
     * locally, then calls downloadParseQuestions. With no new images it calls it straight away;
     * with images, the call comes from the worker thread after the last one is stored.
     */
    private void downloadImages() {
        try {
            // For putme and nPower the key is the exam type alone. Otherwise it is exam type plus
            // subject, lowercased with spaces removed, so "Exam" and "Basic Science" give
            // "exambasicscience".
            if (examType.startsWith(ctx.getResources().getString(R.string.putme)) || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                mySubjectCode = examType;
            else
                mySubjectCode = (examType + subject).toLowerCase().replaceAll(" ", "");
        } catch (Exception ex) {
            hideProgress();
            return;
        } catch (OutOfMemoryError e) {
            return;
        }

        int startSkip = 0;

        try {
            // Skip the images already stored locally
            try {
                // The local count becomes the skip offset: with 120 images stored, the query
                // starts at the 121st in createdAt order. If counting throws, the offset stays 0
                // and every image is fetched again.
                startSkip = countImagesForExam();
            } catch (Exception ex) {
            }

            imageQuery = new ParseQuery<>("zzimage");
            imageQuery.whereEqualTo("examType", mySubjectCode);
            imageQuery.setSkip(startSkip);
            // One request returns at most 1000 images, so images beyond that are not fetched by
            // this call.
            imageQuery.setLimit(1000);
            // Ascending createdAt order keeps the skip offset aligned with the images stored in
            // earlier runs.
            imageQuery.addAscendingOrder("createdAt");
            imageQuery.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> list, ParseException e) {
                    if (e == null) {

                        // Kept in a field because the worker thread's loop bound reads it.
                        imageCounter = list.size();

                        if (imageCounter > 0) {

                            // getData downloads each file synchronously, so the loop runs on its
                            // own thread instead of inside the callback.
                            imageThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < imageCounter; i++) {
                                        try {
                                            try {
                                                // Integer percent before the current image is
                                                // stored. For example, image index 50 of 200 gives
                                                // 25. It stays below 100 inside the loop.
                                                final int progress = (i * 100) / imageCounter;
                                                progressBar.post(() -> pd.setMessage("Updating the diagrams..... " + String.valueOf(progress + "%\nPlease wait.")));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            try {
                                                // The tag text is trimmed before storage. Any
                                                // failure for one image, including running out of
                                                // memory, is printed and that image is skipped, so
                                                // the loop still reaches its last index.
                                                ad.insertImage(list.get(i).getString("imageTag").trim(), list.get(i).getParseFile("image").getData(), mySubjectCode);
                                            } catch (OutOfMemoryError ex) {
                                                ex.printStackTrace();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        } catch (OutOfMemoryError e) {
                                            e.printStackTrace();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // Completion runs inside the last iteration, not after the
                                        // loop. It logs the image count and starts the question
                                        // download on this worker thread.
                                        if (i == imageCounter - 1) {

                                            try {
                                                list.clear();
                                                if (examType.startsWith("putme"))
                                                    App.getInstance().trackAction("App", "Image download " + examType + "-" + school + " [" + subject + "] (" + String.valueOf(imageCounter) + " images)", "Image update");
                                                else
                                                    App.getInstance().trackAction("App", "Image download " + examType + " [" + subject + "] (" + String.valueOf(imageCounter) + " images)", "Image update");
                                                downloadParseQuestions();
                                            } catch (Exception ex) {
                                            }

                                        }
                                    }
                                }
                            });

                            imageThread.start();
                        } else
                            try {
                                // With no new images, questions are fetched straight from the
                                // callback.
                                downloadParseQuestions();
                            } catch (Exception ex) {
                            }

                    } else {
                        // A query failure ends the chain here, and no questions are fetched.
                        hideProgress();
                        showAlert(errorMessage);
                        if (examType.startsWith("putme"))
                            App.getInstance().trackAction("App", "Error Image download " + examType + "-" + school + " [" + subject + "] (" + e.toString() + ")", "Image update Error");
                        else
                            App.getInstance().trackAction("App", "Error Image download " + examType + " [" + subject + "] (" + e.toString() + ")", "Image update Error");
                    }

                }
            });
        } catch (Exception ex) {
            hideProgress();
        } catch (OutOfMemoryError e) {

        }

    }

    /**
     * New-database path. It fetches the subject from the JSON endpoint and saves it through
     * AppNewDb's DAO. The legacy local copy is removed only after that save returns.
     */
    private void fetchSubjectFromServer() {
        ANRequest.GetRequestBuilder builder = NetworkSetup.newUrlBuilder(buildQuestionUrl());
        builder.addHeaders(buildAuthHeaders());
        // Immediate priority and a network-only response mean the reply never comes from the
        // library's cache.
        builder.setPriority(Priority.IMMEDIATE);
        builder.getResponseOnlyFromNetwork();
        builder.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson maps the whole reply onto ObjectiveQuestionsResponse. 100 is the
                        // success code, here and in handleResponse.
                        ObjectiveQuestionsResponse questionsResponse = new Gson().fromJson(response.toString(), ObjectiveQuestionsResponse.class);
                        if (questionsResponse.getSuccess() == 100) {
                            try {
                                AppNewDb appDb = AppNewDb.getInstance();
                                try {
                                    appDb.appNewDao()
                                            .saveOrUpdate(questionsResponse.getObjectiveQuestions());
                                } finally {
                                    appDb.close();
                                }
                                // The old local subject is deleted, the button refreshed and the
                                // user notified only if saveOrUpdate returns normally. The finally
                                // block below dismisses the dialog either way.
                                deleteLocalSubject();
                                refreshUpdateStatus();
                                showNotification();
                            } catch (Exception ex) {
                                showAlert(errorMessage);
                            } finally {
                                dismissProgressDialog();
                            }
                        } else {
                            // Any other code shows the server's own message and closes the dialog.
                            // Nothing is saved or deleted.
                            showAlert(questionsResponse.getMessage());
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network failure the dialog is closed first, then a generic alert is
                        // shown. Local data is left as it was.
                        dismissProgressDialog();
                        showAlert(errorMessage);
                    }
                });
    }

    /**
     * Older JSON path. It fetches the question array and hands it to handleResponse, which checks
     * the success code before anything is deleted.
     */
    private void fetchQuestionsJson() {
        ANRequest.GetRequestBuilder builder = NetworkSetup.newUrlBuilder(buildQuestionUrl());
        builder.addHeaders(buildAuthHeaders());
        builder.setPriority(Priority.IMMEDIATE);
        builder.getResponseOnlyFromNetwork();
        builder.build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only failures before any reply arrive here. The local copy is untouched,
                        // because deletion happens only in handleQuestionsJson.
                        hideProgress();
                        showToast(errorMessage);
                    }
                });
    }


    /**
     * Final step of the Parse path. It fetches rows 1001 to 2000 in createdAt order and appends
     * them. The table is not cleared first, so the page stored by downloadParseQuestions stays.
     * For a count of 1500, this page returns 500 rows.
     */
    private void downloadParseQuestionsPaged() {
        String className = null;

        try {
            className = examType.startsWith(ctx.getResources().getString(R.string.nPower)) ? "npower" + subject : (examType.startsWith(ctx.getResources().getString(R.string.commonEntrance)) ? "commonEntrance" + subject : null);

            query1 = ParseQuery.getQuery(className);
            query1.whereEqualTo("subject", subject.toUpperCase());
            // Skips exactly the first page's 1000 rows. Pages line up only while the subject
            // filter, school filter and ordering match those of questionQuery.
            query1.setSkip(1000);
            query1.setLimit(1000);

            if (examType.startsWith(ctx.getResources().getString(R.string.putme)) || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                query1.whereEqualTo("school", school);

            query1.addAscendingOrder("createdAt");
            query1.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> list, ParseException e) {

                    if (e == null) {

                        // Held in a final local, so the worker loop's bound survives list.clear at
                        // the end.
                        final int total = list.size();

                        if (total > 0) {

                            // Scratch slots reused for every row: 0 to 4 hold the option
                            // explanations, 5 the tag, 6 option E and 7 the passage prefix. Each
                            // slot is reassigned on every row, from the object or from a default,
                            // so nothing carries over between rows.
                            final String[] values = new String[8];

                            otherQuestionThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        for (int i = 0; i < total; i++) {
                                            /** Explanation **/
                                            try {
                                                values[0] = list.get(i).getString("expA");
                                            } catch (Exception e) {
                                                values[0] = "";
                                            }
                                            try {
                                                values[1] = list.get(i).getString("expB");
                                            } catch (Exception e) {
                                                values[1] = "";
                                            }
                                            try {
                                                values[2] = list.get(i).getString("expC");
                                            } catch (Exception e) {
                                                values[2] = "";
                                            }
                                            try {
                                                values[3] = list.get(i).getString("expD");
                                            } catch (Exception e) {
                                                values[3] = "";
                                            }
                                            try {
                                                values[4] = list.get(i).getString("expE");
                                            } catch (Exception e) {
                                                values[4] = "";
                                            }

                                            try {
                                                values[5] = list.get(i).getString("tag");
                                            } catch (Exception e) {
                                                values[5] = "nil";
                                            }

                                            try {
                                                values[6] = list.get(i).getString("optione");
                                            } catch (Exception e) {
                                                values[6] = "nil";
                                            }

                                            try {
                                                // If getString yields null, the concatenation
                                                // produces text starting with "null", and the next
                                                // check turns that into an empty prefix. Otherwise
                                                // the passage and a fixed marker precede the
                                                // question.
                                                values[7] = list.get(i).getString("passage") + "--THE PASSAGE--<br><br>";
                                                if (values[7].startsWith("null"))
                                                    values[7] = "";
                                            } catch (Exception e) {
                                                values[7] = "";
                                            }

                                            try {
                                                // Rows whose image field equals "image", ignoring
                                                // case, are not stored. If that field is absent, the
                                                // call throws and the catch skips the row.
                                                if (!list.get(i).getString("image").equalsIgnoreCase("image")) {
                                                    if (examType.startsWith("putme")) {
                                                        // Storage encoding shared by all insert paths:
                                                        // options D and E are joined by "!!!!!", the main
                                                        // explanation is followed by the five option
                                                        // explanations, each after "@@", and the passage
                                                        // prefix comes before the question. A year that does
                                                        // not parse as an integer throws and drops the row.
                                                        dbH.insertQuestion(Integer.parseInt(list.get(i).getString("year").trim()), ctx.getResources().getString(R.string.putme),
                                                                subject, list.get(i).getInt("sn"),
                                                                values[7] + list.get(i).getString("question"),
                                                                list.get(i).getString("optiona"), list.get(i).getString("optionb"),
                                                                list.get(i).getString("optionc"), list.get(i).getString("optiond") + "!!!!!" + values[6],
                                                                list.get(i).getString("image").trim(), list.get(i).getString("answer"),
                                                                list.get(i).getString("explanation") + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                                                    } else if (examType.startsWith(ctx.getResources().getString(R.string.nPower))) {
                                                        dbH.insertQuestion(Integer.parseInt(list.get(i).getString("year").trim()), ctx.getResources().getString(R.string.nPower),
                                                                subject, list.get(i).getInt("sn"),
                                                                values[7] + list.get(i).getString("question"),
                                                                list.get(i).getString("optiona"), list.get(i).getString("optionb"),
                                                                list.get(i).getString("optionc"), list.get(i).getString("optiond") + "!!!!!" + values[6],
                                                                list.get(i).getString("image").trim(), list.get(i).getString("answer"),
                                                                list.get(i).getString("explanation") + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                                                    } else {
                                                        dbH.insertQuestion(Integer.parseInt(list.get(i).getString("year").trim()), subject,
                                                                subject, list.get(i).getInt("sn"),
                                                                values[7] + list.get(i).getString("question"),
                                                                list.get(i).getString("optiona"), list.get(i).getString("optionb"),
                                                                list.get(i).getString("optionc"), list.get(i).getString("optiond") + "!!!!!" + values[6],
                                                                list.get(i).getString("image"), list.get(i).getString("answer"),
                                                                list.get(i).getString("explanation") + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            // Completion runs inside the last iteration. An empty
                                            // list never gets here and is handled by the else
                                            // branch below.
                                            if (i == total - 1) {
                                                list.clear();
                                                refreshUpdateStatus();
                                                showNotification();
                                                if (examType.startsWith("putme"))
                                                    App.getInstance().trackAction("App", "Updated " + examType + "-" + school + " [" + subject + "] -- " + String.valueOf(total) + " questions", "Question update");
                                                else
                                                    App.getInstance().trackAction("App", "Updated " + examType + " [" + subject + "] -- " + String.valueOf(total) + " questions", "Question update");
                                            }

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            otherQuestionThread.start();

                        } else {
                            // The first page is already stored at this point. Only the message and
                            // the progress UI change.
                            hideProgress();
                            showAlert("The update was not successfully completed. Kindly try again later.");
                        }

                    } else {
                        hideProgress();
                        showAlert(errorMessage);
                        if (examType.startsWith("putme") || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                            App.getInstance().trackAction("App", "others Error Update " + examType + "-" + school + " [" + subject + "] (" + e.toString() + ")", "Question Update error");
                        else
                            App.getInstance().trackAction("App", "others Error Update " + examType + " [" + subject + "] (" + e.toString() + ")", "Question Update error");
                    }

                }
            });

        } catch (Exception ex) {
        }

    }

    /**
     * Third step of the Parse path. It fetches up to the first 1000 rows, clears the subject's old
     * rows, and inserts the new ones on a worker thread. It then either finishes or hands over to
     * the paged download.
     */
    private void downloadParseQuestions() {
        String className = null;
        try {
            className = examType.startsWith(ctx.getResources().getString(R.string.nPower)) ? "npower" + subject : (examType.startsWith(ctx.getResources().getString(R.string.commonEntrance)) ? "commonEntrance" + subject : null);
            questionQuery = ParseQuery.getQuery(className);
            questionQuery.whereEqualTo("subject", subject.toUpperCase());

            if (examType.startsWith(ctx.getResources().getString(R.string.putme)) || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                questionQuery.whereEqualTo("school", school);

            // This limit pairs with the check on parseQuestionCounter after the last row: only
            // counts above 1000 need the second page.
            questionQuery.setLimit(1000);
            questionQuery.addAscendingOrder("createdAt");
            questionQuery.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> list, ParseException e) {

                    if (e == null) {
                        // Shared with the JSON path through the counter field, and bounds the
                        // worker loop below.
                        counter = list.size();
                        if (counter > 0) {

                            // Old rows are deleted only once a non-empty result is in hand. An
                            // empty or failed query leaves the previous questions in place.
                            prepareLocalDatabase();
                            setUpdatingMessage();

                            final String[] values = new String[8];

                            questionThread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    for (int i = 0; i < counter; i++) {
                                        /** Explanation **/
                                        try {
                                            values[0] = list.get(i).getString("expA");
                                        } catch (Exception e) {
                                            values[0] = "";
                                        }
                                        try {
                                            values[1] = list.get(i).getString("expB");
                                        } catch (Exception e) {
                                            values[1] = "";
                                        }
                                        try {
                                            values[2] = list.get(i).getString("expC");
                                        } catch (Exception e) {
                                            values[2] = "";
                                        }
                                        try {
                                            values[3] = list.get(i).getString("expD");
                                        } catch (Exception e) {
                                            values[3] = "";
                                        }
                                        try {
                                            values[4] = list.get(i).getString("expE");
                                        } catch (Exception e) {
                                            values[4] = "";
                                        }

                                        try {
                                            values[5] = list.get(i).getString("tag");
                                        } catch (Exception e) {
                                            values[5] = "nil";
                                        }

                                        try {
                                            values[6] = list.get(i).getString("optione");
                                        } catch (Exception e) {
                                            values[6] = "nil";
                                        }

                                        try {
                                            values[7] = list.get(i).getString("passage") + "--THE PASSAGE--<br><br>";
                                            if (values[7].startsWith("null"))
                                                values[7] = "";
                                        } catch (Exception e) {
                                            values[7] = "";
                                        }
                                        try {
                                            // Same filtering and encoding as the paged download.
                                            // Only the handover at the last row differs.
                                            if (!list.get(i).getString("image").equalsIgnoreCase("image")) {
                                                if (examType.startsWith("putme")) {
                                                    dbH.insertQuestion(Integer.parseInt(list.get(i).getString("year").trim()), ctx.getResources().getString(R.string.putme),
                                                            subject, list.get(i).getInt("sn"),
                                                            values[7] + list.get(i).getString("question"),
                                                            list.get(i).getString("optiona"), list.get(i).getString("optionb"),
                                                            list.get(i).getString("optionc"), list.get(i).getString("optiond") + "!!!!!" + values[6],
                                                            list.get(i).getString("image").trim(), list.get(i).getString("answer"),
                                                            list.get(i).getString("explanation") + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                                                } else if (examType.startsWith(ctx.getResources().getString(R.string.nPower))) {
                                                    dbH.insertQuestion(Integer.parseInt(list.get(i).getString("year").trim()), ctx.getResources().getString(R.string.nPower),
                                                            subject, list.get(i).getInt("sn"),
                                                            values[7] + list.get(i).getString("question"),
                                                            list.get(i).getString("optiona"), list.get(i).getString("optionb"),
                                                            list.get(i).getString("optionc"), list.get(i).getString("optiond") + "!!!!!" + values[6],
                                                            list.get(i).getString("image").trim(), list.get(i).getString("answer"),
                                                            list.get(i).getString("explanation") + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                                                } else {
                                                    dbH.insertQuestion(Integer.parseInt(list.get(i).getString("year").trim()), subject,
                                                            subject, list.get(i).getInt("sn"),
                                                            values[7] + list.get(i).getString("question"),
                                                            list.get(i).getString("optiona"), list.get(i).getString("optionb"),
                                                            list.get(i).getString("optionc"), list.get(i).getString("optiond") + "!!!!!" + values[6],
                                                            list.get(i).getString("image").trim(), list.get(i).getString("answer"),
                                                            list.get(i).getString("explanation") + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // At the last row, if the count exceeds 1000, completion
                                        // is deferred to downloadParseQuestionsPaged. The paged
                                        // loop then calls refreshUpdateStatus and posts the
                                        // notification itself.
                                        if (i == counter - 1) {
                                            list.clear();

                                            // Parse returns at most 1000 rows per query; fetch the rest
                                            if (parseQuestionCounter > 1000)
                                                try {
                                                    downloadParseQuestionsPaged();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            else {
                                                // Counts of 1000 or fewer finish here. For example,
                                                // 640 rows run completion once, right after the
                                                // 640th insert.
                                                refreshUpdateStatus();
                                                showNotification();
                                                if (examType.startsWith("putme") || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                                                    App.getInstance().trackAction("App", "Updated " + examType + "-" + school + " [" + subject + "] -- " + String.valueOf(counter) + " questions", "Question update");
                                                else
                                                    App.getInstance().trackAction("App", "Updated " + examType + " [" + subject + "] -- " + String.valueOf(counter) + " questions", "Question update");
                                            }

                                        }

                                    }
                                }
                            });

                            questionThread.start();


                        } else {
                            // An empty result leaves the old rows intact and shows the
                            // no-questions alert.
                            hideProgress();
                            showAlert("No questions are available for the selected subject. Try again later.");
                        }
                    } else {
                        hideProgress();
                        showAlert(errorMessage);
                        if (examType.startsWith("putme"))
                            App.getInstance().trackAction("App", "Error Update " + examType + "-" + school + " [" + subject + "] (" + e.toString() + ")", "Question update error");
                        else
                            App.getInstance().trackAction("App", "Error Update " + examType + " [" + subject + "] (" + e.toString() + ")", "Question Update error");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the request URL. putme sends subjectNameSeparatedBy_ with exam=putme and the school.
     * jsce and schoolOfNursing send subjectNameSeparatedBy_ with the exam type. Every other type
     * sends the raw subject with the exam type, whatever ExamRules.usesNewDatabase answers. For
     * example, exam "jsceA" with "Basic_Science" ends in
     * "/api/pull_questions_2.php?subject=Basic_Science&exam=jsceA".
     */
    private String buildQuestionUrl() {
        String examBank = ctx.getString(R.string.exam_bank_base_url);
        return examType.startsWith("putme") ? examBank + "/api/pull_questions_2.php?subject=" + subjectNameSeparatedBy_ + "&exam=putme&school=" + school :
                (examType.startsWith("jsce") || examType.startsWith("schoolOfNursing")) ? examBank + "/api/pull_questions_2.php?subject=" + subjectNameSeparatedBy_ + "&exam=" + examType :
                        ExamRules.usesNewDatabase(examType) ? examBank + "/api/pull_questions_2.php?subject=" + subject + "&exam=" + examType :
                                examBank + "/api/pull_questions_2.php?subject=" + subject + "&exam=" + examType;
    }

    /**
     * Computes the same image key as downloadImages and returns how many images ArchiveDatabase
     * already holds for it. downloadImages uses the result as its skip offset.
     */
    private int countImagesForExam(){
        if (examType.startsWith("putme") || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
            mySubjectCode = examType;
        else
            mySubjectCode = (examType + subject).toLowerCase().replaceAll(" ", "");

        return ad.countBySubject(mySubjectCode);
    }

    /**
     * Exam types served by the older JSON endpoint, matched by prefix. startUpdate checks
     * ExamRules.usesNewDatabase first, so a type matching both takes the new-database path.
     */
    private boolean usesJsonSource() {
        boolean questionFromPhp = examType.startsWith("waec") || examType.startsWith("neco") || examType.startsWith("putme") || examType.startsWith("jsce") || examType.startsWith("schoolOfNursing");
        return questionFromPhp;
    }

    /**
     * Posts a notification with the app icon and the default sound when an update completes. Any
     * exception is printed and ignored.
     */
    private void showNotification() {
        try {
            NotificationManager nManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // From API 26 a channel must exist before anything is posted to it. The builder below
            // uses the same "subject_update" id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                nManager.createNotificationChannel(new NotificationChannel("subject_update", "Subject updates", NotificationManager.IMPORTANCE_DEFAULT));
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(ctx, "subject_update");
            notificationCompat.setSmallIcon(ctx.getApplicationInfo().icon);
            notificationCompat.setSound(uri);
            // Notification id 0 is always used, so each completed update replaces the previous
            // notification. Only a sound and the app icon are set on it.
            nManager.notify(0, notificationCompat.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Success tail shared by all paths, in this order: restyle the button on the UI thread, record
     * the update in preferences, mirror the version into ExamHomeFragment's file, hide the
     * progress UI, then show a success alert. An exception while recording or mirroring returns
     * early and skips the later steps.
     */
    private void finishUpdateUi() {
        try {
            // Posted because worker threads call this method. The button change therefore runs
            // later on the UI thread, not before the preference writes below.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (changeButtonUI) {
                            updateBTN.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white));
                            updateBTN.setText("UPDATED");
                            updateBTN.setTextColor(ContextCompat.getColor(ctx, R.color.blue));
                            updateBTN.setClickable(false);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // putme and nPower rewrite a score inside a school record. Other types store
            // valuesFromParse[position] under the exam array name and position; for example,
            // position 3 writes the key "<name>_3".
            if (examType.startsWith("putme")){
                try {
                    updatePreferenceValue();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            else if (examType.startsWith(ctx.getResources().getString(R.string.nPower))){
                try {
                    updatePreferenceValue();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            else {
                editor.putInt(myAbstractClass.getArrayName(examType, ctx) + "_" + position, valuesFromParse[position]);
                editor.apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            try {
                ExamHomeFragment.myPrefs = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only exam types other than nPower and putme get the version mirrored. The key comes
            // from getTheArrayName, not getArrayName.
            if (!examType.startsWith(ctx.getString(R.string.nPower)) && !examType.startsWith(ctx.getString(R.string.putme))) {
                ExamHomeFragment.myPrefs.edit().putInt(myAbstractClass.getTheArrayName(examType, ctx) + "_" + position, valuesFromParse[position]).apply();
            }

            // The progress UI is closed before the success alert is posted.
            hideProgress();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            // putme and nPower use the subject label passed in. Other types look up the label at
            // position + 1 in the prompt-prefixed list. If that lookup throws, the generic success
            // text is shown instead.
            if (tempExamType.startsWith("putme") || tempExamType.startsWith(ctx.getResources().getString(R.string.nPower)))
                showAlert(tempPutmeSubject + " has been updated successfully.\nYou can proceed.");
            else
                showAlert(myAbstractClass.getSubjectsWithPrompt(examType, ctx)[position + 1] + " has been updated successfully.\nYou can proceed.");

        } catch (Exception ex) {
            try {
                showAlert("The subject update you initiated was successful.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every JSON request carries a Token header obtained through the secured preferences helper.
     */
    public HashMap<String, String> buildAuthHeaders() {
        HashMap<String, String> headers =
                new HashMap<String, String>();
        headers.put("Token", QuestionTokensKt.getObjQuestionToken(securedPreferencesHelper));
        return headers;
    }

    /**
     * Entry point. With a connection, it shows the dialog and picks one of three paths: new
     * database, older JSON endpoint, or the Parse chain of count, images and questions. Without a
     * connection, only a toast appears. Everything after this runs asynchronously and reports
     * through alerts, toasts and the notification.
     */
    public void startUpdate() {

        try {
            // A new MainActivity instance is created only to call isConnectedTo with this
            // activity's context.
            MainActivity newMain = new MainActivity();
            if (newMain.isConnectedTo(ctx)) {


                MainActivity.appPrefs = ctx.getSharedPreferences("thePrefs", Context.MODE_PRIVATE);

                // Shown before any request, so every path has a dialog to dismiss on success or
                // failure.
                pd.show();

                if (ExamRules.usesNewDatabase(examType)) {
                    fetchSubjectFromServer();
                } else if (usesJsonSource()) {
                    fetchQuestionsJson();
                } else {
                    try {
                        // A synchronous failure while starting the Parse count shows the
                        // exception's message as a toast.
                        queryQuestionCount();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showToast(ex.getMessage());
                    }
                }
            } else {
                showToast("Check your internet connection and try again.");
            }
        } catch (Exception ex) {
            // Any other synchronous failure, including one in the connectivity check, becomes a
            // short retry toast.
            showToast("Try again!");
        }
    }

    /**
     * Parses the older JSON reply and inserts its rows. The array is read and counted on the
     * calling thread, and old rows are cleared only when it is non-empty. Rows are then inserted
     * on questionThread, and completion runs after the last row.
     */
    private void handleQuestionsJson(JSONObject response) {
        contentArray = null;
        content = null;
        try {
            // A reply without the question array stops here, before anything is deleted.
            contentArray = response.getJSONArray(CONTENTS_KEY);
        } catch (Exception ex) {
            hideProgress();
            showToast("An error occurred. Please try again.");
            return;
        }

        counter = contentArray.length();

        if (counter == 0) {
            hideProgress();
            showAlert("No questions are available for the selected subject. Try again later.");
            return;
        }

        prepareLocalDatabase();

        setUpdatingMessage();

        // Same slot layout as the Parse paths: 0 to 4 hold the option explanations, 5 the tag, 6
        // option E and 7 the passage prefix. Every slot is reassigned for each row.
        final String[] values = new String[8];

        questionThread = new Thread(() -> {
            for (int i = 0; i < counter; i++) {
                try {
                    // A row that is not an object ends the whole thread. Earlier rows stay
                    // inserted, later ones are skipped, and completion never runs.
                    content = contentArray.getJSONObject(i);
                } catch (JSONException | NullPointerException exx) {
                    hideProgress();
                    showToast("An has error occurred. Please try again.");
                    return;
                }
                try {
                    values[0] = content.getString(EXPLANATION_A_KEY);
                } catch (Exception ex) {
                    values[0] = "";
                }
                try {
                    values[1] = content.getString(EXPLANATION_B_KEY);
                } catch (Exception ex) {
                    values[1] = "";
                }
                try {
                    values[2] = content.getString(EXPLANATION_C_KEY);
                } catch (Exception ex) {
                    values[2] = "";
                }
                try {
                    values[3] = content.getString(EXPLANATION_D_KEY);
                } catch (Exception ex) {
                    values[3] = "";
                }
                try {
                    values[4] = content.getString(EXPLANATION_E_KEY);
                } catch (Exception ex) {
                    values[4] = "";
                }

                try {
                    values[5] = content.getString(TAG_KEY);
                } catch (Exception ex) {
                    values[5] = "nil";
                }

                try {
                    values[6] = content.getString(OPTION_E_KEY);
                } catch (Exception ex) {
                    values[6] = "nil";
                }

                try {
                    // An empty passage, or the text "null" or "nil" in any case, gives no prefix.
                    // Otherwise the passage and its marker precede the question.
                    if (TextUtils.isEmpty(content.getString(PASSAGE_KEY)) ||
                            content.getString(PASSAGE_KEY).equalsIgnoreCase("null") ||
                            content.getString(PASSAGE_KEY).equalsIgnoreCase("nil")) {
                        values[7] = "";
                    } else {
                        values[7] = content.getString(PASSAGE_KEY) + "--THE PASSAGE--<br><br>";
                    }
                } catch (Exception ex) {
                    values[7] = "";
                }

                try {
                    if (examType.startsWith("putme")) {
                        // putme rows pass the literal "putme" as the second argument, matching the
                        // delete in prepareLocalDatabase. In both branches, the year and serial
                        // number must parse as integers or the row is dropped.
                        dbH.insertQuestion(Integer.parseInt(content.getString(YEAR_KEY).trim()), "putme",
                                subject, Integer.parseInt(content.getString(SN_KEY)),
                                values[7] + content.getString(QUESTION_KEY),
                                content.getString(OPTION_A_KEY), content.getString(OPTION_B_KEY),
                                content.getString(OPTION_C_KEY), content.getString(OPTION_D_KEY) + "!!!!!" + values[6],
                                content.getString(IMAGE_KEY).trim(), content.getString(ANSWER_KEY),
                                content.getString(EXPLANATION_KEY) + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                    } else {
                        // Like the putme branch, this branch prefixes the passage to the
                        // question.
                        dbH.insertQuestion(Integer.parseInt(content.getString(YEAR_KEY).trim()), subject,
                                subject, Integer.parseInt(content.getString(SN_KEY)),
                                values[7] + content.getString(QUESTION_KEY), content.getString(OPTION_A_KEY),
                                content.getString(OPTION_B_KEY), content.getString(OPTION_C_KEY),
                                content.getString(OPTION_D_KEY) + "!!!!!" + values[6], content.getString(IMAGE_KEY).trim(),
                                content.getString(ANSWER_KEY), content.getString(EXPLANATION_KEY) + "@@" + values[0] + "@@" + values[1] + "@@" + values[2] + "@@" + values[3] + "@@" + values[4], examType, values[5]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The last row runs completion inside the loop. For a 300-row array, that happens
                // when i equals 299.
                if (i == counter - 1) {
                    // Drops the array reference after the final insert. The content field still
                    // holds the last row.
                    contentArray = null;
                    refreshUpdateStatus();
                    showNotification();
                    if (examType.startsWith("putme") || examType.startsWith(ctx.getResources().getString(R.string.nPower)))
                        App.getInstance().trackAction("App", "Updated " + examType + "-" + school + " [" + subject + "] -- " + String.valueOf(counter) + " questions", "Question update");
                    else
                        App.getInstance().trackAction("App", "Updated " + examType + " [" + subject + "] -- " + String.valueOf(counter) + " questions", "Question update");
                }

            }
        });
        questionThread.start();
    }

    /**
     * Shows a long toast on the UI thread, so worker threads can call it. The text passes through
     * the myMessage field, which the posted task reads when it runs. If posting throws, the toast
     * is shown directly.
     */
    private void showToast(String message) {
        try {
            myMessage = message;
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(ctx, myMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {
            try {
                Toast.makeText(ctx, myMessage, Toast.LENGTH_LONG).show();
            } catch (Exception ex2) {

            }
        }
    }

    /**
     * Checks the success code of an older-endpoint reply. A missing or non-integer code leaves
     * code at 0, which counts as failure. Code 100 hands the reply to handleQuestionsJson.
     */
    private void handleResponse(JSONObject response) {
        int code = 0;
        try {
            code = response.getInt("success");
        } catch (Exception ex) {
        }

        if (code == 100) {
            handleQuestionsJson(response);
        } else {
            hideProgress();
            try {
                // Shows the server's message if the reply has one, and a generic toast if it does
                // not.
                showToast(response.getString("message"));
            } catch (Exception ex) {
                showToast("An error occurred. Try again later.");
            }
        }
    }

    /**
     * Shows a short, vertically centered toast using the custom_toast layout, with an underlined
     * "Alert!" heading above the message. It is posted through the progress bar so background
     * callers can use it. If a layout resource is missing, it falls back to showToast.
     */
    private void showAlert(final String message) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LayoutInflater inflater = ctx.getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            ctx.findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.toastText);
                    text.setText(TextUtils.concat(Html.fromHtml("<u>Alert!</u><br>"), message));
                    Toast toast = new Toast(ctx);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } catch (Resources.NotFoundException e) {
                    showToast(message);
                }
            }
        });

    }
}
