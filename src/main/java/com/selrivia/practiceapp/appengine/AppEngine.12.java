package com.selrivia.practiceapp.appengine;

import android.content.Context;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the context and logger that LoopThread reads through its outer instance. Both stay null
 * until assigned.
 */
public class AppEngine
{
	private Context mContext = null;
	private LLogger mElogger = null;
	
	/**
	 * deleteCourse calls through mAppEngine and mDatabase, so both must be set before it runs, or
	 * it fails with a NullPointerException.
	 */
	public static AppEngine mAppEngine = null;
	public static Database mDatabase = null;
	
	
	/**
	 * Non-static on purpose: it reads mContext and mElogger and calls getInfoList, deleteRow and
	 * logError on its enclosing AppEngine.
	 */
	public class LoopThread extends Thread
	{
		/**
		 * Returns the given value as a quoted SQL string literal.
		 */
		private String quoteValue(String value)
		{
			// Doubling each embedded quote keeps the value one literal, e.g. ab"c becomes "ab""c".
			// A null value becomes the text "null" in quotes.
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}
		
		/**
		 * Routine to delete course from practice app based on mode.
		 */
		private void deleteCourse(String ccode, int mode)
		{
			EngineResponse EngResp = new EngineResponse();
			EngResp.mObject = mode;
			try
			{
				if(ccode == null)
				{
					logError("Inside deleteCourse() : ccode is null.");
					// Mode 1 treats a missing code as nothing left to delete and reports 100.
					// Other modes report -10001.
					if(mode == 1)
						EngResp.respCode = 100;
					else
						EngResp.respCode = -10001;
					BaseUI.notifyUI(39, EngResp);
					return;
				}
				
				String lcondition1 = "data = " + quoteValue(ccode.trim());
				ArrayList<BaseBean> mCList = getInfoList(2, lcondition1);
				// An unknown course code is success (100) in mode 1 and -10000 otherwise.
				if(mCList == null || mCList.size() <= 0)
				{
					logError("Inside deleteCourse() : mCList is null.");
					if(mode == 1)
						EngResp.respCode = 100;
					else	
						EngResp.respCode = -10000;
					BaseUI.notifyUI(39, EngResp);
					return;					
				}	
				// Only the first matching course is deleted.
				CourseBean cbean = (CourseBean)mCList.get(0);
				
				String whereclause = "catEdgeID = " + quoteValue(cbean.getcEdgeID());
				// This list is read before the type "3" rows below are deleted, so the loop still
				// visits those rows.
				ArrayList<BaseBean> mCatList = AppEngine.mAppEngine.getInfoList(4, whereclause);
				
				
				String whereclause3 = "catEdgeID = ?" + " AND " + 
									  "catType = \"3\"";
									  
				
				if(!deleteRow(DeviceTableType.CatLogContentTable, whereclause3, new String[]{String.valueOf(cbean.getcEdgeID())}))
				{
					  logError("Inside deleteCourse() : ASSISMENT data not deleted from CatLogContentTable.");
				}
				
				if(mCatList == null)
				{
					logError("Inside deleteCourse() : CATLOG_LIST is null.");
				}
				else
				{
					int mCatListSize = mCatList.size();
					for(int catnt = 0; catnt < mCatListSize; catnt++)
					{
						CatLogContentBean clcbean = (CatLogContentBean)mCatList.get(catnt);
						String whereclause1 = "catContEdgeID = " + quoteValue(clcbean.getCatContEdgeID());
						ArrayList<BaseBean> mSList = AppEngine.mAppEngine.getInfoList(7, whereclause1);
						if(mSList != null && mSList.size() > 0)
						{
							// Scenarios and everything under them are deleted only in mode 0.
							if(mode == 0)
							{
								int mSListSize = mSList.size();									
								for(int scnt = 0; scnt < mSListSize; scnt++)
								{
									ScenarioBean scbean  = (ScenarioBean)mSList.get(scnt);
									
									String whereClause2 = "scnEdgeID = " + quoteValue(scbean.getScnEdgeID());
									ArrayList<BaseBean> mExList = AppEngine.mAppEngine.getInfoList(8, whereClause2);
									
									if(mExList != null && mExList.size() > 0)
									{
										int mExvSize = mExList.size();
										String lNewArguments = null;
										for(int exlst = 0; exlst < mExvSize; exlst++ )
										{
											ExerciseBean exbean = (ExerciseBean)mExList.get(exlst);
											
											if(exbean != null)
											{
												switch(exbean.getCatType())
												{
													case 6:
													{
														String[] mExParams = {exbean.getExEdgeID()};
														// The IN list and mExParams come from the same
														// array, so the fragment fits the bound arguments.
														lNewArguments = mDatabase.getNewArguments(mExParams);
														
														// This step runs before QuestionTable is cleared,
														// because its subquery finds textIDs through
														// QuestionTable.
														String ywhereclause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																+ lNewArguments + ")))";
														if(!deleteRow(DeviceTableType.TextSegmentTable, ywhereclause, mExParams))
															logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
														
														// delete data from QuestionTable
														String ywhereclause1 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																+ lNewArguments + "))";
														if(!deleteRow(DeviceTableType.QuestionTable, ywhereclause1, mExParams))
															logError("Inside deleteCourse() : QuestionTable data not deleted.");
														
														//delete data from AnswerTable
														String ywhereclause2 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																+ lNewArguments + "))";
														if(!deleteRow(DeviceTableType.AnswerTable, ywhereclause2, mExParams))
															logError("Inside deleteCourse() : AnswerTable data not deleted.");
														
														// delete data from ConversatonTable
														String ywhereclause3 = "pracEdgeID in (" + lNewArguments + ")";
														if(!deleteRow(DeviceTableType.ConversationTable, ywhereclause3, mExParams))
															logError("Inside deleteCourse() : ConversationTable data not deleted.");
													}
													break;
													
													case 7:
													{
														String whereCause00 = "scnEdgeID = ?"; 
														if(!deleteRow(DeviceTableType.ActiviyTable, whereCause00, new String[]{String.valueOf(exbean.getExEdgeID())}))
															logError("Inside deleteCourse() : ActiviyTable data not deleted.");
													}
													break; 
														
													case 8:
													{
														
														String whereClause5 = "exEdgeID = " + quoteValue(exbean.getExEdgeID());
														ArrayList<BaseBean> mPList = AppEngine.mAppEngine.getInfoList(10, whereClause5);
														if(mPList != null && mPList.size() > 0)
														{
															int mPListSize = mPList.size();
															for(int plist = 0; plist < mPListSize; plist++)
															{
																PracticeBean pracbean = (PracticeBean)mPList.get(plist);
																if(pracbean != null)
																{
																	switch(pracbean.getCatType())
																	{
																		case 8:
																		{
																			// Same order as the exercise case above: text
																			// segments, then questions and answers, then
																			// conversations.
																			String[] mNewParams = {pracbean.getPracEdgeID()};
																			lNewArguments = mDatabase.getNewArguments(mNewParams);
																			
																			String xwhereclause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																					+ lNewArguments + ")))";
																			
																			if(!deleteRow(DeviceTableType.TextSegmentTable, xwhereclause, mNewParams))
																				logError("Inside deleteCourse() : TextSegmentTable data not deleted.");

																			// delete data from QuestionTable
																			String xwhereclause1 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																					+ lNewArguments + "))";
																			
																			if(!deleteRow(DeviceTableType.QuestionTable, xwhereclause1, mNewParams))
																				logError("Inside deleteCourse() : QuestionTable data not deleted.");

																			//delete data from AnswerTable
																			
																			String xwhereclause2 = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("
																					+ lNewArguments + "))";
																			
																			if(!deleteRow(DeviceTableType.AnswerTable, xwhereclause2, mNewParams))
																				logError("Inside deleteCourse() : AnswerTable data not deleted.");		

																			// delete data from ConversatonTable
																			String xwhereclause3 = "pracEdgeID in (" + lNewArguments + ")";
																			
																			if(!deleteRow(DeviceTableType.ConversationTable, xwhereclause3, mNewParams))
																				logError("Inside deleteCourse() : ConversationTable data not deleted.");		
																		}
																		break;
																		
																		case 10:
																		{					
																			String[] mTempArr = {pracbean.getPracEdgeID()};
																			String xwhereClause6 = "edgeID in  (" + lNewArguments +")"; 
																			if(!mAppEngine.deleteRow(DeviceTableType.VocabWordTable, xwhereClause6, mTempArr))
																				logError("Inside deleteCourse() : VocabularyTable data not deleted.");		
																		}
																		break;
																	}
																}
																
																if(mode == 0)
																{
																	// practice table delete
																	String pwhereclause = "pracEdgeID = ?";
																	if(!deleteRow(DeviceTableType.PracticeTable, pwhereclause, new String[]{String.valueOf(pracbean.getPracEdgeID())}))
																		logError("Inside deleteCourse() : PracticeTable data not deleted.");			
																}
															}
														}
														else
															logError("Inside deleteCourse() : mPList is null.");
													}
													break;
												}// end switch
											}// end if(exbean != null)
								
											if(mode == 0)
										    {
												// delete excercise table
												String ewhereclause = "exEdgeID = ?";
											    if(!deleteRow(DeviceTableType.ExerciseTable, ewhereclause, new String[]{String.valueOf(exbean.getExEdgeID())}))
											    	logError("Inside deleteCourse() : ExerciseTable data not deleted.");
										
										    }
										}// end of for loop
									}
									else
										logError("Inside deleteCourse() : mExList is null.");

									// Runs for every scenario, even one with no exercises.
									String swhereclause = "scnEdgeID = ?";
									if(!deleteRow(DeviceTableType.ScenarioTable_UPdate, swhereclause, new String[]{String.valueOf(scbean.getScnEdgeID())}))
								    	logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");
										
									if(mode == 0)
									{
										// delete tracking and score rows of the scenario
										 String xwhereclause = "scenarioID = ?";
										 if(!deleteRow(DeviceTableType.TrackingTable, xwhereclause, new String[]{String.valueOf(scbean.getScnEdgeID())}))
									    	logError("Inside deleteCourse() : TrackingTable data not deleted.");
										
										 String lwhereclause = "scnEdgeID = ?";
										 if(!mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, lwhereclause, new String[]{String.valueOf(scbean.getScnEdgeID())}))
										  logError("Inside deleteCourse() : Chapter Course data not deleted.");
									
								  }
								}// end of for loop	
							}
						     } 
						     else
						     {
						    	logError("Inside deleteCourse() : mSList is null.");
						     }
							// Each catalog content row is removed in every mode, after its
							// scenarios are done.
							String cwhereclause = "catContEdgeID = ?";
							if(!deleteRow(DeviceTableType.CatLogContentTable, cwhereclause, new String[]{String.valueOf(clcbean.getCatContEdgeID())}))
						    	logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
					} // end of for loop
				} 
				if(mode == 0)
				{
					String cyourclause = "cEdgeID = ?";
					if(!deleteRow(DeviceTableType.CourseTable_UPdate, cyourclause, new String[]{String.valueOf(cbean.getcEdgeID())}))
				    	logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
					// delete the course files from external storage
					String translatePath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PracticeApp" + File.separator + ccode;
					AppUtility appUtil = new AppUtility(mContext, mElogger);
					File filetoDelete = new File(translatePath);
					appUtil.deleteDirectory(filetoDelete);
		        }
				// Per-row delete failures are only logged, so this reports 100 even if some
				// deletes failed.
				EngResp.respCode = 100;
				BaseUI.notifyUI(39, EngResp);
					
			}
			catch(Exception e)
			{
				// This method opens no transaction, so rows deleted before an exception are not
				// restored here.
				logError("Inside deleteCourse() Exception : " + e);
				EngResp.respCode = -10000;
				BaseUI.notifyUI(39, EngResp);
			}
		}// end deleteCourse	
	
	} // inner class
	
}
