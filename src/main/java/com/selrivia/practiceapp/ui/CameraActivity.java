/*
 * Lets the user record a spoken or filmed answer to a role-play scenario, then passes control to
 * the state machine's VIDEOVIEW event. onCreate binds the views, copies the scenario state stored
 * under "intentdata" into fields, and fills the transcript from the conversation's text segments.
 * onResume shows either the audio panel or a camera preview, depending on
 * AppConstant.IS_REC_VIDEO. The record button toggles between start and stop through isRecording.
 * On stop, the relative media path is written to the answer row, a coin row is inserted, and the
 * next state is requested. onStop releases the recorder and then the camera.
 */
package com.selrivia.practiceapp.ui;

import com.selrivia.practiceapp.appconstant.UIEventTypes;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.CoinEventTypeDef;
import com.wiley.application.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.CipherOutputStream;

public class CameraActivity extends BaseUI

{
	private String TAG = "CAMERA_ACTIVITY";
	/**
	 * Starts false and is not changed here, so getCameraInstance takes the front-camera branches.
	 */
	private boolean isBackCamera = false;
	private Camera mCamera = null;
	private CameraSurfaceView mSurfaceView = null;
	private MediaRecorder mediaRecorder = null;
	private FrameLayout camera_fl = null;
	private ImageView record_btn = null;
	private TextView scn_name = null;
	private TextView enact_scn = null;
	private TextView your_turn_tv = null;
	private TextView transScript_tv = null;
	private LinearLayout audio_rec_ll = null;
	private String headerStr = "Interview Prep";
	private ConversationData mConvDataObj = null;
	/**
	 * Copied from AppConstant.IS_REC_VIDEO in setCameraActivityData; when true the record button
	 * runs audioRecording and onResume shows the audio panel, otherwise the camera path is used.
	 */
	private boolean isVideoRec = true;
	/**
	 * True means the next record press starts a recording; each start sets it false so the
	 * following press stops. onResume and setDefault reset it to true.
	 */
	private boolean isRecording = true;
	/**
	 * Scenario component id from the incoming state, used for coin syncing and as the component id
	 * of the coin row.
	 */
	private String id;

	/**
	 * Shared by the back and record buttons; the view id selects the branch.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int widgetID = v.getId();
			switch (widgetID)
			{
				case R.id.back_btn:
					logDebug("Inside mClickListener : back_btn");
					setClickAtGoogleAnalyticDashBoard("CameraActivity",
							"back_btn", "Back");
					isBackPress = true;
					// Coins are synced for this component before the close confirmation appears,
					// so syncing happens even if the user then cancels.
					new AppUtility(mContext, LLogger.getInstance()).SynchCoin(id);
					createCustomDialog(AppConfig.COURSE_NAME,
							getString(R.string.POP_MSG_FR_CLOSE_VIDEO_F));
					break;
				case R.id.record_btn:
					if (isVideoRec)
					{
						audioRecording();
						setClickAtGoogleAnalyticDashBoard("CameraActivity",
								"audioRecording()", "record_btn");
					}
					else
					{
						cameraRecording();
						setClickAtGoogleAnalyticDashBoard("CameraActivity",
								"cameraRecording()", "record_btn");
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);

		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");

		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		getWidgetId();
		setListner();
		// On failure onCreate returns early, leaving the transcript empty, but the listeners are
		// already attached.
		if (!setCameraActivityData())
		{
			logError("Inside onCreate() : Error in setCameraActivityData()");
			return;
		}
		logDebug("Exit onCreate()");
	}

	private void getWidgetId()
	{
		logDebug("Inside getWidgetId()");
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		record_btn = (ImageView) findViewById(R.id.record_btn);
		camera_fl = (FrameLayout) findViewById(R.id.camera_fl);
		transScript_tv = (TextView) findViewById(R.id.transScript_tv);
		header_tv = (TextView) findViewById(R.id.header_tv);
		scn_name = (TextView) findViewById(R.id.scn_name);
		enact_scn = (TextView) findViewById(R.id.enact_scn);
		your_turn_tv = (TextView) findViewById(R.id.your_turn_tv);
		audio_rec_ll = (LinearLayout) findViewById(R.id.audio_rec_ll);
		logDebug("Exit getWidgetId()");
	}

	/**
	 * Besides setting labels, this copies the module, scenario, exercise, sequence number, id and
	 * conversation data out of the ActivityState. If no state is stored, it returns early and
	 * mConvDataObj stays null, which makes setCameraActivityData fail.
	 */
	private void setCameraText()
	{
		header_tv.setText(AppConfig.COURSE_NAME);
		enact_scn.setText(getString(R.string.INSTRUCTION_ENACT));
		your_turn_tv.setText(getString(R.string.PRACTICE_YOUR_TURN));
		ActivityState mAState = (ActivityState) IntentHelper
				.getObjectForKey("intentdata");
		if (mAState == null)
		{
			logError("Inside setCameraActivityData() : mAState is null.");
			return;
		}

		this.mConvDataObj = mAState.mConvDataObj;
		this.moduleID = mAState.moduleID;
		this.scnID = mAState.scenarioID;
		this.exerciseID = mAState.exerciseID;
		this.playSeqNo = mAState.seqNo;
		this.id = mAState.id;

		// The title prefix is used only when the SCN property is present and non-empty, e.g.
		// property "Scenario" and scnName "Hotel" give "Scenario : Hotel"; without the property
		// only the name is shown.
		String title = "";
		if (AppConfig.mProperties != null
				&& AppConfig.mProperties.getProperty(Propertykey.SCN) != null
				&& AppConfig.mProperties.getProperty(Propertykey.SCN).length() > 0)
		{
			title = AppConfig.mProperties.getProperty(Propertykey.SCN) + " : ";
		}
		if (mAState.scnName == null)
		{
			scn_name.setText(title);
		}
		else
		{
			scn_name.setText(title + mAState.scnName);
		}
	}

	private void setListner()
	{
		logDebug("Inside setListner()");
		record_btn.setOnClickListener(mClickListener);
		back_btn.setOnClickListener(mClickListener);
		record_btn.setOnClickListener(mClickListener);
		logDebug("Exit setListner()");
	}

	/**
	 * Returns false only when no conversation data was obtained. An empty or missing segment list
	 * still succeeds with an empty transcript.
	 */
	private boolean setCameraActivityData()
	{
		logDebug("Inside setCameraActivityData()");
		isVideoRec = AppConstant.IS_REC_VIDEO;

		// Incremented on every creation of this activity, including when the data load then fails.
		AppConstant.HOME_COUNTER++;
		// Must run before the null check below, because it is what assigns mConvDataObj.
		setCameraText();
		if (mConvDataObj == null)
		{
			logError("Inside setCameraActivityData() : mConvDataObj is null.");
			return false;
		}

		ArrayList<BaseBean> segmentList = getTextSegmentList(mConvDataObj
				.getTextID());

		StringBuilder sb = new StringBuilder();
		if (segmentList != null && segmentList.size() > 0)

		{
			// Each element is cast to TextSegmentBean, so the list for this text id must hold only
			// that type. Simple and click text are appended with no separator, e.g. segments
			// "Hello " and "there" give "Hello there".
			int size = segmentList.size();
			for (int i = 0; i < size; i++)
			{
				TextSegmentBean segmentBean = (TextSegmentBean) segmentList
						.get(i);

				if (segmentBean != null)
				{
					if (segmentBean.getSimpleText() != null)
					{
						sb.append(segmentBean.getSimpleText());
					}
					if (segmentBean.getClickText() != null)
					{
						sb.append(segmentBean.getClickText());
					}
				}
			}
		}

		transScript_tv.setText(sb);
		setScnNameAtGoogleAnalyticDashBoard("CameraActivity");
		logDebug("Exit setCameraActivityData()");
		return true;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		logDebug("Activity Life Cycle :  onRestart()");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		try
		{
			GoogleAnalytics
					.getInstance(this)
					.reportActivityStart(this);
		}
		catch (Exception e)
		{
			logError("Inside onStart() Exception : " + e);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		logDebug("Inside onResume()");
		logDebug("Activity Life Cycle :  onResume()");
		// When isActivityRestart is set, no recorder UI is prepared and control goes straight to
		// the VIDEOVIEW state.
		if (isActivityRestart)
		{
			mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.CAMERA_ACTIVITY);
		}
		else
		{
			try
			{

				// Each resume resets the button image and isRecording, so the next press starts a
				// new recording.
				record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
				isRecording = true;
				if (isVideoRec)
				{
					// AUDIO RECORDING
					audio_rec_ll.setVisibility(View.VISIBLE);
					camera_fl.setVisibility(View.GONE);
					logDebug("Inside onResume() : isAudioRec" );

				}
				else
				{
					logDebug("Inside onResume() : isVideoRec");
					audio_rec_ll.setVisibility(View.GONE);
					camera_fl.setVisibility(View.VISIBLE);
					// Without a front camera the user gets an alert and no preview is created.
					if (!isFrontCameraAvailable())
					{
						logError("Inside onResume() : front camera not avilable.");
						createCustomAlert(AppConfig.COURSE_NAME,
								getString(R.string.SET_CAMERA_SETTING));
						return;
					}
					mCamera = getCameraInstance(this);
					if (mCamera == null)
					{
						showToastMsg(getString(R.string.CAMERA_NOT_AVAIL));
					}
					else
					{
						// The preview view is built around the newly opened camera and added to
						// the frame; prepareMediaRecorder later relies on mSurfaceView being set
						// here.
						mSurfaceView = new CameraSurfaceView(this, mCamera);
						camera_fl.addView(mSurfaceView);
					}

				}
			}
			catch (Exception exc)
			{
				logError("Inside onResume() : " + exc);
			}
		}
		logDebug("Exit onResume()");
	}

	/**
	 * Works out the display rotation, finds camera ids and the orientation value in result, then
	 * releases any held camera, reopens the chosen one, and sets its orientation and preview size.
	 * Returns mCamera, which is null if opening failed, since every failure path releases the
	 * camera.
	 */
	protected Camera getCameraInstance(Activity currentActivity)
	{
		logDebug("Inside getCameraInstance()");

		try
		{
			Camera.CameraInfo info = new Camera.CameraInfo();

			int numberOfCameras = Camera.getNumberOfCameras();
			logDebug("Inside getCameraInstance() : Number of cameras: "
					+ numberOfCameras);
			int degrees = 0;
			Display currentDisplay = currentActivity.getWindowManager()
					.getDefaultDisplay();
			// Any other rotation value leaves degrees at 0.
			switch (currentDisplay.getRotation())
			{
				case Surface.ROTATION_0:
					degrees = 0;
					break;
				case Surface.ROTATION_90:
					degrees = 90;
					break;
				case Surface.ROTATION_180:
					degrees = 180;
					break;
				case Surface.ROTATION_270:
					degrees = 270;
					break;
			}
			logDebug("Inside getCameraInstance() : degrees : " + degrees);
			// searching for a back and front camera
			for (int i = 0; i < numberOfCameras; i++)
			{
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				{
					backfCameraID = i;
					logDebug("Inside getCameraInstance() CAMERA_FACING_BACK : "
							+ i + " : orientation : "
							+ info.orientation);
					// For a back camera, result compensates for the display rotation, e.g. sensor
					// orientation 90 with the display at 90 gives (90 - 90 + 360) % 360 = 0.
					if (isBackCamera)
					{
						result = (info.orientation - degrees + 360) % 360;
					}
					logDebug("Inside getCameraInstance() CAMERA_FACING_BACK : "
							+ i + " : result : "
							+ result);

				}
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					frontFacingCameraID = i;
					logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : "
							+ i + "  : orientation : "
							+ info.orientation);
					if (!isBackCamera)
					{
						// For the front camera, e.g. sensor 270 with the display at 0 gives 270,
						// then the mirror step turns it into (360 - 270) % 360 = 90.
						result = (info.orientation + degrees) % 360;
						logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : "
								+ i + " : result : "
								+ result);
						// compensate the mirror of the front camera
						result = (360 - result) % 360;
					}
					// The scan stops at the first front camera, so back cameras listed after it
					// are not recorded in backfCameraID.
					break;
				}
			}
			try
			{
				// RELEASE THE CAMERA, IF CAMERA IS AVAILLABLE
				releaseCameraonPause(true);
				mCamera = null;

				if (isBackCamera)
				{
					// open back camera
					mCamera = Camera.open(backfCameraID);
				}
				else
				{
					mCamera = Camera.open(frontFacingCameraID);
				}

				mCamera.setDisplayOrientation(result);
				Parameters parameters = mCamera.getParameters();
				// FOR SETTING THE PREVIEW SIZE
				List<Size> sizes = parameters.getSupportedPreviewSizes();
				// The first supported preview size is taken as-is; its width and height become the
				// preview size.
				height = sizes.get(0).height;
				width = sizes.get(0).width;
				mElogger.info("Inside getCameraInstance() : height : " + height);
				mElogger.info("Inside getCameraInstance() :  width : " + width);
				logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : result : "
						+ result);
				parameters.setPreviewSize(width, height);
				mCamera.setParameters(parameters);
			}
			catch (Exception exc)
			{
				logError("Insdie getCameraInstance() : Exception " + exc);
				releaseCameraonPause(true);
			}
		}
		catch (Exception exc)
		{
			logError("Inside getCameraInstance() : Exception " + exc);
			releaseCameraonPause(true);
		}
		logDebug("Exit getCameraInstance()");
		return mCamera;
	}

	@Override
	protected void handleCustomAlert(AlertDialog mCustomAlert)
	{
		// Only dismisses; the activity stays open after the alert.
		if (mCustomAlert != null)
		{
			mCustomAlert.dismiss();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		logDebug("Inside onPause()");
		logDebug("Exit onPause()");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		try
		{
			GoogleAnalytics
					.getInstance(this)
					.reportActivityStop(this);
			// The recorder is released first because releaseMediaRecorder re-locks mCamera, which
			// must still be held at that point.
			releaseMediaRecorder();
			releaseCameraonPause(true);
		}
		catch (Exception e)
		{
			logError("Inside onStop() Exception : " + e);
		}
		logDebug("Activity Life Cycle : onStop()");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		logDebug("Activity Life Cycle : onDestroy()");
	}

	@Override
	public void onBackPressed()
	{
		logDebug("Inside onBackPressed()");
		// Mirrors the back button: syncs coins, marks the back press, and shows the same close
		// confirmation instead of finishing at once.
		new AppUtility(mContext, LLogger.getInstance()).SynchCoin(id);
		isBackPress = true;
		setClickAtGoogleAnalyticDashBoard("CameraActivity", "onBackPressed()",
				"Device onBackPressed");
		createCustomDialog(AppConfig.COURSE_NAME,
				getString(R.string.POP_MSG_FR_CLOSE_VIDEO_F));

		logDebug("Exit onBackPressed()");
	}

	private boolean isAudioRec = false;
	private boolean isActivityRestart = false;

	/**
	 * First press starts recording to the full path under the app's external files directory.
	 * Second press stops it, stores the relative path, and moves to VIDEOVIEW. For example, media
	 * path "m1" and sequence 3 give "m1/rAudio3" stored in the table.
	 */
	private void audioRecording()
	{
		logDebug("Inside audioRecording()");

		// Without a selected media folder neither path can be built, so the press does nothing.
		if (AppConstant.SELECTED_MEDIA_PATH == null)
		{
			logError("Inside audioRecording() : AppConstant.SELECTED_MEDIA_PATH  is null.");
			return;
		}
		String audioFilesName = "rAudio" + playSeqNo;
		String audioFullPath = getExternalFilesDir(null).getAbsolutePath()
				+ File.separator + AppConstant.SELECTED_MEDIA_PATH
				+ File.separator + audioFilesName;
		// RELATIVE PATH
		String audioSaveFPath = AppConstant.SELECTED_MEDIA_PATH
				+ File.separator + audioFilesName;
		logDebug("Inside audioRecording() : " + audioFullPath);

		if (isRecording)
		{
			// START THE AUDIO RECODING LOGIC
			record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_recordorange));
			startRecording(audioFullPath);
			isRecording = false;
		}
		else
		{
			// STOP THE AUDIO RECORING LOGIC
			record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
			stopRecording();
			updateTable(audioSaveFPath);
			// next state
			mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.CAMERA_ACTIVITY);
		}
		logDebug("Exit audioRecording()");
	}

	/**
	 * Finds the answer row for this conversation unit, sets its recorded media path, and writes it
	 * back keyed by the row's textID. Then it inserts one coin row for the role-play event. If no
	 * answer row matches, neither write happens.
	 */
	private void updateTable(String audioSaveFPath)
	{
		logDebug("Inside updateTable");
		if (mConvDataObj == null || audioSaveFPath == null)
		{
			logError("Inside updateTable() : mConvDataObj is null.");
			return;
		}

		String convUnitID = mConvDataObj.getConvUnitID();

		if (convUnitID == null)
		{
			logError("Inside updateTable() : convUnitID is null.");
			return;
		}

		// The id is embedded in double quotes to form the selection clause passed to the engine.
		String sel = "convUnitID = " + "\"" + convUnitID + "\"";

		ArrayList<BaseBean> list = mAppEngine.getInfoList(ListTypes.ANSWER_LIST, sel);

		if (list != null && list.size() > 0)
		{
			// Only the first matching answer is updated.
			AnswerBean mBean = (AnswerBean) list.get(0);
			String textID = mBean.getTextID();
			mBean.setRecAudioPath(audioSaveFPath);
			list = new ArrayList<BaseBean>();
			list.add(mBean);
			sel = "textID = " + "\"" + textID + "\"";
			if (!mAppEngine.updateRow(DeviceTableType.AnswerTable, list, sel,
					null))
			{
				logError("Inside updateTable() : AnswerTable not updated.");
			}
			try
			{
				CoinSynchBean mCoinBean = new CoinSynchBean();
				mCoinBean.setTopic_edge_id(moduleID);
				mCoinBean.setComponent_edge_id(id);
				mCoinBean.setEvent_type(CoinEventTypeDef.ROLEPLAY_EVENT);
				// The event id combines the prefix with the play sequence number, e.g. sequence 3
				// gives "RP_3".
				mCoinBean.setEvent_id("RP_" + playSeqNo);
				mCoinBean.setCoin(1);
				mCoinBean.setChapter_edge_id(scnID);
				mCoinBean.setCourse_code(AppConfig.COURSE_CODE);
				mCoinBean.setWriteTime(new DateBean(new Date().getTime()));

				list = new ArrayList<BaseBean>();
				list.add(mCoinBean);

				// Any exception while building or inserting the coin row is caught and ignored, so
				// the caller still moves on to the next state.
				Log.d("insertId", mAppEngine.inserIntoDb(
						DeviceTableType.Coin_Synch_Table, list) + "");

			}
			catch (Exception e)
			{

			}
		}
		logDebug("Exit updateTable");
	}

	/**
	 * Video counterpart of audioRecording: the first press prepares and starts the MediaRecorder,
	 * the next press stops it, stores the path, and moves to VIDEOVIEW. The stored path is
	 * SELECTED_MEDIA_PATH followed directly by the file name, the same join used for the recorded
	 * file under the external files directory.
	 */
	private void cameraRecording()
	{
		logDebug("Inside cameraRecording()");
		if (AppConstant.SELECTED_MEDIA_PATH == null)
		{
			logError("Inside cameraRecording() : AppConstant.SELECTED_MEDIA_PATH  is null.");
			return;
		}
		String videoFilesName = "rVideo" + playSeqNo;
		String videoFullPath = getExternalFilesDir(null).getAbsolutePath()
				+ File.separator + AppConstant.SELECTED_MEDIA_PATH
				+ videoFilesName;
		String videoSaveFPath = AppConstant.SELECTED_MEDIA_PATH
				+ videoFilesName + "_enc";
		try
		{
			if (isRecording)
			{
				isRecording = false;
				// START THE VIDEO RECODING LOGIC
				// STARTING AUDIO AND VIDEO RECORDING
				record_btn.setClickable(false);
				record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_recordorange));
				if (!prepareMediaRecorder(videoFullPath))
				{
					logError("Inside cameraRecording() : Fail in prepareMediaRecorder()");
					// setDefault restores isRecording to true, which was already cleared above, so
					// the next press tries to start again.
					setDefault();
					return;
				}
				logDebug("Inside cameraRecording() : start video recording");
				mediaRecorder.start();
				record_btn.setClickable(true);
			}
			else
			{
				// STOP THE VIDEO RECODING LOGIC
				logDebug("Inside cameraRecording() : stop video recording");
				mediaRecorder.stop();
				releaseMediaRecorder();
				record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
				logDebug("Inside cameraRecording() saveFPath : " + videoSaveFPath);
				updateTable(AppConstant.SELECTED_MEDIA_PATH + videoFilesName);
				mStateMachine.nextState(this, UIEventTypes.VIDEOVIEW, true, UITypes.CAMERA_ACTIVITY);
			}
		}
		catch (Exception exc)
		{
			// Any failure in start or stop releases the recorder and returns the button to its
			// idle state.
			releaseMediaRecorder();
			setDefault();
			logError("Inside cameraRecording() : Exception : " + exc);
		}
		logDebug("Exit cameraRecording()");
	}

	/**
	 * Puts the record button back into its idle state so the next press starts a recording.
	 */
	private void setDefault()
	{
		isRecording = true;
		record_btn.setClickable(true);
		record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
	}

	/**
	 * Reopens the camera through getCameraInstance, then configures the recorder in the order
	 * MediaRecorder requires: camera, orientation hint, audio and video sources, profile, output
	 * file, preview surface, and finally prepare. Returns false if the path is null or prepare
	 * throws, releasing the recorder in the latter case.
	 */
	private boolean prepareMediaRecorder(String path)
	{
		logDebug("Inside prepareMediaRecorder()");
		if (path == null)
		{
			logError("Inside prepareMediaRecorder() : recFileName is null");
			return false;
		}
		int OR = 90;
		logDebug("Inside prepareMediaRecorder() : result : "
				+ result);
		mCamera = getCameraInstance(this);
		mCamera.setDisplayOrientation(OR);
		mediaRecorder = new MediaRecorder();

		// Unlock and set camera to MediaRecorder
		mCamera.unlock();
		mediaRecorder.setCamera(mCamera);
		if (isBackCamera)
		{
			mediaRecorder.setOrientationHint(result);
		}
		else
		{
			// For the front camera the file is tagged with a fixed 270-degree hint instead of the
			// computed result.
			mediaRecorder.setOrientationHint(270);
		}

		// Set sources
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// The profile call must come after both sources are set, and fixes the output format and
		// encoders to the 480p camcorder settings.
		mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));

		// Set the output file and the preview output
		mediaRecorder.setOutputFile(path);
		mediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());

		// Prepare configured MediaRecorder
		try
		{
			mediaRecorder.prepare();
		}
		catch (IllegalStateException e)
		{
			logError("Inside prepareMediaRecorder() : IllegalStateException : " + e);
			releaseMediaRecorder();
			return false;
		}
		catch (IOException e)
		{
			logError("Inside prepareMediaRecorder() : IOException : " + e);
			releaseMediaRecorder();
			return false;
		}
		logDebug("Exit prepareMediaRecorder()");
		return true;
	}

	/**
	 * Does nothing if no recorder exists. Otherwise mCamera must still be non-null here, because
	 * it is locked again after the recorder is released.
	 */
	private void releaseMediaRecorder()
	{
		if (mediaRecorder != null)
		{
			mediaRecorder.reset(); // clear recorder configuration
			mediaRecorder.release(); // release the recorder object
			mediaRecorder = null;
			mCamera.lock(); // lock camera for later use
		}
	}

	/**
	 * Copies the file at saveFPath through a CipherOutputStream using ReleaseConstant.mEncCipher
	 * into saveFPath + "_enc", 512 bytes at a time. Closing the cipher stream writes the final
	 * cipher block. Returns false on any exception.
	 */
	private boolean EncryptVideo(String saveFPath)
	{
		try
		{
			// Create an input stream from the file creating
			File inFile = new File(saveFPath);
			InputStream is = new FileInputStream(inFile);

			// Create an output stream to encrypt data
			FileOutputStream fos = new FileOutputStream(saveFPath + "_enc");
			CipherOutputStream cos = new CipherOutputStream(fos,
					ReleaseConstant.mEncCipher);

			int size = 0, b_size = 512;
			byte[] b_buffer = new byte[b_size];

			// stream file
			while ((size = is.read(b_buffer)) != -1)
			{
				cos.write(b_buffer, 0, size);
			}

			// close output stream
			cos.close();

			fos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Clears the preview callback before releasing. When isCallBack is true it also detaches the
	 * surface view's holder callback, so the view no longer drives the released camera.
	 */
	private void releaseCameraonPause(boolean isCallBack)
	{
		if (mCamera != null)
		{
			mCamera.setPreviewCallback(null);
			mCamera.release(); // release the camera for other applications
			mCamera = null;
			if (isCallBack && mSurfaceView != null)
			{
				mSurfaceView.getHolder().removeCallback(mSurfaceView);

			}

		}
	}

	/**
	 * Releases the camera without touching the preview callback or the surface holder.
	 */
	private void releaseCamera()
	{
		if (mCamera != null)
		{
			mCamera.release(); // release the camera for other applications
			mCamera = null;
		}

	}

	protected void showAlertMsg(int TAG, boolean isOpenMenu, int screenId)
	{
		// The dialog appears only when TAG is 0 to 44 and screenId is 0 to 49; other values show
		// nothing.
		if (TAG > -1 && TAG < 45
				&& screenId > -1
				&& screenId < 50)
		{

			isShowAlert = true;
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			// Setting Dialog Title
			alertDialog.setTitle("Do you want to close video ?");

			// Setting Positive "Yes" Button
			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							isShowAlert = false;

							// Choosing Yes finishes the activity directly, without syncing coins
							// or saving a recording.
							CameraActivity.this.finish();
							logDebug("Inside showAlertMsg()  : CameraActivity.this.finish()");
						}
					});
			// Setting Negative "NO" Button
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// Choosing No clears the back and menu flags so later presses are
							// handled fresh.
							isBackPress = false;
							isMenuPress = false;
							isShowAlert = false;
						}
					});

			alertDialog.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	@Override
	protected void handleCustomDialog(AlertDialog mCustomDialog)
	{
		if (mCustomDialog != null)
		{
			mCustomDialog.dismiss();
		}
		// The activity finishes whether or not a dialog was passed in.
		CameraActivity.this.finish();
	}
}
