/*
 * Assigns int ids to screens, and getActivity maps each id to a class name string under
 * AppConfig.UIPACKAGE. Several cases branch on ReleaseConstant's APP_TYPE or theme flags, so the
 * same id can yield different screen names depending on those settings. Ids are unique but leave
 * gaps at 8, 9, 31 and 48, and they lie between MINUITYPE at -1 and MAXUITYPE at 50.
 */
package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

public class UITypes {
  public static final int MINUITYPE = -1;
    public static final int SPLASH_ACTIVITY = 0;
    public static final int LOGIN_ACTIVITY = 1;
    public static final int HONOR_ACTIVITY = 2;

    public static final int DASHBOARD_ACTIVITY = 3;
    public static final int MODULE_ACTIVITY = 4;
    public static final int SELRIVIA_ACTIVITY = 5;

    public static final int INSTRUCTION_ACTIVITY = 6;
    public static final int SETTINGS_ACTIVITY = 7;
    /**
     * HOME_ACTIVITY takes 11 while CATLOG_ACTIVITY below takes 10, so declaration order is not
     * numeric order; 8 and 9 are unused.
     */
    public static final int HOME_ACTIVITY = 11;

    public static final int CATLOG_ACTIVITY = 10;
    public static final int SCENARIO_ACTIVITY = 12;
    public static final int VIDEOVIEW_ACTIVITY = 13;

    public static final int CAMERA_ACTIVITY = 14;
    public static final int ASSISTEDPRACTICE_ACTIVITY = 15;
    public static final int VOCABULARY_ACTIVITY = 16;
    public static final int VOCAB_PRACTICE_ACTIVITY = 17;

    public static final int ASSIMENT_ACTIVITY = 18;
    public static final int CONV_PRACTICE_ACTIVITY = 19;
    public static final int PRACTICE_RESULT_ACTIVITY = 20;

    public static final int VIEW_CONVERSATION_ACTIVITY = 21;
    public static final int UPDATE_SCORE_ACTIVITY = 22;
    public static final int MCQ_ACTIVITY = 23;
    public static final int VIDEO_ACTIVITY = 24;

    public static final int REGISTRATION_ACTIVITY = 25;
    public static final int MCQ_DASHBOARD_ACTIVITY=26;
    public static final int MCQ_CATALOG_ACTIVITY = 27;
    public static final int MCQ_PRACTICE_ACTIVITY = 28;

    public static final int LANGUAGE_ACTIVITY = 29;
	public static final int PROFILE_ACTIVITY = 30;
    /**
     * 31 is unused. COURSE_CODE_ACTIVITY and WEBINAR_ACTIVITY equal UIEventTypes.COURSECODE and
     * WEBINAR, but from ABOUTUS_ACTIVITY at 34 onward the two sets no longer line up.
     */
    public static final int COURSE_CODE_ACTIVITY = 32;
    public static final int WEBINAR_ACTIVITY = 33;

	public static final int ABOUTUS_ACTIVITY =34;
    public static final int FEEDBACK_ACTIVITY =35;
    public static final int GAME_ACtivity =36;
    public static final int BEC_HOME_ACtivity = 37;
    public static final int ASSISMENT_SCORE = 38;
    public static final int SPEED_READING =39;
    public static final int VR_ACTIVITY =40;
    public static final int B2C_LANDING_ACTIVITY = 41;
    public static final int FORGOT_PASSWORD = 42;
    public static final int BEC_CATEGORY = 43;
    public static final int OTP_ACTIVITY = 44;
	public static final int ACCOUNT_ACTIVITY = 45;
	public static final int WILEY_HOME = 46;
    public static final int RESOURCE_ACTIVITY = 47;
    /**
     * The last id is 49 and 48 is unused, so a new screen can take 48 without moving MAXUITYPE, or
     * take 50 if MAXUITYPE is raised to 51.
     */
    public static final int MEPRO_DASHBOARD = 49;
    public static final int MAXUITYPE = 50;

	/**
	 * Maps a screen id to a fully qualified class name under AppConfig.UIPACKAGE. Any id without a
	 * case, including SELRIVIA_ACTIVITY, MCQ_ACTIVITY and unknown values, falls through to
	 * HomeActivity.
	 */
	public static String getActivity(int activity_id){

        // Every case returns directly, so no break is needed; a case body that did not return
        // would fall into the next label.
        switch (activity_id){
            case LOGIN_ACTIVITY:
                // APP_TYPE is compared with each of two application types in turn; a match gives
                // LoginActivity, and any other type gives Activity_B2CLogin.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp))
                    return AppConfig.UIPACKAGE+".LoginActivity";
                else{
                    return AppConfig.UIPACKAGE+".Activity_B2CLogin";
                }


            case SPLASH_ACTIVITY:
                return AppConfig.UIPACKAGE+".SplashActivity";
            case HOME_ACTIVITY:
                return AppConfig.UIPACKAGE+".HomeActivity";

            case SETTINGS_ACTIVITY:
                return AppConfig.UIPACKAGE+".SettingsActivity";

            case HONOR_ACTIVITY:
                return AppConfig.UIPACKAGE+".HonorActivity";

            case MODULE_ACTIVITY:
                return AppConfig.UIPACKAGE+".ModuleActivity";
            case DASHBOARD_ACTIVITY:
                return AppConfig.UIPACKAGE+".DashBoardActivity";
            case INSTRUCTION_ACTIVITY:
                return AppConfig.UIPACKAGE+".InstructionActivity";
            // Stacked labels: the assessment id 18 and the MCQ practice id 28 both open the same
            // native assessment screen.
            case ASSIMENT_ACTIVITY:
            case MCQ_PRACTICE_ACTIVITY:
                return AppConfig.UIPACKAGE+".AssismentActivityNative";
            case SCENARIO_ACTIVITY:
                // With the theme flag set, the scenario id opens Activity_CompList; the second
                // return runs only when the flag is false.
                if(ReleaseConstant.isMeproTheme)
                    return AppConfig.UIPACKAGE+".Activity_CompList";
                return AppConfig.UIPACKAGE+".ScenarioActivity";
            case VIDEOVIEW_ACTIVITY:
                return AppConfig.UIPACKAGE+".VideoViewActivity";
            case CAMERA_ACTIVITY:
                return AppConfig.UIPACKAGE+".CameraActivity";
            case ASSISTEDPRACTICE_ACTIVITY:
                return AppConfig.UIPACKAGE+".AssitedPracticeActivity";
            case VOCABULARY_ACTIVITY:
                return AppConfig.UIPACKAGE+".VocabularyActivity";
            case VOCAB_PRACTICE_ACTIVITY:
                return AppConfig.UIPACKAGE+".VocabSliderActivity";
            case CATLOG_ACTIVITY:
                return AppConfig.UIPACKAGE+".CatlogActivity";
            case CONV_PRACTICE_ACTIVITY:
                return AppConfig.UIPACKAGE+".ConvPracticeActivity";
            case VIEW_CONVERSATION_ACTIVITY:
                return AppConfig.UIPACKAGE+".ViewConversationActivity";
            case PRACTICE_RESULT_ACTIVITY:
                return AppConfig.UIPACKAGE+".PracticeResultActivity";
            case UPDATE_SCORE_ACTIVITY:
                return AppConfig.UIPACKAGE+".UpdateScoreActivity";

            case VIDEO_ACTIVITY:
                return AppConfig.UIPACKAGE+".VideoActivity";
            case LANGUAGE_ACTIVITY:
                return AppConfig.UIPACKAGE+".LanguageActivity";
            case MCQ_DASHBOARD_ACTIVITY:
                return AppConfig.UIPACKAGE+".McqDashBoardActivity";
            case MCQ_CATALOG_ACTIVITY:
                return AppConfig.UIPACKAGE+".McqCatalogActivity";

            case REGISTRATION_ACTIVITY:
                // Uses the same test as the login case, so registration and login change together:
                // the two listed types get RegistrationActivity, and any other type gets the B2C
                // sign-up screen.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp))
                    return AppConfig.UIPACKAGE+".RegistrationActivity";
                else{
                    return AppConfig.UIPACKAGE+".Activity_B2CSignUp";
                }
            case PROFILE_ACTIVITY:
                return AppConfig.UIPACKAGE+".ProfileActivity";

            // Id 46 maps here, and B2C_LANDING_ACTIVITY can also return this same class name.
            case WILEY_HOME:
                return AppConfig.UIPACKAGE+".Activity_WileyHome";

            case COURSE_CODE_ACTIVITY:
                return AppConfig.UIPACKAGE+".CourseCodeActivity";

            case WEBINAR_ACTIVITY:
                return AppConfig.UIPACKAGE+".WebinarActivity";

            case FEEDBACK_ACTIVITY:
                return AppConfig.UIPACKAGE+".FeedBackActivity";

            case ABOUTUS_ACTIVITY:
                // Only one APP_TYPE gets Activity_AboutBEC; every other type, including the two
                // picked out in the login case, gets the other about screen.
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)){
                    return AppConfig.UIPACKAGE+".Activity_AboutBEC";
                } else
                    return AppConfig.UIPACKAGE+".WileyAboutUs";

            case FORGOT_PASSWORD:
                return AppConfig.UIPACKAGE+".Activity_ResetPassword" ;
            case RESOURCE_ACTIVITY:
                return AppConfig.UIPACKAGE+".Activity_ResourceHome" ;

            // Id 45 returns Activity_Profile, a different class from the ProfileActivity returned
            // for PROFILE_ACTIVITY at 30.
            case ACCOUNT_ACTIVITY:
                return AppConfig.UIPACKAGE+".Activity_Profile" ;

            case BEC_HOME_ACtivity:
                return AppConfig.UIPACKAGE+".Activity_BEC_Home" ;

            case GAME_ACtivity:
                return AppConfig.UIPACKAGE+".Activity_GameHome";

            case BEC_CATEGORY:
                return AppConfig.UIPACKAGE+".Activity_BEC_Categroy";

            case VR_ACTIVITY:
                return AppConfig.UIPACKAGE+".Activity_VR";

            case B2C_LANDING_ACTIVITY:
                // Depends on the theme flag rather than APP_TYPE: when set, the landing id returns
                // the same class as id 46; otherwise it returns Activity_B2CLanding.
                if (ReleaseConstant.isWileyTheme){
                    return AppConfig.UIPACKAGE+".Activity_WileyHome";
                } else {
                    return AppConfig.UIPACKAGE + ".Activity_B2CLanding";
                }

            case SPEED_READING:
                return AppConfig.UIPACKAGE+".SpeedReadingActivity";

            case ASSISMENT_SCORE:
                return AppConfig.UIPACKAGE+".Activity_AssesmentScore";
            case MEPRO_DASHBOARD:
                return AppConfig.UIPACKAGE+".Activity_MePro_Dashboard";
            case OTP_ACTIVITY:
                return AppConfig.UIPACKAGE+".Activity_OTP";

            // For example, getActivity(9) and getActivity(50) both yield the name ending
            // .HomeActivity, the same as HOME_ACTIVITY at 11, so a wrong id opens the home screen
            // and raises no error.
            default:
                return AppConfig.UIPACKAGE+".HomeActivity";
        }

    }
}
