/*
 * Base activity that every screen extends: it builds the shared header and navigation drawer, and
 * turns engine events into UI steps for downloading, extracting and opening course chapters and
 * assessments. notifyUI packs an EngineResponse into a Message for AppEngine's UI handler, and
 * handleMessage reacts by event id, using checkResponse to dismiss dialogs and report any
 * non-success code. A chapter open runs startChapter, then chkPurchase, then chkScnData, and ends
 * either in sendDataToScnActivity or in a download prompt. That prompt's later steps, the
 * chapter-content, file-download and parse cases of handleMessage, pass their state through shared
 * fields such as scnID, scnZipPath, chapterComponent and mZipDownloadFlag. It also holds the
 * two-stage logout, the package-code dialogs, and dialog, progress, file, bitmap and recording
 * helpers.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.RecyclerViewShareAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.DldNotiFyParam;
import com.selrivia.practiceapp.adurobeans.getUserCoinParam;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.JumbleConversationBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.jsinterface.FilePath;
import com.selrivia.practiceapp.jsinterface.GamePath;
import com.selrivia.practiceapp.jsinterface.GameScore;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.jsinterface.McqDashBoardArray;
import com.selrivia.practiceapp.jsinterface.ProgressBarState;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.wiley.application.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses share its lifecycle setup, the static engine reference and the download state fields;
 * onCreate registers this class as the drawer's item listener through
 * setNavigationItemSelectedListener(this).
 */
@SuppressWarnings("all")
public class BaseUI extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener {
    public String mScreenName = "";
    @SuppressWarnings("unused")
    private boolean isNew;
    /**
     * True when the selected scenario or assessment row has action "2". chkPurchase and
     * startAssessment set it, and a successful PARSE_REQ reads it to reset the row's action to
     * "0".
     */
    protected boolean isUpdate;
    /**
     * Course code kept by checkCourseCode so that the validation and delete replies in
     * handleMessage act on the same course.
     */
    protected String dldCourseCode;
    /**
     * Scenario folder. chkPurchase loads it as a relative path from the scenario row; chkScnData
     * rewrites it to an absolute path under the external files directory before
     * sendDataToScnActivity passes it on as modulePath.
     */
    protected String scnPath;
    /**
     * Local path of the downloaded chapter zip, built in the chapter-content reply from the file
     * name of scnZipPathUrl; deleteScnZip removes it after parsing or failure.
     */
    private String scnZipPath;
    /**
     * Zip url part taken from the scenario row in chkPurchase; only its last path segment is used
     * to name the local zip.
     */
    protected String scnZipPathUrl;
    /**
     * Local target of the assessment zip, built in startAssessment. downloadNowScnZip downloads to
     * it, and the assessment branch of FILE_DOWNLOAD_REQ extracts it and then deletes it.
     */
    protected String assismentPath;
    /**
     * Chooses the assessment path in downloadNowScnZip. startItem clears it and startAssessment
     * sets it, so it reflects the last item opened.
     */
    protected boolean isAssisment;
    /**
     * JSON text of the chapter components from the chapter-content reply. insertChapterInfo parses
     * it after the zip arrives, so that reply must be handled before the download result.
     */
    private String chapterComponent;
    public String moduleID = null;
    public String modulePath = null;
    public String scnID = null;
    public String edgeID = null;
    protected Context mContext = null;
    protected LinearLayout base_ll = null;
    protected View mView = null;
    protected LayoutInflater mInflater = null;
    protected ImageButton share_btn = null;
    protected ImageButton home_btn = null;
    protected LLogger mElogger = null;
    protected com.selrivia.practiceapp.statemachine.StateMachine mStateMachine = null;
    protected com.selrivia.practiceapp.statemachine.ActivityState mActivityState = null;
    protected com.selrivia.practiceapp.beans.BaseBean mbaseBean = null;
    protected java.util.ArrayList<com.selrivia.practiceapp.beans.BaseBean> mbaseBeanList = null;
    protected com.selrivia.practiceapp.appengine.EngineResponse mEngResp = null;
    protected Handler mProgBarHandler = null;
    protected Handler mAudioProgHandler = null;
    protected Runnable mRunnable = null;
    protected MediaRecorder mRecorder = null;
    protected RelativeLayout header_layout = null;
    protected WebView web_view = null;
    protected TextView reset_view = null;

    protected LinearLayout audiorec_ll = null;
    protected LinearLayout sendaudio_ll = null;
    protected android.content.res.Resources mResources = null;
    protected ProgressDialog mProgressDialog = null;
    protected ProgressDialog mPdialog = null;
    protected ProgressDialog mPdialogAccept = null;
    /**
     * Static, so every screen shares the engine singleton assigned in onCreate; the static
     * notifyUI goes through AppEngine's own static fields instead.
     */
    protected static AppEngine mAppEngine;

    protected CustomVideoView videoview = null;
    protected LinearLayout videoview_ll = null;
    protected Drawable blue_img = null;
    protected Drawable one_img = null;
    protected Drawable two_img = null;
    protected Drawable three_img = null;
    protected Drawable four_img = null;
    protected Drawable five_img = null;
    protected Drawable six_img = null;
    protected Drawable seven_img = null;
    protected Drawable eight_img = null;
    protected Drawable nine_img = null;
    protected Drawable ten_img = null;
    protected Drawable blank_img = null;

    protected TextView video_tv = null;

    protected ImageView back_btn = null;
    protected ImageButton edit_btn = null;
    protected TextView header_tv = null;
    protected Button next_btn = null;
    protected TextView cancel_fullimage_tv = null;
    protected TextView ok_fullimage_tv = null;
    protected ConversationBean mConvTblBean = null;
    protected JumbleConversationBean jmbleTblBean = null;

    protected String recAudioFileName = "record";
    protected String recAudioFilePath = null;
    protected String recVideoFileName = "video";
    protected String recVideoFilePath = null;
    /**
     * Tracks whether mProgressDialog is showing, so progDialogShow and progDialogDismiss ignore
     * repeated calls; only those two methods change it.
     */
    protected boolean isProgerssRunning = false;
    protected android.content.res.Resources res = null;
    /**
     * Recording tick counter advanced by updateProgressBarStatus; it cycles through 0 to 9 and
     * then -1.
     */
    protected int progressStatus = -1;
    protected String exerciseID = null;
    protected String tempPath = null;
    protected String tempCoursePath = null;
    protected long startTime = 0;
    protected long endTime = 0;
    protected int instructionType = 0;
    protected int excerciseType = 0;
    protected int seqPVideoNo = 0;
    protected int playSeqNo = 0;
    protected boolean playExpertQuesVideo = false;
    protected boolean isRestartApp = false;
    protected boolean isModuleDirNA = false;
    protected int frontFacingCameraID = -100;
    protected int backfCameraID = -100;
    protected int width = 0;
    protected int height = 0;
    protected int result = 0;
    protected int increment = 0;
    protected boolean IS_AUTO_UPDATE = false;
    protected boolean progressUpdateType = true;
    protected boolean isPlayExpertVideo = false;
    protected boolean isBackPress = false;
    protected boolean isMenuPress = false;
    protected DrawerLayout drawer;
    protected NavigationView navigationView;
    protected boolean isContinuePress = false;
    protected boolean isShowAlert = false;
    /**
     * Id of the first front-facing camera found by isFrontCameraAvailable, or -1 until one is
     * found.
     */
    protected int cameraId = -1;
    public TextView tv_progress;
    public ProgressBar progressBar;
    /**
     * Download progress dialog built in showDownloadDialoge; dismissIncrProgressBar and the cancel
     * confirmation close it.
     */
    public AlertDialog downloadalertDialog;

    /**
     * Chapter open and download state. chkPurchase, chkScnData and the failure paths clear it, and
     * a successful PARSE_REQ sets it. startChapter sets it only when it is already true on return
     * from chkPurchase.
     */
    protected boolean mZipDownloadFlag = false;
    protected TextView download_cancelBtn;
    /**
     * Spinner shown for the whole logout; onSuccessLogout dismisses it just before finish.
     */
    private ProgressDialog mLogoutProgress;

    // Shows a dialog for a received notification and opens its url on confirmation.
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The receiver is registered in onResume and removed in onPause, so only the
            // foreground screen shows the dialog. The intent supplies the title, message and url
            // extras.
            String message = intent.getStringExtra("message");
            String yes = getString(R.string.YES);
            String no = getString(R.string.NO);
            // The dialog is built on mContext, which onCreate and onResume point at this activity;
            // it cannot be closed by back or an outside touch.
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView tvAlertHeader = (TextView) dialogView.findViewById(R.id.dialog_header_tv);
            tvAlertHeader.setText(intent.getStringExtra("title"));
            TextView tvAlert = (TextView) dialogView.findViewById(R.id.dialog_tv);
            tvAlert.setText(message);
            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setText(yes);
            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Yes closes the dialog and opens the notification's url and title in
                    // Notification_WebView; No only closes the dialog.
                    Intent webIntent = new Intent(mContext, Notification_WebView.class);
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    webIntent.putExtra("url", intent.getStringExtra("url"));
                    webIntent.putExtra("title", intent.getStringExtra("title"));
                    startActivity(webIntent);
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    };

    /**
     * Posts an engine result to AppEngine.mUIHandler as a Message: what is the event id, arg1 the
     * response code, arg2 the caller's index and obj the payload. Returns false when there is no
     * handler or no response, otherwise true.
     */
    public static boolean notifyUI(int uiMsgId, int currentIndex,
                                   EngineResponse eResp) {

        if (AppEngine.mUIHandler == null || eResp == null) {
            return false;
        }
        // Ids outside the UI event range are dropped but still reported as handled.
        if ((uiMsgId > EventType.MAXEVENT) || (uiMsgId < 0)) {
            return true;
        }

        // For example, notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, resp) with respCode SUCCESS
        // yields what = that id, arg1 = SUCCESS and arg2 = -1.
        Message msg = new Message();
        msg.what = uiMsgId;
        msg.arg1 = eResp.respCode;
        msg.arg2 = currentIndex;
        msg.obj = eResp.mObject;
        // A successful CAN_DOWNLOAD_COURSE_RESP also sends the engine a user_course_signup notice
        // for AppConfig.COURSE_CODE with the current token, before the message itself is queued.
        if (eResp.respCode == ServerResponseCode.SUCCESS && uiMsgId == EventType.CAN_DOWNLOAD_COURSE_RESP) {
            AduroCourseDldNotiFyReq req = new AduroCourseDldNotiFyReq();
            DldNotiFyParam param = new DldNotiFyParam();
            param.setCourse_code(AppConfig.COURSE_CODE);
            req.setParam(param);
            req.setDecree("user_course_signup");
            req.setToken(AppEngine.token);
            AppEngine.mAppEngine.completeDownloadNotify(req);
        }

        AppEngine.mUIHandler.sendMessage(msg);

        return true;
    }

    /**
     * Same as the overload above, but it puts eResp.fileSize in arg2 and never sends the signup
     * notice.
     */
    public static boolean notifyUI(int uiMsgId, EngineResponse eResp) {

        if (AppEngine.mUIHandler == null || eResp == null) {
            return false;
        }
        if ((uiMsgId > EventType.MAXEVENT) || (uiMsgId < 0)) {
            return true;
        }

        Message msg = new Message();
        msg.what = uiMsgId;
        msg.arg1 = eResp.respCode;
        msg.arg2 = eResp.fileSize;
        msg.obj = eResp.mObject;

        AppEngine.mUIHandler.sendMessage(msg);

        return true;
    }

    /**
     * Recursively copies src into dest. A directory is recreated with mkdir, which makes only the
     * last level, so dest's parent must exist. Files are copied byte for byte, and an existing
     * file at the target is overwritten.
     */
    public static void copyFolder(File src, File dest) throws IOException {

        if (src.isDirectory()) {

            //if directory not exists, create it
            if (!dest.exists()) {
                dest.mkdir();
                System.out.println("Directory copied from " + src + "  to " + dest);
            }

            //list all the directory contents
            String files[] = src.list();

            // Each child is copied under the same name, recursing into subfolders depth first.
            for (String file : files) {
                //construct the src and dest file structure
                File srcFile = new File(src, file);
                File destFile = new File(dest, file);
                //recursive copy
                copyFolder(srcFile, destFile);
            }

        } else {
            //if file, then copy it
            //Use bytes stream to support all file types
            InputStream in = new FileInputStream(src);
            OutputStream out = null;
            try {
                out = new FileOutputStream(dest);

                byte[] buffer = new byte[1024];

                // read returns the count of bytes filled, and the loop stops at end of stream
                // (-1). Each pass writes only the first length bytes of the buffer.
                int length;
                //copy the file content in bytes
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                // Both streams are closed even when a read or write throws; out is still null if
                // opening dest failed.
                in.close();
                if (out != null)
                    out.close();
            }
            System.out.println("File copied from " + src + " to " + dest);
        }
    }

    /**
     * True for the large screen-size bucket and any bucket above it, taken from the masked
     * screenLayout bits.
     */
    public static boolean isTablet(Context context) {
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (large);
    }

    /**
     * True only for exactly the large bucket, unlike isTablet.
     */
    public static boolean isLarge(Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Compares the masked screen size with the raw bucket value 4, a stricter test than
     * isTablet's.
     */
    public static boolean isxLarge(Context context) {
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
    }

    /**
     * Builds the common frame every subclass inherits. It inflates base_layout, finds the header
     * controls, applies the theme colors, fills the drawer menu and header, and records this
     * activity as StateMachine.mCurActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content-transition feature is requested before setContentView, since window features
        // must be requested before any content is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        setContentView(R.layout.base_layout);

        drawer = findViewById(R.id.drawer_layout);
        // The drawer's open button is hidden unless the theme flag in ReleaseConstant is on. It
        // still gets its click handler, so showing it later works.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.END);
            }
        });
        base_ll = (LinearLayout) findViewById(R.id.base_ll);
        header_layout = (RelativeLayout) findViewById(R.id.header);
        mInflater = LayoutInflater.from(this);
        mAppEngine = AppEngine.getInstance();
        res = getResources();
        StateMachine.mCurActivity = this;
        mContext = this;
        mResources = getResources();
        mEngResp = new EngineResponse();
        // A dialog with an empty message is created now so progDialogShow works without further
        // setup; callers pass the text when showing it.
        createProgressDialog(mContext, "");

        home_btn = (ImageButton) findViewById(R.id.home_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        edit_btn = (ImageButton) findViewById(R.id.edit_btn);
        header_tv = (TextView) findViewById(R.id.header_tv);
        reset_view = (TextView) findViewById(R.id.reset);
        // setUITheme needs the header views found just above; calling it earlier would hit null
        // views.
        setUITheme();
        navigationView = findViewById(R.id.nav_view);

        // The menu depends on the ProductId preference: 2 loads one menu, and any other value,
        // including the default -1, loads the other.
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            int Product_ID = sharedPref.getInt("ProductId", -1);
            if (Product_ID == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }
        navigationView.setNavigationItemSelectedListener(this);
        // The first drawer header gets the stored profile picture and the user name from
        // AppUtility.
        View headerView = navigationView.getHeaderView(0);
        ImageView headerImg = (ImageView) headerView.findViewById(R.id.user_image);
        setUserPic(headerImg);
        TextView tvUserName = headerView.findViewById(R.id.name);
        tvUserName.setText(new AppUtility(mContext, LLogger.getInstance()).getUserName());
    }

    /**
     * Applies AppConfig's color strings to the background, header and icons. Color.parseColor
     * throws IllegalArgumentException on an unparsable string, so the config values must be valid
     * color codes.
     */
    private void setUITheme() {
        base_ll.setBackgroundColor(Color.parseColor(AppConfig.BACKGROUND_COLOR));
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        edit_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
    }

    /**
     * Runs each time the screen returns: it refreshes the engine and course settings, logs one
     * visitor row per calendar day and starts listening for notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        AppEngine.getInstance().init(mContext);
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        final String code = pref.getString("lastCourseCode", null);
        // AppConfig is first built from the stored lastCourseCode. After the course row refreshes
        // the static course fields, it is built again from AppConfig.COURSE_CODE so the two agree.
        new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, code);

        // With no stored code, or no matching course row, the static course fields keep their
        // earlier values.
        if (code != null) {
            CourseBean cb = AppUtility.getCourseDetail(code);
            if (cb != null) {
                AppConfig.COURSE_CODE = cb.getData();
                AppConfig.COURSE_EDGEID = cb.getcEdgeID();
                AppConfig.COURSE_NAME = cb.getName();
            }
        }

        new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, AppConfig.COURSE_CODE);

        // The drawer is locked closed here; code can still open it, as the menu button does.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        StateMachine.mCurActivity = this;
        String date = "";
        // The date is formatted as year-month-day and used both as the lookup key and as the
        // stored visit_date, so the query and the insert match.
        Date calendar = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        date = format.format(calendar);
        String where = "visit_date = \"" + date + "\"";
        ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, where, null, null, null, null);
        // A row is inserted only when none exists for today, flagged unsynced with is_synch 0, so
        // repeated resumes on one day add a single row.
        if (mList == null || mList.size() <= 0) {
            ArrayList<BaseBean> mListItem = new ArrayList<>();
            VisitorInfoBean mVisitInfoBean = new VisitorInfoBean();
            mVisitInfoBean.setIs_synch(0);
            mVisitInfoBean.setVisit_date(date);
            mVisitInfoBean.setWriteTime(new DateBean(calendar.getTime()));
            mListItem.add(mVisitInfoBean);
            mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, mListItem);
        }
        // Paired with the unregister in onPause, so only the visible screen receives
        // notifications.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("notification-received"));

        mContext = this;
    }

    /**
     * Routes each drawer item to its opener and ignores ids the chain does not list. Returning
     * false leaves the item unhighlighted, and the drawer closes whichever branch ran.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_faq) {
            openFaq(mContext);
        } else if (id == R.id.nav_aboutus) {
            openAboutUs(mContext);
        } else if (id == R.id.nav_howto) {
            openHowTo(mContext);
        } else if (id == R.id.nav_helpdesk) {
            openFeedbackForm(mContext);
        } else if (id == R.id.nav_logout) {
            logout(null);
        } else if (id == R.id.nav_my_profile) {
            openProfile(mContext);
        } else if (id == R.id.navigation_Learning_Modules) {
            openLearningModule(mContext);
        } else if (id == R.id.navigation_Dashboard) {
            openDashboard(mContext);
        } else if (id == R.id.navigation_allProduct) {
            openAllProduct(mContext);
        } else if (id == R.id.navigation_My_Performance) {
            openMePerformance(mContext);
        } else if (id == R.id.navigation_Live_Session) {
            openLiveSession(mContext);
        } else if (id == R.id.nav_assignment) {
            openAssignment(null);
        } else if (id == R.id.nav_myPerformance) {
            openMyPerformance(null);
        } else if (id == R.id.nav_zoomguide) {
            openZoomGuide(null);
        }else if (id == R.id.nav_addcontent) {
            addCoursePack(null);
        }else if (id == R.id.nav_mycontentpack) {
            showPackList(null);
        }else if (id == R.id.nav_classslide) {
            openClassSlide(null);
        }else if (id == R.id.nav_vocab) {
            openvocab(null);
        }
        drawer.closeDrawers();
        return false;
    }

    /**
     * The openers that take a View ignore it; that signature also lets them serve as XML onClick
     * handlers.
     */
    public void openAssignment(View v) {
        startActivity(new Intent(mContext, AssigmentActivityList.class));
    }

    /**
     * Opens the PDF screen with a fixed course_name title and file_name.
     */
    public void openZoomGuide(View v) {

        Intent intent = new Intent(mContext, Activity_PDF.class);
        intent.putExtra("course_name", "Zoom Guide");
        intent.putExtra("file_name", "Zoom.pdf");
        startActivity(intent);
    }
    public void openMyPerformance(View v) {
        Intent intent=new Intent(mContext,ProfileActivity.class);
        startActivity(intent);
    }
    public void openClassSlide(View v) {
        startActivity(new Intent(mContext, Activity_ClassSlide_List.class));
    }
    public void openvocab(View v) {
        startActivity(new Intent(mContext, MainActivity.class));
    }
    public void openFaq(Context mContext) {
        Intent intent = new Intent(mContext, Activity_FAQ.class);
        mContext.startActivity(intent);
    }

    /**
     * Chooses the about screen by the theme flag in ReleaseConstant.
     */
    public void openAboutUs(Context mContext) {
        if (ReleaseConstant.isMeproTheme) {
            Intent intent = new Intent(mContext, Activity_AboutUS.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, WileyAboutUs.class);
            mContext.startActivity(intent);
        }
    }

    public void openHowTo(Context mContext) {
        Intent intent = new Intent(mContext, Activity_HowTo.class);
        mContext.startActivity(intent);
    }

    /**
     * Blocks the feedback form with a toast only when a network object exists and reports no
     * connection; with no network object the form opens.
     */
    public void openFeedbackForm(Context mContext) {
        if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()) {
            Toast.makeText(mContext, mContext.getString(R.string.NW_EMSG), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        mContext.startActivity(intent);
    }

    public void openProfile(Context mContext) {
        Intent intent = new Intent(mContext, Activity_Profile.class);
        mContext.startActivity(intent);
    }

    public void openLearningModule(Context mContext) {
        Intent intent = new Intent(mContext, Learning_Module.class);
        mContext.startActivity(intent);
    }

    public void openDashboard(Context mContext) {
        Intent intent = new Intent(mContext, Activity_MePro_Dashboard.class);
        mContext.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back from the
     * product selection leaves the app.
     */
    public void openAllProduct(Context mContext) {
        Intent intent = new Intent(mContext, Activity_ProductSelection.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    public void openMePerformance(Context mContext) {
        Intent intent = new Intent(mContext, Activity_Performance.class);
        mContext.startActivity(intent);
    }

    public void openLiveSession(Context mContext) {
        Intent intent = new Intent(mContext, Webinar_Activity.class);
        mContext.startActivity(intent);
    }

    /**
     * Only asks for confirmation; on Yes, the 'logout' type makes handleCustomDialog start
     * clearApplicationData.
     */
    public void logout(View v) {
        createCustomDialogwithType("Logout", "Are you sure?", "logout");
    }

    /**
     * First logout stage. It shows a blocking spinner, stops the sync timer, clears the resume
     * keys and quiz records, and resets the language to English. With a network available and
     * iscall true it syncs in the background before onSuccessLogout; otherwise it goes there
     * directly.
     */
    public void clearApplicationData(boolean iscall) {
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        mLogoutProgress = new ProgressDialog(mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.setCancelable(false);
        mLogoutProgress.show();

        // The timer is stopped, and the timer reference and initFlag are cleared on the shared
        // sync manager.
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer = null;
        SyncManger.getInstance(mContext).initFlag = false;
        SharedPreferences sh = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.remove("last_chap_id");
        ed.remove("last_topic_id");
        ed.remove("last_topic_name");
        ed.remove("LTE_Score");
        ed.commit();
        // Remove Last played record of multiple choose question.
        SharedPreferences Quiz_Record_shared_pref = getSharedPreferences("Quiz_Record",
                Context.MODE_PRIVATE);
        // The whole Quiz_Record preference file is cleared, not single keys.
        SharedPreferences.Editor ed_Quiz_Record = Quiz_Record_shared_pref.edit();
        ed_Quiz_Record.clear();
        ed_Quiz_Record.commit();
        appUtility = new AppUtility(mContext, mElogger);
        appUtility.saveLanguagePreference(AppConfig.LanguageType.English);
        // iscall is false when the user confirmed logout while offline, so no sync is attempted.
        if (AppEngine.mNetwork != null && AppEngine.mNetwork.isNetworkAvailable() && iscall) {
            new AsyncTaskRunner().execute("yes");
        } else {
            onSuccessLogout();
        }
    }

    /**
     * Runs the server sync off the main thread, then finishes logout on the main thread in
     * onPostExecute. The sync result is not checked, so logout goes ahead either way.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            SyncManger syn = SyncManger.getInstance(mContext);
            syn.syncWithServer();
            return "";
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result) {
            onSuccessLogout();
        }
    }

    /**
     * Final logout stage: it drops all tables, clears the token and the per-product resume keys,
     * deletes the profile picture and old recordings, then starts the entry screen in a new
     * cleared task and finishes.
     */
    private void onSuccessLogout() {
        Database.getInstance().dropAllTable();
        ReleaseConstant.isMyCourseVisible = false;
        SyncManger.getInstance(mContext).StopTimer();
        AppUtility au = new AppUtility(mContext, LLogger.getInstance());
        au.logout(mContext);
        SharedPreferences sh = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.remove("token");
        // Product_List holds a JSON array. For each product_id, the keys last_topic_id_,
        // last_topic_name_ and last_chap_id_ with that id appended are removed; for example, id 5
        // clears last_topic_id_5. A parse error skips the rest of this cleanup, but the token
        // removal still commits.
        String pack = sh.getString("Product_List", null);
        try {
            if (pack != null) {
                JSONArray arr = new JSONArray(pack);
                for (int i = 0; i < pack.length(); i++) {
                    JSONObject jo = arr.getJSONObject(i);
                    int productid = jo.getInt("product_id");
                    ed.remove("last_topic_id_" + productid);
                    ed.remove("last_topic_name_" + productid);
                    ed.remove("last_chap_id_" + productid);
                }
            }
        } catch (Exception dd) {
        }
        ed.commit();
        // The profile picture is userPic.png in the app's external files directory, the same file
        // setUserPic reads.
        File fileD = new File(getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "userPic.png");
        if (fileD.exists()) {
            fileD.delete();
        }
        Intent intent;
        DeleteFile();
        // Three application types return to HomeActivity; every other type goes to
        // Activity_B2CLogin, each in a fresh cleared task.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) ||
                ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CUPONLINE)) {

            intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            intent = new Intent(mContext, Activity_B2CLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The spinner created in clearApplicationData is dismissed here, so this method must run
        // after it.
        mLogoutProgress.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unregisters the receiver added in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Prefixes the message with the course name and code from AppConfig; nothing is logged while
     * mElogger is null.
     */
    public void logError(String string) {
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + string);
        }
    }

    public void logInfo(String string) {
    }

    public void logDebug(String string) {
    }

    /**
     * Creates the progress dialog.
     *
     * @param ctx     the ctx
     * @param spinMsg the spin msg
     */
    protected void createProgressDialog(Context ctx, String spinMsg) {
        // A null context or message leaves mProgressDialog as it was.
        if (ctx == null || spinMsg == null) {
            return;
        }
        try {
            // The dialog is indeterminate and not cancelable, so only progDialogDismiss closes it.
            mProgressDialog = new ProgressDialog(ctx);
            mProgressDialog.setMessage(spinMsg);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        } catch (Exception ex) {
            logError("Inside createProgressDialog() Exception : " + ex);
        }
    }

    protected void handleProgressDialog(final int state,
                                        DialogInterface dialog) {
    }

    /**
     * Progreess Dialog Dismiss.
     */
    protected void progDialogDismiss() {
        try {
            // Dismisses only when the dialog is marked running, so a second call does nothing.
            if ((isProgerssRunning != false) && (mProgressDialog != null)) {
                mProgressDialog.dismiss();
                isProgerssRunning = false;
            }
        } catch (Exception ex) {
            logError("Inside progDialogDismiss() Exception : " + ex);
        }
    }

    /**
     * Progreess Dialog Show.
     *
     * @param dispMsg String
     */

    protected void progDialogShow(String dispMsg) {

        try {

            // Shows only when not already running. The message is set after show, and a null
            // message keeps the previous text.
            if ((isProgerssRunning != true) && (mProgressDialog != null)) {
                mProgressDialog.show();
                if (dispMsg != null)
                    mProgressDialog.setMessage(dispMsg);
                isProgerssRunning = true;
            }

        } catch (Exception ex) {
            logError("Inside progDialogShow() Exception : " + ex);
        }
    }

    /**
     * Asks whether to download a zip of the given size, labelling size / 1024 as MB. Yes opens the
     * progress dialog, which starts the download; Later only closes. For example, chkPurchase's
     * minimum of 1286144 arrives here as 1256 and shows as Size: 1MB.
     */
    protected void showIncrProgressBar(String msg, int size) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.alertdialoge, null, false);
        TextView tv_size = inflate.findViewById(R.id.tv_size);
        TextView tv_yes = inflate.findViewById(R.id.tv_yes);
        TextView tv_later = inflate.findViewById(R.id.tv_later);
        tv_size.setText("Size: " + (size / (1024)) + "MB");
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownloadDialoge(msg, size);
                alertDialog.dismiss();
            }
        });
        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Builds the progress dialog and starts the download before showing it. The bar's max is set
     * to size / 1024 here; the first progress message resets it to 100.
     */
    private void showDownloadDialoge(String msg, int size) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.alertdialogeaccepts, null, false);
        tv_progress = inflate.findViewById(R.id.tv_progress);
        download_cancelBtn = inflate.findViewById(R.id.tv_cancel);
        progressBar = inflate.findViewById(R.id.progressbar);
        progressBar.setProgress(0);
        progressBar.setMax(size / 1024);
        downloadNowScnZip();
        // The cancel button stays hidden until the chapter-content reply makes it visible, and is
        // hidden again once the zip has arrived.
        download_cancelBtn.setVisibility(View.GONE);
        builder.setView(inflate);
        downloadalertDialog = builder.create();

        download_cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel asks for confirmation first; on Yes, the 'cancel' type makes
                // handleCustomDialog stop the network download.
                createCustomDialogwithType(getString(R.string.APPNAME), getString(R.string.DOWNLOAD_CNL_MSG), "cancel");
            }
        });
        downloadalertDialog.setCancelable(false);
        downloadalertDialog.show();
    }

    protected void downloadLater() {

    }


    /**
     * Starts the download for the current item. An assessment zip goes straight to assismentPath
     * as download type 3; a chapter first requests its content description for
     * AppConfig.COURSE_CODE and scnID.
     */
    protected void downloadNowScnZip() {
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath, 3, 0);
            mZipDownloadFlag = false;
            return;
        }
        AppUtility au = new AppUtility(mContext, LLogger.getInstance());
        au.downloadChapterContent(AppConfig.COURSE_CODE, scnID);
    }

    /**
     * Does nothing when no download dialog has been built.
     */
    protected void dismissIncrProgressBar() {
        if (downloadalertDialog != null)
            downloadalertDialog.dismiss();
    }

    /**
     * Central reaction to engine events keyed by msg.what, with arg1 as the response code and obj
     * as the payload. The chapter flow uses several cases in turn: chapter content, then file
     * download, then parse.
     */
    public void handleMessage(Message msg) {
        AppUtility au = new AppUtility(mContext, LLogger.getInstance());
        ZipUitilty zp = new ZipUitilty();
        switch (msg.what) {

            // DOWNLOAD_CHAPTER_CONTENT_RESP
            case (48): {
                logDebug("Inside handleMessage() : DOWNLOAD_CHAPTER_CONTENT_RESP");
                // An invalid course code shows the server's own message under the course name,
                // instead of going through checkResponse.
                if (msg.arg1 == ServerResponseCode.INVALID_COURSE_CODE) {
                    AudroChapterContentDldResp mresp = (AudroChapterContentDldResp) msg.obj;
                    ChapterContentResponse retval = mresp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, retval.getMsg());
                    progDialogDismiss();
                } else {
                    // Any other non-success code is reported by checkResponse, which also
                    // dismisses both dialogs.
                    if (!checkResponse(48, 48, msg.arg1)) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        progDialogDismiss();
                        return;
                    }

                    AudroChapterContentDldResp mresp = (AudroChapterContentDldResp) msg.obj;
                    ChapterContentResponse retval = mresp.getRetVal();
                    // Saved for insertChapterInfo, which parses it once the zip has downloaded.
                    chapterComponent = retval.getChapComponent();
                    // With an empty component nothing is downloaded, and the wait dialog is left
                    // as it is.
                    if (chapterComponent != null && !chapterComponent.equals("")) {
                        if (download_cancelBtn != null)
                            download_cancelBtn.setVisibility(View.VISIBLE);
                        // Only the file name of scnZipPathUrl is kept; a url ending in ch1.zip,
                        // for example, downloads to PracticeApp/<course code>/course/ch1.zip under
                        // the external files directory.
                        File file = new File(scnZipPathUrl);
                        scnZipPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"
                                + File.separator + AppConfig.COURSE_CODE + File.separator + "course"
                                + File.separator + file.getName();
                        // Download type 2 targets scnZipPath, and the flag stays cleared until
                        // parsing succeeds.
                        mAppEngine.downloadFileReq(scnZipPath, 2, 0);
                        mZipDownloadFlag = false;
                        progDialogDismiss();
                    }
                }

                break;
            }

            // VALIDATE_DOWNLOAD_COURSE_RESP
            case (42): {
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                // The validation reply carries a course JSON in courseArr, whose 'course' object
                // is parsed. On success deleteCourse runs with update 1 and the spinner stays up;
                // otherwise the spinner closes.
                AudroValidateCourseDldResp mresp = (AudroValidateCourseDldResp) msg.obj;
                String courseArr = mresp.getRetVal().getCourseArr();
                JSONHandler jh = new JSONHandler(1);
                try {
                    JSONObject jsonProdObject = new JSONObject(courseArr);
                    if (jh.parseCourse(jsonProdObject.getJSONObject("course"), mContext)) {
                        deleteCourse(dldCourseCode, 1);
                    } else {
                        progDialogDismiss();
                    }

                } catch (JSONException ex) {
                    logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP : JSONException : " + ex);
                    progDialogDismiss();
                }
                break;
            }
            // DELETE_COURSE_RESP
            case (39): {
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39, 39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }
                // The payload is compared as text; "1" means the delete succeeded and the parsed
                // course can be saved.
                String mResp = msg.obj.toString();

                // Save course data into database
                if (mResp.equals("1")) {
                    String where = "";
                    // After a successful save, the course row is looked up by its code to set
                    // COURSE_NAME, start sync, update chapter actions and create the course
                    // folder. startScreen then runs even if the row is missing.
                    boolean isSave = mAppEngine.saveCourseDatafromJSON();
                    if (isSave) {
                        where = "data = \"" + dldCourseCode + "\"";
                        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, where);
                        if (mList != null && mList.size() > 0) {
                            CourseBean mCbean = (CourseBean) mList.get(0);
                            AppConfig.COURSE_NAME = mCbean.getName();
                            mAppEngine.addEvFrSyncStart();

                            au.updateActiononChapters(dldCourseCode);
                            File drawable = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator
                                    + dldCourseCode + File.separator + "course");
                            drawable.mkdirs();
                        }
                        startScreen();
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                    }
                } else {
                    // A failed delete drops the course's shared preferences through AppUtility.
                    progDialogDismiss();
                    au.delete_SharedPref(dldCourseCode);
                }
                break;
            }
            // FILE_DOWNLOAD_REQ
            case (8): {
                // arg2 identifies the download: 11 is a chapter zip and 49 an assessment zip; any
                // other value does nothing. Any exception is logged and the case ends.
                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");
                    // Chapter zip
                    if (msg.arg2 == 11) {
                        // A cancelled chapter download removes the partial zip and closes the
                        // dialog without touching the chapter folder.
                        if (msg.arg1 == ServerResponseCode.CANCEL_DLD) {
                            deleteScnZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            return;
                        } else {
                            // On failure, the zip and any chapter folder for scnID are deleted,
                            // leaving no partial chapter data.
                            if (!checkResponse(8,
                                    11, msg.arg1)) {
                                logDebug("Inside handleMessage() : File not download. ");
                                deleteScnZip();
                                dismissIncrProgressBar();
                                au.deleteChapter(
                                        au.getChapterDir(scnID),
                                        scnID, 0);
                                mZipDownloadFlag = false;
                                return;
                            } else {
                                if (download_cancelBtn != null)
                                    download_cancelBtn.setVisibility(View.GONE);
                                // The chapter components saved from the content reply are stored
                                // first, then the zip is unpacked into the course folder.
                                insertChapterInfo();
                                if (!zp.getZipExtract(
                                        getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator
                                                + AppConfig.COURSE_CODE + File.separator + "course",
                                        scnZipPath)) {
                                    mZipDownloadFlag = false;
                                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                                    showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later." + "\n\n");
                                    // Dismissal is posted with runOnUiThread, which runs at once
                                    // when already on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progDialogDismiss();
                                            dismissIncrProgressBar();
                                        }
                                    });
                                    au.deleteChapter(
                                            au.getChapterDir(scnID),
                                            scnID, 0);
                                    return;
                                } else {
                                    // A good extraction queues the engine's parse event for scnID.
                                    mAppEngine.addEvFrPracParse(scnID);
                                }
                            }
                        }
                    }
                    // Assisment zip
                    else if (msg.arg2 == 49) {
                        // The assessment branch mirrors the chapter one, using assismentPath and
                        // checkResponse with the chapter message id 11.
                        if (msg.arg1 == ServerResponseCode.CANCEL_DLD) {
                            deleteAssismentZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            return;
                        } else {
                            if (!checkResponse(8,
                                    11, msg.arg1)) {
                                logDebug("Inside handleMessage() : File not download. ");
                                deleteAssismentZip();
                                mZipDownloadFlag = false;
                                return;
                            } else {
                                if (!zp.getZipExtract(
                                        getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator
                                                + AppConfig.COURSE_CODE + File.separator + "course",
                                        assismentPath)) {
                                    mZipDownloadFlag = false;
                                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                                    showToastMsg("Unable to download assisment from the server. Please try later." + "\n\n");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progDialogDismiss();
                                            dismissIncrProgressBar();
                                        }
                                    });
                                    return;
                                } else {
                                    // After extraction, the zip is deleted and the catalog row for
                                    // scnID has its action reset to "0" before the assessment
                                    // screen opens from the dashboard state.
                                    deleteAssismentZip();
                                    String where = "catContEdgeID = \"" + scnID + "\"";
                                    ArrayList<BaseBean> mListBeanU = mAppEngine
                                            .getInfoList(ListTypes.CATLOG_LIST,
                                                    where);
                                    ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
                                    // Assumes the catalog row exists; an empty list throws, and
                                    // the outer catch logs it.
                                    CatLogContentBean mCLogbean = (CatLogContentBean) mListBeanU
                                            .get(0);
                                    mCLogbean
                                            .setAction("0");
                                    mList.add(mCLogbean);
                                    // Update the action of content table.
                                    au.update_courseUpdates_Pref(mCLogbean.getCatContEdgeID());
                                    mAppEngine.updateRow(
                                            DeviceTableType.CatLogContentTable,
                                            mList, where, null);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progDialogDismiss();
                                            dismissIncrProgressBar();
                                        }
                                    });
                                    mStateMachine = StateMachine.getInstance();
                                    mStateMachine.nextState(this, UIEventTypes.ASSISMENT, false, UITypes.DASHBOARD_ACTIVITY);
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : "
                            + e);
                }
                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
                break;
            }
            // PARSE_REQ
            case (6): {
                // Both dialogs are closed first, whatever the parse result.
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run () {
                            progDialogDismiss();
                            dismissIncrProgressBar();
                        }
                    });
                    logDebug("Inside handleMessage() : PARSE_REQ");
                    if (msg.arg1 == ServerResponseCode.SUCCESS) {
                        mZipDownloadFlag = true;
                        deleteScnZip();
                        // For an update, the scenario row's action is reset to "0", so chkPurchase
                        // no longer sets isUpdate for it.
                        if (isUpdate || isNew) {
                            String where = "scnEdgeID = \"" + scnID + "\"";
                            ArrayList<BaseBean> mListBeanU = mAppEngine
                                    .getInfoList(ListTypes.SCENARIO_LIST, where);
                            ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
                            ScenarioBean scnBean = (ScenarioBean) mListBeanU.get(0);
                            scnBean.setAction("0");
                            mList.add(scnBean);
                            mAppEngine.updateRow(
                                    DeviceTableType.ScenarioTable_UPdate, mList,
                                    where, null);
                        }
                        // Opens the scenario once the parse has succeeded.
                        sendDataToScnActivity();
                    } else {
                        // A failed parse removes the scenario's folder, its data path under
                        // external files, and clears the flag; the toast appears only for updates.
                        String where = "scnEdgeID = \"" + scnID + "\"";
                        ArrayList<BaseBean> mListBeanU = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST,
                                where);
                        ScenarioBean scnBean = (ScenarioBean) mListBeanU.get(0);
                        au.deleteChapter(
                                getExternalFilesDir(null).getAbsolutePath() + File.separator + scnBean.getData(),
                                scnBean.getScnEdgeID(), 0);
                        if (isUpdate || isNew) {
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later."
                                    + "\n\n");
                        }
                        mZipDownloadFlag = false;
                    }

                } catch (Exception e) {
                    logError("Inside handleMessage() PRAC_PARSE_REQ : Exception : "
                            + e);
                }
                logDebug("Exit handleMessage() : PARSE_REQ");
                break;
            }

            // PROGRESS_INCREMENT
            case (35): {
                try {
                    // arg1 is the amount done and arg2 the total; for example, 512 of 2048 gives
                    // 25.0, shown as 25%. A zero total yields NaN or Infinity, which round and
                    // cast to 0 or -1, so nothing updates.
                    double per = ((msg.arg1 + 0.0) / msg.arg2) * 100.00;
                    int centage = (int) Math.round(per);
                    // Zero percent leaves the bar as it was. The max is switched to 100 here
                    // because the dialog set it from the zip size.
                    if (centage > 0) {
                        progressBar.setMax(100);
                        progressBar.setProgress(centage);
                        tv_progress.setText(centage + "%");
                    }

                } catch (Exception e) {
                    logError("Inside handleMessage() PROGRESS_INCREMENT : Exception : "
                            + e);
                }
                break;
            }

            // User coin response: publishes the totals and stores each coin entry
            case (76): {
                // The payload is the raw JSON reply text; a null payload or any parse error is
                // ignored.
                if (msg.obj == null) {
                    break;
                }
                String resp = msg.obj.toString();
                if (resp != null) {
                    try {
                        JSONObject respObj = new JSONObject(resp);
                        // On SUCCESS the totals are forwarded as a new event carrying totalCoin
                        // and earnCoin. Each coins_detail entry then becomes its own
                        // Coin_Synch_Table row with coin 1.
                        if (respObj.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                            JSONObject retVal = respObj.getJSONObject("retVal");
                            EngineResponse eResp = new EngineResponse();
                            eResp.respCode = ServerResponseCode.SUCCESS;
                            JSONObject coinObj = new JSONObject();
                            coinObj.put("totalCoin", retVal.getString("total_coins_avail"));
                            coinObj.put("earnCoin", retVal.getString("total_earned_coins"));
                            eResp.mObject = coinObj;
                            notifyUI(EventType.GET_USERCOIN_RESP, -1, eResp);
                            JSONArray coinArr = retVal.getJSONArray("coins_detail");
                            if (coinArr != null) {
                                for (int i = 0; i < coinArr.length(); i++) {
                                    // The per-entry try keeps one malformed entry from stopping
                                    // the rest.
                                    try {
                                        JSONObject coinDetail = coinArr.getJSONObject(i);
                                        CoinSynchBean coinBean = new CoinSynchBean();
                                        coinBean.setTopic_edge_id(coinDetail.getString("topic_edge_id"));
                                        coinBean.setComponent_edge_id(coinDetail.getString("component_edge_id"));
                                        coinBean.setEvent_type(coinDetail.getInt("component_type"));
                                        coinBean.setEvent_id(coinDetail.getString("component_data"));
                                        coinBean.setCoin(1);
                                        coinBean.setChapter_edge_id(coinDetail.getString("chapter_edge_id"));
                                        coinBean.setCourse_code(coinDetail.getString("course_code"));
                                        coinBean.setWriteTime(new DateBean(new Date().getTime()));
                                        ArrayList mList = new ArrayList<>();
                                        mList.add(coinBean);
                                        Log.d("insertId", "" + mAppEngine.inserIntoDb(DeviceTableType.Coin_Synch_Table, mList));
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                break;
            }

        }
    }

    /**
     * Returns true only for SUCCESS. Every other code is logged, both dialogs are dismissed on the
     * UI thread, and the user is told by an alert, a toast or showCustomAlert(okErrorStrId).
     */
    protected boolean checkResponse(int inputMsgID, int okErrorStrId,
                                    int serverResponseCode) {

        int responseCode = serverResponseCode;

        switch (responseCode) {

            case ServerResponseCode.SUCCESS:
                logDebug("Inside checkResponse() : ServerResponseCode is Success : respCode : "
                        + responseCode);
                return true;
            case ServerResponseCode.CONN_INPUT_STREAM_NOT_FOUND:
                logError("Inside checkResponse() :  Connection Intutstream not found : respCode : "
                        + responseCode);
                // Each failure branch posts the dismissal of both dialogs through runOnUiThread
                // before reporting.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
            case ServerResponseCode.CONN_OUT_STREAM_NOT_FOUND:
                logDebug("Inside checkResponse() : Connection Outputstream not found : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
            case ServerResponseCode.URL_CONN_NOT_FOUND:
                logError("Inside checkResponse() : URL_CONN_NOT_FOUND : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
            case ServerResponseCode.JSON_EXCEPION:
                logError("Inside checkResponse() : Response not found : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
            case ServerResponseCode.NET_EXCEPION:
                logError("Inside checkResponse() : NET_EXCEPION : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                // Network exceptions and several server errors share one generic alert text under
                // the app name.
                createCustomAlert(getString(R.string.APPNAME), "Something went wrong. Please check your internet connection.");
                return false;
            case ServerResponseCode.SOCKET_TIME_OUT:
                logError("Inside checkResponse() : Socket timeout : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
            case ServerResponseCode.CONNECTION_TIME_OUT:
                logError("Inside checkResponse() : CONNECTION_TIME_OUT : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
            case ServerResponseCode.OBJ_NULL:
                logError("Inside checkResponse() : Network obj is null. : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                // A null network object only shows the network toast.
                showToastMsg(getString(R.string.NW_EMSG));
                return false;
            // ERROR shows its toast inside the UI-thread runnable, unlike the other toast cases.
            case ServerResponseCode.ERROR:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                        showToastMsg("Please Try Again.");
                    }
                });
                return false;
            case ServerResponseCode.SD_SIZE_NOT_AVAILABLE:
                logError("Inside checkResponse() SD_SIZE_NOT_AVAILABLE : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showToastMsg(getString(R.string.SD_SIZE_NOT_AVAILABLE));
                return false;
            case ServerResponseCode.INVALID_URL:
                logError("Inside checkResponse() : Invalid url : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.SERVER_URL_EMSG));
                return false;
            case ServerResponseCode.NET_NOT_AVAILABLE:
                logError("Inside checkResponse() : Network not availabe : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return false;
            case ServerResponseCode.INVALID_COURSE_CODE:
                logError("Inside checkResponse() : Network not availabe : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.COURSE_FILE_NA));
                return false;
            case ServerResponseCode.FILE_NOT_FOUND:
                logError("Inside checkResponse() : File not found : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                // File-not-found with message id 10 shows the course-file alert; any other id goes
                // to showCustomAlert.
                if (okErrorStrId == 10) {
                    createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
                } else {
                    showCustomAlert(okErrorStrId);
                }
                return false;
            case ServerResponseCode.RESP_NOT_FOUND:
                logError("Inside checkResponse() : LOGIN_FAILED: respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), "Something went wrong. Please check your internet connection.");
                return false;
            case ServerResponseCode.INVALID_PASSWORD:
                logError("Inside checkResponse() : Invalid url : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.LP_INVALID_PWD));
                return false;
            case ServerResponseCode.LOGIN_FAILED:
                logError("Inside checkResponse() : LOGIN_FAILED: respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.LP_INVALID_PWD));
                return false;
            case ServerResponseCode.DB_ERROR:
                logError("Inside checkResponse() : LOGIN_FAILED: respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), "Something went wrong. Please check your internet connection.");
                return false;
            // Unknown codes take the same path as the connection errors.
            default:
                logError("Inside checkResponse() : defult : respCode not match : respCode : "
                        + responseCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run () {

                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                showCustomAlert(okErrorStrId);
                return false;
        }
    }


    /**
     * Counters for a conversation's sentences and for its red, yellow and green smiles.
     */
    class ConversationMarks {
        protected int noOfSentences = 0;
        protected int noOfRedSmile = 0;
        protected int noOfYellow = 0;
        protected int noOfGreenSmile = 0;
    }

    /**
     * A null text is only logged through mElogger, which must then be set.
     */
    protected void showAlertMsg(String txt) {
        if (txt != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.ERROR));
            builder.setMessage(txt);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

            builder.setCancelable(false);
            builder.show();
        } else
            mElogger.info("Inside showAlertMsg() : txt is null.");
    }

    /**
     * Short toast on mContext; a null text shows nothing.
     */
    protected void showToastMsg(String txt) {
        if (mContext == null)
            System.out.print("Inside showToastMsg() : mContext is null.");
        if (txt == null)
            return;
        Toast toast = Toast.makeText(mContext, txt, Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void pleaseWaitToast() {
        Toast.makeText(mContext, getString(R.string.PLEASE_WAIT), Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the path already exists or mkdirs created it; an existing plain file at that path
     * also counts as success.
     */
    protected boolean createDirectory(String path) {
        File dirPath = null;
        boolean success = false;
        dirPath = new File(path);
        if (dirPath.exists() != true) {
            try {
                success = dirPath.mkdirs();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            success = true;
        }
        return success;
    }

    /**
     * True only for an existing directory with no entries; a missing path or a plain file gives
     * false.
     */
    protected boolean isDirectoryEmpty(String filePath) {
        boolean isDirE = false;
        File f = new File(filePath);
        if ((f.isDirectory()) && (f.list().length <= 0))
            isDirE = true;
        return isDirE;
    }

    /**
     * Creates the parent folders of filePath. mkdirs returns false when they already exist, so
     * false does not mean failure.
     */
    protected boolean createDirectoryForFile(String filePath) {
        boolean status = false;
        File dir = null;
        File file = new File(filePath);
        String fileDir = file.getParent();
        dir = new File(fileDir);
        // A path with no parent gives a null fileDir, and new File(null) then throws.
        status = dir.mkdirs();
        return status;
    }

    /**
     * Reads the ActivityState stored under intentdata by the screen that started this one. It is
     * returned only when baseBean and moduleID are both set; otherwise the result is null.
     */
    protected com.selrivia.practiceapp.statemachine.ActivityState getActivityState() {
        logDebug("Inside getActivityState()");
        com.selrivia.practiceapp.statemachine.ActivityState p1 = (com.selrivia.practiceapp.statemachine.ActivityState) IntentHelper
                .getObjectForKey("intentdata");
        if (p1 != null && p1.baseBean != null && p1.moduleID != null) {
            logDebug("Exit getActivityState()");
            return p1;
        } else {
            logError("Inside getActivityState() : mActivityState  is null.");
            return null;
        }
    }

    /**
     * mActivityState must be assigned first, for example from getActivityState.
     */
    protected String getModuleID() {
        logDebug("Inside getModuleID()");
        if (mActivityState == null) {
            logError("Inside getModuleID() : mActivityState  is null.");
            return null;
        }
        String id = mActivityState.moduleID;
        logDebug("Exit getModuleID() : moduleID : " + id);
        return id;
    }

    /**
     * Shows the wait dialog and queues the engine's course delete; the validation reply passes
     * update 1.
     */
    public void deleteCourse(String courseCode, int update) {
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(courseCode, update);
    }

    // Renames a media file by adding or removing its extension.
    protected String videoFileDecrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside videoFileDecrypt() : fileObj is null.");
            return null;
        }
        // For example, clip becomes clip.mp4 in the same folder. The new path is returned whatever
        // renameTo reports.
        String path = fileObj.getParent();
        String fileNM = fileObj.getName();
        File from = new File(path, fileNM);
        File to = new File(path, fileNM + ".mp4");
        from.renameTo(to);
        return to.getAbsolutePath();
    }

    protected String videoFileEncrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside videoFileEncrypt() : fileObj is null.");
            return null;
        }
        String path = fileObj.getParent();
        String fileNM = fileObj.getName();
        File from = new File(path, fileNM);
        // replace drops every .mp4 in the name, so clip.mp4 goes back to clip.
        File to = new File(path, fileNM.replace(".mp4", ""));
        from.renameTo(to);
        return to.getAbsolutePath();
    }

    /**
     * Audio counterpart of videoFileDecrypt, appending .mp3.
     */
    protected String audioFileDecrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
            return null;
        }
        String path = fileObj.getParent();
        String fileNM = fileObj.getName();
        File from = new File(path, fileNM);
        File to = new File(path, fileNM + ".mp3");
        from.renameTo(to);
        return to.getAbsolutePath();
    }

    /**
     * Removes every .mp3 from the name, undoing audioFileDecrypt.
     */
    protected String audioFileEncrypt(File fileObj) {
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
            return null;
        }
        String path = fileObj.getParent();
        String fileNM = fileObj.getName();
        File from = new File(path, fileNM);
        File to = new File(path, fileNM.replace(".mp3", ""));
        from.renameTo(to);
        return to.getAbsolutePath();
    }

    /**
     * Returns the masked screen-size bucket that isTablet, isLarge and isxLarge compare.
     */
    public int getScreenSize() {
        return getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Screen density in dots per inch; setUserPic reads it.
     */
    public int getDPILabel() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    public int getScreenHeightDimen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidthDimen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Starts from Display.getOrientation; the fallback below is used only when that reports the
     * undefined value.
     */
    public int getscrOrientation() {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = getOrient.getOrientation();
        // An undefined orientation falls back to the configuration, then to
        // comparing the screen width and height.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                if (getOrient.getWidth() == getOrient.getHeight()) {
                    orientation = Configuration.ORIENTATION_SQUARE;
                } else {
                    if (getOrient.getWidth() < getOrient.getHeight()) {
                        orientation = Configuration.ORIENTATION_PORTRAIT;
                    } else {
                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            }
        }
        return orientation;
    }

    // Check Camera Available or not.
    protected boolean isFrontCameraAvailable() {
        logDebug("Inside isFrontCameraAvailable()");
        boolean bCameraFound = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // A negative camera count is treated as no camera; zero cameras skips the loop and
            // returns false.
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras < 0) {
                showToastMsg("Camera not found on this device");
                return bCameraFound;
            }
            // The first front-facing camera wins, and its id goes to cameraId.
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int id = 0; id < numberOfCameras; id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = id;
                    bCameraFound = true;
                    break;
                }
            }
            logDebug("Exit isFrontCameraAvailable()");
            return bCameraFound;
        }
        showToastMsg("Build version is less than GINGERBREAD");
        return false;
    }

    /**
     * Loads the typeface from the app's assets under font/. createFromAsset throws if the file is
     * absent, and each call creates a new Typeface.
     */
    protected Typeface getOswaldStyle() {
        return Typeface.createFromAsset(
                this.getAssets(), "font/Oswald-Regular" + ".otf");
    }

    protected Typeface getHelveticalStyle() {
        return Typeface.createFromAsset(
                this.getAssets(), "font/HelveticaNeueLTCom-Lt" + ".ttf");
    }


    protected Typeface getOswaldBoldStyle() {
        return Typeface.createFromAsset(
                this.getAssets(), "font/Oswald-Bold" + ".otf");
    }

    protected Typeface getTimesStyle() {
        return Typeface.createFromAsset(
                this.getAssets(), "font/TIMES" + ".TTF");
    }

    protected Typeface getTimesBoldStyle() {
        return Typeface.createFromAsset(
                this.getAssets(), "font/TIMESBD" + ".TTF");
    }

    /**
     * Sets up web_view for a page: JavaScript and DOM storage on, file and content access allowed,
     * the JSInterface object exposed to scripts, and reqStr loaded. Does nothing when reqStr or
     * web_view is null.
     */
    protected void setJSInterface(final String reqStr) {
        logDebug("Inside setJSInterface()");
        if (reqStr == null || web_view == null) {
            logError("Inside setJSInterface() : reqStr is null.");
            return;
        }
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            JSInterface mJsObj = new JSInterface(this);
            // Page scripts reach this Java object through the global name JSInterface.
            web_view.addJavascriptInterface(mJsObj, "JSInterface");
            // Remote debugging of web contents is turned on only for debuggable builds.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // A transparent background lets the layout behind the page show through.
            web_view.setBackgroundColor(0x00000000);
            WebSettings settings = web_view.getSettings();
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setAllowContentAccess(true);
            web_view.requestFocusFromTouch();
            web_view.getSettings().setAllowFileAccess(true);
            web_view.getSettings().setAllowContentAccess(true);
            try {
                web_view.getSettings().setAllowFileAccessFromFileURLs(true);
            } catch (Exception ex) {
                logError("Inside setJSInterface() Exception :  " + ex);
            }
            web_view.setWebChromeClient(new WebChromeClient());
            web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // The default font size comes from the font_sze dimension in pixels, truncated to an
            // int.
            float font_sze = mResources.getDimension(R.dimen.font_sze);
            final int font_size = (int) font_sze;
            web_view.getSettings().setDefaultFontSize(font_size);

            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links leave the WebView for an external viewer through
                    // ACTION_VIEW; any other scheme, such as file pages, keeps loading inside it.
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        if (view != null) {
                            logDebug("Inside setJSInterface() : url " + url);
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri
                                            .parse(url)));
                            return true;
                        } else {
                            logError("Inside setJSInterface() :view is null ");
                        }
                    }
                    return false;
                }

                // Every page load shows the wait dialog and onPageFinished closes it; the running
                // flag keeps repeated loads from stacking dialogs.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.d("Facebook-WebView", "Webview loading URL: " + url);
                    super.onPageStarted(view, url, favicon);
                    progDialogShow(getString(R.string.PLEASE_WAIT));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progDialogDismiss();
                }
            });
            // Long-press is consumed, so the page's text-selection menu does not appear.
            web_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });

            web_view.setLongClickable(false);
            logDebug("Inside setJSInterface() : reqStr :  " + reqStr);
            web_view.loadUrl(reqStr);
        } catch (Exception ex) {
            logError("Inside setJSInterface() : Exception : " + ex);
        }
        logDebug("Exit setJSInterface()");
    }

    // Decode an image file scaled down to about the requested size.
    public static Bitmap decodeSampledBitmapFromResource(String path,
                                                         int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Finds the largest power of two that keeps both half-dimensions at or above the request. For
     * a 2000x1500 image and 290x290, the halves are 1000 and 750. At sample 1 and at sample 2 (500
     * and 375) both pass; at 4 (250 and 187) they fail, so the result is 4 and the bitmap is
     * 500x375.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the request on both sides keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2
            // and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Shows a one-button alert with a header and text. OK goes through handleCustomAlert, which
     * subclasses can override and which dismisses by default.
     */
    protected void createCustomAlert(String alertMsg, String TextMsg) {
        try {
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.custom_alert, null);
            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(
                    this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            alertDialog.setCancelable(false);
            TextView tvAlertHeader = (TextView) dialogView
                    .findViewById(R.id.alert_header_tv);
            tvAlertHeader.setText(alertMsg);
            TextView tvAlert = (TextView) dialogView.findViewById(R.id.alert_tv);
            tvAlert.setText(TextMsg);

            String OK = getString(R.string.OK);
            TextView ok_btn = (TextView) dialogView.findViewById(R.id.ok_btn);
            ok_btn.setText(OK);
            ok_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    handleCustomAlert(alertDialog);
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomAlert() : Exception " + e);
        }
    }

    /**
     * Shows a header and text with both buttons hidden and cancel turned off; the dialog is not
     * returned to the caller. checkExpirey uses it.
     */
    protected void createCustomDialogwithoutButton(String alertMsg, String TextMsg) {
        try {
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.custom_dialog, null);
            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(
                    this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;

            window.setAttributes(wlp);

            LinearLayout bottom_sep_view = (LinearLayout) dialogView
                    .findViewById(R.id.bottom_sep);
            bottom_sep_view.setVisibility(View.INVISIBLE);

            TextView tvAlertHeader = (TextView) dialogView
                    .findViewById(R.id.dialog_header_tv);
            tvAlertHeader.setText(alertMsg);

            TextView tvAlert = (TextView) dialogView.findViewById(R.id.dialog_tv);
            tvAlert.setText(TextMsg);

            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setVisibility(View.INVISIBLE);
            LinearLayout yesBtnBack = (LinearLayout) dialogView.findViewById(R.id.yesBtnBack);
            yesBtnBack.setBackgroundColor(Color.WHITE);
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setVisibility(View.INVISIBLE);
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * Yes and No dialog. Yes passes the still-open dialog to handleCustomDialog(AlertDialog),
     * which must dismiss it; No dismisses first and then calls handleCustomDialogClickFrNoBtn.
     */
    protected void createCustomDialog(String alertMsg, String TextMsg) {
        try {
            String yes = getString(R.string.YES);
            String no = getString(R.string.NO);
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.custom_dialog, null);
            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(
                    this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView tvAlertHeader = (TextView) dialogView
                    .findViewById(R.id.dialog_header_tv);
            tvAlertHeader.setText(alertMsg);
            TextView tvAlert = (TextView) dialogView.findViewById(R.id.dialog_tv);
            tvAlert.setText(TextMsg);
            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setText(yes);
            yes_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    handleCustomDialog(alertDialog);
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * Empty in this class; subclasses override it to react to No in createCustomDialog and
     * createCustomDialogwithCustomButton.
     */
    protected void handleCustomDialogClickFrNoBtn() {

    }

    protected String getPleaseWaitMsg() {
        return getString(R.string.PLEASE_WAIT);
    }

    /**
     * Same as createCustomDialog, but with caller-supplied button labels.
     */
    protected void createCustomDialogwithCustomButton(String alertMsg, String TextMsg, String yes, String no) {
        try {
            getString(R.string.YES);
            getString(R.string.NO);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(
                    this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView tvAlertHeader = (TextView) dialogView
                    .findViewById(R.id.dialog_header_tv);
            tvAlertHeader.setText(alertMsg);
            TextView tvAlert = (TextView) dialogView.findViewById(R.id.dialog_tv);
            tvAlert.setText(TextMsg);
            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setText(yes);
            yes_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    handleCustomDialog(alertDialog);
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * Empty here; subclasses override it to act on Yes and to dismiss the dialog.
     */
    protected void handleCustomDialog(android.app.AlertDialog alertDialog) {

    }

    /**
     * Default OK action for createCustomAlert.
     */
    protected void handleCustomAlert(android.app.AlertDialog alertDialog) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Yes and No dialog tagged with a type string, which handleCustomDialog(AlertDialog, String,
     * String) receives together with "yes" or "no". Returns the shown dialog, or null if building
     * it failed.
     */
    protected AlertDialog createCustomDialogwithType(String alertMsg, String TextMsg, final String yesBtnMsg) {
        try {
            String yes = getString(R.string.YES);
            String no = getString(R.string.NO);
            LayoutInflater inflater = LayoutInflater.from(this);

            View dialogView = inflater.inflate(R.layout.custom_dialog, null);

            SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            // With type updateApp and ForceUpdate set to "yes" in preferences, a different layout
            // is used; it must still contain the view ids looked up below.
            if (yesBtnMsg.equalsIgnoreCase("updateApp") && sp.getString("ForceUpdate", "").equalsIgnoreCase("yes")) {
                dialogView = inflater.inflate(R.layout.forceupdate_dialog, null);
            }

            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView tvAlertHeader = (TextView) dialogView
                    .findViewById(R.id.dialog_header_tv);
            tvAlertHeader.setText(alertMsg);
            TextView tvAlert = (TextView) dialogView.findViewById(R.id.dialog_tv);
            tvAlert.setText(TextMsg);
            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            // updateApp renames Yes to Update, and update renames the buttons to Update Now and
            // Update Later; other types keep the string resources.
            if (yesBtnMsg.equalsIgnoreCase("updateApp")) {
                yes = "Update";
            }
            yes_btn.setText(yes);
            // Yes leaves the dialog open for the handler to dismiss; No dismisses it before
            // calling the handler.
            yes_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    handleCustomDialog(alertDialog, yesBtnMsg, "yes");

                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    handleCustomDialog(alertDialog, yesBtnMsg, "no");

                }
            });
            if (yesBtnMsg.equalsIgnoreCase("update")) {
                yes_btn.setText("Update Now");
                no_btn.setText("Update Later");
            }
            alertDialog.show();
            return alertDialog;
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
            return null;
        }

    }

    /**
     * Handles typed dialogs. cancel with yes stops the network download and closes the progress
     * dialog. logout with yes starts clearApplicationData, asking for the pre-logout sync only
     * when a network is available or no network object exists. Subclasses override it for other
     * types.
     */
    protected void handleCustomDialog(android.app.AlertDialog alertDialog, String type, String yesno) {
        // type is compared case-sensitively for cancel and case-insensitively for logout.
        if (type.equals("cancel") && yesno.equals("yes")) {
            alertDialog.dismiss();
            Network.getInstance().CancelDownload();
            downloadalertDialog.dismiss();
            return;
        }
        if (type.equalsIgnoreCase("logout") && yesno.equalsIgnoreCase("yes")) {
            alertDialog.dismiss();
            // With mNetwork null this passes true, but clearApplicationData still skips the sync,
            // because its own check needs a non-null mNetwork.
            if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()) {
                clearApplicationData(false);
            } else {
                clearApplicationData(true);
            }

        }
    }

    /**
     * True when the given path exists as a file or folder; null gives false.
     */
    protected boolean isModuleStructureAvailable(String moduleDir) {
        boolean rval = false;
        if (moduleDir == null) {
            return rval;
        }
        File f1 = new File(moduleDir);
        if (f1.exists()) {
            rval = true;
        }
        return rval;
    }

    /**
     * Refreshes the course settings from lastCourseCode, as onResume does, then reports whether
     * the folder PracticeApp/<COURSE_CODE>/course exists under external files.
     */
    protected boolean isCourseStructureAvailable() {
        SharedPreferences sh = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String code = sh.getString("lastCourseCode", null);
        new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, code);
        if (code != null) {
            CourseBean cb = AppUtility.getCourseDetail(code);
            if (cb != null) {
                AppConfig.COURSE_CODE = cb.getData();
                AppConfig.COURSE_EDGEID = cb.getcEdgeID();
                AppConfig.COURSE_NAME = cb.getName();
            }
        }
        String chapterPath = getExternalFilesDir(null) + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE + File.separator + "course";
        boolean b = new File(chapterPath).exists();
        if (b)
            return true;
        return false;
    }

    /**
     * Loads mbaseBeanList for the exercise id according to the excerciseType field, which callers
     * must set first. Both handled types read the conversation list by pracEdgeID; other types and
     * an empty result return false.
     */
    protected boolean setExerciseTypeList(String excerciseId) {
        logDebug("Inside getExerciseTypeList : exrciseType : " + excerciseType);
        if (excerciseId == null) {
            logError("Inside setExerciseTypeList : id is null.");
            return false;
        }
        switch (excerciseType) {
            // CONCEPT_XML
            case CatLogType.CONCEPT_XML: {
                logDebug("Inside getExerciseTypeList() : CONCEPT_XML : "
                        + excerciseType);
                String where = "pracEdgeID = \"" + excerciseId
                        + "\"";
                mbaseBeanList = mAppEngine.getInfoList(
                        ListTypes.CONVERSATION_LIST, where);
            }
            break;
            // PRACTICE_XML
            case CatLogType.PRACTICE: {
                logDebug("Inside getExerciseTypeList() : PRACTICE_XML : "
                        + excerciseType);
                String where = "pracEdgeID = \"" + excerciseId
                        + "\"";
                mbaseBeanList = mAppEngine.getInfoList(
                        ListTypes.CONVERSATION_LIST, where);
            }
            break;
            default:
                logError("Inside setExerciseTypeList : exrciseType not match. "
                        + excerciseType);
                return false;
        }
        if (mbaseBeanList == null || mbaseBeanList.size() <= 0) {
            logError("Inside setExerciseTypeList : mbaseBeanList is null.");
            return false;
        }

        logDebug("Exit setExerciseTypeList : exrciseType : " + excerciseType);
        return true;
    }

    /**
     * Returns the first exercise row whose exEdgeID matches, or null when none matches or the
     * query throws.
     */
    protected com.selrivia.practiceapp.beans.ExerciseBean getExerciseTableBean(
            String exerciseID) {
        logDebug("Inside getExerciseTableBean()");
        if (exerciseID == null) {
            logError("Inside getExerciseTableBean() : exerciseID is null.");
            return null;
        }
        try {
            String where = "exEdgeID  = \""
                    + exerciseID + "\"";
            ArrayList<BaseBean> mEXist = mAppEngine.getInfoList(
                    ListTypes.EXERCISE_LIST, where);
            if (mEXist == null || mEXist.size() <= 0) {
                logError("Inside getExerciseTableBean() : mEXist is null.");
                return null;
            }
            ExerciseBean mElist = (ExerciseBean) mEXist.get(0);
            logDebug("Exit getExerciseTableBean()");
            return mElist;
        } catch (Exception e) {
            logError("Inside getExerciseTableBean() : Exception " + e);
        }

        return null;
    }

    /**
     * Records microphone audio to outputFile with the default format and encoder; a call while
     * mRecorder is set does nothing. A prepare failure is logged and start is still tried; if
     * start throws, the recorder is released and reset to null.
     */
    protected void startRecording(String outputFile) {
        logDebug("Inside startRecording()");
        if (outputFile == null)
            return;

        if (mRecorder == null) {

            try {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                mRecorder.setOutputFile(outputFile);

                try {
                    mRecorder.prepare();
                } catch (IllegalStateException e) {

                    logError("Inside startRecording() : IllegalStateException : "
                            + e);
                } catch (IOException e) {

                    logError("Inside startRecording() : IOException : " + e);
                }
                mRecorder.start();

            } catch (Exception e) {
                logError("Inside startRecording() : Exception : " + e);
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
            }

        }
        logDebug("Exit startRecording()");
    }

    /**
     * stop can throw when nothing was recorded. The recorder is released and cleared either way,
     * so startRecording can run again.
     */
    protected void stopRecording() {
        logDebug("Inside stopRecording()");
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception stopException) {
                logError("Inside stopRecording()");

            }
            mRecorder.release();
            mRecorder = null;

        }
        logDebug("Exit stopRecording()");
    }

    /**
     * A null or empty id returns null; otherwise it returns the text-segment rows with that
     * textID, or null if the query throws.
     */
    protected java.util.ArrayList<BaseBean> getTextSegmentList(String textSegmentID) {
        logDebug("Inside getTextSegmentList()");
        ArrayList<BaseBean> mbaseBeanList = null;
        if (textSegmentID == null || textSegmentID.length() <= 0)
            return null;
        try {
            String where = "textID = "
                    + "\"" + textSegmentID + "\"";
            mbaseBeanList = mAppEngine.getInfoList(
                    ListTypes.TXT_SEG_LIST, where);
        } catch (Exception e) {
            logError("Inside getTextSegmentList() Exception : " + e);
        }
        logDebug("Exit getTextSegmentList()");
        return mbaseBeanList;
    }

    // Maps a score to a smile: 0 red, 1 yellow, 2 green, -1 none.
    protected int getSmileStatus(int score) {
        logDebug("Inside getSmileStatus()");
        int smileVal = -1;
        // Ranges: 1 to 4 gives 0, 5 or 6 gives 1, and 7 and above gives 2; zero and negative
        // scores give -1.
        if (score > 0 && score < 5)
            smileVal = 0;
        else if (score >= 5 && score <= 6)
            smileVal = 1;
        else if (score > 6)
            smileVal = 2;
        logDebug("Exit getSmileStatus()");
        return smileVal;
    }

    protected void setClickAtGoogleAnalyticDashBoard(String EventCategory,
                                                     String EventActn, String EventLabel) {
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
        try {
            SharedPreferences mSharedPref = getSharedPreferences(
                    "MyPreferences", MODE_PRIVATE);
            if (mSharedPref != null) {
                mSharedPref.getString("langType", null);
            }
            getApplication();
        } catch (Exception e) {
            logError("Inside setClickAtGoogleAnalyticDashBoard() Exception : "
                    + e);
        }
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
    }

    /**
     * Sends AppConfig.SHARE_APP_URL as plain text through the system chooser.
     */
    protected void shareUrlSocialSide() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_APP_URL);
        startActivity(Intent.createChooser(sendIntent,
                "Share Interview Edge link !"));

    }

    /**
     * Shares myImage.png from the external files directory as a file uri; the image must already
     * be written there.
     */
    protected void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        String path = getExternalFilesDir(null).getAbsolutePath() + "/myImage.png";
        File imageFile = new File(path);
        Uri uri = Uri.fromFile(imageFile);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image!"));

    }

    /**
     * Case-insensitive check: word characters, dots and hyphens before @, then one or more
     * dot-ended labels and a final part of 2 to 4 letters. A domain ending in org passes; a domain
     * whose last part has one letter, or five or more, fails.
     */
    protected boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Empties each listed local table, from UserInfoTable to TrackSyncTime, with a null where
     * clause.
     */
    protected void deleteTableRows() {
        logDebug("Inside deleteTableRows()");
        mAppEngine.deleteRow(DeviceTableType.UserInfoTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.HonorTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.AssesmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CatLogContentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.ExerciseTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ActiviyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PracticeTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ConversationTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.QuestionTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.AnswerTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.GameTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PullIrTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabWordTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabularyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackingTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackSyncTime, null, null);
        logDebug("Exit deleteTableRows()");
    }

    /**
     * Shows a cancelable, centered share list: the SHARETITLE text first, then five fixed target
     * names. RecyclerViewShareAdapter receives the dialog and the logger.
     */
    protected void showShareDialog() {
        final AlertDialog shareDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
        shareDialog.setView(dialogView);
        shareDialog.setCancelable(true);
        RecyclerView shareList = (RecyclerView) dialogView.findViewById(R.id.share_link_rv);
        shareList.setHasFixedSize(true);
        shareList.setLayoutManager(new LinearLayoutManager(this));
        List<String> shareItems = new ArrayList<>();
        shareItems.add(getString(R.string.SHARETITLE));
        shareItems.add("Facebook");
        shareItems.add("Google+");
        shareItems.add("Gmail");
        shareItems.add("Twitter");
        shareItems.add("WhatsApp");
        shareList.setAdapter(new RecyclerViewShareAdapter(this, shareItems, mElogger, shareDialog));
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // A transparent window background leaves only the layout's own shape visible.
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareDialog.show();
    }

    /**
     * Shows the expiry dialog when a user row exists and the whole days since CurrentLoginTime
     * reach ExpiryinDay. A login 10 days ago with ExpiryinDay 7 triggers it; ExpiryinDay -1 never
     * does, and a missing value reads as 0.
     */
    public void checkExpirey() {
        ArrayList<BaseBean> mInfoBean = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if (mInfoBean != null && mInfoBean.size() > 0) {
            SharedPreferences mPreferences = mContext.getSharedPreferences("MyPreferences", 0);
            Long mPrevDays = mPreferences.getLong("CurrentLoginTime", 0);
            int days = mPreferences.getInt("ExpiryinDay", 0);
            Date date = new Date();
            long diff = date.getTime() - mPrevDays;
            // Integer division by 86400000 ms drops partial days, so 6.9 days counts as 6.
            Long mDiffDays = diff / (1000 * 60 * 60 * 24);
            if(mDiffDays>=days && days>-1){
                createCustomDialogwithoutButton("Alert","Your license is expired. Please contact to Admin!!!");
            }
        }
    }

    /**
     * Entry point for opening a course code. It stores the code as lastCourseCode, rebuilds
     * AppConfig for the stored langType, then downloads the course, asks to update it or opens it,
     * depending on the local course row.
     */
    public void checkCourseCode(String courseCode) {
        dldCourseCode = courseCode;
        AppEngine mAppengine = AppEngine.getInstance();
        SharedPreferences sh = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.putString("lastCourseCode", courseCode);
        ed.commit();
        String lang = sh.getString("langType", null);
        // AppConfig.LanguageType.valueOf needs langType to hold a valid enum name; it throws for
        // null or unknown text.
        new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE, courseCode);
        String where = "";
        where = "data = \"" + courseCode + "\"";
        ArrayList<BaseBean> mList = mAppengine.getInfoList(ListTypes.COURSE_LIST, where);
        if (mList != null && mList.size() > 0) {
            CourseBean cbean = (CourseBean) mList.get(0);
            AppConfig.COURSE_EDGEID = cbean.getcEdgeID();
            // No local row, or a current version below 1, leads to downloadCourse.
            if (cbean.getCurrentVersion() < 1) {
                downloadCourse(courseCode);
            } else {
                // Action "2" asks whether to update. The dialog type is the update string
                // resource, which a subclass's handleCustomDialog must recognise.
                if (cbean.getAction().equalsIgnoreCase("2")) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        createCustomDialogwithType(getString(R.string.update),
                                getString(R.string.update_description), getString(R.string.update));
                    } else {
                        createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), getString(R.string.update));
                    }
                } else {
                    // Otherwise the course folder is created if needed, COURSE_NAME is set and
                    // startScreen runs.
                    progDialogShow(getPleaseWaitMsg());
                    File drawable = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + courseCode + File.separator + "course");
                    AppConfig.COURSE_NAME = cbean.getName();
                    drawable.mkdirs();
                    startScreen();
                    progDialogDismiss();
                }
            }
        } else {
            downloadCourse(courseCode);
        }
        logDebug("Exit checkCourseCode()");
    }

    /**
     * Sends a courseCheck request with the code, app version, licence key and stored token; the
     * wait dialog stays up until a reply handler dismisses it.
     */
    public void downloadCourse(String courseCode) {
        progDialogShow(getPleaseWaitMsg());
        CourseParam mPram = new CourseParam();
        mPram.setCourse_code(courseCode);
        mPram.setAppVersion(ReleaseConstant.APP_VERSION);
        mPram.setLicence_key(ReleaseConstant.Static_Licence_Key);
        AudroValidateCourseDldReq req = new AudroValidateCourseDldReq();
        req.setParam(mPram);
        req.setDecree("courseCheck");
        SharedPreferences sp = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // An absent token is sent as an empty string.
        String savedValue = sp.getString("token", "");
        req.setToken(savedValue);
        mAppEngine.validateCourseDownload(req);
    }

    /**
     * Seeds the resume keys when no learning-module context is recorded, then posts
     * COURSE_DOWNLOAD_NOTIFY with success. The keys end with the ProductId preference: ProductId 2
     * gives last_topic_id_2, and a missing one gives last_topic_id_-1.
     */
    public void startScreen() {
        if (Learning_Module.mContext == null) {
            SharedPreferences sh = getSharedPreferences("MyPreferences",
                    MODE_PRIVATE);
            SharedPreferences.Editor ed = sh.edit();
            ed.putInt("LastPosition", 0);
            // With no saved topic for the product, it sets isStart and takes the course's first
            // catalog row, skipping AssesmentType 1, as the current topic, along with that topic's
            // first chapter.
            if (sh.getInt("last_topic_id_" + sh.getInt("ProductId", -1), 0) == 0) {
                ed.putBoolean("isStart", true);
                String where = "catEdgeID = \""
                        + AppConfig.COURSE_EDGEID + "\"" + " and AssesmentType!=1";
                ArrayList<BaseBean> mList = mAppEngine.queryTable(
                        DeviceTableType.CatLogContentTable, null, where, null,
                        null, null, null);
                if (mList != null && mList.size() > 0) {
                    CatLogContentBean mCatlogsbean = (CatLogContentBean) mList
                            .get(0);
                    ed.putString("last_topic_name_" + sh.getInt("ProductId", -1), mCatlogsbean.getName());
                    // The topic id is stored as an int, so catContEdgeID must be numeric text.
                    ed.putInt("last_topic_id_" + sh.getInt("ProductId", -1), Integer.parseInt(mCatlogsbean
                            .getCatContEdgeID()));
                    AppUtility au = new AppUtility(mContext, LLogger.getInstance());
                    ArrayList chapList = au.getChapterListbyTopic(null, mCatlogsbean.getCatContEdgeID());
                    if (chapList.size() > 0) {
                        DashBoardScnArray scn = (DashBoardScnArray) chapList.get(0);
                        ed.putString("last_chap_id_" + sh.getInt("ProductId", -1), scn.getUid() + "");
                    }
                    ed.apply();
                }
            } else {
                // A saved topic without a saved name gets its name from the catalog row with that
                // id.
                String edgeid = sh.getString("last_topic_name_" + sh.getInt("ProductId", -1), null);
                if (edgeid == null) {
                    String where = "catContEdgeID = "
                            + "\""
                            + sh.getInt("last_topic_id_" + sh.getInt("ProductId", -1), 0)
                            + "\"";
                    ArrayList<BaseBean> mList = mAppEngine.queryTable(
                            DeviceTableType.CatLogContentTable, null, where, null,
                            null, null, null);
                    if (mList != null && mList.size() > 0) {
                        CatLogContentBean mCatlogsbean = (CatLogContentBean) mList
                                .get(0);
                        ed.putString("last_topic_name_" + sh.getInt("ProductId", -1), mCatlogsbean.getName());
                        ed.apply();
                    }
                }
            }
            ed.apply();
        }
        // The notification is sent whether or not any keys were written.
        EngineResponse eResp = new EngineResponse();
        eResp.respCode = ServerResponseCode.SUCCESS;
        notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, eResp);
    }

    /**
     * Compares the versions of the first course row only. IS_AUTO_UPDATE is set when the current
     * version is below the update version, and left unchanged when it is equal or higher.
     */
    protected void downloadUpdatedConent() {
        logDebug("Inside downloadUpdatedConent()");
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, null);
        if (mCList == null || mCList.size() <= 0) {
            logError("Inside downloadUpdatedConent() : mCList is null.");
            return;
        }
        CourseBean mCBean = (CourseBean) mCList.get(0);
        if (mCBean == null) {
            logError("Inside downloadUpdatedConent() : mCBean is null.");
            return;
        }
        int curVer = mCBean.getCurrentVersion();
        int upVer = mCBean.getUpdateVersion();
        if (curVer == upVer) {
            logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
            return;
        } else if (curVer < upVer) {
            logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
            IS_AUTO_UPDATE = true;
        }
        logDebug("Exit downloadUpdatedConent()");
    }

    protected void setScnNameAtGoogleAnalyticDashBoard(String Name) {
        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
        if (Name == null) {
            logError("Inside setScnNameAtGoogleAnalyticDashBoard() : screenName is null.");
            return;
        }
        try {
            SharedPreferences mSharedPref = getSharedPreferences(
                    "MyPreferences", MODE_PRIVATE);
            if (mSharedPref != null) {
                mSharedPref.getString("langType", null);
            }
            getApplication();
        } catch (Exception e) {
            logError("Inside setScnNameAtGoogleAnalyticDashBoard() Exception : "
                    + e);
        }
        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
    }

    /**
     * Opens the chapter list for a topic JSON holding id, name and an optional desc that defaults
     * to empty; a missing id or name ends the method silently through the catch.
     */
    public void openChapterList(JSONObject topic) {
        try {
            SharedPreferences mSharedPref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            SharedPreferences.Editor ed = mSharedPref.edit();
            String selectedLevel = Objects.requireNonNull(mSharedPref.getString(getString(R.string.selectedLevel), "-1"));
            String lte_score = mSharedPref.getString(getString(R.string.LTE_Score), "");
            try {
                JSONObject score = new JSONObject(lte_score);
                if (score.has(getString(R.string.score))) {
                    score.getString(getString(R.string.user_current));
                }
            } catch (Exception ex) {
            }
            ed.apply();
            Intent intent = new Intent(this, Activity_Mepro_chaplist.class);
            // The topic id is passed under both id and Topicid.
            intent.putExtra("id", topic.getString("id"));
            intent.putExtra("Topicid", topic.getString("id"));
            intent.putExtra("name", topic.getString("name"));
            if (topic.has("desc")) {
                intent.putExtra("desc", topic.getString("desc"));
            } else {
                intent.putExtra("desc", "");
            }
            startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * Loads userPic.png from external files, decodes it near 290x290 and sets a circular version
     * on userImage; without the file the view is left untouched.
     */
    protected void setUserPic(ImageView userImage) {
        File picFile = new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        AppUtility appUtility = new AppUtility(mContext, mElogger);
        if (picFile.exists()) {
            int dpiLabel = getDPILabel();
            if (isxLarge(mContext) || dpiLabel > 120 && dpiLabel <= 160 || dpiLabel > 160 && dpiLabel <= 240
                    || dpiLabel > 240) {
            }
            new Matrix().postRotate(0.0f);
            Bitmap bitmap = decodeSampledBitmapFromResource(picFile.getAbsolutePath(), 290, 290);
            if (bitmap != null) {
                userImage.setImageDrawable(new BitmapDrawable(getResources(), appUtility.getCircularBitmap(bitmap)));
                bitmap.recycle();
            }
        }
    }

    private void showCustomAlert(int checkRespCode) {

    }

    /**
     * Loads the scenario row for scnID, fills scnPath, scnZipPathUrl and isUpdate, then hands the
     * sized zip to chkScnData. Returns false when scnID is null, the row is missing, or the path
     * or url is empty for a non-update.
     */
    private boolean chkPurchase() {
        logDebug("Inside chkPurchase()");
        if (scnID == null) {
            logError("Inside chkPurchase() : selModuleID is null.");
            mZipDownloadFlag = false;
            return false;
        }
        String where = "scnEdgeID = \"" + scnID + "\"";
        ArrayList<BaseBean> mScnList = mAppEngine
                .getInfoList(ListTypes.SCENARIO_LIST, where);
        if (mScnList != null && mScnList.size() > 0) {
            ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
            scnPath = mScnBean.getData();
            String zipsize = mScnBean.getZipsize();
            isUpdate = false;
            // Action "2" marks an update, which forces the download prompt later.
            if (mScnBean.getAction().equalsIgnoreCase("2"))
                isUpdate = true;
            int mScnZipSize = 0;
            try {
                // Sizes under 1048576 are raised to 1286144, so "500000" becomes 1286144;
                // unparsable text gives 0.
                mScnZipSize = Integer.parseInt(zipsize);
                if (mScnZipSize < 1048576) {
                    mScnZipSize = 1286144;
                }
            } catch (Exception ex) {
                logError("Inside chkPurchase() : zipsize  is null." + ex);
                mScnZipSize = 0;
            }
            scnZipPathUrl = mScnBean.getZipurl();
            AppConfig.AUDRO_SCN_ZIP_URL = "https://content.example/view/course_data/" + scnZipPathUrl;
            // An update with an empty path or url still returns true, but chkScnData then stops at
            // its own check.
            if ((scnPath == null || scnPath.equals("")) || scnZipPathUrl == null || scnZipPathUrl.equals("")) {
                if(!isUpdate){
                    return false;
                }
            }
            chkScnData(mScnZipSize, isUpdate);
            logDebug("Exit chkPurchase()");
            return true;
        } else {
            logError("Inside chkPurchase() : mScnList is null.");
        }
        mZipDownloadFlag = false;
        return false;
    }

    /**
     * Opens the scenario directly when its folder exists, it is not an update and the exercise
     * query returned a list; otherwise it shows the download or update prompt with size
     * mScnZipSize / 1024.
     */
    private void chkScnData(final int mScnZipSize, final boolean isUpdate) {
        logDebug("Inside chkScnData()");

        if ((scnPath == null || scnPath.equals("")) || scnZipPathUrl == null || scnZipPathUrl.equals("")) {
            logError("Inside chkScnData() : scnPath or scnZipPathUrl is null.");
            mZipDownloadFlag = false;
            return;
        }
        // scnPath becomes absolute here, the form sendDataToScnActivity later passes on.
        scnPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + scnPath;
        String where = "scnEdgeID =" + "\"" + scnID + "\"";
        ArrayList<BaseBean> mList = mAppEngine.getInfoList(
                ListTypes.EXERCISE_LIST, where);
        logDebug("Inside chkScnData() : scnPath : " + scnPath);
        // A missing folder, an update, or a null exercise list each lead to the prompt.
        if (!(new File(scnPath).exists()) || isUpdate || mList == null) {
            logDebug("Inside chkScnData() : " + scnPath + " not exit.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The prompt text depends on update versus new download and, for updates, on
                    // the application type.
                    if (isUpdate) {
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                            showIncrProgressBar("Do you want to update module now?", mScnZipSize/1024);
                        else
                        showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize/1024);
                    } else {
                        showIncrProgressBar(getString(R.string.DOWNLOAD_MSG), mScnZipSize/1024);
                    }

                }
            });
            // Clearing the flag makes startChapter return without marking a download in progress.
            mZipDownloadFlag = false;
            return;
        }
        sendDataToScnActivity();
        logDebug("Exit chkScnData()");

    }

    /**
     * Builds the ActivityState for the scenario screen from the module id, scenario id, path and
     * header title, and stores it under intentdata. It records the chapter and topic as the last
     * opened for the product and moves the state machine to SCENARIO.
     */
    private void sendDataToScnActivity() {
        String where = "scnEdgeID = \"" + scnID + "\"";
        ArrayList<BaseBean> mscnArraylist = mAppEngine
                .getInfoList(ListTypes.SCENARIO_LIST, where);

        if (mscnArraylist != null && mscnArraylist.size() > 0 && scnPath != null) {
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = ((ScenarioBean) mscnArraylist.get(0))
                    .getCatContEdgeID();
            mActivityState.scenarioID = scnID;
            mActivityState.modulePath = scnPath;
            // The scenario name is read from the header text view on this screen.
            mActivityState.scnName = ((TextView) findViewById(R.id.header_tv)).getText().toString();

            IntentHelper.addObjectForKey("intentdata",
                    mActivityState);
            logDebug("Inside handleHtmlResp() SCENARIO : " + scnID);
            new AppUtility(mContext, mElogger).update_courseUpdates_Pref(scnID);
            SharedPreferences mSharedPref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            mSharedPref.getString("selectedLevel", "-1");
            String lte_score = mSharedPref.getString("LTE_Score", "");
            try {
                JSONObject score;
                score = new JSONObject(lte_score);
                if (score.has("score")) {
                    score.getString("user_current_level");
                }
            } catch (Exception ex) {
            }

            // The topic's catalog row supplies its name; when the row is missing, the stored name
            // is left as it was.
            String where2 = "catContEdgeID = \"" + ((ScenarioBean) mscnArraylist.get(0)).getCatContEdgeID() + "\"";
            ArrayList<BaseBean> mList = mAppEngine.queryTable(
                    DeviceTableType.CatLogContentTable, null, where2, null,
                    null, null, null);
            CatLogContentBean mCatlogsbean=null;

            if (mList != null && mList.size() > 0)
                mCatlogsbean = (CatLogContentBean) mList
                        .get(0);
            SharedPreferences.Editor ed = mSharedPref.edit();
            // Chapter and topic ids go into product-suffixed keys; the topic id is parsed as an
            // int, so it must be numeric text.
            ed.putString("last_chap_id_" + mSharedPref.getInt("ProductId", -1), scnID + "");
            ed.putInt("last_topic_id_" + mSharedPref.getInt("ProductId", -1),
                    Integer.parseInt(((ScenarioBean) mscnArraylist.get(0)).getCatContEdgeID()));
            if (mCatlogsbean != null)
                ed.putString("last_topic_name_" + mSharedPref.getInt("ProductId", -1),
                        mCatlogsbean.getName());
            ed.apply();
            // Resets the comp-list screen's closed flag before the next screen opens.
            Activity_CompList.ClosedScreen = false;
            mStateMachine = StateMachine.getInstance();
            mStateMachine.nextState(this, UIEventTypes.SCENARIO, false, UITypes.DASHBOARD_ACTIVITY);
        } else {
            logError("Inside sendDataToScnActivity() : mScnList is null.");
        }
    }

    /**
     * Opens chapter scnID, or starts its download through chkPurchase and chkScnData; a null id
     * stops early.
     */
    public void startChapter(String scnID){
        logDebug("Inside startScn()");
        this.scnID = scnID;
        if (scnID == null) {
            logError("Inside startScn() : selScnID is null.");
            return;
        }
        // A failed check closes any wait or download dialog.
        if (!chkPurchase()) {
            progDialogDismiss();
            dismissIncrProgressBar();
            return;
        } else {
            // When chkScnData showed the download prompt, the flag is already false and the method
            // returns here.
            if (!mZipDownloadFlag) {
                logDebug("Inside startScn() : scn zip is downloading");
                return;
            }
            mZipDownloadFlag = true;
            logDebug("Exit startScn()");
        }

    }

    /**
     * Deletes the chapter zip at scnZipPath if present; a failed delete is only logged.
     */
    private void deleteScnZip() {
        if (scnZipPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File file = new File(scnZipPath);
        if (file.exists()) {
            if (!file.delete()) {
                logError("Inside deleteScnZip() : zip not deleted"
                        + scnZipPath);
            }
        }
    }

    /**
     * Parses chapterComponent with parseChapter. On success the old chapter folder is deleted and
     * the parsed data saved, starting a sync when the save works. On failure the scenario's action
     * is reset to "0" and the download dialog closed. A JSON error ends it silently.
     */
    private void insertChapterInfo() {
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        JSONHandler jsonHandler = new JSONHandler(9);
        try {
            JSONObject jsonProdObject = new JSONObject(chapterComponent);
            boolean status =  jsonHandler.parseChapter(jsonProdObject, this);
            String where = "scnEdgeID = \"" + scnID + "\"";
            ArrayList<BaseBean> mListBeanU = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST,
                    where);
            ScenarioBean scnBean = (ScenarioBean) mListBeanU.get(0);
            if(status){
                // The old folder is removed before the caller extracts the new zip into the course
                // folder.
                appUtility.deleteChapter(
                        getExternalFilesDir(null).getAbsolutePath() + File.separator + scnBean.getData(),
                        scnBean.getScnEdgeID(), 0);

                boolean isParse = mAppEngine.saveChapterDatafromJSON();
                if (isParse) {
                    mAppEngine.addEvFrSyncStart();
                }
            }else {
                dismissIncrProgressBar();
                ArrayList<BaseBean> mListBeanU1 = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST,
                        where);
                ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
                ScenarioBean scnBean1 = (ScenarioBean) mListBeanU1.get(0);
                scnBean1.setAction("0");
                mList.add(scnBean1);
                mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mList,
                        where, null);
            }
            progDialogDismiss();

        } catch (JSONException e) {

        }
    }

    /**
     * Deletes the assessment zip at assismentPath if present.
     */
    private void deleteAssismentZip() {
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File file = new File(assismentPath);
        if (file.exists()) {
            if (!file.delete()) {
                logError("Inside deleteScnZip() : zip not deleted"
                        + assismentPath);
            }
        }
    }

    /**
     * Prompts for a content pack code. An empty code shows a toast and the dialog closes; a code
     * already in PackageInfo shows an alert; otherwise addPackageCode runs.
     */
    public void addCoursePack(View v) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.add_course_code_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setView(promptView);
        TextView tvTitle = (TextView) promptView.findViewById(R.id.tv_title);
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
            tvTitle.setText("Enter Code");
        } else {
            tvTitle.setText(getString(R.string.MENU_ACP));
        }
        final EditText et_course_code = (EditText) promptView.findViewById(R.id.et_course_code);
        builder.setCancelable(false).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String packageCode = et_course_code.getText().toString().trim();
                if (packageCode.length() <= 0) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        showToastMsg("Please enter the content.");
                    } else {
                        showToastMsg(getString(R.string.ENTER_CONTENT_PACK));
                    }
                    return;
                }
                // Double quotes are doubled for the SQL string, so ab"c becomes "ab""c".
                String where = "package_code = \"" + packageCode.replace("\"", "\"\"") + "\"";
                ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, where);
                if (mList != null && mList.size() > 0) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                } else {
                    addPackageCode(packageCode);
                }
            }
        }).setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Needs langType and a user row. A missing langType goes to the language screen, a missing
     * user row goes to registration, a known code shows an alert, and a new code goes to the
     * server request.
     */
    public void addPackageCode(String packageCode) {
        logDebug("Inside addPackageCode()");
        SharedPreferences sh = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        if (sh != null && sh.getString("langType", null) != null) {
            String lang = sh.getString("langType", null);
            new AppConfig(mContext, AppConfig.LanguageType.valueOf(lang), ReleaseConstant.APP_TYPE, packageCode);
            ArrayList<BaseBean> mUserList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
            if (mUserList != null && mUserList.size() > 0) {
                String where = "package_code = \"" + packageCode.replace("\"", "\"\"") + "\"";
                ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PACKAGE_INFO_LIST, where);
                if (mList != null && mList.size() > 0) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        createCustomAlert(getString(R.string.APPNAME), "Content already added");
                    } else {
                        createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                    }
                } else {
                    addPackageCodeAPI(packageCode);
                }
            } else {
                mStateMachine.nextState(this, UIEventTypes.REGISTRATION, true, UITypes.COURSE_CODE_ACTIVITY);
            }
        } else {
            mStateMachine.nextState(this, UIEventTypes.Language, true, UITypes.COURSE_CODE_ACTIVITY);
        }
        logDebug("Exit addPackageCode()");
    }

    /**
     * Sends a packageinfo request with the code, app version, ANDROID_ID as the device id, the
     * platform and the stored token.
     */
    public void addPackageCodeAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam mPram = new AddPackageCodeParam();
        mPram.setPackage_code(packageCode);
        mPram.setAppVersion(ReleaseConstant.APP_VERSION);
        mPram.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        mPram.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();
        req.setParam(mPram);
        req.setDecree("packageinfo");
        req.setToken(mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));
        mAppEngine.addPackageCode(req);
    }

    // Starts the next screen with the chosen package code saved as the licence key.
    private void startWithPackage(String packageCode) {
        SharedPreferences.Editor ed = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
        ed.putString("LicenseKey", packageCode);
        ed.commit();
        // The key is committed synchronously, before StartNextScree is called on the home
        // activity.
        backToHome().StartNextScree();
    }

    // Home stores a pack and lists its courses; a screen above it brings home back to do so.
    protected Activity_WileyHome backToHome() {
        // From any other screen, the home activity is brought forward with CLEAR_TOP and
        // SINGLE_TOP, closing the screens above it; the method returns home's static instance.
        if (mContext != Activity_WileyHome.getActivityInstance()) {
            progDialogDismiss();
            startActivity(new Intent(this, Activity_WileyHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        return Activity_WileyHome.getActivityInstance();
    }

    /**
     * Lists the stored packs as radio buttons, last table row first, and preselects the current
     * licence key. Submit checks the chosen pack for blocked, expired, device limit and platform
     * not allowed; each shows a toast and still starts with the pack. A pack with no course map
     * fetches its info; otherwise it becomes the licence key and home reopens.
     */
    public void showPackList(View v) {
        final View promptView = LayoutInflater.from(mContext).inflate(R.layout.my_package_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setView(promptView);
        final RadioGroup radioGroup = (RadioGroup) promptView.findViewById(R.id.radioGroup);
        ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null,
                null, null);
        if (mList != null) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                ProductInfoBean productBean = (ProductInfoBean) mList.get(i);
                String package_code = productBean.getPackage_code();
                String product_name = productBean.getProduct_name();
                RadioButton radioButton = new RadioButton(this);
                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
                    radioButton.setText(package_code);
                } else {
                    radioButton.setText(package_code + " (" + product_name + ")");
                }
                // Row i gets id i + 100, so ids are non-negative and findViewById maps the checked
                // id back to its button.
                radioButton.setId(i + 100);
                radioButton.setTag(productBean);
                if (package_code.equals(ReleaseConstant.Static_Licence_Key)) {
                    radioButton.setChecked(true);
                }
                radioGroup.addView(radioButton);
            }
        }
        builder.setCancelable(false)
                .setPositiveButton(getString(R.string.SUBMIT), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                int checkedId = radioGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is selected.
                if (checkedId >= 0) {
                    ProductInfoBean selBean = (ProductInfoBean) ((RadioButton) promptView.findViewById(checkedId))
                            .getTag();
                    if (selBean != null) {
                        String package_code = selBean.getPackage_code();
                        String where = "package_code = \"" + package_code + "\"";
                        ArrayList<BaseBean> mCourseMapList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,
                                null, where, null, null, null, null);
                        ProductInfoBean firstBean = (ProductInfoBean) mAppEngine.queryTable(DeviceTableType.PackageInfo_Table,
                                null, null, null, null, null, null).get(0);
                        // isBlock 0 is the blocked case; the checks run in this order and the
                        // first match wins.
                        if (selBean.getIsBlock() == 0) {
                            progDialogShow(getPleaseWaitMsg());
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                Toast.makeText(getApplicationContext(),
                                        "Content deactivated. Please contact administrator.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.MENU_DEACTIVTAED_MSG), Toast.LENGTH_LONG).show();
                            }
                            startWithPackage(package_code);
                        } else if (selBean.getDuration_in_days() != null && selBean.getDuration_in_days().equals("0")) {
                            progDialogShow(getPleaseWaitMsg());
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                Toast.makeText(getApplicationContext(), "Content expired.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.MENU_EXPIRE_MSG), Toast.LENGTH_LONG).show();
                            }
                            startWithPackage(package_code);
                        } else if (selBean.getDevice_status() != null && selBean.getDevice_status().equals("0")) {
                            progDialogShow(getPleaseWaitMsg());
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                Toast.makeText(getApplicationContext(),
                                        "Device limit exceeded for this Content.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.MENU_LIMIT_MSG), Toast.LENGTH_LONG).show();
                            }
                            startWithPackage(package_code);
                        } else if (selBean.getPlatform_status() != null && selBean.getPlatform_status().equals("0")) {
                            progDialogShow(getPleaseWaitMsg());
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                Toast.makeText(getApplicationContext(),
                                        "You are not authorized to access content on this device.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.MENU_AUTH_MSG), Toast.LENGTH_LONG).show();
                            }
                            startWithPackage(package_code);
                        } else if (mCourseMapList == null) {
                            getPackageInfoAPI(package_code);
                        } else {
                            progDialogShow(getPleaseWaitMsg());
                            SharedPreferences.Editor ed = mContext.getSharedPreferences("MyPreferences",
                                    MODE_PRIVATE).edit();
                            ed.putString("LicenseKey", package_code);
                            ed.commit();
                            ReleaseConstant.isMyCourseVisible = true;
                            ReleaseConstant.isAllUnlock = true;
                            backToHome().StartNextScree();
                        }
                    } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        createCustomAlert(getString(R.string.APPNAME), "Please select the another content");
                    } else {
                        createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
                    }
                } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                    createCustomAlert(getString(R.string.APPNAME), "Please select the content");
                } else {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.MENU_MCP_TEXT));
                }
            }
        }).setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Same request as addPackageCodeAPI, but with decree getpackageinfo, sent through
     * getPackageCodeinfo.
     */
    public void getPackageInfoAPI(String packageCode) {
        progDialogShow(getPleaseWaitMsg());
        AddPackageCodeParam mPram = new AddPackageCodeParam();
        mPram.setPackage_code(packageCode);
        mPram.setAppVersion(ReleaseConstant.APP_VERSION);
        mPram.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        mPram.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();
        req.setParam(mPram);
        req.setDecree("getpackageinfo");
        req.setToken(mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));
        mAppEngine.getPackageCodeinfo(req);
    }

    /**
     * Asks the server for the user's coins for an edge id and category, scoped to the current
     * licence key and carrying the stored token.
     */
    public void getUserCoin(String edgeId, String edgeIdCategory, String componentType) {
        getUserCoinReq req = new getUserCoinReq();
        getUserCoinParam mPram = new getUserCoinParam();
        mPram.setComponent_type(componentType);
        mPram.setEdge_id(edgeId);
        mPram.setEdge_id_category(edgeIdCategory);
        mPram.setPackage_code(ReleaseConstant.Static_Licence_Key);
        req.setDecree("getUserCoins");
        req.setParam(mPram);
        req.setToken(mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));
        mAppEngine.getUserCoin(req);
    }

    // Deletes assessment recordings except the one currently in use.
    private void DeleteFile() {
        try {
            String recordingDir = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"
                    + File.separator + "AssesmentRecording";
            // A missing folder makes listFiles return null; the resulting exception is caught and
            // printed.
            File[] files = new File(recordingDir).listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    try {
                        // The file currently in use, named by its full path in
                        // AppConfig.CURRENT_RECORDING_FILE_NAME, is kept; the match ignores case.
                        if (!AppConfig.CURRENT_RECORDING_FILE_NAME.equalsIgnoreCase(getExternalFilesDir(null)
                                .getAbsolutePath() + File.separator + "PracticeApp" + File.separator
                                + "AssesmentRecording" + File.separator + files[i].getName())) {
                            new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp"
                                    + File.separator + "AssesmentRecording" + File.separator + files[i].getName())
                                    .delete();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("TOI Excep " + e.getMessage());
        }
    }

    private void setTranscript(String transcript) {
    }

    public void fileRemoveFromSdCard(FilePath path) {
    }

    public String getVocabWordArray(){
        return null;
    }

    /**
     * Callbacks for JSInterface results; they are empty in this class, and a subclass overrides
     * the ones its page sends.
     */
    public void handleAssesmentScore(TestScore score) {
    }

    public void handleGamePath(GamePath path) {
    }

    public void handleGameResp(GameScore score) {
    }

    public void handleHtmlResp(HtmlResponse response) {
    }

    public void handleProgessBarResp(ProgressBarState state) {
    }

    public void mcqSetting() {
    }

    public void showMcqCatalog() {
    }

    public void startMcqPractice(McqDashBoardArray array) {
    }

    public void startScn(DashBoardScnArray scenario) {
    }

    /** Opens a chapter card's or the catalogue's item: type 3 is an assessment (from state curState), any other a chapter. */
    protected void startItem(String uid, int type, int curState) {
        // Cleared first, so a chapter open never takes the assessment download branch.
        isAssisment = false;
        if (type != 3) {
            startChapter(uid);
            return;
        }
        startAssessment(uid, curState);
    }

    /**
     * Opens the assessment module uid from the screen in state curState (request 18), after the
     * download prompt when its content is missing or updated.
     */
    protected void startAssessment(String uid, int curState) {
        isAssisment = true;
        // The uid is bound as a query argument instead of being pasted into the where text.
        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, "catContEdgeID = ?", new String[]{uid}, null, null, null);
        if (list == null || list.size() == 0)
            return;
        CatLogContentBean cms = (CatLogContentBean) list.get(0);
        // Only action "2" counts as an update. The row's name, id and assessment type go into the
        // ActivityState stored under intentdata.
        isUpdate = "2".equals(cms.getAction());
        ActivityState as = new ActivityState();
        as.assesmentID = cms.getCatContEdgeID();
        as.moduleID = cms.getCatContEdgeID();
        as.scnName = cms.getName();
        as.exerciseType = 0;
        as.mAssesmentType = cms.getmAssesmentType();
        // scnID is set to the assessment id because the assessment download result reads it to
        // update the catalog row.
        scnID = cms.getCatContEdgeID();
        IntentHelper.addObjectForKey("intentdata", as);
        AppConfig.AUDRO_SCN_ZIP_URL = "https://content.example/view/course_data/" + cms.getZipurl();
        // Local zip target: the file name of the row's zip url under
        // PracticeApp/<COURSE_CODE>/course.
        assismentPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + AppConfig.COURSE_CODE
                + File.separator + "course" + File.separator + new File(cms.getZipurl()).getName();
        // Existing content that is not an update opens the assessment at once from curState.
        if (new File(getExternalFilesDir(null).getAbsolutePath() + File.separator + cms.getData()).exists() && !isUpdate) {
            mStateMachine.nextState(this, UIEventTypes.ASSISMENT, false, curState);
            return;
        }
        // Sizes below 1286144 are raised to it. The prompt gets size / 1024, so 1286144 becomes
        // 1256 and shows as 1MB.
        final int size = Math.max(cms.getZipsize(), 1286144);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showIncrProgressBar(getString(isUpdate ? R.string.UPDATE_MSG : R.string.DOWNLOAD_MSG), size / 1024);
            }
        });
        // The flag stays cleared while the prompt is pending.
        mZipDownloadFlag = false;
    }

    // Posts a recording progress tick every 200 ms.
    protected void updateProgressBarStatus() {
        logDebug("Inside updateProgressBarStatus()");
        // The handler is created lazily on the calling thread's looper, so the first call must
        // come from a thread that has one, such as the UI thread.
        if (mProgBarHandler == null) {
            mProgBarHandler = new Handler();
        }
        if (mEngResp == null)
            mEngResp = new EngineResponse();

        // mRunnable is replaced on each call, and a runnable posted earlier keeps reposting
        // itself, so calling twice doubles the ticks.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Starting from -1 the sequence is 0, 1 and so on up to 9, then 10 wraps to -1,
                // giving eleven states per cycle.
                progressStatus++;
                if (progressStatus > 9) {
                    progressStatus = -1;
                }
                // progressUpdateType chooses which event each tick posts; both use the same
                // mEngResp.
                if (progressUpdateType) {
                    notifyUI(EventType.PROGRESS_BAR_REQ, -1, mEngResp);
                } else {
                    notifyUI(EventType.PROGRESS_SERVER_REQ, -1,
                            mEngResp);
                }
                // The loop continues every 200 ms while mProgBarHandler is set.
                if (mProgBarHandler != null)
                    mProgBarHandler.postDelayed(this, 200);
            }
        };
        mProgBarHandler.postDelayed(mRunnable, 200);
        logDebug("Exit updateProgressBarStatus()");
    }

    /**
     * Clears the layout's children and sets its background for the count: 0 and 1 both use
     * one_img, 2 to 10 use their own images, and anything else, including -1, uses blue_img.
     */
    protected void updateProgressBarImg(int progressCount,
                                        LinearLayout progressBar_ll) {
        if (progressBar_ll == null) {
            logError("Inside updateProgressBarImg() : progressBar_ll is null.");
            return;
        }
        progressBar_ll.removeAllViews();
        progressBar_ll.invalidate();
        switch (progressCount) {

            case 0:
                progressBar_ll.setBackgroundDrawable(one_img);
                break;

            case 1:
                progressBar_ll.setBackgroundDrawable(one_img);
                break;

            case 2:
                progressBar_ll.setBackgroundDrawable(two_img);
                break;

            case 3:
                progressBar_ll.setBackgroundDrawable(three_img);
                break;

            case 4:
                progressBar_ll.setBackgroundDrawable(four_img);
                break;

            case 5:
                progressBar_ll.setBackgroundDrawable(five_img);
                break;

            case 6:
                progressBar_ll.setBackgroundDrawable(six_img);
                break;

            case 7:
                progressBar_ll.setBackgroundDrawable(seven_img);
                break;

            case 8:
                progressBar_ll.setBackgroundDrawable(eight_img);
                break;

            case 9:
                progressBar_ll.setBackgroundDrawable(nine_img);
                break;

            case 10:
                progressBar_ll.setBackgroundDrawable(ten_img);
                break;

            default:
                progressBar_ll.setBackgroundDrawable(blue_img);
                break;
        }

    }

}
