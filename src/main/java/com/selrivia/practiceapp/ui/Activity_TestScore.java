/*
 * Shows the user's placement-test score and level, then takes the user from that result into a
 * course. onCreate shows the score JSON cached under LTE_Score in MyPreferences, or asks AppEngine
 * for it when that cache is empty or unusable. openNext makes sure package data for the static
 * licence key is stored; StartNextScree then picks a course for the level, and checkCourseCode
 * either opens it or starts a validate, parse and delete chain that ends in startScreen. Each
 * request shows a progress dialog and hands a request object to AppEngine, and handleMessage
 * continues by message type. dldCourseCode, mLevel and MyPreferences keys carry state between
 * these steps.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseUI, whose progress-dialog, alert, logging and checkResponse helpers and whose
 * mAppEngine, mStateMachine, mContext and mElogger fields are used throughout. The overridden
 * BaseUI hooks below are the request and screen steps of the score-to-course flow.
 */
public class Activity_TestScore extends BaseUI {
    /**
     * Set in onCreate, as there is no window while the screen is built; openPopup and closePopup
     * use the value set there.
     */
    Window window;
    /**
     * Placeholder until onCreate replaces it with AppUtility's user name; only the message built
     * from the server reply puts it into the text.
     */
    String mUserName = "User";
    /**
     * HTML text for msg_tv, rebuilt whenever a score is shown; onCreate and handleMessage word it
     * differently.
     */
    String mMessage = "";
    /**
     * Holds user_current_description from the score JSON; both messages assign it before using it,
     * so the initial text is never shown.
     */
    String mScore = "Advanced Score";
    /**
     * Holds user_current_mapto from the score JSON; only the server-reply message in handleMessage
     * shows it.
     */
    String mCEFERScore = "B1";
    /**
     * Built in onCreate with this activity and the logger; StartNextScree and the push-token step
     * in handleMessage build their own instances instead of using this one.
     */
    private AppUtility mAppUtility = null;
    /**
     * Course code being opened, set only by checkCourseCode. The CAN_DOWNLOAD_COURSE_RESP and
     * DELETE_COURSE cases, the update dialog and Update_Predefine_SP all act on it, so
     * checkCourseCode must run before any of them.
     */
    String dldCourseCode;
    /**
     * Level whose label is highlighted when it is 1 to 10, and whose courses StartNextScree opens;
     * stays 1 when no level is read. onCreate prefers a positive stored selectedLevel, while the
     * server reply always uses user_current_level.
     */
    int mLevel = 1;
    /**
     * The MyPreferences store, first opened in onCreate. getPackageInfoAPI, addPackageCodeAPI,
     * registerTokenonServer and downloadCourse read the auth token from it, so onCreate must have
     * run before they are called.
     */
    SharedPreferences shre;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_score);
        mAppEngine=AppEngine.getInstance();
        mStateMachine=StateMachine.getInstance();
        // Later preference reads and AppUtility calls in this class go through mContext, so it is
        // set before any of them.
        mContext=this;
        mElogger=LLogger.getInstance();
        mElogger.setTag("");
        // Create object for AppUtility ...
        mAppEngine=AppEngine.getInstance();
        // Needs mElogger from above; the user name read here is used only in the message shown
        // after a server reply.
        mAppUtility = new AppUtility(Activity_TestScore.this, mElogger);
        mUserName = mAppUtility.getUserName();
        window = getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds is what lets
        // setStatusBarColor take effect. The color set here is the one closePopup restores.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#04708f"));
        shre = mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);

        // An empty string, the default when the key is absent, goes straight to the server request
        // in the else branch; any stored text is parsed first.
        String json_score = shre.getString("LTE_Score","");
        JSONObject jsonObjectScore;
        // Stays true only when the cached JSON was parsed and shown without error; every failure
        // below sets it false, so the score is then fetched from the server instead.
        boolean flag = true;
        if(!json_score.equalsIgnoreCase("")){
            try {
                jsonObjectScore = new JSONObject(json_score);
                // A cache without a score key counts as unusable and also leads to a server fetch.
                if(jsonObjectScore.has("score")){
                    TextView score =(TextView) findViewById(R.id.getscore_tv);
                    score.setText(jsonObjectScore.getString("score"));
                    // getString throws when either key is missing; the outer catch turns that into
                    // a server fetch.
                    mScore = jsonObjectScore.getString("user_current_description");
                    mCEFERScore = jsonObjectScore.getString("user_current_mapto");

                    mMessage = "Thank you for completing the test. Based on your score, you are at the " + mScore + " level on GSE.";

                    TextView msg =(TextView)findViewById(R.id.msg_tv);
                    msg.setText(Html.fromHtml(mMessage));


                    // Parsed outside the inner try, so a non-numeric selectedLevel is caught by
                    // the outer catch and also leads to a server fetch. The default "-1" means no
                    // level has been stored yet.
                    int Slevel=Integer.parseInt(shre.getString("selectedLevel","-1"));
                    try{
                        // A positive selectedLevel, which StartNextScree writes, wins over the
                        // cached level. Otherwise user_current_level is read, and any error there
                        // is ignored, so mLevel keeps its previous value (1 on first load).
                        if(Slevel>0){mLevel=Slevel;}else if(jsonObjectScore.has("score"))mLevel = jsonObjectScore.getInt("user_current_level");
                    } catch (Exception e) {    }
                    try {

                        ((TextView) findViewById(R.id.textView15)).setText("Based on your score, "+"you can directly jump to Level "+ mLevel);

                        // Highlights the label for the level only. A value outside 1 to 10 matches
                        // no case and leaves every label as it is. Example: mLevel 3 gives level3
                        // white text on the mepro_color background.
                        switch (mLevel)
                        {
                            case 1:
                                ((TextView) findViewById(R.id.level1)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level1)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 2:
                                ((TextView) findViewById(R.id.level2)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level2)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 3:
                                ((TextView) findViewById(R.id.level3)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level3)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 4:
                                ((TextView) findViewById(R.id.level4)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level4)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 5:
                                ((TextView) findViewById(R.id.level5)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level5)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 6:
                                ((TextView) findViewById(R.id.level6)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level6)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 7:
                                ((TextView) findViewById(R.id.level7)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level7)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 8:
                                ((TextView) findViewById(R.id.level8)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level8)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 9:
                                ((TextView) findViewById(R.id.level9)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level9)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 10:
                                ((TextView) findViewById(R.id.level10)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level10)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;
                        }
                        // masterMode counts as true when it was never set. In that case the cached
                        // user_current_level is replaced by 100 and the JSON saved back, while
                        // mLevel keeps the value read above. A later onCreate with no positive
                        // selectedLevel then reads 100, which matches no highlight case.
                        boolean isMasterMode=shre.getBoolean("masterMode",true);
                        if(isMasterMode){
                            SharedPreferences.Editor editor=mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                                String key = "user_current_level";
                                jsonObjectScore.remove(key);
                                jsonObjectScore.put(key, 100);
                            editor.putString("LTE_Score", jsonObjectScore.toString());
                            editor.apply();
                        }
                    }catch (Exception je) {
                        // A failure while updating labels or saving the cache also triggers a
                        // server fetch, even though the score text may already be on screen.
                        flag = false;
                    }

                }else{
                    flag = false;
                }

            } catch (Exception je) {
                flag = false;
            }
            // Same request as the empty-cache branch below. It shows the wait dialog and asks
            // AppEngine for the score with the stored token; the GET_LTI_SCORE_REQ case in
            // handleMessage shows the result and cancels the dialog.
            if(!flag) {
                // Show Progress Dialog ....
                progDialogShow(getString(R.string.PLEASE_WAIT));


                // Create Request object to get the LTI score ....
                GetProfileReq ltiScoreReq = new GetProfileReq();
                ltiScoreReq.setAppVersion(ReleaseConstant.APP_VERSION);
                ltiScoreReq.setPlatform(ReleaseConstant.PLATFORM);
                // The device id sent is the platform's ANDROID_ID secure setting for this device.
                ltiScoreReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                shre= mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
                // The token is an empty string when none has been saved.
                ltiScoreReq.setToken(shre.getString("token",""));
                ltiScoreReq.setDecree(Audro.AudroDecree.get_lti_score.name());
                // This request carries no parameters beyond the token, decree, version, platform
                // and device fields.
                ltiScoreReq.setParam(null);

                mAppEngine.addEvFrGetLTIScore(ltiScoreReq);
            }
        }
        else{
            // No cached score at all: fetch it from the server, just as the flag-false path above
            // does.
            progDialogShow(getString(R.string.PLEASE_WAIT));


            // Create Request object to get the LTI score ....
            GetProfileReq ltiScoreReq = new GetProfileReq();
            ltiScoreReq.setAppVersion(ReleaseConstant.APP_VERSION);
            ltiScoreReq.setPlatform(ReleaseConstant.PLATFORM);
            ltiScoreReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            shre= mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
            ltiScoreReq.setToken(shre.getString("token",""));
            ltiScoreReq.setDecree(Audro.AudroDecree.get_lti_score.name());
            ltiScoreReq.setParam(null);

            mAppEngine.addEvFrGetLTIScore(ltiScoreReq);
        }
    }

    /**
     * This method open popup
     *
     * @param view
     */
    public void openPopup(View view) {
        // Shows the overlay and switches the status bar color while it is visible. This relies on
        // window having been set in onCreate.
        findViewById(R.id.popup_layout).setVisibility(View.VISIBLE);
        window.setStatusBarColor(Color.parseColor("#98000000"));
    }

    /**
     * This method close popup
     *
     * @param view
     */
    public void closePopup(View view) {
        // Hides the overlay and restores the status bar color that onCreate set.
        findViewById(R.id.popup_layout).setVisibility(View.GONE);
         window.setStatusBarColor(Color.parseColor("#04708f"));
    }

    /**
     * Click handler that leaves the score screen by first bringing package data for
     * ReleaseConstant.Static_Licence_Key into the local tables. If both package and course-map
     * rows exist, it goes straight to StartNextScree. If there is a package row but no course map,
     * it fetches package info. With no package row, it adds the package code. The last two paths
     * end in handleMessage, which calls StartNextScree after storing the data.
     */
    public void openNext(View view) {
        // Get package info from database...
        String WHERE_CLAUS = "package_code = " + quoteValue(ReleaseConstant.Static_Licence_Key);
        // The code treats a null list as meaning no package row matched.
        ArrayList<BaseBean> studentDetailsBeanArrayList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, WHERE_CLAUS, null, null, null, null);

        // Check array list .....
        if (studentDetailsBeanArrayList != null )
        {
            String WHERE_CLAUS2 = "package_code = " + quoteValue(ReleaseConstant.Static_Licence_Key);
            // Course-mapping rows for the same package decide whether package info must be fetched
            // again.
            ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, WHERE_CLAUS2, null, null, null,null);
            if(list != null){
                StartNextScree();
            }
            else{
                getPackageInfoAPI(ReleaseConstant.Static_Licence_Key);
            }
        }
        else
        {
            addPackageCodeAPI(ReleaseConstant.Static_Licence_Key);
        }

        // Written at once, before any asynchronous reply arrives, so isScoreSubmit is true even if
        // a later package or course step fails.
        SharedPreferences.Editor editor=getSharedPreferences("MyPreferences",MODE_PRIVATE).edit();
        editor.putBoolean("isScoreSubmit",true);
        editor.apply();
    }

    /**
     * Asks the server for package info for a package code, with decree getpackageinfo, through
     * AppEngine.getPackageCodeinfo. In handleMessage, the GET_PACKAGE_CODE_INFO_RESP case updates
     * existing package rows, while ADD_PACKAGE_CODE_RESP inserts them.
     */
    @Override
    public void getPackageInfoAPI(String licenceKey) {
        // Show Progress Dialog ....
        progDialogShow(getPleaseWaitMsg());

        // Create Request object to get Package info ....
        AddPackageCodeParam pageCodeParam = new AddPackageCodeParam();
        pageCodeParam.setPackage_code(licenceKey);
        pageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        pageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        pageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq audroAddPAckageCodeReq = new AudroAddPAckageCodeReq();
        audroAddPAckageCodeReq.setParam(pageCodeParam);
        audroAddPAckageCodeReq.setDecree("getpackageinfo");
        // The token comes from shre, so onCreate must already have opened it.
        audroAddPAckageCodeReq.setToken(shre.getString("token",""));
        mAppEngine.getPackageCodeinfo(audroAddPAckageCodeReq);
    }

    /**
     * Registers the package code with the server through AppEngine.addPackageCode. The request is
     * built exactly as in getPackageInfoAPI except for the decree packageinfo and the engine call.
     */
    @Override
    public void addPackageCodeAPI(String licenceKey) {
        // Show Progress Dialog ....
        progDialogShow(getPleaseWaitMsg());

        // Create Request object to add Package Code ....
        AddPackageCodeParam pageCodeParam = new AddPackageCodeParam();
        pageCodeParam.setPackage_code(licenceKey);
        pageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        pageCodeParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        pageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq audroAddPAckageCodeReq = new AudroAddPAckageCodeReq();
        audroAddPAckageCodeReq.setParam(pageCodeParam);
        audroAddPAckageCodeReq.setDecree("packageinfo");
        audroAddPAckageCodeReq.setToken(shre.getString("token",""));
        mAppEngine.addPackageCode(audroAddPAckageCodeReq);
    }

    /**
     * Continues every asynchronous step by message type, after BaseUI's own handling. arg1 carries
     * the result code and obj the payload, whose type depends on the case.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case EventType.FRESH_TOKEN_REQ:
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                // checkResponse gets the same code twice plus arg1; a false result here is only
                // logged, and no dialog or screen is touched.
                if (!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                }
                break;

            case EventType.DELETE_COURSE:
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39, 39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }

                // Delete table entry and read Database again ...
                String status = msg.obj.toString();

                // Only the text "1" in obj counts as a successful delete. Anything else dismisses
                // the dialog and clears the saved preference for dldCourseCode through AppUtility.
                if (status.equals("1")) {
                    // Read database pages ...
                    boolean isReadDatabase = mAppEngine.saveCourseDatafromJSON();
                    if (isReadDatabase) {

                        // Get Course details from dataBase ...
                        String WHERE_CLAUS = "data = " + quoteValue(dldCourseCode);
                        // Course rows are keyed by course code in the data column; the first match
                        // supplies AppConfig.COURSE_NAME.
                        ArrayList<BaseBean> list = mAppEngine.getInfoList(ListTypes.COURSE_LIST, WHERE_CLAUS);
                        if (list != null) {
                            CourseBean courseBeanFromDB = (CourseBean) list.get(0);
                            AppConfig.COURSE_NAME = courseBeanFromDB.getName();
                        }
                        // start Sync ....
                        mAppEngine.addEvFrSyncStart();
                        mAppUtility.updateActiononChapters(dldCourseCode);

                        // Creates the course folder under the app's external files directory, for
                        // example …/PracticeApp/<code>/course; mkdirs leaves an existing folder as
                        // it is.
                        File sampleDir = new File(Activity_TestScore.this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + dldCourseCode + File.separator + "course");
                        sampleDir.mkdirs();
                        // startScreen finishes this activity, and the dialog is dismissed right
                        // after it.
                        startScreen();
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }

                } else {
                    progDialogDismiss();
                    mAppUtility.delete_SharedPref(dldCourseCode);
                }
                break;

            // Reply to downloadCourse. Two server codes are handled before the generic check: an
            // invalid course code shows the server message titled with AppConfig.COURSE_NAME, and
            // a buy-course code only dismisses the dialog.
            case EventType.CAN_DOWNLOAD_COURSE_RESP: {
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                if (msg.arg1 == ServerResponseCode.INVALID_COURSE_CODE) {
                    AudroValidateCourseDldResp addPackageResp = (AudroValidateCourseDldResp) msg.obj;
                    CourseValidateParam param = addPackageResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, param.getMsg());
                    progDialogDismiss();
                    return;
                } else if (msg.arg1 == ServerResponseCode.BUY_COURSE) {
                    AudroValidateCourseDldResp addPackageResp = (AudroValidateCourseDldResp) msg.obj;
                    addPackageResp.getRetVal();
                    progDialogDismiss();
                    return;
                }

                // Check response ......
                if (!checkResponse(42, 42, msg.arg1)) {
                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                    progDialogDismiss();
                    return;
                }

                // Get Json Object form response ....
                AudroValidateCourseDldResp addPackageResp = (AudroValidateCourseDldResp) msg.obj;

                //get Course Data like curse edge Id ....
                CourseValidateParam retVal = addPackageResp.getRetVal();
                // courseArr is JSON text whose course object must carry edgeId, name and
                // description. A missing key raises JSONException, and the catch below stops the
                // flow.
                String courseArr = retVal.getCourseArr();

                JSONHandler jsonHandler = new JSONHandler(1);
                try {
                    JSONObject job = new JSONObject(courseArr);
                    job = job.getJSONObject("course");

                    // Set before parsing, so later database lookups and startScreen use the
                    // downloaded course's edge id.
                    AppConfig.COURSE_EDGEID = job.getString("edgeId");
                    //changed in course name and text after download course
                    Update_Predefine_SP(job.getString("name"), job.getString("description"));


                    // parseCourse stores the course. Only when it succeeds does the chain go on to
                    // deleteCourse, whose DELETE_COURSE reply opens the course.
                    boolean isParsed = jsonHandler.parseCourse(job, mContext);

                    if (isParsed) {
                        // deleteCourse shows the wait dialog again and posts the delete event with
                        // mode 1; DELETE_COURSE is the next step.
                        deleteCourse(dldCourseCode, 1);
                    } else {

                        progDialogDismiss();
                    }
                } catch (JSONException e) {
                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                    progDialogDismiss();


                }
                break;
            }

            // Reply to the score request sent from onCreate; obj is the score JSONObject.
            case EventType.GET_LTI_SCORE_REQ: {
                if (!checkResponse(64, 64, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                try {
                    JSONObject jsonObjectScore = (JSONObject) msg.obj;
                    SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The raw reply is cached first, so the next onCreate can show it without a
                    // request even if displaying it below fails.
                    editor.putString("LTE_Score", ((JSONObject) msg.obj).toString());
                    editor.apply();
                    // Without a score key, the cache is still written but nothing is shown.
                    if (jsonObjectScore.has("score")) {
                        ((TextView) findViewById(R.id.getscore_tv)).setText(jsonObjectScore.getString("score"));
                        mScore = jsonObjectScore.getString("user_current_description");
                        mCEFERScore = jsonObjectScore.getString("user_current_mapto");
                        // Unlike the message in onCreate, this one names the user and both score
                        // descriptions; Html.fromHtml renders the bold tags.
                        mMessage = "Congratulations " + mUserName + ", you have achieved an <b>" + mScore + " on GSE </b>and <b>" + mCEFERScore + " in CEFR</b>";
                        ((TextView) findViewById(R.id.msg_tv)).setText(Html.fromHtml(mMessage));
                        ((TextView) findViewById(R.id.textView15)).setText("Based on your score, you can directly jump to Level " + jsonObjectScore.getInt("user_current_level"));
                        // The server level always replaces mLevel here, ignoring any stored
                        // selectedLevel. It is also saved as Current_Level text; for example,
                        // level 4 is stored as "4".
                        mLevel = jsonObjectScore.getInt("user_current_level");
                        editor.putString("Current_Level", "" + jsonObjectScore.getInt("user_current_level"));
                        editor.apply();

                        // Same highlighting as in onCreate, keyed by the server level.
                        switch (jsonObjectScore.getInt("user_current_level"))
                        {
                            case 1:
                                ((TextView) findViewById(R.id.level1)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level1)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 2:
                                ((TextView) findViewById(R.id.level2)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level2)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 3:
                                ((TextView) findViewById(R.id.level3)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level3)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 4:
                                ((TextView) findViewById(R.id.level4)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level4)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 5:
                                ((TextView) findViewById(R.id.level5)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level5)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 6:
                                ((TextView) findViewById(R.id.level6)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level6)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 7:
                                ((TextView) findViewById(R.id.level7)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level7)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 8:
                                ((TextView) findViewById(R.id.level8)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level8)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 9:
                                ((TextView) findViewById(R.id.level9)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level9)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;

                            case 10:
                                ((TextView) findViewById(R.id.level10)).setTextColor(Color.parseColor("#ffffff"));
                                ((TextView) findViewById(R.id.level10)).setBackgroundColor(getResources().getColor(R.color.mepro_color));
                                break;
                        }
                        // With masterMode on (true by default), the cached copy gets
                        // user_current_level 100, while mLevel and Current_Level keep the server
                        // value. The editor is reused after apply, so this putString overwrites
                        // the LTE_Score written above.
                        if (preferences.getBoolean("masterMode", true)) {
                            jsonObjectScore.remove("user_current_level");
                            jsonObjectScore.put("user_current_level", 100);
                            editor.putString("LTE_Score", jsonObjectScore.toString());
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                }
                // Any exception above is swallowed, and the dialog is cancelled in every case that
                // got past the response check.
                mProgressDialog.cancel();
                break;
            }

            // Package reply that inserts rows. It stores every package, course, category and
            // mapping the server returned, then moves on through StartNextScree. Network loss and
            // failure codes show alerts; any other code shows a generic retry alert.
            case EventType.ADD_PACKAGE_CODE_RESP: {
                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp addPackageResp = (AudroAddPackageResp) msg.obj;
                    new Date().getTime();
                    // A null package list skips the loops, leaving every list below empty.
                    ArrayList<PackageInfoAudro> packageInfoList = (ArrayList) addPackageResp.getRetVal().getPackageInfo();
                    // One timestamp is shared by every package and course row written for this
                    // reply.
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> productInfoList = new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> packageCategoryMapList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> courseList = new ArrayList<>();
                    ArrayList<BaseBean> categoryList = new ArrayList<>();
                    if (packageInfoList != null) {
                        for (int i = 0; i < packageInfoList.size(); i++) {
                            PackageInfoAudro packageInfo = packageInfoList.get(i);
                            // Only the first package's code is saved as LicenseKey; commit writes
                            // it synchronously before the rest is processed.
                            if (i == 0) {
                                // Save the first package code as licence key ...
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                                editor.putString("LicenseKey", packageInfo.getPackage_code());
                                editor.commit();
                            }
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(packageInfo.getDuration_in_days());
                            // New package rows are always stored with isBlock 1 and type 0.
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfo.getPackage_code());
                            productInfoBean.setProduct_name(packageInfo.getProduct());
                            productInfoBean.setProduct_code(packageInfo.getProduct_code());
                            productInfoBean.setDevice_status(packageInfo.getDevice_status());
                            productInfoBean.setPlatform_status(packageInfo.getPlatform_status());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            ArrayList<FixedCourseBean.CategoryArr> categories = (ArrayList) packageInfo.getCourses();
                            // Null category or course lists are skipped by the loop conditions.
                            for (int j = 0; categories != null && j < categories.size(); j++) {
                                PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                CategoryBean categoryBean = new CategoryBean();
                                FixedCourseBean.CategoryArr category = categories.get(j);
                                categoryBean.setCategoryID(category.getCategoryID());
                                categoryBean.setCategoryName(category.getCategoryName());
                                // Every category is queued, so a category that appears under two
                                // packages is queued twice.
                                categoryList.add(categoryBean);
                                List<FixedCourseBean.CourseData> courseDataList = category.getCourseArr().getCourseData();
                                for (int k = 0; courseDataList != null && k < courseDataList.size(); k++) {
                                    FixedCourseBean.CourseData courseData = courseDataList.get(k);
                                    CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                    PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                    // Add each course only once ...
                                    boolean isNewCourse = true;
                                    for (int l = 0; l < courseList.size(); l++) {
                                        if (((CourseBean) courseList.get(l)).getcEdgeID().equals(courseData.getEdgeID())) {
                                            isNewCourse = false;
                                        }
                                    }
                                    if (isNewCourse) {
                                        CourseBean courseBean = new CourseBean();
                                        courseBean.setAction("0");
                                        courseBean.setcEdgeID(courseData.getEdgeID());
                                        courseBean.setCurrentVersion(0);
                                        courseBean.setData(courseData.getCourseID());
                                        courseBean.setDesc(courseData.getDesc());
                                        courseBean.setName(courseData.getName());
                                        courseBean.setImgPath(courseData.getImgPath());
                                        courseBean.setWriteTime(dateBean);
                                        courseList.add(courseBean);
                                    }
                                    // A mapping row is queued only when the database has no
                                    // matching row. The check does not look at the lists built in
                                    // this reply, so a pair repeated within one reply is queued
                                    // each time it appears.
                                    String packageCourseWhere = "cEdgeID = " + quoteValue(courseData.getEdgeID()) + " AND package_code = " + quoteValue(packageInfo.getPackage_code());
                                    if (mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, packageCourseWhere, null, null, null, null) == null) {
                                        packageCourseMapBean.setPackage_code(packageInfo.getPackage_code());
                                        packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                        packageCourseMapList.add(packageCourseMapBean);
                                    }
                                    // Category-to-course links use the same database-only check.
                                    String categoryCourseWhere = "categoryID = " + quoteValue(category.getCategoryID()) + " AND cEdgeID = " + quoteValue(courseData.getEdgeID());
                                    if (mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, categoryCourseWhere, null, null, null, null) == null) {
                                        categoryCourseMapBean.setCategoryID(category.getCategoryID());
                                        categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                        categoryCourseMapList.add(categoryCourseMapBean);
                                    }
                                }
                                // The package-to-category link is checked once per category, after
                                // that category's courses.
                                String packageCategoryWhere = "categoryID = " + quoteValue(category.getCategoryID()) + " AND package_code = " + quoteValue(packageInfo.getPackage_code());
                                if (mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, packageCategoryWhere, null, null, null, null) == null) {
                                    packageCategoryMapBean.setCategoryID(category.getCategoryID());
                                    packageCategoryMapBean.setPackage_code(packageInfo.getPackage_code());
                                    packageCategoryMapList.add(packageCategoryMapBean);
                                }
                            }
                            productInfoList.add(productInfoBean);
                        }
                    }
                    // Order matters for the early returns. If the package or course insert fails,
                    // nothing after it is inserted, no push token is sent and StartNextScree is
                    // not reached.
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, productInfoList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                        return;
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        return;
                    }
                    // Failures of this insert and the next two are only logged, and the flow goes
                    // on.
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    // Skipped when no new package-category link was queued; only a failed insert
                    // stops the flow.
                    if (!packageCategoryMapList.isEmpty() && mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packageCategoryMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        return;
                    }
                    // Register the push token on server ...
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
                        AppUtility appUtility = new AppUtility(mContext, mElogger);
                        if (appUtility.getTokenFromPref() != null && appUtility.getTokenFromPref().length() > 0) {
                            registerTokenonServer(appUtility.getTokenFromPref());
                        }
                    }
                    // Goes on to choosing and opening a course for mLevel.
                    StartNextScree();
                } else {
                    // Any result code other than the three above shows the retry alert.
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            }

            // Walks the reply the same way as ADD_PACKAGE_CODE_RESP, with three differences:
            // device and platform status are not copied, package rows go through updatePackageRows
            // without a result check instead of an insert, and no push token is registered.
            case EventType.GET_PACKAGE_CODE_INFO_RESP: {
                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    createCustomAlert(ReleaseConstant.APPNAME, msg.obj.toString());
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp addPackageResp = (AudroAddPackageResp) msg.obj;
                    new Date().getTime();
                    ArrayList<PackageInfoAudro> packageInfoList = (ArrayList) addPackageResp.getRetVal().getPackageInfo();
                    DateBean dateBean = new DateBean();
                    dateBean.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> productInfoList = new ArrayList<>();
                    ArrayList<BaseBean> packageCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> packageCategoryMapList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseMapList = new ArrayList<>();
                    ArrayList<BaseBean> courseList = new ArrayList<>();
                    ArrayList<BaseBean> categoryList = new ArrayList<>();
                    if (packageInfoList != null) {
                        for (int i = 0; i < packageInfoList.size(); i++) {
                            PackageInfoAudro packageInfo = packageInfoList.get(i);
                            if (i == 0) {
                                // Save the first package code as licence key ...
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                                editor.putString("LicenseKey", packageInfo.getPackage_code());
                                editor.commit();
                            }
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(packageInfo.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(packageInfo.getPackage_code());
                            productInfoBean.setProduct_name(packageInfo.getProduct());
                            productInfoBean.setProduct_code(packageInfo.getProduct_code());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(dateBean);
                            ArrayList<FixedCourseBean.CategoryArr> categories = (ArrayList) packageInfo.getCourses();
                            if (categories != null) {
                                for (int j = 0; j < categories.size(); j++) {
                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr category = categories.get(j);
                                    categoryBean.setCategoryID(category.getCategoryID());
                                    categoryBean.setCategoryName(category.getCategoryName());
                                    categoryList.add(categoryBean);
                                    List<FixedCourseBean.CourseData> courseDataList = category.getCourseArr().getCourseData();
                                    if (courseDataList != null) {
                                        for (int k = 0; k < courseDataList.size(); k++) {
                                            FixedCourseBean.CourseData courseData = courseDataList.get(k);
                                            CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();
                                            PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();
                                            // Add each course only once ...
                                            boolean isNewCourse = true;
                                            for (int l = 0; l < courseList.size(); l++) {
                                                if (((CourseBean) courseList.get(l)).getcEdgeID().equals(courseData.getEdgeID())) {
                                                    isNewCourse = false;
                                                }
                                            }
                                            if (isNewCourse) {
                                                CourseBean courseBean = new CourseBean();
                                                courseBean.setAction("0");
                                                courseBean.setcEdgeID(courseData.getEdgeID());
                                                courseBean.setCurrentVersion(0);
                                                courseBean.setData(courseData.getCourseID());
                                                courseBean.setDesc(courseData.getDesc());
                                                courseBean.setName(courseData.getName());
                                                courseBean.setImgPath(courseData.getImgPath());
                                                courseBean.setWriteTime(dateBean);
                                                courseList.add(courseBean);
                                            }
                                            String packageCourseWhere = "cEdgeID = " + quoteValue(courseData.getEdgeID()) + " AND package_code = " + quoteValue(packageInfo.getPackage_code());
                                            if (mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, packageCourseWhere, null, null, null, null) == null) {
                                                packageCourseMapBean.setPackage_code(packageInfo.getPackage_code());
                                                packageCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                                packageCourseMapList.add(packageCourseMapBean);
                                            }
                                            String categoryCourseWhere = "categoryID = " + quoteValue(category.getCategoryID()) + " AND cEdgeID = " + quoteValue(courseData.getEdgeID());
                                            if (mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, categoryCourseWhere, null, null, null, null) == null) {
                                                categoryCourseMapBean.setCategoryID(category.getCategoryID());
                                                categoryCourseMapBean.setcEdgeID(courseData.getEdgeID());
                                                categoryCourseMapList.add(categoryCourseMapBean);
                                            }
                                        }
                                    }
                                    String packageCategoryWhere = "categoryID = " + quoteValue(category.getCategoryID()) + " AND package_code = " + quoteValue(packageInfo.getPackage_code());
                                    if (mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, packageCategoryWhere, null, null, null, null) == null) {
                                        packageCategoryMapBean.setCategoryID(category.getCategoryID());
                                        packageCategoryMapBean.setPackage_code(packageInfo.getPackage_code());
                                        packageCategoryMapList.add(packageCategoryMapBean);
                                    }
                                }
                            }
                            productInfoList.add(productInfoBean);
                        }
                    }
                    // Each package row is updated against its own package code.
                    mAppEngine.updatePackageRows(productInfoList);
                    // From here on, the inserts and their early returns match the
                    // ADD_PACKAGE_CODE_RESP case.
                    if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, courseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        return;
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, packageCourseMapList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Table, categoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, categoryCourseMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (!packageCategoryMapList.isEmpty() && mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, packageCategoryMapList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        return;
                    }
                    // Goes on to choosing and opening a course for mLevel.
                    StartNextScree();
                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }
                break;
            }

            // Any other message type only dismisses the progress dialog.
            default:
                progDialogDismiss();
                break;
        }

    }

    /**
     * Posts a course-delete event with the given mode to AppEngine behind a wait dialog; the
     * DELETE_COURSE case in handleMessage handles what follows. In this class it is called only
     * after a course was parsed, with dldCourseCode and mode 1.
     */
    @Override
    public void deleteCourse(String couseCODE, int deleteMode) {
        // Show Progress Dialog ...
        progDialogShow(getPleaseWaitMsg());

        // Add Event for audro to delete course code ...
        mAppEngine.addEventFrCouseDelete(couseCODE, deleteMode);
    }

    /**
     * Builds a double-quoted literal for the where clauses in this class, doubling each embedded
     * double quote so it stays part of the value. Example: ab"c becomes "ab""c". A null argument
     * becomes the quoted word null, because String.valueOf turns null into that text.
     */
    private static String quoteValue(Object value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Sends the push token, together with the product codes of all stored package rows, to the
     * server through AppEngine.
     */
    private void registerTokenonServer(String token) {
        FCMParam mFcmparm = new FCMParam();
        // The platform is sent as the constant text "2" here, not the ReleaseConstant.PLATFORM
        // value that the other requests use.
        mFcmparm.setPlatform("2");
        mFcmparm.setToken_value(token);
        mFcmparm.setDeviceId(ReleaseConstant.DEVICE_ID);
        // No where clause, so every package row is read.
        ArrayList<BaseBean> productNamelist = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        ArrayList<String> productCodeArrList = new ArrayList<>();
        if (productNamelist != null) {
            // Walks the rows from last to first, so codes are sent in reverse query order; for
            // example, rows A, B, C give [C, B, A]. A null result sends an empty list.
            for (int i = productNamelist.size() - 1; i >= 0; i--) {

                ProductInfoBean productInfoBean = (ProductInfoBean) productNamelist.get(i);
                productCodeArrList.add(productInfoBean.getProduct_code());

            }
        }
        mFcmparm.setProduct_codes(productCodeArrList);

        AudroFCMRegReq fcmRegReq = new AudroFCMRegReq();

        fcmRegReq.setToken(shre.getString("token",""));
        fcmRegReq.setDecree("user_device_token");
        fcmRegReq.setParam(mFcmparm);

        mAppEngine.registerFCMTokenReq(fcmRegReq);

    }

    /**
     * Decides how to open a course. It records the code as dldCourseCode and lastCourseCode, then
     * needs a saved langType and at least one user-info row; without either, the state machine
     * moves to the language or registration step instead. A course with no row, or with
     * currentVersion below 1, is downloaded. Action "2" asks whether to update, and anything else
     * opens at once through startScreen.
     */
    @Override
    public void checkCourseCode(String courseCode) {
        logDebug("Inside checkCourseCode()");

        dldCourseCode = courseCode;

        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString("lastCourseCode", dldCourseCode);
        // commit writes lastCourseCode synchronously before any of the screen changes below.
        e.commit();

        // Get language from preference ...
        if (preferences != null && preferences.getString("langType", null) != null) {
                String languageName = preferences.getString("langType", null);

                // valueOf throws IllegalArgumentException if the stored name is not a LanguageType
                // constant; the new AppConfig object itself is not stored.
                new AppConfig(mContext, AppConfig.LanguageType.valueOf(languageName), ReleaseConstant.APP_TYPE, dldCourseCode);
                // Get Database object from databaseFacade ...
                    ArrayList<BaseBean> productNamelist = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
                    if (productNamelist != null && productNamelist.size() > 0) {
                        // Get Course details from dataBase ...
                        String WHERE_CLAUS = "data = " + quoteValue(dldCourseCode);
                        ArrayList<BaseBean> list = mAppEngine.getInfoList(ListTypes.COURSE_LIST, WHERE_CLAUS);
                        // Takes the first course row whose data column equals the code.
                        if (list != null && list.size()>0) {
                            CourseBean courseBeanFromDB = (CourseBean) list.get(0);
                            // Set course edge id ....
                            AppConfig.COURSE_EDGEID = courseBeanFromDB.getcEdgeID();

                            // Check the course has been downloaded or not ...
                            if (courseBeanFromDB.getCurrentVersion() < 1) {
                                // Download course ...
                                downloadCourse(dldCourseCode);
                            }  else if (courseBeanFromDB.getAction().equalsIgnoreCase("2")) {
                                // AIS builds get a literal English prompt, while others use string
                                // resources. The "update" type sends the answer to
                                // handleCustomDialog.
                                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                    createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");
                                else
                                    createCustomDialogwithType(this.getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");

                            } else {
                                // The course is already downloaded and not flagged for update:
                                // prepare its folder, set its name in AppConfig and open it.
                                progDialogShow(getPleaseWaitMsg());

                                File sampleDir = new File(Activity_TestScore.this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + dldCourseCode + File.separator + "course");
                                AppConfig.COURSE_NAME = courseBeanFromDB.getName();
                                sampleDir.mkdirs();

                                // Start default Screen ...
                                startScreen();
                                progDialogDismiss();
                            }

                        }
                        else
                        {
                            // No local row for the code: validate and download it from the server.
                            downloadCourse(dldCourseCode);
                        }

                    } else {
                        // Move to the next state ...

                        mStateMachine.nextState(this, UIEventTypes.REGISTRATION, true, UITypes.COURSE_CODE_ACTIVITY);

                    }

            } else {
                // Move to the next state ...

                mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.COURSE_CODE_ACTIVITY);

            }

        logDebug("Exit checkCourseCode()");
    }

    /*
        Updating name and description of the downloaded course in the saved predefined courses
        @param name course name
        @param desc course description
    */
    private void Update_Predefine_SP(String name, String desc) {
        // Rewrites name and desc in FIX_COURSES for every entry whose courseID matches
        // dldCourseCode. The stored shape is an array of objects, each with courseArr.courseData
        // holding course objects that have a courseID.
        try {
            SharedPreferences shre = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // An empty or absent FIX_COURSES leaves preferences untouched.
            String courses = shre.getString("FIX_COURSES", "");

            if (courses != null && courses.length() > 0) {
                // json array
                JSONArray joFcArr = new JSONArray(courses);

                // for loop
                for (int i = 0; i < joFcArr.length(); i++) {
                    //get FC object
                    JSONObject newFc = joFcArr.getJSONObject(i);
                    //get course arr
                    JSONArray availablecourses = newFc.getJSONObject("courseArr").getJSONArray("courseData");
                    // get avail course obj

                    for (int j = 0; j < availablecourses.length(); j++) {
                        JSONObject newAvlCources = availablecourses.getJSONObject(j);
                        String ccode = newAvlCources.getString("courseID");
                        // The comparison ignores case, so ABC12 matches abc12, and every match is
                        // updated, not only the first.
                        if (ccode.equalsIgnoreCase(dldCourseCode)) {
                            newAvlCources.put("name", name);
                            newAvlCources.put("desc", desc);
                        }
                    }

                }
                //put the updated array again
                SharedPreferences.Editor e = shre.edit();
                // The whole array is written back only after every entry has been walked. Any
                // exception above, such as a missing courseArr key, skips the write and is only
                // printed.
                e.putString("FIX_COURSES", joFcArr.toString());
                e.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void update_SharedPref(String jsonArray) {
        SharedPreferences shre = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);

        String curse_update_json = shre.getString("updates", "");

        if (curse_update_json == null || curse_update_json.equals("")) {
            shre = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
            SharedPreferences.Editor e = shre.edit();
            e.putString("updates", jsonArray);
            e.commit();
        } else {
            try {
                JSONArray joUpdateArray = new JSONArray(curse_update_json);
                JSONArray joUpdateArrayIpt = new JSONArray(jsonArray);

                boolean updateFlag = false;

                for (int i = 0; i < joUpdateArray.length(); i++) {
                    JSONObject joCourse = (JSONObject) joUpdateArray.get(i);
                    updateFlag = false;
                    for (int j = 0; j < joUpdateArrayIpt.length(); j++) {

                        JSONObject joCourseIpt = (JSONObject) joUpdateArrayIpt.get(j);
                        if (joCourseIpt.get("edgeId").equals(joCourse.get("edgeId"))) {
                            updateFlag = true;
                            JSONArray course_chapters = joCourse.getJSONArray("chapters");

                            for (int k = 0; k < course_chapters.length(); k++) {
                                ArrayList<String> chapId = new ArrayList<>();
                                JSONObject chaps = (JSONObject) course_chapters.get(k);
                                boolean chapUpdate = false;
                                JSONArray course_noden_chapters = joCourseIpt.getJSONArray("chapters");
                                for (int l = 0; l < course_noden_chapters.length(); l++) {
                                    JSONObject chaps_new = (JSONObject) course_noden_chapters.get(l);
                                    if (chaps.get("edgeId").equals(chaps_new.get("edgeId"))) {
                                        chapUpdate = true;
                                    }
                                }
                                if (!chapUpdate) course_noden_chapters.put(chaps);
                            }
                        }

                    }
                    if (!updateFlag) {
                        joCourse.put("action", "0");
                        joUpdateArrayIpt.put(joCourse);
                    }

                }

                shre = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
                SharedPreferences.Editor e = shre.edit();
                e.putString("updates", joUpdateArrayIpt.toString());
                e.commit();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Asks the server, through AppEngine.validateCourseDownload with decree courseCheck, whether
     * the course may be downloaded under the static licence key. The reply is handled in the
     * CAN_DOWNLOAD_COURSE_RESP case, whose failure branches or the later DELETE_COURSE step
     * dismiss the dialog shown here.
     */
    @Override
    public void downloadCourse(String courseCode) {
        // Show Progress Dialog ...
        progDialogShow(getPleaseWaitMsg());
        // Create Request object for download course ...
        CourseParam courseParam = new CourseParam();
        courseParam.setCourse_code(courseCode);
        courseParam.setAppVersion(ReleaseConstant.APP_VERSION);
        // The static licence key is sent, not the LicenseKey saved from the package reply.
        courseParam.setLicence_key(ReleaseConstant.Static_Licence_Key);
        AudroValidateCourseDldReq audroValidateCourseDLD = new AudroValidateCourseDldReq();
        audroValidateCourseDLD.setParam(courseParam);
        audroValidateCourseDLD.setDecree("courseCheck");

        // Get Shared pref from base activity ...
        audroValidateCourseDLD.setToken(shre.getString("token",""));
        mAppEngine.validateCourseDownload(audroValidateCourseDLD);
    }

    /**
     * Picks the course to open for the current level and hands its code to checkCourseCode.
     * AppUtility.GetCourseByLevel returns course codes for a level given as text, and the first
     * code is used. When mLevel has none, a fallback level is tried: "5" for the PTEA app type,
     * otherwise "1".
     */
    private void StartNextScree() {
        AppUtility mAppUtility; // Create object of AppUtility....
        SharedPreferences.Editor editor;

        mAppUtility = new AppUtility(mContext, LLogger.getInstance());

        ArrayList<String> json_score=mAppUtility.GetCourseByLevel(""+mLevel);
        shre= getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
        editor = shre.edit();
        // selectedLevel is saved so that a later onCreate shows this level instead of the cached
        // score level.
        editor.putString("selectedLevel",""+ (mLevel));
        editor.apply();
        // A non-empty list opens its first course at once.
        if(json_score.size()>0){
             checkCourseCode(json_score.get(0));
        }
        else{
            String level="1";
            if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA))
                level = "5";
            else if (ReleaseConstant.isMeproTheme)
                level = "1";
            else
                level = "1";


            // Only the stored selectedLevel changes to the fallback; mLevel keeps its old value.
            json_score = mAppUtility.GetCourseByLevel(""+ level);
            shre= getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
            editor = shre.edit();
            editor.putString("selectedLevel",""+ (level));
            editor.apply();

            checkCourseCode(json_score.get(0));
        }
    }
    /**
     * Alerts in this class only need closing; nothing else happens when they are dismissed.
     */
    @Override
    protected void handleCustomAlert(AlertDialog customDialog) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
    /**
     * Handles the answer to the update question from checkCourseCode. "no" starts sync and opens
     * the content already stored; "yes" downloads dldCourseCode again once a network module exists
     * and reports a connection. Other check types only close the dialog.
     */
    @Override
    public void handleCustomDialog(AlertDialog customDialog,String checktype, String choice) {
        super.handleCustomDialog(customDialog);
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (checktype.equalsIgnoreCase("update") && choice.equalsIgnoreCase("no")) {

            mAppEngine.addEvFrSyncStart();
            startScreen();


        } else if (checktype.equalsIgnoreCase("update") && choice.equalsIgnoreCase("yes")) {
            Network mNetwork = null;
            // The network helper comes from AppModuleMgr; a null object is logged and treated like
            // having no network.
            Object obj = AppModuleMgr.getInstance().getModuleObj(2, null);
            if (obj != null) {
                mNetwork = (Network) obj;
            } else {
                logError("init() : Network not initialized.");
            }
            // Check network ...
            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                // Show network error alert...
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            }
            // Check network is available or not ...
            if (!mNetwork.isNetworkAvailable()) {
                // Show network error alert...
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));

                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            // updateCourse rebuilds AppConfig and calls downloadCourse, so the
            // CAN_DOWNLOAD_COURSE_RESP chain runs again.
            updateCourse(dldCourseCode);

        }

    }
    /**
     * Reloads the language config for dldCourseCode and downloads courseCode. langType must be
     * present, because Enum.valueOf throws NullPointerException on a null name; this class reaches
     * here only after checkCourseCode has found langType set.
     */
    public void updateCourse(String courseCode) {
        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String languageName = preferences.getString("langType", null);

        new AppConfig(mContext, AppConfig.LanguageType.valueOf(languageName), ReleaseConstant.APP_TYPE, dldCourseCode);
        downloadCourse(courseCode);

    }
    /**
     * Prepares the resume position for the course in AppConfig.COURSE_EDGEID, then leaves for the
     * intro or dashboard screen. Keys carry the stored ProductId as a suffix: ProductId 7 gives
     * last_topic_id_7, and no stored id gives last_topic_id_-1. With no saved topic, it stores the
     * course's first topic and first chapter and sets isStart; otherwise isStart is false.
     */
    @Override
    public void startScreen() {
        SharedPreferences shre = getSharedPreferences("MyPreferences",MODE_PRIVATE);

        SharedPreferences.Editor e = shre.edit();
        // LastPosition is reset to 0 on every call; it is written by the final apply below.
        e.putInt("LastPosition",0);

        // 0, the default, means no topic has been saved for this product yet.
        int lastTopicId = shre.getInt("last_topic_id_" + shre.getInt("ProductId", -1), 0);

        if(lastTopicId ==0){
            e.putBoolean("isStart",true);
            // Topics of the current course are matched by catEdgeID.
            final String whereCaluse="catEdgeID = "+quoteValue(AppConfig.COURSE_EDGEID);
            ArrayList<BaseBean> topics = mAppEngine.queryTable(DeviceTableType.CatLogContentTable,null,whereCaluse,null,null,null,null);
            if(topics != null && topics.size() > 0){
                CatLogContentBean catLogContentBean = (CatLogContentBean) topics.get(0);
                e.putString("last_topic_name_" + shre.getInt("ProductId", -1), catLogContentBean.getName());
                // The topic edge id must be numeric text, since it is stored as an int; parseInt
                // throws otherwise.
                e.putInt("last_topic_id_" + shre.getInt("ProductId", -1), Integer.parseInt(catLogContentBean.getCatContEdgeID()));
                // apply updates the in-memory preferences at once, so the reads below already see
                // this topic. Puts made afterwards on the same editor wait for the apply further
                // down.
                e.apply();
                ArrayList dashBoardScnArrays= new AppUtility(mContext,LLogger.getInstance()).getChapterListbyTopic(null,catLogContentBean.getCatContEdgeID());

                if(dashBoardScnArrays.size()>0)
                    e.putString("last_chap_id_" + shre.getInt("ProductId", -1), ""+((DashBoardScnArray) dashBoardScnArrays.get(0)).getUid());
            }
        }
        else {
            e.putBoolean("isStart",false);
        }

        // When no chapter is stored for the product, the first chapter of the saved topic is
        // looked up and stored under the key last_chap_id, without the suffix.
        if(shre.getString("last_chap_id_" + shre.getInt("ProductId", -1), "0").equalsIgnoreCase("0")) {
            ArrayList dashBoardScnArrays1= new AppUtility(mContext,LLogger.getInstance()).getChapterListbyTopic(null,""+shre.getInt("last_topic_id_" + shre.getInt("ProductId", -1), 0));
            if(dashBoardScnArrays1.size()>0)
                e.putString("last_chap_id", ""+((DashBoardScnArray) dashBoardScnArrays1.get(0)).getUid());
        }
        e.apply();

        // showIntro counts as true until something stores false, so the intro is shown first.
        // finish removes this screen from the back stack either way.
        if (shre.getBoolean("showIntro", true)){
        Intent intent = new Intent(Activity_TestScore.this, Activity_Mepro_Intro.class);
        startActivity(intent);
        finish();}
        else{
            Intent intent = new Intent(Activity_TestScore.this, Activity_MePro_Dashboard.class);
            startActivity(intent);
            finish();
        }
    }

}
