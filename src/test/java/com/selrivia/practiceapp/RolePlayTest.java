/*
 * Drives the role-play component (edge 8602) of the opened chapter through its steps under
 * Robolectric. A JSON message posted through JSInterface picks a step, and the app then starts
 * VideoViewActivity. The helpers build each started screen from the intent that waitForScreen
 * returns, and move the earlier controller through pause and stop as Android would. The role-play
 * controller is kept in a field so the helpers can restart it when the video screen hands back.
 * Assertions read the device tables, the shared AppConstant values and the PLAYED list of media to
 * check tracking rows, answers, coins and completion.
 */
package com.selrivia.practiceapp;

import android.app.Dialog;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.ui.CameraActivity;
import com.selrivia.practiceapp.ui.CameraSurfaceView;
import com.selrivia.practiceapp.ui.InstructionActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RolePlayTest extends ChapterTest {

    /**
     * Each test sets this when it opens the role-play. step and backToRolePlay use it, so it must
     * be assigned before they run.
     */
    private ActivityController<InstructionActivity> rolePlay;

    /**
     * Posts a step choice the way the page would, with the same number as both uid and type: 18
     * for watch, 19 for enact and 20 for review, as the tracking assertions show. It returns the
     * started video screen after setup. The role-play is paused and stopped only after the new
     * screen is built, matching the lifecycle order of a screen going to the background.
     */
    private ActivityController<VideoViewActivity> step(int uid) {
        new JSInterface(rolePlay.get()).handleHtmlResp("{\"uid\":\"" + uid + "\",\"type\":" + uid + "}");
        ActivityController<VideoViewActivity> video = Robolectric.buildActivity(VideoViewActivity.class, waitForScreen(VideoViewActivity.class));
        rolePlay.pause().stop();
        return video.setup();
    }

    /** The video screen leaves and the role-play screen (single task) comes back. */
    private void backToRolePlay(ActivityController<VideoViewActivity> video) {
        waitForScreen(InstructionActivity.class);
        video.pause().stop().destroy();
        rolePlay.restart().resume();
    }

    /** The enact screen plays up to the learner's turn; the camera records it and hands back. */
    private void recordTurn(ActivityController<VideoViewActivity> video) {
        play(2);
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, waitForScreen(CameraActivity.class)).setup();
        video.pause().stop();
        // The first click starts recording and the second stops it. Only after the stop does the
        // app go back to the video screen.
        camera.get().findViewById(R.id.record_btn).performClick();
        camera.get().findViewById(R.id.record_btn).performClick();
        waitForScreen(VideoViewActivity.class);
        camera.pause().stop().destroy();
        // Restarting and resuming the same controller lets the video go on to the next turn, so
        // recordTurn can be called once per turn.
        video.restart().resume();
    }

    @Test
    public void rolePlayShowsItsSteps() throws Exception {
        rolePlay = open(openChapter().get(), "8602", 8, InstructionActivity.class);
        WebView page = rolePlay.get().findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/scenarioPractice/ScenarioPractice.html", shadowOf(page).getLastLoadedUrl());
        // The instruction JSON the page asks for lists three steps.
        JSONObject steps = new JSONObject(new JSInterface(rolePlay.get()).getInsructionJsonStr());
        assertEquals(3, steps.getJSONArray("instruction").length());
        // Opening the role-play sets the shared practice name and the media path that later
        // recording paths are built on.
        assertEquals("At reception", AppConstant.EC_PRACNAME);
        assertEquals("PracticeApp/CRS-859/course/ch1/", AppConstant.SELECTED_MEDIA_PATH);
    }

    @Test
    public void watchPlaysTheWholeRolePlay() throws Exception {
        rolePlay = open(openChapter().get(), "8602", 8, InstructionActivity.class);
        step(18);
        play(5);
        waitForScreen(InstructionActivity.class);
        // Watching to the end writes one tracking row for the watch step's edge, with type 18.
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8612\" and trackType = 18"));
    }

    @Test
    public void enactRecordsEachTurn() throws Exception {
        rolePlay = open(openChapter().get(), "8602", 8, InstructionActivity.class);
        // With this flag true the turns are stored under rAudio paths. The camera test sets it
        // false and gets an rVideo path.
        AppConstant.IS_REC_VIDEO = true;
        ActivityController<VideoViewActivity> video = step(19);
        recordTurn(video);
        recordTurn(video);
        backToRolePlay(video);
        // The coin label is checked by polling, until it reads 2/2 after two recorded turns.
        waitFor("the coins", () -> ((TextView) rolePlay.get().findViewById(R.id.coin_count)).getText().toString().equals("2/2"));
        // The doubled slash is part of the stored path (media path, then "/rAudio" and an index),
        // so the pattern must keep it.
        assertEquals(2, rows(DeviceTableType.AnswerTable, "recAudioPath like \"PracticeApp/CRS-859/course/ch1//rAudio%\""));
        assertEquals(2, rows(DeviceTableType.Coin_Synch_Table, "component_edge_id = \"8602\""));
        assertEquals(1, rows(DeviceTableType.PracticeTable, "pracEdgeID = \"8602\" and isComp = 1"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8613\" and trackType = 19"));
    }

    @Test
    public void reviewPlaysOwnRecordingsAndThePlaceholderForASkippedTurn() throws Exception {
        rolePlay = open(openChapter().get(), "8602", 8, InstructionActivity.class);
        AppConstant.IS_REC_VIDEO = true;
        ActivityController<VideoViewActivity> video = step(19);
        recordTurn(video);
        // Skipping the second turn leaves it without a recording, and review later plays the
        // bundled asset for it.
        video.get().findViewById(R.id.skip_btn).performClick();
        backToRolePlay(video);

        // Cleared so that only what the review step plays is compared.
        PLAYED.clear();
        step(20);
        play(5);
        waitForScreen(InstructionActivity.class);
        // Each turn plays its prompt and then the learner's answer: for turn one that is the
        // rAudio0 recording, and for the skipped turn two it is the asset video.
        assertEquals(java.util.Arrays.asList(media("PracticeApp/CRS-859/course/ch1/media/q1.mp4"), media("PracticeApp/CRS-859/course/ch1//rAudio0"),
                media("PracticeApp/CRS-859/course/ch1/media/q1.mp4"), asset("video_na_a.mp4")), PLAYED);
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8614\" and trackType = 20"));

        rolePlay.get().findViewById(R.id.back_btn).performClick();
        assertEquals("one of two turns recorded is enough", 1, AppUtility.isCompleteComp("8602"));
    }

    @Test
    public void reviewNeedsARecordingSettingsSwitchTheRecordingAndLeavingTracks() throws Exception {
        rolePlay = open(openChapter().get(), "8602", 8, InstructionActivity.class);
        // Choosing review before anything is recorded shows the REC alert.
        new JSInterface(rolePlay.get()).handleHtmlResp("{\"uid\":\"20\",\"type\":20}");
        assertEquals(string(R.string.REC), alertText());
        okAlert();

        rolePlay.get().findViewById(R.id.home_btn).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        boolean audio = AppConstant.IS_REC_VIDEO;
        // The toggle flips the shared recording flag at once, before OK is pressed.
        settings.findViewById(R.id.toggleButton1).performClick();
        assertEquals(!audio, AppConstant.IS_REC_VIDEO);
        settings.findViewById(R.id.ok_btn).performClick();

        rolePlay.get().findViewById(R.id.back_btn).performClick();
        waitForScreen(ScenarioActivity.class);
        // Leaving without doing a step keeps completion at 0, but it still writes one tracking row
        // for the role-play itself, with type 8.
        assertEquals(0, AppUtility.isCompleteComp("8602"));
        assertEquals(1, rows(DeviceTableType.TrackingTable, "edgeID = \"8602\" and trackType = 8"));
    }

    @Test
    public void videoTurnsNeedTheFrontCameraAndLeavingTheCameraAsksFirst() throws Exception {
        rolePlay = open(openChapter().get(), "8602", 8, InstructionActivity.class);
        AppConstant.IS_REC_VIDEO = false;
        ActivityController<VideoViewActivity> video = step(19);
        play(2);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, waitForScreen(CameraActivity.class)).setup().get();
        video.pause().stop();
        // With no cameras registered in ShadowCamera, the camera screen shows the camera-settings
        // alert. Back and then yes finish that screen.
        assertEquals(string(R.string.SET_CAMERA_SETTING), alertText());
        camera.findViewById(R.id.back_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(camera.isFinishing());

        // A back camera at id 0, a front camera at id 1 and a 480p camcorder profile for id 0 let
        // the second attempt reach recording.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 48000, 1));
        video.restart().resume();
        play(2);
        camera = Robolectric.buildActivity(CameraActivity.class, waitForScreen(CameraActivity.class)).setup().get();
        // The preview is a CameraSurfaceView placed first in the camera frame.
        assertTrue(((FrameLayout) camera.findViewById(R.id.camera_fl)).getChildAt(0) instanceof CameraSurfaceView);
        camera.findViewById(R.id.record_btn).performClick();
        camera.findViewById(R.id.record_btn).performClick();
        waitForScreen(VideoViewActivity.class);
        // With the flag false, the answer is stored under rVideo1.
        assertEquals(1, rows(DeviceTableType.AnswerTable, "recAudioPath = \"PracticeApp/CRS-859/course/ch1/rVideo1\""));
    }
}
