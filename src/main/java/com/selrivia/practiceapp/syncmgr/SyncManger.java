/*
 * Keeps the device in step with the course server, both on a ten-minute java.util.Timer and on
 * demand. A pass refreshes the session token and asks for the latest app version. It then starts a
 * worker thread that uploads a pending profile picture and asks for client block status, course
 * status, unlocked chapters and unsynced visits. Requests are beans serialized with the Jackson
 * ObjectMapper and handed to Network; sendDecreeToServer picks a branch by decree and writes the
 * reply into the "MyPreferences" SharedPreferences or into device tables through AppEngine, and
 * handleAudroResp handles the replies mapped to typed beans. One instance holds the shared state:
 * the token, the server's upload locations, the picture-upload flag and the listener for course
 * changes. getInstance comes first and clears the listener, so setCustomObjectListener must follow
 * it; init needs AppEngine's logger, database and network statics, and sendDecreeToServer needs
 * the mapper that syncWithServer creates.
 */
package com.selrivia.practiceapp.syncmgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAppVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroBuyReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.AudroTokenReq;
import com.selrivia.practiceapp.adurobeans.AudroTokenResp;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.FileLocationReq;
import com.selrivia.practiceapp.adurobeans.FileLocationResp;
import com.selrivia.practiceapp.adurobeans.FileType;
import com.selrivia.practiceapp.adurobeans.GetVersionParam;
import com.selrivia.practiceapp.adurobeans.IRAvg;
import com.selrivia.practiceapp.adurobeans.IRPull;
import com.selrivia.practiceapp.adurobeans.IRPullReq;
import com.selrivia.practiceapp.adurobeans.IRPullResp;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.adurobeans.PushAns;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnsResp;
import com.selrivia.practiceapp.adurobeans.PushAnsRespObj;
import com.selrivia.practiceapp.adurobeans.SynchCoinParam;
import com.selrivia.practiceapp.adurobeans.SynchCoinReq;
import com.selrivia.practiceapp.adurobeans.SynchComponentCompReq;
import com.selrivia.practiceapp.adurobeans.TokenPakageRespBean;
import com.selrivia.practiceapp.adurobeans.TokenParam;
import com.selrivia.practiceapp.adurobeans.Track;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.adurobeans.TrackResp;
import com.selrivia.practiceapp.adurobeans.TrackingRetValueObj;
import com.selrivia.practiceapp.adurobeans.UnlockChapterParam;
import com.selrivia.practiceapp.adurobeans.UnlockChapterReqBean;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.adurobeans.VisitingUserData;
import com.selrivia.practiceapp.adurobeans.VisitingUserParam;
import com.selrivia.practiceapp.adurobeans.VisitingUserReqBean;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.PullIRBean;
import com.selrivia.practiceapp.beans.PurchaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.TrackingResponseObj;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.MultiPartUtility;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; its context, engine and listener are static and are
 * overwritten on every getInstance call, so all callers share one sync state.
 */
@SuppressWarnings("All")
public class SyncManger {
    /**
     * Tag handed to the logger at the end of init.
     */
    public static final String TAG = "SYNCMGR";
    /**
     * Created by the first getInstance call and returned unchanged afterwards.
     */
    private static SyncManger mSyncManager = null;
    /**
     * Replaced on every getInstance call; all SharedPreferences, raw resource and external-file
     * access in this class goes through the most recent context.
     */
    private static Context mContext;
    private static AppEngine mAppEngine;
    /**
     * Set to null by every getInstance call. The checkCourseStatus branch and the
     * checkCourseUpdate handler call onCourseUpdate on it unless
     * ReleaseConstant.IS_SKIP_ADD_COUSRSE is true, so setCustomObjectListener must be called after
     * the last getInstance.
     */
    private static SynchCompleteListener listener;
    /**
     * triggerTimer waits one interval before the first timed pass, so this delay of 0 is not used there.
     */
    private final long delay = 0;
    /**
     * Selectors for getFileLocationReq: PROFILE_PIC asks for one picture location, LOG_FILE asks
     * for one location per zip path.
     */
    private final int PROFILE_PIC = 0;
    private final int LOG_FILE = 1;
    /**
     * Created once by triggerTimer. StopTimer cancels it but leaves the field set, so a later
     * triggerTimer call only logs that a timer exists and schedules nothing.
     */
    public Timer timer = null;
    /**
     * Ten minutes in milliseconds: 1000 * 60 * 10 = 600000, used both as the first delay and as
     * the period of the timer.
     */
    public long interval = (1000 * 60 * 10);
    /**
     * Becomes true only after init has obtained a logger and scheduled the timer; any later init
     * returns at once.
     */
    public boolean initFlag = false;
    /**
     * Stays null until init, syncWithServer or logError fetches the logger, and logDebug writes
     * nothing while it is null.
     */
    private LLogger mELogger = null;
    private Database mDatabase = null;
    private Network mNetwork = null;
    /**
     * Replaced with a new ObjectMapper at the start of every syncWithServer pass;
     * sendDecreeToServer uses it to write requests and read replies, so it relies on
     * syncWithServer having run at least once.
     */
    private ObjectMapper mapper = null;
    /**
     * Local zip paths that the uploadloc upload thread pairs by index with fileLoc when the
     * picture flag is false.
     */
    private ArrayList<String> mZipList = null;
    /**
     * Token that we get after authentication.
     */
    private String token = null;
    /**
     * Server-side upload locations from the last successful uploadloc reply; set by
     * handleAudroResp and cleared to null by the upload thread once it has used them.
     */
    private String[] fileLoc = null;

    /**
     * Set by the sync thread just before it asks for an upload location, and read by the upload
     * thread to choose between the profile picture at fileLoc[0] and the zip list; the upload
     * thread sets it back to false.
     */
    private boolean isPicUploadFlag = false;

    /**
     * Create and contain only one, instance of SymcMgr.
     */
    private SyncManger() {
    }

    /**
     * Returns the shared instance, making it on first use. Every call also clears the listener and
     * stores the given context and the current AppEngine.mAppEngine, so the last caller's context
     * is the one all later work uses.
     */
    public static SyncManger getInstance(Context mContext1) {
        if (mSyncManager == null) {
            mSyncManager = new SyncManger();
        }
        listener = null;
        mContext = mContext1;
        mAppEngine = AppEngine.mAppEngine;
        return mSyncManager;
    }

    /**
     * Stores the callback that is told when course status or course update data has been saved; it
     * must be set after getInstance, which clears it.
     */
    public void setCustomObjectListener(SynchCompleteListener listener1) {
        listener = listener1;
    }

    /**
     * Writes a debug line prefixed with the course name and code; does nothing until mELogger has
     * been set.
     */
    public void logDebug(String msg) {
        if (mELogger != null) {
            mELogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
        }
    }

    /**
     * Fetches the logger first, so errors are written even when init has not run; the message
     * carries the same course prefix as logDebug.
     */
    public void logError(String msg) {
        mELogger = LLogger.getInstance();
        mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
    }

    /**
     * Initialize the sync manager module.
     *
     * @return true or false
     */
    public boolean init() {
        // A repeated init returns true without fetching the logger again or scheduling a second
        // timer.
        if (initFlag) {
            logDebug("Inside init() : SyncManager module is already initialized.");
            return initFlag;
        }
        mELogger = LLogger.getInstance();

        // Without a logger, init reports failure and leaves initFlag false, so a later call can
        // try again.
        if (mELogger == null)
            return false;
        logDebug("Inside SyncManager init()");
        // The engine, database and network come from AppEngine statics, which must be set before
        // init.
        mAppEngine = AppEngine.mAppEngine;
        mDatabase = AppEngine.mDatabase;
        mNetwork = AppEngine.mNetwork;
        initFlag = true;
        // The direct call below runs the first pass on the caller's thread. The timer's first run
        // waits one interval, so two sync passes do not begin together at startup.
        triggerTimer();
        syncWithServer();
        mELogger.setTag(TAG);
        logDebug("Exit init()");
        return initFlag;
    }

    /*
     * Trigger the syncMgr on timely manner
     */
    private boolean triggerTimer() {
        // Schedules syncWithServer at a fixed period and returns true only when this call created
        // the timer; when one already exists it returns false.
        boolean isTriggered = false;
        logDebug("Inside triggerTimer()");
        if (timer == null) {
            timer = new Timer();
            // java.util.Timer runs its tasks one after another on its single background thread, so
            // timed passes, and any synchronous Network call they make, stay off the thread that
            // called init.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    logDebug("Inside triggerTimer() : " + "timer started again");
                    syncWithServer();
                }
            }, interval, interval);
            isTriggered = true;
        } else {
            logDebug("Inside triggerTimer() : timer already initialized");
        }

        logDebug("Inside triggerTimer()");
        return isTriggered;
    }

    /**
     * Stops future timed passes; a pass already running continues. Because the field stays set,
     * triggerTimer cannot schedule again afterwards.
     */
    public void StopTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * syncWithServer
     */
    public void syncWithServer() {
        // A pass runs on the calling thread up to the token refresh and version check, then hands
        // the remaining requests to a new thread and returns without waiting for it.
        logDebug("Inside " + "syncWithServer()");
        // Logger, engine, database and network are read again from AppEngine on every pass, and a
        // fresh mapper is made, so a pass started by the timer sees whatever AppEngine holds now.
        mELogger = LLogger.getInstance();
        mAppEngine = AppEngine.mAppEngine;
        mDatabase = AppEngine.mDatabase;
        mNetwork = AppEngine.mNetwork;
        mapper = new ObjectMapper();
        try {
            //If mNetwork object is null then return.
            if (mNetwork == null) {
                logError("Inside " + "syncWithServer() : mNetwork obj is null.");
                // The engine is told the pass is complete even on this early exit, the same call
                // that ends a normal pass.
                mAppEngine.addEvFrSyncComp();
                return;
            }
            //If network is not available return.
            if (!mNetwork.isNetworkAvailable()) {
                logError("Inside " + "syncWithServer() : Network is not Available.");
                mAppEngine.addEvFrSyncComp();
                return;
            }

            // Sends the refreshtoken request; the token branch of sendDecreeToServer stores the
            // new token from the reply in this class, in AppEngine.token and in the preferences.
            setTokenFrService();

            // update app version
            try {
                // Any failure of the version request is swallowed so that it cannot stop the rest
                // of the pass.
                getAppLatestVersion();
            } catch (Exception e) {
            }

            // The worker thread below reads this field rather than a copy, so it uses whatever
            // token is in the field when each request is built.
            token = AppEngine.token;

            // Everything from here on runs on a separate thread, so the requests made here,
            // including the synchronous clientStatus call, stay off the caller's thread.
            Thread mThread = new Thread() {
                @Override
                public void run() {
                    try {

                        // A profile picture upload is requested only when a token exists and a
                        // user row is flagged with isImgCapture = "1".
                        if (token != null && token.length() > 0) {
                            if (isPicUpload()) {
                                // The flag is set before the location request so that the upload
                                // thread started by the uploadloc branch takes the picture path.
                                isPicUploadFlag = true;
                                FileLocationReq mFLReq = getFileLocationReq(PROFILE_PIC, null);
                                sendDecreeToServer(Audro.AudroDecree.uploadloc, mFLReq);
                            }
                        }
                        // Client status is sent whether or not a token exists; the token check
                        // comes after it.
                        chackBlockStatus();
                        // Without a token, the worker stops here: course status, unlocked chapters
                        // and visits are not sent, and completion is reported from this thread.
                        if (token == null || token.length() <= 0) {
                            logError("Inside syncWithServer() : token is null.");
                            mAppEngine.addEvFrSyncComp();
                            return;
                        }
                        // Only these three application types ask for course status.
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable)) {

                            AudroCheckVersionReq checkCourseStatus = getCheckCourseStatusReq();

                            sendDecreeToServer(Audro.AudroDecree.checkCourseStatus, checkCourseStatus);
                        }

                        // Built from the course update table plus the bundled course list; null
                        // when the table is empty.
                        UnlockChapterReqBean unlockReqBean = getUnlockChapterReq();

                        sendDecreeToServer(Audro.AudroDecree.unlockedChapterList, unlockReqBean);

                        VisitingUserReqBean mVisitorBean = getVisitorReq();

                        // getVisitorReq returns null when no row has is_synch = 0, and then no
                        // visiting_user request is made.
                        if (mVisitorBean != null)
                            sendDecreeToServer(Audro.AudroDecree.visiting_user, mVisitorBean);

                    } catch (Exception e) {
                        // Failures on this thread go to the stack trace, not to the logger, and
                        // end the remaining requests of the worker.
                        e.printStackTrace();
                    }
                }
            };
            mThread.start();

            // Completion is reported as soon as the thread has started, not when its requests
            // finish.
            mAppEngine.addEvFrSyncComp();
        } catch (Exception e) {
            // Exceptions raised before the thread starts, for example from setTokenFrService, are
            // logged here and skip the completion report above.
            logError("Inside " + "syncWithServer() Exception : " + e);
        }
        logDebug("Exit " + "syncWithServer()");
    }

    /**
     * Builds and sends the refreshtoken request from the first user info row. It logs an error and
     * sends nothing when the list is empty or the first row has no login id or no password. The
     * class name and client come from the application type, and the previously saved token goes
     * along with the request.
     */
    public void setTokenFrService() {
        AudroTokenReq mTReq = null;
        ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if (mUIList == null || mUIList.size() <= 0) {
            logError("Inside setTokenFrService() : mUIList is null.");
            return;
        }
        UserInfoBean mUIBean = null;
        // Only the first row of the user info list is used.
        mUIBean = (UserInfoBean) mUIList.get(0);
        if (mUIBean == null || mUIBean.getLoginid() == null) {
            logError("Inside setTokenFrService() : mUIBean is null.");
            return;
        }

        if (mUIBean.getPassword() == null) {
            logError("Inside setTokenFrService() : password is null.");
            return;
        }

        mTReq = new AudroTokenReq();
        TokenParam mToken = new TokenParam();
        mToken.setLogin(mUIBean.getLoginid());
        mToken.setPassword(mUIBean.getPassword());
        // Listed application types map to fixed class and client names, such as EEHINDI to
        // "ee-hindi". Any other type sends its enum constant name in lower case for both, so a
        // constant named XYZ would send "xyz".
        switch (ReleaseConstant.APP_TYPE) {
            case BEC:
                mToken.setClass_name("BEC");
                mToken.setClient("BEC");
                break;
            case englishEdge:
                mToken.setClass_name("englishEdge");
                mToken.setClient("englishEdge");
                break;
            case CambridgeApp:
                mToken.setClass_name("cambridge");
                mToken.setClient("cambridge");
                break;
            case HeroMindMine:
                mToken.setClass_name("hero");
                mToken.setClient("hero");
                break;
            case EEBANGLA:
                mToken.setClass_name("ee-bangla");
                mToken.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                mToken.setClass_name("ee-gujarati");
                mToken.setClient("ee-gujarati");
                break;
            case EEHINDI:
                mToken.setClass_name("ee-hindi");
                mToken.setClient("ee-hindi");
                break;
            case EEKANADA:
                mToken.setClass_name("ee-kannada");
                mToken.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                mToken.setClass_name("ee-malayalam");
                mToken.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                mToken.setClass_name("ee-marathi");
                mToken.setClient("ee-marathi");
                break;
            case EEORIYA:
                mToken.setClass_name("ee-oriya");
                mToken.setClient("ee-oriya");
                break;
            case EETAMIL:
                mToken.setClass_name("ee-tamil");
                mToken.setClient("ee-tamil");
                break;
            case EETELUGU:
                mToken.setClass_name("ee-telugu");
                mToken.setClient("ee-telugu");
                break;
            case EDUDROME:
                mToken.setClass_name("bbc");
                mToken.setClient("bbc");
                break;
            default:
                mToken.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                mToken.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                break;
        }

        // Platform, device id and app version come from release constants.
        mToken.setPlatform(ReleaseConstant.PLATFORM);
        mToken.setDeviceId(ReleaseConstant.DEVICE_ID);
        mToken.setAppVersion(ReleaseConstant.APP_VERSION);

        // The decree text is "refreshtoken", but sendDecreeToServer chooses its branch from the
        // Audro.AudroDecree.token argument, not from this string.
        mTReq.setDecree("refreshtoken");
        mTReq.setParam(mToken);
        SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The token saved by an earlier reply is attached; when none is saved, an empty string is
        // sent.
        mTReq.setToken(shared.getString("token", ""));
        sendDecreeToServer(Audro.AudroDecree.token, mTReq);
    }


    /**
     * Sends the client status request to the server.
     */
    private void chackBlockStatus() {
        // Carries the same class, client, platform, device and version fields as the token refresh
        // but no login or password; the clientStatus branch sends it synchronously and saves the
        // reply's retVal as the "isBlock" preference.
        AudroTokenReq mTReq = null;

        mTReq = new AudroTokenReq();
        TokenParam mToken = new TokenParam();

        // This mapping repeats the ones in setTokenFrService and getAppLatestVersion, so a new
        // application type needs a case in all three to get a custom name everywhere.
        switch (ReleaseConstant.APP_TYPE) {
            case BEC:
                mToken.setClass_name("BEC");
                mToken.setClient("BEC");
                break;
            case englishEdge:
                mToken.setClass_name("englishEdge");
                mToken.setClient("englishEdge");
                break;
            case CambridgeApp:
                mToken.setClass_name("cambridge");
                mToken.setClient("cambridge");
                break;
            case HeroMindMine:
                mToken.setClass_name("hero");
                mToken.setClient("hero");
                break;
            case EEBANGLA:
                mToken.setClass_name("ee-bangla");
                mToken.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                mToken.setClass_name("ee-gujarati");
                mToken.setClient("ee-gujarati");
                break;
            case EEHINDI:
                mToken.setClass_name("ee-hindi");
                mToken.setClient("ee-hindi");
                break;
            case EEKANADA:
                mToken.setClass_name("ee-kannada");
                mToken.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                mToken.setClass_name("ee-malayalam");
                mToken.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                mToken.setClass_name("ee-marathi");
                mToken.setClient("ee-marathi");
                break;
            case EEORIYA:
                mToken.setClass_name("ee-oriya");
                mToken.setClient("ee-oriya");
                break;
            case EETAMIL:
                mToken.setClass_name("ee-tamil");
                mToken.setClient("ee-tamil");
                break;
            case EETELUGU:
                mToken.setClass_name("ee-telugu");
                mToken.setClient("ee-telugu");
                break;
            case EDUDROME:
                mToken.setClass_name("bbc");
                mToken.setClient("bbc");
                break;
            default:
                mToken.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                mToken.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                break;
        }

        mToken.setPlatform(ReleaseConstant.PLATFORM);
        mToken.setDeviceId(ReleaseConstant.DEVICE_ID);
        mToken.setAppVersion(ReleaseConstant.APP_VERSION);

        mTReq.setDecree(Audro.AudroDecree.clientStatus.name());
        mTReq.setParam(mToken);
        SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mTReq.setToken(shared.getString("token", ""));
        sendDecreeToServer(Audro.AudroDecree.clientStatus, mTReq);
    }

    /**
     * return CheckUpdateReq object.
     */
    private AudroCheckVersionReq getCheckUpdateReq() {
        // Lists each row of the course update table whose current version is above zero, with the
        // row's data as course code and the version as text; for example, version 3 is sent as
        // "3". Returns null when the query gives null, and a request with an empty list when no
        // row qualifies.
        AudroCheckVersionReq mCURReq = null;
        ArrayList<BaseBean> mCUTList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);

        List<VersionCheckCourseReqParam> tempList = new ArrayList<VersionCheckCourseReqParam>();
        if (mCUTList == null)
            return null;
        for (int i = 0; i < mCUTList.size(); i++) {
            VersionCheckCourseReqParam mVReq = new VersionCheckCourseReqParam();
            CourseBean mTCUBean = (CourseBean) mCUTList.get(i);
            if (mTCUBean.getCurrentVersion() > 0) {
                mVReq.setCourse_code(mTCUBean.getData());
                mVReq.setVersion("" + mTCUBean.getCurrentVersion());
                tempList.add(mVReq);
            }
        }
        mCURReq = new AudroCheckVersionReq();
        mCURReq.setParam(tempList);
        mCURReq.setDecree("version");
        SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The token comes from the saved preference and is empty when none has been stored.
        mCURReq.setToken(shared.getString("token", ""));
        return mCURReq;
    }

    /**
     * @return CoinSynchReq object.
     */
    private SynchCoinReq getCoinSyncReq() {
        // Turns every row of the coin sync table into one parameter entry: the event id goes into
        // component_data, the event type into component_type, and the rest field by field. Returns
        // null when the query gives null; an empty table gives an empty list.
        SynchCoinReq mCReq = null;

        ArrayList<BaseBean> mCTList = mAppEngine.queryTable(DeviceTableType.Coin_Synch_Table, null, null, null, null, null, null);
        ArrayList<SynchCoinParam> mCPList = new ArrayList<SynchCoinParam>();
        if (mCTList == null)
            return null;

        for (int i = 0; i < mCTList.size(); i++) {
            SynchCoinParam mTBean = new SynchCoinParam();
            CoinSynchBean mCSBean = (CoinSynchBean) mCTList.get(i);
            mTBean.setChapter_edge_id(mCSBean.getChapter_edge_id());
            mTBean.setComponent_data(mCSBean.getEvent_id());
            mTBean.setComponent_edge_id(mCSBean.getComponent_edge_id());
            mTBean.setComponent_type(mCSBean.getEvent_type());
            mTBean.setCourse_code(mCSBean.getCourse_code());
            mTBean.setTopic_edge_id(mCSBean.getTopic_edge_id());
            mTBean.setUser_coins(mCSBean.getCoin());
            mCPList.add(mTBean);
        }

        mCReq = new SynchCoinReq();
        mCReq.setParam(mCPList);
        // The decree is the enum name, so it matches the setUserCoins branch of
        // sendDecreeToServer.
        mCReq.setDecree(Audro.AudroDecree.setUserCoins.name());
        SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mCReq.setToken(shared.getString("token", ""));
        return mCReq;
    }

    /**
     * @return course status request object.
     */
    private AudroCheckVersionReq getCheckCourseStatusReq() {
        // A course_status request has no parameters. Class and client are always the lower-case
        // enum name, so EEHINDI sends "eehindi" here while the token refresh sends "ee-hindi".
        AudroCheckVersionReq mCReq = new AudroCheckVersionReq();
        mCReq.setParam(null);
        mCReq.setDecree("course_status");
        mCReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
        mCReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
        SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mCReq.setToken(shared.getString("token", ""));
        return mCReq;
    }

    /*
    If visitor enters into the application and
    writtern into the visitor entry table
    only then we makes the Visitor request.
     */
    private VisitingUserReqBean getVisitorReq() {
        // The request bean is made up front but returned only when at least one row with is_synch
        // = 0 exists; otherwise the method returns null.
        VisitingUserReqBean mVUBean = new VisitingUserReqBean();
        ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, "is_synch = 0", null, null, null, null);
        if (mList != null && mList.size() > 0) {
            VisitingUserParam mVUParam = new VisitingUserParam();
            ArrayList<VisitingUserData> mVUDatas = new ArrayList<VisitingUserData>();
            for (int i = 0; i < mList.size(); i++) {
                VisitingUserData mVUData = new VisitingUserData();
                VisitorInfoBean mBean = (VisitorInfoBean) mList.get(i);
                mVUData.setDate(mBean.getVisit_date());
                // The role is fixed, and the user id is the "LoginId" preference, empty when not
                // stored.
                mVUData.setRole("learner");
                SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                mVUData.setUser_id(shared.getString("LoginId", ""));
                // Each unsynched row must have a write time; its milliseconds are printed as
                // yyyy-MM-dd HH:mm:ss in the device's default time zone, alongside the plain visit
                // date.
                Date dt = new Date(mBean.getWriteTime().getLongDate());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datetime = format.format(dt);
                mVUData.setDate_with_time(datetime);
                mVUDatas.add(mVUData);
            }
            mVUParam.setVisit_data(mVUDatas);
            mVUParam.setPlatform(ReleaseConstant.PLATFORM);
            mVUParam.setDeviceId(ReleaseConstant.DEVICE_ID);
            mVUParam.setAppVersion(ReleaseConstant.APP_VERSION);
            mVUBean.setParam(mVUParam);
            // visit_data keeps the rows in query order; after a successful reply the visiting_user
            // branch marks each sent visit synched by its visit date.
            mVUBean.setDecree("visiting_user");
            SharedPreferences shared = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            mVUBean.setToken(shared.getString("token", ""));
            return mVUBean;
        } else
            return null;
    }


    /**
     * @return AduroLoginReq object.
     */
    private AduroLoginReq getTokenReq() {
        // Builds a login request from the first user info row, or returns null when there is no
        // row or the login id or password is missing; no token is attached.
        AduroLoginReq mTReq = null;
        LoginParam mToken = new LoginParam();
        ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if (mUIList == null || mUIList.size() <= 0)
            return null;
        UserInfoBean mUIBean = null;
        mUIBean = (UserInfoBean) mUIList.get(0);
        if (mUIBean == null || mUIBean.getLoginid() == null || mUIBean.getPassword() == null)
            return null;

        mTReq = new AduroLoginReq();
        mToken.setLogin(mUIBean.getLoginid());
        mToken.setPassword(mUIBean.getPassword());
        mTReq.setDecree("login");
        mTReq.setParam(mToken);

        return mTReq;
    }

    /**
     * @return TrackReq object.
     */
    private TrackReq getTrackReq() {
        // Collects tracking records that ended at or after the last sync time and moves that time
        // forward. Example: with a stored time of 1000 and a current time of 5000, rows with
        // endTime >= 1000 are sent, the stored time becomes 5000, and a successful track reply
        // later deletes rows that ended before 5000.
        logDebug("Inside getTrackReq()");

        TrackReq mTReq = null;
        /* as much as possible, while we are computing the value of our tCurTime
        and finally the message gets sent out to the server, we want it to be
        the absolutely latest value. later, we will write it to the database,
        for later reference.
        */
        Date mDate = new Date();
        long trackTime = mDate.getTime();

        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.TRACKSYNC_LIST, null);
        // An existing sync row supplies the lower bound; a null first entry ends the method with
        // null.
        if (mList != null && mList.size() > 0) {
            TrackSyncTimeBean mTSTBean = (TrackSyncTimeBean) mList.get(0);
            if (mTSTBean == null) {
                logError("Inside getTrackReq(): mTSTBean is null.");
                return null;
            } else {
                trackTime = mTSTBean.getWriteTime().getLongDate();
            }
        } else {
            // On the first run the current time is stored and used as the bound, so only records
            // ending from this moment on are picked up.
            TrackSyncTimeBean mBean = new TrackSyncTimeBean();
            DateBean mDBean = new DateBean();
            mDBean.setLongDate(trackTime);
            mBean.setWriteTime(mDBean);
            ArrayList<BaseBean> mTList = new ArrayList<BaseBean>();
            mTList.add(mBean);
            long result = mAppEngine.inserIntoDb(DeviceTableType.TrackSyncTime, mTList);
            // A failed insert is logged, and the method goes on with the bound held in memory.
            if (result <= 0) {
                logError("Inside getTrackReq() : TrackSyncTime not inserted.");
            }
        }
        // Taken after the bound is read and before the records are queried; it becomes the next
        // bound.
        Date mTCurDate = new Date();
        long tCurTime = mTCurDate.getTime();
        logDebug("Inside getTrackReq() tCurTime : " + tCurTime);
        logDebug("Inside getTrackReq() trackTime : " + trackTime);
        logDebug("Inside getTrackReq() prevTime : " + trackTime);

        // pick up all the Tracking records ending at or after the last sync time.
        String mReadCondition = "endTime >= \"" + trackTime + "\"";
        ArrayList<BaseBean> mTList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, mReadCondition);
        //if entire table is blank
        if (mTList == null || mTList.size() <= 0) {
            // With nothing to send, a track request with a null param is returned and the stored
            // sync time is left as it was.
            logError("Inside getTrackReq() : mTList is null.");
            mTReq = new TrackReq();
            mTReq.setToken(token);
            mTReq.setDecree(Audro.AudroDecree.track.name());
            mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
            mTReq.setPlatform(ReleaseConstant.PLATFORM);
            mTReq.setParam(null);
            return mTReq;

        }
        int size = mTList.size();

        //this will be our final object, that we send over to the server.
        mTReq = new TrackReq();
        ArrayList<Track> mArrayList = new ArrayList<Track>();
        for (int i = 0; i < size; i++) {
            // for each TrackingBean in the above list, make a Track.
            TrackingBean mBean = (TrackingBean) mTList.get(i);
            // Null entries are skipped.
            if (mBean != null) {
                Track mTrack = new Track();
                // the edge id is taken from the first non-empty of edge, scenario and module id.
                boolean isPacked = false;
                // Edge, scenario and module ids must be non-null here; a record with all three
                // empty is left out of the request.
                if (!mBean.getEdgeID().equalsIgnoreCase("")) {
                    mTrack.setEdge_id(mBean.getEdgeID());
                    isPacked = true;
                } else if (!mBean.getScenarioID().equalsIgnoreCase("")) {
                    mTrack.setEdge_id(mBean.getScenarioID());
                    isPacked = true;
                } else if (!mBean.getModuleID().equalsIgnoreCase("")) {
                    mTrack.setEdge_id(mBean.getModuleID());
                    isPacked = true;
                }
                if (isPacked) {
                    // Each track carries the static licence key as its package code, not a value
                    // from the record.
                    mTrack.setPackage_code(ReleaseConstant.Static_Licence_Key);
                    mTrack.setStart_date_ms(mBean.getStartTime().getLongDate());
                    mTrack.setEnd_date_ms(mBean.getEndTime().getLongDate());
                    mTrack.setCourse_code(mBean.getCourseCD());
                    mArrayList.add(mTrack);
                }
            }
        }

        mTReq.setToken(token);
        mTReq.setDecree(Audro.AudroDecree.track.name());
        mTReq.setParam(mArrayList);
        mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mTReq.setPlatform(ReleaseConstant.PLATFORM);

//      We have packed up the user entries. now, we will update the tracking timestamp.
        TrackSyncTimeBean mBean = new TrackSyncTimeBean();
        DateBean mDBean = new DateBean();
        mDBean.setLongDate(tCurTime);
        mBean.setWriteTime(mDBean);

        ArrayList<BaseBean> mTList1 = new ArrayList<BaseBean>();
        mTList1.add((BaseBean) mBean);
        // The new bound is written here, while the request is built and before it is sent, by an
        // update with no where clause.
        boolean result = mAppEngine.updateRow(DeviceTableType.TrackSyncTime, mTList1, null, null);
        if (result) {
            logDebug("Inside getTrackReq() : trackTime updated " + tCurTime);
        } else
            logError("Inside getTrackReq() : TrackSyncTime not updated");

        logDebug("Exit getTrackReq()");
        return mTReq;
    }

    /**
     * @return PushAnsReq object;
     */
    private PushAnsReq getPushAnsReq() {
        logDebug("Inside getPushAnsReq()");

        // Sends every TestTable row as an answer, read directly through AppEngine.mDatabase; a
        // null or empty table still yields a pushanswer request with a null param.
        PushAnsReq mPReq = null;
        ArrayList<BaseBean> mTTList = AppEngine.mDatabase.queryTable(DeviceTableType.TestTable, null, null, null, null, null, null);
        if (mTTList == null || mTTList.size() <= 0) {
            logError("Inside getPushAnsReq() : mTTList is null.");
            mPReq = new PushAnsReq();
            mPReq.setParam(null);
            mPReq.setDecree(Audro.AudroDecree.pushanswer.name());
            mPReq.setPlatform(ReleaseConstant.PLATFORM);
            mPReq.setAppVersion(ReleaseConstant.APP_VERSION);
            mPReq.setToken(token);
            return mPReq;
        }
        int size = mTTList.size();
        mPReq = new PushAnsReq();
        //create possibly the only and the main ArrayList of PushAns which will be put inside the PushAnsReq.
        ArrayList<PushAns> mArrayList = new ArrayList<PushAns>();
        for (int i = 0; i < size; i++) {
            // Null rows are skipped.
            TestTableBean mTBean = (TestTableBean) mTTList.get(i);
            if (mTBean != null) {
                PushAns mPAns = new PushAns();
                mPAns.setAns_uniqid(mTBean.getAnsUid());
                // The date in milliseconds is sent as text, and the test id is the row's edge id.
                mPAns.setDate_ms("" + mTBean.getDateMS());
                mPAns.setQues_uniqid(mTBean.getQueUid());
                mPAns.setTest_uniqid(mTBean.getEdgeId());
                mPAns.setPackage_code(mTBean.getPackage_code());
                mPAns.setCourse_code(mTBean.getCourse_code());
                mPAns.setAv_media_files(mTBean.getAv_media_files());
                mPAns.setEssay_answer(mTBean.getEssay_answer());
                mArrayList.add(mPAns);
            }
        }
        mPReq.setParam(mArrayList);
        mPReq.setDecree(Audro.AudroDecree.pushanswer.name());
        mPReq.setPlatform(ReleaseConstant.PLATFORM);
        mPReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mPReq.setToken(token);
        logDebug("Exit getPushAnsReq()");
        return mPReq;
    }

    private SynchComponentCompReq getSynchCompReq() {
        logDebug("Inside getPushAnsReq()");
        // Sends the whole component completion table unchanged, each row cast to
        // ComponentCompBean; a null or empty table yields a request with a null param.
        SynchComponentCompReq mPReq = null;
        ArrayList<BaseBean> mTTList = AppEngine.mDatabase.queryTable(DeviceTableType.Component_Comp_Table, null, null, null, null, null, null);
        if (mTTList == null || mTTList.size() <= 0) {
            logError("Inside getPushAnsReq() : mTTList is null.");
            mPReq = new SynchComponentCompReq();
            mPReq.setParam(null);
            mPReq.setDecree(Audro.AudroDecree.syncComponentCompletion.name());

            mPReq.setPlatform(ReleaseConstant.PLATFORM);
            mPReq.setAppVersion(ReleaseConstant.APP_VERSION);
            mPReq.setToken(token);
            return mPReq;
        }
        int size = mTTList.size();
        mPReq = new SynchComponentCompReq();

        ArrayList<ComponentCompBean> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add((ComponentCompBean) mTTList.get(i));
        }
        mPReq.setParam(list);
        mPReq.setDecree(Audro.AudroDecree.syncComponentCompletion.name());
        mPReq.setPlatform(ReleaseConstant.PLATFORM);
        mPReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mPReq.setToken(token);
        logDebug("Exit getPushAnsReq()");
        return mPReq;
    }

    /**
     * @return UnlockChapterReqBean object;
     */
    private UnlockChapterReqBean getUnlockChapterReq() {
        logDebug("Inside getPushAnsReq()");

        // Returns null when the course update table is empty. Otherwise the course codes are the
        // data field of every course row, followed by each code from the bundled final_json
        // resource that is not already in the list.
        UnlockChapterReqBean mUCReq = null;

        ArrayList<BaseBean> mTTList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
        if (mTTList == null || mTTList.size() <= 0) {
            return null;
        }else {
            mUCReq = new UnlockChapterReqBean();
            UnlockChapterParam mParam = new UnlockChapterParam();

            ArrayList<String> mList = new ArrayList<String>();
            for (int i = 0; i < mTTList.size(); i++) {
                CourseBean mBean = (CourseBean) mTTList.get(i);
                mList.add(mBean.getData());
            }

            // Add the course codes listed in the bundled final_json resource
            InputStream is = mContext.getResources().openRawResource(R.raw.final_json);
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (Exception e) {
            } finally {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            String stringJson = writer.toString();

            try {
                // Expected shape: an array of objects, each with a "courses" array whose objects
                // carry "course_code". Example: table rows A and B plus resource codes B and C
                // give [A, B, C]. A parse error stops the merge silently and keeps the codes added
                // so far.
                JSONArray data = new JSONArray(stringJson);
                for (int i = 0; i < data.length(); i++) {
                    JSONObject mData = data.getJSONObject(i);
                    JSONArray mCourses = mData.getJSONArray("courses");
                    if (mCourses != null) {
                        for (int j = 0; j < mCourses.length(); j++) {
                            JSONObject mCD = mCourses.getJSONObject(j);
                            String mCourseCode = mCD.getString("course_code");
                            // The contains check only skips codes already in the list; duplicates
                            // among the table rows themselves are kept.
                            if (!mList.contains(mCourseCode))
                                mList.add(mCourseCode);
                        }
                    }
                }
            } catch (Exception e) {
            }

            mParam.setCourse_code(mList);
            // The client name is chosen by application type in this order. The theme flag is
            // consulted only when no listed type matches, and when it is false too, the client
            // name is left unset.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION)) {
                mParam.setClient_name("orion");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
                mParam.setClient_name("BEC");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EVOX)) {
                mParam.setClient_name("evox");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
                mParam.setClient_name("englishEdge");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
                mParam.setClient_name("cambridge");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD)) {
                mParam.setClient_name("niesbud");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ETOE)) {
                mParam.setClient_name("etoe");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.HeroMindMine)) {
                mParam.setClient_name("hero");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ABSF)) {
                mParam.setClient_name("absf");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEBANGLA)) {
                mParam.setClient_name("ee-bangla");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEGUJRATI)) {
                mParam.setClient_name("ee-gujarati");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEHINDI)) {
                mParam.setClient_name("ee-hindi");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEKANADA)) {
                mParam.setClient_name("ee-kannada");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEMALYALAM)) {
                mParam.setClient_name("ee-malayalam");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEMARATHI)) {
                mParam.setClient_name("ee-marathi");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EEORIYA)) {
                mParam.setClient_name("ee-oriya");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EETAMIL)) {
                mParam.setClient_name("ee-tamil");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.EETELUGU)) {
                mParam.setClient_name("ee-telugu");
            } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)) {
                mParam.setClient_name("wiley");
            } else if (ReleaseConstant.isMeproTheme) {
                mParam.setClient_name("mepro");
            }

            mUCReq.setParam(mParam);
            mUCReq.setDecree("unlockedChapterList");
            mUCReq.setPlatform(ReleaseConstant.PLATFORM);
            mUCReq.setAppVersion(ReleaseConstant.APP_VERSION);
            // Uses the token field, while the status and version requests read the saved
            // preference.
            mUCReq.setToken(token);
        }
        return mUCReq;
    }

    /**
     * getFileLocationReq
     *
     * @return file location request, or null when no files are given for LOG_FILE
     */
    private FileLocationReq getFileLocationReq(int status, ArrayList<String> pZipList) {
        // For PROFILE_PIC the file type array holds one 0; for LOG_FILE it holds one 1 per zip
        // path, so three paths give [1, 1, 1]. Any other status returns null, as does LOG_FILE
        // with a null or empty list.
        FileType mFilTypArr;
        FileLocationReq mFLReq = null;
        if (status == PROFILE_PIC) {
            mFLReq = new FileLocationReq();
            int[] filtype = {0};
            mFLReq.setDecree(Audro.AudroDecree.uploadloc.toString());
            mFLReq.setToken(token);
            mFilTypArr = new FileType();
            mFilTypArr.setFile_types(filtype);
            mFLReq.setParam(mFilTypArr);

        } else if (status == LOG_FILE) {
            if (pZipList == null || pZipList.size() <= 0) {
                logError("Inside getFileLocationReq() : mZipList is null.");
                return null;
            }
            int size = pZipList.size();
            mFLReq = new FileLocationReq();
            mFLReq.setDecree(Audro.AudroDecree.uploadloc.toString());
            mFLReq.setToken(token);

            mFilTypArr = new FileType();
            int[] filtype = new int[size];
            for (int i = 0; i < size; i++) {
                filtype[i] = 1;
            }

            mFilTypArr.setFile_types(filtype);
            mFLReq.setParam(mFilTypArr);

        }

        return mFLReq;
    }

    /**
     * sendDecreeToServer
     *
     * @param decType
     * @param obj
     */
    private void sendDecreeToServer(Audro.AudroDecree decType, Audro obj) {
        // Serializes obj with the shared mapper, sends it, and handles the reply by decType. Most
        // branches use the callback form of sendServerReq; setUserCoins and clientStatus use the
        // form that takes a path and returns the NetworkResponse directly. onError does nothing in
        // every branch except getAppUpdate, which prints the message.
        logDebug("Inside sendDecreeToServer()");
        String reqStr = null;
        // Only decType is checked. obj is cast to the type each branch expects, so a mismatched
        // bean throws ClassCastException, which the last catch logs.
        if (decType == null) {
            logError("Inside sendDecreeToServer() : Obj is null. : " + decType);
            return;
        }
        // Jackson's generation and mapping exceptions are subclasses of IOException in this
        // library, so their catches must come before it; any other exception, including org.json
        // parse errors, reaches the last catch.
        try {
            // One EngineResponse per call. It is final so the anonymous callbacks can write
            // respCode and resStr into it, and several branches read resStr after sendServerReq
            // returns.
            final EngineResponse engResp = new EngineResponse();
            switch (decType) {
                case token:
                    logDebug("Inside sendDecreeToServer() : token");
                    final AudroTokenReq mTReq = (AudroTokenReq) obj;
                    reqStr = mapper.writeValueAsString(mTReq);
                    logDebug("Inside tokenUpdate() : reqStr prepared");
                    // The reply is parsed as plain JSON rather than mapped to AudroTokenResp, so
                    // handleAudroResp is not involved in this branch.
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            try {
                                engResp.respCode = object.netRespCode;
                                engResp.resStr = object.respStr;
                                if (engResp.resStr == null) {
                                    logError("Inside sendDecreeToServer() : resStr is null");
                                    return;
                                }
                                JSONObject jsonObj = new JSONObject(object.respStr);
                                // The rest of the reply is read with getString, which throws on a
                                // missing key. A reply without "profile_pic" or "token" ends in
                                // the catch, which logs it, and no new token is stored.
                                if (jsonObj.getString("retCode").equalsIgnoreCase("success")) {
                                    JSONObject mRetObj = jsonObj.getJSONObject("retVal");
                                    // A non-empty profile_pic name starts an AsyncTask that
                                    // downloads the picture and saves it as userPic.png.
                                    if (mRetObj.getString("profile_pic") != null && !mRetObj.getString("profile_pic").equals("")) {
                                        new DownloadImageTask().execute("https://media.example/view/profile_pic/" + mRetObj.getString("profile_pic"));
                                    }
                                    // The new token replaces the field, AppEngine.token and the
                                    // "token" preference, which later requests read.
                                    token = mRetObj.getString("token");
                                    AppEngine.token = token;

                                    SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = pref.edit();
                                    editor.putString("token", token);
                                    // masterMode is set to true whenever the key is present,
                                    // whatever its value, and nothing here sets it back.
                                    if (mRetObj.has("master_mode"))
                                        editor.putBoolean("masterMode", true);
                                    // Passing scores are copied only when the reply carries them,
                                    // so absent keys keep their earlier stored values.
                                    if (mRetObj.has("quiz_passing_percentage"))
                                        editor.putInt("quiz_passing_percentage", mRetObj.getInt("quiz_passing_percentage"));
                                    if (mRetObj.has("review_passing_percentage"))
                                        editor.putInt("review_passing_percentage", mRetObj.getInt("review_passing_percentage"));
                                    if (mRetObj.has("level_passing_score"))
                                        editor.putInt("level_passing_score", mRetObj.getInt("level_passing_score"));
                                    if (mRetObj.has("chapter_quiz_passing_score"))
                                        editor.putInt("chapter_quiz_passing_score", mRetObj.getInt("chapter_quiz_passing_score"));

                                    // apply writes the preferences to disk asynchronously; the
                                    // values are readable from the preferences at once.
                                    editor.apply();

                                    // packageInfo is required. Each entry is upserted into the
                                    // package table by its package_code, escaped with
                                    // sqlEscapeString for the where clause.
                                    JSONArray mArray = mRetObj.getJSONArray("packageInfo");
                                    for (int pc = 0; pc < mArray.length(); pc++) {
                                        JSONObject pInfo = mArray.getJSONObject(pc);
                                        String packCode = "package_code = " + DatabaseUtils.sqlEscapeString(pInfo.getString("package_code"));
                                        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, packCode);
                                        // A non-null list means the package exists, and its first
                                        // row is updated; a null list inserts a new row.
                                        if (mList != null) {
                                            ArrayList<BaseBean> mL = new ArrayList<BaseBean>();
                                            ProductInfoBean mBean = (ProductInfoBean) mList.get(0);
                                            // duration_in_days, device_status and platform_status
                                            // must be present; isBlock and product_code are copied
                                            // only when present.
                                            mBean.setDuration_in_days(pInfo.getString("duration_in_days"));
                                            if (pInfo.has("isBlock"))
                                                mBean.setIsBlock(pInfo.getInt("isBlock"));

                                            mBean.setDevice_status(pInfo.getString("device_status"));
                                            mBean.setPlatform_status(pInfo.getString("platform_status"));
                                            if (pInfo.has("product_code"))
                                                mBean.setProduct_code(pInfo.getString("product_code"));

                                            mL.add((BaseBean) mBean);
                                            mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, mL, packCode, null);
                                        } else {
                                            ArrayList<BaseBean> mL = new ArrayList<BaseBean>();
                                            ProductInfoBean mBean = new ProductInfoBean();

                                            // A new row also needs product_name and takes
                                            // package_code from the reply.
                                            mBean.setDuration_in_days(pInfo.getString("duration_in_days"));
                                            mBean.setPackage_code(pInfo.getString("package_code"));
                                            mBean.setProduct_name(pInfo.getString("product_name"));
                                            if (pInfo.has("isBlock"))
                                                mBean.setIsBlock(pInfo.getInt("isBlock"));
                                            mBean.setDevice_status(pInfo.getString("device_status"));
                                            mBean.setPlatform_status(pInfo.getString("platform_status"));
                                            if (pInfo.has("product_code"))
                                                mBean.setProduct_code(pInfo.getString("product_code"));

                                            mL.add((BaseBean) mBean);
                                            mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, mL);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                logError("Inside sendDecreeToServer() token : Exception : " + e);
                            }
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    break;
                case syncComponentCompletion:
                    logDebug("Inside sendDecreeToServer() : token");
                    // The completion table is replaced by the server's list. All entries are
                    // parsed into beans first, with complete_per set to "0"; only then are all
                    // rows deleted and the new ones inserted, so a reply missing a key throws
                    // before the delete and the old rows stay.
                    final SynchComponentCompReq mSCReq = (SynchComponentCompReq) obj;
                    reqStr = mapper.writeValueAsString(mSCReq);
                    logDebug("Inside tokenUpdate() : reqStr :" + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;
                            if (engResp.resStr == null) {
                                logError("Inside sendDecreeToServer() : resStr is null");
                                return;
                            }
                            try {
                                JSONObject jsonObj = new JSONObject(object.respStr);
                                if (jsonObj.getString("retCode").equalsIgnoreCase("success")) {
                                    JSONArray mArray = jsonObj.getJSONArray("retVal");
                                    ArrayList<BaseBean> mL = new ArrayList<BaseBean>();
                                    for (int pc = 0; pc < mArray.length(); pc++) {
                                        JSONObject cInfo = mArray.getJSONObject(pc);
                                        ComponentCompBean mBean = new ComponentCompBean();
                                        mBean.setComplete_per("0");
                                        mBean.setCompletion(cInfo.getString("completion"));
                                        mBean.setCourse_code(cInfo.getString("course_code"));
                                        mBean.setEdge_id(cInfo.getString("edge_id"));
                                        mBean.setPackage_code(cInfo.getString("package_code"));
                                        mL.add(mBean);
                                    }
                                    mAppEngine.deleteRow(DeviceTableType.Component_Comp_Table, null, null);
                                    mAppEngine.inserIntoDb(DeviceTableType.Component_Comp_Table, mL);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    break;
                case setUserCoins:
                    logDebug("Inside sendDecreeToServer() : token");
                    // Sent synchronously to the service-mobile.php path; the reply is only checked
                    // for a null body and is not read further.
                    SynchCoinReq mCoinReq = (SynchCoinReq) obj;
                    reqStr = mapper.writeValueAsString(mCoinReq);
                    logDebug("Inside tokenUpdate() : reqStr :" + reqStr);
                    NetworkResponse mCoinResp = mNetwork.sendServerReq("service-mobile.php", reqStr);
                    engResp.respCode = mCoinResp.netRespCode;
                    engResp.resStr = mCoinResp.respStr;
                    if (engResp.resStr == null) {
                        logError("Inside sendDecreeToServer() : resStr is null");
                        return;
                    }
                    break;
                case irpull:
                    logDebug("Inside sendDecreeToServer() : irpull");
                    // Sends with a callback, then reads engResp.resStr right after sendServerReq
                    // returns. The reply is mapped to IRPullResp and passed to handleAudroResp
                    // only when the callback has already stored a body by then.
                    IRPullReq mIRPReq = (IRPullReq) obj;
                    reqStr = mapper.writeValueAsString(mIRPReq);
                    logDebug("Inside sendDecreeToServer() : reqStr :" + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });

                    logDebug("Inside sendDecreeToServer() irpull : respStr :: " + engResp.resStr);
                    if (engResp.resStr == null) {
                        logError("Inside sendDecreeToServer() irpull : resStr is null");
                        return;
                    }

                    IRPullResp mIRPResp = mapper.readValue(engResp.resStr, IRPullResp.class);
                    handleAudroResp(decType, mIRPResp);
                    break;
                case track:
                    logDebug("Inside sendDecreeToServer() : track");
                    // Here the reply is mapped and handled inside the callback, so handleAudroResp
                    // runs on the thread that delivers the reply; mapping errors are swallowed.
                    final TrackReq mTrackReq = (TrackReq) obj;
                    reqStr = mapper.writeValueAsString(mTrackReq);
                    logDebug("Inside sendDecreeToServer() track : reqStr :" + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            try {
                                engResp.respCode = object.netRespCode;
                                engResp.resStr = object.respStr;

                                if (engResp.resStr == null) {
                                    logError("Inside sendDecreeToServer() track : resStr is null");
                                    return;
                                }

                                TrackResp mTResp = mapper.readValue(engResp.resStr, TrackResp.class);
                                handleAudroResp(decType, mTResp);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    break;
                case checkCourseUpdate:

                    // Handled like track but mapped to AudroCheckVersionResp. The handler adjusts
                    // chapter actions, merges them into the "courseUpdate" preferences and updates
                    // the course table.
                    final AudroCheckVersionReq audroCheckVersionReq = (AudroCheckVersionReq) obj;
                    reqStr = mapper.writeValueAsString(audroCheckVersionReq);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            try {
                                engResp.respCode = object.netRespCode;
                                engResp.resStr = object.respStr;
                                if (engResp.resStr == null) {
                                    logError("Inside networkAuthenticate() : resStr is null");
                                    return;
                                }

                                AudroCheckVersionResp mRLTResp = mapper.readValue(engResp.resStr, AudroCheckVersionResp.class);
                                handleAudroResp(decType, mRLTResp);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    break;
                case checkCourseStatus:
                    logDebug("Inside sendDecreeToServer() : checkCourseStatus");
                    // The callback only stores the body. After sendServerReq returns, a stored
                    // body has its retVal object saved as text under "courseStatus" with a
                    // synchronous commit, and the listener is told unless the release setting
                    // skips course adding.
                    AudroCheckVersionReq mCSReq = (AudroCheckVersionReq) obj;
                    reqStr = mapper.writeValueAsString(mCSReq);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.resStr = object.respStr;
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    if (engResp.resStr != null) {
                        JSONObject mCRV = new JSONObject(engResp.resStr).getJSONObject("retVal");
                        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("courseStatus", mCRV.toString());
                        editor.commit();
                        if (!ReleaseConstant.IS_SKIP_ADD_COUSRSE)
                            listener.onCourseUpdate();
                    }
                    break;
                case clientStatus:
                    logDebug("Inside sendDecreeToServer() : clientStatus");
                    // Sent synchronously with an empty path. A missing reply or body leaves the
                    // "isBlock" preference untouched; otherwise retVal is stored as text, and a
                    // parse error is ignored.
                    AudroTokenReq mTReq1 = (AudroTokenReq) obj;
                    reqStr = mapper.writeValueAsString(mTReq1);

                    logDebug("Inside clientStatus() : reqStr :" + reqStr);
                    NetworkResponse mStatusResp = mNetwork.sendServerReq("", reqStr);

                    if (mStatusResp == null || mStatusResp.respStr == null) {
                        break;
                    }

                    try {
                        JSONObject mJso = new JSONObject(mStatusResp.respStr);
                        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("isBlock", mJso.getString("retVal"));
                        editor.apply();
                    } catch (Exception e) {
                    }
                    break;
                case uploadloc:
                    logDebug("Inside sendDecreeToServer() : uploadloc");
                    // The reply callback starts its own thread. That thread maps the reply, lets
                    // handleAudroResp fill fileLoc, and then uploads with fileUpload.
                    final FileLocationReq mFLReq = (FileLocationReq) obj;
                    reqStr = mapper.writeValueAsString(mFLReq);
                    logDebug("Inside sendDecreeToServer() : file location req : " + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(final NetworkResponse object) {
                            try {
                                Thread mThread = new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            engResp.respCode = object.netRespCode;
                                            engResp.resStr = object.respStr;

                                            if (engResp.resStr == null) {
                                                logError("Inside sendDecreeToServer() : file location respStr is null");
                                                return;
                                            }
                                            FileLocationResp mFLResp = mapper.readValue(engResp.resStr, FileLocationResp.class);
                                            handleAudroResp(decType, mFLResp);
                                            boolean isUpload = true;
                                            if (fileLoc != null && fileLoc.length > 0) {
                                                if (isPicUploadFlag) {
                                                    // The picture always goes to the first location; the
                                                    // local file is userPic.png in the app's external
                                                    // files directory, the same file
                                                    // StoreImageonSharedPreff writes.
                                                    String severLocation = fileLoc[0];
                                                    String filePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png";
                                                    isUpload = fileUpload(isPicUploadFlag, filePath, severLocation);
                                                    if (!isUpload) {
                                                        logError("Inside sendDecreeToServer()  : uploadloc : USER_PIC not uploaded to AudroServer.");
                                                    }
                                                } else {
                                                    try {
                                                        if (mZipList == null || mZipList.size() <= 0) {
                                                            logError("Inside sendDecreeToServer() : mZipList is null.");
                                                            return;
                                                        }
                                                        // The loop runs over fileLoc and pairs location i
                                                        // with mZipList entry i. When fileLoc is longer than
                                                        // mZipList, the get throws, and the catch below logs
                                                        // it and ends the loop.
                                                        int length = fileLoc.length;
                                                        for (int i = 0; i < length; i++) {
                                                            String filePath = mZipList.get(i);
                                                            String severLocation = fileLoc[i];
                                                            isUpload = fileUpload(isPicUploadFlag, filePath, severLocation);
                                                            if (!isUpload) {
                                                                logError("Inside sendDecreeToServer()  : uploadloc : zip file not uploaded to AudroServer.");
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        logError("Inside sendDecreeToServer() zip logFile upload : Exception " + e);
                                                    }
                                                }
                                                // Both fields are reset after either branch, except
                                                // when the zip branch returns early on an empty
                                                // list; a failed upload is not tried again with
                                                // these locations.
                                                isPicUploadFlag = false;
                                                fileLoc = null;
                                            } else {
                                                logError("Inside sendDecreeToServer() : uploadloc : fileLoc is null.");
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                };
                                mThread.start();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    break;
                case buypkg:
                    logDebug("Inside sendDecreeToServer() : buypkg");
                    // As with irpull, the reply is read from engResp after sendServerReq returns;
                    // a body mapped to AudroResp lets handleAudroResp mark the first purchase row
                    // as sent.
                    AudroBuyReq mABReq = (AudroBuyReq) obj;
                    reqStr = mapper.writeValueAsString(mABReq);
                    logDebug("Inside sendDecreeToServer() buypkg : reqStr :" + reqStr);

                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });
                    logDebug("Inside sendDecreeToServer() buypkg : respStr :: " + engResp.resStr);
                    if (engResp.resStr == null) {
                        logError("Inside sendDecreeToServer() buypkg : resStr is null");
                        return;
                    }

                    AudroResp mABResp = mapper.readValue(engResp.resStr, AudroResp.class);
                    handleAudroResp(decType, mABResp);
                    break;

                case visiting_user:
                    logDebug("Inside sendDecreeToServer() : visiting_user");
                    // The callback only stores the body; the rows are marked below, after
                    // sendServerReq returns.
                    final VisitingUserReqBean mVUBean = (VisitingUserReqBean) obj;
                    reqStr = mapper.writeValueAsString(mVUBean);
                    logDebug("Inside sendDecreeToServer() visiting_user : reqStr :" + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });

                    //if the response string is null, return
                    if (engResp.resStr == null) {
                        logError("Inside sendDecreeToServer() pushanswer : resStr is null");
                        return;
                    }
                    // A reply whose retCode is not success leaves the rows unsynched, so
                    // getVisitorReq sends them again on a later pass.
                    JSONObject mJsonObj = new JSONObject(engResp.resStr);
                    // mark the sent visits as synched once the server accepted them
                    if (mJsonObj.getString("retCode").equalsIgnoreCase("success")) {
                        // Each sent visit is looked up by its visit_date, and its first match is
                        // set to is_synch = 1 through updateRow with the same condition, so
                        // getVisitorReq no longer picks it up.
                        ArrayList<VisitingUserData> mUList = mVUBean.getParam().getVisit_data();
                        if (mUList != null) {
                            for (int j = 0; j < mUList.size(); j++) {
                                String mVisitorDate = "visit_date = \"" + mUList.get(j).getDate() + "\"";
                                ArrayList<BaseBean> mVList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, mVisitorDate, null, null, null, null);
                                if (mVList != null) {
                                    VisitorInfoBean mVI = (VisitorInfoBean) mVList.get(0);
                                    mVI.setIs_synch(1);
                                    ArrayList<BaseBean> mTL = new ArrayList<BaseBean>();
                                    mTL.add(mVI);
                                    mAppEngine.updateRow(DeviceTableType.Visitor_Entry_table, mTL, mVisitorDate, null);
                                }
                            }
                        }
                    }
                    break;
                case pushanswer:
                    logDebug("Inside sendDecreeToServer() : pushanswer");
                    // On success, handleAudroResp deletes the answers that carry the static
                    // licence key and saves the returned tracking under "quesSynchData".
                    final PushAnsReq mPReq = (PushAnsReq) obj;
                    reqStr = mapper.writeValueAsString(mPReq);
                    logDebug("Inside sendDecreeToServer() pushanswer : reqStr :" + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });

                    //if the response string is null, return
                    if (engResp.resStr == null) {
                        logError("Inside sendDecreeToServer() pushanswer : resStr is null");
                        return;
                    }

                    PushAnsResp mPAResp = mapper.readValue(engResp.resStr, PushAnsResp.class);
                    handleAudroResp(decType, mPAResp);
                    break;

                case unlockedChapterList:
                    logDebug("Inside sendDecreeToServer() : pushanswer");
                    // The retVal object's chapter_list array is saved as text under
                    // "UnlockChapter"; getJSONObject and getJSONArray throw when a key is missing,
                    // and the outer catch logs it.
                    final UnlockChapterReqBean mUCBean = (UnlockChapterReqBean) obj;
                    reqStr = mapper.writeValueAsString(mUCBean);
                    logDebug("Inside sendDecreeToServer() pushanswer : reqStr :" + reqStr);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;
                        }

                        @Override
                        public void onError(String message, int status) {

                        }
                    });

                    //if the response string is null, return
                    if (engResp.resStr == null) {
                        logError("Inside sendDecreeToServer() pushanswer : resStr is null");
                        return;
                    }

                    JSONObject mJC = new JSONObject(engResp.resStr);
                    JSONObject mJO = mJC.getJSONObject("retVal");

                    if (mJO != null) {
                        JSONArray getArray = mJO.getJSONArray("chapter_list");
                        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("UnlockChapter", getArray.toString());
                        editor.commit();
                    }
                    break;

                case getAppUpdate:
                    // Expects a "data" array whose first object has "android". That version,
                    // "isLive" (default "no") and "force_update" are committed together, so a
                    // reply without force_update throws before the commit and none of them is
                    // stored.
                    AudroAppVersionReq mflreq = (AudroAppVersionReq) obj;
                    reqStr = mapper.writeValueAsString(mflreq);
                    mNetwork.sendServerReq(reqStr, new ApiResponse<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse object) {
                            engResp.respCode = object.netRespCode;
                            engResp.resStr = object.respStr;

                            if (engResp.resStr == null) {
                                logError("Inside sendDecreeToServer() : resStr is null");
                                return;
                            }

                            try {
                                JSONObject mJso = new JSONObject(engResp.resStr);
                                System.out.println("Version Req" + mJso.toString());
                                JSONArray mArray = mJso.getJSONArray("data");
                                if (mArray != null) {
                                    String mV = mArray.getJSONObject(0).getString("android");
                                    if (mV != null) {
                                        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("AppVersion", mV);
                                        editor.putString("isLive", mJso.has("isLive") ? mJso.getString("isLive") : "no");
                                        editor.putString("ForceUpdate", mJso.getString("force_update"));
                                        editor.commit();
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(String message, int status) {
                            System.out.println(message);
                        }
                    });

                    break;

                default:
                    // Decrees without a branch here are only logged.
                    logDebug("Inside sendDecreeToServer() : decree type not match.");
                    break;
            }

        } catch (JsonGenerationException jsonge) {
            logError("Inside sendDecreeToServer() : JsonGenerationException : " + jsonge);
        } catch (JsonMappingException jsonme) {
            logError("Inside sendDecreeToServer() : JsonMappingException : " + jsonme);
        } catch (IOException ioe) {
            logError("Inside sendDecreeToServer() : IOException : " + ioe);
        } catch (Exception e) {
            logError("Inside sendDecreeToServer() : Exception : " + e);
        }
        logDebug("Exit sendDecreeToServer()");
    }

    /**
     * handleAudroResp
     *
     * @param decType
     * @param obj
     */
    private void handleAudroResp(Audro.AudroDecree decType, Audro obj) {
        // Acts on replies already mapped to typed beans and compares retCode with "success",
        // ignoring case. A null bean or decree only logs; decrees without a case here, such as
        // clientStatus, go straight to the exit log.
        logDebug("Inside handleAudroResp()");
        String str = "success";
        if (decType == null || obj == null) {
            logError("Inside handleAudroResp() : Obj is null " + decType);
            return;
        }
        switch (decType) {
            case token:
                AudroTokenResp mLoginResp = (AudroTokenResp) obj;
                if (mLoginResp.getRetVal().getProfile_pic() != null && mLoginResp.getRetVal().getProfile_pic() != "") {
                    new DownloadImageTask().execute("https://media.example/view/profile_pic/" + mLoginResp.getRetVal().getProfile_pic());
                }
                if (mLoginResp == null || !mLoginResp.getRetCode().equalsIgnoreCase(str)) {
                    logError("Inside handleAudroResp() token : mLoginResp is null");
                    return;
                }
                if (mLoginResp.getRetVal() == null) {
                    logError("Inside handleAudroResp() token : mLoginResp.getRetVal() is null.");
                    return;
                } else {
                    // The token goes to the field, AppEngine.token and the "token" preference, as
                    // in the JSON token branch of sendDecreeToServer.
                    token = mLoginResp.getRetVal().getToken();
                    AppEngine.token = token;

                    SharedPreferences pref1 = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref1.edit();
                    edit.putString("token", token);
                    edit.apply();

                    List<TokenPakageRespBean> mTL = mLoginResp.getRetVal().getPackageInfo();
                    // Each package is updated in place when it is found by its escaped package
                    // code and inserted otherwise. is_block must be numeric text because it goes
                    // through Integer.parseInt.
                    for (int i = 0; i < mTL.size(); i++) {
                        TokenPakageRespBean mTBean = mTL.get(i);

                        String packCode = "package_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(mTBean.getPackage_code()));
                        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, packCode);
                        if (mList != null) {
                            ArrayList<BaseBean> mL = new ArrayList<BaseBean>();
                            ProductInfoBean mBean = (ProductInfoBean) mList.get(0);
                            mBean.setDuration_in_days(mTBean.getDuration_in_days());
                            mBean.setIsBlock(Integer.parseInt(mTBean.getIs_block()));
                            mBean.setDevice_status(mTBean.getDevice_status());
                            mBean.setPlatform_status(mTBean.getPlatform_status());
                            mBean.setProduct_code(mTBean.getProduct_code());

                            mL.add((BaseBean) mBean);
                            mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, mL, packCode, null);
                        } else {
                            ArrayList<BaseBean> mL = new ArrayList<BaseBean>();
                            ProductInfoBean mBean = new ProductInfoBean();

                            mBean.setDuration_in_days(mTBean.getDuration_in_days());
                            mBean.setPackage_code(mTBean.getPackage_code());
                            mBean.setProduct_name(mTBean.getProduct());
                            mBean.setIsBlock(Integer.parseInt(mTBean.getIs_block()));
                            mBean.setDevice_status(mTBean.getDevice_status());
                            mBean.setProduct_code(mTBean.getProduct_code());
                            mBean.setPlatform_status(mTBean.getPlatform_status());

                            mL.add((BaseBean) mBean);
                            mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, mL);
                        }
                    }
                    logDebug("Inside handleAudroResp() token : updated");
                }
                break;
            case checkCourseUpdate:
                AudroCheckVersionResp mRLTResp = (AudroCheckVersionResp) obj;
                if (mRLTResp == null || !mRLTResp.getRetCode().equalsIgnoreCase(str)) {
                    logError("Inside handleAudroResp() checkCourseUpdate : mRLTResp is null");
                    return;
                }
                if (mRLTResp.getRetVal() == null) {
                    logError("Inside handleAudroResp() checkCourseUpdate : mRLTResp.getRetVal() is null.");
                    return;
                } else {
                    // On success with a non-empty list, the order is: write the list as JSON,
                    // adjust chapter actions from local content, merge into the "courseUpdate"
                    // preferences, write each version and action to the course table, and only
                    // then tell the listener. An exception at any step skips the steps after it,
                    // including the notification.
                    List<VersionCourseAudro> mAudroVersionList = mRLTResp.getRetVal();

                    if (mAudroVersionList != null && mAudroVersionList.size() > 0) {
                        ObjectMapper objectMapper = new ObjectMapper();

                        try {
                            String newUpdate = objectMapper.writeValueAsString(mAudroVersionList);
                            newUpdate = updateActionasPerChapterStatus(newUpdate);
                            update_SharedPref(newUpdate);
                            addUpdateActioninDb(mAudroVersionList);
                            if (!ReleaseConstant.IS_SKIP_ADD_COUSRSE)
                                listener.onCourseUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case track:
                TrackResp mTrackResp = (TrackResp) obj;
                TrackingRetValueObj retVal = mTrackResp.getRetVal();
                // On success, tracking rows that ended before the sync bound stored by getTrackReq
                // are deleted, and the server's tracking entries are inserted as completed rows
                // with start time 0 and end time from duration_ms. With no sync row, the whole
                // tracking table is cleared and nothing is inserted.
                if (retVal.getStatus().equalsIgnoreCase("success")) {
                    ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.TRACKSYNC_LIST, null);
                    if (mList != null && mList.size() > 0) {
                        TrackSyncTimeBean mTSTBean = (TrackSyncTimeBean) mList.get(0);
                        String mSCondition = "endTime < \"" + mTSTBean.getWriteTime().getLongDate() + "\"";
                        AppEngine.mDatabase.deleteRows(DeviceTableType.TrackingTable, mSCondition, null);
                        ArrayList<TrackingResponseObj> mResponseObjs = retVal.getTracking();
                        ArrayList<BaseBean> mTl = new ArrayList<>();
                        if (mResponseObjs.size() > 0) {
                            for (int j = 0; j < mResponseObjs.size(); j++) {
                                TrackingResponseObj mObj = mResponseObjs.get(j);
                                TrackingBean mBean = new TrackingBean();
                                // Module and scenario ids are set empty, so getTrackReq's edge id
                                // check takes the server's edge id for these rows.
                                mBean.setModuleID("");
                                mBean.setScenarioID("");
                                mBean.setEdgeID(mObj.getEdge_id());
                                mBean.setCourseCD(mObj.getCourse_code());
                                mBean.setTrackType(5);
                                mBean.setComplete(true);
                                mBean.setStartTime(new DateBean(0));
                                mBean.setEndTime(mObj.getDuration_ms());
                                mBean.setPackage_code(mObj.getPackage_code());
                                mBean.setUsageScore(0);
                                mTl.add(mBean);
                            }

                            mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTl);
                        }
                    } else {
                        AppEngine.mDatabase.deleteRows(DeviceTableType.TrackingTable, null, null);
                    }
                }
                logDebug("Inside handleAudroResp() track : retCode : " + mTrackResp.getRetCode());
                logDebug("Inside handleAudroResp() track : retStat : " + mTrackResp.getRetStat());
                logDebug("Inside handleAudroResp() track : retVal : " + mTrackResp.getRetVal());
                break;

            case pushanswer:
                logDebug("Inside handleAudroResp() : pushanswer");
                PushAnsResp mPAResp = (PushAnsResp) obj;
                logDebug("Inside handleAudroResp() pushanswer : retCode : " + mPAResp.getRetCode());
                logDebug("Inside handleAudroResp() pushanswer : retStat : " + mPAResp.getRetStat());
                logDebug("Inside handleAudroResp() pushanswer : retVal : " + mPAResp.getRetVal());

                // Answers are removed only when both retCode and the retVal status say success.
                // The delete targets rows whose package_code equals the static licence key; rows
                // with another package code stay and are sent again by getPushAnsReq.
                if (mPAResp.getRetCode() != null && mPAResp.getRetCode().equalsIgnoreCase(str)) {
                    PushAnsRespObj mRetVal = mPAResp.getRetVal();
                    if (mRetVal.getStatus() != null && mRetVal.getStatus().equalsIgnoreCase("SUCCESS")) {
                        String mCon = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                        boolean rea = AppEngine.mDatabase.deleteRows(DeviceTableType.TestTable, mCon, null);
                        ObjectMapper mapper = new ObjectMapper();
                        mRetVal.getTracking();
                        try {
                            // The returned tracking list is stored as JSON under "quesSynchData";
                            // a serialization error leaves the old value.
                            String newtrack = mapper.writeValueAsString(mRetVal.getTracking());

                            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("quesSynchData", newtrack);
                            editor.commit();
                        } catch (IOException e) {
                        }

                        if (rea == false) {
                            logError("Inside handleAudroResp() pushanswer : TestTable data not deletd.");
                        }
                    }
                }
                break;

            case uploadloc:
                logDebug("Inside handleAudroResp() : uploadloc");
                FileLocationResp mFLResp = (FileLocationResp) obj;
                // fileLoc is set only from a successful reply with at least one location;
                // otherwise it keeps its previous value.
                if (mFLResp == null || !mFLResp.getRetCode().equalsIgnoreCase(str)) {
                    logError("Inside handleAudroResp() uploadloc : mFLResp is null");
                    return;
                }
                if (mFLResp.getRetVal() == null || mFLResp.getRetVal().getFile_locs() == null || mFLResp.getRetVal().getFile_locs().length <= 0) {
                    logError("Inside handleAudroResp() uploadloc : mFLResp.getRetVal() is null");
                    return;
                }
                fileLoc = mFLResp.getRetVal().getFile_locs();
                logDebug("Inside handleAudroResp() : uploadloc fileLoc : " + fileLoc);
                break;
            case buypkg:
                logDebug("Inside handleAudroResp() : buypkg");
                AudroResp mAResp = (AudroResp) obj;
                logDebug("Inside handleAudroResp() buypkg : retCode : " + mAResp.getRetCode());
                logDebug("Inside handleAudroResp() buypkg : retStat : " + mAResp.getRetStat());
                logDebug("Inside handleAudroResp() buypkg : retVal : " + mAResp.getRetVal());

                // On success the first purchase row is marked as sent by updateRow with no where
                // clause; isBuyPkg looks for rows with isSendServer = "0".
                if (mAResp.getRetCode() != null && mAResp.getRetCode().equalsIgnoreCase(str)) {
                    ArrayList<BaseBean> mPL = mAppEngine.getInfoList(ListTypes.PURCHASE_LIST, null);
                    if (mPL == null || mPL.size() <= 0) {
                        logError("Inside  handleAudroResp() buypkg :  mPList is null .");
                        return;
                    }
                    PurchaseBean mPBean = (PurchaseBean) mPL.get(0);
                    if (mPBean != null) {
                        mPBean.setSendServer(true);
                        ArrayList<BaseBean> mTList = new ArrayList<>();
                        mTList.add(mPBean);
                        boolean result = mAppEngine.updateRow(DeviceTableType.PurchaseTable, mTList, null, null);
                        if (!result) {
                            logError("Inside  handleAudroResp() buypkg : PurchaseTable table data not updated.");
                        }
                    }
                }
                break;
            case irpull:
                logDebug("Inside handleAudroResp() : irpull");
                IRPullResp mIrPullRespObj = (IRPullResp) obj;
                if (mIrPullRespObj == null || mIrPullRespObj.getRetCode() == null || !mIrPullRespObj.getRetCode().equalsIgnoreCase(str) || mIrPullRespObj.getRetVal() == null) {
                    logError("Inside handleAudroResp() irpull : mIrPullRespObj is null.");
                    return;
                }
                // One maximum applies to all edges. Each average entry updates or creates the
                // PullIrTable row for its edge id, stamped with the current time; null entries are
                // skipped, and an empty list ends the branch with a log.
                IRPull mIr = mIrPullRespObj.getRetVal();
                float maxIR = mIr.getMaxir();
                ArrayList<IRAvg> mIrAvgList = mIr.getAvg_irs();
                if (mIrAvgList == null || mIrAvgList.size() <= 0) {
                    logError("Inside handleAudroResp() irpull : mIrAvgList is null.");
                    return;
                } else {
                    int size = mIrAvgList.size();
                    for (int i = 0; i < size; i++) {
                        IRAvg mIr1 = mIrAvgList.get(i);
                        if (mIr1 == null)
                            continue;
                        String mCon = "edgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mIr1.getEdge_id()));
                        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PULLIR_LIST, mCon);
                        if (mList == null || mList.size() <= 0) {
                            //Pull slot doesn't exist. Create one.
                            PullIRBean mBean = new PullIRBean();
                            mBean.setEdgeID(mIr1.getEdge_id());
                            mBean.setAvgIR(mIr1.getAvgir());
                            mBean.setMaxIR(maxIR);
                            DateBean mDB = new DateBean();
                            Date mDate = new Date();
                            mDB.setLongDate(mDate.getTime());
                            mBean.setWriteTime(mDB);
                            ArrayList<BaseBean> mTList = new ArrayList<BaseBean>();
                            mTList.add(mBean);
                            long result = mAppEngine.inserIntoDb(DeviceTableType.PullIrTable, mTList);
                            if (result <= 0) {
                                logError("Inside handleAudroResp() irpull : PullIrTable data not inserted.");
                            }
                            continue;
                        }
                        //Pull slot exist.
                        else {
                            ArrayList<BaseBean> mTList = new ArrayList<BaseBean>();
                            PullIRBean mBean = (PullIRBean) mList.get(0);
                            if (mBean == null) {
                                continue;
                            }
                            //Set the last known maximum Ir against the mEdge that we are interested in.
                            mBean.setMaxIR(maxIR);
                            //Set current average for that mEdge, in its entry.
                            mBean.setAvgIR(mIr1.getAvgir());
                            mTList.add(mBean);
                            //Set Pulling completion time in PullIrBean.
                            DateBean mDB = new DateBean();
                            Date mDate = new Date();
                            mDB.setLongDate(mDate.getTime());
                            mBean.setWriteTime(mDB);
                            String mSCondition = "edgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mIr1.getEdge_id()));
                            boolean result = mAppEngine.updateRow(DeviceTableType.PullIrTable, mTList, mSCondition, null);
                            if (result == false) {
                                logError("Inside handleAudroResp() irpull : PullIrTable data not updated.");
                            }
                        }
                    }
                }
                break;
        }
        logDebug("Exit handleAudroResp()");
    }

    /**
     * Saves the downloaded picture as userPic.png in the app's external files directory, replacing
     * any earlier file. Although the name ends in .png, the bytes are JPEG at quality 90; a null
     * bitmap from a failed download writes nothing.
     */
    private void StoreImageonSharedPreff(Bitmap b) {
        File file = null;
        if (b != null) {
            try {
                file = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes mImgBmp to the same userPic.png path as JPEG at quality 90, after passing it through
     * createBitmap with a 0-degree rotation matrix, which leaves the pixels as they are. The
     * bitmap must not be null because its width and height are read.
     */
    private void savePrefImage(Bitmap mImgBmp) {
        File file = null;
        try {

            file = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");

            if (file.exists()) {
                file.delete();
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(0);

            Bitmap rotatedBitmap = Bitmap.createBitmap(mImgBmp, 0, 0, mImgBmp.getWidth(), mImgBmp.getHeight(), matrix, true);

            FileOutputStream fos = new FileOutputStream(file);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one file as a multipart form to the media upload endpoint, with the token, the server
     * location as file_name and the extension as format. Returns true only when the server replies
     * with ServerResponseCode.SUCCESS.
     */
    private boolean fileUpload(boolean isUserPic, String filePath, String severLocation) {
        logDebug("Inside fileUpload()");
        boolean result = false;
        if (filePath == null || filePath.length() <= 0 || severLocation == null || severLocation.length() <= 0) {
            logError("Inside fileUpload() : upload file : filePath or severLocation is null.");
            return result;
        }
        logDebug("Inside fileUpload() filePath : " + filePath + "severLocation : " + severLocation);
        File mFile = new File(filePath);

        String name = mFile.getName();
        String format = "";

        // The extension is whatever follows the last dot, provided that dot is not the first
        // character: "userPic.png" gives "png", while ".log" or "notes" give an empty format.
        if (name.lastIndexOf(".") > 0) {
            format = name.substring(name.lastIndexOf('.') + 1, name.length());
        }

        try {
            if (!mFile.exists()) {
                logError("Inside fileUpload() : upload file : " + filePath + " not exits");
                return result;
            }
            MultiPartUtility mpu = new MultiPartUtility("https://media.example/live/upload.php", "UTF-8");
            mpu.addFormField("token", token);
            mpu.addFormField("file_name", severLocation);
            mpu.addFormField("format", format);
            mpu.addFilePart("file_data", mFile);

            NetworkResponse resp = mpu.getResponse();
            if (resp == null || resp.netRespCode != ServerResponseCode.SUCCESS) {
                logError("Inside fileUpload() : fileUpload : resp : failure");
                return result;
            }

            // After a successful upload, other files are deleted locally. The picture stays, and
            // the user row's image-capture flag is cleared so isPicUpload stops asking for it; a
            // failed delete or row update is logged, but the method still returns true.
            boolean fileDeleted = true;
            if (!isUserPic) {

                fileDeleted = mFile.delete();
                if (!fileDeleted)
                    logError("Inside fileUpload() : fileUpload : " + filePath + " not deletd.");
            }

            if (isUserPic) {
                ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
                if (mUList != null && mUList.size() > 0) {
                    UserInfoBean mUBean = (UserInfoBean) mUList.get(0);
                    if (mUBean != null) {
                        mUBean.setImgCapture(false);
                        ArrayList<BaseBean> mTListL = new ArrayList<BaseBean>();
                        mTListL.add(mUBean);
                        fileDeleted = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mTListL, null, null);
                        if (!fileDeleted)
                            logError("Inside fileUpload() : UserInfoTable data not updated.");
                    }
                }
            }

            result = true;
        } catch (Exception e) {
            logError("Inside fileUpload() : uploadloc file : Exception " + e);
        }
        logDebug("Exit fileUpload()");
        return result;
    }

    /**
     * Uploads each file in the assessment zip directory with assZip set to true, using the file's
     * own name as file_name. A file is deleted after a successful reply, so failed files are tried
     * again on a later call.
     */
    private void AssesfileUpload() {
        logDebug("Inside AssesfileUpload()");
        File dir = new File(AppConfig.ASSES_MEDIA_PATH_ZIP);

        File[] files = dir.listFiles();
        // Loop through all files
        if (files.length > 0) {
            // Each file has its own try, so a failure is logged and the loop moves on to the next
            // file.
            for (int i = 0; i < files.length; i++) {

                File mFile = new File(AppConfig.ASSES_MEDIA_PATH_ZIP + File.separator + files[i].getName());
                String severLocation = files[i].getName();
                logDebug("Inside AssesfileUpload() filePath : " + AppConfig.ASSES_MEDIA_PATH_ZIP + File.separator + files[i].getName() + "severLocation : " + severLocation);

                String name = mFile.getName();
                String format = "";
                if (name.lastIndexOf(".") > 0) {
                    format = name.substring(name.lastIndexOf('.') + 1, name.length());
                }
                try {
                    if (!mFile.exists()) {
                        logError("Inside AssesfileUpload() : upload file : " + AppConfig.ASSES_MEDIA_PATH_ZIP + File.separator + files[i].getName() + " not exits");
                    }
                    MultiPartUtility mpu = new MultiPartUtility("https://media.example/live/upload.php", "UTF-8");
                    mpu.addFormField("token", token);
                    mpu.addFormField("file_name", name);
                    mpu.addFormField("format", format);
                    mpu.addFormField("assZip", "true");
                    mpu.addFilePart("file_data", mFile);
                    NetworkResponse mpu1 = mpu.getResponse();
                    if (mpu1 == null || mpu1.netRespCode != ServerResponseCode.SUCCESS) {
                        logError("Inside AssesfileUpload() : AssesfileUpload : resp : failure");
                    } else {
                        mFile.delete();
                    }

                } catch (Exception e) {
                    logError("Inside AssesfileUpload() : uploadloc file : Exception " + e);
                }
            }
        } else {
            logError("Inside AssesfileUpload() : upload file : filePath or severLocation is null.");
        }
        logDebug("Exit AssesfileUpload()");
    }

    /**
     * True when at least one user info row has isImgCapture = "1"; fileUpload clears that flag
     * after the picture is sent.
     */
    private boolean isPicUpload() {
        logDebug("Inside isPicUpload()");
        ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, "isImgCapture = \"1\"", null, null, null, null);
        if (mUList == null || mUList.size() <= 0) {
            logError("Inside capturing_btn : mUList is null.");
            return false;
        }
        logDebug("Exit isPicUpload()");
        return true;
    }

    /**
     * True when at least one purchase row has isSendServer = "0"; the buypkg handler sets the
     * first row's flag once the server accepts.
     */
    private boolean isBuyPkg() {
        logDebug("Inside isBuyPkg()");
        ArrayList<BaseBean> mPList = mAppEngine.queryTable(DeviceTableType.PurchaseTable, null, "isSendServer = \"0\"", null, null, null, null);
        if (mPList == null || mPList.size() <= 0) {
            logError("Inside isBuyPkg() : mPList is null.");
            return false;
        }
        logDebug("Exit isBuyPkg()");
        return true;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; returns null when the file is missing
     * or a read fails.
     */
    private byte[] getFileByteArray(String path) {
        File file = new File(path);
        if (!file.exists()) {
            logError("Inside getFileByteArray() getFileByteArray() : file not found.");
            return null;
        }

        byte[] byteArray = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int bytesRead = 0;
            try {
                while ((bytesRead = fis.read(b)) != -1) {
                    bos.write(b, 0, bytesRead);
                }

                byteArray = bos.toByteArray();
            } catch (IOException e) {
                logError("Inside getFileByteArray() : IOException : " + e);
                return null;
            }
        } catch (FileNotFoundException e) {
            logError("Inside getFileByteArray() : FileNotFoundException : " + e);
            return null;
        }
        return byteArray;
    }

    /**
     * Takes the course update list as JSON text and, for every chapter whose action is 2,
     * recomputes the action from what is on the device; other chapters keep theirs. Returns the
     * changed array as text, or "" for null or empty input or for any exception, such as a course
     * without a "chapters" array.
     */
    private String updateActionasPerChapterStatus(String chapterListLoad) {

        if (chapterListLoad != null && !chapterListLoad.equals("")) {
            try {
                JSONArray array = new JSONArray(chapterListLoad);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    JSONArray jsonArray = jsonObject.getJSONArray("chapters");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(j);
                        Object obj = jsonObject1.get("action");
                        // toString lets both a numeric 2 and the text "2" match; the replacement
                        // value is always text.
                        if (obj.toString().equals("2")) {
                            String where_condition = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(jsonObject1.get("edgeId")));
                            ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where_condition);
                            // A chapter with scenario rows keeps "2" when any exercise row exists
                            // for it; otherwise it takes "1" when the first scenario's action is
                            // "1", and "0" in every other case.
                            if (mList != null) {
                                if (mList.size() > 0) {
                                    where_condition = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(jsonObject1.get("edgeId")));
                                    ArrayList<BaseBean> mActionList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where_condition);
                                    if (mActionList != null) {
                                        if (mActionList.size() > 0) {
                                            jsonObject1.put("action", "2");
                                        } else {
                                            ScenarioBean mScenarioBean = (ScenarioBean) mList.get(0);
                                            if (mScenarioBean != null && mScenarioBean.getAction().equals("1")) {
                                                jsonObject1.put("action", "1");
                                            } else {
                                                jsonObject1.put("action", "0");
                                            }
                                        }
                                    } else {
                                        ScenarioBean mScenarioBean = (ScenarioBean) mList.get(0);
                                        if (mScenarioBean != null && mScenarioBean.getAction().equals("1")) {
                                            jsonObject1.put("action", "1");
                                        } else {
                                            jsonObject1.put("action", "0");
                                        }
                                    }
                                } else {
                                    // With no scenario rows, the catalog content decides: its file
                                    // existing under the external files directory gives "2", a
                                    // missing file gives "0", and no catalog row gives "1".
                                    // Example: a catalog row whose data names a file that is not
                                    // on disk turns the chapter to "0".
                                    where_condition = "catContEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(jsonObject1.get("edgeId")));
                                    ArrayList<BaseBean> mList1 = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where_condition);

                                    if (mList1 != null) {
                                        if (mList1.size() > 0) {
                                            CatLogContentBean bean = (CatLogContentBean) mList1.get(0);
                                            String filePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + bean.getData();
                                            File file = new File(filePath);
                                            if (file.exists()) {
                                                jsonObject1.put("action", "2");
                                            } else {
                                                jsonObject1.put("action", "0");
                                            }
                                        } else {
                                            jsonObject1.put("action", "1");
                                        }
                                    } else {
                                        jsonObject1.put("action", "1");
                                    }
                                }
                            } else {
                                // A null scenario list goes through the same catalog check as an
                                // empty one.
                                String where_condition1 = "catContEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(jsonObject1.get("edgeId")));
                                ArrayList<BaseBean> mList1 = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where_condition1);

                                if (mList1 != null) {
                                    if (mList1.size() > 0) {
                                        CatLogContentBean bean = (CatLogContentBean) mList1.get(0);
                                        String filePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + bean.getData();
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            jsonObject1.put("action", "2");
                                        } else {
                                            jsonObject1.put("action", "0");
                                        }
                                    } else {
                                        jsonObject1.put("action", "1");
                                    }
                                } else {
                                    jsonObject1.put("action", "1");
                                }
                            }
                        }
                    }
                }
                return array.toString();
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * Merges the new update list into the "updates" key of the "courseUpdate" preferences; when
     * nothing is stored yet, the new text is saved as it is.
     */
    private void update_SharedPref(String new_Update) {
        SharedPreferences pref = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
        String former_update = pref.getString("updates", "");
        if (former_update != null && !former_update.equals("")) {
            try {
                boolean courseFound, chapterFound;
                JSONArray former_update_array = new JSONArray(former_update);
                JSONArray new_update_array = new JSONArray(new_Update);
                // For each stored course: when the new list has the same edgeId, stored chapters
                // missing from the new course are appended to it; when it has none, the stored
                // course is appended with action "0". Example: stored [A with c1, c2; B] and new
                // [A with c2] save [A with c2, c1; B with action "0"]. edgeId values are compared
                // with equals, so 5 and "5" do not match.
                for (int i = 0; i < former_update_array.length(); i++) {
                    JSONObject mUpdateObj = (JSONObject) former_update_array.get(i);
                    courseFound = false;
                    for (int j = 0; j < new_update_array.length(); j++) {
                        JSONObject mNewUpdateObj = (JSONObject) new_update_array.get(j);
                        if (mNewUpdateObj.get("edgeId").equals(mUpdateObj.get("edgeId"))) {
                            courseFound = true;
                            JSONArray jsonArray = mUpdateObj.getJSONArray("chapters");
                            for (int k = 0; k < jsonArray.length(); k++) {
                                ArrayList<BaseBean> list = new ArrayList<BaseBean>();
                                JSONObject chapterObj = (JSONObject) jsonArray.get(k);
                                chapterFound = false;
                                JSONArray mNewJsonArray = mNewUpdateObj.getJSONArray("chapters");
                                for (int l = 0; l < mNewJsonArray.length(); l++) {
                                    JSONObject mNewUpdateChapterObj = (JSONObject) mNewJsonArray.get(l);
                                    if (chapterObj.get("edgeId").equals(mNewUpdateChapterObj.get("edgeId"))) {
                                        chapterFound = true;
                                    }
                                }
                                if (!chapterFound) {
                                    mNewJsonArray.put(chapterObj);
                                }
                            }
                        }
                    }
                    if (!courseFound) {
                        mUpdateObj.put("action", "0");
                        new_update_array.put(mUpdateObj);
                    }
                }
                // Written only after the whole merge has run; any JSON error skips this write and
                // leaves the stored value unchanged.
                pref = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("updates", new_update_array.toString());
                editor.commit();
            } catch (Exception e) {

            }
        } else {
            SharedPreferences pref1 = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = pref1.edit();
            editor1.putString("updates", new_Update);
            editor1.commit();
        }
    }

    /**
     * Writes each entry's version, parsed as an integer, and its action into the course row with
     * the matching cEdgeID, updated through the course update table with the same condition. A
     * missing row or a non-numeric version throws to the caller after the earlier entries have
     * been written.
     */
    private void addUpdateActioninDb(List<VersionCourseAudro> mAudroVersionList) {
        for (int i = 0; i < mAudroVersionList.size(); i++) {
            VersionCourseAudro mVersionCourseAudro = mAudroVersionList.get(i);
            String update = mVersionCourseAudro.getAction();
            String where_condition = "cEdgeID = " + DatabaseUtils.sqlEscapeString(String.valueOf(mVersionCourseAudro.getEdgeId()));
            ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, where_condition);
            CourseBean courseTableBean = (CourseBean) mList.get(0);
            courseTableBean.setUpdateVersion(Integer.parseInt(mVersionCourseAudro.getVersion()));
            courseTableBean.setAction(update);
            ArrayList<BaseBean> courseList = new ArrayList<>();
            courseList.add(courseTableBean);
            mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, courseList, where_condition, null);
        }
    }


    /**
     * Called on whichever thread handled the reply, after course status or course update data has
     * been saved; set through setCustomObjectListener.
     */
    public interface SynchCompleteListener {
        void onCourseUpdate();
    }

    /**
     * Packs the assessment recordings into one zip named after the login id and the current time,
     * for example login u1 at 123456 ms gives u1_123456.zip, placed in
     * AppConfig.ASSES_MEDIA_PATH_ZIP. Returns that name, or "" when no login id is stored, nothing
     * qualifies, or anything fails.
     */
    private String compressAssesment() {

        try {
            final int BUFFER = 2048;
            boolean isZipCreated = false;
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String loginId = pref.getString("LoginId", "");
            if (loginId.equalsIgnoreCase(""))
                return "";

            String zipFileName = "";
            File file = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + "AssesmentRecording");
            // When the zip directory already exists, more than one recording is needed; when it
            // does not, one is enough.
            File[] tempList = file.listFiles();
            // a zip is made when there are recordings to pack
            if (new File(AppConfig.ASSES_MEDIA_PATH_ZIP).exists() && tempList.length > 1) {
                isZipCreated = true;
            } else if (!new File(AppConfig.ASSES_MEDIA_PATH_ZIP).exists() && tempList.length > 0) {
                isZipCreated = true;
            }
            if (isZipCreated) {
                zipFileName = loginId + "_" + new Date().getTime() + ".zip";

                // mkdir creates only the last directory level, so its parent must already exist.
                if (!(new File(AppConfig.ASSES_MEDIA_PATH_ZIP).exists())) {
                    new File(AppConfig.ASSES_MEDIA_PATH_ZIP).mkdir();
                }

                FileOutputStream dest = new FileOutputStream(AppConfig.ASSES_MEDIA_PATH_ZIP + File.separator + zipFileName);

                ZipOutputStream out = new ZipOutputStream(dest);
                byte data[] = new byte[BUFFER];
                for (int i = 0; i < tempList.length; i++) {
                    if (tempList[i].isFile()) {
                        // the recording currently being written is skipped
                        try {

                            // Files are compared by full path, ignoring case. A file that cannot
                            // be read is left out silently, and the zip is still finished.
                            if (!AppConfig.CURRENT_RECORDING_FILE_NAME.equalsIgnoreCase(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + "AssesmentRecording" + File.separator + tempList[i].getName())) {
                                File currentFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + "AssesmentRecording" + File.separator + tempList[i].getName());
                                FileInputStream fi = new FileInputStream(currentFile);

                                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);

                                ZipEntry entry = new ZipEntry(tempList[i].getName());
                                out.putNextEntry(entry);
                                int count;
                                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                                    out.write(data, 0, count);
                                }
                                out.closeEntry();
                                fi.close();
                                origin.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // finish writes the zip's closing directory before the streams close; the
                // recordings themselves are not deleted here.
                out.finish();
                out.close();
                dest.close();
            }
            return zipFileName;
        } catch (Exception e) {
            System.out.println("TOI Excep " + e.getMessage());
            return "";
        }
    }

    /**
     * Fetches the image at the given URL on AsyncTask's background thread and decodes it; any
     * exception or OutOfMemoryError yields null. onPostExecute then hands the bitmap, null
     * included, to StoreImageonSharedPreff on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        String key;

        public DownloadImageTask() {
        }

        @Override
        protected Bitmap doInBackground(String... urls) {

            String api_url = urls[0];
            try {
                URL convertedURL = new URL(api_url);
                // try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream in = convertedURL.openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            StoreImageonSharedPreff(b);
        }
    }

    /**
     * Builds the getAppUpdate_test request; sendDecreeToServer routes it by the getAppUpdate
     * decree and saves the reply's version, live and force-update values.
     */
    private void getAppLatestVersion() {
        AudroAppVersionReq mflreq = new AudroAppVersionReq();
        mflreq.setPlatform(ReleaseConstant.PLATFORM);
        mflreq.setDeviceId(ReleaseConstant.DEVICE_ID);
        mflreq.setAppVersion(ReleaseConstant.APP_VERSION);
        mflreq.setDecree("getAppUpdate_test");
        GetVersionParam getVersionParam = new GetVersionParam();
        // The param's class name is always the lower-case enum name, while the outer class name
        // and client come from the switch below, so EEHINDI sends "eehindi" in the param and
        // "ee-hindi" outside it.
        getVersionParam.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());

        switch (ReleaseConstant.APP_TYPE) {
            case BEC:
                mflreq.setClass_name("BEC");
                mflreq.setClient("BEC");
                break;
            case englishEdge:
                mflreq.setClass_name("englishEdge");
                mflreq.setClient("englishEdge");
                break;
            case CambridgeApp:
                mflreq.setClass_name("cambridge");
                mflreq.setClient("cambridge");
                break;
            case HeroMindMine:
                mflreq.setClass_name("hero");
                mflreq.setClient("hero");
                break;
            case EEBANGLA:
                mflreq.setClass_name("ee-bangla");
                mflreq.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                mflreq.setClass_name("ee-gujarati");
                mflreq.setClient("ee-gujarati");
                break;
            case EEHINDI:
                mflreq.setClass_name("ee-hindi");
                mflreq.setClient("ee-hindi");
                break;
            case EEKANADA:
                mflreq.setClass_name("ee-kannada");
                mflreq.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                mflreq.setClass_name("ee-malayalam");
                mflreq.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                mflreq.setClass_name("ee-marathi");
                mflreq.setClient("ee-marathi");
                break;
            case EEORIYA:
                mflreq.setClass_name("ee-oriya");
                mflreq.setClient("ee-oriya");
                break;
            case EETAMIL:
                mflreq.setClass_name("ee-tamil");
                mflreq.setClient("ee-tamil");
                break;
            case EETELUGU:
                mflreq.setClass_name("ee-telugu");
                mflreq.setClient("ee-telugu");
                break;
            case EDUDROME:
                mflreq.setClass_name("bbc");
                mflreq.setClient("bbc");
                break;
            default:
                mflreq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                mflreq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                break;
        }
        mflreq.setParam(getVersionParam);
        sendDecreeToServer(Audro.AudroDecree.getAppUpdate, mflreq);
    }
}
