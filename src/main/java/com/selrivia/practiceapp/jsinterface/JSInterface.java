/*
 * Each page call is served through the activity held in the static StateMachine.mCurActivity at
 * the moment of the call. The activity passed to the constructor only seeds ConvertBeanToJson.
 * Getter methods build and return JSON text on the calling thread. Handler methods first parse
 * their argument on that thread, then queue the screen call with runOnUiThread, so the screen
 * receives a finished bean. When the JSON is null or cannot be parsed, the error is logged and the
 * screen receives null instead.
 */
package com.selrivia.practiceapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.BaseUI;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * The bridge the app's pages reach as window.JSInterface. The page data comes from
 * ConvertBeanToJson for the ids the current screen holds; the page's answers arrive as JSON, are
 * read into their beans and handed to StateMachine.mCurActivity on the UI thread.
 */
public class JSInterface {

    /**
     * Built once from the constructor's activity and reused by every getter call.
     */
    private final ConvertBeanToJson mConvert;
    /**
     * One Jackson 1 mapper shared by every read call.
     */
    private final ObjectMapper mMapper = new ObjectMapper();

    public JSInterface(BaseUI activity) {
        mConvert = new ConvertBeanToJson(activity);
    }

    /**
     * Read fresh on each call, so a bridge created for one screen follows whichever activity
     * StateMachine marks current. A null mCurActivity makes each caller of cur() throw
     * NullPointerException.
     */
    private BaseUI cur() {
        return StateMachine.mCurActivity;
    }

    /**
     * Returns null for a null string, and also for any exception from readValue after logging it.
     * For example, truncated text such as {"uid": yields null rather than an exception thrown back
     * to the page.
     */
    private <T> T read(String json, Class<T> type) {
        try {
            return json == null ? null : mMapper.readValue(json, type);
        } catch (Exception e) {
            LLogger.getInstance().error("JSInterface read() : " + e);
            return null;
        }
    }

    /**
     * runOnUiThread runs the task at once if already on the UI thread and otherwise posts it.
     * Bridge calls arrive on a WebView background thread, so the handler calls made here are
     * queued.
     */
    private void onUi(Runnable r) {
        cur().runOnUiThread(r);
    }

    @JavascriptInterface
    public String getScnJsonStr() {
        // The ids come from the current activity's public fields when the page asks, so they
        // reflect whatever screen is current at that moment.
        return mConvert.getScnJsonStr(cur().moduleID, cur().scnID);
    }

    @JavascriptInterface
    public String getInsructionJsonStr() {
        return mConvert.getInsructionJsonStr(cur().edgeID);
    }

    @JavascriptInterface
    public String getVPracWordJsonStr() {
        return mConvert.getVPracWordJsonStr(cur().edgeID);
    }

    @JavascriptInterface
    public String getMcqJsonStr() {
        // Passes a fixed AppConstant value instead of the current screen's edgeID, unlike
        // getInsructionJsonStr and getAssesmentJsonStr.
        return mConvert.getMcqJsonStr(AppConstant.MCQDASHBOARD_MCQEDGEID);
    }

    @JavascriptInterface
    public String getAssesmentJsonStr() {
        return mConvert.getAssesmentJsonStr(cur().edgeID);
    }

    @JavascriptInterface
    public String getDashBoardJsonString() {
        return mConvert.getDashBoardJsonString();
    }

    @JavascriptInterface
    public String getProfileJsonString() {
        return mConvert.getProfileJsonString();
    }

    @JavascriptInterface
    public String getMCatLogJsonStr() {
        return mConvert.getMCatLogJsonStr();
    }

    @JavascriptInterface
    public String getMcqCatalogJsonStr() {
        return mConvert.getMcqCatalogJsonStr();
    }

    @JavascriptInterface
    public String getMcqPracticeJsonStr() {
        return mConvert.getMcqPracticeJsonStr(AppConstant.MCQDASHBOARD_MCQEDGEID);
    }

    @JavascriptInterface
    public String getVocabWordArray() {
        // Answered by the current activity itself rather than by ConvertBeanToJson.
        return cur().getVocabWordArray();
    }

    @JavascriptInterface
    public void handleHtmlResp(String json) {
        // Parsed here on the bridge thread. The lambda captures this final local, so a null from
        // read() reaches the screen as null.
        final HtmlResponse resp = read(json, HtmlResponse.class);
        onUi(() -> cur().handleHtmlResp(resp));
    }

    @JavascriptInterface
    public void handleAssesmentScore(String json) {
        final TestScore score = read(json, TestScore.class);
        onUi(() -> cur().handleAssesmentScore(score));
    }

    @JavascriptInterface
    public void handleProgessBarResp(String json) {
        final ProgressBarState state = read(json, ProgressBarState.class);
        onUi(() -> cur().handleProgessBarResp(state));
    }

    @JavascriptInterface
    public void fileRemoveFromSdCard(String json) {
        final FilePath path = read(json, FilePath.class);
        onUi(() -> cur().fileRemoveFromSdCard(path));
    }

    @JavascriptInterface
    public void handleGamePath(String json) {
        final GamePath path = read(json, GamePath.class);
        onUi(() -> cur().handleGamePath(path));
    }

    @JavascriptInterface
    public void handleGameResp(String json) {
        final GameScore score = read(json, GameScore.class);
        onUi(() -> cur().handleGameResp(score));
    }

    @JavascriptInterface
    public void mcqSetting() {
        // Takes no argument; the only step here is the hop to the UI thread.
        onUi(() -> cur().mcqSetting());
    }

    @JavascriptInterface
    public void showMcqCatalog() {
        onUi(() -> cur().showMcqCatalog());
    }

    @JavascriptInterface
    public void startMcqPractice(String json) {
        final McqDashBoardArray array = read(json, McqDashBoardArray.class);
        onUi(() -> cur().startMcqPractice(array));
    }

    @JavascriptInterface
    public void startScn(String json) {
        final DashBoardScnArray scn = read(json, DashBoardScnArray.class);
        onUi(() -> cur().startScn(scn));
    }
}
