/*
 * Holds the app's process-wide configuration in mutable static fields: fixed server URLs,
 * directory names, hex colour strings for themed UI parts, upload field keys and the active
 * language data. Constructing AppConfig is what fills them. It reads the last course code from
 * shared preferences and picks a LanguageMaster from ReleaseConstant.Language. The ApplicationType
 * switch then overwrites colours and PACKAGEID and calls setLangTypeData, which loads a language
 * properties file through AssetsPropertyReader and builds AUDRO_ZIP_URL. Theme flags from
 * ReleaseConstant are applied last and override the per-app colours. Because every field is
 * static, other code reads them directly after construction, and a second construction layers over
 * whatever the first one left.
 */
package com.selrivia.practiceapp.relaseconstant;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selrivia.practiceapp.multilang.AssetsPropertyReader;
import com.selrivia.practiceapp.multilang.BanglaProperties;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.LanguageMaster;
import com.selrivia.practiceapp.multilang.Propertykey;

import java.io.File;
import java.util.Properties;

/**
 * The fields are statics, so the instance made by the constructor carries no state of its own;
 * constructing it matters only for the static values it writes.
 */
public class AppConfig {

    /**
     * Fixed server endpoints. AUDRO_NEW_ZIP_URL and AUDRO_SCN_ZIP_URL start with the same string,
     * but only the latter is non-final and can be reassigned.
     */
    public static final String AUDRO_URL = "https://course-server.example/live/";
    public static final String AUDRO_PROFILE_PIC_URL = "https://course-server.example/view/profile_pic/";
    public static final String AUDRO_NEW_ZIP_URL = "https://course-server.example/view/course_data/";
    /**
     * Starts null and is only assigned inside setLangTypeData, so it stays null until a
     * constructor run reaches that method with a non-null language and reader.
     */
    public static String AUDRO_ZIP_URL;
    public static String AUDRO_SCN_ZIP_URL = "https://course-server.example/view/course_data/";
    public static final String SERVER_IP = "https://course-server.example";
    public static final String PRACTICE_APP_DIR_NAME = "PracticeApp";
    public static final String COURSE_DIR_NAME = "course";
    /**
     * Empty until a constructor case assigns it. Many app types never assign it, so it keeps the
     * empty default or the value left by an earlier construction.
     */
    public static String PACKAGEID = "";
    public static String UIPACKAGE = "com.selrivia.practiceapp.ui";
    /**
     * Built with File.separator, so on Android this is "/Compressed".
     */
    public static String ASSES_MEDIA_PATH_ZIP = File.separator + "Compressed";
    /**
     * Holds the loaded language file for non-English languages, and setLangTypeData sets it to
     * null for English, so readers have to handle null.
     */
    public static Properties mProperties;
    public static String VIDEO_URL = "http://media-test.example/emp/testvideo/check2.mp4";
    public static int MAX_MCQ_MARKS = 5;
    /**
     * These colour values apply only where neither the chosen app case nor a theme override writes
     * the field, and only on the first construction; later constructions start from whatever was
     * set before.
     */
    public static String HEADER_BACKGROUND_COLOR = "#242e3a";
    public static String HEADER_TEXT_ICON_COLOR = "#FFFFFF";
    public static String FOOTER_BACKGROUND_COLOR = "#5ac1dc";
    public static String FOOTER_TEXT_ICON_COLOR = "#242e3a";
    public static String BACKGROUND_BUTTON_BACKGROUND_COLOR = "#ee7481";
    public static String BACKGROUND_BUTTON_TEXT_COLOR = "#edebe1";
    public static String WIDGET_BACKGROUND_COLOR = "#FFFFFF";
    public static String WIDGET_TEXT_COLOR = "#000000";
    public static String TOPIC_TEXT_COLOR = "#919191";
    public static String WIDGET_BUTTON_BACKGROUND_COLOR = "#5dc9e6";
    public static String WIDGET_CHAPTER_DESC_COLOR = "#4e4e4e";
    public static String WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";


    public static String STAR_COLOR = "#ffcb03";
    public static String COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";
    public static String ROLEPLAY_ICON_COLOR = "#f6753d";
    public static String QUIZ_ICON_COLOR = "#5ac1dc";
    public static String GAME_ICON_COLOR = "#6c8311";
    public static String VOCAB_ICON_COLOR = "#ffd152";
    public static String CONCEPT_ICON_COLOR = "#ed5565";
    public static String RESOURSE_ICON_COLOR = "#9467bf";
    public static String CONV_ICON_COLOR = "#d5259e";
    public static String BACKGROUND_IMAGE = " BG.PNG";
    public static String BACKGROUND_IMAGE_TEXT_COLOR = "#242e3a";
    public static String BACKGROUND_COLOR = "#edebe1";
    public static String BACKGROUND_COLOR_TEXT_COLOR = "#242e3a";
    public static String DASHBOARD_BOTTOM_ICON = "#ffffff";
    public static String DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR = "#242e3a";
    public static String CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR = "#e5e5e5";
    public static String CHAPTER_COMPONENT_ICON_DISABLE_COLOR = "#f5f5f5";
    public static String WIDGET_BUTTON_DISBALED_BACKGROUND_COLOR = "#d9d9d9";
    public static String PRIMERY_BUTTON_BG_COLOR = "#f5f5f5";
    public static String PRIMERY_BUTTON_TEXT_COLOR = "#f5f5f5";
    public static String SECENDORY_BUTTON_BG_COLOR = "#f5f5f5";
    public static String SECONDARY_BUTTON_TEXT_COLOR = "#f5f5f5";
    public static String CURRENT_RECORDING_FILE_NAME = "";
    public static final String FEEDBACK_URL = "https://course-server.example/feedback/feedback.php";
    /**
     * UPLOAD_API is a bare relative name with no host; the three UPLOAD_KEY constants are the form
     * field names for the token, the file location and the file data.
     */
    public final static String UPLOAD_API = "upload.php";
    public final static String UPLOAD_KEY_TOKEN = "token";
    public final static String UPLOAD_KEY_FILE_LOC = "file_name";
    public final static String UPLOAD_KEY_FILE_DATA = "file_data";
    public static String SHARE_APP_URL = "https://play.google.com/store/apps/details?id= com.wiley.application.R";
    /**
     * Defaults to English before any construction. The constructor replaces it only when
     * ReleaseConstant.Language is english or bangla, ignoring case; any other value leaves the
     * previous instance in place.
     */
    public static LanguageMaster mLanguageMaster = new EnglishProperties();
    /**
     * Relative paths handed to AssetsPropertyReader.getProperties in setLangTypeData, one folder
     * and file per language.
     */
    private static final String ENG_FPATH = "Language/English/Eng.properties";
    private static final String HINDI_FPATH = "Language/Hindi/Hindi.properties";
    private static final String CHINESE_FPATH = "Language/Chinese/Chinese.properties";
    private static final String KANADA_FPATH = "Language/kannada/kannada.properties";
    private static final String BANGLA_FPATH = "Language/Bengali/Bengali.properties";
    private static final String MALAYALAM_FPATH = "Language/Malayalam/Malayalam.properties";
    private static final String TAMIL_FPATH = "Language/Tamil/Tamil.properties";
    private static final String TELGU_FPATH = "Language/Telugu/Telugu.properties";
    /**
     * COURSE_CODE is reloaded from preferences on every construction and feeds AUDRO_ZIP_URL.
     * COURSE_NAME is set only for Hindi, and COURSE_EDGEID is not assigned anywhere in this class.
     */
    public static String COURSE_CODE = "";
    public static String COURSE_NAME = "";
    public static String COURSE_EDGEID = "";
    /**
     * Created fresh by each constructor call from the given Context; setLangTypeData does nothing
     * but log when it is null.
     */
    public static AssetsPropertyReader mAPRead;
    /**
     * Starts false and becomes true through updateDIRPath; nothing in this class sets it back.
     */
    public static boolean isPackageNameInclude;

    /**
     * Runs in a fixed order: asset reader and course code first, then the language master, then
     * the per-app switch, then the theme overrides. lanType only selects the properties file,
     * while ReleaseConstant.Language chooses mLanguageMaster, so the two are set separately. A
     * null appType makes the switch throw NullPointerException before any colour changes.
     */
    public AppConfig(final Context mContetext, LanguageType lanType, ApplicationType appType, String source) {
        mAPRead = new AssetsPropertyReader(mContetext);
        // Reads the private preferences file named MyPreferences; an absent lastCourseCode key
        // yields the empty string, so the later URL concatenation always gets a string.
        SharedPreferences sp = mContetext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Must come before the switch, because each case calls setLangTypeData, which builds
        // AUDRO_ZIP_URL from COURSE_CODE. With a saved code "ABC" the URL ends in
        // "course_data/ABC"; with no saved code it ends at "course_data/".
        AppConfig.COURSE_CODE = sp.getString("lastCourseCode", "");
        // Matches "English" or "BANGLA" in any letter case.
        if (ReleaseConstant.Language.equalsIgnoreCase("english")) {
            mLanguageMaster = new EnglishProperties();
        } else if (ReleaseConstant.Language.equalsIgnoreCase("bangla")) {
            mLanguageMaster = new BanglaProperties();
        }
        // Each case either overrides some colour fields and PACKAGEID or only loads language data.
        // Fields a case does not name keep their current static values, which are not the declared
        // defaults if AppConfig was constructed before.
        switch (appType) {
            case MasterDrive:
                SHARE_APP_URL = "";
                PACKAGEID = "com.dp.mcq";
                setLangTypeData(lanType);
                break;
            // Reassigns the header, footer, widget, background and several icon colours, some of
            // them to the same values they were declared with.
            case GoodLuck:
                HEADER_BACKGROUND_COLOR = "#00AEEF";
                HEADER_TEXT_ICON_COLOR = "#FFFFFF";
                FOOTER_BACKGROUND_COLOR = "#00AEEF";
                FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_BACKGROUND_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_TEXT_COLOR = "#00AEEF";
                WIDGET_BACKGROUND_COLOR = "#FFFFFF";
                WIDGET_TEXT_COLOR = "#00AEEF";
                TOPIC_TEXT_COLOR = "#00AEEF";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#00AEEF";
                WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
                STAR_COLOR = "#00AEEF";
                COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";
                ROLEPLAY_ICON_COLOR = "#f6753d";
                QUIZ_ICON_COLOR = "#5ac1dc";
                VOCAB_ICON_COLOR = "#ffd152";
                CONCEPT_ICON_COLOR = "#ed5565";
                CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR = "#c4c4c4";
                CHAPTER_COMPONENT_ICON_DISABLE_COLOR = "#959595";
                BACKGROUND_IMAGE = " BG.PNG";
                BACKGROUND_IMAGE_TEXT_COLOR = "#FFFFFF";
                BACKGROUND_COLOR = "#00AEEF";
                BACKGROUND_COLOR_TEXT_COLOR = "#FFFFFF";
                DASHBOARD_BOTTOM_ICON = "#FFFFFF";
                DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR = "#ee7481";
                setLangTypeData(lanType);
                break;
            // Sets the widest palette of all the cases, including the chapter description colour
            // and both primary and secondary button colours, and assigns PACKAGEID only after
            // language data is loaded.
            case englishEdge:
                HEADER_BACKGROUND_COLOR = "#000000";
                HEADER_TEXT_ICON_COLOR = "#FFFFFF";
                FOOTER_BACKGROUND_COLOR = "#00AEEF";
                FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_BACKGROUND_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_TEXT_COLOR = "#00AEEF";
                WIDGET_BACKGROUND_COLOR = "#FFFFFF";
                WIDGET_TEXT_COLOR = "#000000";
                TOPIC_TEXT_COLOR = "#000000";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#5dc9e6";
                WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
                STAR_COLOR = "#00AEEF";
                COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";
                ROLEPLAY_ICON_COLOR = "#f6753d";
                QUIZ_ICON_COLOR = "#5ac1dc";
                VOCAB_ICON_COLOR = "#ffd152";
                CONCEPT_ICON_COLOR = "#ed5565";
                CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR = "#c4c4c4";
                CHAPTER_COMPONENT_ICON_DISABLE_COLOR = "#f5f5f5";
                BACKGROUND_IMAGE = " BG.PNG";
                BACKGROUND_IMAGE_TEXT_COLOR = "#000000";
                BACKGROUND_COLOR = "#00AEEF";
                BACKGROUND_COLOR_TEXT_COLOR = "#000000";
                DASHBOARD_BOTTOM_ICON = "#FFFFFF";
                DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR = "#ee7481";
                WIDGET_CHAPTER_DESC_COLOR = "#4e4e4e";

                PRIMERY_BUTTON_BG_COLOR = "#ED5565";
                PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
                SECENDORY_BUTTON_BG_COLOR = "#FF6D1D";
                SECONDARY_BUTTON_TEXT_COLOR = "#000000";
                SECENDORY_BUTTON_BG_COLOR = "#000000";
                setLangTypeData(lanType);
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.esp";
                break;
            // Sets the same PACKAGEID as the case above and changes no colours.
            case AIS:
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.esp";
                break;
            case ORION:
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.orion";
                break;
            case NIESBUD:
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.dem_nb.ui";
                break;
            case CambridgeApp:
                setLangTypeData(lanType);
                PACKAGEID = "org.cambridge.india.capable";
                break;
            case AiitApp:
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.esp";
                break;
            // Only the four primary and secondary button fields change here; every other colour
            // keeps its prior value.
            case BEC:
                PRIMERY_BUTTON_BG_COLOR = "#e1523d";
                PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
                SECENDORY_BUTTON_BG_COLOR = "#e1523d";
                SECONDARY_BUTTON_TEXT_COLOR = "#e1523d";
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.cuponline";
                break;
            case SPEAKWELL:
                setLangTypeData(lanType);
                PACKAGEID = "com.selrivia.speakwell";
                break;
            // From here down to the two-label case below, each case only loads language data: no
            // colours and no PACKAGEID are set.
            case EVOX:
                setLangTypeData(lanType);
                break;
            case ETOE:
                setLangTypeData(lanType);
                break;
            case HeroMindMine:
                setLangTypeData(lanType);
                break;
            case ABSF:
                setLangTypeData(lanType);
                break;
            case EEBANGLA:
                setLangTypeData(lanType);
                break;
            case EEGUJRATI:
                setLangTypeData(lanType);
                break;
            case EEHINDI:
                setLangTypeData(lanType);
                break;
            case EEKANADA:
                setLangTypeData(lanType);
                break;
            case EEMALYALAM:
                setLangTypeData(lanType);
                break;
            case EEMARATHI:
                setLangTypeData(lanType);
                break;
            case EEORIYA:
                setLangTypeData(lanType);
                break;
            case EETAMIL:
                setLangTypeData(lanType);
                break;
            case EETELUGU:
                setLangTypeData(lanType);
                break;
            case BRIDGESTONE:
                setLangTypeData(lanType);
                break;
            case EDUDROME:
                setLangTypeData(lanType);
                break;
            case CUPONLINE:
                setLangTypeData(lanType);
                break;
            // Two labels share one body through fall-through: the empty first label runs the same
            // assignments as the second.
            case dezo:
            case wiley:
                HEADER_BACKGROUND_COLOR = "#000000";
                HEADER_TEXT_ICON_COLOR = "#FFFFFF";
                FOOTER_BACKGROUND_COLOR = "#00AEEF";
                FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_BACKGROUND_COLOR = "#FFFFFF";
                BACKGROUND_BUTTON_TEXT_COLOR = "#00AEEF";
                WIDGET_BACKGROUND_COLOR = "#FFFFFF";
                WIDGET_TEXT_COLOR = "#000000";
                TOPIC_TEXT_COLOR = "#009ca9";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#009ca9";
                WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
                STAR_COLOR = "#00AEEF";
                COMPONENT_ICON_ENABLE_BG_COLOR = "#ffffff";
                ROLEPLAY_ICON_COLOR = "#f6753d";
                QUIZ_ICON_COLOR = "#5ac1dc";
                VOCAB_ICON_COLOR = "#ffd152";
                CONCEPT_ICON_COLOR = "#ed5565";
                CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR = "#c4c4c4";
                CHAPTER_COMPONENT_ICON_DISABLE_COLOR = "#f5f5f5";
                BACKGROUND_IMAGE = " BG.PNG";
                BACKGROUND_IMAGE_TEXT_COLOR = "#000000";
                BACKGROUND_COLOR = "#00AEEF";
                BACKGROUND_COLOR_TEXT_COLOR = "#000000";
                DASHBOARD_BOTTOM_ICON = "#FFFFFF";
                DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR = "#ee7481";
                WIDGET_CHAPTER_DESC_COLOR = "#4e4e4e";


                PRIMERY_BUTTON_BG_COLOR = "#FF6D1D";
                PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
                SECENDORY_BUTTON_BG_COLOR = "#FF6D1D";
                SECONDARY_BUTTON_TEXT_COLOR = "#FF6D1D";
                setLangTypeData(lanType);
                break;
            // Uses one colour for the header, the widget button, both button backgrounds and both
            // button text fields, so button text matches its background unless a theme override
            // below replaces it.
            case Awards:
                HEADER_BACKGROUND_COLOR = "#0d004c";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#0d004c";
                PRIMERY_BUTTON_BG_COLOR = "#0d004c";
                PRIMERY_BUTTON_TEXT_COLOR = "#0d004c";
                SECENDORY_BUTTON_BG_COLOR = "#0d004c";
                SECONDARY_BUTTON_TEXT_COLOR = "#0d004c";
                setLangTypeData(lanType);
                break;
            // Writes the same six values as the isMeproTheme block after the switch, so with that
            // flag on these fields are simply written twice.
            case MEPRO:
                HEADER_BACKGROUND_COLOR = "#047B9D";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#047B9D";
                PRIMERY_BUTTON_BG_COLOR = "#047B9D";
                PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
                SECENDORY_BUTTON_BG_COLOR = "#047B9D";
                SECONDARY_BUTTON_TEXT_COLOR = "#047B9D";
                setLangTypeData(lanType);
                break;
            // Same body as the case above.
            case PTEA:
                HEADER_BACKGROUND_COLOR = "#047B9D";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#047B9D";
                PRIMERY_BUTTON_BG_COLOR = "#047B9D";
                PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
                SECENDORY_BUTTON_BG_COLOR = "#047B9D";
                SECONDARY_BUTTON_TEXT_COLOR = "#047B9D";
                setLangTypeData(lanType);
                break;
            case ace:
                HEADER_BACKGROUND_COLOR = "#007a9f";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#007a9f";
                PRIMERY_BUTTON_BG_COLOR = "#007a9f";
                PRIMERY_BUTTON_TEXT_COLOR = "#007a9f";
                SECENDORY_BUTTON_BG_COLOR = "#007a9f";
                SECONDARY_BUTTON_TEXT_COLOR = "#007a9f";
                setLangTypeData(lanType);
                break;
            case quizky:
                HEADER_BACKGROUND_COLOR = "#5cd7dc";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#5cd7dc";
                PRIMERY_BUTTON_BG_COLOR = "#5cd7dc";
                PRIMERY_BUTTON_TEXT_COLOR = "#5cd7dc";
                SECENDORY_BUTTON_BG_COLOR = "#5cd7dc";
                SECONDARY_BUTTON_TEXT_COLOR = "#5cd7dc";
                setLangTypeData(lanType);
                break;
            // Also changes the page background, but leaves PRIMERY_BUTTON_TEXT_COLOR and
            // WIDGET_BUTTON_BACKGROUND_COLOR at their prior values.
            case cam_capable:
                BACKGROUND_COLOR="#f5f5f5";
                PRIMERY_BUTTON_BG_COLOR = "#1d252f";
                SECENDORY_BUTTON_BG_COLOR = "#1d252f";
                HEADER_BACKGROUND_COLOR = "#1d252f";
                SECONDARY_BUTTON_TEXT_COLOR = "#1d252f";
                setLangTypeData(lanType);
                break;


            // Same single-colour pattern as the cases above, text fields included.
            case kannanprep:

                HEADER_BACKGROUND_COLOR = "#e31e25";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#e31e25";
                PRIMERY_BUTTON_BG_COLOR = "#e31e25";
                PRIMERY_BUTTON_TEXT_COLOR = "#e31e25";
                SECENDORY_BUTTON_BG_COLOR = "#e31e25";
                SECONDARY_BUTTON_TEXT_COLOR = "#e31e25";
                setLangTypeData(lanType);
                break;
            // Black header with one accent colour for the buttons; only the primary button text is
            // white.
            case wadhwani_demo:
                HEADER_BACKGROUND_COLOR = "#000000";
                WIDGET_BUTTON_BACKGROUND_COLOR = "#cd2443";
                PRIMERY_BUTTON_BG_COLOR = "#cd2443";
                PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
                SECENDORY_BUTTON_BG_COLOR = "#cd2443";
                SECONDARY_BUTTON_TEXT_COLOR = "#cd2443";
                setLangTypeData(lanType);
                break;

            // Every current ApplicationType constant has a case, so this is reached only if a
            // constant is added without one; it then returns early and skips the theme overrides
            // below as well as setLangTypeData.
            default:
                Log.e("AppConfig", "Appp Type not match.");
                return;
        }

        // Theme overrides run after the switch, so they win over any per-app colours, and each
        // writes the same six fields. If isMeproTheme is on and THEME_NAME also matches a block
        // below, the later block replaces all six values.
        if (ReleaseConstant.isMeproTheme
        ) {
            HEADER_BACKGROUND_COLOR = "#047B9D";
            WIDGET_BUTTON_BACKGROUND_COLOR = "#047B9D";
            PRIMERY_BUTTON_BG_COLOR = "#047B9D";
            PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
            SECENDORY_BUTTON_BG_COLOR = "#047B9D";
            SECONDARY_BUTTON_TEXT_COLOR = "#047B9D";
        }

        // THEME_NAME is compared ignoring case; the four names checked are distinct, so at most
        // one of these blocks applies, and with no match the colours stay as set above.
        if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("ala")) {
            HEADER_BACKGROUND_COLOR = "#214a82";
            WIDGET_BUTTON_BACKGROUND_COLOR = "#cd2443";
            PRIMERY_BUTTON_BG_COLOR = "#cd2443";
            PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
            SECENDORY_BUTTON_BG_COLOR = "#cd2443";
            SECONDARY_BUTTON_TEXT_COLOR = "#cd2443";
        }

        // This block and the next two write identical values and differ only in the theme name
        // they match.
        if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("wileynew")) {
            HEADER_BACKGROUND_COLOR = "#1e3d7c";
            WIDGET_BUTTON_BACKGROUND_COLOR = "#d56127";
            PRIMERY_BUTTON_BG_COLOR = "#d56127";
            PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
            SECENDORY_BUTTON_BG_COLOR = "#d56127";
            SECONDARY_BUTTON_TEXT_COLOR = "#d56127";
        }

        if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("wiley")) {
            HEADER_BACKGROUND_COLOR = "#1e3d7c";
            WIDGET_BUTTON_BACKGROUND_COLOR = "#d56127";
            PRIMERY_BUTTON_BG_COLOR = "#d56127";
            PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
            SECENDORY_BUTTON_BG_COLOR = "#d56127";
            SECONDARY_BUTTON_TEXT_COLOR = "#d56127";
        }

        if (ReleaseConstant.THEME_NAME.equalsIgnoreCase("dezo")) {
            HEADER_BACKGROUND_COLOR = "#1e3d7c";
            WIDGET_BUTTON_BACKGROUND_COLOR = "#d56127";
            PRIMERY_BUTTON_BG_COLOR = "#d56127";
            PRIMERY_BUTTON_TEXT_COLOR = "#ffffff";
            SECENDORY_BUTTON_BG_COLOR = "#d56127";
            SECONDARY_BUTTON_TEXT_COLOR = "#d56127";
        }
    }

    /**
     * Only sets isPackageNameInclude to true; no path held in this class is changed by it.
     */
    public static void updateDIRPath(String packageName) {
        isPackageNameInclude = true;
    }

    /**
     * Loads the properties for lanType into mProperties, then rebuilds AUDRO_ZIP_URL from the
     * current COURSE_CODE for any non-null lanType. When lanType or mAPRead is null it only logs,
     * so mProperties and AUDRO_ZIP_URL keep their old values.
     */
    private void setLangTypeData(LanguageType lanType) {
        if (lanType != null && mAPRead != null) {
            switch (lanType) {
                // Clears mProperties instead of loading a file, so a language loaded by an earlier
                // call does not linger.
                case English:
                    mProperties = null;
                    break;
                // The only language that also sets COURSE_NAME, from the APPNAME key of the loaded
                // file; other languages leave COURSE_NAME as it was.
                case Hindi:
                    mProperties = mAPRead.getProperties(HINDI_FPATH);
                    COURSE_NAME = mProperties.getProperty(Propertykey.APPNAME);
                    break;
                case Kannada:
                    mProperties = mAPRead.getProperties(KANADA_FPATH);
                    break;
                case Bengali:
                    mProperties = mAPRead.getProperties(BANGLA_FPATH);
                    break;
                case Malayalam:
                    mProperties = mAPRead.getProperties(MALAYALAM_FPATH);
                    break;
                case Tamil:
                    mProperties = mAPRead.getProperties(TAMIL_FPATH);
                    break;
                case Telugu:
                    mProperties = mAPRead.getProperties(TELGU_FPATH);
                    break;
            }
            // Its path segment differs from AUDRO_NEW_ZIP_URL and AUDRO_SCN_ZIP_URL, which are set
            // only at declaration.
            AppConfig.AUDRO_ZIP_URL = "https://course-server.example/emp/view/course_data/" + COURSE_CODE;
        } else {
            Log.e("setLangTypeData():", "lanType or mAPRead is null");
        }
    }

    /**
     * Selects the properties file in setLangTypeData, where every constant has its own case.
     */
    public enum LanguageType {
        English,
        Hindi,
        Kannada,
        Bengali,
        Malayalam,
        Tamil,
        Telugu,
    }

    /**
     * Passed to the constructor to pick a colour and package set; each constant has its own case
     * there or shares one through fall-through.
     */
    public enum ApplicationType {
        MasterDrive,
        GoodLuck,
        englishEdge,
        AIS,
        CambridgeApp,
        AiitApp,
        ORION,
        NIESBUD,
        BEC,
        SPEAKWELL,
        EVOX,
        ETOE,
        HeroMindMine,
        ABSF,
        EEBANGLA,
        EEGUJRATI,
        EEHINDI,
        EEKANADA,
        EEMALYALAM,
        EEMARATHI,
        EEORIYA,
        EETAMIL,
        EETELUGU,
        BRIDGESTONE,
        EDUDROME,
        CUPONLINE,
        wiley,
        MEPRO,
        PTEA,
        Awards,
        ace,
        quizky,
        kannanprep,
        cam_capable,
        wadhwani_demo,
        dezo;
    }
}
