/*
 * Builds and shows the courses that belong to the licence key saved in shared preferences. On
 * construction it walks package, category and course mapping tables through AppEngine.queryTable,
 * gives each course a lock status from the cached "courseStatus" JSON and a completion value from
 * AppUtility, and collects the CourseBeans in items. Each row uses one layout; binding fills
 * title, description, image, completion icon and lock or update state, and stores the bean as the
 * row's tag. A tap reads that tag and, for status "1" courses, passes the course's data value to
 * the home activity's checkCourseCode.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.SaveLogParam;
import com.selrivia.practiceapp.adurobeans.SaveLogReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_WileyHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WileyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Context for shared preferences, Toasts and Picasso.
     */
    private BaseUI mContext;
    private static String TAG = WileyCourseAdapter.class.getSimpleName();
    /**
     * Home activity instance taken at construction; taps do nothing while it is null.
     */
    public static Activity_WileyHome mCourseCodeInstance;

    /**
     * getItemViewType returns CHILD for every position, so the PARENT case in onBindViewHolder is
     * never reached.
     */
    private final int PARENT = 0;
    private final int CHILD = 1;


    private AppEngine mAppEngine;
    /**
     * Holds Objects, but binding casts each element to CourseBean, so only CourseBeans may be
     * added.
     */
    public ArrayList<Object> items = new ArrayList<Object>();

    /**
     * The whole item list is built synchronously here, including database queries and possible
     * Toasts, so the adapter is fully populated before it is attached.
     */
    public WileyCourseAdapter(BaseUI layoutHandler) {
        mContext = layoutHandler;
        mAppEngine = AppEngine.getInstance();
        mCourseCodeInstance = Activity_WileyHome.getActivityInstance();


        createItemsListByReadingJsonFile();

    }

    @Override
    public int getItemCount() {

        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        View view;
        // One layout serves every view type, and it is always wrapped in a ChildViewHolder.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wiley_activity_course_item, parent, false);
        vh = new ChildViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case PARENT:
                break;

            case CHILD:
                // The cast holds because onCreateViewHolder only ever creates ChildViewHolders.
                configureChildViewHolder((ChildViewHolder) holder, position);
                break;
        }

    }

    /**
     * Every branch below sets visibility and background for all state views, because holders are
     * recycled and would otherwise keep the previous course's state.
     */
    private void configureChildViewHolder(final ChildViewHolder childVH, int position) {
        String imgPath;
        String courseTitle;
        if (items != null && items.size() > 0) {

            CourseBean courseBean = (CourseBean) items.get(position);

            if (courseBean.getName() != null && courseBean.getName().length() > 0) {
                courseTitle = courseBean.getName();
            } else {
                courseTitle = "NA";
            }
            // The order matters: "&#38;" is decoded first, so "&#38;lt;" becomes "&lt;" and then
            // "<"; entities other than these four are left as they are.
            courseTitle = courseTitle.replaceAll("&#38;", "&");
            courseTitle = courseTitle.replaceAll("&lt;", "<");
            courseTitle = courseTitle.replaceAll("&gt;", ">");
            courseTitle = courseTitle.replaceAll("&#39;", "'");
            childVH.courseTitle.setText(courseTitle);


            if (courseBean.getDesc() != null && courseBean.getDesc().length() > 0) {
                String html = "";
                // Long descriptions keep their first COURSE_DESC_LENGTH characters plus ".....";
                // entities are decoded after the cut, so an entity split by it stays undecoded.
                if (courseBean.getDesc().length() > AppConstant.COURSE_DESC_LENGTH) {
                    html = courseBean.getDesc().substring(0, AppConstant.COURSE_DESC_LENGTH) + ".....";
                } else {
                    html = courseBean.getDesc();
                }
                html = html.replaceAll("&#38;", "&");
                html = html.replaceAll("&lt;", "<");
                html = html.replaceAll("&gt;", ">");
                html = html.replaceAll("&#39;", "'");
                childVH.courseDesc.setText(html);


            } else {
                childVH.courseDesc.setText("");
            }

            // onClick reads this tag to know which course was tapped.
            childVH.parentView.setTag(courseBean);

            imgPath = courseBean.getImgPath();
            if (imgPath != null) {
                // The regex "\\\\" matches one backslash, so every backslash is removed; for
                // example "img\/a.png" becomes "img/a.png".
                imgPath = imgPath.replaceAll("\\\\", "");
            }
            // These app types hide the image and never start a load.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD)) {
                childVH.courseImage.setVisibility(View.GONE);
            } else {
                childVH.courseImage.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(imgPath).fit().centerInside().into(childVH.courseImage, new Callback() {
                    @Override
                    public void onSuccess() {
                    }


                    @Override
                    public void onError() {
                        // A failed load hides the image; success keeps the VISIBLE state set
                        // before the load.
                        childVH.courseImage.setVisibility(View.GONE);
                    }
                });
            }
            // now setting the completion icon
            int completion = (int) courseBean.getScore();
            // The score comes from AppUtility.isCompleteComp during list building; after the int
            // cast, 1 shows the complete icon, 0 the half icon, and any other value the blank one.
            if (completion == 1) {
                //Complete
                childVH.courseProgress.setBackgroundResource(R.drawable.complete);
            } else if (completion == 0) {
                childVH.courseProgress.setBackgroundResource(R.drawable.half);
            } else {
                childVH.courseProgress.setBackgroundResource(R.drawable.cc_blank);
            }


            // Status "0" marks a locked course: lock shown, update and progress hidden, grey
            // background. onClick also ignores such rows.
            if(courseBean.getStatus().equals("0")) {
                childVH.courseLock.setVisibility(View.VISIBLE);
                childVH.updateView.setVisibility(View.GONE);
                childVH.courseProgress.setVisibility(View.GONE);
                childVH.parentView.setBackgroundColor(Color.parseColor("#F2F2F1"));

            }else if(courseBean.getAction() != null){

                childVH.courseLock.setVisibility(View.GONE);
                childVH.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                // Action "2" swaps the completion icon for the update view; any other non-null
                // action shows the icon.
                if(courseBean.getAction().equals("2")){

                    childVH.updateView.setVisibility(View.VISIBLE);
                    childVH.courseProgress.setVisibility(View.GONE);

                }else{
                    childVH.updateView.setVisibility(View.GONE);
                    childVH.courseProgress.setVisibility(View.VISIBLE);
                }


            }else{
                // No action set: the same unlocked appearance as a non-"2" action.
                childVH.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                childVH.courseLock.setVisibility(View.GONE);
                childVH.updateView.setVisibility(View.GONE);
                childVH.courseProgress.setVisibility(View.VISIBLE);
            }


        }
    }


    /**
     * Fills items in package, category, course order, so the list shows courses grouped by
     * category in table order.
     */
    private void createItemsListByReadingJsonFile() {
        try {
            // getting sharedPreferences
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // now getting catagories as per the package
            String where = "package_code = \"" + mSharedPreferences.getString("LicenseKey", "") + "\"";
            // Category mappings for the saved licence key; a null result leaves items empty.
            ArrayList<BaseBean> mPackageCategoryArrayList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, where, null, null, null, null);
            CategoryCourseMapBean mCategoryCourseBean;
            CourseBean mCourseBean;
            JSONArray course_array = null;
            JSONObject data = null;
            int i = 0, j = 0, k = 0;
            JSONObject data_array = null;
            String code = "", status = "";
            try {
                // A missing or malformed "courseStatus" string throws, the catch sets course_array
                // to null, and every course then keeps the default status "1".
                data_array = new JSONObject(mSharedPreferences.getString("courseStatus", ""));
                if (!data_array.equals("")) {
                    course_array = data_array.getJSONArray("courses");
                }

            } catch (Exception e) {
                course_array = null;
            }
            if (mPackageCategoryArrayList != null) {
                // adding individual courses
                for (i = 0; i < mPackageCategoryArrayList.size(); i++) {
                    // getting course category code corresponding to packagecode
                    PackageCategoryMapBean packageCategoryMapBean = (PackageCategoryMapBean) mPackageCategoryArrayList.get(i);
                    // now getting courses catagory wise
                    where = "categoryID = \"" + packageCategoryMapBean.getCategoryID() + "\"";
                    // The category rows themselves are not read; a non-null result only decides
                    // whether this category's courses are loaded.
                    ArrayList<BaseBean> mCategoryList = mAppEngine.queryTable(DeviceTableType.Category_Table, null, where, null, null, null, null);
                    if (mCategoryList != null) {
                        // now getting individual courses
                        where = "categoryID = \"" + packageCategoryMapBean.getCategoryID() + "\"";
                        ArrayList<BaseBean> mCategoryCourseArrayList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, where, null, null, null, null);

                        if (mCategoryCourseArrayList != null) {

                            for (j = 0; j < mCategoryCourseArrayList.size(); j++) {
                                mCategoryCourseBean = (CategoryCourseMapBean) mCategoryCourseArrayList.get(j);
                                where = "cEdgeID = \"" + mCategoryCourseBean.getcEdgeID() + "\"";
                                // Only the first row matching the cEdgeID is used.
                                ArrayList<BaseBean> mCourseBeanList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, where, null, null, null, null);
                                if (mCourseBeanList != null && mCourseBeanList.size() > 0) {
                                    mCourseBean = (CourseBean) mCourseBeanList.get(0);
                                    // AppConfig.COURSE_CODE
                                    if (j == 0)
                                        AppConfig.COURSE_CODE = mCourseBean.getData();

                                    // a course without a matching status entry stays unlocked
                                    status = "1";
                                    if (course_array != null) {

                                        // Linear scan where the first entry with a matching
                                        // course_code wins; entries that are not objects or lack
                                        // fields are skipped by the empty catch.
                                        for (k = 0; k < course_array.length(); k++) {

                                            try {
                                                data = (JSONObject) course_array.get(k);
                                                code = data.getString("course_code");
                                                if (code.equals(mCourseBean.getData())) {
                                                    status = data.getString("status");
                                                    break;
                                                }


                                            } catch (Exception e) {


                                            }

                                        }

                                    }

                                    mCourseBean.setStatus(status);
                                    // getting the completed value
                                    int completion = AppUtility.isCompleteComp(mCourseBean.getcEdgeID());
                                    mCourseBean.setScore(completion);
                                    items.add(mCourseBean);

                                } else {
                                    // A mapping row with no course is reported and logged, then
                                    // the loop moves on; where now holds the cEdgeID clause, so
                                    // the log shows which course lookup failed.
                                    Toast.makeText(mContext, "Experiencing some network issue, please try again later.", Toast.LENGTH_LONG).show();
                                    SaveLogReq saveLogReq = new SaveLogReq();
                                    saveLogReq.setAppVersion(ReleaseConstant.APP_VERSION);
                                    saveLogReq.setPlatform(ReleaseConstant.PLATFORM);
                                    saveLogReq.setToken(mSharedPreferences.getString("token", ""));
                                    SaveLogParam saveLogParam = new SaveLogParam();
                                    saveLogParam.setCourse_code("");
                                    saveLogParam.setPackage_code(mSharedPreferences.getString("LicenseKey", ""));
                                    saveLogParam.setMsg("No Course found -" + where + "-" + packageCategoryMapBean.getCategoryID());
                                    saveLogReq.setDecree("save_user_log");
                                    saveLogReq.setParam(saveLogParam);
                                    AppEngine.getInstance().addLogOnServer(saveLogReq);
                                }
                            }
                        }

                    }

                }
            }

        } catch (Exception e) {
            // Any other exception ends list building early; items keeps the courses already added,
            // and the log carries the exception's message and cause.
            Toast.makeText(mContext, "Experiencing some network issue, please try again later.", Toast.LENGTH_LONG).show();
            SaveLogReq saveLogReq = new SaveLogReq();
            saveLogReq.setAppVersion(ReleaseConstant.APP_VERSION);
            saveLogReq.setPlatform(ReleaseConstant.PLATFORM);
            // getting sharedPreferences
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            saveLogReq.setToken(mSharedPreferences.getString("token", ""));
            SaveLogParam saveLogParam = new SaveLogParam();
            saveLogParam.setCourse_code("");
            saveLogParam.setPackage_code(mSharedPreferences.getString("LicenseKey", ""));
            saveLogParam.setMsg(e.getMessage() + "-" + e.getCause());
            saveLogReq.setDecree("save_user_log");
            saveLogReq.setParam(saveLogParam);
            AppEngine.getInstance().addLogOnServer(saveLogReq);
        }
    }


    /**
     * Handles taps on the whole row through parentView, whose tag is set during binding.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView courseImage;
        TextView courseTitle, courseDesc;
        ImageView courseProgress;
        LinearLayout parentView;
        ImageView courseLock;
        LinearLayout updateView;

        ChildViewHolder(View v) {
            super(v);
            courseImage = (ImageView) v.findViewById(R.id.course_imageview);
            courseTitle = (TextView) v.findViewById(R.id.tv_course);
            courseDesc = (TextView) v.findViewById(R.id.tv_course_desc);
            courseProgress = (ImageView) v.findViewById(R.id.iv_progress);
            courseLock = v.findViewById(R.id.lockView);
            parentView = v.findViewById(R.id.parentView);
            updateView = v.findViewById(R.id.updateView);
            // setting color on courseTitle and courseDesc
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the CourseBean stored by configureChildViewHolder.
            CourseBean courseBean = (CourseBean) v.getTag();
            if (mCourseCodeInstance != null) {
                // Only status "1" courses open; status "0" and any other value are ignored.
                if (courseBean.getStatus().equals("1"))
              mCourseCodeInstance.checkCourseCode(courseBean.getData());
            }
        }
    }


    @Override
    public int getItemViewType(int position) {

        return CHILD;

    }

}
