/*
 * Plain holder of navigation and exercise context passed between screens: identifiers of the
 * current assessment, catalog, module, scenario and exercise, conversation data, playback position
 * and coin counts. Every field is public and mutable, with no methods or validation. Reference
 * fields start null, and most int fields start at -1 rather than 0.
 */
package com.selrivia.practiceapp.statemachine;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.ui.ConversationData;

import java.util.ArrayList;

public class ActivityState {
	public BaseBean baseBean = null;
	public String assesmentID = null;
	public String catLogID = null;
	public String moduleID = null;
	public String scenarioID = null;
	public String exerciseID = null;
	public String modulePath = null;
	public String gameEdgeID = null;
	public int skillID = 0;
	/**
	 * Starts at -1, so a reader can tell "never set" from a real type stored as 0. The same holds
	 * for mConvDataCount, enactScn, seqNo, viewClickType, uiEventType and exerciseType.
	 */
	public int mAssesmentType = -1;
	public String path = null;
	
	public ConversationData mConvDataObj = null;
	public String scnName = null;
	public String mRemediationEdgeId = "";
	public ArrayList< ConversationData> mConvDataList = null;
	public int mConvDataCount = -1;
	public int enactScn = -1;
	public int seqNo = -1;
	public int seekTime = 0;
	public String id = null;
	public int viewClickType = -1;
	public int uiEventType = -1;
	public boolean goExtempo = false;	
	public int exerciseType = -1;
	public boolean isVideo = false;

	
	public String mNextEdgeId = null;
	public int mNextCompType = 0;
	public int mTotalCoin = 0;
	public int mEarnedCoin = 0;
	
}
