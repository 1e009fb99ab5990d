package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnswerAttemptReq;
import com.selrivia.practiceapp.adurobeans.SynchCoinReq;
import com.selrivia.practiceapp.adurobeans.SynchComponentCompReq;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.xmlhandler.ParserXmlHandler;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Front end for background work: each request method wraps its argument in a Message with a fixed
 * numeric code and queues it on mAppEngHandler. The request is handled later on that handler's
 * thread, so the bean passed in travels by reference and should not be changed after the call.
 */
public class AppEngine {

	private LLogger mElogger = null;
	private Context mContext = null;
	public boolean initFlag = false;
	/**
	 * Static, so one database is shared by every AppEngine instance. The row and query helpers
	 * below act only when both this and initFlag are set.
	 */
	public static Database mDatabase;

	private Handler mAppEngHandler = null;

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
		Message currMsg = mAppEngHandler.obtainMessage(80, "Sync Start");
		mAppEngHandler.sendMessage(currMsg);
		logDebug("Exit addEvFrSyncStart()");
	}

	public  void addPackageCode(AudroAddPAckageCodeReq packageCodefrmServerBean) {
		logDebug("Inside addPackageCode()");
		if (mAppEngHandler == null) {
			logError("Inside addPackageCode() : mAppEngHandler is null.");
			return;
		}
		Message currMsg = mAppEngHandler.obtainMessage(50, "Add Package Code");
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
		Message currMsg = mAppEngHandler.obtainMessage(84, "Logout");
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
		Message currMsg = mAppEngHandler.obtainMessage(55, "Get Word Req");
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
		Message currMsg = mAppEngHandler.obtainMessage(70, "PushAnswerAttemptedReq");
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
		Message currMsg = mAppEngHandler.obtainMessage(71, "PushAnswerReq");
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
		Message currMsg = mAppEngHandler.obtainMessage(53, "get Package Code");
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
		Message currMsg = mAppEngHandler.obtainMessage(76, "get USer Coin");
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
		Message currMsg = mAppEngHandler.obtainMessage(78, "Synch USer Coin");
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
		Message currMsg = mAppEngHandler.obtainMessage(79, "Synch Component Status");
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
		Message currMsg = mAppEngHandler.obtainMessage(43, "Check for Course update");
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
		Message currMsg = mAppEngHandler.obtainMessage(47, "Download chapter content");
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
		Message currMsg = mAppEngHandler.obtainMessage(6, "Parsing data");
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
		Message currMsg = mAppEngHandler.obtainMessage(82, "Synch Track record");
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
			case 5:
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

			case 6:
			case 8:
			case 26:
				AppConstant.mConversationList = new ArrayList<>();
				// Types 6, 8 and 26 share one handler built with type 8, and all of them fill
				// mConversationList.
				xr.setContentHandler(new ParserXmlHandler(8));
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
						xr.parse(new InputSource(in));
					} else {
						in = new FileInputStream(inputFile);
						xr.parse(new InputSource(in));
					}
				}
				break;

			case 10:
				AppConstant.mVocabularyList = new ArrayList<>();
				xr.setContentHandler(new ParserXmlHandler(10));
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
		if ((listType > -1) || (listType < 29)) {
			try {
				switch (listType) {
				case 0:
					list=queryTable(DeviceTableType.UserInfoTable, null, strQuery, null, null,
							null,null);
					break;
				case 1:
					list =queryTable(DeviceTableType.HonorTable, null, strQuery, null, null,
							null, null);
					break;

				case 2:
					list=queryTable(DeviceTableType.CourseTable_UPdate, null, strQuery, null, null,
							null, null);
					break;

				case 4:
					list=queryTable(DeviceTableType.CatLogContentTable, null, strQuery, null, null,
							null, null);
					break;

				case 6:
					list=queryTable(DeviceTableType.GameTable, null, strQuery, null, null,
							null, null);
					break;

				case 7:
					list=queryTable(DeviceTableType.ScenarioTable_UPdate, null, strQuery, null, null,
							null, null);
					break;

				case 8:
					list=queryTable(DeviceTableType.ExerciseTable, null, strQuery, null, null,
							null, null);
					break;

				case 9:
					list=queryTable(DeviceTableType.ActiviyTable, null, strQuery, null, null,
							null, null);
					break;

				case 10:
					list=queryTable(DeviceTableType.PracticeTable, null, strQuery, null, null,
							null, null);
					break;

				case 11:
					list=queryTable(DeviceTableType.ConversationTable, null,
							strQuery, null, null, null, null);
					break;
				case 12:
					list=queryTable(DeviceTableType.VocabularyTable, null, strQuery, null,
							null, null, null);
					break;

				case 13:
					list=queryTable(DeviceTableType.VocabWordTable, null, strQuery, null, null,
							null, null);
					break;

				case 14:
					list=queryTable(DeviceTableType.QuestionTable, null, strQuery, null, null,
							null, null);
					break;

				case 15:
					list=queryTable(DeviceTableType.AnswerTable, null, strQuery, null, null,
							null, null);
					break;

				case 16:
					list=queryTable(DeviceTableType.TextSegmentTable, null, strQuery, null,
							null, null, null);
					break;

				case 17:
					list=queryTable(DeviceTableType.TrackingTable, null, strQuery, null, null,
							null, null);
					break;
				// Same table as code 17, but newest endTime first.
				case 18:
					list=queryTable(DeviceTableType.TrackingTable, null, strQuery, null, null,
							null, "endTime desc");
					break;
				case 19:
					list=queryTable(DeviceTableType.PullIrTable, null, strQuery, null, null,
							null, null);
					break;
				case 20:
					list =queryTable(DeviceTableType.TrackSyncTime, null, strQuery, null,
							null, null, null);
					break;
				case 21:
					list=queryTable(DeviceTableType.PurchaseTable, null, strQuery, null, null,
							null, null);
					break;
				case 22:
				     list = queryTable(DeviceTableType.ScreenInstTable, null, strQuery, null, null,
							null, null);
				    break;
				case 23:
					list = queryTable(DeviceTableType.TestTable, null, strQuery, null, null,
							null, null);
				    break;
				    
				 case 24:
					 list = queryTable(DeviceTableType.ScnScoreTable, null, strQuery, null, null,
							   null, null);
				    break;
				    
				 case 25:
					 // Same table as code 24, but newest writeTime first.
					 list = queryTable(DeviceTableType.ScnScoreTable, null, strQuery, null, null,
							   null, "writeTime desc");
				    break;
				    
				 // Same table as code 2, but newest writeTime first.
				 case 26:
					 list =queryTable(DeviceTableType.CourseTable_UPdate,null, strQuery, null, null,
								 null, "writeTime desc");
				    break;
				
				 case 27:
					 list=queryTable(DeviceTableType.PackageInfo_Table, null, strQuery, null, null,
								null, null);
				    break;
				    
				 case 28:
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
		BaseUI.notifyUI(35, eResp);
	}
	
}
