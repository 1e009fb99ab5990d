package com.selrivia.practiceapp.appengine;

/**
 * This class contains the event constants. It is the set of events which describe the current
 * status of request and response.
 * 
 */
public class EventType {
	/**
	 * This members represent the last event of the statemachine.
	 */
	final static public int MAXEVENT = 85;

	/**
	 * This members represent the first event of the statemachine.
	 */
	final static public int MINEVENT = -1;

	/**
	 * This event indicates Login request.
	 */
	final static public int LOGIN_REQ = 0;
	/**
	 * Values are not in declaration order and have gaps; 2, 5, 7, 13, 15, 16, 23 to 27, 31 to 34,
	 * 38, 44, 46 and 73 are unused.
	 */
	final static public int COURSE_REQ = 10;
	final static public int MODULE_REQ = 11;
	final static public int VOCABULARY_REQ = 12;

	/**
	 * This event indicates Login response.
	 */
	final static public int LOGIN_RESP = 1;
	/**
	 * This value sits in the 40s group with the course download events rather than next to the
	 * course request.
	 */
	final static public int COURSE_DOWNLOAD_NOTIFY = 40;

	/**
	 * This event indicates generation of fresh token.
	 */
	final static public int FRESH_TOKEN_REQ = 3;

	final static public int SOAP_INIT_REQ = 4;

	/**
	 * This event indicates the Practice file parsing request.
	 */
	final static public int PRAC_PARSE_REQ = 6;

	/**
	 * This event indicates the file download request.
	 */
	final static public int FILE_DOWNLOAD_REQ = 8;

	final static public int VOCAB_FILE_DOWNLOAD_REQ = 9;

	/**
	 * No two constants share a value; keep every new value unique and within MINEVENT and
	 * MAXEVENT.
	 */
	final static public int IRPUSH_REQ = 14;

	/**
	 * This event indicates the Registration process
	 */
	final static public int REGISTRATION = 20;

	/**
	 * This event indicates the forgot password request
	 */
	final static public int FORGOT_PASS = 19;

	/**
	 * This event indicates the Sync Component request
	 */
	final static public int SYNC_COMP = 18;

	/**
	 * This event indicates the Sync is Start
	 */
	final static public int SYNC_START = 17;

	/**
	 * This event indicates the Registration of RLBL request.
	 */
	final static public int RLBL_REG_REQ = 21;

	/**
	 * This event indicates the Package code status request.
	 */
	final static public int PKG_STAT = 22;
	final static public int SPLASH_LOGO_IMG = 29;

	/**
	 * This event indicates the Progress bar request.
	 */
	final static public int PROGRESS_BAR_REQ = 28;
	final static public int PROGRESS_SERVER_REQ = 30;
	final static public int DELETE_COURSE = 39;
	final static public int PROGRESS_INCREMENT = 35;
	final static public int SYNC_NOT_START = 36;
	final static public int REMOVE_INTERNAL_DATA_FROM_SD = 37;
	final static public int CAN_DOWNLOAD_COURSE = 41;
	/**
	 * Request and response pairs usually take consecutive numbers, with the request first, as in
	 * 41 and 42.
	 */
	final static public int CAN_DOWNLOAD_COURSE_RESP = 42;
	final static public int CHECK_VERSION_REQ = 43;
	final static public int CHECK_COURSE_UPDATE_RESP = 45;
	final static public int DOWNLOAD_CHAPTER_CONTENT_REQ = 47;
	final static public int DOWNLOAD_CHAPTER_CONTENT_RESP = 48;
	final static public int ASSISMENT_DOWNLOAD_REQ = 49;
	final static public int ADD_PACKAGE_CODE = 50;
	final static public int ADD_PACKAGE_CODE_RESP = 51;
	/**
	 * This pair is reversed: the response takes 52 and its request takes 53.
	 */
	final static public int GET_PACKAGE_CODE_INFO_RESP = 52;
	final static public int GET_PACKAGE_CODE_INFO = 53;
	final static public int FCM_TOKEN_REG_REQ = 54;
	final static public int GET_WORD_REQ = 55;
	final static public int GET_WORD_RESP = 56;
	final static public int GET_REPORT_URL = 57;
	final static public int GET_REPORT_URL_RESP = 58;
	final static public int GENRATE_OTP_REQ = 59;
	final static public int VERIFY_OTP_REQ = 60;
	final static public int RESET_PASSWORD_REQ = 61;
	final static public int GET_PROFILE_REQ = 62;
	final static public int SAVE_PROILE_REQ = 63;
	final static public int GET_LTI_SCORE_REQ = 64;
	final static public int GOAL_REQ = 65;
	final static public int GETGOAL_REQ = 66;
	final static public int GET_WEBINAR_EVENTLIST = 67;
	final static public int WEBINAR_CANCEK_BOOKING = 68;
	final static public int GET_SET_GOAL = 69;
	final static public int DOWNLOAD_COURSE_COMP = 74;
	final static public int GET_BOOKMARK = 72;
	/**
	 * 84 is the highest value in use, one below MAXEVENT.
	 */
	final static public int LOGOUT = 84;
	final static public int SAVE_LOG = 83;
	final static public int GET_COURSE_STATUS = 80;
	final static public int GET_PRODUCT_LIST = 81;
	final static public int PUSH_ANSWER = 71;
	/**
	 * This value is 70, one below PUSH_ANSWER, although it is declared after it.
	 */
	final static public int PUSH_ANSWER_ATTEMPTED = 70;
	
	final static public int SYNCH_TRECK_RECORD = 82;
	
	final static public int GET_USERCOIN = 76;
	final static public int GET_USERCOIN_RESP = 77;
	
	
	final static public int SYNCH_COOIN= 78;
	final static public int SET_ACCPETED= 75;
	
	
	final static public int SYNCH_COMP_STATUS = 79;

}
