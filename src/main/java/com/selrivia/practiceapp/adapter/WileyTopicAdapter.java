/*
 * Shows the topics of the course whose edge ID is AppConfig.COURSE_EDGEID as a RecyclerView list,
 * building the rows once in the constructor from the catalog content table. Each topic becomes a
 * JSONObject holding id, name, desc, compPerc and isLock, and binding reads those keys to set the
 * title, description, lock icon or progress donut, and an image URL kept in shared preferences.
 * The same JSONObject is stored as the row's tag, so a click can hand it to the activity's
 * openChapterList when the topic is unlocked. While building the rows, the constructor also
 * records whether the user counts as a student and saves an overall completion status for the
 * course.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_Wiley_topic;
import com.selrivia.practiceapp.utility.AppUtility;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class WileyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppEngine mAppEngine;
    /**
     * The constructor fills this with one JSONObject per topic, and binding and clicks read those
     * objects back by key.
     */
    public ArrayList<Object> items = new ArrayList<>();
    private static String TAG = RecyclerViewFixedCourseAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Captured at construction, so clicks on unlocked rows go to the activity instance that
     * created this adapter.
     */
    Activity_Wiley_topic mActivityInstance;
    /**
     * View types returned by getItemViewType, then switched on when holders are created and bound.
     */
    private final int PARENT = 0;
    private final int CHILD = 1;

    public WileyTopicAdapter(Context mContext) {
        this.mContext = mContext;
        mAppEngine = AppEngine.getInstance();
        mActivityInstance=Activity_Wiley_topic.getActivityInstance();
        // AppEngine must be set before this call because building the rows queries it; rows are
        // built only here, so data changed later appears only in a new adapter.
        createItemsListByReadingJsonFile();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when items is null or empty.
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows built by this adapter are JSONObjects, which fall through to CHILD; only a String
        // row renders as a header.
        if (items.get(position) instanceof CourseBean) {
            return CHILD;
        } else if (items.get(position) instanceof String) {
            return PARENT;
        } else {
            return CHILD;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // vh stays null only for a view type other than PARENT or CHILD, which getItemViewType
        // does not return.
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case PARENT:
                view = inflater.inflate(R.layout.fixed_course_header, parent, false);
                vh = new ParentViewHolder(view);
                break;
            case CHILD:
                view = inflater.inflate(R.layout.mepro_topic_item, parent, false);
                vh = new ChildViewHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case CHILD:
                ChildViewHolder vh2 = (ChildViewHolder) holder;
                configureChildViewHolder(vh2, position);
                break;

            case PARENT:
                ParentViewHolder vh1 = (ParentViewHolder) holder;
                configureParentViewHolder(vh1, position);
                break;
        }
    }

    private void configureParentViewHolder(ParentViewHolder vh1, int position) {
        if (items != null && items.size() > 0) {
            // The header text is the item's toString, so a String row shows as itself.
            vh1.headerTextView.setText(items.get(position).toString());
        }
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        // Any exception, such as a row that is not a JSONObject or a missing isLock or compPerc
        // key, is printed and the remaining steps for that row are skipped, leaving the recycled
        // view's earlier values.
        try {
            if (items != null && items.size() > 0) {
                JSONObject temp_json = (JSONObject) items.get(position);




                // NA is shown when name is absent or empty.
                String course_name = "NA";
                if (temp_json.has("name") && temp_json.getString("name").length() > 0) {
                    course_name = temp_json.getString("name");
                }

                // Decodes only these four entities. For example, "Q&#38;A" becomes "Q&A".
                course_name = course_name.replaceAll("&#38;", "&");
                course_name = course_name.replaceAll("&lt;", "<");
                course_name = course_name.replaceAll("&gt;", ">");
                course_name = course_name.replaceAll("&#39;", "\'");

                holder.courseTitle.setText(course_name);
                // Without a desc key the description is cleared and removed from the layout.
                if (temp_json.has("desc") && temp_json.getString("desc") != null) {
                    holder.courseDesc.setText(temp_json.getString("desc"));
                    holder.courseDesc.setVisibility(View.VISIBLE);
                } else {
                    holder.courseDesc.setText("");
                    holder.courseDesc.setVisibility(View.GONE);
                }
                // onClick reads this tag back to decide whether to open the topic.
                holder.child_ll.setTag(temp_json);

                // Locked rows show the lock icon in place of the progress donut; getBoolean throws
                // if isLock is missing.
                if (!temp_json.getBoolean("isLock")) {
                    holder.courseLock.setVisibility(View.GONE);
                    holder.courseProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.courseLock.setVisibility(View.VISIBLE);
                    holder.courseProgress.setVisibility(View.GONE);
                }

                holder.courseProgress.setMax(100);

                // compPerc 1 fills the donut (100 of 100) and 0 half-fills it (50); any other
                // value leaves the progress the recycled view already had.
                if (temp_json.getInt("compPerc") == 1) {
                    holder.courseProgress.setProgress(100);
                } else if (temp_json.getInt("compPerc") == 0) {
                    holder.courseProgress.setProgress(50);
                }


                holder.updateView.setVisibility(View.GONE);
                holder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));

                holder.courseImage.setVisibility(View.VISIBLE);

                // The image URL is stored under the topic id plus "_image", so id X gives key
                // X_image; with no entry the image view is hidden.
                SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
                String image_path = pref.getString(temp_json.optString("id") + "_image", null);
                if(image_path!=null){
                    Picasso.with(mContext).load(image_path).into(holder.courseImage);
                }else{
                    holder.courseImage.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createItemsListByReadingJsonFile() {



        // Selects catalog rows whose catEdgeID equals the configured course edge ID, with the
        // value quoted by string concatenation.
        String scoreViewCondition = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        ArrayList<BaseBean> response = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, scoreViewCondition, null, null, null, null);

        //Adding logic to get if isStudent is set or not
        ArrayList<BaseBean> packResponse = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);
        // More than one package row marks the user as a student; nothing here sets the flag back
        // to 0, so once set it stays set.
        if (packResponse != null && packResponse.size() > 1) {
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);
            SharedPreferences.Editor editr = pref.edit();
            editr.putInt("isStudent", 1);
            // apply updates the in-memory preferences at once, so the getInt in the loop below
            // already sees the flag.
            editr.apply();
        }


        if (response != null) {
            int totComp = 0;
            int finComp = 0;
            int notComp = 0;
            // totComp counts every row, finComp the rows with compPerc 1, and notComp the rows
            // with compPerc 0.
            for (int i = 0; i < response.size(); i++) {
                // This is counted before the try, so a row that fails to build still adds to the
                // total.
                totComp = totComp + 1;
                try {

                    CatLogContentBean courseBean = (CatLogContentBean) response.get(i);
                    JSONObject jObj = new JSONObject();
                    jObj.put("id", courseBean.getCatContEdgeID());
                    jObj.put("name", courseBean.getName());
                    jObj.put("desc", courseBean.getDesc());
                    // completion status of the topic
                    int compPerc = AppUtility.isCompleteComp(courseBean.getCatContEdgeID());
                    jObj.put("compPerc", compPerc);

                    SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", 0);

                    if (compPerc == 1) {
                        finComp = finComp + 1;
                    } else if (compPerc == 0) {
                        notComp = notComp + 1;
                    }

                    // students use the stored lock flag, others get only the first topic unlocked
                    if (pref.getInt("isStudent", 0) == 1) {
                        jObj.put("isLock", false);
                        if (courseBean.isLock()) {
                            jObj.put("isLock", true);
                        } else {
                            jObj.put("isLock", false);
                        }
                    } else {

                        // For non-students only index 0 in query order is unlocked; three topics
                        // give false, true, true.
                        if (i == 0) {
                            jObj.put("isLock", false);
                        } else {
                            jObj.put("isLock", true);
                        }
                    }

                    // A row that throws anywhere above is not added, and the exception is dropped.
                    items.add(jObj);
                } catch (Exception e) {
                }
            }
            // C is saved when every row is complete, so 4 of 4 gives 100. Otherwise NC is saved
            // only if some row has compPerc 0: 1 complete and 2 at 0 out of 4 gives 1*100/4 = 25.
            // With no rows, or with no row at 0 and not all complete, nothing is saved.
            if (totComp > 0 && totComp == finComp) {
                AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
                appUtility.saveComponentStatus(AppConfig.COURSE_EDGEID, "C", (finComp * 100 / totComp) + "");

            } else if (notComp > 0) {
                AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
                appUtility.saveComponentStatus(AppConfig.COURSE_EDGEID, "NC", (finComp * 100 / totComp) + "");
            }

        }
    }

    private String isTopicComp(String chapterID) {
        String scoreViewCondition = "catContEdgeID = \"" + chapterID + "\"";
        ArrayList<BaseBean> response = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, scoreViewCondition);
        int total = 0;
        int completed = 0;
        String compStatus = "NC";
        if (response != null && response.size() > 0) {
            int chapterSize = response.size();
            for (int i = 0; i < chapterSize; i++) {
                CatLogContentBean contentBean = (CatLogContentBean) response.get(i);
                if (contentBean != null) {
                    String scoreViewCondition_Scn = "catContEdgeID = \"" + contentBean.getCatContEdgeID() + "\"";
                    ArrayList<BaseBean> scnResponse = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, scoreViewCondition_Scn);
                    if (scnResponse != null && scnResponse.size() > 0) {
                        total = scnResponse.size();
                        for (int j = 0; j < total; j++) {
                            ScenarioBean scenarioBean = (ScenarioBean) scnResponse.get(j);
                            int isComp = AppUtility.isCompleteComp(scenarioBean.getScnEdgeID());
                            if (isComp == 1) {
                                completed = completed + 1;
                            }
                        }
                    }
                }
            }
        }

        if (completed == total && total != 0) {
            compStatus = "C";
        } else {
            compStatus = "NC";
        }

        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        appUtility.saveComponentStatus(chapterID, compStatus, (total > 0 ? completed * 100 / total : 0) + "");
        return compStatus;
    }

    /**
     * Holds the header text view for PARENT rows.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {

        TextView headerTextView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            headerTextView = itemView.findViewById(R.id.fixed_course_header_textview);
        }

    }

    /**
     * Looks up the topic row's views once per inflated layout and handles taps on child_ll.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView courseImage;
        TextView courseTitle;
        TextView courseDesc;
        DonutProgress courseProgress;
        ImageView courseLock;
        RelativeLayout child_ll;
        LinearLayout parentView;
        LinearLayout updateView;

        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = itemView.findViewById(R.id.child_ll);
            courseImage = itemView.findViewById(R.id.course_imageview);
            courseTitle = itemView.findViewById(R.id.tv_course);
            courseDesc = itemView.findViewById(R.id.tv_course_desc);
            courseProgress = itemView.findViewById(R.id.donutProgress_avrgskills12);
            courseLock = itemView.findViewById(R.id.lockView);
            parentView = itemView.findViewById(R.id.parentView);
            updateView = itemView.findViewById(R.id.updateView);

            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }

            child_ll.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.child_ll:
                    // The tag is the JSONObject set during binding; locked topics are ignored, and
                    // a failed read is silently dropped.
                    JSONObject jObj = (JSONObject) view.getTag();
                    try {
                        if (!jObj.getBoolean("isLock")) {
                            mActivityInstance.openChapterList(jObj);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
