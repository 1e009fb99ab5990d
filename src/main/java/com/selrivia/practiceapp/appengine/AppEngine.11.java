package com.selrivia.practiceapp.appengine;

import android.content.Context;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.ApiResponse;
import com.selrivia.practiceapp.network.Connectivity;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderClick;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * 
 * @description This class used for App Engine. App Engine is a Data manager which takes requests from UI, works on
 * them with the help of data source and network, then sends the result to UI.
 */

public class AppEngine {
	
	/**
	 * Static singletons are shared by every LoopThread. mAppEngine must be set before any save
	 * method runs.
	 */
	public static AppEngine mAppEngine = null;
	public static Network mNetwork;
	public static Database mDatabase;
	private Context mContext = null;
	
/**
 * This is an inner class, so it reads the outer mContext as well as the static mNetwork, mDatabase
 * and mAppEngine.
 */
public class LoopThread extends Thread {
		
		
		private void dowloadFile(String destPath, int fileType, int source) {
			logDebug("Inside dowloadFile()");
			EngineResponse engResp = new EngineResponse();
			engResp.source = source;

			// A null destination is reported with the same code as a missing Network object, so
			// the UI cannot tell the two apart.
			if (mNetwork == null || destPath == null) {
				logError("Inside dowloadFile() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(8, -1, engResp);
				return;
			}


			// Availability is checked before the file type is examined, so an offline device gets
			// this early notification with -1 instead of the type-specific one.
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside dowloadFile() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(8, -1, engResp);
				return;
			}
			// file type decides which sequence the UI is notified with
			if (fileType == 2) {

				if (Connectivity.isConnectedWifi(mContext)) {
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
				}

				else {

					if (!mNetwork.isNetworkAvailable()) {
						logError("Inside dowloadFile() : Network is not Available.");
						engResp.respCode = -10007;
						BaseUI.notifyUI(8,
								11, engResp);
						return;
					}

					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
					// downloadServerFile returns a new response that replaces engResp, so the
					// caller's source is copied onto it again.
					engResp.source = source;
				}

				BaseUI.notifyUI(8,
						11, engResp);
			}
			
			else if (fileType == 3) {

				if (Connectivity.isConnectedWifi(mContext)) {
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
				}
				else {

					if (!mNetwork.isNetworkAvailable()) {
						logError("Inside dowloadFile() : Network is not Available.");
						engResp.respCode = -10007;
						BaseUI.notifyUI(8,
								49, engResp);
						return;
					}

					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, destPath, true);
					engResp.source = source;
				}

				BaseUI.notifyUI(8,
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
				engResp.respCode = -10001;
				BaseUI.notifyUI(64, -1, engResp);
				return;
			}
			
			if (mNetwork == null) {
				logError("Inside getLTIScoreReq() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(64, -1, engResp);
				return;
			}
			

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside getLTIScoreReq() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(64, -1, engResp);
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
									engResp.respCode = -10023;
									BaseUI.notifyUI(
											64, -1,
											engResp);
									logError("Inside getLTIScoreReq() : resStr is null");
									return;
								}

								logDebug("Inside getLTIScoreReq() : resStr :" + engResp.resStr);
								
								// Once a body has arrived the code is reset to 100, so the UI
								// never sees the raw network code. SUCCESS keeps 100 and carries
								// retVal. FAILURE becomes -10035 but still carries retVal. Any
								// other retCode becomes -10000 with no object.
								engResp.respCode = 100;

								try{
									// A body that is not JSON, or that lacks retCode or the retVal
									// object, throws here and is reported as -10024.
									JSONObject json = new JSONObject(engResp.resStr);
									if(json.getString("retCode").
											equalsIgnoreCase("SUCCESS")){
										engResp.mObject = json.getJSONObject("retVal");
										
									}else if(json.getString("retCode").
											equalsIgnoreCase("FAILURE")){
										engResp.respCode = -10035;
										
										engResp.mObject=json.getJSONObject("retVal");
										
									}else {
										engResp.respCode = -10000;
									}
									
								}
								catch (Exception e) {
									
									engResp.respCode = -10024;
									BaseUI.notifyUI(64,
											-1, engResp);
								}
								BaseUI.notifyUI(64, -1,
										engResp);

							}

							@Override
							public void onError(String message, int code) {
								// The message and code from the transport are not passed on; every
								// transport error reaches the UI as -10024.
								engResp.respCode = -10024;
								BaseUI.notifyUI(64, -1,
										engResp);
							}
						});

			} catch (JsonGenerationException e) {
				logError("Inside getLTIScoreReq() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(64, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside getLTIScoreReq() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(64, -1, engResp);
			} catch (IOException e) {
				logError("Inside getLTIScoreReq() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(64, -1, engResp);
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
				engResp.respCode = -10001;
				BaseUI.notifyUI(61, -1, engResp);
				return;
			}
			
			if (mNetwork == null) {
				logError("Inside ResetPassword() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(61, -1, engResp);
				return;
			}
			

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside ResetPassword() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(61, -1, engResp);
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
									engResp.respCode = -10023;
									BaseUI.notifyUI(
											61, -1,
											engResp);
									logError("Inside ResetPassword() : resStr is null");
									return;
								}

								logDebug("Inside ResetPassword() : resStr :" + engResp.resStr);
								
								// The retCode handling matches getLTIScoreReq: SUCCESS keeps 100,
								// FAILURE gives -10035 with retVal, anything else gives -10000,
								// and a parse error gives -10024.
								engResp.respCode = 100;

								try{
									JSONObject json = new JSONObject(engResp.resStr);

									if(json.getString("retCode").
											equalsIgnoreCase("SUCCESS")){
										engResp.mObject = json.getJSONObject("retVal");
									}else if(json.getString("retCode").
											equalsIgnoreCase("FAILURE")){
										engResp.respCode = -10035;
										
										engResp.mObject=json.getJSONObject("retVal");
									}else {
										engResp.respCode = -10000;
									}
								}catch(Exception e){
									
									engResp.respCode = -10024;
									BaseUI.notifyUI(61,
											-1, engResp);
								}
								
								BaseUI.notifyUI(61, -1,
										engResp);

							}

							@Override
							public void onError(String message, int code) {
								engResp.respCode = -10024;
								BaseUI.notifyUI(61, -1,
										engResp);
							}
						});

			} catch (JsonGenerationException e) {
				logError("Inside ResetPassword() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(61, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside ResetPassword() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(61, -1, engResp);
			} catch (IOException e) {
				logError("Inside ResetPassword() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(61, -1, engResp);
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
		
	}

}
