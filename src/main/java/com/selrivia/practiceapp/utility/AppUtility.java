/*
 * Gathers app-wide helpers around one shared Context and one shared SharedPreferences handle. The
 * constructor stores the Context in a static field that static helpers such as isCompleteComp also
 * read. Several methods read the static mSPreferences, which other methods assign, so an instance
 * must be built and the preferences loaded before those run. Most data work goes through the
 * AppEngine singleton: where clauses are built with sqlLiteral, rows come back as BaseBean lists
 * cast to concrete beans, and inserts, updates and deletes go back through AppEngine. Server calls
 * are request beans carrying a decree name and the stored token, handed to AppEngine.
 */
package com.selrivia.practiceapp.utility;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldCourseParam;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.FileLocationReq;
import com.selrivia.practiceapp.adurobeans.FileLocationResp;
import com.selrivia.practiceapp.adurobeans.FileType;
import com.selrivia.practiceapp.adurobeans.PushAns;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptedParam;
import com.selrivia.practiceapp.adurobeans.SynchCoinParam;
import com.selrivia.practiceapp.adurobeans.SynchCoinReq;
import com.selrivia.practiceapp.adurobeans.SynchComponentCompReq;
import com.selrivia.practiceapp.adurobeans.Track;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ComponentCompBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TestAttemptBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.MultiPartUtility;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * 
 * This utility class contains miscellaneous functions like copy files,save user
 * preferences etc.
 * 
 */
public class AppUtility {
	private AppUtility mAppUtility = null;
	private boolean initFlag = false;
	/**
	 * Logger passed to the constructor; when it is null, logError writes nothing.
	 */
	private LLogger mElogger = null;
	private String TAG = null;
	/**
	 * Static, so every instance and every static helper shares the Context of the most recently
	 * constructed AppUtility. Static methods such as isCompleteComp and
	 * updateActionasPerChapterStatus dereference it without a null check, so an instance must have
	 * been created first.
	 */
	private static Context mContext = null;
	/**
	 * Shared handle to the MY_PREF preferences. Within this class it is assigned by the preference
	 * save/get methods and by isCompleteComp. Methods that read it directly, such as
	 * saveComponentStatus, getChapterTimeSpent and getTrackReq, need one of those to have run
	 * first.
	 */
	public static SharedPreferences mSPreferences;
	/**
	 * Name of the preferences file opened with mode 0 (private). It holds the token, license key,
	 * course list, unlock list and game state used across this class.
	 */
	public static final String MY_PREF = "MyPreferences";
	public static JSONArray mComponentList;
	
	public static final String SELECEDDAY="day";
	public static final String SELECTEDTIME="time";
	public static final String WEEKID="WeekId";
	public static final String TIMEID="TimeId";
	public static final String STREAKCOUNT="streakCount";
	public static final String DURAION_MNT="duration_mnt";

	/**
	 * Turns any value into a quoted SQL string literal with DatabaseUtils.sqlEscapeString, which
	 * wraps it in single quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'.
	 * String.valueOf turns a null value into the text null, which is then quoted like any other
	 * value. Most where clauses built from string ids use it; integer ids and AppConfig values are
	 * quoted inline with double quotes instead.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
    
    /**
     * Shuffles the array in place and returns the same instance. Walking i down from the last
     * index, it swaps element i with a random j in 0..i. For three elements: i=2 picks j in 0..2,
     * i=1 picks j in 0..1, and i=0 can only swap with itself. An empty array comes back unchanged.
     */
    public static JSONArray shuffleJsonArray (JSONArray array) throws JSONException {
        // Implementing Fisher–Yates shuffle
        Random rnd = new Random();
        for (int i = array.length() - 1; i >= 0; i--)
        {
          int j = rnd.nextInt(i + 1);
          // Simple swap
          Object object = array.get(j);
          // put(index, value) replaces the element already at that index, so these two puts finish
          // the swap without growing the array.
          array.put(j, array.get(i));
          array.put(i, object);
        }
        return array;
      }
   
	/**
	 * Overwrites the static Context with this one, replacing whatever an earlier instance set, and
	 * keeps the logger for logError.
	 */
	public AppUtility(Context context, LLogger lLogger) {
		mContext = context;
		mElogger = lLogger;
	}

	/**
	 * This will log error messages
	 * 
	 * @param str
	 *            Text to log
	 */
	public void logError(String str) {
		// Each message gets the prefix APPNAME_<course name>_<course code> : built from AppConfig
		// at call time.
		if (mElogger != null)
			mElogger.error("APPNAME" + "_" + AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + str);
	}

	/**
	 * Info messages are not logged.
	 * 
	 * @param str
	 *            Text to log
	 */
	public void logInfo(String str) {
	}

	/**
	 * Debug messages are not logged.
	 * 
	 * @param str
	 *            Text to log
	 */
	public void logDebug(String str) {
	}

	/**
	 * This function save the selected preferred language in shared
	 * preferences.
	 *
	 * @param type
	 *            : Contains selected language ENUM
	 * @return void
	 */
	public void saveLanguagePreference(AppConfig.LanguageType type) {
		// Save Preferred Language
		if (mContext != null && type != null)
			try {
				// Reloads the MY_PREF preferences into the shared static field, which later
				// readers of mSPreferences depend on. The enum constant's name() string is stored
				// under langType, and commit writes it synchronously.
				mSPreferences = mContext.getSharedPreferences(MY_PREF, 0);
				SharedPreferences.Editor editor = mSPreferences.edit();
				editor.putString("langType", type.name());
				editor.commit();
			} catch (Exception e) {
				// logDebug has an empty body, so a failure here leaves no trace in the log.
				logDebug("Inside saveLanguagePreference() Exception : " + e);
			}
		else
			logError("Inside saveLanguagePreference() : mContext is null");
	}
	
	/**
	 * Stores the session count as an int under sCount in MY_PREF and refreshes the shared
	 * mSPreferences handle. Without a Context it only logs.
	 */
	public void saveSessionCount(int sCount) {
		if (mContext == null)
			logError("Inside saveLanguagePreference() : mContext is null");
		else {
			try {
				mSPreferences = mContext.getSharedPreferences(MY_PREF, 0);
				SharedPreferences.Editor editor = mSPreferences.edit();
				editor.putInt("sCount", sCount);
				editor.commit();
			} catch (Exception e) {
				logDebug("Inside saveLanguagePreference() Exception : " + e);
			}
		}
	}
	
	/**
	 * Serialises the whole CourseListPref bean to a JSON string with Jackson and stores it under
	 * cListPObj, replacing any earlier list; getCourseListPrefObj reads the same key back. If
	 * serialisation throws, the error is logged and the stored value stays as it was.
	 */
	public void saveCoursePref(CourseListPref cListPref){
		if (mContext == null) {
			logError("Inside saveCoursePref() : mContext is null");
			return;
		} else {
			try {
				ObjectMapper mapper = new ObjectMapper();
				String cListStr = mapper.writeValueAsString(cListPref);
				mSPreferences = mContext.getSharedPreferences(MY_PREF,
						0);
				SharedPreferences.Editor editor = mSPreferences.edit();
				editor.putString("cListPObj", cListStr);
				editor.commit();
			} catch (Exception e) {
				logError("Inside saveCoursePref() Exception : " + e);
			}
		}
	}
	
	/**
	 * Reads cListPObj and maps the JSON back onto CourseListPref with Jackson. Returns null when
	 * there is no Context, when nothing was saved, when the string is empty, or when the stored
	 * JSON cannot be mapped onto the bean.
	 */
	public CourseListPref getCourseListPrefObj() {
		if (mContext == null) {
			logError("Inside getCourseListPrefObj() : mContext is null");
			return null;
		} else {
			try {
				mSPreferences = mContext
						.getSharedPreferences(MY_PREF, 0);
				String cListStr = mSPreferences.getString(
						"cListPObj", null);
				if (cListStr != null && cListStr.length() > 0) {
					ObjectMapper mapper = new ObjectMapper();
					return mapper.readValue(cListStr,
							CourseListPref.class);
				} else {
					logError("Inside getCourseListPrefObj() : cListStr is null");
				}
			} catch (Exception e) {
				logError("Inside getCourseListPrefObj() Exception : " + e);
			}
		}
		return null;
	}
	
	/**
	 * Produces an output_w by output_h bitmap, filled from the part of the source that has the
	 * output's aspect ratio. A source taller than the target keeps its full width, and its window
	 * starts a quarter of the surplus height from the top. A wider source keeps its full height
	 * and is centred horizontally. Equal ratios use the whole source. A null source returns null.
	 */
	public Bitmap cropImage(Bitmap bitmapOrig, Context ctx, int output_w,
			int output_h) {
		logDebug("Inside cropImage()");
		if (bitmapOrig == null) {
			logError("Inside cropImage() : bitmapOrig is null.");
			return null;
		}
		int x1 = 0, x2 = 0, y1 = 0, y2 = 0;
		double inRatio = 0;
		int bitmapOrgHeight = bitmapOrig.getHeight();
		int bitmapOrgWidth = bitmapOrig.getWidth();
		x1 = 0;
		x2 = bitmapOrgWidth;
		y1 = 0;
		y2 = bitmapOrgHeight;
		// Both ratios are height divided by width, so a larger value means a taller shape.
		double outRatio = (double) output_h / (double) output_w;
		inRatio = (double) bitmapOrgHeight / (double) bitmapOrgWidth;
		logDebug("Inside cropImage() bitmapOrgHeight : " + bitmapOrgHeight);
		logDebug("Inside cropImage() bitmapOrgWidth : " + bitmapOrgWidth);
		logDebug("Inside cropImage() inRatio : " + inRatio);
		logDebug("Inside cropImage() outRatio : " + outRatio);
		// Taller-than-target case. Example: an 800x1200 source into 400x400 gives outRatio 1.0 and
		// inRatio 1.5, so hNew = 800, hCut = 400, y1 = 100 and y2 = 900. The 800x800 window
		// therefore begins 100 px down.
		if (inRatio > outRatio) {
			double temp = (double) x2 * outRatio;
			int hNew = (int) temp;
			int hCut = y2 - hNew;
			y1 = hCut / 4;
			y2 = y1 + hNew;
			logDebug("Inside cropImage() outRatio* : " + outRatio);
			logDebug("Inside cropImage() x2 : " + x2);
			logDebug("Inside cropImage() temp : " + temp);
			logDebug("Inside cropImage() hNew : " + hNew);
			logDebug("Inside cropImage() y2 : " + y2);
			logDebug("Inside cropImage() hCut : " + hCut);
			logDebug("Inside cropImage() y1 : " + y1);
			logDebug("Inside cropImage() y2 : " + y2);
		} else if (inRatio < outRatio) {
			double temp = (double) y2 / outRatio;
			int wNew = (int) temp;
			int wCut = x2 - wNew;
			x1 = wCut / 2;
			x2 = x1 + wNew;
			logDebug("Inside cropImage() outRatio/ : " + outRatio);
			logDebug("Inside cropImage() y2 : " + y2);
			logDebug("Inside cropImage() temp : " + temp);
			logDebug("Inside cropImage() wNew : " + wNew);
			logDebug("Inside cropImage() wCut : " + wCut);
			logDebug("Inside cropImage() x1 : " + x1);
			logDebug("Inside cropImage() x2 : " + x2);
		}
		Bitmap output = null;
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		try {
			// Drawing the src rectangle into the full dst rectangle scales it to the output size,
			// and setFilterBitmap smooths that scaling. If creation throws, output stays null; if
			// drawing throws, a partly drawn bitmap is returned.
			output = Bitmap.createBitmap(output_w, output_h,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Rect src = new Rect(x1, y1, x2, y2);
			Rect dst = new Rect(0, 0, output_w, output_h);
			canvas.drawBitmap(bitmapOrig, src, dst, paint);
		} catch (Exception e) {
			logError("Inside cropImage() Exception : " + e);
		}
		logDebug("Exit cropImage()");
		return output;
	}

	/**
	 * Returns a square bitmap whose side is the source's shorter side, keeping only a circle of
	 * pixels centred in that square. The source is drawn at full size onto the square, so its
	 * top-left region is what shows. Example: a 300x200 source gives a 200x200 output showing
	 * columns 0 to 199, with r = 100. A null bitmap throws.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap) {
		logDebug("Inside getCircularBitmap()");
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		logDebug("Inside getCircularBitmap() width :" + width);
		logDebug("Inside getCircularBitmap() height : " + height);
		Bitmap output;
		if (width > height) {
			output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
		} else {
			output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);

		float r = 0;

		if (width > height) {
			// The division is done in int before the value is widened to float, so an odd side
			// such as 201 gives r = 100.
			r = height / 2;
		} else {
			r = width / 2;
		}
		logDebug("Inside getCircularBitmap() r : " + r);
		paint.setAntiAlias(true);
		// The canvas starts fully transparent, then the opaque circle is painted. SRC_IN then
		// keeps each bitmap pixel only where the circle already has alpha, leaving the corners
		// transparent. Drawing the bitmap before the circle would lose the mask.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawCircle(r, r, r, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		logDebug("Exit getCircularBitmap()");
		return output;
	}

	/**
	 * This function is used to share data on Facebook Application
	 *
	 * @param dataToShare
	 *            : contains text to share
	 * @return void
	 */
	public void shareViaFb(String dataToShare) {
		// Sends the text with ACTION_SEND, limited by setPackage to one installed app.
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity. Every
		// exception, not only a missing app, falls through to installApp, which opens the store
		// listing for that package.
		logDebug("Inside shareViaFb()");
		try {
			// creating an Intent that contains the action that is going to be
			// performed
			// by the complementary application
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.setPackage("com.facebook.katana");
			// Set the action that will be performed by the intent
			sharingIntent.setAction(android.content.Intent.ACTION_SEND);
			// Set the type of date that's going to be sent with the intent
			sharingIntent.setType("text/plain");
			// Put the data you want to share through the intent
			sharingIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
			// Start the intent
			mContext.startActivity(sharingIntent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaFb() Exception : " + e);
			installApp("com.facebook.katana");
		} catch (Exception e) {
			logError("Inside shareViaFb() Exception : " + e);
			installApp("com.facebook.katana");
		}
		logDebug("Inside shareViaFb()");
	}

	/**
	 * This function is used to share data on Google_plus Application
	 *
	 * @param subject
	 *            : contains the title to share
	 * @param dataToShare
	 *            : contains the text to be shared
	 * @return void
	 */
	public void shareViaGPlus(String subject, String dataToShare) {
		// Same flow as shareViaFb, with the subject also passed as EXTRA_SUBJECT for a different
		// target package.
		logDebug("Inside shareViaGPlus()");
		try {
			// creating an Intent that contains the action that is going to be
			// performed
			// by the complementary application
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.setPackage("com.google.android.apps.plus");
			// Set the action that will be performed by the intent
			sharingIntent.setAction(android.content.Intent.ACTION_SEND);
			// Set the type of date that's going to be sent with the intent
			sharingIntent.setType("text/plain");
			// Put the data you want to share through the intent
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
			// Start the intent
			mContext.startActivity(sharingIntent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaGPlus() Exception : " + e);
			installApp("com.google.android.apps.plus");
		} catch (Exception e) {
			logError("Inside shareViaGPlus() Exception : " + e);
			installApp("com.google.android.apps.plus");
		}
		logDebug("Inside shareViaGPlus()");
	}

	/**
	 * This function is used to share data on gmail Application
	 *
	 * @param subject
	 *            : contains the title to share
	 * @param dataToShare
	 *            : contains the text to be shared
	 * @return void
	 */
	public void shareViaGmail(String subject, String dataToShare) {
		// Same flow as shareViaGPlus with a different target package; subject and text travel as
		// EXTRA_SUBJECT and EXTRA_TEXT.
		logDebug("Inside shareViaGmail()");
		try {
			// creating an Intent that contains the action that is going to be
			// performed
			// by the complementary application
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.setPackage("com.google.android.gm");
			// Set the action that will be performed by the intent
			sharingIntent.setAction(android.content.Intent.ACTION_SEND);
			// Set the type of date that's going to be sent with the intent
			sharingIntent.setType("text/plain");
			// Put the data you want to share through the intent
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
			// Start the intent
			mContext.startActivity(sharingIntent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaGmail() Exception : " + e);
			installApp("com.google.android.gm");
		} catch (Exception e) {
			logError("Inside shareViaGmail() Exception : " + e);
			installApp("com.google.android.gm");
		}
		logDebug("Inside shareViaGmail()");
	}

	/**
	 * This function is used to share data on twitter Application
	 *
	 * @param subject
	 *            : contains the title to share
	 * @param dataToShare
	 *            : contains the text to be shared
	 * @return void
	 */
	public void shareViaTwitter(String subject, String dataToShare) {
		// Same flow as shareViaGPlus with a different target package; on any failure the store
		// listing for that package is opened instead.
		logDebug("Inside shareViaTwitter()");
		try {
			// creating an Intent that contains the action that is going to be
			// performed
			// by the complementary application
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.setPackage("com.twitter.android");

			// Set the action that will be performed by the intent
			sharingIntent.setAction(android.content.Intent.ACTION_SEND);
			// Set the type of date that's going to be sent with the intent
			sharingIntent.setType("text/plain");
			// Put the data you want to share through the intent
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
			// Start the intent
			mContext.startActivity(sharingIntent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaTwitter() Exception : " + e);
			installApp("com.twitter.android");
		} catch (Exception e) {
			logError("Inside shareViaTwitter() Exception : " + e);
			installApp("com.twitter.android");
		}
		logDebug("Inside shareViaTwitter()");
	}

	/**
	 *
	 * This function is used to share data on whatsapp Application. The share
	 * can be a Text message or an Image with text.
	 *
	 * @param datatype
	 *            :0 for text, 1 for image; other values start the intent
	 *            without type and data
	 * @param dataToShare
	 *            : contains the text to be shared
	 * @param url
	 *            : contains the path to the image to be shared
	 * @return void
	 */
	public void shareViaWhatsapp(int datatype, String dataToShare, Uri url) {
		// datatype 0 sends plain text. 1 sends the text plus the image Uri as EXTRA_STREAM typed
		// image/jpeg. Any other value starts the intent with no type and no extras. The intent is
		// built before the try block, and only the start is guarded.
		logDebug("Inside shareViaWhatsapp()");
		// creating an Intent that contains the action that is going to be
		// performed
		// by the complementary application
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sharingIntent.setPackage("com.whatsapp");

		try {
			switch (datatype) {
			case 0:// String type
				// Set the type of data that's going to be sent with the intent
				sharingIntent.setType("text/plain");
				// Put the data you want to share through the intent
				sharingIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
				break;
			case 1:// Img
				// Set the type of data that's going to be sent with the intent
				sharingIntent.setType("image/jpeg");
				// Put the data you want to share through the intent
				sharingIntent.putExtra(Intent.EXTRA_TEXT, dataToShare);
				sharingIntent.putExtra(Intent.EXTRA_STREAM, url);
				// Grants the receiving app temporary read access to url, so a content Uri owned by
				// this app can be opened by it.
				sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				break;
			}
			// Start the intent
			mContext.startActivity(sharingIntent);
		} catch (ActivityNotFoundException e) {
			logError("Inside shareViaWhatsapp() Exception : " + e);
			installApp("com.whatsapp");
		} catch (Exception e) {
			logError("Inside shareViaWhatsapp() Exception : " + e);
			installApp("com.whatsapp");
		}
		logDebug("Inside shareViaWhatsapp()");
	}

	/**
	 *
	 * This function is used to install the desired app from google PlayStore
	 *
	 * @param packageName
	 *            : contains the package name of the desired app
	 *
	 * @return void
	 */

	private void installApp(String packageName) {
		logDebug("Inside installApp()");
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + packageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			logDebug("Inside installApp() ActivityNotFoundException  : " + e);
			try {
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (Exception e1) {
				logDebug("Inside installApp() Exception  : " + e1);
			}
		}
		logDebug("Inside installApp()");
	}

	/**
	 *
	 * This function is used to copy a file from the asset folder to the
	 * SdCard
	 *
	 * @param sourcePath
	 *            : asset folder that is listed.
	 * @param destiPath
	 *            : path to the destination file in SdCard.
	 * @return void
	 */
	public void dataCopyAssetToSDCard(String sourcePath, String destiPath) {
		// Copies every asset listed under sourcePath whose name equals the destination file name,
		// ignoring case. The result always goes to BaseUI.notifyUI(EventType.VOCAB_FILE_DOWNLOAD_REQ, ...): respCode 100 after a
		// copy, -10000 after any open, copy or close failure. A close failure overrides an earlier
		// success, and with no match respCode keeps EngineResponse's initial value.
		logDebug("Inside dataCopyAssetToSDCard()");
		EngineResponse engResp = new EngineResponse();
		InputStream mIStream = null;
		OutputStream mOStream = null;
		// The asset manager is read from mContext before the try block, so a null Context throws
		// here instead of reaching notifyUI.
		AssetManager mAssetManager = mContext.getAssets();
		File mFile = new File(destiPath);
		String fName = mFile.getName();
		logDebug("Inside dataCopyAssetToSDCard() fName : " + fName);
		try {
			// list returns only the names directly under sourcePath, so matching is by bare file
			// name. If several asset names differ only in case, each is copied over the same
			// destination file in turn, and the last one wins.
			String[] mFileList = mAssetManager.list(sourcePath);
			for (String fileName : mFileList) {
				if (fileName.equalsIgnoreCase(fName)) {
					// Reset for each match, so the finally block never closes a stream left over
					// from a previous iteration a second time.
					mIStream = null;
					mOStream = null;
					try {
						// An empty sourcePath means the asset root, where names are opened without
						// a folder prefix.
						mIStream = mAssetManager.open(sourcePath.length() > 0 ? sourcePath + "/" + fileName : fileName);
						mOStream = new FileOutputStream(mFile);
						// Copying file with help of asset's filename to
						// destination path.
						if (!fileCopy(mIStream, mOStream)) {
							engResp.respCode = ServerResponseCode.ERROR;
						} else {
							engResp.respCode = ServerResponseCode.SUCCESS;
						}
					} catch (IOException e) {
						logError("Inside dataCopyAssetToSDCard() Failed to copy asset file : IOException : "
								+ e + " filename : " + fileName);
						engResp.respCode = ServerResponseCode.ERROR;
					} finally {
						// The two streams are closed in separate try blocks, so a failure closing
						// the input still lets the output close.
						try {
							if (mIStream != null)
								mIStream.close();
						} catch (IOException e) {
							logError("Inside dataCopyAssetToSDCard() mIStream : IOException : "
									+ e);
							engResp.respCode = ServerResponseCode.ERROR;
						}
						try {
							if (mOStream != null)
								mOStream.close();
						} catch (IOException e) {
							logError("Inside dataCopyAssetToSDCard() mOStream : IOException : "
									+ e);
							engResp.respCode = ServerResponseCode.ERROR;
						}
					}

				}
			}
		} catch (IOException e) {
			logError("Inside dataCopyAssetToSDCard() IOException : " + e);
			engResp.respCode = ServerResponseCode.ERROR;
		}

		BaseUI.notifyUI(EventType.VOCAB_FILE_DOWNLOAD_REQ, -1, engResp);
		logDebug("Exit dataCopyAssetToSDCard()");
	}

	/**
	 *
	 * This function copies the input stream to the output stream
	 * 
	 * @return boolean : true if all data was copied
	 */
	private boolean fileCopy(InputStream mIStream, OutputStream mOStream) {
		// Copies in 1 KB chunks until read returns -1, and leaves both streams open for the caller
		// to close. Returns false for a null stream or any read or write exception; anything
		// already written stays in the output.
		logDebug("Inside fileCopy()");
		if (mIStream != null && mOStream != null) {
			try {
				byte[] buf = new byte[1024];
				int len;
				while ((len = mIStream.read(buf)) != -1) {
					mOStream.write(buf, 0, len);
				}
			} catch (Exception e) {
				logError("Inside fileCopy() Exception : " + e);
				return false;
			}
			logDebug("Exit fileCopy()");
			return true;
		} else {
			logError("Inside fileCopy() : mIStream or mOStream obj is null.");
		}
		return false;
	}

	/**
	 *
	 * This function helps takes the internal storage size on SdCard from the
	 * phone
	 *
	 *
	 * @return: double
	 */
	public double getInternalSdSize() {
		// Reads free space on the primary external storage path from StatFs, using the available
		// block count and the block size. Any exception yields 0.0.
		logDebug("Exit getInternalSdSize()");
		double sdAvailSize = 0.0;
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// get the number of available Blocks
			double blockAvailable = stat.getAvailableBlocks();
			// get the number of bytes in a Block
			double bytesPerBlock = stat.getBlockSize();
			sdAvailSize = blockAvailable * bytesPerBlock / 1024 * 1024;
		} catch (Exception e) {
			logError("Inside getInternalSdSize() : " + e);
			sdAvailSize = 0.0;
		}
		logDebug("Exit getInternalSdSize()");
		return sdAvailSize;
	}

	/**
	 * This function helps to delete the directory path from the SdCard
	 *
	 * @param path
	 *            : contains the path to be deleted
	 * @return boolean :returns true if path location is successfully deleted
	 *         else returns false
	 */
	public boolean deleteDirectory(File path) {
		// Deletes depth first: each child directory is emptied by a recursive call before this
		// directory's own delete at the end. Only that final delete decides the result. A failed
		// child delete is ignored, but it leaves the directory non-empty, so the final delete then
		// fails. A null path is logged and reported as true; a path that does not exist reaches
		// the final delete and returns false.
		logDebug("Inside deleteDirectory()");
		if (path == null) {
			logError("Inside deleteDirectory() : path is null.");
			return true;
		}
		try {
			if (path.exists()) {
				File[] files = path.listFiles();
				// listFiles returns null for a plain file or an unreadable directory, and the path
				// is then deleted directly.
				if (files == null) {
					return path.delete();
				}
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		} catch (Exception e) {
			logError("Inside deleteDirectory() : " + e);
		}
		logDebug("Inside deleteDirectory()");
		return (path.delete());
	}

	/**
	 * Looks up the catalog row for this content id and builds its folder path: <external
	 * files>/PracticeApp/<COURSE_CODE>/course, followed by the row's data value. The catalog row
	 * is removed only when that folder existed and was fully deleted. Returns true in every case,
	 * including when no row matches.
	 */
	public boolean deleteAssisment(String cedgeid) {
		AppEngine mAppEngine = AppEngine.getInstance();
		String where = "catContEdgeID = " + sqlLiteral(cedgeid);
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);

		if (mList != null && mList.size() > 0) {
			CatLogContentBean mCatBn = (CatLogContentBean) mList.get(0);

			String dPath = mContext.getExternalFilesDir(null)
					.getAbsolutePath()
					+ File.separator
					+ "PracticeApp"
					+ File.separator
					+ AppConfig.COURSE_CODE
					+ File.separator
					+ "course"
					+ mCatBn.getData();

			File dirPath = new File(dPath);
			// The database row is kept when the folder is missing or could not be removed, so a
			// later call can try again.
			if (dirPath.exists() && deleteDirectory(dirPath)) {
				mAppEngine.deleteRow(DeviceTableType.CatLogContentTable,
						where, null);
			}
		}
		return true;
	}

	/**
	 * This function helps to delete the chapter completely from the device.
	 * 
	 * @param path
	 *            :variable containing the path to delete
	 * @param scnEdgeId
	 *            :scnEdgeID of the chapter to be deleted
	 * @param type
	 *            :0 or 2; with 2 the chapter, tracking and score records are
	 *            deleted too
	 * @return boolean
	 */
	public boolean deleteChapter(String path, String scnEdgeId, int type) {
		// Database rows are cleared before the directory at path is removed. Any type other than 0
		// or 2 deletes nothing, and true is returned whatever the individual deletes reported.
		switch (type) {
		case 0:
			// Delet data from local database.
			deleteChapterContentfromDB(scnEdgeId, 0);
			// Deleting data from device.
			deleteDirectory(new File(path));
			break;
		case 2:
			deleteChapterContentfromDB(scnEdgeId, 2);
			deleteDirectory(new File(path));
			break;
		}
		return true;
	}

	/**
	 * This function helps in clearing the data from the device's local database
	 * 
	 * @param scnEdgeId
	 *            :contains SCNEDGEID of the chapter to be deleted
	 * @param type
	 *            :0 or 2; with 2 the chapter, tracking and score records are
	 *            deleted too
	 * @return void
	 */
	private void deleteChapterContentfromDB(String scnEdgeId, int type) {
		// Walks the chapter's exercises and, by exercise type, deletes the dependent rows before
		// the exercise row itself, then the chapter-level rows when type is 2. A failed delete is
		// only logged and the walk continues, so a partial deletion is possible. A null scnEdgeId
		// returns at once; any exception ends the walk and is only logged.
		AppEngine mAppEngine = AppEngine.getInstance();
		EngineResponse engResp = new EngineResponse();
		try {
			if (scnEdgeId == null) {
				logError("Inside deleteCourse() : ccode is null.");
				engResp.respCode = ServerResponseCode.OBJ_NULL;
				return;
			} else {
				// Query Exercise Table for a particular chapter for deleting
				// the course
				String where = "scnEdgeID = " + sqlLiteral(scnEdgeId);
				ArrayList<BaseBean> mExList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
				if (mExList != null && mExList.size() > 0) {
					int mExSize = mExList.size();
					for (int i = 0; i < mExSize; i++) {
						ExerciseBean mExrBn = (ExerciseBean) mExList.get(i);

						if (mExrBn != null) {
							// based on Excercise Type.
							switch (mExrBn.getCatType()) {
							// Deletion runs child first. Text segments are found through
							// subqueries on QuestionTable and AnswerTable, which reach
							// ConversationTable by pracEdgeID. So segments must go before
							// questions and answers, and those before conversations; reversing the
							// order would leave the subqueries with nothing to match. Here the
							// exercise id plays the part of pracEdgeID.
							case CatLogType.CONCEPT_XML: {
								// conversation data stored under the exercise
								String[] args = { mExrBn.getExEdgeID() };
								String newArgs = AppEngine.mDatabase.getNewArguments(args);
								where = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ newArgs + ")))";
								if (!mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, where, args))
									logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
								where = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ newArgs + "))";
								if (!mAppEngine.deleteRow(DeviceTableType.QuestionTable, where, args))
									logError("Inside deleteCourse() : QuestionTable data not deleted.");
								where = "textID in (select textID from AnswerTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ newArgs + ")))";
								mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, where, args);
								where = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
										+ newArgs + "))";
								if (!mAppEngine.deleteRow(DeviceTableType.AnswerTable, where, args))
									logError("Inside deleteCourse() : AnswerTable data not deleted.");
								where = "pracEdgeID in (" + newArgs + ")";
								if (!mAppEngine.deleteRow(DeviceTableType.ConversationTable, where, args))
									logError("Inside deleteCourse() : ConversationTable data not deleted.");
								break;
							}
							// Activity rows for this exercise are matched by the exercise id
							// stored in their scnEdgeID column.
							case CatLogType.ACTIVITY: {
								// Delete Activivity Table data on Deletion from
								// ScnEdgeID
								where = "scnEdgeID = " + sqlLiteral(mExrBn.getExEdgeID());
								if (!mAppEngine.deleteRow(
										DeviceTableType.ActiviyTable, where,
										null))
									logError("Inside deleteCourse() : ActiviyTable data not deleted.");
								break;
							}
							// Each practice under the exercise is cleared according to its own
							// type, and its practice row is deleted even when its type matched no
							// case.
							case CatLogType.PRACTICE: {
								// exercise holding practices
								where = "exEdgeID = " + sqlLiteral(mExrBn.getExEdgeID());
								ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
								if (mPList != null && mPList.size() > 0) {
									int mPSize = mPList.size();
									for (int j = 0; j < mPSize; j++) {
										PracticeBean mPcBn = (PracticeBean) mPList
												.get(j);

										if (mPcBn != null) {
											// based on Practice Type.
											switch (mPcBn.getCatType()) {
											// PRACTICE and CONV practices use the same child-first
											// order as the CONCEPT_XML exercise case, keyed by the
											// practice id.
											case CatLogType.PRACTICE:
											case CatLogType.CONV: {
												// conversation data of the practice
												String[] args = { mPcBn.getPracEdgeID() };
												String newArgs = AppEngine.mDatabase.getNewArguments(args);
												where = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ newArgs + ")))";
												if (!mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, where, args))
													logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
												where = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ newArgs + "))";
												if (!mAppEngine.deleteRow(DeviceTableType.QuestionTable, where, args))
													logError("Inside deleteCourse() : QuestionTable data not deleted.");
												where = "textID in (select textID from AnswerTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ newArgs + ")))";
												mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, where, args);
												where = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
														+ newArgs + "))";
												if (!mAppEngine.deleteRow(DeviceTableType.AnswerTable, where, args))
													logError("Inside deleteCourse() : AnswerTable data not deleted.");
												where = "pracEdgeID in (" + newArgs + ")";
												if (!mAppEngine.deleteRow(DeviceTableType.ConversationTable, where, args))
													logError("Inside deleteCourse() : ConversationTable data not deleted.");
												break;
											}
											case CatLogType.VOCAB_PRACTICE_XML: {
												// Delete data from Vocabulary
												// Table
												where = "edgeID = " + sqlLiteral(mPcBn.getPracEdgeID());
												if (!mAppEngine.deleteRow(
														DeviceTableType.VocabWordTable,
														where, null))
													logError("Inside deleteCourse() : VocabularyTable data not deleted.");
												break;
											}
											// Game state lives in preferences rather than the
											// database, under the key <pracEdgeID>_Games, so it is
											// removed from MY_PREF.
											case CatLogType.GAME_PRACTICE_XML: {
												// delete game state data from
												// shared preference
												SharedPreferences sPreferences = mContext
														.getSharedPreferences(
																MY_PREF, 0);
												SharedPreferences.Editor editor = sPreferences
														.edit();
												editor.remove(mPcBn
														.getPracEdgeID()
														+ "_Games")
														.commit();
												break;
											}
											}
										}
										// Delete data from Practice Table
										where = "pracEdgeID = " + sqlLiteral(mPcBn.getPracEdgeID());
										if (!mAppEngine
												.deleteRow(
														DeviceTableType.PracticeTable,
														where, null))
											logError("Inside deleteCourse() : PracticeTable data not deleted.");
									}
								} else
									logError("Inside deleteCourse() : mPList is null.");
								break;
							}
							}

						}

						// DELETE DATA FROM EXERCISE TABLE.
						where = "exEdgeID = " + sqlLiteral(mExrBn.getExEdgeID());
						if (!mAppEngine.deleteRow(DeviceTableType.ExerciseTable,
								where, null))
							logError("Inside deleteCourse() : ExerciseTable data not deleted.");

					}
				} else
					logError("Inside deleteCourse() : mExList is null.");

				// Chapter-level rows are deleted last. Tracking rows are limited to the license
				// key read from mSPreferences, so tracking stored under other package codes is
				// kept.
				if (type == 2) {
					// DELETE DATA FROM ScenarioTable.
					where = "scnEdgeID = " + sqlLiteral(scnEdgeId);
					if (!mAppEngine.deleteRow(
							DeviceTableType.ScenarioTable_UPdate, where, null))
						logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");
					
					//Then delete record from Tracking Table with ScnEdgeId
					where = "scenarioID = " + sqlLiteral(scnEdgeId) + " AND package_code = " + sqlLiteral(mSPreferences.getString("LicenseKey", ""));
					if (!mAppEngine.deleteRow(
							DeviceTableType.TrackingTable, where, null))
						logError("Inside deleteCourse() : TrackingTable data not deleted.");
					
					//Then delete record from Score Table with ScnEdgeId
					where = "scnEdgeID = " + sqlLiteral(scnEdgeId);
					if (!mAppEngine.deleteRow(
							DeviceTableType.ScnScoreTable, where, null))
						logError("Inside deleteCourse() : Chapter Course data not deleted.");
				}

			}
		} catch (Exception e) {
			logError("Inside deleteCourse() Exception : " + e);
		}

	}

	/**
	 * This function requests the chapter content download.
	 * 
	 * @param ccode
	 *            :COURSE_CODE of the chapter which is to be upated/downloaded
	 * @param scenarioId
	 *            :SCNEDGEID of the chapter which is to be updates/downloaded
	 * 
	 * @return void
	 */
	public void downloadChapterContent(String ccode, String scenarioId) {
		// Builds a getChapterMultiComponent request for one chapter, adds the stored token (empty
		// when none is saved) and hands it to AppEngine; the response is handled there.
		AppEngine mAppEngine = AppEngine.getInstance();

		AudroChapterDldCourseParam param = new AudroChapterDldCourseParam();
		param.setCourse_code(ccode);
		param.setEdge_id(scenarioId);

		AudroChapterDldReq req = new AudroChapterDldReq();
		req.setParam(param);
		req.setDecree("getChapterMultiComponent");
		SharedPreferences sPreferences = mContext.getSharedPreferences(
				MY_PREF, 0);
		req.setToken(sPreferences.getString("token", ""));
		mAppEngine.chapterContentDld(req);
	}

	/**
	 * This function returns the chapter data directory path present in SdCard
	 * 
	 * @param scnuid
	 *            : SCNEDGEID of the chapter whose data path is needed
	 * 
	 * @return String :contains path of the data which is present in the SdCard
	 */
	public String getChapterDir(String scnuid) {
		// Returns the chapter's folder, <external files dir>/<scenario data>, only when that
		// folder exists. A missing scenario row, a null or empty data value, or an absent folder
		// all give an empty string.
		AppEngine mAppEngine = AppEngine.getInstance();
		ScenarioBean mScnBean = null;
		String where = "scnEdgeID = " + sqlLiteral(scnuid);
		ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
		if (mScnList != null && mScnList.size() > 0) {
			mScnBean = (ScenarioBean) mScnList.get(0);
			if (mScnBean == null) {
				logError("Inside chkPurchase() : mScnBean is null.");
				return "";
			}
			String dataSrc = mScnBean.getData();
			if (dataSrc == null)
				return "";
			else if (dataSrc.equals(""))
				return "";

			String dataDestination = mContext.getExternalFilesDir(null)
					.getAbsolutePath()
					+ File.separator + dataSrc;
			logDebug("Inside chkScnData() : chapterPath : " +dataDestination);

			File desDir = new File(dataDestination);
			if (desDir.exists())
				return dataDestination;
		} else {
			logError("Inside chkPurchase() : mScnList is null.");
			return "";
		}

		return "";
	}
	
	/**
	 * Scale dimensions to fit inside the given maximum size
	 *
	 * @param w
	 *            source width
	 * @param h
	 *            source height
	 * @param maxHeight
	 *            maximum height to scale
	 * @param maxWidth
	 *            maximum width to scale
	 * @return json with scaled "width" and "height"
	 */
	public JSONObject scaledDimensions(int w,int h,int maxHeight,int maxWidth)
	{
	    // Uses the smaller of the two ratios so both sides fit. Example: 800x600 with maxHeight
	    // 1280 and maxWidth 720 gives min(2.133, 0.9) = 0.9, so the result is 720x540. The scale
	    // can exceed 1, so small images are enlarged.
	    float scale = Math.min((float) maxHeight / h, (float) maxWidth / w);
	    int new_w = Math.round(scale * w);
	    int new_h = Math.round(scale * h);
	    JSONObject json = new JSONObject();
	    try {
			json.put("width", new_w);
			json.put("height",new_h);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    return json;
	}
	
	/**
	 * Applies the pending update list, stored as JSON under updates in the courseUpdate
	 * preferences, to one course. A chapter entry with action 3 is deleted: as a chapter when a
	 * scenario row has that edgeId, otherwise as an assessment when a catalog row does. Any other
	 * action is written onto the matching scenario or catalog row. Any exception stops processing
	 * and is only printed.
	 */
	public void updateActiononChapters(String ccode)
	{
		SharedPreferences sPreferences =AppUtility.mContext.getSharedPreferences("courseUpdate", 0);
		AppEngine mAppEngine = AppEngine.getInstance();
		String updateStatus = sPreferences.getString("updates", "");
		JSONArray jsonarray;
		if (!updateStatus.equals(""))
		{

			try {
				jsonarray = new JSONArray(updateStatus);
				for (int i = 0; i < jsonarray.length(); i++) {
					// Each entry is expected to carry course_code, edgeId, version and a chapters
					// array of objects with edgeId and action.
					JSONObject jsonobject = (JSONObject) jsonarray.get(i);
					if (jsonobject.getString("course_code").equals(ccode))
					{
						JSONArray chapter = jsonobject.getJSONArray("chapters");
						for (int j = 0; j < chapter.length(); j++) {
							// A new list is created for each chapter, because updateRow takes the
							// beans to write as a list.
							ArrayList<BaseBean> list = new ArrayList<BaseBean>();
							JSONObject json = (JSONObject) chapter.get(j);
							String action = json.get("action").toString();
							if(action.equals("3"))
							{
								String where = "scnEdgeID = " + sqlLiteral(json.get("edgeId"));
								ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
								if (mScnList != null && mScnList.size() > 0) {
									ScenarioBean mScnBean = (ScenarioBean)mScnList.get(0);
									// The chapter folder is rebuilt the same way getChapterDir
									// builds it. deleteChapter with type 2 then also removes the
									// chapter's scenario, tracking and score rows.
									String path = AppUtility.mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mScnBean.getData();
									deleteChapter(path,mScnBean.getScnEdgeID(),2);
								}
								else
								{
									where = "catContEdgeID = " + sqlLiteral(json.get("edgeId"));
									ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
									if (mList != null && mList.size() > 0) {
										// deleteAssisment repeats the catalog lookup and removes
										// the row only if the content folder could be deleted.
										deleteAssisment(json.get("edgeId").toString());
									}
								}
								
							}
							else
							{
								String where = "scnEdgeID = " + sqlLiteral(json.get("edgeId"));
								ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
								if (mScnList != null && mScnList.size() > 0) {
									ScenarioBean mScnBean = (ScenarioBean)mScnList.get(0);
									mScnBean.setAction(action);
									list.add(mScnBean);
									// The scenario bean carrying the new action is written back to
									// the row matched by the same where clause.
									mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate,list, where, null);
								}
								else
								{
									where = "catContEdgeID = " + sqlLiteral(json.get("edgeId"));
									ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
									if (mList != null && mList.size() > 0) {
										CatLogContentBean mCatContentBn = (CatLogContentBean)mList.get(0);
										mCatContentBn.setAction(action);
										list.add(mCatContentBn);
										mAppEngine.updateRow(DeviceTableType.CatLogContentTable,list, where, null);
									}
								}
							}
						}
						String where = "cEdgeID = " + sqlLiteral(jsonobject.get("edgeId").toString());
						ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, where);
						// A course row must exist for the entry's edgeId. Otherwise get(0) throws,
						// and the catch stops all remaining entries.
						CourseBean mCourseBean = (CourseBean) mList.get(0);
						// Setting currentVersion to the applied version and action to 0 records
						// the update as done; checkUpdates later reports this version.
						mCourseBean.setCurrentVersion(Integer.parseInt(jsonobject.getString("version")));
						mCourseBean.setAction("0");
						ArrayList<BaseBean> mList1 = new ArrayList<BaseBean>();
						mList1.add(mCourseBean);
						mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, mList1, where, null);
					}
				}
			} 
			catch (Exception e) {
			        System.out.println(e.getMessage());
		    }
		}
	}
	
	
	/**
	 * Rewrites the courseUpdate updates array without the entries whose course_code equals ccode,
	 * keeping the rest in order. An empty value is left alone, and a parse error keeps the stored
	 * string unchanged.
	 */
	public void delete_SharedPref(String ccode)
	{
		SharedPreferences sPreferences =AppUtility.mContext.getSharedPreferences("courseUpdate", 0);
		String updateStatus = sPreferences.getString("updates", "");
		JSONArray jsonarray;
		if (updateStatus!=null && !updateStatus.equals(""))
		{

			try {
				jsonarray = new JSONArray(updateStatus);
				JSONArray array = new JSONArray();
				
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = (JSONObject) jsonarray.get(i);
					if (!jsonobject.get("course_code").equals(ccode))
					{
						array.put(jsonobject);
					}
				}
				SharedPreferences.Editor ed = sPreferences.edit();
				ed.putString("updates", array.toString());
				ed.commit();
				
			} 
			 catch (Exception e) {
			System.out.println(e.getMessage());
			}	
		}
	}
	
	
	/**
	 * Saves the picked gallery image as the user picture. It removes any old userPic.png, reads
	 * the image's orientation from MediaStore, rotates the bitmap by it and writes it as JPEG at
	 * quality 90 to that file. It then flags the first user row as having a captured image and
	 * starts SynchImage. A null data returns with nothing written.
	 */
	public void saveGallaryImage(Intent data,ContentResolver resolver) {
		AppEngine mAppEngine =AppEngine.getInstance();
		if(data==null)
			return;
		 try {
			    File pictureFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
			    if (pictureFile.exists ()) {
			        pictureFile.delete ();
			    }
			    String []orientationColumn = {MediaStore.Images.Media.ORIENTATION};
			    Cursor cur = null;
			    int rotation = 0;
			    if (data != null && resolver != null) {
			        // The orientation column holds the rotation in degrees; when the query yields
			        // no row, rotation stays 0.
			        cur = resolver.query(data.getData(), orientationColumn, null, null, null);
			        if (cur != null && cur.moveToFirst()) {
			              rotation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
			        }
			        if (cur != null)
			              cur.close();
			    }
			    // getBitmap decodes the full-resolution image from the content Uri, so memory is
			    // needed for it and for the rotated copy made next.
			    Bitmap capturedImg = MediaStore.Images.Media.getBitmap(resolver, data.getData());

			   Matrix matrix = new Matrix();
			   matrix.postRotate(rotation);
			   // createBitmap with the matrix returns a new rotated bitmap, and filter true
			   // smooths the rotation.
			   capturedImg  = Bitmap.createBitmap(capturedImg , 0, 0, capturedImg .getWidth(), capturedImg .getHeight(), matrix, true);
			    
			    FileOutputStream fos = new FileOutputStream(pictureFile);
			    capturedImg.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			    fos.close();
			    
			    // The first UserInfoTable row is treated as the current user.
			    ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
			    if(mUList != null && mUList.size() > 0) {
					UserInfoBean mUIBean = (UserInfoBean)mUList.get(0);
					if(mUIBean == null) {
						logError("Inside capturing_btn : mUIBean is null.");
						return ;
					}
					mUIBean.setImgCapture(true);
					ArrayList<BaseBean> mUIList = new ArrayList<BaseBean>();
					mUIList.add(mUIBean);
					// SynchImage only starts an asynchronous upload, so the local row is updated
					// right after it, whatever the upload's outcome. fileUpload clears imgCapture
					// later, once the upload succeeds.
					SynchImage(mContext);
					if(!mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUIList, null, null))
						logError("Inside capturing_btn : UserInfoTable data not updated.");
				} else
					logError("Inside capturing_btn : mUList is null.");
			} catch (FileNotFoundException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
			}
	}

	/**
	 * Same save-and-flag steps as saveGallaryImage for a bitmap already in memory, without
	 * rotation. Here the user row is written before SynchImage is started.
	 */
	public void saveCameraImage(Bitmap data) {
		
		AppEngine mAppEngine =AppEngine.getInstance();
		try {
			       
			       File visibleUserPic = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
			       if (visibleUserPic.exists ()) {
			    	   visibleUserPic.delete ();//Delete user pic file stored in App directory.
					}
			       FileOutputStream out = new FileOutputStream(visibleUserPic);

			       data.compress(Bitmap.CompressFormat.JPEG, 90, out);
			      
			       out.close();
			       
			       ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
				   if(mUList != null && mUList.size() > 0) {
						UserInfoBean mUIBean = (UserInfoBean)mUList.get(0);
						if(mUIBean == null) {
							logError("Inside capturing_btn : mUIBean is null.");
							return ;
						}
						mUIBean.setImgCapture(true);
						ArrayList<BaseBean> mUIList = new ArrayList<BaseBean>();
						mUIList.add(mUIBean);
						boolean brow = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUIList, null, null);
						SynchImage(mContext);
						if(!brow)
							logError("Inside capturing_btn : UserInfoTable data not updated.");
					} else
						logError("Inside capturing_btn : mUList is null.");
		    }catch (FileNotFoundException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
			}
	}
	
	/**
	 * Takes the bitmap carried in the camera result's extras under the key data, not a full-size
	 * file, and saves and flags it like the Bitmap overload.
	 */
	public void saveCameraImage(Intent data,ContentResolver resolver) {
		AppEngine mAppEngine = AppEngine.getInstance();
		if(data==null)
			return;
		try 
		{
		    File visibleUserPic = new File(mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
		    if (visibleUserPic.exists() ) {
		    	  visibleUserPic.delete ();//Delete user pic file stored in App directory.
			}
		    Bitmap thumbnailImage =  (Bitmap) data.getExtras().get("data");
			FileOutputStream out = new FileOutputStream(visibleUserPic);
			thumbnailImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
		    
		       out.close();
		       ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
				if(mUList != null && mUList.size() > 0) {
					UserInfoBean mUIBean = (UserInfoBean)mUList.get(0);
					if(mUIBean == null) {
						logError("Inside capturing_btn : mUIBean is null.");
						return ;
					}
					mUIBean.setImgCapture(true);
					ArrayList<BaseBean> mUIList = new ArrayList<BaseBean>();
					mUIList.add(mUIBean);
					boolean brow = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUIList, null, null);
					SynchImage(mContext);
					if(!brow)
						logError("Inside capturing_btn : UserInfoTable data not updated.");
				} else
					logError("Inside capturing_btn : mUList is null.");
		    }	catch (FileNotFoundException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
			}
	}
	
	/**
	 * Fits the bitmap inside the current display size with scaledDimensions, then rotates it by
	 * degree. The rotation comes after the fit, so a 90 or 270 degree turn swaps the fitted width
	 * and height. Any exception returns null.
	 */
	public Bitmap ResizeBitmap(Bitmap src, WindowManager wm,int degree) {
		Display display = wm.getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
        Matrix matrix = new Matrix();
        JSONObject json = scaledDimensions(src.getWidth(),src.getHeight(),height,width);
        try {
			matrix.postRotate(degree);
			// json.get returns the Integer values that scaledDimensions put, so the casts hold.
			src = Bitmap.createScaledBitmap(src, (Integer)(json.get("width")),(Integer)(json.get("height")), false);
	        return Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(), matrix, false); 
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }
	
	/**
	 * Marks every chapter entry with this edgeId as action 0 in the stored courseUpdate list,
	 * across all courses, and writes the whole array back. The match uses Object.equals against
	 * the String argument.
	 */
	public void update_courseUpdates_Pref(String edgeId)
	{
		SharedPreferences sPreferences =mContext.getSharedPreferences("courseUpdate", 0);
		String updateStatus = sPreferences.getString("updates", "");
		JSONArray jsonarray;
		if (updateStatus!=null && !updateStatus.equals(""))
		{

			try {
				jsonarray = new JSONArray(updateStatus);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = (JSONObject) jsonarray.get(i);
					JSONArray chapter = jsonobject.getJSONArray("chapters");
					for (int j = 0; j < chapter.length(); j++) {
						JSONObject json = (JSONObject) chapter.get(j);
						if(json.get("edgeId").equals(edgeId))
						{
							json.put("action", "0");
						}
					}
				}
				String PrefStr = jsonarray.toString();
				SharedPreferences.Editor ed = sPreferences.edit();
				ed.putString("updates", PrefStr);
				ed.commit();			
			} 
			catch (Exception e) {
			        System.out.println(e.getMessage());
		    }
		}
	}
	
	/**
	 * Returns true when the course's catalog has at least one tracked item under the current
	 * license key. An assessment entry counts if TrackingTable has a row for its catalog id; any
	 * other entry counts if a row exists for one of its scenarios. A null or empty cedgeId returns
	 * false.
	 */
	public boolean isShowProfile(String cedgeId)
	{
		int profileData=0;
		String where;
		ArrayList<BaseBean> mList;
		ArrayList<BaseBean> mScnList;
		ArrayList<BaseBean> mTrackList;
		if (cedgeId != null && cedgeId.length() > 0) {
			AppEngine mAppEngine = AppEngine.getInstance();
			where = "catEdgeID = " + sqlLiteral(cedgeId);
			mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
			if (mList != null && mList.size() > 0) {
				int mSize = mList.size();
				for (int i = 0; i < mSize; i++) {
					CatLogContentBean mCatBn = (CatLogContentBean) mList
							.get(i);
					if (mCatBn != null) {
						// online assessment
						if (mCatBn.getCatType() == CatLogType.ASSISMENT_XML) {
							where = "edgeID = "
									+ sqlLiteral(mCatBn.getCatContEdgeID()) + " AND package_code = "
									+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));
							mTrackList = mAppEngine
									.queryTable(
											DeviceTableType.TrackingTable,
											null, where, null, null, null,
											null);
							if (mTrackList != null && mTrackList.size() > 0) {
								profileData++;
							}
						} else {
							where = "catContEdgeID = "
									+ sqlLiteral(mCatBn.getCatContEdgeID());
							mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
							if (mScnList != null && mScnList.size() > 0) {
								int mScnSize = mScnList.size();
								for (int j = 0; j < mScnSize; j++) {
									ScenarioBean mScnBn = (ScenarioBean) mScnList
											.get(j);
									if (mScnBn != null) {
										where = "edgeID = "
												+ sqlLiteral(mScnBn.getScnEdgeID())
												+ " AND package_code = "
												+ sqlLiteral(mSPreferences.getString(
														"LicenseKey",
														""));
										mTrackList = mAppEngine
												.queryTable(
														DeviceTableType.TrackingTable,
														null, where, null,
														null, null, null);
										if (mTrackList != null
												&& mTrackList.size() > 0) {
											profileData++;
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			
			logError("Inside getCourseCompDuration() : cEdgeId is null.");
			return false;
		}
		if(profileData > 0)
		return true;
		else
			return false;
	}
	
	public String getTokenFromPref()
	{
	    // Reads registration_id from the default preferences, not from MY_PREF, and returns null
	    // when none is stored.
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	    return sharedPreferences.getString("registration_id", null);
	}
	
	/**
	 * Accepts only digits and plus signs, 10 to 12 characters long: 0123456789 passes, while a 9-
	 * or 13-character string fails. A plus sign is allowed anywhere, not only first. A null phone
	 * throws.
	 */
	public static boolean isValidMobile(String phone) {
		return Pattern.matches("[+0-9]+", phone) && phone.length()>9 && phone.length()<13;
	}
	
	/**
	 * Matches the whole string against the platform's EMAIL_ADDRESS pattern; a null target throws.
	 */
	public static boolean isValidEmail(String target) {
	    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	/**
	 * Reads the first user info row, and falls back to User when there is no row or its name is
	 * null.
	 */
	public String getUserName()
	{
		AppEngine mAppEngine = AppEngine.getInstance();
        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if(mList != null && mList.size() > 0 && ((UserInfoBean)mList.get(0)).getUserName()!=null)
            return ((UserInfoBean)mList.get(0)).getUserName();
        else
            return "User";
	}
	
	/**
	 * Returns the first user row's login id, or an empty string when there is no row or that row's
	 * user name is null.
	 */
	public String getUserId()
	{
		AppEngine mAppEngine = AppEngine.getInstance();
        ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if(mList != null && mList.size() > 0 && ((UserInfoBean)mList.get(0)).getUserName()!=null)
            return ((UserInfoBean)mList.get(0)).getLoginid();
        else
            return "";
	}
	
	/**
	 * @return 1 if the component is complete, 0 if not, -1 if no record exists
	 */
	public static int isCompleteComp(String edge_id)
	{
		// Looks up the completion row for the component under the current license key; only a
		// completion value of C, in any case, counts as complete. It reloads the static
		// mSPreferences from mContext, so calling it also makes that handle available to other
		// methods.
		AppEngine mAppEngine = AppEngine.getInstance();
		
		mSPreferences = mContext.getSharedPreferences(
				MY_PREF, 0);
		String where = "edge_id =" + sqlLiteral(edge_id) + " and package_code="
				+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));

		ArrayList<BaseBean> mcompBean = mAppEngine.getInfoList(ListTypes.COMPONENT_COMP_LIST, where);
		if(mcompBean != null && mcompBean.size() > 0) {
			if(((ComponentCompBean)mcompBean.get(0)).getCompletion().equalsIgnoreCase("C"))
				return 1;
			else return 0;
		} else return -1;
	}
	/**
	 * Upserts the completion row for edge_id under the current license key. An existing row takes
	 * the new percentage, and its completion stays C if it already was. A missing row is inserted
	 * with the course code and package code. The single row is then sent to the server by
	 * SynchComponentSatus. It reads mSPreferences directly, so that handle must already be loaded.
	 */
	public void saveComponentStatus(String edge_id,String completion,String ComplePer)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		String where = "edge_id =" + sqlLiteral(edge_id) + " and package_code="
				+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));

		ArrayList<BaseBean> mcompBean = mAppEngine.getInfoList(ListTypes.COMPONENT_COMP_LIST, where);
		ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
		if (mcompBean != null && mcompBean.size() > 0) {
			ComponentCompBean bean = (ComponentCompBean) mcompBean.get(0);
			// a completed component stays completed
			if (bean.getCompletion().equalsIgnoreCase("C"))
				bean.setCompletion("C");
			else
				bean.setCompletion(completion);
			bean.setComplete_per(ComplePer);
			mList.add(bean);
			mAppEngine.updateRow(DeviceTableType.Component_Comp_Table, mList, where, null);
		} else {
			ComponentCompBean bean = new ComponentCompBean();
			bean.setCompletion(completion);
			bean.setPackage_code(mSPreferences
					.getString("LicenseKey", ""));
			bean.setCourse_code(AppConfig.COURSE_CODE);
			bean.setEdge_id(edge_id);
			bean.setComplete_per(ComplePer);
			mList.add(bean);
			mAppEngine.inserIntoDb(DeviceTableType.Component_Comp_Table, mList);
		}
		SynchComponentSatus(edge_id);
	}
	
	/**
	 * Returns an integer percentage of completed scenarios for the topic id. Example: a topic with
	 * 4 scenarios, 3 of which give isCompleteComp 1, returns 3*100/4 = 75; integer division makes
	 * 2 of 3 return 66. A topic with no scenarios returns 0.
	 */
	public static int getTopicCompPer(int catCont_edge_id)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		AppEngine mAppEngine1 = AppEngine.getInstance();
		int rCompCount=0;
		int rTotal = 0,per=0;
			String where = "catContEdgeID = \"" + catCont_edge_id + "\"";
			ArrayList<BaseBean> mCatConList = mAppEngine1.getInfoList(ListTypes.CATLOG_LIST, where);

			if (mCatConList != null && mCatConList.size() > 0) {
				int mCatConSize = mCatConList.size();
				for (int i = 0; i < mCatConSize; i++) {
					CatLogContentBean mCatBn = (CatLogContentBean) mCatConList
							.get(i);
					if (mCatBn != null) {
						where = "catContEdgeID = "
								+ sqlLiteral(mCatBn.getCatContEdgeID());

						ArrayList<BaseBean> mScnList = mAppEngine
								.getInfoList(ListTypes.SCENARIO_LIST, where);
						if (mScnList != null && mScnList.size() > 0) {
							rTotal = mScnList.size();
							for (int j = 0; j < rTotal; j++) {
								ScenarioBean bean = (ScenarioBean) mScnList
										.get(j);
								if (AppUtility.isCompleteComp(bean.getScnEdgeID()) == 1)
									rCompCount++;

							}
						}
					}
				}
			}
			if (rTotal != 0)
				per=rCompCount*100/rTotal;
			return per;
	}
	
	/**
	 * Sends a courseCheck request with the course code, app version and license key. The license
	 * key comes from the static mSPreferences and the token from ctx's preferences, so
	 * mSPreferences must already be loaded.
	 */
	public static void downloadCourse(String courseCode,Context ctx) {
		AppEngine mAppEngine = AppEngine.getInstance();
		CourseParam param = new CourseParam();
		param.setCourse_code(courseCode);
		param.setAppVersion(ReleaseConstant.APP_VERSION);
		String mLicenceKey = mSPreferences.getString("LicenseKey",
				"");
		param.setLicence_key(mLicenceKey);

		AudroValidateCourseDldReq req = new AudroValidateCourseDldReq();
		req.setParam(param);
		req.setDecree("courseCheck");
		SharedPreferences sPreferences = ctx.getSharedPreferences(
				MY_PREF, 0);
		req.setToken(sPreferences.getString("token", ""));
		mAppEngine.validateCourseDownload(req);
	}
	
	/**
	 * Collects a code and version pair for every stored course whose currentVersion is above 0,
	 * taking the course row's data field as the code, and sends them in one version request. The
	 * request is still sent when no course qualifies, as long as the query returned a list.
	 */
	public static void checkUpdates(Context mContext)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null,
				null, null, null);
		List<VersionCheckCourseReqParam> reqParamList = new ArrayList<VersionCheckCourseReqParam>();
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				VersionCheckCourseReqParam vParam = new VersionCheckCourseReqParam();
				CourseBean bean = (CourseBean) mList.get(i);
				
				if(bean.getCurrentVersion()>0)
				{
					vParam.setCourse_code((bean.getData()));
					vParam.setVersion("" + (bean.getCurrentVersion()));
					reqParamList.add(vParam);
				}
			}

			AudroCheckVersionReq vReq = new AudroCheckVersionReq();
			vReq.setParam(reqParamList);
			vReq.setDecree("version");
			SharedPreferences sPreferences = mContext.getSharedPreferences(
					MY_PREF, 0);
			vReq.setToken(sPreferences.getString("token",
					""));
			mAppEngine.checkCourseUpdate(vReq);
		}
	}
	
	/**
	 * For chapter entries with action 2, replaces the action with one that reflects what is on the
	 * device, and returns the rewritten JSON. Empty input or a parse failure returns an empty
	 * string. With a scenario row, the entry keeps 2 when exercise rows exist, becomes 1 when the
	 * scenario's action is 1, and 0 otherwise. Without one, a catalog row gives 2 if its data file
	 * exists or 0 if not; no catalog row gives 1.
	 */
	public static String updateActionasPerChapterStatus(String Json)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		if (Json!=null && !Json.equals(""))
		{
			try {
				JSONArray jsonarray = new JSONArray(Json);
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = (JSONObject) jsonarray.get(i);
					
					JSONArray chapter = jsonobject.getJSONArray("chapters");
					for (int j = 0; j < chapter.length(); j++) {
						JSONObject json = (JSONObject) chapter.get(j);
						
						if(json.get("action").toString().equals("2"))
						{
							String where = "scnEdgeID = " + sqlLiteral(json.get("edgeId"));
							ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
							// A null scenario list is treated like an empty one and goes to the
							// catalog lookup.
							if (mScnList != null)
							{
								if(mScnList.size()>0)
								{
									where= "scnEdgeID = " + sqlLiteral(json.get("edgeId"));
									ArrayList<BaseBean> exerciseList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, where);
									if(exerciseList != null && exerciseList.size()>0)
									{
										json.put("action", "2");
									}
									else
									{
											ScenarioBean mScnBean = (ScenarioBean)mScnList.get(0);
											if(mScnBean != null && mScnBean.getAction().equals("1"))
											{
												json.put("action", "1");
											}
											else
												json.put("action", "0");
										
									}
								}
								else
								{
									where = "catContEdgeID = " + sqlLiteral(json.get("edgeId"));
									ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
									if (mList != null)
									{
										
										if(mList.size()>0)
										{
											CatLogContentBean mCatContentBn = (CatLogContentBean)mList.get(0);
											String dataDestination= mContext.getExternalFilesDir(null).getAbsolutePath()+ File.separator + mCatContentBn.getData();
											File assesFile = new File(dataDestination);
											if(assesFile.exists()){
												json.put("action", "2");
											}
											else
											{
												json.put("action", "0");
											}
										}
										else
											json.put("action", "1");
									}
									else
										json.put("action", "1");
									
								}
							}
							else
							{
								where = "catContEdgeID = " + sqlLiteral(json.get("edgeId"));
								ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
								if (mList != null)
								{
									
									if(mList.size()>0)
									{
										CatLogContentBean mCatContentBn = (CatLogContentBean)mList.get(0);
										String dataDestination= mContext.getExternalFilesDir(null).getAbsolutePath()+ File.separator + mCatContentBn.getData();
										File assesFile = new File(dataDestination);
										if(assesFile.exists()){
											json.put("action", "2");
										}
										else
										{
											json.put("action", "0");
										}
									}
									else
										json.put("action", "1");
								}
								else
									json.put("action", "1");
								
							}
						}
					}
				}
				
				return jsonarray.toString();
			}
				 catch (Exception e) {
				        System.out.println(e.getMessage());
				        return "";
			    }
		}
		else
			return "";

	}
	
	/**
	 * For each version result, writes the offered version into updateVersion and the result's
	 * action onto the course row found by cEdgeID. A missing course row or a non-numeric version
	 * throws out of the loop, leaving earlier courses updated and later ones untouched.
	 */
	public  static void addUpdateActioninDb(List<VersionCourseAudro> vCourseList)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		for (int i = 0; i < vCourseList.size(); i++) {
			VersionCourseAudro versionCourse = vCourseList.get(i);
			
			String action = versionCourse.getAction();

			{
				// store the new version and its action for the course
				String where = "cEdgeID = "
						+ sqlLiteral(versionCourse.getEdgeId());
				ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.COURSE_LIST, where);

				CourseBean mCourseBean = (CourseBean) mList.get(0);
				mCourseBean.setUpdateVersion(Integer
						.parseInt(versionCourse.getVersion()));
				mCourseBean.setAction(action);
				ArrayList<BaseBean> mList1 = new ArrayList<BaseBean>();
				mList1.add(mCourseBean);
				mAppEngine.updateRow(
						DeviceTableType.CourseTable_UPdate, mList1, where,
						null);
			}
		}
	}

	/**
	 * Builds the dashboard rows for a topic. Themed, ace and Awards builds read only the catalog
	 * entry catContEdgeId; other builds read every entry of the configured course. Each assessment
	 * entry becomes one row. Other entries expand into one row per scenario, filtered by skill
	 * type when mchapterSkill is set. Rows keep catalog order, then scenario order.
	 */
	public ArrayList<DashBoardScnArray> getChapterListbyTopic(String mchapterSkill, String catContEdgeId)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		String where;
		ArrayList<DashBoardScnArray> mDtData;
		SharedPreferences sPreferences = mContext.getSharedPreferences(
				MY_PREF, 0);
		// query on CatLogContentTable
		if (ReleaseConstant.isMeproTheme || ReleaseConstant.isWileyTheme || 
				ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)  || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
			where = "catContEdgeID = "
					+ sqlLiteral(catContEdgeId);
		} else {

			where = "catEdgeID = \""
					+ AppConfig.COURSE_EDGEID + "\"";
		}

		ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
		 
		mDtData = new ArrayList<DashBoardScnArray>();
		if (mList != null && mList.size() > 0) {
            int mSize = mList.size();
            int scnCount = 0;
            for (int i = 0; i < mSize; i++) {
                CatLogContentBean mCatBn = (CatLogContentBean) mList.get(i);
                  
                if(mCatBn!=null){

                    // online assessment
                    if(mCatBn.getCatType() == CatLogType.ASSISMENT_XML) {
                        DashBoardScnArray dsAr = new DashBoardScnArray();
                        dsAr.setUid(mCatBn.getCatContEdgeID());
                        dsAr.setName(mCatBn.getName());
                        dsAr.setType(mCatBn.getCatType());
                        dsAr.setAction(mCatBn.getAction());
                        dsAr.setTopicName("");
                        dsAr.setIrData(0.0f);
                        mDtData.add(dsAr);
                    } else {
                        String mCatContEdgeId = mCatBn.getCatContEdgeID();
                        if(mchapterSkill==null) {
                            where = "catContEdgeID = "
                                    + sqlLiteral(mCatContEdgeId);
                        } else
                        {
                        	where = "catContEdgeID = "
                                    + sqlLiteral(mCatContEdgeId) + " and skillType=" + sqlLiteral(mchapterSkill);
                        }
                        
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
                        if (mScnList != null && mScnList.size() > 0) {
                            int mScnSize = mScnList.size();
                            for (int j = 0; j < mScnSize; j++) {
                                ScenarioBean mScnBn = (ScenarioBean) mScnList.get(j);
                                if (mScnBn != null) {
                                    // scnCount runs across all catalog entries, so AIS module
                                    // numbers continue from topic to topic instead of restarting
                                    // at 1.
                                    scnCount = scnCount + 1;
                                    DashBoardScnArray dsAr = new DashBoardScnArray();
                                    dsAr.setModuleId(mCatBn.getCatContEdgeID());
                                    dsAr.setUid(mScnBn.getScnEdgeID());
                                    dsAr.setName(mScnBn.getName());
                                    dsAr.setDesc(mScnBn.getDesc());
                                    dsAr.setTopicName(mCatBn.getName());
                                    dsAr.setmChapterSkill(mScnBn.getmSkillType());
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                                    {
                                        dsAr.setName("Module " + scnCount);
                                        dsAr.setDesc(mScnBn.getName());
                                    } else {
                                        dsAr.setName(mScnBn.getName());
                                        dsAr.setDesc(mScnBn.getDesc());
                                    }
                                    dsAr.setIrData(0.0f);
                                    dsAr.setAction(mScnBn.getAction());
                                    mDtData.add(dsAr);
                                    
                                    // First value for the buy option: shown only for scenarios
                                    // with no download URL, and only when the build enables
                                    // buying.
                                    if(mScnBn.getZipurl() == null || mScnBn.getZipurl().equals(""))
                                    {	
                                    	if(ReleaseConstant.SHOW_BUY_OPTION)
                                        	dsAr.setShowBuyOption(true);
                                    	else
                                            dsAr.setShowBuyOption(false);
                                    }
                                    else
                                        dsAr.setShowBuyOption(false);
                                    
                                    String unlockChapDetails = sPreferences
                    						.getString(
                    								"UnlockChapter",
                    								"");
                                    // The unlock list then overrides that value. An empty
                                    // UnlockChapter string always hides the option. With a
                                    // non-empty array and isAllUnlock off, each non-matching entry
                                    // sets it shown and the first match sets it hidden and stops,
                                    // so it ends hidden exactly when the scenario id is listed.
                                    // With isAllUnlock on or an empty array, the first value
                                    // stays.
                                    if (!unlockChapDetails.equalsIgnoreCase("")) {

        								try {
        									JSONArray data = new JSONArray(
        											unlockChapDetails);
        									if (data.length() > 0) {
        										if(!ReleaseConstant.isAllUnlock)
        										{
        											for (int k = 0; k < data.length(); k++) {
        											if (mScnBn.getScnEdgeID()
        													.equalsIgnoreCase(
        															data.getString(k))){
        												dsAr.setShowBuyOption(false);
        												break;
        											}
        											else	
        												dsAr.setShowBuyOption(true);
        											
        											}
        										}
        									}
        								} catch (Exception e) {
        									System.out.println(e.getMessage());
        								}
        							} else
        								dsAr.setShowBuyOption(false);
                                    
                                    }
                                }
                            }
                        }
                    }
                    
                    }
            }
		return mDtData;
	}
	
	
	/**
	 * Returns the data values of the current package's courses whose level_text equals level. The
	 * literal string null as level turns off the filter and returns every mapped course. Only the
	 * first course row per mapping is used.
	 */
	public ArrayList<String> GetCourseByLevel(String level)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<BaseBean> mList=null;
		String where = "package_code = "
				+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));
	
		mList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,
					null, where, null, null, null, null);

			try {
				JSONObject coureJson = new JSONObject(mSPreferences.getString(
						"courseStatus", ""));
				if (!coureJson.equals("")) {
					coureJson.getJSONArray("courses");
				}
			} catch (Exception ex) {

			}
		if(mList!=null)
		{
			for(int i=0;i<mList.size();i++)
			{
				PackageCourseMapBean packageMapBean= (PackageCourseMapBean)mList.get(i);
				if(level.equalsIgnoreCase("null"))
					where = "cEdgeID = " + sqlLiteral(packageMapBean.getcEdgeID());
				else	
					where = "cEdgeID = " + sqlLiteral(packageMapBean.getcEdgeID()) + " and level_text = " + sqlLiteral(level);
				ArrayList<BaseBean> cList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, 
					null, where, null, null, null, null);
				if (cList != null && cList.size() > 0) {
							data.add(((CourseBean)cList.get(0)).getData());
					}
				}
				
		}
				return data;
	}
	/**
	 * Returns the level_text of the first course row whose data equals ccode, or the text -1 when
	 * that level is null or the query returns null.
	 */
	public static String GetLevelbyCourseCode(String ccode)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		String where="data = " + sqlLiteral(ccode);
		ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, 
				null, where, null, null, null, null);
		if(mList!=null)
		{
			String Level =	((CourseBean)mList.get(0)).getLevel_text();
			if(Level!=null)
				return Level;
			else
				return "-1";
		}
		else
			return "-1";
	}
	
	/**
	 * Finds the topic's catalog row and returns the level stored in MY_PREF under
	 * <catEdgeID>_level, or -1 when the row list is null or no level is stored.
	 */
	public String GetLevelFromTopic(int catCont_edge_id)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		String where="catContEdgeID = \"" + catCont_edge_id + "\"";
		ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable,	null, where, null, null, null, null);
		if(mList!=null)
		{
			CatLogContentBean bean = (CatLogContentBean)mList.get(0);
			SharedPreferences sPreferences = mContext.getSharedPreferences(AppUtility.MY_PREF, 0);
			String Level = sPreferences.getString(bean.getCatEdgeID()+"_level", null);
			if(Level!=null)
				return Level;
		}
		return "-1";
	}
	
	/**
	 * Sums time spent over every tracking row for this id and license key, and returns whole
	 * minutes rounded up. A row whose start is 0 contributes its end value alone. Example: rows of
	 * 60000 ms and 30000 ms make 90000 ms, which is 1.5 minutes and is returned as 2.0. A null or
	 * empty id, or no rows, gives 0.0.
	 */
	public static double getAssessmentDuration(String edgeID) {
		double duration = 0.0;
		if (edgeID != null && edgeID.length() > 0) {
			AppEngine mAppEngine = AppEngine.getInstance();
			String where = "edgeID = "
					+ sqlLiteral(edgeID) + " AND package_code = " + sqlLiteral(mSPreferences.getString("LicenseKey", ""));
			ArrayList<BaseBean> mList = mAppEngine
					.queryTable(
							DeviceTableType.TrackingTable,
							null, where, null, null, null,
							null);
			
			if (mList != null && mList.size() > 0) {
				int mSize = mList.size();
				for (int j = 0; j < mSize; j++) {
					TrackingBean mTrackingBean = (TrackingBean) mList
							.get(j);
					if (mTrackingBean != null) {

						long startDate = mTrackingBean.getStartTime().getLongDate();
						long endDate = mTrackingBean.getEndTime().getLongDate();
						long diff = 0;
						if (startDate != 0) {
							diff = endDate - startDate;
						} else {
							diff = endDate;
						}
						duration = duration + diff;
					}
				}
				// The int product 60000 turns milliseconds into minutes, and ceil counts any part
				// of a minute as a whole one.
				duration = duration / (1000 * 60);
				duration = Math.ceil(duration);
			}
		}
		return duration;
	}
	
	/**
	 * Scores a chapter as the percentage of its test rows whose ansUid is 1; for example, 4 rows
	 * with 3 correct give 75.0. For skill types 2 and 4, any existing row gives 100. When
	 * TestTable has no rows for the chapter, the same count is taken from the quesSynchData JSON
	 * in preferences, limited to the current license key. Any exception returns the percentage
	 * reached so far.
	 */
	public static float getScnScore(String scnEdgeID,Context ctx,String mSkillType) {
		
		float percentage = 0.0f;
		try
		{
		if(scnEdgeID!=null && !scnEdgeID.equalsIgnoreCase(""))
		{
			AppEngine mAppEngine = AppEngine.getInstance();
			String where = "edgeId=" + sqlLiteral(scnEdgeID);
			ArrayList<BaseBean> queDetail = mAppEngine.getInfoList(ListTypes.TEST_LIST, where);
			if(queDetail!=null && queDetail.size()>0)
			{
				where = "edgeId=" + sqlLiteral(scnEdgeID) + " and ansUid=\"1\"";
				ArrayList<BaseBean> ansDetail = mAppEngine.getInfoList(ListTypes.TEST_LIST, where);
				// speaking and writing are scored as attempted
				if(mSkillType.equalsIgnoreCase("2") || mSkillType.equalsIgnoreCase("4"))
				{
					if(queDetail.size()!=0)
						percentage = 100;
				}
				else
					percentage = ((float)ansDetail.size()*100)/queDetail.size();
				
			}
			else
			{
					SharedPreferences sPreferences = ctx.getSharedPreferences(
							MY_PREF, 0);
					String quesSynchData = sPreferences.getString(
							"quesSynchData", "");

					
					if (quesSynchData.equalsIgnoreCase(""))
						return 0.0f;
					else {
							
						int total=0,correct=0;
						JSONArray data = new JSONArray(quesSynchData);
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = (JSONObject)data.get(i);
							// Each synced answer must carry package_code, test_uniqid and
							// ans_uniqid. A missing key throws, and the catch then returns 0,
							// since the percentage is set only after the loop.
							if(obj.get("package_code").equals(sPreferences.getString("LicenseKey", "")))
							{
								if(obj.getString("test_uniqid").equals(scnEdgeID))
								{
									total++;
									if(obj.getString("ans_uniqid").equals("1"))
									{
										correct++;
									}
								}
							}
						 }
						
						if(total!=0)
						{
							percentage = correct*100.0f/total;
						}
						
						
						if (mSkillType.equalsIgnoreCase("2")
								|| mSkillType.equalsIgnoreCase("4")) {
							if (total != 0)
								percentage = 100f;
						}
							
					}
				
			}
		}
		}
		catch(Exception e)
		{
			
		}
		return percentage;
	}
	
	/**
	 * Same minute calculation as getAssessmentDuration, returned as a float: tracking milliseconds
	 * for the chapter and license key are summed, divided by 60000 and rounded up.
	 */
	public static float getChapterTimeSpent(String scnEdgeId) {
		double totalTime = 0.0;
		float timeSpentVal = 0;
			if (scnEdgeId != null && scnEdgeId.length() > 0) {
			AppEngine mAppEngine = AppEngine.getInstance();
			String where = "edgeID = " + sqlLiteral(scnEdgeId)
					+ " AND package_code = "
					+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));
			ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, where, null, null, null,	null);

			if (mList != null && mList.size() > 0) {
				int mSize = mList.size();
				for (int j = 0; j < mSize; j++) {
					TrackingBean mTBean = (TrackingBean) mList.get(j);
					if (mTBean != null) {
						long startDate = mTBean.getStartTime().getLongDate();
						long endDate = mTBean.getEndTime().getLongDate();
						long diff = 0;
						if (startDate != 0) {
							diff = endDate - startDate;
						} else {
							diff = endDate;
						}
						totalTime = totalTime + diff;
					}
				}
				// Convert millisecond into minutes.
				totalTime = totalTime / (1000 * 60);
				timeSpentVal = (float)Math.ceil(totalTime);
			}
		}

		return timeSpentVal;
	}
	
	/**
	 * Counts completion over the practices of type-8 exercises: each practice adds to the total,
	 * and counts as done when bRes is C after it. bRes starts at C, becomes NC at the first
	 * incomplete practice and stays NC for later ones, except that PRACTICE-type practices set it
	 * from isCompScnPractice alone. Example: four practices with only the last incomplete give
	 * 3*100/4 = 75; with only the first incomplete, 0. A type-8 exercise without practices returns
	 * 0 at once.
	 */
	public static float getChapterCompPercentage(String ScnEdgeId) {
		AppEngine mAppEngine = AppEngine.getInstance();
		// Query on ExerciseTable for particular scenariouid
		ArrayList<BaseBean> mExList = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST, "scnEdgeID =" + sqlLiteral(ScnEdgeId));
		if (mExList != null && mExList.size() > 0) {
			int mExSize = mExList.size();
			int rTotal = 0;
			int rCompCount = 0;
			String bRes = "C";
			for (int i = 0; i < mExSize; i++) {
				ExerciseBean mExBn = (ExerciseBean) mExList.get(i);
				if (mExBn != null) {

					// exercise holding practices
					if (8 == mExBn.getCatType()) {

						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, "exEdgeID =" + sqlLiteral(mExBn.getExEdgeID()));
						if (mPList == null || mPList.size() <= 0)
							return 0.0f;

						int mPSize = mPList.size();

						for (int j = 0; j < mPSize; j++) {
							rTotal++;
							PracticeBean bean = (PracticeBean) mPList.get(j);

							if (isCompleteComp(bean.getPracEdgeID()) == 1) {
								if (!bRes.equalsIgnoreCase("NC"))
									bRes = "C";
							} else
								bRes = "NC";
							if( bean.getCatType() == CatLogType.PRACTICE){
                                if (isCompScnPractice(bean) == 1)
                                    bRes = "C";
                                else
                                    bRes = "NC";
                            }

							if (bRes.equalsIgnoreCase("C"))
								rCompCount++;

						}
					} else if (6 == mExBn.getCatType()) {
						if (isCompleteComp(mExBn.getExEdgeID()) == 1) {
							if (!bRes.equalsIgnoreCase("NC")) {
								bRes = "C";
								rCompCount++;
							}
						} else {
							bRes = "NC";
						}
					}
				}
			}
			if (rTotal > 0)
				return rCompCount * 100 / rTotal;
			return 0.0f;
		} else {
			return 0.0f;
		}
	}
	
	/**
	 * Returns 1 only when tracking rows exist, under the current license key, for the practice's
	 * watch, enact and review ids. They are checked in that order, stopping at the first one
	 * missing. A null practice gives 0.
	 */
	private static int isCompScnPractice(PracticeBean mPracticebn){
        AppEngine mAppEngine = AppEngine.getInstance();
        if(mPracticebn == null)
            return 0;
        String where = "edgeID = " + sqlLiteral(mPracticebn.getWatchEdgeID()) + " AND package_code = "
                + sqlLiteral(mSPreferences.getString("LicenseKey", ""));
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, where);
        if(mScnList != null && mScnList.size() > 0) {
            where = "edgeID = " + sqlLiteral(mPracticebn.getEnactEdgeID()) + " AND package_code = "
                    + sqlLiteral(mSPreferences.getString("LicenseKey", ""));
            mScnList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, where);
            if(mScnList != null && mScnList.size() > 0) {
                where = "edgeID = " + sqlLiteral(mPracticebn.getReviewEdgeID()) + " AND package_code = "
                        + sqlLiteral(mSPreferences.getString("LicenseKey", ""));
                mScnList = mAppEngine.getInfoList(ListTypes.TRACK_LIST, where);
                if(mScnList != null && mScnList.size() > 0) {
                    return 1;
                } else
                    return 0;
            } else
                return 0;
        } else
           return 0;

    }
	
	/**
	 * Sends every stored test attempt in one pushanswerattempt request, each with its answers
	 * matched from TestTable by attempt_id. Nothing is sent when there are no attempts. An attempt
	 * with no answer rows is sent with an empty question array.
	 */
	public void saveQuizonServer(Context context) {
		AppEngine mAppEngine = AppEngine.getInstance();
		PushAnswerAttemptReq req = new PushAnswerAttemptReq();
		ArrayList<PushAnswerAttemptedParam> mPushParam = new ArrayList<PushAnswerAttemptedParam>();

		ArrayList<BaseBean> mTaList = mAppEngine.queryTable(DeviceTableType.TestAttemptTable, null, null, null, null, null, null);
		if (mTaList.size() > 0) {

			for (int i = 0; i < mTaList.size(); i++) {
				TestAttemptBean bean = (TestAttemptBean) mTaList.get(i);
				PushAnswerAttemptedParam param1 = new PushAnswerAttemptedParam();

				param1.setAttempt_id(bean.getAttempt_id());
				param1.setCourse_code(bean.getCourse_code());
				param1.setPackage_code(bean.getPackage_code());
				param1.setTest_uniqid(bean.getTest_uniqid());
				param1.setType_of_test(bean.getType_of_test());

				String where = "attempt_id = " + sqlLiteral(bean.getAttempt_id());
				ArrayList<BaseBean> mTestList = mAppEngine.queryTable(DeviceTableType.TestTable, null, where, null, null, null, null);

				ArrayList<PushAns> mans = new ArrayList<PushAns>();

				if (mTestList != null && mTestList.size() > 0) {
					for (int j = 0; j < mTestList.size(); j++) {
						TestTableBean Tbean = (TestTableBean) mTestList.get(j);
						PushAns mPushAns = new PushAns();
						mPushAns.setAns_uniqid(Tbean.getAnsUid());
						mPushAns.setAv_media_files(Tbean.getAv_media_files());
						mPushAns.setCourse_code(Tbean.getCourse_code());
						mPushAns.setDate_ms((String.valueOf(Tbean.getDateMS())));
						mPushAns.setEssay_answer(Tbean.getEssay_answer());
						mPushAns.setPackage_code(Tbean.getPackage_code());
						mPushAns.setQues_uniqid(Tbean.getQueUid());
						mPushAns.setTest_uniqid(Tbean.getTestUid());
						mans.add(mPushAns);

					}

				}
				param1.setQues_arr(mans);
				mPushParam.add(param1);
			}
			req.setAppVersion(ReleaseConstant.APP_VERSION);
			req.setParam(mPushParam);
			req.setPlatform(ReleaseConstant.PLATFORM);
			req.setDecree("pushanswerattempt");
			SharedPreferences sPreferences = context.getSharedPreferences(
					MY_PREF, 0);
			req.setToken(sPreferences.getString("token",
					""));
			mAppEngine.PushAnswerAttemptedReq(req);
		}
	}

	/**
	 * Sends all TestTable rows as one pushanswer request, using each row's edgeId as the test id
	 * and skipping null rows. An empty or null table still sends a request whose param is null.
	 */
	public void saveQuizonServerWithoutAttempted(Context context) {
		AppEngine mAppEngine = AppEngine.getInstance();

		ArrayList<BaseBean> testList = AppEngine.mDatabase.queryTable(DeviceTableType.TestTable, null, null, null,
				null, null, null);

		if (testList == null || testList.size() <= 0) {

			PushAnsReq req = new PushAnsReq();

			req.setParam(null);
			req.setDecree(Audro.AudroDecree.pushanswer.name());
			req.setPlatform(ReleaseConstant.PLATFORM);
			req.setAppVersion(ReleaseConstant.APP_VERSION);
			SharedPreferences sPreferences = context.getSharedPreferences(
					MY_PREF, 0);
			req.setToken(sPreferences.getString("token",
					""));
			mAppEngine.PushAnswerReq(req);
			return;
		}

		int tSize = testList.size();
		PushAnsReq req = new PushAnsReq();
		ArrayList<PushAns> pList = new ArrayList<PushAns>();
		for (int i = 0; i < tSize; i++) {
			TestTableBean bean = (TestTableBean) testList.get(i);
			if (bean != null) {
				PushAns ansBean = new PushAns();
				ansBean.setAns_uniqid(bean.getAnsUid());
				ansBean.setDate_ms(String.valueOf(bean.getDateMS()));
				ansBean.setQues_uniqid(bean.getQueUid());
				ansBean.setTest_uniqid(bean.getEdgeId());
				ansBean.setPackage_code(bean.getPackage_code());
				ansBean.setCourse_code(bean.getCourse_code());
				ansBean.setAv_media_files(bean.getAv_media_files());
				ansBean.setEssay_answer(bean.getEssay_answer());
				pList.add(ansBean);
			}
		}

		req.setParam(pList);
		req.setDecree(Audro.AudroDecree.pushanswer.name());
		req.setPlatform(ReleaseConstant.PLATFORM);
		req.setAppVersion(ReleaseConstant.APP_VERSION);
		SharedPreferences sPreferences = context.getSharedPreferences(
				MY_PREF, 0);
		req.setToken(sPreferences.getString("token", ""));
		mAppEngine.PushAnswerReq(req);
	}
	
	/**
	 * Returns the scenario id that follows the current one in the topic's scenario list, comparing
	 * ids without regard to case. An empty current id returns the first scenario. The last
	 * scenario, an unknown id or an empty topic gives an empty string. Example: for scenarios A, B
	 * and C, current B gives C, and current C gives an empty string.
	 */
	public static String getNextChapter(String catContEdgeID,
			String currunt_ScnedgeId) {
		AppEngine mAppEngine = AppEngine.getInstance();
		String where = "catContEdgeID = "
				+ sqlLiteral(catContEdgeID);

		ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, where);
		if (mScnList != null && mScnList.size() > 0) {
			int mSize = mScnList.size();
			for (int k = 0; k < mSize; k++) {
				ScenarioBean mScnBn = (ScenarioBean) mScnList.get(k);
				if (currunt_ScnedgeId.equalsIgnoreCase("")) {
					return mScnBn.getScnEdgeID();

				} else if (mScnBn.getScnEdgeID().equalsIgnoreCase(
						currunt_ScnedgeId)) {
					k = k + 1;
					if (k < mScnList.size()) {
						ScenarioBean mScnBn2 = (ScenarioBean) mScnList.get(k);
						return mScnBn2.getScnEdgeID();
					} else {
						return "";
					}

				}
			}

		}

		return "";
	}
	
	/**
	 * Finds catContEdgeID among the course's catalog rows and describes the entry after it as
	 * JSON. An entry with topic_type 2 is skipped in favour of the one after it. Null is returned
	 * when nothing follows or the id is not found. compPerc parses the next entry's id as an int,
	 * so a non-numeric id ends in the catch and returns null.
	 */
	public static JSONObject getNextTopic(String catContEdgeID){
		 AppEngine mAppEngine = AppEngine.getInstance();
		 JSONObject nextTopicJson=null;
	        String where = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
	        ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);
	        if (mList != null) {
	            int count = 0;
	            int mSize = mList.size();
	            try {
	            for (int i = 0; i < mSize; i++) {
	                CatLogContentBean mCatBn = (CatLogContentBean) mList.get(i);
	                if (mCatBn.getCatContEdgeID().equalsIgnoreCase(catContEdgeID)) {
	                    count = i + 1;
	                    if (count < mList.size()) {
	                        mCatBn = ((CatLogContentBean) mList.get(count));

	                        // a topic of type 2 is skipped and the one after it is returned
	                        if (mCatBn.getTopic_type() == 2) {
	                            if (i + 2 < mList.size()) {
	                                count = i + 2;
	                                mCatBn = ((CatLogContentBean) mList.get(count));
	                                nextTopicJson=new JSONObject();
		                            nextTopicJson.put("id", mCatBn.getCatContEdgeID());
	                                nextTopicJson.put("name", mCatBn.getName());
	                                nextTopicJson.put("desc", mCatBn.getDesc());
	                                nextTopicJson.put("remediation_id",
	                                        mCatBn.getmREmediationEdgeId());
	                                nextTopicJson.put("compPerc", getTopicCompPer(Integer.parseInt(mCatBn.getCatContEdgeID())));
	                                nextTopicJson.put("module_type", mCatBn.getCatType());
	                                if (mCatBn.getCatType() == CatLogType.ASSISMENT_XML)
	                                	nextTopicJson.put("asses_type",mCatBn.getmAssesmentType());

	                            }
	                        } else {
	                            nextTopicJson=new JSONObject();
	                            nextTopicJson.put("id", mCatBn.getCatContEdgeID());
	                            nextTopicJson.put("name", mCatBn.getName());
	                            nextTopicJson.put("desc", mCatBn.getDesc());
	                            nextTopicJson.put("remediation_id",
	                                    mCatBn.getmREmediationEdgeId());
	                            nextTopicJson.put("compPerc", getTopicCompPer(Integer.parseInt(mCatBn.getCatContEdgeID())));
	                            nextTopicJson.put("module_type", mCatBn.getCatType());
	                            if (mCatBn.getCatType() == CatLogType.ASSISMENT_XML)
	                                nextTopicJson.put("asses_type",mCatBn.getmAssesmentType());
	                        }
	                    }
	                    break;
	                }
	            }
	            
	          }
	          catch(Exception ex){
		        		System.out.print(ex.getMessage());
		        		return null;
	           }
	  }
		return nextTopicJson;
	}
	
	/**
	 * Sends every stored coin event for the component in one setUserCoins request, mapping event
	 * id to component_data and event type to component_type. The request goes out even with no
	 * events, as long as the query returned a list.
	 */
	public  void SynchCoin(String componentEdgeId){
		AppEngine mAppEngine = AppEngine.getInstance();
		String where = "component_edge_id = " + sqlLiteral(componentEdgeId);
		ArrayList<BaseBean> meventBean  =   mAppEngine.queryTable(DeviceTableType.Coin_Synch_Table, null, where, null, null, null, null);	
		ArrayList<SynchCoinParam> eventList = new ArrayList<SynchCoinParam>();
		if(meventBean!=null)
		{
			for(int i=0;i<meventBean.size();i++)
			{
				SynchCoinParam param = new SynchCoinParam();
				CoinSynchBean bean = (CoinSynchBean)meventBean.get(i);
				param.setChapter_edge_id(bean.getChapter_edge_id());
				param.setComponent_data(bean.getEvent_id());
				param.setComponent_edge_id(bean.getComponent_edge_id());
				param.setComponent_type(bean.getEvent_type());
				param.setCourse_code(bean.getCourse_code());
				param.setTopic_edge_id(bean.getTopic_edge_id());
				param.setUser_coins(bean.getCoin());
				eventList.add(param);
			}
			SynchCoinReq synchCoinReq = new SynchCoinReq();
			synchCoinReq.setParam(eventList);
			synchCoinReq.setDecree(Audro.AudroDecree.setUserCoins.name());
			SharedPreferences  mSPreferences = mContext.getSharedPreferences(AppUtility.MY_PREF, 0);
			synchCoinReq.setToken(mSPreferences.getString("token", ""));
			mAppEngine.synchCoin(synchCoinReq);
			
		}
		
		
	}
	
	/**
	 * Sends completion rows to the server. With an id, only that component's row under the current
	 * license key is sent; with a null id, every row in the table. When there are no rows, a
	 * request with a null param is still sent.
	 */
	public  void SynchComponentSatus(String componentEdgeId){
		AppEngine mAppEngine = AppEngine.getInstance();
		String where = null;
		if(componentEdgeId!=null)
		{
			where = "edge_id =" + sqlLiteral(componentEdgeId) + " and package_code="
				+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));
		}
		ArrayList<BaseBean> componentcompBean = AppEngine.mDatabase.queryTable(DeviceTableType.Component_Comp_Table, null,
				where, null, null, null, null);
		SharedPreferences sPreferences = mContext.getSharedPreferences(
				MY_PREF, 0);
		SynchComponentCompReq synchComponentReq = null;
		if(componentcompBean!=null && componentcompBean.size()>0)
		{
			int size = componentcompBean.size();
			
			synchComponentReq =	new SynchComponentCompReq();
			
			ComponentCompBean bean ;
			ArrayList<ComponentCompBean> list = new ArrayList<ComponentCompBean>();
			
			for(int i =0 ;i<size;i++)
			{
				bean = (ComponentCompBean)componentcompBean.get(i);
				list.add(bean);
			}
			
			synchComponentReq.setParam(list);
			synchComponentReq.setDecree(Audro.AudroDecree.syncComponentCompletion.name());
			synchComponentReq.setPlatform(ReleaseConstant.PLATFORM);
			synchComponentReq.setAppVersion(ReleaseConstant.APP_VERSION);
			synchComponentReq.setToken(sPreferences.getString("token", ""));
			
		}
		else
		{
			synchComponentReq = new SynchComponentCompReq();
			
			synchComponentReq.setParam(null);
			synchComponentReq.setDecree(Audro.AudroDecree.syncComponentCompletion.name());
			synchComponentReq.setPlatform(ReleaseConstant.PLATFORM);
			synchComponentReq.setAppVersion(ReleaseConstant.APP_VERSION);
			synchComponentReq.setToken(sPreferences.getString("token", ""));
		}
		
		
		mAppEngine.synchComponentStatus(synchComponentReq);
	
	}
	
	/**
	 * Resolves the theme attribute to a color resource id and loads that color. A missing resource
	 * returns -1, which as an ARGB int is the same as opaque white. An attribute set to a literal
	 * color has no resource id and also yields -1.
	 */
	public static int getAttributeColor(Context context, int attrId) {
	    TypedValue typedValue = new TypedValue();
	    context.getTheme().resolveAttribute(attrId, typedValue, true);
	    int colorRes = typedValue.resourceId;
	    int color = -1;
	    try {
	        color = context.getResources().getColor(colorRes);
	    } catch (Resources.NotFoundException e) {
	    }
	    return color;
	}
	
	/**
	 * Requests the user's product list with the decree product_by_user, no parameters and the
	 * stored token.
	 */
	public static void getProductDetails(Context ctx)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		AudroValidateCourseDldReq req = new AudroValidateCourseDldReq();
		req.setParam(null);
		req.setDecree("product_by_user");
		SharedPreferences  mSPreferences = ctx.getSharedPreferences(AppUtility.MY_PREF, 0);
		req.setToken(mSPreferences.getString("token", ""));
		mAppEngine.getProductList(req);
	}
	
	/**
	 * Sends a logout request carrying the device id, app version, platform, and the app type as
	 * both class name and client. It does not clear any local preferences itself.
	 */
	public void logout(Context ctx)
	{
			AppEngine mAppEngine = AppEngine.getInstance();
			AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();

			AddPackageCodeParam param = new AddPackageCodeParam();
			param.setAppVersion(ReleaseConstant.APP_VERSION);
			param.setDeviceId(Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID));
			param.setPlatform(ReleaseConstant.PLATFORM);
			

			req.setParam(param);
			req.setDecree("logout");
			SharedPreferences  mSPreferences = ctx.getSharedPreferences(AppUtility.MY_PREF, 0);
			req.setToken(mSPreferences.getString("token", ""));
			req.setClass_name(ReleaseConstant.APP_TYPE.name());
			req.setClient(ReleaseConstant.APP_TYPE.name());
			mAppEngine.logout(req);
	}
	
	/**
	 * Registers a package code for this device through the packageinfo decree; the device id is
	 * the platform's ANDROID_ID value.
	 */
	public void addPackageCodeAPI(String pack_code,Context ctx)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();

		AddPackageCodeParam param = new AddPackageCodeParam();
		param.setPackage_code(pack_code);
		param.setAppVersion(ReleaseConstant.APP_VERSION);
		String android_id = Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		param.setDeviceId(android_id);
		param.setPlatform(ReleaseConstant.PLATFORM);
		

		req.setParam(param);
		req.setDecree("packageinfo");
		SharedPreferences  mSPreferences = ctx.getSharedPreferences(AppUtility.MY_PREF, 0);
		req.setToken(mSPreferences.getString("token", ""));
		mAppEngine.addPackageCode(req);
		
	}
	
	/**
	 * Same request body as addPackageCodeAPI, sent with the getpackageinfo decree through a
	 * separate AppEngine call.
	 */
	public void getPackageInfoAPI(String pack_code,Context ctx)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		AudroAddPAckageCodeReq req = new AudroAddPAckageCodeReq();

		AddPackageCodeParam param = new AddPackageCodeParam();
		param.setPackage_code(pack_code);
		param.setAppVersion(ReleaseConstant.APP_VERSION);
		String android_id = Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		param.setDeviceId(android_id);
		param.setPlatform(ReleaseConstant.PLATFORM);
		

		req.setParam(param);
		req.setDecree("getpackageinfo");
		SharedPreferences  mSPreferences = ctx.getSharedPreferences(AppUtility.MY_PREF, 0);
		req.setToken(mSPreferences.getString("token", ""));
		mAppEngine.getPackageCodeinfo(req);
		
	}
	
	/**
	 * Collects the distinct level_text values of all courses mapped to the current package, in
	 * first-seen order thanks to LinkedHashSet; a null level is kept as one entry.
	 */
	public Object[] getAllLevel() {

		AppEngine mAppEngine = AppEngine.getInstance();

		String where;
		ArrayList<BaseBean> mList = null;

		LinkedHashSet<String> levelSet = new LinkedHashSet<String>();
		where = "package_code = "
				+ sqlLiteral(mSPreferences.getString("LicenseKey", ""));
		
		mList = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table,
				null, where, null, null, null, null);
		
		SharedPreferences sPreferences = mContext.getSharedPreferences(
				MY_PREF, 0);

		String JsonStr = sPreferences.getString(
				"courseStatus", "");
		try {
			JSONObject coureJson = new JSONObject(JsonStr);
			if (!JsonStr.equals("")) {
				coureJson.getJSONArray("courses");
			}
		} catch (Exception e) {

		}

		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				PackageCourseMapBean bean = (PackageCourseMapBean) mList.get(i);
				where = "cEdgeID = "
						+ sqlLiteral(bean.getcEdgeID());
				ArrayList<BaseBean> courseList = mAppEngine.queryTable(
						DeviceTableType.CourseTable_UPdate, null, where, null,
						null, null, null);
				if (courseList != null) {
					for (int k = 0; k < courseList.size(); k++) {
						CourseBean cBean = (CourseBean) courseList.get(k);
						levelSet.add(cBean.getLevel_text());
					}
				}
			}

		}

		return levelSet.toArray();
	}
	
	/**
	 * Reverses the first n elements of the array in place.
	 */
	public static Object[] reverse(Object[] a, int n) {
		  // Swaps pairs from both ends towards the middle. Example: n = 5 swaps index 0 with 4 and
		  // 1 with 3, and leaves index 2. Elements from n onward are untouched, and an n larger
		  // than the array throws.
		  for (int i = 0; i < n / 2; i++) {
		    Object temp = a[i];
		    int j = n - i - 1;
		    a[i] = a[j];
		    a[j] = temp;
		  }
		  return a;
	}
	
	/**
	 * Builds the tracking request from the rows that changed since the last sync and sends it;
	 * getTrackReq also records the new sync time.
	 */
	public void SynchTracking(){
		TrackReq trackingReq = getTrackReq();
		AppEngine mAppEngine = AppEngine.getInstance();
		mAppEngine.synchTrackingReq(trackingReq);
		
	}
	
	/**
	 * Takes the tracking rows whose end time is at or after the stored last sync time. With no
	 * stored time, now is inserted and used, so the first run sends only rows ending from this
	 * moment. When rows are found, the sync time moves to a moment taken before the query, so rows
	 * ending meanwhile are sent again next time. With no rows, the time stays where it was.
	 */
	private TrackReq getTrackReq(){
		TrackReq treq;
		String token;
		token = mContext.getSharedPreferences(AppUtility.MY_PREF, 0).getString("token", "");
		AppEngine mAppEngine = AppEngine.getInstance();
		long lastSynchTime = new Date().getTime();
		long currentTime = new Date().getTime();
		ArrayList<BaseBean> syncTimeList = mAppEngine.getInfoList(ListTypes.TRACKSYNC_LIST,null);
		if(syncTimeList!=null && syncTimeList.size()>0)
		{
			TrackSyncTimeBean timeBean = (TrackSyncTimeBean) syncTimeList.get(0);
			if(timeBean==null)
				return null;
			else{
				lastSynchTime = timeBean.getWriteTime().getLongDate();
			}
		}
		else
		{
			TrackSyncTimeBean timeBean =  new TrackSyncTimeBean();
			DateBean dateBean = new DateBean();
			dateBean.setLongDate(lastSynchTime);
			timeBean.setWriteTime(dateBean);
			ArrayList<BaseBean> list = new ArrayList<BaseBean>();
			list.add(timeBean);
			mAppEngine.inserIntoDb(DeviceTableType.TrackSyncTime, list);
		}
		
		currentTime =  new Date().getTime();
		// The bound is inclusive, and the time is compared as a quoted value.
		ArrayList<BaseBean> trackList = mAppEngine.getInfoList(ListTypes.TRACK_LIST,"endTime >= \"" + lastSynchTime +"\"");
		
		if(trackList!=null && trackList.size()>0)
		{
			int size = trackList.size();
			
			treq =	new TrackReq();
			
			TrackingBean bean ;
			Track track;
			boolean addToList = false;
			ArrayList<Track> list = new ArrayList<Track>();
			
			for(int i =0 ;i<size;i++)
			{
				bean = (TrackingBean)trackList.get(i);
				if(bean!=null)
				{
					track = new Track();
					addToList = true;
					// Each track carries the most specific id available: the edge id, else the
					// scenario id, else the module id. Rows with none of these are left out.
					if (!bean.getEdgeID().equalsIgnoreCase(""))
						track.setEdge_id(bean.getEdgeID());
					else if (!bean.getScenarioID().equalsIgnoreCase(""))
						track.setEdge_id(bean.getScenarioID());
					else if (!bean.getModuleID().equalsIgnoreCase(""))
						track.setEdge_id(bean.getModuleID());
					else
						addToList = false;
					if(addToList)
					{
						track.setPackage_code(AppUtility.mSPreferences
								.getString("LicenseKey", ""));
						track.setStart_date_ms(bean.getStartTime().getLongDate());
						track.setEnd_date_ms(bean.getEndTime().getLongDate());
						track.setCourse_code(bean.getCourseCD());
						list.add(track);
					}
				}
			}
			
			treq.setToken(token);
			treq.setDecree(Audro.AudroDecree.track.name());
			treq.setParam(list);
			treq.setAppVersion(ReleaseConstant.APP_VERSION);
			treq.setPlatform(ReleaseConstant.PLATFORM);
			//saving latest synch time record to database
			TrackSyncTimeBean timeBean =  new TrackSyncTimeBean();
			DateBean dateBean = new DateBean();
			dateBean.setLongDate(currentTime);
			timeBean.setWriteTime(dateBean);
			ArrayList<BaseBean> timeList = new ArrayList<BaseBean>();
			timeList.add(timeBean);
			mAppEngine.updateRow(DeviceTableType.TrackSyncTime, timeList, null, null);
		}
		else
		{
			treq =	new TrackReq();
			treq.setToken(token);
			treq.setDecree(Audro.AudroDecree.track.name());
			treq.setAppVersion(ReleaseConstant.APP_VERSION);
			treq.setPlatform(ReleaseConstant.PLATFORM);
			treq.setParam(null);
			
		}
		
		
		return treq;
	}

	/**
	 * Returns the first course row whose data equals courseBaseUid, or null when the query returns
	 * null; an empty list throws instead.
	 */
	public static CourseBean getCourseDetail(String courseBaseUid)
	{
		AppEngine mAppEngine = AppEngine.getInstance();
		String where="data = " + sqlLiteral(courseBaseUid);
		ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, 
				null, where, null, null, null, null);
		if(mList!=null)
		{
			
			return (CourseBean)mList.get(0);
		}
		else
			return null;
	}
	
	/**
	 * Asks the server for an upload location for file type 0, then uploads userPic.png to the
	 * first location returned. Errors at every step are swallowed or only logged, and onError does
	 * nothing, so the caller never learns the result.
	 */
	public void SynchImage(final Context mContext)
	{
		try {
			Network mNetwork = AppEngine.mNetwork;
			FileLocationReq flReq = getFileLocationReq(mContext);
			final ObjectMapper mapper = new ObjectMapper();
			mNetwork.sendServerReq(mapper.writeValueAsString(flReq), new ApiResponse<NetworkResponse>() {
				@Override
				public void onResponse(final NetworkResponse netResp){
					try {
						// Parsing the response and the upload run on a new thread, not on the
						// thread that delivers the callback.
						Thread mThread = new Thread() {
							public void run() {
								try {
									if (netResp.respStr == null) {
										logError("Inside sendDecreeToServer() : file location respStr is null");
										return;
									}
									FileLocationResp mFLResp = mapper.readValue(netResp.respStr,FileLocationResp.class);

									// Only a SUCCESS return code with at least one file location
									// leads to an upload.
									if (mFLResp != null && mFLResp.getRetCode().equalsIgnoreCase("SUCCESS")) {
										if(mFLResp.getRetVal() == null || mFLResp.getRetVal().getFile_locs() == null ||
												mFLResp.getRetVal().getFile_locs().length <= 0) {
											logError("Inside handleAudroResp() uploadloc : mFLResp.getRetVal() is null");
											return ;
										}

										String[] fileLoc = mFLResp.getRetVal().getFile_locs();
										if (fileLoc == null || fileLoc.length <= 0) {
											logError("Inside sendDecreeToServer() : uploadloc : fileLoc is null.");
											return;
										}
										// Only the first returned location is used.
										String severLocation = fileLoc[0];
										String filePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator 
												          + File.separator + "userPic.png";
										if (!fileUpload(true,filePath,severLocation,mContext))
											logError("Inside sendDecreeToServer()  : uploadloc : USER_PIC not uploaded to AudroServer.");
									} else {
										logError("Inside handleAudroResp() uploadloc : mFLResp is null");
									}
								} 
								catch (Exception ex) {
								}
							}
						};
						
						mThread.start();
					} catch (Exception e) {
					}
				}

				@Override
				public void onError(String msg, int respCode) {

				}
			});
		} catch (Exception ex) {
		}
	
	}
	
	/**
	 * Posts the file as multipart form data with the token, the server file name and the extension
	 * found after the last dot. Example: userPic.png gives format png, while a name whose only dot
	 * is first, such as .hidden, gives an empty format. Returns false for missing arguments, a
	 * missing file, a failed response or any exception.
	 */
	private boolean fileUpload(boolean userPic,String filePath, String severLocation, final Context mContext) {
		logDebug("Inside fileUpload()");
		
		if (filePath == null || filePath.length() <= 0 ||
				severLocation == null || severLocation.length() <= 0) {
			logError("Inside fileUpload() : upload file : filePath or severLocation is null.");
			return false;
		} else {

			logDebug("Inside fileUpload() filePath : " + filePath
					+ "severLocation : " + severLocation);
			File f = new File(filePath);
			String name = f.getName();

			String ext = "";
			// If name of file have any extension
			if (name.lastIndexOf(".") > 0) {
				ext = name.substring(name.lastIndexOf(".") + 1, name.length());
			}
			try {
				if (!f.exists()) {
					logError("Inside fileUpload() : upload file : " + filePath
							+ " not exits");
					return false;
				}
				SharedPreferences sPreferences = mContext.getSharedPreferences(
						MY_PREF, 0);

				String charset = "UTF-8";

				MultiPartUtility multipart = null;
				multipart = new MultiPartUtility("https://upload.example/live/upload.php", charset);

				multipart.addFormField("token",
						sPreferences.getString("token", ""));
				multipart.addFormField("file_name", severLocation);
				multipart.addFormField("format", ext);
				multipart.addFilePart("file_data", f);

				// Success is judged only by netRespCode. After success, a file that is not the
				// user picture is deleted, and for the picture the user row's imgCapture flag is
				// cleared.
				NetworkResponse response  = multipart.getResponse();
				if (response != null
						&& response.netRespCode == ServerResponseCode.SUCCESS) {
					
					if(!userPic)
					{
						if (!f.delete()) {
							logError("Inside fileUpload() : fileUpload : " + filePath
									+ " not deletd.");
						}
					}
					if(userPic)
					{
						AppEngine mAppEngine = AppEngine.getInstance();
						 ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
					     
					     if(mList!=null && mList.size()>0)
					     {
					         UserInfoBean mInfoBean = ((UserInfoBean)mList.get(0));
					     	 if(mInfoBean!=null)
					     	 {
					     		mInfoBean.setImgCapture(false);
					     		ArrayList<BaseBean> mdList = new ArrayList<BaseBean>();
					    	    mdList.add(mInfoBean);
					    	    boolean brow = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mdList, null, null);
					    	    if(!brow)
					    		logError("Inside fileUpload() : UserInfoTable data not updated.");
					     	 }
					     }
					}
				} else {
					logError("Inside fileUpload() : fileUpload : resp : failure");
					return false;
				}
				
			} catch (Exception ex) {
				logError("Inside fileUpload() : uploadloc file : Exception " + ex);
				return false;
			}
		}
		logDebug("Exit fileUpload()");
		return true;
	}
	
	/**
	 * Builds the uploadloc request asking for a location of file type 0, carrying the stored
	 * token.
	 */
	private FileLocationReq getFileLocationReq(Context mContext) {
		SharedPreferences sPreferences = mContext.getSharedPreferences(MY_PREF,
				0);
		FileLocationReq flReq = new FileLocationReq();
		int[] fileType = { 0 };
		flReq.setDecree(Audro.AudroDecree.uploadloc.toString());
		flReq.setToken(sPreferences.getString("token", ""));
		FileType ft = new FileType();
		ft.setFile_types(fileType);
		flReq.setParam(ft);
		return flReq;
	}
	
	
	/**
	 * Maps skill ids 1 to 6 to their display names; any other id gives an empty string.
	 */
	public static String getSkillData(int mSkillId)
	{
		String value = "";
		switch (mSkillId) {
		case 1:
			value="Listening";
			break;
		case 2:
			value="Speaking";
			break;

		case 3:
			value="Reading";
			break;

		case 4:
			value="Writing";
			break;

		case 5:
			value="Vocabulary";
			break;

		case 6:
			value="Grammar";
			break;

		default:
			break;
		}
		
		return value;
		
	}
    
    /**
     * Reads a content XML file and returns it as a JSON string. catType 0 selects an incomplete
     * catalog entry of catType 3. catType 1 selects a practice of catType 21. Any other catType
     * with skillId SpeedReading selects a practice of catType 23. The entry's data path is
     * resolved under the external files folder. Returns null when no entry, path or file is found,
     * or when decryption or parsing fails.
     */
    public String convXmlToString(String data, int catType, String skillId){
        JSONObject jsonObject= null;
        String jsonString = null;
        File temp = null;
        AppEngine mAppEngine = AppEngine.getInstance();
        String dataDestination = null;
        if(catType==0)
        {
            // online assessment content
            String where = "catContEdgeID = " + sqlLiteral(data) + " and isComp = \"0\" and catType = \"3\"";
            ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, where);
            if(mList == null || mList.size() <= 0)
            	return null;
            CatLogContentBean mCatLCBn = (CatLogContentBean)mList.get(0);
            if(mCatLCBn == null)
                return null;
            dataDestination = mCatLCBn.getData();
        }
        else if(catType==1)
        {
            String where = "pracEdgeID = " + sqlLiteral(data) + " and catType = \"21\"";
            ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
            if(mList == null || mList.size() <= 0)
            	return null;
            PracticeBean mPBn = (PracticeBean)mList.get(0);
            if(mPBn == null)
                return null;
            dataDestination = mPBn.getData();
        }
        else if(skillId != null && skillId.equalsIgnoreCase("SpeedReading"))
        {
            String where = "pracEdgeID = " + sqlLiteral(data) + " and catType = \"23\"";
            ArrayList<BaseBean> mList = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST, where);
            if(mList == null || mList.size() <= 0)
            	return null;
            PracticeBean mPBn = (PracticeBean)mList.get(0);
            if(mPBn == null)
                return null;
            dataDestination = mPBn.getData();
        }
        else
        	return null;

        if(dataDestination==null || dataDestination.length()<=0)
        	return null;
        dataDestination= mContext.getExternalFilesDir(null).getAbsolutePath()+ File.separator + dataDestination;

        File file = new File(dataDestination);
        if(!file.exists()){
        	return null;
        }
        if(ReleaseConstant.APP_CONTENT_ENC) {
        	try {
        		// With encrypted content, the file is decrypted to temp_<name> beside it and only
        		// that copy is parsed; the finally block below removes it afterwards.
        		String tempPath = file.getParent() + File.separator + "temp_" + file.getName();
        		temp = new File(tempPath);
        		FileEncDec encDec = new FileEncDec(dataDestination, tempPath);
        		encDec.decrypt();
        	} catch (Exception e) {
        		if(temp!=null && temp.exists()){
        			temp.delete();
        		}
        		return null;
        	}
        }
        try {
            // the decrypted temp copy is parsed when there is one; it is removed afterwards
            InputStream in = new FileInputStream(temp != null ? temp : file);
            try {
                // Every 0 character and every True and False are masked before XML.toJSONObject,
                // which would otherwise read such text as numbers or booleans. Values like 007 or
                // True therefore stay strings. The masks are put back in the JSON text afterwards.
                jsonObject = XML.toJSONObject(IOUtils.toString(in).replaceAll("0","````").replaceAll("True","##########").replaceAll("False", "@@@@@@@@@@@"));
            } finally {
                in.close();
            }
            jsonString = jsonObject.toString();
            jsonString = jsonString.replaceAll("````", "0");
            jsonString = jsonString.replaceAll("##########", "True");
            jsonString = jsonString.replaceAll("@@@@@@@@@@@", "False");
        	return jsonString;
        } catch (Exception e) {
        } 
        finally {
        	if(temp!=null && temp.exists()){
        		temp.delete();
        	}
        }
        return null;
    }
    
}
