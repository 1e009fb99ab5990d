/*
 * Builds the dashboard card slider's pages from catalog data queried through AppEngine. Each
 * assessment entry of the selected topic or course becomes one card, and every other entry expands
 * into one card per scenario found under it. The constructor calls getSliderContent once, creates
 * one placeholder CardFragment per built entry, and publishes the entry list through a static
 * field on CardFragment, so list index and page position line up. Card scores come from
 * getScnScore, either directly for assessments or through getScnIR, which first walks from
 * scenario to exercise to practice. instantiateItem swaps each placeholder for the fragment the
 * pager really shows, and getCardViewAt later returns that fragment's card.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardCardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    /**
     * Its size is the page count. Slots start as placeholders added in the constructor and are
     * replaced one by one in instantiateItem.
     */
    private List<CardFragment> fragments;
    private float baseElevation;
    private Context mContext;
    private AppEngine mAppEngine;
    /**
     * In getSliderContent, zero selects the whole course by AppConfig.COURSE_EDGEID; any other
     * value selects the catalog rows whose catContEdgeID equals it.
     */
    private int mTopicId=0;
    public DashboardCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, Context context, int topicId ) {
        super(fm);
        mTopicId=topicId;
        fragments = new ArrayList<>();
        this.baseElevation = baseElevation;
        mContext=context;
        mAppEngine=AppEngine.getInstance();
        int tempSize = 0;

        // bean type 4: course topics, 7: scenarios
        ArrayList<BaseBean> tempTopic;
        // Themed, ace and Awards builds query by the given topic id, and all other builds query
        // the whole course.
        if(ReleaseConstant.isMeproTheme || ReleaseConstant.isWileyTheme || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)){
            String wherecndTopic = "catContEdgeID = \""+topicId+"\"";
            tempTopic = mAppEngine.getInfoList(ListTypes.CATLOG_LIST,wherecndTopic);
        }
        else{
            String wherecndTopic = "catEdgeID = \""+AppConfig.COURSE_EDGEID+"\"";
            tempTopic = mAppEngine.getInfoList(ListTypes.CATLOG_LIST,wherecndTopic);
        }
        if(tempTopic !=null && tempTopic.size()>0){
            int ctSize = tempTopic.size();
            for (int i=0; i<ctSize; i++){
                CatLogContentBean cTimpc = (CatLogContentBean) tempTopic.get(i);
                if(cTimpc !=null){
                    if(cTimpc.getCatType() == CatLogType.ASSISMENT_XML){
                        tempSize=tempSize+1;
                    }else {
                        int szt;
                        String wherecnd = "catContEdgeID = \""+cTimpc.getCatContEdgeID()+"\"";
                        ArrayList<BaseBean> tempScn = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST,wherecnd);
                        if(tempScn !=null && tempScn.size()>0){
                            int scnt=tempScn.size();
                            for (szt=0; szt<scnt; szt++){
                                tempSize=tempSize+1;
                            }
                        }
                    }
                }
            }
        }
        // The page count follows the built slider content so both always have the same size.
        ArrayList<DashBoardScnArray> sliderContent = getSliderContent();
        tempSize = sliderContent.size();
        for (int i = 0; i < tempSize; i++) {
            addCardFragment(new CardFragment());
        }
        // Assigned through the class name, so it is static and every CardFragment instance sees
        // this one list; constructing another adapter replaces it.
        CardFragment.mSliderContent = sliderContent;

    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }
    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a position without a slot, so callers must check the result.
        if(fragments.size()>position)
            return fragments.get(position).getCardView();
        else
            return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only when it has no live or saved fragment for the position.
        return CardFragment.getInstance(position,mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Replaces the placeholder at this index with the fragment the pager actually attached, so
        // getCardViewAt returns a card that is on screen. set needs the slot to exist, which holds
        // for positions below getCount because the constructor filled that many slots.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    public void addCardFragment(CardFragment fragment) {
        fragments.add(fragment);
    }
    /**
     * Builds the ordered card entries. Topics come from the catalog query, and within each topic
     * an assessment entry yields one card and any other entry yields one card per scenario row, in
     * query order. Returns an empty list, not null, when the catalog query finds nothing.
     */
    private ArrayList<DashBoardScnArray> getSliderContent(){
        String wherecnd;
        ArrayList<BaseBean> tempTopic;
        if(mTopicId!=0){
            wherecnd = "catContEdgeID = \""+mTopicId+"\"";
            tempTopic = mAppEngine.getInfoList(ListTypes.CATLOG_LIST,wherecnd);
        }else{
            wherecnd = "catEdgeID = \""+AppConfig.COURSE_EDGEID+"\"";
            tempTopic = mAppEngine.getInfoList(ListTypes.CATLOG_LIST,wherecnd);
        }
        ArrayList<DashBoardScnArray> contList1 = new ArrayList<DashBoardScnArray>();
        if(tempTopic !=null && tempTopic.size()>0){
            int ctSize = tempTopic.size();
            DashBoardReq dashBoardReq = new DashBoardReq();
            dashBoardReq.setScnArray(contList1);
            // Counted across all topics, not reset per topic, so in AIS builds the third scenario
            // overall is named "Module 3" even if it is the first of its topic.
            int countModule =0;
            for (int i=0; i<ctSize; i++){
                CatLogContentBean cTimpc = (CatLogContentBean) tempTopic.get(i);
                if(cTimpc !=null){
                    if(cTimpc.getCatType() == CatLogType.ASSISMENT_XML){
                        DashBoardScnArray sc = new DashBoardScnArray();
                        sc.setUid(cTimpc.getCatContEdgeID());
                        sc.setName(cTimpc.getName());
                        sc.setType(cTimpc.getCatType());
                        sc.setAction(cTimpc.getAction());
                        sc.setTopicName("");
                        // The assessment is scored only when its data file exists under the app's
                        // external files directory; otherwise the card shows 0.
                        String stFrs = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator +cTimpc.getData();
                        File objFile = new File(stFrs);
                        if(objFile.exists()){
                            sc.setIrData(getScnScore(cTimpc.getCatContEdgeID()));
                        }else{
                            sc.setIrData(0);
                        }
                        contList1.add(sc);
                    }else {
                        int szt;
                        wherecnd = "catContEdgeID = \""+cTimpc.getCatContEdgeID()+"\"";
                        ArrayList<BaseBean> tempScn = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST,wherecnd);
                        if(tempScn !=null && tempScn.size()>0){
                            int scnt=tempScn.size();
                            for (szt=0; szt<scnt; szt++){
                                ScenarioBean sTime = (ScenarioBean) tempScn.get(szt);
                                if(sTime !=null){
                                    countModule++;
                                    DashBoardScnArray sc = new DashBoardScnArray();
                                    // Module id is the parent catalog entry, while uid is the
                                    // scenario itself.
                                    sc.setModuleId(cTimpc.getCatContEdgeID());
                                    sc.setUid(sTime.getScnEdgeID());

                                    sc.setName(sTime.getName());
                                    sc.setDesc(sTime.getDesc());
                                    sc.setTopicName(cTimpc.getName());
                                    if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){
                                        sc.setName("Module "+ countModule);
                                        sc.setDesc(sTime.getName());
                                    }else{
                                        sc.setName(sTime.getName());
                                        sc.setDesc(sTime.getDesc());
                                    }
                                    sc.setIrData(getScnIR(sTime.getScnEdgeID()));
                                    sc.setAction(sTime.getAction());
                                    // The entry is added before its buy flag is settled; the later
                                    // setters still take effect because the list holds the same
                                    // object.
                                    contList1.add(sc);
                                    // Initial buy flag: a scenario without a zip URL follows
                                    // SHOW_BUY_OPTION, and one with a zip URL starts without the
                                    // buy option. The steps below can override this.
                                    if(sTime.getZipurl() == null || sTime.getZipurl().equals("")) {
                                        if(ReleaseConstant.SHOW_BUY_OPTION) {
                                            sc.setShowBuyOption(true);
                                        }else{
                                            sc.setShowBuyOption(false);
                                        }
                                    }else{
                                        sc.setShowBuyOption(false);
                                    }
                                    // UnlockChapter holds a JSON array of unlocked scenario edge
                                    // ids, compared case-insensitively. A missing or empty
                                    // preference clears the flag, a matching id clears it, and a
                                    // non-empty array with no match sets it. An empty array,
                                    // isAllUnlock, or JSON that fails to parse leaves the earlier
                                    // value.
                                    SharedPreferences prefForUnlockData = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                    String jsonData = prefForUnlockData.getString("UnlockChapter", "");
                                    if(!jsonData.equalsIgnoreCase("")){
                                        try {
                                            JSONArray jsonArr = new JSONArray(jsonData);
                                            if(jsonArr.length() > 0 && !ReleaseConstant.isAllUnlock) {

                                                // A match breaks out with the flag false, and each
                                                // non-matching element sets it true, so only whether
                                                // a match exists decides the result.
                                                for (int k = 0; k < jsonArr.length(); k++) {
                                                    if(sTime.getScnEdgeID().equalsIgnoreCase(jsonArr.getString(k))){
                                                        sc.setShowBuyOption(false);
                                                        break;
                                                    }else{
                                                        sc.setShowBuyOption(true);
                                                    }
                                                }
                                            }
                                        }catch (Exception ex){

                                        }
                                    }
                                    else{
                                        sc.setShowBuyOption(false);
                                    }
                                    // Overrides the unlock list. Within each topic, the scenario
                                    // at index 3 (the fourth) and every one after it show the buy
                                    // option.
                                    if(!ReleaseConstant.isAllUnlock) {
                                        if (szt > 2)
                                            sc.setShowBuyOption(true);
                                    }
                                    // Applied last, so isAllUnlock wins over every earlier rule.
                                    if(ReleaseConstant.isAllUnlock) {
                                        sc.setShowBuyOption(false);
                                    }
                                }
                            }
                        }

                    }

                }

            }

        }
        return contList1;
    }

    /**
     * Returns the percentage of correct answers for a test edge id; for example, 3 rows with
     * ansUid "1" out of 4 rows gives 75.0. Local TEST_LIST rows are used when any exist. Otherwise
     * it counts the entries in the quesSynchData preference that match the static licence key and
     * this edge id. Returns 0 when nothing is found, when none are correct, or when an exception
     * is thrown.
     */
    private float getScnScore(String scnEdge){
        float objValue=0;
        if(scnEdge != null && scnEdge != ""){
            try {
                // bean type 23: questions
                String whereQue = "edgeId=\""+scnEdge+"\"";
                ArrayList<BaseBean> TempQuesLst = mAppEngine.getInfoList(ListTypes.TEST_LIST,whereQue);
                if(TempQuesLst !=null && TempQuesLst.size()>0){
                    int totques=TempQuesLst.size();
                    String whereQue1 = "edgeId=\""+scnEdge+"\" and ansUid=\"1\"";
                    ArrayList<BaseBean> TempCorrtQuesLst = mAppEngine.getInfoList(ListTypes.TEST_LIST,whereQue1);
                    if(TempCorrtQuesLst !=null && TempCorrtQuesLst.size()>0){
                        objValue=(float) (TempCorrtQuesLst.size()*100)/totques;
                        return objValue;
                    }
                }else{
                    // Reached only when there are no local question rows for this edge id.
                    String synchData = mContext.getSharedPreferences("MyPreferences", 0).getString("quesSynchData", "");
                    if(synchData !=null && synchData !="") {
                        JSONArray jArr = new JSONArray(synchData);
                        int corEDC=0;
                        int intHt2=0;
                        for(int i=0; i<jArr.length(); i++) {
                            JSONObject jSonOb = (JSONObject) jArr.get(i);
                            if (jSonOb.get("package_code").equals(ReleaseConstant.Static_Licence_Key)) {
                                if(jSonOb.getString("test_uniqid").equals(scnEdge)){
                                    intHt2=intHt2+1;
                                    if(jSonOb.getString("ans_uniqid").equals("1")){
                                        corEDC=corEDC+1;
                                    }
                                }
                            }

                        }
                        // Prevents division by zero when no synced entry matches this edge id.
                        if(intHt2 !=0){
                            objValue=(float) (corEDC*100)/intHt2;
                        }
                    }
                }
            }catch (Exception e){}
        }
        return objValue;
    }
    /**
     * Scores a scenario through its practice. It takes the first exercise row with catType 8 under
     * the scenario, then the first practice row with catType 21 under that exercise, and scores
     * that practice's edge id with getScnScore. Returns 0 when either query finds nothing.
     */
    private float getScnIR(String scnEdge){
        String wherecnd;
        float objValue=0;
        if(scnEdge !=null && scnEdge.length()>0){
            // bean type 8: exercises, 10: practices
            wherecnd = "scnEdgeID=\""+scnEdge+"\" and catType=\"8\"";
            ArrayList<BaseBean> tempExer = mAppEngine.getInfoList(ListTypes.EXERCISE_LIST,wherecnd);
            if(tempExer !=null && tempExer.size()>0){
                ExerciseBean exr = (ExerciseBean) tempExer.get(0);
                if(exr==null)
                    return objValue;
                String wherecnd1 = "exEdgeID=\""+exr.getExEdgeID()+"\" and catType=\"21\"";
                ArrayList<BaseBean> tempPrac = mAppEngine.getInfoList(ListTypes.PRATCTICE_LIST,wherecnd1);
                if(tempPrac !=null && tempPrac.size()>0){
                    PracticeBean prc = (PracticeBean) tempPrac.get(0);
                    return getScnScore(prc.getPracEdgeID());
                }
            }
        }
        return objValue;
    }

}
