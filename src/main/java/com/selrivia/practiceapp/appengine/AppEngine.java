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
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import java.util.ArrayList;

/**
 * Process-wide entry point that turns UI requests into numbered messages on mAppEngHandler. Only
 * Message.what selects the handling; every public request method drops the request with an error
 * log when that handler is not set yet, and nothing is queued for later.
 */
public class AppEngine {

    /**
     * Holds the single instance. The static module fields below are shared through the class, not
     * through this instance.
     */
    public static AppEngine mAppEngine = null;

    private SyncManger mSyncManger = null;

    private AppModuleMgr mAppModuleMgr = null;

    public StateMachine mStateMachine = null;

    public static Handler mUIHandler = null;

    public static Database mDatabase = null;

    public static Network mNetwork = null;

    public boolean initFlag = false;

    private Handler mAppEngHandler = null;

    private String loginId = "";

    private String password = "";

    private String TAG = "APPENGINE";

    private LLogger mElogger = null;

    public static String token = "";

    private Context mContext = null;

    private AduroLoginReq loginReq = null;
    private AduroCourseDldNotiFyReq courseDldReq= null;
    private AudroValidateCourseDldReq courseValidateReq= null;
    private AudroAddPAckageCodeReq addPackageCodeReq= null;
    private AudroChapterDldReq chapterContentDldReq = null;

    private AudroAddPackageResp mValidateCourseResp = null;

    AduroLoginResp mLoginResp = null;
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
        ArrayList<BaseBean> bnList = getInfoList(11, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.CONVERSATION_ID = bnList.size()-1;
        }
        else
        {
            Database.CONVERSATION_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() CONVERSATION_ID : "+Database.CONVERSATION_ID);

        bnList = getInfoList(14, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.QUE_TXT_ID = bnList.size()-1;
        }
        else
        {
            Database.QUE_TXT_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() QUE_TXT_ID : " + Database.QUE_TXT_ID);

        bnList = getInfoList(15, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.ANS_TXT_ID = bnList.size()-1;
        }
        else
        {
            Database.ANS_TXT_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() ANS_TXT_ID : "+Database.ANS_TXT_ID);

        bnList = getInfoList(16, null);
        if(bnList != null && bnList.size() > 0)
        {
            Database.TXT_SEG_ID = bnList.size()-1;
        }
        else
        {
            Database.TXT_SEG_ID = -1;
        }
        logDebug("Inside setTablePrimaryKey() TXT_SEG_ID : "+Database.TXT_SEG_ID);

        bnList = getInfoList(12, null);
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
        Message msg = mAppEngHandler.obtainMessage(0,"Login Request");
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
        Message msg = mAppEngHandler.obtainMessage(18,"Sync Comp");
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
        Message msg = mAppEngHandler.obtainMessage(19,"Forgot Password");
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
        Message msg = mAppEngHandler.obtainMessage(20,"Registration");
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
        Message msg = mAppEngHandler.obtainMessage(65,"Registration");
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
        Message msg = mAppEngHandler.obtainMessage(72,"getBookMark");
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
        Message msg = mAppEngHandler.obtainMessage(66,"Registration");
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
        Message msg = mAppEngHandler.obtainMessage(69,"Registration");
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
        Message msg = mAppEngHandler.obtainMessage(67,"Registration");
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
        Message msg = mAppEngHandler.obtainMessage(68,"Registration");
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
        Message msg = mAppEngHandler.obtainMessage(59,"Genrate OTP");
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
        Message msg = mAppEngHandler.obtainMessage(63,"Genrate OTP");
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
        Message msg = mAppEngHandler.obtainMessage(60,"Genrate OTP");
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
        Message msg = mAppEngHandler.obtainMessage(83,"Save Log");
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
        Message msg = mAppEngHandler.obtainMessage(62,"Get Profile Detail");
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
        Message msg = mAppEngHandler.obtainMessage(64,"Get LTI Score");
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
        Message msg = mAppEngHandler.obtainMessage(61,"Reset Password");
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
        // Starts another LoopThread on every call, before the start event is posted. This only
        // happens when mAppEngHandler already exists.
        startLooper();
        Message msg = mAppEngHandler.obtainMessage(17,"Sync Start");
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
        Message msg = mAppEngHandler.obtainMessage(39,"Delete course code.");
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
        Message msg = mAppEngHandler.obtainMessage(3,"LFresh Token Request");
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
        Message msg = mAppEngHandler.obtainMessage(40,"Successfully Download Request");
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
        Message msg = mAppEngHandler.obtainMessage(22,"Pkg Stat");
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
        Message msg = mAppEngHandler.obtainMessage(8,"File Download Req");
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
        Message msg = mAppEngHandler.obtainMessage(41,"Check for Course availability");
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
        Message msg = mAppEngHandler.obtainMessage(81,"Get Product list for the user");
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
        Message msg = mAppEngHandler.obtainMessage(75,"PushAnswerReq");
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
        Message msg = mAppEngHandler.obtainMessage(57,"get Report URL");
        msg.obj = req;
        mAppEngHandler.sendMessage(msg);
        logDebug("Exit validateCourseDownload()");
    }
}
