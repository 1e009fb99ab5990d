package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adapter.GetBookMarkReq;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetGoal;
import com.selrivia.practiceapp.adurobeans.GetGoalRequest;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.SaveLogReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import java.util.ArrayList;
import android.content.SharedPreferences;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.adurobeans.SynchCoinReq;
import com.selrivia.practiceapp.adurobeans.SynchComponentCompReq;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.xmlhandler.ParserXmlHandler;
import java.io.File;
import java.io.FileInputStream;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import android.util.Log;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.utility.JSONHandler;
import java.io.IOException;
import java.util.Date;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import org.json.JSONArray;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import android.os.Looper;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.network.Connectivity;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderClick;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

/**
 * Process-wide entry point that turns UI requests into numbered messages on mAppEngHandler. Only
 * Message.what selects the handling; every public request method drops the request with an error
 * log when that handler is not set yet, and nothing is queued for later.
 */
public class AppEngine {

    /* Shared AppEngine instance */
	/**
	 * Static singletons are shared by every LoopThread. mAppEngine must be set before any save
	 * method runs.
	 */
	/**
	 * deleteCourse calls through mAppEngine and mDatabase, so both must be set before it runs, or
	 * it fails with a NullPointerException.
	 */
    /**
     * Holds the single instance. The static module fields below are shared through the class, not
     * through this instance.
     */
    public static AppEngine mAppEngine = null;

    private SyncManger mSyncManger = null;

    private AppModuleMgr mAppModuleMgr = null;

    public StateMachine mStateMachine = null;

    public static Handler mUIHandler = null;

	/**
	 * Static, so one database is shared by every AppEngine instance. The row and query helpers
	 * below act only when both this and initFlag are set.
	 */
    // ******* Variables ********
    public static Database mDatabase = null;

    /* Network instance */
    /**
     * Static and shared by every request. Each request method checks it for null first and reports
     * -10001 rather than sending.
     */
    /**
     * Shared by every request method. Each method checks it for null and reports -10001 before
     * sending, except saveLogReq, which returns silently.
     */
    public static Network mNetwork = null;

    public boolean initFlag = false;

    /**
     * Receives successful results for course validation (what 42) and chapter download (what 48),
     * with the parsed response as the message object.
     */
    private Handler mAppEngHandler = null;

    /**
     * Set by a login request in case 0 and read when the matching response is handled in case 1.
     */
    /**
     * Empty until a registration request is handled. It then holds either the e-mail address or
     * the mobile number, depending on the theme and app type.
     */
    private String loginId = "";

    private String password = "";

    private String TAG = "APPENGINE";

    private LLogger mElogger = null;

    /**
     * Static, so every caller shares the last token from a login response; case 1 also stores it
     * in preferences under "token".
     */
    /**
     * Starts empty. It is replaced on a successful tokenUpdate and mirrored under "token" in the
     * "MyPreferences" file.
     */
    /**
     * Starts empty. Requests built before the token is assigned carry the empty value.
     */
    public static String token = "";

    /**
     * registerTokenonServer and a SUCCESS reply in PushAnswerRequest read SharedPreferences
     * through this, so it has to be set before either runs.
     */
    private Context mContext = null;

    private AduroLoginReq loginReq = null;
    private AduroCourseDldNotiFyReq courseDldReq= null;
    private AudroValidateCourseDldReq courseValidateReq= null;
    private AudroAddPAckageCodeReq addPackageCodeReq= null;
    private AudroChapterDldReq chapterContentDldReq = null;

    /**
     * Shared by LogoutReq and getPackageCodeReq. Each resets it to an empty bean on entry, and
     * only a SUCCESS reply replaces it. A read while either request is pending sees the empty
     * bean.
     */
    private AudroAddPackageResp mValidateCourseResp = null;

    /**
     * Written by both the token-update and course-download callbacks, so it holds whichever
     * response was parsed last.
     */
    AduroLoginResp mLoginResp = null;
    /**
     * Written by forgotPassword on a usable reply and cleared by forgotPassword and
     * getBookmarkReq. The other requests leave it untouched.
     */
    AudroResp mAResp = null;

    /**
     * Lazy creation without synchronization, so the first call should come from one thread before
     * any others.
     */
    public static AppEngine getInstance()
    {
        if(mAppEngine == null)
            mAppEngine = new AppEngine();
        return mAppEngine;
    }

    private AppEngine()
    {

    }

    /**
     * Silently does nothing until init() has fetched the logger, so failures before that point go
     * to System.out only.
     */
    public void logError(String msg)
    {
        if(mElogger != null)
        {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME+"_"+AppConfig.COURSE_CODE + " : " +msg);
        }
    }

    /**
     * Returns true only after every module has been fetched and both handlers are set up. On any
     * failure initFlag stays false, so init can be retried, but module fields already assigned
     * keep their values.
     */
    public boolean init(Context context)
    {
        System.out.println("BEC Inside AppEngine init");
        // mElogger is never null here, because initFlag is only set after the logger was obtained
        // on an earlier call.
        if(initFlag)
        {
            mElogger.info("Inside init() :  AppEngine is already initialized ");
            return initFlag;
        }
        // The logger must come first, because every later failure path reports through logError.
        mElogger = LLogger.getInstance();
        if(mElogger == null)
        {
            System.out.println("Inside init() : AppEngine : Memory allocation is failed to ELogger.");
            return initFlag;
        }
        mElogger.setTag(TAG);
        if(context != null)
        {
            mContext = context;
        }else
        {
            logError("Inside init() : AppEngine : Context is null.");
            return initFlag;
        }
        // Keep the field null on failure so no half-initialized module manager is used.
        mAppModuleMgr = AppModuleMgr.getInstance();
        if(!mAppModuleMgr.init(context))
        {
            logError("Inside init() : Module manager not initialized.");
            mAppModuleMgr = null;
            return initFlag;
        }

        // Module ids: 0 state machine, 1 database, 2 network, 3 sync manager
        Object tmpObj = mAppModuleMgr.getModuleObj(0, null);
        if(tmpObj != null)
        {
            mStateMachine = (StateMachine)tmpObj;
        } else
        {
            logError("Inside init() : StateMachine  not initialized.");
            return initFlag;
        }
        tmpObj = mAppModuleMgr.getModuleObj(1,null);
        if(tmpObj != null)
        {
            mDatabase = (Database)tmpObj;
        }else
        {
            logError("init() : Database not initialized.");
            return initFlag;
        }
        tmpObj = mAppModuleMgr.getModuleObj(2,null);
        if(tmpObj != null)
        {
            mNetwork = (Network)tmpObj;
        }else
        {
            logError("init() : Network not initialized.");
            return initFlag;
        }
        // Only the sync manager is fetched with the context; ids 0 to 2 get null.
        tmpObj = mAppModuleMgr.getModuleObj(3,context);
        if(tmpObj != null)
        {
        mSyncManger = (SyncManger)tmpObj;
        }else
        {
            logError("init() : SyncManger not initialized.");
            return initFlag;
        }
        // The UI handler is created on the thread that calls init, so that thread needs a Looper,
        // normally the main thread.
        createHandler();
        startLooper();
        initFlag = true;
        return true;
    }

    /**
     * Each counter becomes row count minus one, which is the index of the last existing row. For
     * example, 5 rows give 4, and an empty or null list gives -1. The counter is derived from the
     * count, not from the largest stored key.
     */
    public void setTablePrimaryKey()
    {
        logDebug("Inside setTablePrimaryKey()");
        ArrayList<BaseBean> bnList = getInfoList(ListTypes.CONVERSATION_LIST, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.CONVERSATION_ID = bnList.size()-1;
        }
        else
        {
            Database.CONVERSATION_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() CONVERSATION_ID : "+Database.CONVERSATION_ID);

        bnList = getInfoList(ListTypes.QUESTION_LIST, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.QUE_TXT_ID = bnList.size()-1;
        }
        else
        {
            Database.QUE_TXT_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() QUE_TXT_ID : " + Database.QUE_TXT_ID);

        bnList = getInfoList(ListTypes.ANSWER_LIST, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.ANS_TXT_ID = bnList.size()-1;
        }
        else
        {
            Database.ANS_TXT_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() ANS_TXT_ID : "+Database.ANS_TXT_ID);

        bnList = getInfoList(ListTypes.TXT_SEG_LIST, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.TXT_SEG_ID = bnList.size()-1;
        }
        else
        {
            Database.TXT_SEG_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() TXT_SEG_ID : "+Database.TXT_SEG_ID);

        bnList = getInfoList(ListTypes.VOCABULARY_LIST, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.VOCABULARY_ID = bnList.size()-1;
        }
        else
        {
            Database.VOCABULARY_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() VOCABULARY_ID : "+Database.VOCABULARY_ID);
        logDebug("Exit setTablePrimaryKey()");
    }

    /**
     * Relies on the static mDatabase. It throws NullPointerException if init has not fetched
     * module 1.
     */
    public String getConvID()
    {
        return mDatabase.createConvID();
    }

    public String getQuesTxtID()
    {
        return mDatabase.createQuestionID();
    }

    public String getAnsTxtID()
    {
        return mDatabase.createAnswerID();
    }

    public String getTxtSegID()
    {
        return mDatabase.createTextSegID();
    }
    /**
     * Handler() binds to the Looper of the calling thread. Messages sent to it are forwarded to
     * the activity the state machine currently marks as active.
     */
    private void createHandler()
    {
        mUIHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // With no current activity the message is dropped and not kept for the next one.
                if(StateMachine.mCurActivity != null)
                {
                    StateMachine.mCurActivity.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Each call starts a new LoopThread.
     */
    private void startLooper()
    {
        logDebug("Inside startLooper()");
        LoopThread looper = new LoopThread();
        looper.start();
        logDebug("Exit startLooper()");
    }

    /**
     * what 0. The label passed to obtainMessage is replaced by req on the next line, so handlers
     * only see the request bean.
     */
    public void loginReq(AduroLoginReq req)
    {
        logDebug("Inside loginReq()");
        if(mAppEngHandler == null)
        {
            logError("Inside loginReq() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.LOGIN_REQ,"Login Request");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit loginReq()");
    }

    /**
     * what 18 carries no bean, so msg.obj keeps the "Sync Comp" label.
     */
    public void addEvFrSyncComp()
    {
        logDebug("Inside addEvFrSyncComp()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrSyncComp() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.SYNC_COMP,"Sync Comp");
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrSyncComp()");
    }

    public void addEvFrForgotPass(ForgotPassReq req)
    {
        logDebug("Inside addEvFrForgotPass()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrForgotPass() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.FORGOT_PASS,"Forgot Password");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrForgotPass()");
    }

    public void addEvFrRegistration(RegistrationReq req)
    {
        logDebug("Inside addEvFrRegistration()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.REGISTRATION,"Registration");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrRegistration()");
    }

    /**
     * Handling is selected by what 65 alone. The log text and the "Registration" label are shared
     * with other methods and never reach the handler, because msg.obj is replaced by req.
     */
    public void addGoal(GoalRequest req)
    {
        logDebug("Inside addEvFrRegistration()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GOAL_REQ,"Registration");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrRegistration()");
    }

    /**
     * what 72.
     */
    public void getBookMark(GetBookMarkReq req)
    {
        logDebug("Inside getBookMark()");
        if(mAppEngHandler == null)
        {
            logError("Inside getBookMark() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_BOOKMARK,"getBookMark");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit getBookMark()");
    }

    /**
     * what 66, with a GetGoalRequest in obj.
     */
    public void getGoal(GetGoalRequest req)
    {
        logDebug("Inside addEvFrRegistration()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GETGOAL_REQ,"Registration");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrRegistration()");
    }

    /**
     * what 69, with a GetGoal in obj.
     */
    public void getSetGoal(GetGoal req)
    {
        logDebug("Inside addEvFrRegistration()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_SET_GOAL,"Registration");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrRegistration()");
    }

    /**
     * what 67, with a WebinarRequest in obj.
     */
    public void addEvrEventList(WebinarRequest req)
    {
        logDebug("Inside addEvFrRegistration()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_WEBINAR_EVENTLIST,"Registration");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrRegistration()");
    }

    /**
     * what 68, with a WebinarCancelBooking in obj.
     */
    public void webinarCancelBooking(WebinarCancelBooking req)
    {
        logDebug("Inside addEvFrRegistration()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.WEBINAR_CANCEK_BOOKING,"Registration");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrRegistration()");
    }

    /**
     * what 59.
     */
    public void addEvFrGenrateOTP(GenrateOTPReq genrateOTPReq)
    {
        logDebug("Inside addEvFrGenrateOTP()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrGenrateOTP() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GENRATE_OTP_REQ,"Genrate OTP");
        msg.obj = genrateOTPReq;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrGenrateOTP()");
    }

    /**
     * what 63. The OTP log text does not matter; only the code separates it from OTP generation.
     */
    public void addEvFrSaveProfile(SaveProfileReq req)
    {
        logDebug("Inside addEvFrGenrateOTP()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrGenrateOTP() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.SAVE_PROILE_REQ,"Genrate OTP");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrGenrateOTP()");
    }

    /**
     * what 60.
     */
    public void addEvFrVerifyOTP(VerifyOTPReq verifyOTPReq)
    {
        logDebug("Inside addEvFrVerifyOTP()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrVerifyOTP() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.VERIFY_OTP_REQ,"Genrate OTP");
        msg.obj = verifyOTPReq;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrVerifyOTP()");
    }

    /**
     * what 83.
     */
    public void addLogOnServer(SaveLogReq saveLogReq)
    {
        logDebug("Inside addLogOnServer()");
        if(mAppEngHandler == null)
        {
            logError("Inside addLogOnServer() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.SAVE_LOG,"Save Log");
        msg.obj = saveLogReq;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addLogOnServer()");
    }

    /**
     * what 62.
     */
    public void addEvFrGetProfile(GetProfileReq req)
    {
        logDebug("Inside addEvFrGetProfile()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrGetProfile() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_PROFILE_REQ,"Get Profile Detail");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrGetProfile()");
    }

    /**
     * Same request type as addEvFrGetProfile. Only what 64 and 62 tell the two apart.
     */
    public void addEvFrGetLTIScore(GetProfileReq req)
    {
        logDebug("Inside addEvFrGetLTIScore()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrGetLTIScore() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_LTI_SCORE_REQ,"Get LTI Score");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrGetProfile()");
    }

    /**
     * what 61.
     */
    public void addEvFrResetPassword(ResetPasswordReq req)
    {
        logDebug("Inside addEvFrResetPassword()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrResetPassword() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.RESET_PASSWORD_REQ,"Reset Password");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrResetPassword()");
    }

    /**
     * what 17 carries no bean, so msg.obj keeps the "Sync Start" label.
     */
    public void addEvFrSyncStart()
    {
        logDebug("Inside addEvFrSyncStart()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrSyncStart() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.SYNC_START,"Sync Start");
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrSyncStart()");
    }

    /**
     * what 39. The course code travels in obj and the mode in arg1.
     */
    public void addEventFrCouseDelete(String courseCode,int mode)
    {
        logDebug("Inside addEventFrCouseDelete()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEventFrCouseDelete() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.DELETE_COURSE,"Delete course code.");
        msg.obj = courseCode;
        msg.arg1 = mode;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEventFrCouseDelete()");
    }

    /**
     * what 3, with the same request type as loginReq (what 0). The code alone decides between a
     * login and a token refresh.
     */
    public void refreshToken(AduroLoginReq tokenReq)
    {
        logDebug("Inside refreshToken()");
        if(mAppEngHandler == null)
        {
            logError("Inside loginReq() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.FRESH_TOKEN_REQ,"LFresh Token Request");
        msg.obj = tokenReq;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit refreshToken()");
    }

    /**
     * what 40.
     */
    public void completeDownloadNotify(AduroCourseDldNotiFyReq req)
    {
        logDebug("Inside completeDownloadNotify()");
        if(mAppEngHandler == null)
        {
            logError("Inside completeDownloadNotify() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.COURSE_DOWNLOAD_NOTIFY,"Successfully Download Request");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit completeDownloadNotify()");
    }

    /**
     * what 22.
     */
    public void addEvFrPkgState(AudroPkgReq req)
    {
        logDebug("Inside addEvFrBuyPkg()");
        if(mAppEngHandler == null)
        {
            logError("Inside addEvFrBuyPkg() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.PKG_STAT,"Pkg Stat");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit addEvFrBuyPkg()");
    }

    /**
     * what 8. The index goes in obj, downloadType in arg1 and requiredNextFilePath in arg2, so the
     * receiver reads them from those slots.
     */
    public void downloadFileReq(String index,int downloadType,int requiredNextFilePath)
    {
        logDebug("Inside downloadFileReq()");
        if(mAppEngHandler == null)
        {
            logError("Inside downloadFileReq() : mAppEngHandler obj is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.FILE_DOWNLOAD_REQ,"File Download Req");
        msg.obj = index;
        msg.arg1 = downloadType;
        msg.arg2 = requiredNextFilePath;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit downloadFileReq()");
    }

    /**
     * what 41.
     */
    public void validateCourseDownload(AudroValidateCourseDldReq req)
    {
        logDebug("Inside validateCourseDownload()");
        if(mAppEngHandler == null)
        {
            logError("Inside validateCourseDownload() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.CAN_DOWNLOAD_COURSE,"Check for Course availability");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit validateCourseDownload()");
    }

    /**
     * Same request type as validateCourseDownload and getReportURL. what 81 is what selects the
     * product-list handling.
     */
    public void getProductList(AudroValidateCourseDldReq req)
    {
        logDebug("Inside getProductList()");
        if(mAppEngHandler == null)
        {
            logError("Inside getProductList() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_PRODUCT_LIST,"Get Product list for the user");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit getProductList()");
    }

    /**
     * what 75, with a GoalRequest in obj. The PushAnswerReq texts appear in logs only.
     */
    public void SetTnCAccept(GoalRequest req)
    {
        logDebug("Inside PushAnswerReq()");
        if(mAppEngHandler == null)
        {
            logError("Inside PushAnswerReq() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.SET_ACCPETED,"PushAnswerReq");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit PushAnswerReq()");
    }

    /**
     * what 57.
     */
    public void getReportURL(AudroValidateCourseDldReq req)
    {
        logDebug("Inside getReportURL()");
        if(mAppEngHandler == null)
        {
            logError("Inside getReportURL() : mAppEngHandler is null.");
            return;
        }
        Message msg = mAppEngHandler.obtainMessage(EventType.GET_REPORT_URL,"get Report URL");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit validateCourseDownload()");
    }

/**
 * Front end for background work: each request method wraps its argument in a Message with a fixed
 * numeric code and queues it on mAppEngHandler. The request is handled later on that handler's
 * thread, so the bean passed in travels by reference and should not be changed after the call.
 */
	public  void getCourseStatus() {
		logDebug("Inside addEvFrSyncStart()");
		// Every request method returns without queuing anything when the handler is missing, so a
		// call made before the handler exists is dropped, not deferred.
		if (mAppEngHandler == null) {
			logError("Inside addEvFrSyncStart() : mAppEngHandler is null.");
			return;
		}
		// This is the only request that keeps its label string as the message obj, because no bean
		// is attached.
		Message currMsg = mAppEngHandler.obtainMessage(EventType.GET_COURSE_STATUS, "Sync Start");
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addEvFrSyncStart()");
	}

	public  void addPackageCode(AudroAddPAckageCodeReq packageCodefrmServerBean) {
		logDebug("Inside addPackageCode()");
		if (mAppEngHandler == null) {
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.ADD_PACKAGE_CODE, "Add Package Code");
		// This replaces the label string given to obtainMessage, so the handler receives the bean
		// in obj, not the text.
		currMsg.obj = packageCodefrmServerBean;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addPackageCode()");
	}

	public  void logout(AudroAddPAckageCodeReq packageCodefrmServerBean) {
		logDebug("Inside logout()");
		if (mAppEngHandler == null) {
			logError("Inside logout() : mAppEngHandler is null.");
			return;
		}
		// Logout is sent as code 84 and carries the same package-code request type as
		// addPackageCode.
		Message currMsg = mAppEngHandler.obtainMessage(EventType.LOGOUT, "Logout");
		currMsg.obj = packageCodefrmServerBean;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit logout()");
	}

	public void getWordofDay(AudroGetWordReqBean audroGetWordReqBean){
		logDebug("Inside addPackageCode()");
		if (mAppEngHandler == null) {
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.GET_WORD_REQ, "Get Word Req");
		currMsg.obj = audroGetWordReqBean;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addPackageCode()");
	}

	public  void PushAnswerAttemptedReq(PushAnswerAttemptReq pushAnswerReq) {
		logDebug("Inside PushAnswerAttemptedReq()");
		if (mAppEngHandler == null) {
			logError("Inside PushAnswerAttemptedReq() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.PUSH_ANSWER_ATTEMPTED, "PushAnswerAttemptedReq");
		currMsg.obj = pushAnswerReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit PushAnswerAttemptedReq()");
	}

	public  void PushAnswerReq(PushAnsReq pushAnswerReq) {
		logDebug("Inside PushAnswerReq()");
		if (mAppEngHandler == null) {
			logError("Inside PushAnswerReq() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.PUSH_ANSWER, "PushAnswerReq");
		currMsg.obj = pushAnswerReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit PushAnswerReq()");
	}

	public void getPackageCodeinfo(AudroAddPAckageCodeReq packageCodefrmServerBean){
		logDebug("Inside addPackageCode()");
		if (mAppEngHandler == null) {
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.GET_PACKAGE_CODE_INFO, "get Package Code");
		currMsg.obj = packageCodefrmServerBean;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addPackageCode()");
	}

	public void getUserCoin(getUserCoinReq getUserCoinReq){
		logDebug("Inside getUserCoin()");
		if (mAppEngHandler == null) {
			logError("Inside getUserCoin() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.GET_USERCOIN, "get USer Coin");
		currMsg.obj = getUserCoinReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addPackageCode()");
	}

	public void synchCoin(SynchCoinReq synchCoinReq){
		logDebug("Inside synchCoin()");
		if (mAppEngHandler == null) {
			logError("Inside synchCoin() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.SYNCH_COOIN, "Synch USer Coin");
		currMsg.obj = synchCoinReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit synchCoin()");
	}

public void synchComponentStatus(SynchComponentCompReq SynchComponentCompReq){
		logDebug("Inside synchComponentStatus()");
		if (mAppEngHandler == null) {
			logError("Inside synchComponentStatus() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.SYNCH_COMP_STATUS, "Synch Component Status");
		currMsg.obj = SynchComponentCompReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit synchComponentStatus()");
	}

	public  void checkCourseUpdate(AudroCheckVersionReq audroCheckVersionReq) {
		logDebug("Inside validateCourseDownload()");
		if (mAppEngHandler == null) {
			logError("Inside validateCourseDownload() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.CHECK_VERSION_REQ, "Check for Course update");
		currMsg.obj = audroCheckVersionReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit validateCourseDownload()");
	}

	public  void chapterContentDld(AudroChapterDldReq audroChapterDldReq) {
		logDebug("Inside validateCourseDownload()");
		if (mAppEngHandler == null) {
			logError("Inside validateCourseDownload() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.DOWNLOAD_CHAPTER_CONTENT_REQ, "Download chapter content");
		currMsg.obj = audroChapterDldReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit validateCourseDownload()");
	}

	/**
	 * Rejects only a null moduleID. Unlike the other request methods, it does not check
	 * mAppEngHandler before using it.
	 */
	public  void addEvFrPracParse(String moduleID) {
		if (moduleID == null) {
			logError("Inside addEvFrPracParse() : moduleID is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.PRAC_PARSE_REQ, "Parsing data");
		currMsg.obj = moduleID;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addEvFrPracParse()");
	}

	public  void synchTrackingReq(TrackReq audroTrackReq) {
		logDebug("Inside synchTrackingReq()");
		if (mAppEngHandler == null) {
			logError("Inside synchTrackingReq() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(EventType.SYNCH_TRECK_RECORD, "Synch Track record");
		currMsg.obj = audroTrackReq;
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit synchTrackingReq()");
	}

	public void saveCoursePrefData(CoursePrefBean curCPrefBean){
		// A bean with no cEdgeId, or an empty one, is logged and never saved.
		if(curCPrefBean == null || curCPrefBean.getcEdgeId() == null || curCPrefBean.getcEdgeId().length() <= 0) {
			logError("Inside saveCoursePrefData() : curCPrefBean is null.");
		} else {
			String cEdgeId = curCPrefBean.getcEdgeId();
			// get obj from preference
			boolean isCrsFound = false;
			AppUtility appUtility = new AppUtility( mContext, mElogger);
			CourseListPref courseListPref = appUtility.getCourseListPrefObj();
			if(courseListPref != null && courseListPref.getmCPList() != null && courseListPref.getmCPList().size() > 0) {
				SharedPreferences shPreferences = mContext.getSharedPreferences("MyPreferences", 0);
				ArrayList<CoursePrefBean> cPList = courseListPref.getmCPList();
				int size = cPList.size();
				for (int i = 0; i < size; i++) {
					CoursePrefBean cPBean  = cPList.get(i);
					// A stored course matches only when both the cEdgeId and the package code
					// equal the stored LicenseKey, ignoring case. The same course under a
					// different license key is appended as a separate entry.
					if(cPBean.getcEdgeId() != null && cPBean.getcEdgeId().equalsIgnoreCase(cEdgeId) && 
							cPBean.getPackage_code() != null 
							&& cPBean.getPackage_code().equalsIgnoreCase(shPreferences.getString("LicenseKey", ""))) {
						isCrsFound = true;
						// On a match the incoming bean is not stored. It only takes over the saved
						// scnEdgeId, so the caller's bean is changed in place.
						curCPrefBean.setScnEdgeId(cPBean.getScnEdgeId());
						break;
					}
				}
				if(!isCrsFound) {
					cPList.add(curCPrefBean);
					courseListPref.setmCPList(cPList);
				}
			} else {
				// Create new obj and save
				ArrayList<CoursePrefBean> cPList = new ArrayList<CoursePrefBean>();
				// With no saved list, or an empty one, a new list holding just this bean replaces
				// it.
				cPList.add(curCPrefBean);
				courseListPref = new CourseListPref();
				courseListPref.setmCPList(cPList);
			}
			// The list is written back even when nothing was added.
			appUtility.saveCoursePref(courseListPref);
			
		}
	}

	/**
	 * Returns false for a null argument, a missing file or any exception thrown while parsing. An
	 * unknown xmlType only logs and still returns true.
	 */
	@SuppressWarnings("static-access")
	public boolean parsingXML(String filePath, String fileName, int xmlType) {
		logDebug("Inside parsingXML() ");
		if (filePath == null) {
			logError("Inside parsingXML() : filePath is null.");
			return false;
		}
		if (fileName == null) {
			logError("Inside parsingXML() : fileName is null.");
			return false;
		}
		try {
			// get a factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// do not resolve external entities
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			switch (xmlType) {
			case CatLogType.SCENARIO:
				// The shared result list is reset before the file is checked. A missing file
				// therefore leaves an empty list, not the previous contents.
				AppConstant.mScenarioList = new ArrayList<>();
				xr.setContentHandler(new ParserXmlHandler(xmlType));
				// The path is joined by plain concatenation, so filePath must end with a
				// separator. For example, "/data/c/" + "s.xml" works, but "/data/c" + "s.xml"
				// gives "/data/cs.xml".
				File scenXmlFile = new File(filePath + fileName);
				if(!scenXmlFile.exists()) {
					logError("Inside parsingXML : SCENARIO_XML : "+ filePath + fileName +" not found.");
					return false;
				} else {
					logDebug("Inside parsingXML() : SCENARIO_XML : file.getPath() : "+scenXmlFile.getPath());
					FileInputStream in = new FileInputStream(scenXmlFile.getPath());
					xr.parse(new InputSource(in));
				}
				break;

			case CatLogType.CONCEPT_XML:
			case CatLogType.PRACTICE:
			case CatLogType.CONV:
				AppConstant.mConversationList = new ArrayList<>();
				// Types 6, 8 and 26 share one handler built with type 8, and all of them fill
				// mConversationList.
				xr.setContentHandler(new ParserXmlHandler(CatLogType.PRACTICE));
				File conceptXmlFile = new File(filePath + fileName);
				if(!conceptXmlFile.exists()) {
					logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : "+ filePath + fileName +" not found.");
					return false;
				} else {
					String inputFile = conceptXmlFile.getAbsolutePath();
					FileInputStream in = null;
					if(ReleaseConstant.APP_CONTENT_ENC) {
						// Encrypted content is decrypted to a "temp_" copy beside the source, and
						// that copy is what gets parsed. For example, /x/p.xml is read through
						// /x/temp_p.xml.
						String outPutFile = conceptXmlFile.getParent() + File.separator + "temp_"+ conceptXmlFile.getName();
						FileEncDec fle = new FileEncDec(inputFile, outPutFile);
						fle.decrypt();
						logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : inputFile : "+inputFile);
						logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile : "+outPutFile);
						in = new FileInputStream(outPutFile);
						try {
							xr.parse(new InputSource(in));
						} finally {
							File fl = new File(outPutFile);
							if (fl.exists() && !fl.delete()) {
								logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile not deleted. : "+ outPutFile);
							}
						}
					} else {
						in = new FileInputStream(inputFile);
						xr.parse(new InputSource(in));
					}
				}
				break;

			case CatLogType.VOCAB_PRACTICE_XML:
				AppConstant.mVocabularyList = new ArrayList<>();
				xr.setContentHandler(new ParserXmlHandler(CatLogType.VOCAB_PRACTICE_XML));
				File curFile = new File(filePath + fileName);
				if(!curFile.exists()) {
					logError("Inside parsingXML : VOCABULARY_XML : "+ filePath + fileName +" not found.");
					return false;
				} else {
					String inputFile = curFile.getAbsolutePath();
					FileInputStream in = null;
					if(ReleaseConstant.APP_CONTENT_ENC) {
						String outPutFile = curFile.getParent() + File.separator + "temp_"+ curFile.getName();
						FileEncDec fle = new FileEncDec(inputFile, outPutFile);
						fle.decrypt();
						logDebug("Inside parsingXML() : VOCABULARY_XML : inputFile : "+inputFile);
						logDebug("Inside parsingXML() : VOCABULARY_XML : outPutFile : "+outPutFile);
						in = new FileInputStream(outPutFile);
						xr.parse(new InputSource(in));
						// Here the decrypted copy is removed once parsing ends. A failed delete is
						// only logged and does not change the result.
						File fl = new File(outPutFile);
						if (fl.exists()) {
							if(!fl.delete()) {
								logError("Inside parsingXML() : VOCABULARY_XML : outPutFile not deleted. : "+ outPutFile);
							}
						}
					} else {
						in = new FileInputStream(inputFile);
						xr.parse(new InputSource(in));
					}
				}
				break;
			default:
				logError("Inside parsingXML() : mXmlType not found.");
				break;
			}
		} catch (Exception e) {
			logError("Inside parsingXML() : Exception : " + e);
			return false;
		}
		logDebug("Exit parsingXML()");
		return true;
	}

	/**
	 * Returns -1 when the engine or database is not ready. Otherwise it returns whatever
	 * insertRows reports.
	 */
	public int inserIntoDb(DeviceTableType dbtype, ArrayList<BaseBean> list) {
		logDebug("Inside inserIntoDb()");
		if ((initFlag) && (mDatabase != null)) {
			logDebug("Exit inserIntoDb()");
			if(dbtype.equals(DeviceTableType.CourseTable_UPdate)){
				System.out.print("Course Insert");
			}
			return mDatabase.insertRows(dbtype, list);
		}
		logError("Inside inserIntoDb(): Either Engine or DataBase is not initialized");
		return -1;
	}

	public boolean updateRow(DeviceTableType dbtype,
			ArrayList<BaseBean> beanList, String whereClause,
			String[] whereArgs) {
		logDebug("Inside updateRow()");
		if ((initFlag) && (mDatabase != null)) {
			logDebug("Exit updateRow()");
			if(dbtype.equals(DeviceTableType.CourseTable_UPdate)){
				System.out.print("Course Insert");
			}
			// A false result can mean the engine is not ready or that the update itself failed.
			// The caller cannot tell these apart.
			return mDatabase.updateRows(dbtype, beanList, whereClause,whereArgs);
		}
		logError("Inside updateRow(): Either Engine or DataBase is not initialized");
		return false;
	}

	/**
	 * Writes each package bean to the package table row that holds its own package code. A null
	 * code matches the text "null", as a quoted literal would.
	 */
	public void updatePackageRows(ArrayList<BaseBean> products) {
		for (BaseBean product : products) {
			ArrayList<BaseBean> singleProduct = new ArrayList<BaseBean>();
			singleProduct.add(product);
			String[] code = {String.valueOf(((ProductInfoBean) product).getPackage_code())};
			updateRow(DeviceTableType.PackageInfo_Table, singleProduct, "package_code = ?", code);
		}
	}

	public boolean deleteRow(DeviceTableType dbtype, String whereClause,
			String[] whereArgs) {
		logDebug("Inside deleteRow()");
		if ((initFlag) && (mDatabase != null)) {
			logDebug("Exit deleteRow()");
			return mDatabase.deleteRows(dbtype, whereClause, whereArgs);
		}
		logError("Inside deleteRow(): Either Engine or DataBase is not initialized");
		return false;
	}

	/**
	 * Codes 3 and 5 and any unlisted value reach the default case and give null. Null is also
	 * returned when the query throws.
	 */
	public ArrayList<BaseBean> getInfoList(int listType, String strQuery) {
		logDebug("Inside getInfoList()");
		ArrayList<BaseBean> list =null;
		if ((listType > ListTypes.MINLISTTYPE) || (listType < ListTypes.MAXLISTTYPE)) {
			try {
				switch (listType) {
				case ListTypes.USER_INFO_LIST:
					list=queryTable(DeviceTableType.UserInfoTable, null, strQuery, null, null,
							null,null);
					break;
				case ListTypes.HONOR_LIST:
					list =queryTable(DeviceTableType.HonorTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.COURSE_LIST:
					list=queryTable(DeviceTableType.CourseTable_UPdate, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.CATLOG_LIST:
					list=queryTable(DeviceTableType.CatLogContentTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.GAME_LIST:
					list=queryTable(DeviceTableType.GameTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.SCENARIO_LIST:
					list=queryTable(DeviceTableType.ScenarioTable_UPdate, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.EXERCISE_LIST:
					list=queryTable(DeviceTableType.ExerciseTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.ACTIVITY_LIST:
					list=queryTable(DeviceTableType.ActiviyTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.PRATCTICE_LIST:
					list=queryTable(DeviceTableType.PracticeTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.CONVERSATION_LIST:
					list=queryTable(DeviceTableType.ConversationTable, null,
							strQuery, null, null, null, null);
					break;
				case ListTypes.VOCABULARY_LIST:
					list=queryTable(DeviceTableType.VocabularyTable, null, strQuery, null,
							null, null, null);
					break;

				case ListTypes.VOCAB_WORD_LIST:
					list=queryTable(DeviceTableType.VocabWordTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.QUESTION_LIST:
					list=queryTable(DeviceTableType.QuestionTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.ANSWER_LIST:
					list=queryTable(DeviceTableType.AnswerTable, null, strQuery, null, null,
							null, null);
					break;

				case ListTypes.TXT_SEG_LIST:
					list=queryTable(DeviceTableType.TextSegmentTable, null, strQuery, null,
							null, null, null);
					break;

				case ListTypes.TRACK_LIST:
					list=queryTable(DeviceTableType.TrackingTable, null, strQuery, null, null,
							null, null);
					break;
				// Same table as code 17, but newest endTime first.
				case ListTypes.TRACK_LIST_DESC:
					list=queryTable(DeviceTableType.TrackingTable, null, strQuery, null, null,
							null, "endTime desc");
					break;
				case ListTypes.PULLIR_LIST:
					list=queryTable(DeviceTableType.PullIrTable, null, strQuery, null, null,
							null, null);
					break;
				case ListTypes.TRACKSYNC_LIST:
					list =queryTable(DeviceTableType.TrackSyncTime, null, strQuery, null,
							null, null, null);
					break;
				case ListTypes.PURCHASE_LIST:
					list=queryTable(DeviceTableType.PurchaseTable, null, strQuery, null, null,
							null, null);
					break;
				case ListTypes.SCREEN_INST_LIST:
				     list = queryTable(DeviceTableType.ScreenInstTable, null, strQuery, null, null,
							null, null);
				    break;
				case ListTypes.TEST_LIST:
					list = queryTable(DeviceTableType.TestTable, null, strQuery, null, null,
							null, null);
				    break;
				    
				 case ListTypes.SCN_SCORE_LIST:
					 list = queryTable(DeviceTableType.ScnScoreTable, null, strQuery, null, null,
							   null, null);
				    break;
				    
				 case ListTypes.SCN_SCORE_LIST_DESC:
					 // Same table as code 24, but newest writeTime first.
					 list = queryTable(DeviceTableType.ScnScoreTable, null, strQuery, null, null,
							   null, "writeTime desc");
				    break;
				    
				 // Same table as code 2, but newest writeTime first.
				 case ListTypes.COURSE_LIST_DESC:
					 list =queryTable(DeviceTableType.CourseTable_UPdate,null, strQuery, null, null,
								 null, "writeTime desc");
				    break;
				
				 case ListTypes.PACKAGE_INFO_LIST:
					 list=queryTable(DeviceTableType.PackageInfo_Table, null, strQuery, null, null,
								null, null);
				    break;
				    
				 case ListTypes.COMPONENT_COMP_LIST:
					 list=queryTable(DeviceTableType.Component_Comp_Table, null, strQuery, null, null,
								null, null);
				    break;
				    
				default:
					logError("getInfoList(): Get unknown list type");
					break;
				}
			} catch (Exception e) {
				logError("getInfoList(): Exception " + e);
			}
		}
		logDebug("Exit getInfoList()");
		return list;
	}

	/**
	 * Returns null when the engine or database is not ready, or when the query throws. The
	 * exception is discarded without logging.
	 */
	public ArrayList<BaseBean> queryTable(DeviceTableType dbtype, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		ArrayList<BaseBean> list =null;
		try {
		if ((initFlag) && (mDatabase != null)) {
			return mDatabase.queryTable(dbtype, columns, selection, selectionArgs,groupBy, having, orderBy);
		}
		mElogger.error("queryTable(): Either Engine or DataBase is not initialized");
		} catch (Exception e){
			
		}
		return list;
	}

	/* Show progress bar */
	public  void incrementProgressBar(int respCode, int total) {
    	// The UI is notified with code 35. The total is carried in fileSize next to the response
    	// code.
    	EngineResponse eResp = new EngineResponse();
		eResp.respCode = respCode;
		eResp.fileSize = total;
		BaseUI.notifyUI(EventType.PROGRESS_INCREMENT, eResp);
	}

/**
 * Runs server requests and local database writes for course content. Results go back through
 * BaseUI.notifyUI with a fixed event code: 45 for the version check, 75 for terms acceptance, 51
 * for the package code. The EngineResponse respCode is -10001 for missing input or network object,
 * -10007 for no connectivity, -10023 for an empty or unusable reply, -10024 for a JSON error,
 * -10025 for an I/O or other failure, and -10035 for a refused package code.
 */
    /**
     * Wraps the value in double quotes and doubles any quote inside it, so the value cannot close
     * the quoted text early. For example, ab"c becomes "ab""c". A null value becomes the quoted
     * text "null".
     */
    private static String quoteValue(Object value) {
        return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
    }

    /**
     * Sends a version check and reports on event 45. respCode is 100 with the parsed
     * AudroCheckVersionResp in mObject only when retCode is SUCCESS and retVal is present.
     */
    private void checkUpdate_Course(AudroCheckVersionReq checkVersionReq) {
        EngineResponse engResp;

        logDebug("Inside networkAuthenticate()");
        engResp = new EngineResponse();

        if (checkVersionReq == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
            return;
        }

        // The same mapper serialises the request and parses the reply inside the callback.
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(checkVersionReq);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);

            // engResp is shared with the callback, which overwrites respCode and resStr from the
            // network reply before any check.
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    try {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");

                            return;
                        }

                        logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);

                        AudroCheckVersionResp mLoginResp = mapper.readValue(engResp.resStr, AudroCheckVersionResp.class);

                        if (mLoginResp == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp is null");

                            return;
                        }

                        if (mLoginResp.getRetCode() == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");

                            return;
                        }

                        // retCode is compared ignoring case, so "success" also passes. Any other
                        // value, or a missing retVal, gives -10023.
                        if (!mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                || mLoginResp.getRetVal() == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
                            return;
                        }

                        // Version check is successful.
                        engResp.respCode = ServerResponseCode.SUCCESS;
                        engResp.mObject = mLoginResp;
                        BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
                        Log.d(TAG, "checkUpdate_Course " + engResp.resStr);

                    } catch (Exception e) {
                        logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                        engResp.respCode = ServerResponseCode.IO_EXCEPION;
                        BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
                    }

                }

                @Override
                public void onError(String error, int responseCode) {
                    engResp.respCode = ServerResponseCode.IO_EXCEPION;
                    BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);

                }
            });
        }catch (JsonMappingException e) {
            logError("Inside networkAuthenticate() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
        } catch (IOException e) {
            logError("Inside networkAuthenticate() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.CHECK_COURSE_UPDATE_RESP, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");
    }

    /**
     * Writes the course, catalogue and scenario lists parsed into JSONHandler. If the lookup
     * getInfoList(ListTypes.COURSE_LIST, null) finds rows, each record is updated or inserted by its edge ID.
     * Otherwise all lists are bulk inserted, with earlier tables cleared on failure.
     */
    public boolean saveCourseDatafromJSON() {
        logDebug("Inside saveCourseData() ");
        ArrayList<BaseBean> courseData = JSONHandler.mCourseList;
        ArrayList<BaseBean> catlogData = JSONHandler.mCatLogList;
        ArrayList<BaseBean> scenData = JSONHandler.mScnList;


        String courseID;

        // Course preferences are saved before either branch runs, so they are stored even when the
        // method later returns false.
        saveCoursePrefData(JSONHandler.mCPrefBean);
        ArrayList<BaseBean> mCourseBean = getInfoList(ListTypes.COURSE_LIST, null);
        if (mCourseBean != null && mCourseBean.size() > 0) {

            // Returning here leaves the JSONHandler lists and preference bean set, because they
            // are cleared only at the end.
            if (courseData == null) {
                return false;
            }

            // Per-record upsert. A failed update or insert is only logged, and the loop goes on
            // with the next record. Null entries are skipped.
            for (int i = 0, len = courseData.size(); i < len; i++) {
                CourseBean courseBean = (CourseBean) courseData.get(i);
                if (courseBean != null) {
                    // Selection used for both lookup and update. For example, an ID of C1 gives
                    // cEdgeID = "C1".
                    courseID = "cEdgeID = " + quoteValue(courseBean.getcEdgeID());
                    // lookup query
                    ArrayList<BaseBean> courseUpdateBean = getInfoList(ListTypes.COURSE_LIST, courseID);
                    if (courseUpdateBean != null && courseUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(courseBean);
                        if (!mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, list, courseID, null)) {
                            logError("Inside saveCourseData() : course data not update at at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(courseBean);
                        if (mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, list) <= 0) {
                            logError("Inside saveCourseData() : course data not inserted .");

                        }
                    }
                }
            }


            // catlogData and scenData must be non-null on this path, because their size is read
            // without a check.
            for (int i = 0, len = catlogData.size(); i < len; i++) {
                CatLogContentBean catContBean = (CatLogContentBean) catlogData.get(i);
                if (catContBean != null) {
                    courseID = "catContEdgeID = " + quoteValue(catContBean.getCatContEdgeID());
                    // lookup query
                    ArrayList<BaseBean> courseUpdateBean = getInfoList(ListTypes.CATLOG_LIST, courseID);
                    if (courseUpdateBean != null && courseUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(catContBean);
                        if (!updateRow(DeviceTableType.CatLogContentTable, list, courseID, null)) {
                            logError("Inside saveCourseData() : CatLogContentTable data not update at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(catContBean);
                        if (inserIntoDb(DeviceTableType.CatLogContentTable, list) <= 0) {
                            logError("Inside saveCourseData() : CatLogContentTable data not inserted at conent update.");
                        }
                    }
                }
            }

            // scenario table
            for (int i = 0, len = scenData.size(); i < len; i++) {
                ScenarioBean scnBean = (ScenarioBean) scenData.get(i);
                if (scnBean != null) {
                    courseID = "scnEdgeID = " + quoteValue(scnBean.getScnEdgeID());
                    // lookup query
                    ArrayList<BaseBean> courseUpdateBean = getInfoList(ListTypes.SCENARIO_LIST, courseID);
                    if (courseUpdateBean != null && courseUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(scnBean);
                        if (!updateRow(DeviceTableType.ScenarioTable_UPdate, list, courseID, null)) {
                            logError("Inside saveCourseData() : ScenarioTable data not update at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(scnBean);
                        if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, list) <= 0) {
                            logError("Inside saveCourseData() : ScenarioTable data not inserted at conent update.");
                        }
                    }
                }
            }
        } else {
            //Insert All

            if (inserIntoDb(DeviceTableType.CourseTable_UPdate, courseData) <= 0) {
                logError("Inside saveCourseData() : course data not inserted.");
                return false;
            }
            // The insert runs first, even for an empty list. A result of 0 or less counts as a
            // failure only when catlogData has entries. On failure, deleteRow is called with no
            // selection on the course table.
            if (inserIntoDb(DeviceTableType.CatLogContentTable, catlogData) <= 0 && catlogData.size() > 0) {

                logError("Inside saveCourseData() : CatLogContentTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                return false;
            }

            // Same rule for scenarios. On failure, deleteRow is called on both tables written
            // before it.
            if (inserIntoDb(DeviceTableType.ScenarioTable_UPdate, scenData) <= 0 && scenData.size() > 0) {

                logError("Inside saveCourseData() : ScenarioTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                deleteRow(DeviceTableType.CatLogContentTable, null, null);
                return false;
            }

            // The sync time is recorded only on the first-load path, as the current epoch
            // milliseconds. If this insert fails it is only logged, and true is still returned.
            TrackSyncTimeBean trackBean = new TrackSyncTimeBean();
            DateBean dBean = new DateBean();
            Date date = new Date();
            dBean.setLongDate(date.getTime());
            trackBean.setWriteTime(dBean);

            // insert trackTime of Sync Engine
            ArrayList<BaseBean> list = new ArrayList<BaseBean>();
            list.add(trackBean);
            if (inserIntoDb(DeviceTableType.TrackSyncTime, list) <= 0) {

                logError("Inside saveCourseData() : TrackSyncTime not inserted.");
            }
        }
        // The static lists are cleared only on the paths that return true. Every false return
        // leaves them in place.
        JSONHandler.mCourseList = null;
        JSONHandler.mCatLogList = null;
        JSONHandler.mScnList = null;
        JSONHandler.mCPrefBean = null;

        logDebug("Exit saveCourseData() ");
        return true;

    }

    /*
    * Util function :: To save chapter data
    *
    * */
    public boolean saveChapterDatafromJSON() {
        // Same upsert-or-bulk-insert pattern for exercises and practices. It takes the branch from
        // the same getInfoList(ListTypes.COURSE_LIST, null) lookup as saveCourseDatafromJSON. It leaves the
        // JSONHandler lists in place.
        logDebug("Inside saveCourseData() ");
        ArrayList<BaseBean> exData = JSONHandler.mExList;
        ArrayList<BaseBean> pracData = JSONHandler.mPracList;

        String courseID;

        ArrayList<BaseBean> exBean = getInfoList(ListTypes.COURSE_LIST, null);
        if (exBean != null && exBean.size() > 0) {

            // excercise table
            for (int i = 0, len = exData.size(); i < len; i++) {
                ExerciseBean exBean1 = (ExerciseBean) exData.get(i);
                if (exBean1 != null) {
                    courseID = "exEdgeID = " + quoteValue(exBean1.getExEdgeID());
                    // lookup query
                    ArrayList<BaseBean> exUpdateBean = getInfoList(ListTypes.EXERCISE_LIST, courseID);
                    if (exUpdateBean != null && exUpdateBean.size() > 0) {

                        // update
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(exBean1);
                        if (!updateRow(DeviceTableType.ExerciseTable, list, courseID, null)) {
                            logError("Inside saveCourseData() : ExerciseTable data not update at conent update.");
                        }
                    } else {
                        //insert
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        list.add(exBean1);
                        if (inserIntoDb(DeviceTableType.ExerciseTable, list) <= 0) {
                            logError("Inside saveCourseData() : ExerciseTable data not inserted at conent update.");
                        }
                    }
                }
            }
            if (pracData != null && pracData.size() > 0) {
                // insert/update Practice Table data
                for (int i = 0, len = pracData.size(); i < len; i++) {
                    PracticeBean praData = (PracticeBean) pracData.get(i);
                    if (praData != null) {
                        courseID = "pracEdgeID = " + quoteValue(praData.getPracEdgeID());
                        // lookup query
                        ArrayList<BaseBean> praBean = getInfoList(ListTypes.PRATCTICE_LIST, courseID);
                        //Games
                        if (praData.getCatType() == CatLogType.GAME_PRACTICE_XML) {
                            // For Games (catType 22), the data is kept in SharedPreferences
                            // "MyPreferences" under the practice ID plus "_Games". For example, P7
                            // gives key P7_Games. apply() writes in the background.
                            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString(praData.getPracEdgeID() + "_" + "Games", praData.getData());
                            editor.apply();
                            // The row is written with empty data, so readers must take Games and
                            // Resources data from the preference keys.
                            praData.setData("");
                        }
                        //Resources
                        if (praData.getCatType() == CatLogType.RESOURCE) {
                            // Same as Games but for catType 25, under the key suffix "_Resources".
                            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString(praData.getPracEdgeID() + "_Resources", praData.getData());
                            editor.apply();
                            praData.setData("");
                        }
                        if (praBean != null && praBean.size() > 0) {

                            // update
                            ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                            list.add(praData);
                            if (!updateRow(DeviceTableType.PracticeTable, list, courseID, null)) {
                                logError("Inside saveCourseData() : PracticeTable data not update at conent update.");
                            }
                        } else {
                            //insert
                            ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                            list.add(praData);
                            if (inserIntoDb(DeviceTableType.PracticeTable, list) <= 0) {
                                logError("Inside saveCourseData() : PracticeTable data not inserted at conent update.");
                            }
                        }
                    }
                }
            }
        } else {
            //Insert All

            if (inserIntoDb(DeviceTableType.ExerciseTable, exData) <= 0 && exData.size() > 0) {

                // An exercise failure counts only when exData has entries. It also clears the
                // course, catalogue and scenario tables written by saveCourseDatafromJSON.
                logError("Inside saveCourseData() : ExerciseTable data not inserted.");
                deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                deleteRow(DeviceTableType.CatLogContentTable, null, null);
                deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                return false;
            }
            if (pracData != null && pracData.size() > 0) {
                // On failure, deleteRow is called on the course, catalogue, scenario and exercise
                // tables. The TrackSyncTime row is not touched.
                if (inserIntoDb(DeviceTableType.PracticeTable, pracData) <= 0) {
                    deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                    deleteRow(DeviceTableType.CatLogContentTable, null, null);
                    deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
                    deleteRow(DeviceTableType.ExerciseTable, null, null);
                    logError("Inside saveCourseData() : PracticeTable data not inserted");
                    return false;
                }
            }

        }
        logDebug("Exit saveCourseData() ");
        return true;

    }

    /**
     * Posts the terms acceptance to service-mobile.php and reports on event 75. sendServerReq
     * returns the reply directly here, with no callback. On success, respCode stays the network
     * response code, not 100, and mObject holds the raw reply text.
     */
    public void setTnCAccepted(GoalRequest mRegData) {

        logDebug("Inside setTnCAccepted()");
        EngineResponse engResp = new EngineResponse();

        if (mRegData == null) {
            logError("Inside setTnCAccepted() : mRegReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside setTnCAccepted() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside setTnCAccepted() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(mRegData);
            logDebug("Inside setTnCAccepted() : reqStr :" + reqStr);

            NetworkResponse netResp = mNetwork.sendServerReq("service-mobile.php", reqStr);
            engResp.respCode = netResp.netRespCode;
            engResp.resStr = netResp.respStr;

            if (engResp.resStr == null) {
                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
                logError("Inside setTnCAccepted() : resStr is null");
                return;
            }

            mAppEngHandler.obtainMessage(EventType.SET_ACCPETED, "Login Resp");
            engResp.mObject = engResp.resStr;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
        } catch (JsonGenerationException e) {
            logError("Inside setTnCAccepted() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside setTnCAccepted() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
        } catch (IOException e) {
            logError("Inside setTnCAccepted() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.SET_ACCPETED, -1, engResp);
        }
        logDebug("Exit setTnCAccepted()");
    }

    /**
     * Submits a package code and reports on event 51. Refusals carry the server's retVal.msg in
     * mObject with respCode -10035. Acceptance gives respCode 100 with the parsed
     * AudroAddPackageResp.
     */
    private void addPackageCodeReq(AudroAddPAckageCodeReq loginReq) {
        EngineResponse engResp;

        logDebug("Inside networkAuthenticate()");
        engResp = new EngineResponse();
        // The field is reset on every call. A reply from an earlier call cannot be reported, and
        // the field keeps the last result after the call.
        mValidateCourseResp = new AudroAddPackageResp();

        if (loginReq == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginReq);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);

            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;

                    if (engResp.resStr == null) {
                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                        return;
                    }


                    JSONObject jsonObject1;
                    JSONObject jsonObject = null;
                    try {
                        // retCode is matched with equals, which is exact and case-sensitive,
                        // unlike the equalsIgnoreCase check below. A reply without retCode, or a
                        // refusal without retVal.msg, throws JSONException and reports -10024.
                        jsonObject = new JSONObject(response.respStr);
                        // FAILURE, BLOCKED, EXISTS and EXPIRED are all handled the same way, each
                        // with respCode -10035.
                        if (jsonObject.get("retCode").equals("FAILURE")) {

                            engResp.respCode = ServerResponseCode.FAILURE;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            return;
                        }
                        if (jsonObject.get("retCode").equals("BLOCKED")) {

                            engResp.respCode = ServerResponseCode.FAILURE;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            return;
                        }
                        if (jsonObject.get("retCode").equals("EXISTS")) {

                            engResp.respCode = ServerResponseCode.FAILURE;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            return;
                        }
                        if (jsonObject.get("retCode").equals("EXPIRED")) {

                            engResp.respCode = ServerResponseCode.FAILURE;
                            jsonObject1 = jsonObject.getJSONObject("retVal");
                            engResp.mObject = jsonObject1.get("msg");

                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            return;
                        }

                        // Any retCode other than these five leaves the empty instance created at
                        // the start. That reply then goes through the checks below.
                        if (jsonObject.get("retCode").equals("SUCCESS")) {
                            mValidateCourseResp = mapper.readValue(engResp.resStr, AudroAddPackageResp.class);
                        }

                        logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);

                        if (mValidateCourseResp == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            engResp.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp is null");

                            return;
                        }

                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");

                            return;
                        }

                        // Checked again ignoring case after parsing. A SUCCESS reply without
                        // retVal still gives -10023.
                        if (!mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                || mValidateCourseResp.getRetVal() == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                            return;
                        }

                        // Package code is accepted.
                        engResp.respCode = ServerResponseCode.SUCCESS;
                        engResp.mObject = mValidateCourseResp;

                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);


                    } catch (JSONException e) {
                        logError("Inside registration() : JsonGenerationException : " + e);
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                    } catch (IOException e) {
                        e.printStackTrace();
                        engResp.respCode = ServerResponseCode.IO_EXCEPION;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                    }

                }

                @Override
                public void onError(String error, int responseCode) {

                }
            });
        }catch (JsonGenerationException e) {
            logError("Inside registration() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");
    }

/**
 * Serializes request beans with Jackson, sends them through the shared static Network, and reports
 * outcomes through BaseUI.notifyUI keyed by request id: 52 for package codes, 76 for user coins,
 * 54 for FCM registration. respCode 100 means success, and negative values are engine error codes.
 */
    /**
     * Sends the same request and response types as getPackageCodeReq and applies the same status
     * rules. The outcome is kept in mValidateCourseResp and a local EngineResponse, and nothing is
     * posted to the UI.
     */
    private void LogoutReq(AudroAddPAckageCodeReq loginObj) {
        logDebug("Inside LogoutReq()");

        EngineResponse engResp = new EngineResponse();
        mValidateCourseResp = new AudroAddPackageResp();
        if (loginObj == null) {
            logError("Inside LogoutReq() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            return;
        }

        if (mNetwork == null) {
            logError("Inside LogoutReq() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside LogoutReq() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            // The anonymous callback can only capture effectively final locals, hence this final
            // alias of the same EngineResponse.
            final EngineResponse engResp1 = engResp;

            logDebug("Inside LogoutReq() : reqStr :" + reqStr);
            System.out.println("Inside LogoutReq() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    // This starts from the transport code, and each branch below overwrites it
                    // with an engine code.
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;


                    // A null body counts as a bad response (-10023) whatever the transport code
                    // was.
                    if (engResp1.resStr == null) {
                        engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        return;
                    }

                    try {
                        System.out.println("Inside LogoutReq() : res :" + result.respStr);
                        JSONObject object = new JSONObject(result.respStr);


                        // These are exact, case-sensitive matches. The four error codes all map to
                        // -10035 with the server's retVal.msg in mObject. A missing retVal or msg
                        // throws JSONException and becomes -10024 instead.
                        if (object.get("retCode").equals("FAILURE")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("BLOCKED")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("EXISTS")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("EXPIRED")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            return;
                        } else if (object.get("retCode").equals("SUCCESS")) {
                            // The body is parsed twice: once as a JSONObject for the status, then
                            // by Jackson into the bean that callers receive.
                            mValidateCourseResp = mapper.readValue(engResp1.resStr, AudroAddPackageResp.class);
                        }

                        logDebug("Inside logout() : resStr :" + engResp1.resStr);
                        if (mValidateCourseResp == null) {
                            engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            engResp1.mObject = mValidateCourseResp;
                            logError("Inside networkAuthenticate() : mLoginResp is null");
                            return;
                        }

                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                            return;
                        }

                        // Only SUCCESS with a non-null retVal yields respCode 100 with the bean as
                        // mObject. Every other outcome of this chain is -10023.
                        if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
                            if (mValidateCourseResp.getRetVal() == null) {
                                engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                return;
                            }

                            engResp1.respCode = ServerResponseCode.SUCCESS;
                            engResp1.mObject = mValidateCourseResp;
                            return;
                        } else {
                            engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            return;
                        }
                    } catch (JSONException ex) {
                        logError("Inside registration() : JsonGenerationException : " + ex);
                        engResp1.respCode = ServerResponseCode.JSON_EXCEPION;
                        return;
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside logout() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
        } catch (JsonMappingException e) {
            logError("Inside logout() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
        } catch (IOException e) {
            logError("Inside logout() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
        }

        logDebug("Exit logout()");
    }

    private void getPackageCodeReq(AudroAddPAckageCodeReq loginObj) {
        logDebug("Inside getPackageCodeReq()");

        final EngineResponse engResp = new EngineResponse();
        mValidateCourseResp = new AudroAddPackageResp();
        if (loginObj == null) {
            logError("Inside getPackageCodeReq() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            // Early failures report on id 52 with -1 as the second argument. The code is -10001
            // for a missing request or network object, and -10007 when the network is unavailable.
            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside getPackageCodeReq() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp);
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside getPackageCodeReq() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside getPackageCodeReq() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;


                    if (engResp1.resStr == null) {
                        engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                        logError("Inside getPackageCodeReq() : resStr is null");
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result.respStr);
                        if (object.get("retCode").equals("FAILURE")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("BLOCKED")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("EXISTS")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("EXPIRED")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            return;
                        } else if (object.get("retCode").equals("SUCCESS")) {
                            mValidateCourseResp = mapper.readValue(engResp1.resStr, AudroAddPackageResp.class);
                        }

                        logDebug("Inside getPackageCodeReq() : resStr :" + engResp1.resStr);
                        if (mValidateCourseResp == null) {
                            engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            engResp1.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            logError("Inside getPackageCodeReq() : mLoginResp is null");
                            return;
                        }

                        if (mValidateCourseResp.getRetCode() == null) {
                            engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            logError("Inside getPackageCodeReq() : mLoginResp.getRetVal() is null");
                            return;
                        }

                        if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
                            if (mValidateCourseResp.getRetVal() == null) {
                                engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                                return;
                            }

                            engResp1.respCode = ServerResponseCode.SUCCESS;
                            engResp1.mObject = mValidateCourseResp;
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            return;
                        } else {
                            engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                            return;
                        }
                    } catch (JSONException ex) {
                        logError("Inside getPackageCodeReq() : JsonGenerationException : " + ex);
                        engResp1.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp1);
                        return;
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside getPackageCodeReq() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside getPackageCodeReq() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp);
        } catch (IOException e) {
            logError("Inside getPackageCodeReq() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.GET_PACKAGE_CODE_INFO_RESP, -1, engResp);
        }

        logDebug("Exit getPackageCodeReq()");
    }

    /**
     * This reports on id 76 and applies the same null and connectivity checks as getPackageCodeReq
     * before serializing.
     */
    private void getUserCoinRequest(getUserCoinReq obj) {
        logDebug("Inside getUserCoinRequest()");

        final EngineResponse engResp = new EngineResponse();

        if (obj == null) {
            logError("Inside getUserCoinRequest() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside getPackageCodeReq() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside getUserCoinRequest() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(obj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside getUserCoinRequest() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;


                    if (engResp1.resStr == null) {
                        engResp1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        // engResp and engResp1 are the same object, so notifying with either
                        // carries the values just set.
                        BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
                        logError("Inside getUserCoinRequest() : resStr is null");
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result.respStr);
                        // Only FAILURE and SUCCESS are told apart. SUCCESS hands the raw
                        // JSONObject to the UI, not a bean, so receivers of id 76 read the coin
                        // fields themselves. Any other retCode gives -10035 with an empty-string
                        // mObject.
                        if (object.get("retCode").equals("FAILURE")) {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            JSONObject jsonObject = object.getJSONObject("retVal");
                            engResp1.mObject = jsonObject.get("msg");
                            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
                            return;
                        } else if (object.get("retCode").equals("SUCCESS")) {
                            engResp1.respCode = ServerResponseCode.SUCCESS;
                            engResp1.mObject = object;
                            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
                            return;
                        } else {
                            engResp1.respCode = ServerResponseCode.FAILURE;
                            engResp1.mObject = "";
                            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
                            return;
                        }
                    } catch (JSONException ex) {
                        logError("Inside getUserCoinRequest() : JsonGenerationException : " + ex);
                        engResp1.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
                        return;
                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside getUserCoinRequest() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside getUserCoinRequest() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
        } catch (IOException e) {
            logError("Inside getUserCoinRequest() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.GET_USERCOIN, -1, engResp);
        }

        logDebug("Exit getPackageCodeReq()");
    }

    /**
     * Fire-and-forget: the reply is stored only in a local EngineResponse, every failure is only
     * logged, and no UI id is notified.
     */
    private void SynchCoinonServer(SynchCoinReq loginObj) {
        logDebug("Inside SynchCoinonServer()");

        final EngineResponse engResp = new EngineResponse();
        if (loginObj == null) {
            logError("Inside SynchCoinonServer() : loginReq obj is null.");
            return;
        }

        if (mNetwork == null) {
            logError("Inside SynchCoinonServer() : mNetwork obj is null.");
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside SynchCoinonServer() : Network is not Available.");
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside SynchCoinonServer() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside SynchCoinonServer() : JsonGenerationException : " + e);
        } catch (JsonMappingException e) {
            logError("Inside SynchCoinonServer() : JsonMappingException : " + e);
        } catch (IOException e) {
            logError("Inside SynchCoinonServer() : IOException : " + e);
        }

        logDebug("Exit SynchCoinonServer()");
    }

    /**
     * Fetches component completion records and seeds Component_Comp_Table from them. Like
     * SynchCoinonServer, it reports nothing to the UI.
     */
    private void SynchCompStatus(SynchComponentCompReq loginObj) {
        logDebug("Inside SynchCompStatus()");

        final EngineResponse engResp = new EngineResponse();
        if (loginObj == null) {
            logError("Inside SynchCompStatus() : loginReq obj is null.");
            return;
        }

        if (mNetwork == null) {
            logError("Inside SynchCompStatus() : mNetwork obj is null.");
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside SynchCompStatus() : Network is not Available.");
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);
            final EngineResponse engResp1 = engResp;

            logDebug("Inside SynchCompStatus() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {
                    engResp1.respCode = result.netRespCode;
                    engResp1.resStr = result.respStr;

                    if (engResp1.resStr == null) {
                        logError("Inside sendDecreeToServer() : resStr is null");
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result.respStr);
                        // Here retCode is matched ignoring case, unlike the exact matches in the
                        // other handlers. Any other value leaves the table unchanged.
                        if (object.getString("retCode").equalsIgnoreCase("success")) {

                            // The table is filled from the server only when the query returns null
                            // or no rows. If any row already exists, local progress is kept and
                            // the server list is dropped.
                            ArrayList<BaseBean> cmpCompList = mDatabase.queryTable(DeviceTableType.Component_Comp_Table, null, null, null, null, null, null);
                            mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            // Only fill the local table from the server when it is still empty
                            if (cmpCompList != null) {
                                if (cmpCompList.size() > 0) {
                                    return;
                                }
                            }

                            // getJSONArray throws if retVal is not an array, and the catch below
                            // then leaves the table as it was.
                            JSONArray array = object.getJSONArray("retVal");
                            ArrayList<BaseBean> valuesToInsert = new ArrayList<BaseBean>();
                            for (int i = 0; i < array.length(); i++) {
                                // getString throws on a missing key, and the catch below swallows
                                // it. Rows are only collected here and written after the loop, so
                                // one bad element leaves the table untouched.
                                JSONObject jobject = array.getJSONObject(i);
                                ComponentCompBean chapterBean = new ComponentCompBean();
                                // Every imported row starts with complete_per "0"; only
                                // completion, course, edge and package codes come from the server.
                                chapterBean.setComplete_per("0");
                                chapterBean.setCompletion(jobject.getString("completion"));
                                chapterBean.setCourse_code(jobject.getString("course_code"));
                                chapterBean.setEdge_id(jobject.getString("edge_id"));
                                chapterBean.setPackage_code(jobject.getString("package_code"));
                                valuesToInsert.add(chapterBean);
                            }
                            // A null where clause clears the whole table first, so the insert
                            // replaces its contents rather than appending to them.
                            mAppEngine.deleteRow(DeviceTableType.Component_Comp_Table, null, null);
                            mAppEngine.inserIntoDb(DeviceTableType.Component_Comp_Table, valuesToInsert);

                            return;
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside SynchCompStatus() : JsonGenerationException : " + e);
        } catch (JsonMappingException e) {
            logError("Inside SynchCompStatus() : JsonMappingException : " + e);
        } catch (IOException e) {
            logError("Inside SynchCompStatus() : IOException : " + e);
        }

        logDebug("Exit SynchCompStatus()");
    }

    /**
     * Public entry point: this queues the request onto mAppEngHandler instead of sending it on the
     * caller's thread.
     */
    public void registerFCMTokenReq(AudroFCMRegReq obj) {
        logDebug("Inside loginReq()");

        // Without a handler the request is dropped after logging, and the caller gets no callback.
        if (mAppEngHandler == null) {
            logError("Inside loginReq() : mAppEngHandler is null.");
            return;
        }

        // obtainMessage puts the label string in obj, and the next line replaces it, so the
        // handler receives the request object in msg.obj. what=54 is the same id registerFCMToken
        // reports on.
        Message msg = mAppEngHandler.obtainMessage(EventType.FCM_TOKEN_REG_REQ, "Login FCM Request");
        msg.obj = obj;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit loginReq()");
    }

    private void registerFCMToken(AudroFCMRegReq loginObj) {
        logDebug("Inside registerFCMToken()");

        final EngineResponse engResp = new EngineResponse();

        // A missing registration request is reported before anything is sent.
        if (loginObj == null) {
            logError("Inside registerFCMToken() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.FCM_TOKEN_REG_REQ, -1, engResp);
            return;
        }

        if (mNetwork == null) {
            logError("Inside registerFCMToken() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.FCM_TOKEN_REG_REQ, -1, engResp);
            return;
        } else if (mNetwork.isNetworkAvailable() == false) {
            logError("Inside registerFCMToken() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.FCM_TOKEN_REG_REQ, -1, engResp);
            return;
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(loginObj);

            logDebug("Inside registerFCMToken() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse result) {


                }

                @Override
                public void onError(String Error, int errCode) {

                }
            });
        } catch (JsonGenerationException e) {
            logError("Inside registerFCMToken() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registerFCMToken() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
        } catch (IOException e) {
            logError("Inside registerFCMToken() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
        }

        logDebug("Exit registerFCMToken()");
    }

/**
 * Serialises request beans with Jackson, sends them through the shared Network and reports
 * outcomes to BaseUI.notifyUI. A respCode of 100 means SUCCESS. The negative codes set here are
 * -10001 for a missing request or network, -10007 for no connectivity, -10023 for an empty body,
 * -10024 for a JSON error, -10025 for another IOException and -10035 for a server FAILURE.
 */
    /**
     * Builds the push-token registration from this device's id and the product codes in
     * PackageInfo_Table, then hands it to registerFCMTokenReq.
     */
    private void registerTokenonServer(String token){
        FCMParam fcmParamObj=new FCMParam();
        fcmParamObj.setPlatform("2");
        fcmParamObj.setToken_value(token);
        fcmParamObj.setDeviceId(ReleaseConstant.DEVICE_ID);
        ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,null,null,
                null, null, null,null);
        ArrayList<String> product_code=new ArrayList<>();
        if(packageList!=null) {
            // Codes are added from the last row to the first, so the list sent is in reverse table
            // order. A null query result sends an empty list.
            for (int k = packageList.size()-1; k >= 0; k--) {
                ProductInfoBean productInfoBean = (ProductInfoBean) packageList.get(k);
                product_code.add(productInfoBean.getProduct_code());
            }
        }
        fcmParamObj.setProduct_codes(product_code);
        AudroFCMRegReq audroFCMRegReqObj=new AudroFCMRegReq();
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // A missing "token" preference sends an empty string rather than null.
        audroFCMRegReqObj.setToken(pref.getString("token", ""));
        audroFCMRegReqObj.setDecree("user_device_token");
        audroFCMRegReqObj.setParam(fcmParamObj);
        mAppEngine.registerFCMTokenReq(audroFCMRegReqObj);
    }

    /**
     * Failures before sending and a null body are reported as UI event 51. Every outcome decided
     * from the parsed reply is reported as event 56.
     */
    private void getWordofDayReq(AudroGetWordReqBean par) {
        logDebug("Inside networkAuthenticate()");
        // Final because the response callback writes into it after this method has returned.
        final EngineResponse engResp = new EngineResponse();
        if (par == null) {
            logError("Inside networkAuthenticate() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }
        if (mNetwork == null) {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(par);
            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    // The network code stays as respCode unless the body is null or retCode is
                    // FAILURE or SUCCESS. Any other retCode reaches the UI with the transport
                    // code.
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;
                    if (engResp.resStr == null) {
                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                        logError("Inside networkAuthenticate() : resStr is null");
                    } else {
                        try {
                            JSONObject commonRespObj = new JSONObject(response.respStr);
                            // A reply without retCode makes get throw, which lands in the outer
                            // catch as -10024.
                            if(commonRespObj.get("retCode").equals("FAILURE")){
                                engResp.respCode = ServerResponseCode.FAILURE;
                                try {
                                    // If retVal or its msg is absent, the exception is swallowed.
                                    // Control then falls through to the notify below, still with
                                    // -10035 but with no message.
                                    JSONObject jsonObject1=commonRespObj.getJSONObject("retVal");
                                    engResp.mObject = jsonObject1.get("msg");
                                    BaseUI.notifyUI(EventType.GET_WORD_RESP, -1, engResp);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    if(commonRespObj.get("retCode").equals("SUCCESS")){
                                        engResp.respCode = ServerResponseCode.SUCCESS;
                                        engResp.mObject = commonRespObj;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            logError("Inside registration() : JsonGenerationException : " + e);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.GET_WORD_RESP, -1, engResp);
                            return;
                        }
                        // Reached for SUCCESS, for an unrecognised retCode and for a FAILURE
                        // without a readable message.
                        BaseUI.notifyUI(EventType.GET_WORD_RESP, -1, engResp);
                        logDebug("Inside networkAuthenticate() : resStr :"
                                + engResp.resStr);
                    }
                }

                @Override
                public void onError(String error, int code) {
                }
            });
        } catch (JsonGenerationException e) {
            // JsonGenerationException and JsonMappingException are IOException subclasses, so
            // their catches must stay above the IOException one or the code won't compile.
            logError("Inside registration() : JsonGenerationException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.GET_WORD_RESP, -1, engResp);
        } catch (JsonMappingException e) {
            logError("Inside registration() : JsonMappingException : " + e);
            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
            BaseUI.notifyUI(EventType.GET_WORD_RESP, -1, engResp);
        } catch (IOException e) {
            logError("Inside registration() : IOException : " + e);
            engResp.respCode = ServerResponseCode.IO_EXCEPION;
            BaseUI.notifyUI(EventType.GET_WORD_RESP, -1, engResp);
        }
        logDebug("Exit networkAuthenticate()");
    }

    /**
     * Sends a PushAnswerAttemptReq. Only a null mNetwork or a null response body reaches the UI,
     * as event 51. A null request, no connectivity, a FAILURE reply or a serialisation error
     * returns without notifying.
     */
    private void PushAnswerAttempted(PushAnswerAttemptReq par){
        logDebug("Inside PushAnswerAttempted()");
        final EngineResponse engResp = new EngineResponse();
        if (par == null) {
            logError("Inside PushAnswerAttempted() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            return;
        }
        if (mNetwork == null) {
            logError("Inside PushAnswerAttempted() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside PushAnswerAttempted() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(par);
            logDebug("Inside PushAnswerAttempted() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;
                    if (engResp.resStr == null) {
                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                        logError("Inside PushAnswerAttempted() : resStr is null");
                    } else {
                        try {
                            JSONObject commonRespObj = new JSONObject(response.respStr);
                            // On FAILURE the local attempt and test rows are left untouched.
                            if(commonRespObj.get("retCode").equals("FAILURE")){
                                return;
                            }else {
                                try {
                                    if(commonRespObj.get("retCode").equals("SUCCESS")){
                                        engResp.respCode = ServerResponseCode.SUCCESS;
                                        engResp.mObject = commonRespObj;
                                        // the attempts are on the server now, so the local copies are cleared
                                        deleteRow(DeviceTableType.TestAttemptTable,null,null);
                                        deleteRow(DeviceTableType.TestTable,null,null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {

                }
            });
        } catch (JsonGenerationException e) {

        } catch (JsonMappingException e) {

        } catch (IOException e) {

        }
        logDebug("Exit networkAuthenticate()");
    }

    /**
     * Sends a PushAnsReq and keeps the returned tracking array. As in PushAnswerAttempted, the UI
     * hears only about a null mNetwork or a null body.
     */
    private void PushAnswerRequest(PushAnsReq par){
        logDebug("Inside PushAnswerRequest()");
        final EngineResponse engResp = new EngineResponse();
        if (par == null) {
            logError("Inside PushAnswerRequest() : loginReq obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            return;
        }
        if (mNetwork == null) {
            logError("Inside PushAnswerRequest() : mNetwork obj is null.");
            engResp.respCode = ServerResponseCode.OBJ_NULL;
            BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
            return;
        }

        if (!mNetwork.isNetworkAvailable()) {
            logError("Inside PushAnswerRequest() : Network is not Available.");
            engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        try {
            String reqStr = mapper.writeValueAsString(par);
            logDebug("Inside PushAnswerRequest() : reqStr :" + reqStr);
            mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    engResp.respCode = response.netRespCode;
                    engResp.resStr = response.respStr;
                    if (engResp.resStr == null) {
                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                        BaseUI.notifyUI(EventType.ADD_PACKAGE_CODE_RESP, -1, engResp);
                        logError("Inside PushAnswerRequest() : resStr is null");
                    } else {
                        try {
                            JSONObject commonRespObj = new JSONObject(response.respStr);
                            if(commonRespObj.get("retCode").equals("FAILURE")){
                                return;
                            }else {
                                try {
                                    if(commonRespObj.get("retCode").equals("SUCCESS")){
                                        engResp.respCode = ServerResponseCode.SUCCESS;
                                        engResp.mObject = commonRespObj;
                                        // keep the server's tracking data for the next question sync
                                        try {
                                            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences",
                                                    Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor=pref.edit();
                                            // The tracking array is stored as its JSON text. A
                                            // reply without retVal.tracking, or a null mContext,
                                            // throws into the empty catch and leaves the previous
                                            // value in place.
                                            editor.putString("quesSynchData",commonRespObj.getJSONObject("retVal").getJSONArray("tracking").toString());
                                            // commit() writes synchronously on the callback
                                            // thread, and its boolean result is not checked.
                                            editor.commit();
                                        }catch (Exception e){

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error, int code) {

                }
            });
        } catch (JsonGenerationException e) {

        } catch (JsonMappingException e) {

        } catch (IOException e) {

        }
        logDebug("Exit networkAuthenticate()");
    }

    public void logDebug(String msg) {
    }

/**
 * Runs network and database requests on its own looper thread. The login response is parsed into
 * package, course, category and mapping tables through the static mAppEngine.
 */
    /**
     * Wraps the value in double quotes and doubles any embedded double quote, e.g. ab"c becomes
     * "ab""c". A null value throws NullPointerException.
     */
    private static String quoteSqlValue(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /*
     * LooperThread
     */

    public class LoopThread extends Thread {

        /**
         * Builds the handler for this engine's message codes and then loops until the looper
         * quits.
         */
        @Override
        public void run() {
            logDebug("Inside Looper : run()");
            // Looper.prepare must run before the no-argument Handler is created, since that
            // Handler binds to the calling thread's looper. mAppEngHandler stays null until this
            // thread runs.
            Looper.prepare();
            mAppEngHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // Each case casts msg.obj to the request type it expects. A sender must pass
                    // exactly that type, or the cast throws on this looper thread.
                    switch(msg.what) {
                        case EventType.LOGIN_REQ : // login request
                            loginReq = (AduroLoginReq) msg.obj;
                            loginId = loginReq.getParam().getLogin();
                            password = loginReq.getParam().getPassword();
                            networkAuthenticate(loginReq);
                            break;

                        case EventType.PRAC_PARSE_REQ: // parse request
                            logDebug("Inside Looper : PARSE_REQ");
                            String name = (String)msg.obj;
                            pracParseXml(name);
                            break;

                        case EventType.LOGIN_RESP: // login response
                            EngineResponse response = new EngineResponse();
                            JSONObject obj = null;
                            try {
                                obj = (JSONObject)msg.obj;
                                Log.d("mLoginResp","mLoginResp: " + obj);
                                if(obj ==null) {
                                    response.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                    // Returning ends handling of this message only; the looper
                                    // keeps running.
                                    return;
                                }

                                // A missing retVal or token throws here, and the outer catch
                                // reports -10024. The static token is overwritten by every
                                // successful parse.
                                token = obj.getJSONObject("retVal").getString("token");

                                // These preferences are applied before packageInfo is parsed. A
                                // later parse or database failure still leaves the token and
                                // passing thresholds stored.
                                SharedPreferences ssharedPrefs = mContext.getSharedPreferences("MyPreferences",mContext.MODE_PRIVATE);
                                SharedPreferences.Editor sedit = ssharedPrefs.edit();
                                sedit.putString("token", token);

                                if(obj.getJSONObject("retVal").has("master_mode")){
                                    sedit.putBoolean("masterMode", true);
                                }else{
                                    sedit.putBoolean("masterMode", true);
                                }

                                // A missing threshold is stored as 0. A value that cannot be read
                                // as an int throws and ends as -10024.
                                if(obj.getJSONObject("retVal").has("level_passing_score")){
                                    sedit.putInt("level_passing_score", obj.getJSONObject("retVal").getInt("level_passing_score"));
                                }else{
                                    sedit.putInt("level_passing_score", 0);
                                }

                                if(obj.getJSONObject("retVal").has("quiz_passing_percentage")){
                                    sedit.putInt("quiz_passing_percentage", obj.getJSONObject("retVal").getInt("quiz_passing_percentage"));
                                }else{
                                    sedit.putInt("quiz_passing_percentage", 0);
                                }

                                if(obj.getJSONObject("retVal").has("review_passing_percentage")){
                                    sedit.putInt("review_passing_percentage", obj.getJSONObject("retVal").getInt("review_passing_percentage"));
                                }else{
                                    sedit.putInt("review_passing_percentage", 0);
                                }

                                if(obj.getJSONObject("retVal").has("chapter_quiz_passing_score")){
                                    // The server key chapter_quiz_passing_score is stored under
                                    // chapter_quiz_passing_percentage; readers use the stored
                                    // name.
                                    sedit.putInt("chapter_quiz_passing_percentage", obj.getJSONObject("retVal").getInt("chapter_quiz_passing_score"));
                                }else{
                                    sedit.putInt("chapter_quiz_passing_percentage", 0);
                                }

                                // is_accepted defaults to 1 when the server omits it.
                                if(obj.getJSONObject("retVal").has("is_accepted")){
                                    sedit.putInt("isAccepted", obj.getJSONObject("retVal").getInt("is_accepted"));
                                }else{
                                    sedit.putInt("isAccepted", 1);
                                }

                                sedit.apply();

                                // Captured before the database writes and stored as
                                // CurrentLoginTime only after they all succeed.
                                long time = new Date().getTime();

                                JSONArray packageInfo = null;
                                // A missing packageInfo key makes getJSONArray throw
                                // JSONException, which the outer catch reports as -10024.
                                packageInfo = obj.getJSONObject("retVal").getJSONArray("packageInfo");
                                if(packageInfo == null) {
                                    response.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                    return;
                                }

                                // One DateBean instance is shared as the write time of every
                                // product and course bean from this response.
                                DateBean date = new DateBean();
                                date.setLongDate(new Date().getTime());

                                // The lists only collect rows in memory. Nothing is inserted until
                                // every package has been parsed, so a parse error in any package
                                // (-10024) writes no package, course, category or mapping rows for
                                // this login.
                                ArrayList<BaseBean> ProductInfoList = new ArrayList<>();
                                ArrayList<BaseBean> PackageCourseMapInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CategoryCourseMapInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CategoryPackagegMapInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CourseInfoList = new ArrayList<>();
                                ArrayList<BaseBean> CategoryTable = new ArrayList<>();


                                if(packageInfo!=null) {

                                    try {

                                        // For the listed app types, isStudent is 1 only when more
                                        // than one package is returned: one package gives 0, two
                                        // give 1. All other app types always store 1.
                                        if(ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
                                            if(packageInfo.length() > 1) {
                                                SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                                edit.putInt("isStudent", 1);
                                                edit.apply();
                                            }else {
                                                SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                                edit.putInt("isStudent", 0);
                                                edit.apply();
                                            }
                                        }else {
                                            SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPrefs.edit();
                                            edit.putInt("isStudent", 1);
                                            edit.apply();
                                        }
                                    }catch (Exception e){
                                        response.respCode = ServerResponseCode.JSON_EXCEPION;
                                        BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                        return;
                                    }

                                    try {
                                        for (int i = 0; i < packageInfo.length(); i++) {
                                            JSONObject PackObj = packageInfo.getJSONObject(i);

                                            // The first package's code becomes LicenseKey. For the
                                            // app types listed below, the last package overwrites
                                            // it; with a single package, first and last are the
                                            // same.
                                            if (i == 0) {
                                                SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPrefs.edit();
                                                edit.putString("LicenseKey", PackObj.getString("package_code"));
                                                edit.apply();
                                            }

                                            if (ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
                                                if(!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.dezo)) {
                                                    if(i == packageInfo.length() - 1) {
                                                        SharedPreferences sharedPrefs = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = sharedPrefs.edit();
                                                        edit.putString("LicenseKey", PackObj.getString("package_code"));
                                                        edit.apply();
                                                    }
                                                }
                                            }

                                            // Every package from login is stored with isBlock 1
                                            // and type 0.
                                            ProductInfoBean ProdBean = new ProductInfoBean();
                                            PackageCourseMapBean PackageCourseMapBean = new PackageCourseMapBean();
                                            ProdBean.setDuration_in_days(PackObj.getString("duration_in_days"));
                                            ProdBean.setIsBlock(1);
                                            ProdBean.setPackage_code(PackObj.getString("package_code"));
                                            ProdBean.setProduct_name(PackObj.getString("product"));
                                            ProdBean.setProduct_code(PackObj.getString("product_code"));
                                            ProdBean.setDevice_status(PackObj.getString("device_status"));
                                            ProdBean.setPlatform_status(PackObj.getString("platform_status"));
                                            ProdBean.setType(0);
                                            ProdBean.setWriteTime(date);

                                            // A package without a courses array throws, and the
                                            // whole response is reported as -10024.
                                            JSONArray jsonArr1 = PackObj.getJSONArray("courses");

                                            if (jsonArr1 != null) {
                                                for (int j = 0; j < jsonArr1.length(); j++) {

                                                    CategoryBean categoryBean = new CategoryBean();
                                                    JSONObject catObj = jsonArr1.getJSONObject(j);

                                                    PackageCategoryMapBean packageCategoryMapBean = new PackageCategoryMapBean();

                                                    boolean isEntry = false;

                                                    for (int z = 0; z < CategoryTable.size(); z++) {
                                                        String selSQL = "categoryID = " + quoteSqlValue(catObj.getString("categoryID"));
                                                        mAppEngine.queryTable(DeviceTableType.Category_Table, null, selSQL, null, null, null, null);

                                                        CategoryBean catBean = (CategoryBean)CategoryTable.get(z);
                                                        if (catBean.getCategoryID() != null && catBean.getCategoryID().equals(catObj.getString("categoryID"))) {
                                                            isEntry = true;
                                                            break;
                                                        }
                                                    }

                                                    String selSQL = "categoryID = " + quoteSqlValue(catObj.getString("categoryID"));

                                                    // A category is queued only when it is not already
                                                    // in this batch and the query returns null. A
                                                    // non-null result is treated as the category already
                                                    // existing.
                                                    ArrayList<BaseBean> categoryList  = mAppEngine.queryTable(DeviceTableType.Category_Table, null, selSQL, null, null, null, null);
                                                    if(!isEntry && categoryList == null) {
                                                        categoryBean.setCategoryID(catObj.getString("categoryID"));
                                                        categoryBean.setCategoryName(catObj.getString("categoryName"));
                                                        CategoryTable.add(categoryBean);
                                                    }

                                                    JSONObject cArr = catObj.getJSONObject("CourseArr");
                                                    // courseData may be missing, JSON null or the string
                                                    // "null"; org.json returns "null" from getString for
                                                    // JSON null. Such a category gets no course rows but
                                                    // still gets its package-category mapping below.
                                                    if (cArr.has("courseData") && (cArr.get("courseData") != null && !cArr.getString("courseData").equalsIgnoreCase("null"))){
                                                        JSONArray jsonArr = cArr.getJSONArray("courseData");

                                                        if (jsonArr != null) {
                                                            for (int k = 0; k < jsonArr.length(); k++) {

                                                                JSONObject cObj = jsonArr.getJSONObject(k);
                                                                CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();

                                                                boolean flag = true;

                                                                // Courses are deduplicated by edgeID across all
                                                                // packages and categories of this response.
                                                                for (int z = 0; z < CourseInfoList.size(); z++) {

                                                                    CourseBean courseInfoBean = (CourseBean)CourseInfoList.get(z);
                                                                    if (courseInfoBean.getcEdgeID().equals(cObj.getString("edgeID"))) {
                                                                        flag = false;
                                                                    }
                                                                }

                                                                // New courses start with action "0" and version 0;
                                                                // courseID is stored through setData. The optional
                                                                // fields are set only when present.
                                                                if (flag) {
                                                                    CourseBean courseBean = new CourseBean();
                                                                    courseBean.setAction("0");
                                                                    courseBean.setcEdgeID(cObj.getString("edgeID"));
                                                                    courseBean.setCurrentVersion(0);
                                                                    courseBean.setData(cObj.getString("courseID"));
                                                                    courseBean.setDesc(cObj.getString("desc"));
                                                                    courseBean.setName(cObj.getString("name"));
                                                                    courseBean.setImgPath(cObj.getString("imgPath"));

                                                                    if(cObj.has("standard")){
                                                                        courseBean.setStandard(cObj.getString("standard"));
                                                                    }

                                                                    if(cObj.has("level_cefr_map")){
                                                                        courseBean.setLevel_cefr_map(cObj.getString("level_cefr_map"));
                                                                    }

                                                                    if(cObj.has("level_description")){
                                                                        courseBean.setLevel_description(cObj.getString("level_description"));
                                                                    }

                                                                    if(cObj.has("level_text")){
                                                                        courseBean.setLevel_text(cObj.getString("level_text"));
                                                                    }

                                                                    // Only courses new to this batch reach here, and
                                                                    // each one overwrites selectedLevel, so the last
                                                                    // such course with level_text wins. It also stores a
                                                                    // per-course key, e.g. edgeID "12" gives "12_level".
                                                                    // sedit was applied at 169 and is reused; applying
                                                                    // again rewrites its earlier values too.
                                                                    if(cObj.has("level_text")){
                                                                        sedit.putString("selectedLevel", cObj.getString("level_text"));
                                                                        sedit.putString(cObj.getString("edgeID")+"_level", cObj.getString("level_text"));
                                                                        sedit.apply();
                                                                    }

                                                                    courseBean.setWriteTime(date);
                                                                    CourseInfoList.add(courseBean);
                                                                }

                                                            /*
                                                            * Package course map info table
                                                            */
                                                                boolean isPackageMapNone = true;
                                                                // The package-course mapping is keyed by the pair
                                                                // (package_code, edgeID). It is queued only if it is
                                                                // absent from both this batch and the table.
                                                                for (int x = 0; x < PackageCourseMapInfoList.size(); x++) {
                                                                    PackageCourseMapBean packageCourseMapInfoBean = (PackageCourseMapBean)PackageCourseMapInfoList.get(x);
                                                                    if (packageCourseMapInfoBean.getPackage_code().equals(PackObj.getString("package_code")) && packageCourseMapInfoBean.getcEdgeID().equals(cObj.getString("edgeID"))) {
                                                                        isPackageMapNone = false;
                                                                        break;
                                                                    }
                                                                }

                                                                String tempSelSQL = "package_code = " + quoteSqlValue(PackObj.getString("package_code")) + " And cEdgeID=" + quoteSqlValue(cObj.getString("edgeID"));
                                                                ArrayList<BaseBean> packageList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, tempSelSQL, null, null, null, null);

                                                                if (isPackageMapNone && packageList == null) {
                                                                    PackageCourseMapBean = new PackageCourseMapBean();
                                                                    PackageCourseMapBean.setPackage_code(PackObj.getString("package_code"));
                                                                    PackageCourseMapBean.setcEdgeID(cObj.getString("edgeID"));
                                                                    PackageCourseMapInfoList.add(PackageCourseMapBean);
                                                                }

                                                                // This check runs even when the course was a
                                                                // duplicate. A course listed under two categories
                                                                // gets one course row but two category-course
                                                                // mappings.
                                                                boolean isNone = true;
                                                                for (int x = 0; x < CategoryCourseMapInfoList.size(); x++) {
                                                                    CategoryCourseMapBean catCourseMapBean = (CategoryCourseMapBean)CategoryCourseMapInfoList.get(x);
                                                                    if (catCourseMapBean.getCategoryID().equals(catObj.getString("categoryID")) && catCourseMapBean.getcEdgeID().equals(cObj.getString("edgeID"))) {
                                                                        isNone = false;
                                                                        break;
                                                                    }
                                                                }

                                                                String selectSql = "categoryID = " + quoteSqlValue(catObj.getString("categoryID")) + " And cEdgeID=" + quoteSqlValue(cObj.getString("edgeID"));
                                                                ArrayList<BaseBean> selectList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, selectSql, null, null, null, null);

                                                                if (isNone && selectList == null) {
                                                                    categoryCourseMapBean.setCategoryID(catObj.getString("categoryID"));
                                                                    categoryCourseMapBean.setcEdgeID(cObj.getString("edgeID"));
                                                                    CategoryCourseMapInfoList.add(categoryCourseMapBean);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The package-category mapping is keyed by
                                                    // (package_code, categoryID) and is checked for
                                                    // every category, whether or not it has courses.
                                                    boolean isPackEntry = false;
                                                    for (int y = 0; y < CategoryPackagegMapInfoList.size(); y++) {
                                                        PackageCategoryMapBean packageCateMapBean = (PackageCategoryMapBean)CategoryPackagegMapInfoList.get(y);
                                                        if (packageCateMapBean.getCategoryID() != null && packageCateMapBean.getPackage_code() != null && packageCateMapBean.getCategoryID().equals(catObj.getString("categoryID")) && packageCateMapBean.getPackage_code().equals(PackObj.getString("package_code"))) {
                                                            isPackEntry = true;
                                                            break;
                                                        }
                                                    }

                                                    String catSqlSQL = "package_code = " + quoteSqlValue(PackObj.getString("package_code")) + " And categoryID =" + quoteSqlValue(catObj.getString("categoryID"));
                                                    ArrayList<BaseBean> categoryPackageList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, catSqlSQL, null, null, null, null);
                                                    if (!isPackEntry && categoryPackageList == null) {
                                                        packageCategoryMapBean.setCategoryID(catObj.getString("categoryID"));
                                                        packageCategoryMapBean.setPackage_code(PackObj.getString("package_code"));
                                                        CategoryPackagegMapInfoList.add(packageCategoryMapBean);
                                                    }
                                                }
                                            }
                                            ProductInfoList.add(ProdBean);
                                        }
                                    }catch (Exception e){
                                        response.respCode = ServerResponseCode.JSON_EXCEPION;
                                        BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                        return;
                                    }

                                }

                                try {

                                    AppUtility util = new AppUtility(mContext, LLogger.getInstance());
                                    util.SynchComponentSatus(null);

                                    // Tables are written in this order: package info, courses,
                                    // package-course map, categories, category-course map,
                                    // category-package map, then user info. A failure returns
                                    // -10036 and leaves the earlier tables written. An insert
                                    // result of zero or less counts as a failure only when its
                                    // list was non-empty, so an empty list never fails here.
                                    if(mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table,ProductInfoList)<=0) {
                                        if(ProductInfoList.size() >0) {
                                            logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                                            response.respCode = ServerResponseCode.DB_ERROR;
                                            BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate,CourseInfoList)<=0) {
                                        if(CourseInfoList.size() >0) {
                                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                            response.respCode = ServerResponseCode.DB_ERROR;
                                            BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table,PackageCourseMapInfoList)<=0) {
                                        if(PackageCourseMapInfoList.size() >0) {
                                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                            response.respCode = ServerResponseCode.DB_ERROR;
                                            BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Table,CategoryTable)<=0) {
                                        if(CategoryTable.size() >0) {
                                            logError("Inside Category_Table() : not insert in Category_Table.");
                                            response.respCode = ServerResponseCode.DB_ERROR;
                                            BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table,CategoryCourseMapInfoList)<=0) {
                                        if(CategoryCourseMapInfoList.size() >0) {
                                            logError("Inside Category_Table() : not insert in Category_Table.");
                                            response.respCode = ServerResponseCode.DB_ERROR;
                                            BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                            return;
                                        }
                                    }

                                    if(mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table,CategoryPackagegMapInfoList)<=0) {
                                        if(CategoryPackagegMapInfoList.size() >0) {
                                            logError("Inside Category_Table() : not insert in Category_Table.");
                                            response.respCode = ServerResponseCode.DB_ERROR;
                                            BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                            return;
                                        }
                                    }

                                    // The login id and password come from the fields set by case
                                    // 0, so a login request must pass through this handler before
                                    // its response does; otherwise both are still empty strings.
                                    boolean b = saveUserInfoFromAudro(loginId,password,obj.getJSONObject("retVal").getString("name"));
                                    if(!b) {
                                        logError("Inside Looper LOGIN_RESP : error in saveUserInfoFromAudro()");
                                        response.respCode = ServerResponseCode.DB_ERROR;
                                        BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                        return;
                                    }

                                    // LoginId holds the server's user_id, not the login typed by
                                    // the user.
                                    SharedPreferences sharedPrefs1 = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sharedPrefs1.edit();
                                    edit.putLong("CurrentLoginTime",time);
                                    edit.putString("LoginId",obj.getJSONObject("retVal").getString("user_id"));
                                    edit.apply();

                                    if(ReleaseConstant.FIXED_COURSE_FLAG){
                                        ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;
                                    }else{
                                        ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;
                                    }

                                    if(ReleaseConstant.FIXED_COURSE_FLAG){
                                        ReleaseConstant.FIXED_COURSE_FLAG = true;
                                    }else{
                                        ReleaseConstant.FIXED_COURSE_FLAG = true;
                                    }

                                    // commit writes synchronously and blocks this looper thread
                                    // until done; the other edits in this handler use apply.
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                                    SharedPreferences.Editor ee = sharedPreferences.edit();
                                    ee.putBoolean("SKIP_COURSE",false);
                                    ee.putBoolean("FIXED_COURSE",true);
                                    ee.putString("COURSE_CODE","");
                                    ee.commit();

                                    // The push token is sent to the server only for this app type,
                                    // and only when a non-empty token is stored.
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)){
                                        AppUtility appUtility = new AppUtility(mContext, mElogger);
                                        if(appUtility.getTokenFromPref() != null && appUtility.getTokenFromPref().length()>0)
                                            registerTokenonServer(appUtility.getTokenFromPref());
                                    }

                                }catch (Exception e){
                                    response.respCode = ServerResponseCode.JSON_EXCEPION;
                                    BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                                    return;
                                }

                                // Success carries the raw JSON response with respCode 100. Every
                                // failure path notifies what 1 once and returns.
                                response.mObject = obj;
                                response.respCode = ServerResponseCode.SUCCESS;
                                BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                            } catch (Exception e) {
                                response.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.LOGIN_RESP,-1,response);
                            }
                            break;

                        case EventType.FORGOT_PASS: // forgot password
                            ForgotPassReq forgotPassReq = (ForgotPassReq)msg.obj;
                            forgotPassword(forgotPassReq);
                            break;

                        case EventType.VERIFY_OTP_REQ: // verify OTP
                            VerifyOTPReq forgotPassOTPReq = (VerifyOTPReq)msg.obj;
                            verifyOTP(forgotPassOTPReq);
                            break;

                        case EventType.RESET_PASSWORD_REQ: // reset password
                            ResetPasswordReq ResetPasswordReq = (ResetPasswordReq)msg.obj;
                            ResetPassword(ResetPasswordReq);
                            break;

                        case EventType.GENRATE_OTP_REQ: // generate OTP
                            GenrateOTPReq genratePassReq = (GenrateOTPReq)msg.obj;
                            genrateOTP(genratePassReq);
                            break;

                        case EventType.REGISTRATION: // registration
                            RegistrationReq registrationReq = (RegistrationReq)msg.obj;
                            registration(registrationReq);
                            break;

                        case EventType.GET_PROFILE_REQ: // get profile
                            GetProfileReq profileReq = (GetProfileReq)msg.obj;
                            getProfileReq(profileReq);
                            break;

                        case EventType.SAVE_PROILE_REQ: // save profile
                            SaveProfileReq saveProfileReq = (SaveProfileReq)msg.obj;
                            saveProfile(saveProfileReq);
                            break;

                        case EventType.GET_LTI_SCORE_REQ: // LTI score
                            GetProfileReq profReq = (GetProfileReq)msg.obj;
                            getLTIScoreReq(profReq);
                            break;

                        case EventType.GOAL_REQ: // set goal
                            GoalRequest goalRequest = (GoalRequest)msg.obj;
                            goalset(goalRequest);
                            break;

                        case EventType.GETGOAL_REQ: // get goal
                            GetGoalRequest getGoalRequest = (GetGoalRequest)msg.obj;
                            getGoalset(getGoalRequest);
                            break;

                        case EventType.GET_WEBINAR_EVENTLIST: // webinar list
                            WebinarRequest webinarReq = (WebinarRequest)msg.obj;
                            getWebinarEventList(webinarReq);
                            break;

                        case EventType.WEBINAR_CANCEK_BOOKING: // webinar booking cancel
                            WebinarCancelBooking cWebinarReq = (WebinarCancelBooking)msg.obj;
                            webinarcancelBooking(cWebinarReq);
                            break;

                        case EventType.GET_SET_GOAL:
                            GetGoal goalSetoff = (GetGoal)msg.obj;
                            getsetGoal(goalSetoff);
                            break;

                        case EventType.PUSH_ANSWER_ATTEMPTED: // answer attempted
                            PushAnswerAttemptReq pushAnswerAttemptReq = (PushAnswerAttemptReq)msg.obj;
                            PushAnswerAttempted(pushAnswerAttemptReq);
                            break;

                        case EventType.PUSH_ANSWER: // push answer
                            PushAnsReq pushAnswerReq = (PushAnsReq)msg.obj;
                            PushAnswerRequest(pushAnswerReq);
                            break;

                        case EventType.GET_BOOKMARK: // get bookmarks
                            GetBookMarkReq getBookMarkReq = (GetBookMarkReq)msg.obj;
                            getBookmarkReq(getBookMarkReq);
                            break;

                        case EventType.SYNCH_COOIN: // sync coins
                            SynchCoinReq synchCoinReq = (SynchCoinReq)msg.obj;
                            SynchCoinonServer(synchCoinReq);
                            break;

                        case EventType.SYNCH_COMP_STATUS: // sync component status
                            SynchComponentCompReq synchComponentReq = (SynchComponentCompReq)msg.obj;
                            SynchCompStatus(synchComponentReq);
                            break;

                        case EventType.COURSE_DOWNLOAD_NOTIFY: // course download notify
                            courseDldReq = (AduroCourseDldNotiFyReq) msg.obj;
                            networkCourseDldNotify(courseDldReq);
                            break;

                        case EventType.CAN_DOWNLOAD_COURSE_RESP: // can-download-course response
                            EngineResponse response1 = new EngineResponse();
                            AudroValidateCourseDldResp resp = (AudroValidateCourseDldResp)msg.obj;
                            if(resp ==null) {
                                response1.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP,-1,response1);
                                return;
                            }
                            String status = resp.getRetVal().getStatus();
                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            response1.mObject = msg.obj;
                            // Status "1" maps to 100, "0" to -10032 and "2" to -10033; any other
                            // status sends no notification.
                            if(status.equals("1")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                response1.respCode = ServerResponseCode.SUCCESS;
                                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP,-1,response1);

                            } else if(status.equals("0")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                response1.respCode = ServerResponseCode.INVALID_COURSE_CODE;
                                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP,-1,response1);

                            } else if(status.equals("2")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                response1.respCode = ServerResponseCode.BUY_COURSE;
                                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP,-1,response1);
                            }
                            break;

                        case EventType.CAN_DOWNLOAD_COURSE: // can-download-course request
                            courseValidateReq = (AudroValidateCourseDldReq)msg.obj;
                            networkValidateCourseDownload(courseValidateReq);
                            break;

                        case EventType.DELETE_COURSE: // delete course
                            String courseID = (String) msg.obj;
                            // The course id travels in obj and the edge id in arg1.
                            int edgeID = msg.arg1;
                            deleteCourse(courseID,edgeID);
                            break;

                        case EventType.FILE_DOWNLOAD_REQ: // file download request
                            logDebug("Inside  Looper : FILE_DOWNLOAD_REQ");
                            String strURL = (String) msg.obj;
                            // arg1 carries the course edge id and arg2 the chapter id; obj carries
                            // the URL.
                            int cEdgeID = msg.arg1;
                            int chapterId = msg.arg2;
                            dowloadFile(strURL,cEdgeID,chapterId);
                            break;

                        case EventType.REMOVE_INTERNAL_DATA_FROM_SD: // delete offline course folder
                            String cID = (String) msg.obj;
                            // Removes <external files dir>/PracticeApp/<cID>, e.g. cID "C12" gives
                            // .../PracticeApp/C12.
                            String dirName = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"+ File.separator + cID;
                            AppUtility appUtility = new AppUtility(mContext, mElogger);
                            appUtility.deleteDirectory(new File(dirName));
                            break;

                        case EventType.ADD_PACKAGE_CODE: // add package code
                            // Cases 50, 53 and 84 share addPackageCodeReq, so each such message
                            // replaces the previous request.
                            addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
                            addPackageCodeReq(addPackageCodeReq);

                            break;

                        case EventType.GET_PACKAGE_CODE_INFO: // package status
                            addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
                            getPackageCodeReq(addPackageCodeReq);

                            break;

                        case EventType.SYNCH_TRECK_RECORD: // sync offline track record
                            TrackReq trackReq = (TrackReq) msg.obj;
                            SynchTreckRecord(trackReq);
                            break;

                        case EventType.LOGOUT: // logout
                            addPackageCodeReq = (AudroAddPAckageCodeReq)msg.obj;
                            LogoutReq(addPackageCodeReq);
                            break;

                        case EventType.DOWNLOAD_CHAPTER_CONTENT_REQ: // chapter download request
                            chapterContentDldReq = (AudroChapterDldReq) msg.obj;
                            networkChapterContentDld(chapterContentDldReq);
                            break;

                        case EventType.DOWNLOAD_CHAPTER_CONTENT_RESP: // chapter content download response
                            // response and status were declared in cases 1 and 42; Java scopes
                            // them to the whole switch, but they are not initialized here, so both
                            // must be assigned before use in this case, as they are.
                            response = new EngineResponse();
                            AudroChapterContentDldResp resp1 = (AudroChapterContentDldResp)msg.obj;
                            if(resp1 ==null) {
                                response.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP,-1,response);
                                return;
                            }
                            status = resp1.getRetVal().getStatus();
                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            response.mObject = msg.obj;
                            // Only status "1" is success. Every other status is reported as
                            // -10000.
                            if(status.equals("1")) {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in " + resp1.getRetVal().getMsg());
                                response.respCode = ServerResponseCode.SUCCESS;
                                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP,-1,response);

                            } else {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()" + resp1.getRetVal().getMsg());
                                response.respCode = ServerResponseCode.ERROR;
                                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP,-1,response);
                            }

                            break;

                        case EventType.SAVE_LOG: // save log
                            SaveLogReq saveLogReq = (SaveLogReq)msg.obj;
                            saveLogReq(saveLogReq);
                            break;

                        case EventType.FCM_TOKEN_REG_REQ: // register FCM token
                            AudroFCMRegReq fcmRegReq = (AudroFCMRegReq)msg.obj;
                            registerFCMToken(fcmRegReq);
                            break;

                        case EventType.GET_WORD_REQ: // word of the day
                            AudroGetWordReqBean wordReqBean = (AudroGetWordReqBean)msg.obj;
                            getWordofDayReq(wordReqBean);
                            break;
                        case EventType.CHECK_VERSION_REQ: // check course update
                            AudroCheckVersionReq audroCheckVersionReq = (AudroCheckVersionReq) msg.obj;
                            checkUpdate_Course(audroCheckVersionReq);
                            break;
                        case EventType.GET_COURSE_STATUS: // get course status
                            // This case ignores msg.obj and builds its own status request.
                            AudroCheckVersionReq audroValidateCourseGetStatusReq = getCheckCourseStatusReq();
                            getCourseStatus(audroValidateCourseGetStatusReq);
                            break;
                        case EventType.PKG_STAT: // in-app package purchase
                            AudroPkgReq audroPkgReq = (AudroPkgReq) msg.obj;
                            buyPackageFrIPPApp(audroPkgReq);
                            break;

                        case EventType.GET_USERCOIN: // get user coins
                            getUserCoinReq getUserCoinReq = (getUserCoinReq)msg.obj;
                            getUserCoinRequest(getUserCoinReq);
                            break;

                        case EventType.SET_ACCPETED: // terms and conditions accepted
                            GoalRequest goReq = (GoalRequest) msg.obj;
                            setTnCAccepted(goReq);
                            break;

                        case EventType.GET_REPORT_URL: // report URL
                            // Cases 41, 57 and 81 share courseValidateReq, and the latest message
                            // overwrites it.
                            courseValidateReq = (AudroValidateCourseDldReq) msg.obj;
                            networkGetReportURL(courseValidateReq);
                            break;

                        case EventType.GET_PRODUCT_LIST: // product list
                            courseValidateReq = (AudroValidateCourseDldReq) msg.obj;
                            networkGetProductList(courseValidateReq);
                            break;

                        case EventType.FRESH_TOKEN_REQ: // token update
                            AduroLoginReq tokenReq = (AduroLoginReq) msg.obj;
                            tokenUpdate(tokenReq);
                            break;

                        case EventType.SYNC_START: // start sync
                            // mSyncManger must be set before this message is sent.
                            mSyncManger.init();
                            break;

                        // Only reports success (100) under what 18; no work is done here.
                        case EventType.SYNC_COMP:
                            EngineResponse syncResponse = new EngineResponse();
                            syncResponse.respCode = ServerResponseCode.SUCCESS;
                            BaseUI.notifyUI(EventType.SYNC_COMP,-1,syncResponse);
                            break;
                    }
                }
            };
            // Blocks until the looper quits. Every message is handled one at a time on this
            // thread, never on the UI thread, so a slow case delays all later requests.
            Looper.loop();
        }

/**
 * Holds the shared Network and AppEngine references and the handler that receives parsed
 * course-validation and chapter-download results. Each request method reports back to the UI
 * through BaseUI.notifyUI with a fixed message code.
 */
    /**
     * Runs the network requests and the practice XML storage. Each method reports every outcome,
     * success or failure, through BaseUI.notifyUI or mAppEngHandler.
     */
        /**
         * Sends a course-validation request and reports under code 42. The request must be
         * non-null, mNetwork must be set and the network must be up; otherwise the UI gets -10001,
         * -10001 or -10007 and nothing is sent. A parsed success goes to mAppEngHandler, not
         * straight to the UI.
         */
        private void networkValidateCourseDownload(AudroValidateCourseDldReq validateCourseDldReq) {
            logDebug("Inside networkAuthenticate()");
            System.out.println("COURSE DOWNLOAD>>>>>>>>>>>>>>>>>>>>>>");
            // engResp is final so the anonymous callback below can capture it and fill it in.
            final EngineResponse engResp = new EngineResponse();
            AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();

            if (validateCourseDldReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkvalidateCourseDownload() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
                return;
            }
            // Jackson turns the request bean into the JSON string that is sent. The catch for
            // JsonMappingException must stay above the one for IOException, because it is a
            // subclass and Java rejects the reverse order.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(validateCourseDldReq);
                logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
                // Serialization errors are caught around this call; failures inside the response
                // are handled in the callback itself.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // The network code is copied first, but every branch below overwrites
                        // respCode before notifying.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }
                        try {

                            // getString and getJSONObject throw JSONException when a key is
                            // missing. Any absent field, including a missing retVal, therefore
                            // ends in the -10024 branch rather than a null value.
                            JSONObject jsonObject = new JSONObject(response.respStr);
                            mValidateCourseResp.setRetCode(jsonObject.getString("retCode"));
                            mValidateCourseResp.setRetStat(jsonObject.getString("retStat"));

                            CourseValidateParam mCourseValidateParam = new CourseValidateParam();
                            JSONObject retVal = jsonObject.getJSONObject("retVal");
                            mCourseValidateParam.setCourse_code(retVal.getString("course_code"));
                            mCourseValidateParam.setStatus(retVal.getString("status"));
                            mCourseValidateParam.setMsg(retVal.getString("msg"));

                            // courseArr is read only when status is "1". For any other status it
                            // is set to null, so the key may be left out of the response.
                            if (retVal.getString("status").equalsIgnoreCase("1")) {
                                mCourseValidateParam.setCourseArr(retVal.getString("courseArr"));
                            } else {
                                mCourseValidateParam.setCourseArr(null);

                            }


                            mValidateCourseResp.setRetVal(mCourseValidateParam);
                            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);


                            if (mValidateCourseResp == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                engResp.mObject = mValidateCourseResp;
                                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp is null");
                                return;
                            }

                            if (mValidateCourseResp.getRetCode() == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            }


                            // Success needs retCode equal to "SUCCESS" in any letter case, plus a
                            // non-null retVal. Every other combination becomes -10023 for the UI.
                            if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                    && mValidateCourseResp.getRetVal() != null) {

                                // The string given to obtainMessage is replaced on the next line.
                                // The handler sees what=42 with the parsed response as obj.
                                Message resMsg = mAppEngHandler.obtainMessage(EventType.CAN_DOWNLOAD_COURSE_RESP, "Login Resp");
                                resMsg.obj = mValidateCourseResp;
                                mAppEngHandler.sendMessage(resMsg);
                                Log.d(TAG, "networkValidateCourseDownload: " + engResp.resStr);
                            } else {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);

                            }

                        } catch (JSONException e) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
                        }


                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkAuthenticate() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkAuthenticate() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.CAN_DOWNLOAD_COURSE_RESP, -1, engResp);
            }


            logDebug("Exit networkAuthenticate()");
        }

        /**
         * Sends the product-list request and reports under code 81. Any response that parses as
         * JSON is passed on whole with code 100. retCode is not checked here, so the UI has to
         * read the result itself.
         */
        private void networkGetProductList(AudroValidateCourseDldReq validateCourseDldReq) {
            logDebug("Inside networkGetProductList()");
            final EngineResponse engResp = new EngineResponse();
            AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();

            if (validateCourseDldReq == null) {
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkGetProductList() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkGetProductList() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
                return;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(validateCourseDldReq);
                logDebug("Inside networkGetProductList() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // respCode briefly holds the network code. It is replaced by 100, -10023
                        // or -10024 before the UI is told.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
                            logError("Inside networkGetProductList() : resStr is null");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.respStr);
                            engResp.mObject = jsonObject;
                            engResp.respCode = ServerResponseCode.SUCCESS;
                            BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);

                        } catch (JSONException e) {
                            logError("Inside networkGetProductList() : JsonGenerationException : " + e);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
                        }


                    }

                    // A network error is reported with the same -10024 code as a JSON parse
                    // failure.
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkGetProductList() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkGetProductList() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_PRODUCT_LIST, -1, engResp);
            }


            logDebug("Exit networkGetProductList()");
        }

        /**
         * Sends the report-URL request and reports under code 58. On retCode "success", in any
         * case, the UI gets 100 with the retVal object. Any other retCode gives -10035 with a null
         * object.
         */
        private void networkGetReportURL(AudroValidateCourseDldReq mGetReportReq) {
            logDebug("Inside networkGetReportURL()");
            final EngineResponse engResp = new EngineResponse();

            if (mGetReportReq == null) {
                logError("Inside networkGetReportURL() : validateCourseDldReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkGetReportURL() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkGetReportURL() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
                return;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(mGetReportReq);
                logDebug("Inside networkGetReportURL() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
                            logError("Inside networkGetReportURL() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkGetReportURL: " + engResp.resStr);
                        try {
                            JSONObject jsonObject = new JSONObject(response.respStr);
                            // If retVal is missing while retCode is success, getJSONObject throws
                            // and the UI gets -10024, not -10035.
                            if (jsonObject.getString("retCode").equalsIgnoreCase("success")) {
                                engResp.respCode = ServerResponseCode.SUCCESS;
                                engResp.mObject = jsonObject.getJSONObject("retVal");
                                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);

                            } else {
                                engResp.respCode = ServerResponseCode.FAILURE;
                                engResp.mObject = null;
                                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
                                return;
                            }

                        } catch (JSONException e) {
                            logError("Inside networkGetReportURL() : JsonGenerationException : " + e);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
                        }


                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkGetReportURL() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkGetReportURL() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_REPORT_URL_RESP, -1, engResp);
            }


            logDebug("Exit networkGetReportURL()");
        }

        /**
         * Sends a chapter-content request; a parsed success goes to mAppEngHandler with what=48.
         * Unlike course validation, chapComponent is read unconditionally, so a response without
         * it fails with -10024.
         */
        private void networkChapterContentDld(AudroChapterDldReq audroChapterDldReq) {


            logDebug("Inside networkAuthenticate()");
            final EngineResponse engResp = new EngineResponse();
            AudroChapterContentDldResp mChapterContentdldResp = new AudroChapterContentDldResp();

            if (audroChapterDldReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_REQ, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkvalidateCourseDownload() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                return;
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                String reqStr = objectMapper.writeValueAsString(audroChapterDldReq);
                logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;


                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }
                        try {

                            JSONObject jsonObject = new JSONObject(response.respStr);
                            mChapterContentdldResp.setRetCode(jsonObject.getString("retCode"));
                            mChapterContentdldResp.setRetStat(jsonObject.getString("retStat"));

                            ChapterContentResponse mChapterContentResponse = new ChapterContentResponse();
                            JSONObject retVal = jsonObject.getJSONObject("retVal");
                            mChapterContentResponse.setCourse_code(retVal.getString("course_code"));
                            mChapterContentResponse.setStatus(retVal.getString("status"));
                            mChapterContentResponse.setMsg(retVal.getString("msg"));
                            mChapterContentResponse.setChapComponent(retVal.getString("chapComponent"));


                            mChapterContentdldResp.setRetVal(mChapterContentResponse);
                            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);


                            if (mChapterContentdldResp == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                engResp.mObject = mChapterContentdldResp;
                                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp is null");
                                return;
                            }

                            if (mChapterContentdldResp.getRetCode() == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            }


                            if (mChapterContentdldResp.getRetCode().equalsIgnoreCase("SUCCESS")
                                    && mChapterContentdldResp.getRetVal() != null) {

                                // As with course validation, only what=48 and the parsed response
                                // reach the handler; the string argument is overwritten.
                                Message resMsg = mAppEngHandler.obtainMessage(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, "Login Resp");
                                resMsg.obj = mChapterContentdldResp;
                                mAppEngHandler.sendMessage(resMsg);
                            } else {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);

                            }

                        } catch (JSONException e) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                        }


                    }

                    // A network error is reported to the UI as -10024 under code 48.
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
                    }
                });
            } catch (JsonMappingException e) {
                logError("Inside networkAuthenticate() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);

            } catch (IOException e) {
                logError("Inside networkAuthenticate() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.DOWNLOAD_CHAPTER_CONTENT_RESP, -1, engResp);
            }


            logDebug("Exit networkAuthenticate()");
        }

        /**
         * Wraps a value in double quotes and doubles any quote inside it, so the value stays one
         * literal in a filter. For example, ab"c becomes "ab""c". A null value becomes the text
         * "null" in quotes.
         */
        private String quoteFilterValue(String value) {
            return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
        }

        /**
         * Walks scenario, then exercises, then practices for the given scenario id, and stores
         * each practice or vocabulary XML not yet in the database. Code 6 is reported exactly
         * once: 100 after the full walk, or -10000 at the first failure. On failure, items stored
         * before it are kept.
         */
        private void pracParseXml(String cId) {
            int scnListSize = -1;
            int exListSize = -1;
            int pListSize = -1;

            String scnEdgeId = cId;

            String scnFilter;
            String exFilter;
            String pracFilter;

            ArrayList<BaseBean> mScnList = null;
            ArrayList<BaseBean> mExList = null;
            ArrayList<BaseBean> infoList = null;

            EngineResponse response = new EngineResponse();

            /* Check for error condition. */
            if (scnEdgeId == null) {
                logDebug("Inside pracParseXml() : scnID is null.");
                response.respCode = ServerResponseCode.ERROR;
                BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);
                return;
            }

            /* Filter by scenario id to fetch the scenario details. */
            scnFilter = "scnEdgeID" + " = " + quoteFilterValue(scnEdgeId);

            // No scenario rows, whether the result is null or empty, counts as a failure. No
            // exercises are looked at in that case.
            mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scnFilter);
            if (mScnList != null && mScnList.size() > 0) {
                scnListSize = mScnList.size();
                logDebug("Inside  pracParseXml() scnListSize : " + scnListSize);
            } else {
                logDebug("Inside pracParseXml() : mScnList is null.");
                response.respCode = ServerResponseCode.ERROR;
                BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);
                return;
            }


            // Null scenario entries are skipped without failing the whole run.
            for (int sn = 0; sn < scnListSize; sn++) {
                ScenarioBean scnBean = (ScenarioBean) mScnList.get(sn);
                if (scnBean == null) {
                    continue;
                }

                String scnEdgeID = scnBean.getScnEdgeID();

                /* Filter by scenario id to fetch the exercise list. */
                scnFilter = "scnEdgeID" + " = " + quoteFilterValue(scnEdgeID);
                // Here only a null list is a failure. An empty exercise list gives exListSize 0
                // and the scenario is simply passed over.
                mExList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, scnFilter);
                if (mExList != null) {
                    exListSize = mExList.size();
                    logDebug("Inside pracParseXml() exListSize : " + exListSize);
                } else {
                    logDebug("Inside pracParseXml() : mExList is null.");
                    response.respCode = ServerResponseCode.ERROR;
                    BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);
                    return;
                }

                for (int ex = 0; ex < exListSize; ex++) {
                    ExerciseBean exBean = (ExerciseBean) mExList.get(ex);
                    String exEdgeID = exBean.getExEdgeID();

                    if (exBean == null) {
                        continue;
                    }

                    // Category 6 exercises carry their own XML. Category 8 exercises hold a
                    // practice list whose entries carry the XML. Other categories are logged and
                    // skipped.
                    int exType = exBean.getCatType();
                    switch (exType) {
                        case CatLogType.CONCEPT_XML: {
                            logDebug("Inside pracParseXml() CONCEPT_XML : " + exBean.getData());

                            /*
                             * For each exercise check in database if the practice xml file
                             * is already present or not..
                             */
                            pracFilter = "pracEdgeID" + " = " + quoteFilterValue(exBean.getExEdgeID());
                            // Looking up the id before saving means a second run over the same
                            // scenario stores nothing twice.
                            infoList = mAppEngine.getInfoList(ListTypes.CONVERSATION_LIST, pracFilter);
                            if (infoList == null || infoList.size() <= 0) {
                                /* Not stored yet, so save it. */
                                boolean success = saveConvXml(exBean.getExEdgeID(), exBean.getData(), exBean.getCatType());
                                if (!success) {
                                    logDebug("Inside pracParseXml() : Error in  saveConvXml()");
                                    response.respCode = ServerResponseCode.ERROR;
                                    BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);
                                    return;
                                }

                            }
                            break;

                        }

                        case CatLogType.PRACTICE: {

                            /*
                             * Exercise with practices: fetch its practice list and save
                             * each practice xml that is not stored yet.
                             */
                            exFilter = "exEdgeID" + " = " + quoteFilterValue(exEdgeID);
                            ArrayList<BaseBean> pracList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, exFilter);
                            // A null or empty practice list is not an error; the exercise is just
                            // passed over.
                            if (pracList != null && pracList.size() > 0) {
                                pListSize = pracList.size();
                                logDebug("Inside pracParseXml() pListSize : " + pListSize);

                                for (int p = 0; p < pListSize; p++) {
                                    PracticeBean pracBean = (PracticeBean) pracList.get(p);
                                    if (pracBean == null) {
                                        continue;
                                    }

                                    int pType = pracBean.getCatType();
                                    // Practice categories 8 and 26 are stored with saveConvXml.
                                    // Category 10 goes to the vocabulary store, keyed by edgeID.
                                    // Any other category is logged and ignored.
                                    switch (pType) {
                                        case CatLogType.PRACTICE: {
                                            logDebug("Inside pracParseXml() PRACTICE : " + pracBean.getData());

                                            /*
                                             * For each practice check in database if the practice xml file
                                             * is already present or not..
                                             */
                                            pracFilter = "pracEdgeID" + " = " + quoteFilterValue(pracBean.getPracEdgeID());
                                            // An unqualified getInfoList resolves to the enclosing
                                            // AppEngine instance, not to the static mAppEngine
                                            // used above.
                                            infoList = getInfoList(ListTypes.CONVERSATION_LIST, pracFilter);
                                            if (infoList == null || infoList.size() <= 0) {
                                                /* Not stored yet, so save it. */
                                                boolean success = saveConvXml(pracBean.getPracEdgeID(), pracBean.getData(), pracBean.getCatType());
                                                if (!success) {
                                                    logDebug("Inside pracParseXml() PRACTICE : Error in  saveConvXml()");
                                                    response.respCode = ServerResponseCode.ERROR;
                                                    BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);
                                                    return;
                                                }

                                            }
                                            break;
                                        }
                                        case CatLogType.VOCAB_PRACTICE_XML: {
                                            logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : " + pracBean.getData());

                                            /*
                                             * For each practice check in database if the vocabulary xml
                                             * is already present or not..
                                             */
                                            pracFilter = "edgeID" + " = " + quoteFilterValue(pracBean.getPracEdgeID());
                                            infoList = getInfoList(ListTypes.VOCAB_WORD_LIST, pracFilter);
                                            if (infoList == null || infoList.size() <= 0) {
                                                /* Not stored yet, so save it; the result is not checked. */
                                                saveVocabularyXml(pracBean);
                                            }
                                            break;
                                        }

                                        case CatLogType.CONV: {
                                            logDebug("Inside pracParseXml() PRACTICE : " + pracBean.getData());

                                            /*
                                             * For each practice check in database if the practice xml file
                                             * is already present or not..
                                             */
                                            pracFilter = "pracEdgeID" + " = " + quoteFilterValue(pracBean.getPracEdgeID());
                                            infoList = getInfoList(ListTypes.CONVERSATION_LIST, pracFilter);
                                            if (infoList == null || infoList.size() <= 0) {
                                                /* Not stored yet, so save it. */
                                                boolean success = saveConvXml(pracBean.getPracEdgeID(), pracBean.getData(), pracBean.getCatType());
                                                if (!success) {
                                                    logDebug("Inside pracParseXml() PRACTICE : Error in  saveConvXml()");
                                                    response.respCode = ServerResponseCode.ERROR;
                                                    BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);
                                                    return;
                                                }

                                            }
                                            break;
                                        }

                                        default: {
                                            logDebug("Inside pracParseXml() practice Type not match.");

                                        }

                                    }
                                }
                            }

                            break;
                        }

                        default: {
                            logDebug("Inside pracParseXml() exType not match.");

                        }

                    }
                }
            }

            /*
             * All xml files are stored, send success response.
             */
            response.respCode = ServerResponseCode.SUCCESS;
            // Reached only when no step returned early. Unmatched exercise and practice types do
            // not block success.
            BaseUI.notifyUI(EventType.PRAC_PARSE_REQ, -1, response);

        }

/**
 * Central engine holding process-wide network, database and engine singletons plus the current
 * token. Results reach the UI through BaseUI.notifyUI with one message code per request type: 0
 * authenticate, 3 token update, 22 package purchase, 40 course download notice, 80 course status.
 * Shared response codes are 100 success, -10001 missing request or network object, -10007 no
 * connectivity, -10023 empty or unusable response, -10024 parse or server error, -10025
 * IOException during serialization.
 */
    /**
     * Worker that issues server requests. Each request method checks, in order, the request
     * object, the network object and connectivity. The first failed check notifies the UI under
     * that request's message code and returns before any serialization.
     */
        /**
         * Exchanges a login request for a new token. Only a response whose retCode equals
         * "SUCCESS", ignoring case, with a non-null retVal changes the token. Every other outcome
         * reports a negative code under message 3.
         */
        private void tokenUpdate(AduroLoginReq tokenReq) {
            logDebug("Inside tokenUpdate()");
            // engResp is captured by the anonymous callback below, so it must stay effectively
            // final. Reassigning it anywhere in this method stops the code from compiling; only
            // its fields may change.
            EngineResponse engResp = new EngineResponse();

            if (tokenReq == null) {
                logError("Inside tokenUpdate() : loginReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside tokenUpdate() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside tokenUpdate() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(tokenReq);
                logDebug("Inside tokenUpdate() : reqStr :" + tokenReq);

                // The request runs asynchronously. This method logs "Exit" and returns before
                // onResponse or onError runs, so every notifyUI inside the callback fires later,
                // on whatever thread the network layer uses.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        // The network layer delivered no body. This is treated as an unusable
                        // response rather than a transport error.
                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                            logError("Inside tokenUpdate() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkCourseDldNotify: " + engResp.resStr);
                        ObjectMapper mapper1 = new ObjectMapper();

                        try {

                            mLoginResp = mapper1.readValue(engResp.resStr, AduroLoginResp.class);
                            if (mLoginResp == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                                logError("Inside tokenUpdate() : mLoginResp is null");
                                return;
                            } else if (mLoginResp.getRetVal() == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                                logError("Inside tokenUpdate() : mLoginResp.getRetVal() is null");
                                return;
                            } else if (mLoginResp != null && mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null) {
                                // The static token is updated before it is persisted. apply() only
                                // schedules the disk write, so code running in this process sees
                                // the new value through token immediately.
                                token = mLoginResp.getRetVal().getToken();

                                // mContext must be set before a successful token response arrives.
                                // It is the outer engine's private context and is only read here.
                                SharedPreferences prefs = mContext.getSharedPreferences(
                                        "MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("token", token);
                                editor.apply();

                                logDebug("Inside tokenUpdate() : token updated");
                                engResp.respCode = ServerResponseCode.SUCCESS;
                                engResp.mObject = mLoginResp;
                                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                            } else {
                                logError("Inside tokenUpdate() : mLoginRep is null.");
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                            }


                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s, int errorCode) {
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside tokenUpdate() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside tokenUpdate() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside tokenUpdate() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.FRESH_TOKEN_REQ, -1, engResp);
            }
            logDebug("Exit tokenUpdate()");

        }

        /**
         * Fetches course status synchronously and stores the retVal object as a JSON string under
         * "courseStatus" in "MyPreferences". Results are reported under message 80.
         */
        private void getCourseStatus(final AudroCheckVersionReq allPkgReq) {
            logDebug("Inside registration()");
            EngineResponse engResp = new EngineResponse();

            if (allPkgReq == null) {
                logError("Inside registration() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside registration() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside registration() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(allPkgReq);
                logDebug("Inside registration() : reqStr :" + reqStr);
                // Synchronous request; the course status is stored in preferences
                NetworkResponse nRespObj = mNetwork.sendServerReq("service-mobile.php", reqStr);
                // On success the UI receives the raw network response code, not 100. respCode is
                // never reset after this assignment unless a check below fails.
                engResp.respCode = nRespObj.netRespCode;
                engResp.resStr = nRespObj.respStr;

                if (engResp.resStr == null) {
                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                    BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
                    logError("Inside registration() : resStr is null");
                    return;
                }
                logDebug("Inside registration() : resStr :" + engResp.resStr);

                // getJSONObject throws JSONException if "retVal" is missing or is not an object.
                // That case is reported as -10024 and leaves the stored course status unchanged.
                JSONObject retVal = new JSONObject(engResp.resStr).getJSONObject("retVal");
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("courseStatus", retVal.toString());
                // commit() writes before returning, so the course status is stored by the time
                // message 80 reaches the UI. This whole method runs synchronously on this thread.
                editor.commit();
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);

            } catch (JSONException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_COURSE_STATUS, -1, engResp);
            }
            logDebug("Exit registration()");

        }

        /**
         * Sends a package purchase request and reports the parsed AudroResp under message 22.
         */
        private void buyPackageFrIPPApp(final AudroPkgReq mABReq) {
            logDebug("Inside buyPackageFrIPPApp()");
            EngineResponse engResp = new EngineResponse();

            if (mABReq == null) {
                logError("Inside buyPackageFrIPPApp() : mABReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside buyPackageFrIPPApp() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside buyPackageFrIPPApp() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mABReq);
                logDebug("Inside buyPackageFrIPPApp() : reqStr :" + reqStr);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                            logError("Inside buyPackageFrIPPApp() : resStr is null");
                            return;
                        }
                        logDebug("Inside buyPackageFrIPPApp() : resStr :" + engResp.resStr);

                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Any response that parses into AudroResp counts as success 100,
                            // whatever its retCode. The UI must inspect mObject to tell an
                            // accepted purchase from a refused one.
                            mAResp = mapper.readValue(engResp.resStr, AudroResp.class);

                            if (mAResp == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                                logError("Inside buyPackageFrIPPApp() : mLoginResp is null");
                                return;
                            } else {
                                engResp.respCode = ServerResponseCode.SUCCESS;
                                engResp.mObject = mAResp;

                                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                            }

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s, int i) {

                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside buyPackageFrIPPApp() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside buyPackageFrIPPApp() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
            } catch (IOException e) {
                logError("Inside buyPackageFrIPPApp() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.PKG_STAT, -1, engResp);
            }
            logDebug("Exit buyPackageFrIPPApp()");
        }

        /**
         * Reports a course download to the server. A successful reply is forwarded to
         * mAppEngHandler, while failures go straight to the UI under message 40.
         */
        private void networkCourseDldNotify(final AduroCourseDldNotiFyReq courseDldReq) {
            logDebug("Inside networkCourseDldNotify()");
            EngineResponse engResp = new EngineResponse();

            if (courseDldReq == null) {
                logError("Inside networkCourseDldNotify() : courseDldReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkCourseDldNotify() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkCourseDldNotify() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(courseDldReq);
                // mLoginResp is shared with tokenUpdate. It is cleared before sending and stays
                // null until this response is parsed.
                mLoginResp = null;
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                            logError("Inside networkCourseDldNotify() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkCourseDldNotify: " + engResp.resStr);
                        ObjectMapper mapper = new ObjectMapper();
                        try {

                            mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);

                            if (mLoginResp == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                                logError("Inside networkCourseDldNotify() : mLoginResp is null");
                                return;
                            } else if (mLoginResp.getRetCode() == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                                logError("Inside networkCourseDldNotify() : mLoginResp.getRetVal() is null");
                                return;
                            } else if (mLoginResp != null &&
                                    mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && mLoginResp.getRetVal() != null) {
                                logDebug("Inside networkCourseDldNotify() : signup recorded");
                            } else if (mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")) {
                                logError("Inside networkCourseDldNotify() : LOGIN_FAILED");
                                engResp.respCode = ServerResponseCode.LOGIN_FAILED;
                                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                            } else if (mLoginResp.getRetCode().equalsIgnoreCase("FAILED")) {
                                logError("Inside networkCourseDldNotify() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                engResp.respCode = ServerResponseCode.INVALID_UNIQUE_CODE;
                                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                            } else {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                            }
                        } catch (Exception e1) {
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String s, int errorCode) {
                    }
                });


            } catch (JsonGenerationException e) {
                logError("Inside networkCourseDldNotify() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside networkCourseDldNotify() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
            } catch (IOException e) {
                logError("Inside networkCourseDldNotify() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, engResp);
            }
            logDebug("Exit networkCourseDldNotify()");

        }

        /**
         * Authenticates with the server, parsing the reply with org.json rather than Jackson.
         * Failures are reported under message 0, and success goes to mAppEngHandler as message 1.
         */
        private void networkAuthenticate(final AduroLoginReq loginReq) {
            logDebug("Inside networkAuthenticate()");
            EngineResponse engResp = new EngineResponse();

            if (loginReq == null) {
                logError("Inside networkAuthenticate() : loginReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside networkAuthenticate() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside networkAuthenticate() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(loginReq);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                            logError("Inside networkAuthenticate() : resStr is null");
                            return;
                        }
                        Log.d(TAG, "networkAuthenticate: " + engResp.resStr);
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(engResp.resStr);
                            // org.json's getString throws JSONException when the key is absent
                            // rather than returning null. A response without "retCode" therefore
                            // ends in the catch below with -10024.
                            if (jsonObject.getString("retCode") == null) {
                                engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                return;
                            } else if (!jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS")
                                    || jsonObject.getString("retCode") == null) {

                                if (jsonObject.getString("retCode").equalsIgnoreCase("LOGIN_FAILED")) {
                                    logError("Inside networkAuthenticate() : LOGIN_FAILED");
                                    engResp.respCode = ServerResponseCode.LOGIN_FAILED;
                                    BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                                } else if (jsonObject.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                    engResp.respCode = ServerResponseCode.ERROR;
                                    engResp.mObject = jsonObject.getJSONObject("retVal").getString("msg");
                                    BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                                } else {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                                }
                            } else if (jsonObject.getString("retCode") != null &&
                                    jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                // On success the UI is not notified directly. The parsed
                                // JSONObject itself goes to mAppEngHandler as message 1, not a
                                // mapped bean.
                                Message msg = mAppEngHandler.obtainMessage(EventType.LOGIN_RESP, "Login Resp");
                                msg.obj = jsonObject;
                                mAppEngHandler.sendMessage(msg);
                            }
                        } catch (JSONException e1) {
                            logError("Inside networkAuthenticate() : JsonGenerationException : " + e1);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                        }
                    }

                    @Override
                    public void onError(String s, int errorCode) {
                        // A transport failure is reported here as -10008. The other requests in
                        // this thread use -10024 for the same case.
                        engResp.respCode = ServerResponseCode.NET_EXCEPION;
                        BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
                    }
                });
            } catch (JsonGenerationException e) {
                logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside networkAuthenticate() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside networkAuthenticate() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.LOGIN_REQ, -1, engResp);
            }
            logDebug("Exit networkAuthenticate()");

        }

        /**
         * Uploads tracking records without notifying the UI in any case. Early exits, parse
         * failures and transport errors all return silently, and engResp only lives inside this
         * call.
         */
        private void SynchTreckRecord(final TrackReq treckReq) {
            logDebug("Inside SynchTreckRecord()");
            EngineResponse engResp = new EngineResponse();

            if (treckReq == null) {
                return;
            }

            if (mNetwork == null) {
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {

                String reqStr = mapper.writeValueAsString(treckReq);
                System.out.println("Track Request - " + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(engResp.resStr);
                            // The tracking table is touched only when the server answers
                            // "SUCCESS", compared case-insensitively. Any other reply leaves the
                            // local records in place.
                            if (jsonObject != null && jsonObject.getString("retCode") != null
                                    && jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                // On a successful sync, clear the tracking table when no records are listed
                                ArrayList<BaseBean> mSynchTreckList = mAppEngine.getInfoList(ListTypes.TRACKSYNC_LIST, null);
                                if (mSynchTreckList == null || mSynchTreckList.size() <= 0) {
                                    mDatabase.deleteRows(DeviceTableType.TrackingTable, null, null);
                                }
                            }
                        } catch (JSONException e) {
                            logError("Inside getDatabyLevelReqCall() : JsonGenerationException : " + e);
                            engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                            return;
                        }
                    }

                    @Override
                    public void onError(String s, int errorCode) {
                    }
                });


            } catch (IOException e) {
            }
        }

/**
 * Owns the shared Network, the login id and password taken from the latest registration request,
 * and the last parsed AudroResp. It also owns the handler that successful registration replies are
 * forwarded to.
 */
    /*
     * Background thread that sends password-reset, registration and
     * goal/bookmark/webinar requests to the server and reports the outcome
     * to the UI.
     */
        /**
         * Sends a password-reset request and reports the outcome to the UI under code 19. The
         * codes are -10001 for a missing request or network, -10007 when offline, and -10023 for
         * an empty or unusable reply. Serialization and send errors give -10024, other I/O
         * failures give -10025, and success gives 100 with the AudroResp in mObject.
         */
        private void forgotPassword(ForgotPassReq mFPReq) {
            logDebug("Inside forgotPassword()");
            final EngineResponse engResp = new EngineResponse();
            // Cleared before anything else, so after an early return or an unusable reply mAResp
            // is null rather than a previous request's reply.
            mAResp = null;
            if (mFPReq == null) {
                logError("Inside forgotPassword() : mFPReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside forgotPassword() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside forgotPassword() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mFPReq);

                // The reply is handled inside this callback. engResp and mapper are final so the
                // callback can capture them, and every outcome is written into this same engResp
                // before notifyUI.
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // The network's code is only provisional. Every branch below
                                // overwrites it, so the UI sees either 100 or one of the engine's
                                // negative codes.
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                                    logError("Inside forgotPassword() : resStr is null");
                                    return;
                                }
                                logDebug("Inside forgotPassword() : resStr :" + engResp.resStr);
                                try {
                                    mAResp = mapper.readValue(engResp.resStr,
                                            AudroResp.class);
                                    if (mAResp == null) {
                                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                        BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                                        logError("Inside forgotPassword() : mLoginResp is null");
                                        return;
                                    }
                                    // Parsing alone is not enough. A reply whose retVal is missing
                                    // counts as unusable and is reported as -10023, the same as an
                                    // empty reply.
                                    if (mAResp.getRetVal() == null) {
                                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                        BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                                        logError("Inside forgotPassword() : mLoginResp.getRetVal() is null");
                                        return;
                                    }

                                    // 100 is the success code for this request. The UI receives
                                    // the parsed AudroResp in mObject, and mAResp keeps that same
                                    // reply after the call.
                                    engResp.respCode = ServerResponseCode.SUCCESS;
                                    engResp.mObject = mAResp;
                                    BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                // Jackson's JsonGenerationException and JsonMappingException both extend
                // IOException, so these two catches have to stay ahead of the IOException catch.
                // That catch then covers only other I/O failures, which are reported as -10025
                // instead of -10024.
                logError("Inside forgotPassword() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside forgotPassword() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
            } catch (IOException e) {
                logError("Inside forgotPassword() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.FORGOT_PASS, -1, engResp);
            }

            logDebug("Exit forgotPassword()");
        }

        /**
         * Sends a registration request and reports failures to the UI under code 20. A SUCCESS
         * reply is forwarded to mAppEngHandler instead. It uses the same early-return codes as
         * forgotPassword: -10001 and -10007.
         */
        private void registration(RegistrationReq mRegReq) {
            logDebug("Inside registration()");
            final EngineResponse engResp = new EngineResponse();
            if (mRegReq == null) {
                logError("Inside registration() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside registration() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside registration() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                return;
            }

            // These themes and app types log in with the e-mail address, the others with the mobile number
            if(ReleaseConstant.isMeproTheme || ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.PTEA)) {
                // getParam() must not be null. A null param throws NullPointerException here,
                // which none of the catches below handle.
                loginId = mRegReq.getParam().getEmail_id();
            }else{
                loginId = mRegReq.getParam().getMobile();
            }
            // loginId and password are overwritten on every registration call, before the request
            // is sent, whatever the server later answers.
            password = mRegReq.getParam().getPassword();


            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mRegReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                    logError("Inside registration() : resStr is null");
                                    return;
                                }
                                logDebug("Inside registration() : resStr :" + engResp.resStr);
                                try {
                                    // A reply that is not a JSON object, or has no "retCode",
                                    // throws JSONException and is reported as -10024. So does a
                                    // FAILURE or EXISTS reply without "retVal.msg". The null check
                                    // below never sees a missing key, because getString throws
                                    // instead of returning null.
                                    JSONObject jsonObject = new JSONObject(engResp.resStr);

                                    if (jsonObject.getString("retCode") == null) {
                                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                        BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                        logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                                        return;
                                    }
                                    // On SUCCESS the UI is not notified from here. The parsed
                                    // reply goes to mAppEngHandler as message 1, and the UI only
                                    // hears about it through whatever that handler does.
                                    // mAppEngHandler starts as null, so it must be set before a
                                    // successful registration reply arrives, or this line throws
                                    // NullPointerException.
                                    if (jsonObject.getString("retCode").equalsIgnoreCase("SUCCESS") && jsonObject.getString("retCode") != null) {
                                        Message msg = mAppEngHandler.obtainMessage(EventType.LOGIN_RESP, "Login Resp");
                                        // obtainMessage filled obj with the "Login Resp" string.
                                        // It is replaced here so the handler gets the parsed
                                        // JSONObject itself.
                                        msg.obj = jsonObject;
                                        mAppEngHandler.sendMessage(msg);
                                    } else if (jsonObject.getString("retCode").equalsIgnoreCase("LOGIN_FAILED")) {
                                        logError("Inside networkAuthenticate() : LOGIN_FAILED");
                                        engResp.respCode = ServerResponseCode.LOGIN_FAILED;
                                        BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                    } else if (jsonObject.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                        logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                        engResp.respCode = ServerResponseCode.ERROR;
                                        engResp.mObject = jsonObject.getJSONObject("retVal").getString("msg");
                                        BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                    }
                                    else if (jsonObject.getString("retCode").equalsIgnoreCase("EXISTS")) {
                                        logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
                                        engResp.respCode = ServerResponseCode.ERROR;
                                        engResp.mObject = jsonObject.getJSONObject("retVal").getString("msg");
                                        BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                    } else {
                                        engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                        BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                    }

                                } catch (JSONException e) {
                                    logError("Inside registration() : JsonMappingException : " + e);
                                    engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                    BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                                }

                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.REGISTRATION, -1, engResp);
            }

            logDebug("Exit registration()");
        }

        /**
         * Sends a goal-setting request and reports the outcome under code 65. The early-return and
         * error codes match the other requests.
         */
        private void goalset(GoalRequest mReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                // Unlike forgotPassword, a usable reply here keeps the network's
                                // own netRespCode in respCode rather than 100. The raw reply
                                // reaches the UI only through resStr, because mObject is left
                                // unset.
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
                                    logError("Inside goalrequest() : resStr is null");
                                    return;
                                }

                                Message msg = mAppEngHandler.obtainMessage(EventType.GOAL_REQ, "Login Resp");
                                msg.obj = engResp.resStr;
                                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GOAL_REQ, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a bookmark request and reports under code 72. On a usable reply both resStr and
         * mObject hold the raw reply string, which is not parsed here.
         */
        private void getBookmarkReq(GetBookMarkReq mReq) {
            logDebug("Inside getBookmarkReq()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside getBookmarkReq() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside getBookmarkReq() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside getBookmarkReq() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
                return;
            }
            // This method never assigns mAResp again, so after any bookmark request it is left
            // null.
            mAResp = null;

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
                                    logError("Inside getBookmarkReq() : resStr is null");
                                    return;
                                }
                                mAppEngHandler.obtainMessage(EventType.GOAL_REQ, "Login Resp");
                                engResp.mObject = engResp.resStr;
                                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside getBookmarkReq() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside getBookmarkReq() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
            } catch (IOException e) {
                logError("Inside getBookmarkReq() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_BOOKMARK, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a get-goal request and reports under code 66. On a usable reply the raw reply
         * string is passed in both resStr and mObject.
         */
        private void getGoalset(GetGoalRequest mReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
                                    logError("Inside goalrequest() : resStr is null");
                                    return;
                                }

                                Message msg = mAppEngHandler.obtainMessage(EventType.GETGOAL_REQ, "Get Goal");
                                msg.obj = engResp.resStr;
                                engResp.mObject = engResp.resStr;
                                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GETGOAL_REQ, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a webinar event list request and reports under code 67. It uses the same
         * raw-string reply handling as getGoalset.
         */
        private void getWebinarEventList(WebinarRequest mReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();
            if (mReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
                return;
            }
            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
                return;
            }

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final String jsonReq = mapper.writeValueAsString(mReq);
                AppEngine.mNetwork.sendServerReq(jsonReq,
                        new ApiResponse<NetworkResponse>() {
                            @Override
                            public void onResponse(NetworkResponse response) {
                                engResp.respCode = response.netRespCode;
                                engResp.resStr = response.respStr;
                                if (engResp.resStr == null) {
                                    engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                                    BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
                                    logError("Inside goalrequest() : resStr is null");
                                    return;
                                }

                                Message msg = mAppEngHandler.obtainMessage(EventType.GET_WEBINAR_EVENTLIST, "Login Resp");
                                msg.obj = engResp.resStr;
                                engResp.mObject = engResp.resStr;
                                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
                            }

                            @Override
                            public void onError(String errMsg, int errorcode) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
                            }
                        });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_WEBINAR_EVENTLIST, -1, engResp);
            }

            logDebug("Exit goalrequest()");
        }

    // Background thread whose request methods serialise a request, send it to the server
    // and report the outcome to the UI.
        /**
         * Builds a course_status request with no parameters. The token is read when the request is
         * built, so a token set later is not seen by a request already built.
         */
        private AudroCheckVersionReq getCheckCourseStatusReq() {

            AudroCheckVersionReq req = new AudroCheckVersionReq();
            req.setParam(null);
            req.setDecree("course_status");
            req.setToken(token);
            return req;
        }

        /**
         * Sends a cancel booking request and reports on UI code 68. A null request or null network
         * gives -10001, no connectivity gives -10007, and serialisation errors give -10024 or
         * -10025. A reply with a null body gives -10023, and onError gives -10024. Otherwise the
         * server's response code is kept, and the raw body string goes into mObject without being
         * parsed.
         */
        private void webinarcancelBooking( final WebinarCancelBooking cancelReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();

            // Each early exit notifies the UI before returning, so a caller waiting on code 68
            // hears back even when nothing is sent.
            if (cancelReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
                return;
            }

            // This runs after the null check because it dereferences mNetwork.
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            // The two Jackson exceptions are subclasses of IOException, so their catch clauses
            // must stay above the IOException clause. If IOException came first, the later clauses
            // would be unreachable and the class would not compile. Serialisation faults report
            // -10024; any other IOException reports -10025.
            try {
                String reqStr = mapper.writeValueAsString(cancelReq);
                // engResp is declared final so the anonymous callback can capture it. The callback
                // fills in this same object, not a fresh one.
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The network response code is copied first. It is overwritten only when
                        // the body is null.
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if(engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        } else {

                            Message msg = mAppEngHandler.obtainMessage(EventType.WEBINAR_CANCEK_BOOKING, "Login Resp");
                            msg.obj = engResp.resStr;
                            // For this request and getsetGoal, mObject holds the raw response
                            // string. The parsing methods store the retVal JSONObject there
                            // instead, so UI code reading mObject must expect different types per
                            // request code.
                            engResp.mObject = engResp.resStr;
                            BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String ex, int responseCode) {
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);

                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.WEBINAR_CANCEK_BOOKING, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a goal request and reports on UI code 69. It uses the same checks, error codes and
         * raw-string result as webinarcancelBooking.
         */
        private void getsetGoal(final GetGoal mRegReq) {
            logDebug("Inside goalrequest()");
            final EngineResponse engResp = new EngineResponse();

            if (mRegReq == null) {
                logError("Inside goalrequest() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
                return;
            }

            if (mNetwork == null) {
                logError("Inside goalrequest() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside goalrequest() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;

                        if(engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
                            logError("Inside goalrequest() : resStr is null");
                            return;
                        } else {

                            Message msg = mAppEngHandler.obtainMessage(EventType.GET_SET_GOAL, "Login Resp");
                            msg.obj = engResp.resStr;
                            engResp.mObject = engResp.resStr;
                            BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
                        }

                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);


                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside goalrequest() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside goalrequest() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
            } catch (IOException e) {
                logError("Inside goalrequest() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_SET_GOAL, -1, engResp);
            }
            logDebug("Exit goalrequest()");
        }

        /**
         * Sends a save-profile request and reports on UI code 63. Pre-send failures use -10001,
         * -10007, -10024 and -10025, as in webinarcancelBooking. A reply is parsed as JSON, and
         * its retCode decides the final respCode.
         */
        private void saveProfile(final SaveProfileReq mRegReq) {
            logDebug("Inside genrateOTP()");
            final EngineResponse engResp = new EngineResponse();
            
            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside genrateOTP() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside genrateOTP() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside genrateOTP() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                return;
            }

            // Every call builds its own ObjectMapper, so no mapper state is shared between
            // requests.
            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside registration() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        // A null body is reported as -10023 before any JSON parsing, so the parser
                        // never sees null.
                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                            logError("Inside genrateOTP() : resStr is null");
                            return;
                        }else {

                            logDebug("Inside genrateOTP() : resStr :" + engResp.resStr);
                            // Once a body arrives, the server's network response code is replaced.
                            // From here respCode is 100 on SUCCESS, -10035 on FAILURE, -10000 on
                            // any other retCode, or -10024 if parsing throws.
                            engResp.respCode = ServerResponseCode.SUCCESS;

                            try {
                                JSONObject js = new JSONObject(engResp.resStr);

                                // retCode is compared without regard to case, so "success" and
                                // "Success" both match. Only SUCCESS and FAILURE fill mObject,
                                // each with the retVal object. Any other retCode leaves mObject
                                // null. If retVal is missing, getJSONObject throws after respCode
                                // is already -10035, and the catch below turns it into -10024.
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = ServerResponseCode.FAILURE;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = ServerResponseCode.ERROR;
                                }

                            } catch (Exception e) {
                                // A body that is not JSON, or that lacks retCode, lands here with
                                // -10024. That is the same code onError uses, so a parse failure
                                // and a transport failure look alike to the UI.
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                                return;
                            }
                        }
                        BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        // The error text and the HTTP-style responseCode passed to onError are not
                        // forwarded. The UI receives only -10024.
                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.SAVE_PROILE_REQ, -1, engResp);
            }
            logDebug("Exit registration()");


        }

        /**
         * Sends an OTP generation request and reports on UI code 59. It uses the same checks and
         * the same retCode handling as saveProfile.
         */
        private void genrateOTP(final GenrateOTPReq mRegReq) {
            logDebug("Inside genrateOTP()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside genrateOTP() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside genrateOTP() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside genrateOTP() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside registration() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                            logError("Inside genrateOTP() : resStr is null");
                            return;
                        }else {

                            logDebug("Inside genrateOTP() : resStr :" + engResp.resStr);
                            // As in saveProfile, 100 replaces the network code once a body exists,
                            // and stays only if retCode is SUCCESS.
                            engResp.respCode = ServerResponseCode.SUCCESS;
                            try {
                                JSONObject js = new JSONObject(engResp.resStr);
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = ServerResponseCode.FAILURE;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = ServerResponseCode.ERROR;
                                }

                            } catch (Exception e) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                                return;
                            }
                        }
                        BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside registration() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside registration() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside registration() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GENRATE_OTP_REQ, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * Sends an OTP verification request and reports on UI code 60. It uses the same checks and
         * the same retCode handling as saveProfile.
         */
        private void verifyOTP(final VerifyOTPReq mRegReq) {
            logDebug("Inside verifyOTP()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside verifyOTP() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside verifyOTP() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside verifyOTP() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside verifyOTP() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                            logError("Inside verifyOTP() : resStr is null");
                            return;
                        }else {

                            logDebug("Inside verifyOTP() : resStr :" + engResp.resStr);
                            // As in saveProfile, 100 replaces the network code once a body exists,
                            // and stays only if retCode is SUCCESS.
                            engResp.respCode = ServerResponseCode.SUCCESS;
                            try {
                                JSONObject js = new JSONObject(engResp.resStr);
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = ServerResponseCode.FAILURE;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = ServerResponseCode.ERROR;
                                }

                            } catch (Exception e) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                                return;
                            }
                        }
                        BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside verifyOTP() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside verifyOTP() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside verifyOTP() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.VERIFY_OTP_REQ, -1, engResp);
            }
            logDebug("Exit registration()");
        }

        /**
         * This request is fire-and-forget, and the UI is never notified on any path. A null
         * request, a null network, or no connectivity returns silently. Serialisation exceptions
         * are caught by the catch-all and dropped. The response body and any transport error are
         * only printed or ignored.
         */
        private void saveLogReq(final SaveLogReq mRegReq) {
            logDebug("Inside verifyOTP()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                // The serialised request is printed to standard output, not sent through logDebug.
                System.out.println("Log Request"+reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        System.out.println("Log Request"+response.respStr);


                    }

                    @Override
                    public void onError(String ex, int responseCode) {


                    }

                });
            } catch (Exception e) {

            }

        }

        /**
         * Sends a get-profile request and reports on UI code 62. It uses the same checks and the
         * same retCode handling as saveProfile.
         */
        private void getProfileReq(final GetProfileReq mRegReq) {
            logDebug("Inside getProfileReq()");
            final EngineResponse engResp = new EngineResponse();


            /*Input parameter check*/
            if (mRegReq == null) {
                logError("Inside getProfileReq() : mRegReq obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                return;
            }

            /*network check*/
            if (mNetwork == null) {
                logError("Inside getProfileReq() : mNetwork obj is null.");
                engResp.respCode = ServerResponseCode.OBJ_NULL;
                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                return;
            }
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside getProfileReq() : Network is not Available.");
                engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                return;
            }

            ObjectMapper mapper = new ObjectMapper();
            try {
                String reqStr = mapper.writeValueAsString(mRegReq);
                logDebug("Inside getProfileReq() : reqStr :" + reqStr);

                mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        engResp.respCode = response.netRespCode;
                        engResp.resStr = response.respStr;
                        if (engResp.resStr == null) {
                            engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
                            BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                            logError("Inside getProfileReq() : resStr is null");
                            return;
                        }else {
                            logDebug("Inside getProfileReq() : resStr :" + engResp.resStr);
                            // As in saveProfile, 100 replaces the network code once a body exists,
                            // and stays only if retCode is SUCCESS.
                            engResp.respCode = ServerResponseCode.SUCCESS;
                            try {
                                JSONObject js = new JSONObject(engResp.resStr);
                                if (js.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else if (js.getString("retCode").equalsIgnoreCase("FAILURE")) {
                                    engResp.respCode = ServerResponseCode.FAILURE;
                                    engResp.mObject = js.getJSONObject("retVal");
                                } else {
                                    engResp.respCode = ServerResponseCode.ERROR;
                                }

                            } catch (Exception e) {
                                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                                return;
                            }
                        }
                        BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                    }

                    @Override
                    public void onError(String ex, int responseCode) {

                        engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                        BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
                    }

                });
            } catch (JsonGenerationException e) {
                logError("Inside getProfileReq() : JsonGenerationException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
            } catch (JsonMappingException e) {
                logError("Inside getProfileReq() : JsonMappingException : " + e);
                engResp.respCode = ServerResponseCode.JSON_EXCEPION;
                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
            } catch (IOException e) {
                logError("Inside getProfileReq() : IOException : " + e);
                engResp.respCode = ServerResponseCode.IO_EXCEPION;
                BaseUI.notifyUI(EventType.GET_PROFILE_REQ, -1, engResp);
            }
            logDebug("Exit getProfileReq()");
        }

/**
 * 
 * @description This class used for App Engine. App Engine is a Data manager which takes requests from UI, works on
 * them with the help of data source and network, then sends the result to UI.
 */
/**
 * This is an inner class, so it reads the outer mContext as well as the static mNetwork, mDatabase
 * and mAppEngine.
 */
		private void dowloadFile(String destPath, int fileType, int source) {
			logDebug("Inside dowloadFile()");
			EngineResponse engResp = new EngineResponse();
			engResp.source = source;

			// A null destination is reported with the same code as a missing Network object, so
			// the UI cannot tell the two apart.
			if (mNetwork == null || destPath == null) {
				logError("Inside dowloadFile() : mNetwork obj is null.");
				engResp.respCode = ServerResponseCode.OBJ_NULL;
				BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ, -1, engResp);
				return;
			}


			// Availability is checked before the file type is examined, so an offline device gets
			// this early notification with -1 instead of the type-specific one.
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside dowloadFile() : Network is not Available.");
				engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
				BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ, -1, engResp);
				return;
			}
			// file type decides which sequence the UI is notified with
			if (fileType == AppConstant.SCN_TYPE_ZIP) {

				if (Connectivity.isConnectedWifi(mContext)) {
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
					engResp.source = source;
				}

				else {

					if (!mNetwork.isNetworkAvailable()) {
						logError("Inside dowloadFile() : Network is not Available.");
						engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
						BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ,
								11, engResp);
						return;
					}

					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
					// downloadServerFile returns a new response that replaces engResp, so the
					// caller's source is copied onto it again.
					engResp.source = source;
				}

				BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ,
						11, engResp);
			}
			
			else if (fileType == AppConstant.ASSISMENT_TYPE_ZIP) {

				if (Connectivity.isConnectedWifi(mContext)) {
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
					engResp.source = source;
				}
				else {

					if (!mNetwork.isNetworkAvailable()) {
						logError("Inside dowloadFile() : Network is not Available.");
						engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
						BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ,
								49, engResp);
						return;
					}

					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
					engResp.source = source;
				}

				BaseUI.notifyUI(EventType.FILE_DOWNLOAD_REQ,
						49, engResp);
			}
			// Only file types 2 and 3 download anything. Any other type returns here without
			// notifying the UI.
			logDebug("Exit dowloadFile()");
		}

		/*
		 Sends the LTI score request to the server and notifies the UI with the result
		*/
		private void getLTIScoreReq(GetProfileReq mRegReq) {
			logDebug("Inside getLTIScoreReq()");

			EngineResponse engResp = new EngineResponse();

			// The checks run in order: missing request, then missing Network, then no
			// connectivity. Each one notifies the UI once and returns before any request is sent.
			if (mRegReq == null) {
				logError("Inside getLTIScoreReq() : mRegReq obj is null.");
				engResp.respCode = ServerResponseCode.OBJ_NULL;
				BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1, engResp);
				return;
			}
			
			if (mNetwork == null) {
				logError("Inside getLTIScoreReq() : mNetwork obj is null.");
				engResp.respCode = ServerResponseCode.OBJ_NULL;
				BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1, engResp);
				return;
			}
			

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside getLTIScoreReq() : Network is not Available.");
				engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
				BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1, engResp);
				return;
			}

			ObjectMapper mapper = new ObjectMapper();
			try {
				// Jackson serializes the request bean. Mapping failures are reported as -10024 and
				// other I/O failures as -10025.
				String reqStr = mapper.writeValueAsString(mRegReq);
				logDebug("Inside getLTIScoreReq() : reqStr :" + reqStr);

				mNetwork.sendServerReq(reqStr,
						new ApiResponse<NetworkResponse>() {

							@Override
							public void onResponse(NetworkResponse response) {
								// These first values are provisional: every later path sets its
								// own respCode before the UI is notified.
								engResp.respCode = response.netRespCode;
								engResp.resStr = response.respStr;
								if (engResp.resStr == null) {
									engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
									BaseUI.notifyUI(
											EventType.GET_LTI_SCORE_REQ, -1,
											engResp);
									logError("Inside getLTIScoreReq() : resStr is null");
									return;
								}

								logDebug("Inside getLTIScoreReq() : resStr :" + engResp.resStr);
								
								// Once a body has arrived the code is reset to 100, so the UI
								// never sees the raw network code. SUCCESS keeps 100 and carries
								// retVal. FAILURE becomes -10035 but still carries retVal. Any
								// other retCode becomes -10000 with no object.
								engResp.respCode = ServerResponseCode.SUCCESS;

								try{
									// A body that is not JSON, or that lacks retCode or the retVal
									// object, throws here and is reported as -10024.
									JSONObject json = new JSONObject(engResp.resStr);
									if(json.getString("retCode").
											equalsIgnoreCase("SUCCESS")){
										engResp.mObject = json.getJSONObject("retVal");
										
									}else if(json.getString("retCode").
											equalsIgnoreCase("FAILURE")){
										engResp.respCode = ServerResponseCode.FAILURE;
										
										engResp.mObject=json.getJSONObject("retVal");
										
									}else {
										engResp.respCode = ServerResponseCode.ERROR;
									}
									
								}
								catch (Exception e) {
									
									engResp.respCode = ServerResponseCode.JSON_EXCEPION;
									BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ,
											-1, engResp);
									return;
								}
								BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1,
										engResp);

							}

							@Override
							public void onError(String message, int code) {
								// The message and code from the transport are not passed on; every
								// transport error reaches the UI as -10024.
								engResp.respCode = ServerResponseCode.JSON_EXCEPION;
								BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1,
										engResp);
							}
						});

			} catch (JsonGenerationException e) {
				logError("Inside getLTIScoreReq() : JsonGenerationException : " + e);
				engResp.respCode = ServerResponseCode.JSON_EXCEPION;
				BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside getLTIScoreReq() : JsonMappingException : " + e);
				engResp.respCode = ServerResponseCode.JSON_EXCEPION;
				BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1, engResp);
			} catch (IOException e) {
				logError("Inside getLTIScoreReq() : IOException : " + e);
				engResp.respCode = ServerResponseCode.IO_EXCEPION;
				BaseUI.notifyUI(EventType.GET_LTI_SCORE_REQ, -1, engResp);
			}
			logDebug("Exit getLTIScoreReq()");
			
		}

		/*
		 Sends the reset password request to the server and notifies the UI with the result
		*/
		private void ResetPassword(ResetPasswordReq mRegReq) {
			
			logDebug("Inside ResetPassword()");

			EngineResponse engResp = new EngineResponse();

			if (mRegReq == null) {
				logError("Inside ResetPassword() : mRegReq obj is null.");
				engResp.respCode = ServerResponseCode.OBJ_NULL;
				BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1, engResp);
				return;
			}
			
			if (mNetwork == null) {
				logError("Inside ResetPassword() : mNetwork obj is null.");
				engResp.respCode = ServerResponseCode.OBJ_NULL;
				BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1, engResp);
				return;
			}
			

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside ResetPassword() : Network is not Available.");
				engResp.respCode = ServerResponseCode.NET_NOT_AVAILABLE;
				BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1, engResp);
				return;
			}

			ObjectMapper mapper = new ObjectMapper();
			try {
				String reqStr = mapper.writeValueAsString(mRegReq);
				logDebug("Inside ResetPassword() : reqStr :" + reqStr);

				mNetwork.sendServerReq(reqStr,
						new ApiResponse<NetworkResponse>() {

							@Override
							public void onResponse(NetworkResponse response) {
								engResp.respCode = response.netRespCode;
								engResp.resStr = response.respStr;
								if (engResp.resStr == null) {
									engResp.respCode = ServerResponseCode.RESP_NOT_FOUND;
									BaseUI.notifyUI(
											EventType.RESET_PASSWORD_REQ, -1,
											engResp);
									logError("Inside ResetPassword() : resStr is null");
									return;
								}

								logDebug("Inside ResetPassword() : resStr :" + engResp.resStr);
								
								// The retCode handling matches getLTIScoreReq: SUCCESS keeps 100,
								// FAILURE gives -10035 with retVal, anything else gives -10000,
								// and a parse error gives -10024.
								engResp.respCode = ServerResponseCode.SUCCESS;

								try{
									JSONObject json = new JSONObject(engResp.resStr);

									if(json.getString("retCode").
											equalsIgnoreCase("SUCCESS")){
										engResp.mObject = json.getJSONObject("retVal");
									}else if(json.getString("retCode").
											equalsIgnoreCase("FAILURE")){
										engResp.respCode = ServerResponseCode.FAILURE;
										
										engResp.mObject=json.getJSONObject("retVal");
									}else {
										engResp.respCode = ServerResponseCode.ERROR;
									}
								}catch(Exception e){
									
									engResp.respCode = ServerResponseCode.JSON_EXCEPION;
									BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ,
											-1, engResp);
									return;
								}
								
								BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1,
										engResp);

							}

							@Override
							public void onError(String message, int code) {
								engResp.respCode = ServerResponseCode.JSON_EXCEPION;
								BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1,
										engResp);
							}
						});

			} catch (JsonGenerationException e) {
				logError("Inside ResetPassword() : JsonGenerationException : " + e);
				engResp.respCode = ServerResponseCode.JSON_EXCEPION;
				BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside ResetPassword() : JsonMappingException : " + e);
				engResp.respCode = ServerResponseCode.JSON_EXCEPION;
				BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1, engResp);
			} catch (IOException e) {
				logError("Inside ResetPassword() : IOException : " + e);
				engResp.respCode = ServerResponseCode.IO_EXCEPION;
				BaseUI.notifyUI(EventType.RESET_PASSWORD_REQ, -1, engResp);
			}
			logDebug("Exit ResetPassword()");
			
		}

		/**
		 * Only client_id and refreshToken are required; a null authToken is stored as it is. The
		 * refresh token goes into the password field and the auth token into the user name field.
		 * The course code is empty and the login type is 1.
		 */
		private boolean saveUserInfoFromAudro(String client_id, String refreshToken, String authToken){
			logDebug("Inside saveUserInfoFromAudro()");
			if(client_id == null || refreshToken == null){
				logError("Inside saveUserInfoFromAudro() : loginID is null.");
				return false;
			}
			UserInfoBean userInfo = new UserInfoBean();
			userInfo.setLoginid(client_id);
			userInfo.setPassword(refreshToken);
			userInfo.setCourseCode("");
			userInfo.setLoginType(1);
			userInfo.setUserName(authToken);
			userInfo.setScreenInst(true);
			DateBean writeDate = new DateBean();
			writeDate.setLongDate(new Date().getTime());
			userInfo.setWriteTime(writeDate);
			
			ArrayList<BaseBean> baseList = new ArrayList<BaseBean>();
			baseList.add(userInfo);

			// A count of zero or less means the row was not written, and the caller gets false.
			int catType = mAppEngine.inserIntoDb(DeviceTableType.UserInfoTable, 
									baseList);
			if(catType <= 0){
				logError("Inside saveUserInfoFromAudro() : not insert " +
						 "in UserInfoTable.");
				return false;
			}
			logDebug("Exit saveUserInfoFromAudro()");
			return true;
		}

		/**
		 * This builds and stores exactly the same UserInfoTable row as saveUserInfoFromAudro.
		 */
		private boolean saveProductInfoFromAudro(String client_id, String refreshToken, String authToken){
			logDebug("Inside saveUserInfoFromAudro()");
			if(client_id == null || refreshToken == null){
				logError("Inside saveUserInfoFromAudro() : loginID is null.");
				return false;
			}
			UserInfoBean userInfo = new UserInfoBean();
			userInfo.setLoginid(client_id);
			userInfo.setPassword(refreshToken);
			userInfo.setCourseCode("");
			userInfo.setLoginType(1);
			userInfo.setUserName(authToken);
			userInfo.setScreenInst(true);
			DateBean writeDate = new DateBean();
			writeDate.setLongDate(new Date().getTime());
			userInfo.setWriteTime(writeDate);
			
			ArrayList<BaseBean> baseList = new ArrayList<BaseBean>();
			baseList.add(userInfo);

			int catType = mAppEngine.inserIntoDb(DeviceTableType.UserInfoTable, 
									baseList);
			if(catType <= 0){
				logError("Inside saveUserInfoFromAudro() : not insert " +
						 "in UserInfoTable.");
				return false;
			}
			logDebug("Exit saveUserInfoFromAudro()");
			return true;
		}

		//save conversation xml file in db
		private boolean saveConvXml(String edgeID, String fileName, int courseType){
			logDebug("Inside saveConvXml()");
			if(edgeID == null || fileName ==null){
				logError("Inside saveConvXml() : path is null.");
				return false;
			}
			
			// The external files directory and the file name are passed to parsingXML separately.
			// Parsed data is read back from AppConstant afterwards, not from a return value.
			String path = mContext.getExternalFilesDir(null).getAbsolutePath()
					+File.separator;
			// parsing conversation xml
			boolean isParse = mAppEngine.parsingXML(path, fileName, courseType);
			if(!isParse){
				logDebug("Inside saveConvXml() : " +
					fileName+"not parse.");
				return false;
			}
			
			// add xml data in table
			ArrayList<Conversation> mConvList = AppConstant.mConversationList;
			
			// An empty parse result counts as failure, and nothing is inserted.
			if(mConvList == null || mConvList.size() <= 0){
				logError("Inside saveConvXml() : mConvList is null.");
				return false;
			}
			
			// Only the first parsed Conversation is stored; any further ones in the list are
			// ignored. Its ideal time is copied onto every unit row.
			ArrayList<ConversationUnit> mScenarioUnitList = mConvList.get(0).
					getmConvUnitList();
			if(mScenarioUnitList == null || mScenarioUnitList.size() <= 0){
				logError("Inside saveConvXml() : mScenarioUnitList is null.");
				return false;
			}
			
			int size = mScenarioUnitList.size();
			logDebug("Inside saveConvXml() : size : " + size);
			
			ArrayList<BaseBean> convList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> quesList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> ansList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> txtSegList = new ArrayList<BaseBean>();
			for(int i = 0; i < size; i++){
				ConversationBean bean = new ConversationBean();
				
				// Each unit gets a fresh ID. Its question and answer rows carry the same ID, which
				// links them back to this conversation row.
				String convID = getConvID();
				logDebug("Inside saveConvXml() : convID : "+convID);
				
				bean.setPracEdgeID(edgeID);
				bean.setConvUnitID(convID);
				bean.setIdealTime(mConvList.get(0).getIdealTime());
				bean.setCatType(courseType);
				DateBean writeBean = new DateBean();
				writeBean.setLongDate(new Date().getTime());
				bean.setWriteTime(writeBean);
				convList.add(bean);
				
				 
				
				
				//question part
				ArrayList<RenderUnitData> mRenderQusList = mScenarioUnitList.
						get(i).getmQuestion();
				
				
				if(mRenderQusList != null && mRenderQusList.size() > 0){
					int quesSize = mRenderQusList.size();
					for(int qI = 0; qI < quesSize; qI++){
						QuestionBean qBean = new QuestionBean();
						RenderText mRenderText = mRenderQusList.get(qI).getmRenderText();
						
						String videoPath = mRenderQusList.get(qI).getVideo();
						String vttpath = mRenderQusList.get(qI).getVTTPath();
						
						// This text ID is shared by the question row and all of its text segment
						// rows, so each segment can be traced to its question.
						String quesTxtId = getQuesTxtID();
						
						String tag = mRenderQusList.get(qI).getTag();
						
						if(mRenderText != null){
							ArrayList<TextSegment> mSegList = mRenderText.
									getmSegList();
							if(mSegList != null && mSegList.size() > 0){
								int segSize = mSegList.size();
								for(int tS = 0; tS < segSize; tS++){
									TextSegment seg  = mSegList.get(tS);
									// Null segments are skipped without an ID being taken, so
									// segment rows follow the order of the non-null segments.
									if(seg == null)
										continue;
									TextSegmentBean txtSegBean = new TextSegmentBean();
									
									String txtSegID = getTxtSegID();
									txtSegBean.setTextSegID(txtSegID);
									txtSegBean.setTextID(quesTxtId);
									txtSegBean.setSimpleText(seg.getSimpleStr());
									
									RenderClick mClick = seg.getmRClick();
									if(mClick != null){
										txtSegBean.setClickItemId(mClick.getVocabId());
										txtSegBean.setClickText(mClick.getValue());
									}
									txtSegList.add(txtSegBean);
								}
							}
						}
						
						qBean.setTextID(quesTxtId);
						qBean.setConvUnitID(convID);
						qBean.setVideoPath(videoPath);
						qBean.setVttPath(vttpath);
						qBean.setTag(tag);
						qBean.setComplete(false);
						quesList.add(qBean);
					}
				}
				
				// answer part
				ArrayList<RenderUnitData> mRenderAnsList = mScenarioUnitList.
															get(i).getmAnswer();
				if(mRenderAnsList != null && mRenderAnsList.size() > 0){
					int ansSize = mRenderAnsList.size();
					for(int aF = 0; aF < ansSize; aF++){
						AnswerBean ansBean = new AnswerBean();
						RenderText mRenderText = mRenderAnsList.get(aF).getmRenderText();
						String fileMp3 = mRenderAnsList.get(aF).getVideo();
						String fileVtt = mRenderAnsList.get(aF).getVTTPath();
						String tag = mRenderAnsList.get(aF).getTag();
						
						// Answers use their own text ID series, so answer segments link to the
						// answer row in the same way question segments link to questions.
						String ansTxtId = getAnsTxtID();
						
						if(mRenderText != null){
							ArrayList<TextSegment> mSegList = mRenderText.
									getmSegList();
							if(mSegList != null && mSegList.size() > 0){
								int segSize = mSegList.size();
								for(int tS = 0; tS < segSize; tS++){
									TextSegment seg  = mSegList.get(tS);
									if(seg == null)
										continue;
									TextSegmentBean txtSegBean = new TextSegmentBean();
									
									String txtSegID = getTxtSegID();
									txtSegBean.setTextSegID(txtSegID);
									txtSegBean.setTextID(ansTxtId);
									txtSegBean.setSimpleText(seg.getSimpleStr());
									
									RenderClick mClick = seg.getmRClick();
									if(mClick != null){
										txtSegBean.setClickItemId(mClick.getVocabId());
										txtSegBean.setClickText(mClick.getValue());
									}
									txtSegList.add(txtSegBean);
								}
							}
						}
						ansBean.setTextID(ansTxtId);
						ansBean.setConvUnitID(convID);
						ansBean.setVttPath(fileVtt);
						ansBean.setPlayPath(fileMp3);
						ansBean.setTag(tag);
						ansBean.setComplete(false);
						ansList.add(ansBean);
					}
				}
			}
			
			// Rows are written parent first: conversations, then questions, then answers, then
			// text segments. Only the segment insert count is checked.
			mAppEngine.inserIntoDb(DeviceTableType.ConversationTable, 
					convList);
			
			mAppEngine.inserIntoDb(DeviceTableType.QuestionTable, 
					quesList);
			
			mAppEngine.inserIntoDb(DeviceTableType.AnswerTable, 
					ansList);
			
			int segCount = mAppEngine.inserIntoDb(DeviceTableType.TextSegmentTable, 
					txtSegList);
			
			if(segCount <= 0){
				logError("Inside saveConvXml() : not insert : " + segCount);
				return true;
			}
			
			// The shared parse result is cleared only on this path, after the segment rows were
			// inserted.
			AppConstant.mConversationList = null;
			logDebug("Exit saveConvXml()");
			return true;
		}

		/**
		 * Parses the practice file as type 10 and stores one VocabWordTable row for each non-null
		 * vocabulary unit of the first parsed Vocabulary.
		 */
		private boolean saveVocabularyXml(PracticeBean mpracPlaykBean){
			logDebug("Inside saveVocabularyXml()");
			
			if(mpracPlaykBean ==null){
				logError("Inside saveVocabularyXml() : xmlName is null.");
				return false;
			}
			
			String path = mContext.getExternalFilesDir(null).getAbsolutePath()
					+File.separator;
			// parsing vocabulary xml
			boolean isParse = mAppEngine.parsingXML(path, mpracPlaykBean.getData(), 
									10);
			if(!isParse){
				logDebug("Inside saveVocabularyXml() : " +
						mpracPlaykBean.getData()+" not parse.");
				return false;
			}
			
			// add xml data in table
			ArrayList<Vocabulary> mVocabList = AppConstant.mVocabularyList;
			if(mVocabList == null || mVocabList.size() <= 0){
				logError("Inside saveVocabularyXml() : mVocabList is null.");
				return false;
			}
			
			ArrayList<VocabUnit> mVocabUList = mVocabList.get(0).getmVocabUnitList();
			if(mVocabUList == null || mVocabUList.size() <= 0){
				logError("Inside saveVocabularyXml() : mVocabUList is null.");
				return false;
			}
			
			int size = mVocabUList.size();
			logDebug("Inside saveVocabularyXml() : size : " + size);
			
			ArrayList<BaseBean> vocabList = new ArrayList<BaseBean>();
			for(int i = 0; i < size; i++){
				VocabUnit unit = mVocabUList.get(i);
				if(unit == null)
					continue;
				
				VocabWordBean bean = new VocabWordBean();
				
				// Vocabulary IDs are stored in lower case, so "Word01" and "word01" map to the
				// same ID.
				bean.setVocabWordID(unit.getVocabId().toLowerCase());
				bean.setWord(unit.getWord());
				// The practice edge ID must be a decimal integer string, because parseInt throws
				// on anything else, including "12a".
				bean.setEdgeID(Integer.parseInt(mpracPlaykBean.getPracEdgeID()));
				bean.setMeaning(unit.getMeaning());
				bean.setPronunciation(unit.getPronunciation());
				bean.setPartOfSpeech(unit.getPartOfSpeech());
				bean.setEtymologies(unit.getEtymologies());
				bean.setUsage(unit.getUsage());
				bean.setWordAudioPath(unit.getVocabAudioPath());
				bean.setWordImagePath(unit.getVocabImagePath());
				DateBean writeBean = new DateBean();
				writeBean.setLongDate(new Date().getTime());
				bean.setWriteTime(writeBean);
				vocabList.add(bean);
			}
			
			// A count below 1 is treated as failure, and AppConstant.mVocabularyList is then left
			// as parsed.
			int catType = mDatabase.insertRows(DeviceTableType.VocabWordTable, vocabList);
			
			if(catType < 1){
				logError("Inside saveVocabularyXml() : not insert : ");
				return false;
			}
			AppConstant.mVocabularyList = null;
			logDebug("Exit saveVocabularyXml()");
			return true;
		}

/**
 * Holds the context and logger that LoopThread reads through its outer instance. Both stay null
 * until assigned.
 */
	/**
	 * Non-static on purpose: it reads mContext and mElogger and calls getInfoList, deleteRow and
	 * logError on its enclosing AppEngine.
	 */
		/**
		 * Returns the given value as a quoted SQL string literal.
		 */
		private String quoteValue(String value)
		{
			// Doubling each embedded quote keeps the value one literal, e.g. ab"c becomes "ab""c".
			// A null value becomes the text "null" in quotes.
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}

		/**
		 * Routine to delete course from practice app based on mode.
		 */
		private void deleteCourse(String ccode, int mode)
		{
			EngineResponse EngResp = new EngineResponse();
			EngResp.mObject = mode;
			try
			{
				if(ccode == null)
				{
					logError("Inside deleteCourse() : ccode is null.");
					// Mode 1 treats a missing code as nothing left to delete and reports 100.
					// Other modes report -10001.
					if(mode == 1)
						EngResp.respCode = ServerResponseCode.SUCCESS;
					else
						EngResp.respCode = ServerResponseCode.OBJ_NULL;
					BaseUI.notifyUI(EventType.DELETE_COURSE, EngResp);
					return;
				}
				
				String lcondition1 = "data = " + quoteValue(ccode.trim());
				ArrayList<BaseBean> mCList = getInfoList(ListTypes.COURSE_LIST, lcondition1);
				// An unknown course code is success (100) in mode 1 and -10000 otherwise.
				if(mCList == null || mCList.size() <= 0)
				{
					logError("Inside deleteCourse() : mCList is null.");
					if(mode == 1)
						EngResp.respCode = ServerResponseCode.SUCCESS;
					else	
						EngResp.respCode = ServerResponseCode.ERROR;
					BaseUI.notifyUI(EventType.DELETE_COURSE, EngResp);
					return;					
				}	
				// Only the first matching course is deleted.
				CourseBean cbean = (CourseBean)mCList.get(0);
				
				String whereclause = "catEdgeID = " + quoteValue(cbean.getcEdgeID());
				// This list is read before the type "3" rows below are deleted, so the loop still
				// visits those rows.
				ArrayList<BaseBean> mCatList = AppEngine.mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereclause);
				
				
				String whereclause3 = "catEdgeID = ?" + " AND " + 
									  "catType = \"3\"";
									  
				
				if(!deleteRow(DeviceTableType.CatLogContentTable, whereclause3, new String[]{String.valueOf(cbean.getcEdgeID())}))
				{
					  logError("Inside deleteCourse() : ASSISMENT data not deleted from CatLogContentTable.");
				}
				
				if(mCatList == null)
				{
					logError("Inside deleteCourse() : CATLOG_LIST is null.");
				}
				else
				{
					int mCatListSize = mCatList.size();
					for(int catnt = 0; catnt < mCatListSize; catnt++)
					{
						CatLogContentBean clcbean = (CatLogContentBean)mCatList.get(catnt);
						String whereclause1 = "catContEdgeID = " + quoteValue(clcbean.getCatContEdgeID());
						ArrayList<BaseBean> mSList = AppEngine.mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, whereclause1);
						if(mSList != null && mSList.size() > 0)
						{
							// Scenarios and everything under them are deleted only in mode 0.
							if(mode == 0)
							{
								int mSListSize = mSList.size();									
								for(int scnt = 0; scnt < mSListSize; scnt++)
								{
									ScenarioBean scbean  = (ScenarioBean)mSList.get(scnt);
									
									String whereClause2 = "scnEdgeID = " + quoteValue(scbean.getScnEdgeID());
									ArrayList<BaseBean> mExList = AppEngine.mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, whereClause2);
									
									if(mExList != null && mExList.size() > 0)
									{
										int mExvSize = mExList.size();
										String lNewArguments = null;
										for(int exlst = 0; exlst < mExvSize; exlst++ )
										{
											ExerciseBean exbean = (ExerciseBean)mExList.get(exlst);
											
											if(exbean != null)
											{
												switch(exbean.getCatType())
												{
													case CatLogType.CONCEPT_XML:
													{
														String[] mExParams = {exbean.getExEdgeID()};
														// The IN list and mExParams come from the same
														// array, so the fragment fits the bound arguments.
														lNewArguments = mDatabase.getNewArguments(mExParams);
														
														// This step runs before QuestionTable is cleared,
														// because its subquery finds textIDs through
														// QuestionTable.
														String ywhereclause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																+ lNewArguments + ")))";
														if(!deleteRow(DeviceTableType.TextSegmentTable, ywhereclause, mExParams))
															logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
														
														// delete data from QuestionTable
														String ywhereclause1 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																+ lNewArguments + "))";
														if(!deleteRow(DeviceTableType.QuestionTable, ywhereclause1, mExParams))
															logError("Inside deleteCourse() : QuestionTable data not deleted.");
														
														//delete data from AnswerTable
														String ywhereclause2 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																+ lNewArguments + "))";
														if(!deleteRow(DeviceTableType.AnswerTable, ywhereclause2, mExParams))
															logError("Inside deleteCourse() : AnswerTable data not deleted.");
														
														// delete data from ConversatonTable
														String ywhereclause3 = "pracEdgeID in (" + lNewArguments + ")";
														if(!deleteRow(DeviceTableType.ConversationTable, ywhereclause3, mExParams))
															logError("Inside deleteCourse() : ConversationTable data not deleted.");
													}
													break;
													
													case CatLogType.ACTIVITY:
													{
														String whereCause00 = "scnEdgeID = ?"; 
														if(!deleteRow(DeviceTableType.ActiviyTable, whereCause00, new String[]{String.valueOf(exbean.getExEdgeID())}))
															logError("Inside deleteCourse() : ActiviyTable data not deleted.");
													}
													break; 
														
													case CatLogType.PRACTICE:
													{
														
														String whereClause5 = "exEdgeID = " + quoteValue(exbean.getExEdgeID());
														ArrayList<BaseBean> mPList = AppEngine.mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause5);
														if(mPList != null && mPList.size() > 0)
														{
															int mPListSize = mPList.size();
															for(int plist = 0; plist < mPListSize; plist++)
															{
																PracticeBean pracbean = (PracticeBean)mPList.get(plist);
																if(pracbean != null)
																{
																	switch(pracbean.getCatType())
																	{
																		case CatLogType.PRACTICE:
																		{
																			// Same order as the exercise case above: text
																			// segments, then questions and answers, then
																			// conversations.
																			String[] mNewParams = {pracbean.getPracEdgeID()};
																			lNewArguments = mDatabase.getNewArguments(mNewParams);
																			
																			String xwhereclause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																					+ lNewArguments + ")))";
																			
																			if(!deleteRow(DeviceTableType.TextSegmentTable, xwhereclause, mNewParams))
																				logError("Inside deleteCourse() : TextSegmentTable data not deleted.");

																			// delete data from QuestionTable
																			String xwhereclause1 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																					+ lNewArguments + "))";
																			
																			if(!deleteRow(DeviceTableType.QuestionTable, xwhereclause1, mNewParams))
																				logError("Inside deleteCourse() : QuestionTable data not deleted.");

																			//delete data from AnswerTable
																			
																			String xwhereclause2 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																					+ lNewArguments + "))";
																			
																			if(!deleteRow(DeviceTableType.AnswerTable, xwhereclause2, mNewParams))
																				logError("Inside deleteCourse() : AnswerTable data not deleted.");		

																			// delete data from ConversatonTable
																			String xwhereclause3 = "pracEdgeID in (" + lNewArguments + ")";
																			
																			if(!deleteRow(DeviceTableType.ConversationTable, xwhereclause3, mNewParams))
																				logError("Inside deleteCourse() : ConversationTable data not deleted.");		
																		}
																		break;
																		
																		case CatLogType.VOCAB_PRACTICE_XML:
																		{					
																			String[] mTempArr = {pracbean.getPracEdgeID()};
																			lNewArguments = mDatabase.getNewArguments(mTempArr);
																			String xwhereClause6 = "edgeID in  (" + lNewArguments +")"; 
																			if(!mAppEngine.deleteRow(DeviceTableType.VocabWordTable, xwhereClause6, mTempArr))
																				logError("Inside deleteCourse() : VocabularyTable data not deleted.");		
																		}
																		break;
																	}
																}
																
																if(mode == 0)
																{
																	// practice table delete
																	String pwhereclause = "pracEdgeID = ?";
																	if(!deleteRow(DeviceTableType.PracticeTable, pwhereclause, new String[]{String.valueOf(pracbean.getPracEdgeID())}))
																		logError("Inside deleteCourse() : PracticeTable data not deleted.");			
																}
															}
														}
														else
															logError("Inside deleteCourse() : mPList is null.");
													}
													break;
												}// end switch
											}// end if(exbean != null)
								
											if(mode == 0)
										    {
												// delete excercise table
												String ewhereclause = "exEdgeID = ?";
											    if(!deleteRow(DeviceTableType.ExerciseTable, ewhereclause, new String[]{String.valueOf(exbean.getExEdgeID())}))
											    	logError("Inside deleteCourse() : ExerciseTable data not deleted.");
										
										    }
										}// end of for loop
									}
									else
										logError("Inside deleteCourse() : mExList is null.");

									// Runs for every scenario, even one with no exercises.
									String swhereclause = "scnEdgeID = ?";
									if(!deleteRow(DeviceTableType.ScenarioTable_UPdate, swhereclause, new String[]{String.valueOf(scbean.getScnEdgeID())}))
								    	logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");
										
									if(mode == 0)
									{
										// delete tracking and score rows of the scenario
										 String xwhereclause = "scenarioID = ?";
										 if(!deleteRow(DeviceTableType.TrackingTable, xwhereclause, new String[]{String.valueOf(scbean.getScnEdgeID())}))
									    	logError("Inside deleteCourse() : TrackingTable data not deleted.");
										
										 String lwhereclause = "scnEdgeID = ?";
										 if(!mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, lwhereclause, new String[]{String.valueOf(scbean.getScnEdgeID())}))
										  logError("Inside deleteCourse() : Chapter Course data not deleted.");
									
								  }
								}// end of for loop	
							}
						     } 
						     else
						     {
						    	logError("Inside deleteCourse() : mSList is null.");
						     }
							// Each catalog content row is removed in every mode, after its
							// scenarios are done.
							String cwhereclause = "catContEdgeID = ?";
							if(!deleteRow(DeviceTableType.CatLogContentTable, cwhereclause, new String[]{String.valueOf(clcbean.getCatContEdgeID())}))
						    	logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
					} // end of for loop
				} 
				if(mode == 0)
				{
					String cyourclause = "cEdgeID = ?";
					if(!deleteRow(DeviceTableType.CourseTable_UPdate, cyourclause, new String[]{String.valueOf(cbean.getcEdgeID())}))
				    	logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
					// delete the course files from external storage
					String translatePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + ccode;
					AppUtility appUtil = new AppUtility(mContext, mElogger);
					File filetoDelete = new File(translatePath);
					appUtil.deleteDirectory(filetoDelete);
		        }
				// Per-row delete failures are only logged, so this reports 100 even if some
				// deletes failed.
				EngResp.respCode = ServerResponseCode.SUCCESS;
				BaseUI.notifyUI(EventType.DELETE_COURSE, EngResp);
					
			}
			catch(Exception e)
			{
				// This method opens no transaction, so rows deleted before an exception are not
				// restored here.
				logError("Inside deleteCourse() Exception : " + e);
				EngResp.respCode = ServerResponseCode.ERROR;
				BaseUI.notifyUI(EventType.DELETE_COURSE, EngResp);
			}
		}// end deleteCourse	
	} // inner class
}
