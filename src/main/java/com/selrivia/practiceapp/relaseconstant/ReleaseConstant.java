/*
 * Holds build-wide settings as public static fields: the server endpoint file, course and device
 * identity, purchase text, branding names and feature flags. Apart from ServerFileName and
 * LOGFILE_NAME, every field is a mutable static that other classes read directly. StateMachine
 * reads APP_TYPE, isB2C, isWileyTheme and isMeproTheme while it builds its routing table, so those
 * must hold their final values before StateMachine.init runs. The licence key is read from
 * SharedPreferences when this class is first initialised.
 */
package com.selrivia.practiceapp.relaseconstant;

import android.content.Context;

import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;

import javax.crypto.Cipher;

public class ReleaseConstant {
    public static final String ServerFileName = "service-mobile.php";
    public static boolean FIXED_COURSE_FLAG = true;
    public static final String LOGFILE_NAME = "Wiley";
    public static boolean IS_SKIP_ADD_COUSRSE = false;

     
    public static String COURSE_CODE = "CRS-859";
    /**
     * Evaluated once, during class initialisation, so DemoApplication.getAppContext() must already
     * return a context by then. A key saved to "MyPreferences" afterwards is not seen unless this
     * field is reassigned. A missing key yields the default given here.
     */
    public static String Static_Licence_Key = DemoApplication.getAppContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("LicenseKey", "");;
    public static String DEVICE_ID = "";
    /**
     * The version is kept as a String, not an int.
     */
    public static String APP_VERSION = "2";  //version code
    public static String PLATFORM = "Android";

    public static boolean SHOW_BUY_OPTION = false;
    public static String BUY_MSG = "This chapter is locked. To unlock remaining chapters of this course you need to buy this course.";
    public static String BUY_URL = "http://shop.example/index.php?route=product/digital";

    /**
     * StateMachine compares this with several ApplicationType values to choose where COURSECODE
     * and HOME requests lead. A change after StateMachine.init leaves the built table unchanged.
     */
    public  static AppConfig.ApplicationType APP_TYPE = AppConfig.ApplicationType.wiley;

    public static String APPNAME = "Wiley English";
    public static int COURSE_DURATION = 60;

    public  static boolean APP_CONTENT_ENC = false;


    public static boolean MCQ_PRACTICE = false;

    //Content ciphers
    public static Cipher mCipher = null;
    public static Cipher mEncCipher = null;
    /**
     * When true, StateMachine sends COURSECODE from the splash, registration and dashboard
     * screens, and HOME from the splash screen, to B2C_LANDING_ACTIVITY, overriding the APP_TYPE
     * and theme choices for those cells.
     */
    public static boolean isB2C = false;
    public static boolean isAllUnlock = true;
    public static boolean ShowCategory = false;
    public static boolean isMyCourseVisible = false;
    /**
     * Together with the wiley APP_TYPE above, this makes StateMachine route COURSECODE from the
     * splash, login and OTP screens to WILEY_HOME, and HOME from the course-code screen to
     * LOGIN_ACTIVITY.
     */
    public static boolean isWileyTheme = true;
    public static boolean isMeproTheme = false;
    public static boolean isEnglishEdgeTheme = false;
    public static boolean showProductNameinLM = false;
    public static boolean IS_INTEGRATE_SANA = false;
    public static boolean IS_INTEGRATE_LTI = false;
    public static boolean IS_ASSIGNMENT_INCLUDED = false;
    public static boolean ENABLED_QUIZ_RESUME = true;
    public static boolean IS_SHOW_TURKISH = false;

    public static String THEME_NAME = "wiley";
    public static String SPLASH_NAME = "wiley_newsplash";
    public static String BANNER_IMAGE = "wiley_newlogo";
    public static String POWERED_TEXT = "";
    public static String Language="en";

}
