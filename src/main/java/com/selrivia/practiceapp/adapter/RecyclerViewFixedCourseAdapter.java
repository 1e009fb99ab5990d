/*
 * Builds a RecyclerView list that mixes category-name headers (String entries) with course rows
 * (CourseBean entries), each drawn with its own layout. The constructor fills the list once. It
 * walks the package-to-category mappings for the licence key stored in shared preferences, then
 * each category's course mappings, and looks up each course. Each course gets a lock status from a
 * stored JSON "courseStatus" value and a score from the course-code activity. Binding decodes a
 * few HTML entities, picks a progress image from the score and greys out locked courses. Tapping
 * an unlocked row asks the activity to check that course's code.
 */
package com.selrivia.practiceapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerViewFixedCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter. It is used twice: for course
     * scores while the list is built, and for click handling.
     */
    public static CourseCodeActivity mCourseCodeInstance;
    private static String TAG = RecyclerViewFixedCourseAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch
     * on them to pick the header or course layout.
     */
    private final int PARENT = 0;
    private final int CHILD = 1;
    /**
     * Holds header Strings and CourseBeans in display order. Positions index straight into it, so
     * a header's courses follow it.
     */
    public ArrayList<Object> items;
    private BaseUI mContext;

    private AppEngine mAppEngine;

    public RecyclerViewFixedCourseAdapter(BaseUI context) {
        items = new ArrayList<>();
        this.mContext = context;
        mAppEngine = AppEngine.getInstance();
        // This has to be set before the list is built on the next line, because building calls
        // getCourseCompDuration on this instance.
        mCourseCodeInstance = CourseCodeActivity.getActivityInstance();
        createItemsListByReadingJsonFile();

    }

    // total number of cells
    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0)
            return items.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen from the runtime class of the entry. Anything that is neither a
        // CourseBean nor a String falls back to CHILD.
        if (items.get(position) instanceof CourseBean) {
            return CHILD;
        } else if (items.get(position) instanceof String) {
            return PARENT;
        }
        return CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case PARENT:
                View view = inflater.inflate(R.layout.fixed_course_header, parent, false);
                viewHolder = new ParentViewHolder(view);
                break;
            case CHILD:
                View viewChild = inflater.inflate(R.layout.fixed_course_item, parent, false);
                viewHolder = new ChildViewHolder(viewChild);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case PARENT:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                configureParentViewHolder(parentViewHolder, position);
                break;
            case CHILD:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                configureChildViewHolder(childViewHolder, position);
                break;
        }
    }

    private void configureParentViewHolder(ParentViewHolder parentViewHolder, int position) {
        if (items != null && items.size() > 0) {
            // The header text is the entry's toString(), which for a String entry is the category
            // name itself.
            parentViewHolder.headerTextView.setText(items.get(position).toString());
        }
    }

    @SuppressLint("ResourceAsColor")
    private void configureChildViewHolder(ChildViewHolder rowView, final int position) {
        CourseBean mChild = null;
        String courseTitle = "";
        String desc = "";
        if (items != null && items.size() > 0) {
            mChild = (CourseBean) items.get(position);

            // A null or empty course name shows as "NA".
            courseTitle = "NA";
            if (mChild.getName() != null && mChild.getName().length() > 0) {
                courseTitle = mChild.getName();
            }
            // replaceAll treats its first argument as a regex, but these patterns hold no special
            // characters, so they match literally. Because "&#38;" is decoded first, the text
            // "&#38;lt;" becomes "&lt;" and then "<".
            courseTitle = courseTitle.replaceAll("&#38;", "&");
            courseTitle = courseTitle.replaceAll("&lt;", "<");
            courseTitle = courseTitle.replaceAll("&gt;", ">");
            courseTitle = courseTitle.replaceAll("&#39;", "'");
            rowView.courseTitle.setText(courseTitle);
            if (mChild.getDesc() != null && mChild.getDesc().length() > 0) {
                desc = mChild.getDesc();
                // The length is counted before entities are decoded. For example, "&lt;" uses four
                // characters of the limit but shows as one.
                if (desc.length() > AppConstant.COURSE_DESC_LENGTH) {
                    // A description longer than COURSE_DESC_LENGTH keeps exactly that many leading
                    // characters and then gets five dots.
                    desc = desc.substring(0, AppConstant.COURSE_DESC_LENGTH) + ".....";
                }
                desc = desc.replaceAll("&#38;", "&");
                desc = desc.replaceAll("&lt;", "<");
                desc = desc.replaceAll("&gt;", ">");
                desc = desc.replaceAll("&#39;", "'");
                rowView.courseDesc.setText(desc);
            } else {
                // This clears the text so a recycled row does not keep the previous course's
                // description.
                rowView.courseDesc.setText("");
            }
            // onClick reads this tag back to know which course was tapped.
            rowView.child_ll.setTag(mChild);

            String imgPath = mChild.getImgPath();

            if (imgPath != null) {
                // The Java literal is the regex \\, which matches one backslash, so every
                // backslash is removed; for example "img\/a.png" becomes "img/a.png".
                imgPath = imgPath.replaceAll("\\\\", "");
            }
            // For these four application types the course image is hidden; all other types load it
            // from imgPath.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION)
                    || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD)) {
                rowView.courseImage.setVisibility(View.GONE);
            } else {
                // Clearing the bitmap first stops a recycled row from showing the previous
                // course's image while the new one loads.
                rowView.courseImage.setImageBitmap(null);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                // RGB_565 uses two bytes per pixel with no alpha. The disk cache avoids
                // downloading again, and the view is reset and then faded in over 300 ms.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(300))
                        .build();
                imageLoader.displayImage(imgPath, rowView.courseImage, options);
            }
            // The score is cast to int before it is banded below.
            int per = (int) mChild.getScore();

            // Bands are: 15 or less is blank, 16–29 is a quarter, 30–64 is half, 65–98 is three
            // quarters, and 99 or more is complete. For example, 64 shows half and 65 shows three
            // quarters.
            if (per <= 15) {
                rowView.courseProgress.setImageResource(R.drawable.cc_blank);//0
            } else if (per < 30) {
                rowView.courseProgress.setImageResource(R.drawable.quater);//25
            } else if (per < 65) {
                rowView.courseProgress.setImageResource(R.drawable.half);//50
            } else if (per < 99) {
                rowView.courseProgress.setImageResource(R.drawable.threebyfour);//75
            } else {
                rowView.courseProgress.setImageResource(R.drawable.complete);//100
            }

            // Status "0" means locked. The row shows the lock, hides both progress and update, and
            // gets a grey background. Every branch sets all of these views, so recycled rows never
            // carry over the previous state.
            if (mChild.getStatus().equals("0")) {
                rowView.courseLock.setVisibility(View.VISIBLE);
                rowView.updateView.setVisibility(View.GONE);
                rowView.courseProgress.setVisibility(View.GONE);
                rowView.parentView.setBackgroundColor(Color.parseColor("#F2F2F1"));
                rowView.child_ll.setBackgroundColor(Color.parseColor("#F2F2F1"));//F2F2F1
            } else if (mChild.getAction() != null) {

                // A non-null action unlocks the row. Action "2" shows the update view in place of
                // progress; any other action shows progress.
                rowView.courseLock.setVisibility(View.GONE);
                rowView.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                rowView.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));

                if (mChild.getAction().equals("2")) {
                    rowView.updateView.setVisibility(View.VISIBLE);
                    rowView.courseProgress.setVisibility(View.GONE);
                } else {
                    rowView.updateView.setVisibility(View.GONE);
                    rowView.courseProgress.setVisibility(View.VISIBLE);
                }


            } else {
                // With no action, the row looks like an unlocked row with progress shown.
                rowView.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                rowView.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                rowView.courseLock.setVisibility(View.GONE);
                rowView.updateView.setVisibility(View.GONE);
                rowView.courseProgress.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * This appends to items without clearing it and runs once, from the constructor. Order is
     * category mapping, then an optional header, then that category's courses in mapping order.
     */
    private void createItemsListByReadingJsonFile() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The licence key is wrapped in double quotes; when no key is stored, the clause compares
        // against an empty string.
        String whereClause = "package_code" + " = " + "\"" + sharedPreferences.getString("LicenseKey", "") + "\"";

        ArrayList<BaseBean> categoryPackageMapBeanArrayList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table,
                null,
                whereClause,
                null,
                null,
                null,
                null);

        JSONArray statusArray = null;
        try {
            // The stored value is expected to be an object with a "courses" array of
            // {"course_code", "status"} entries. If nothing is stored, parsing "" throws, the
            // catch leaves statusArray null, and every course defaults to status "1".
            JSONObject mObject = new JSONObject(sharedPreferences.getString("courseStatus", ""));
            if (!mObject.equals(""))
                statusArray = mObject.getJSONArray("courses");

        } catch (Exception e) {

        }

        // If there are no mappings, items stays empty and getItemCount returns 0.
        if (categoryPackageMapBeanArrayList != null) {
            for (int i = 0; i < categoryPackageMapBeanArrayList.size(); i++) {
                PackageCategoryMapBean mPackageCategoryBean = (PackageCategoryMapBean) categoryPackageMapBeanArrayList.get(i);
                /******************************This will get list of category ById , we might get one or zero ********************************************/
                String categoryIdWhereClause = "categoryID" + " = " + "\"" + mPackageCategoryBean.getCategoryID() + "\"";
                // Only the first category returned is used for the header name.
                ArrayList<BaseBean> arrayList = mAppEngine.queryTable(DeviceTableType.Category_Table, null, categoryIdWhereClause, null, null, null, null);
                if (arrayList != null) {
                    /******************************This will get list of all course mapping for particular category Id********************************************/
                    whereClause = "categoryID" + " = " + "\"" + mPackageCategoryBean.getCategoryID() + "\"";
                    ArrayList<BaseBean> courseMappingArrayList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, whereClause, null, null, null, null);
                    if (courseMappingArrayList != null) {

                        // When ShowCategory is off, no header is added and the courses of all
                        // categories run together.
                        if (ReleaseConstant.ShowCategory) {
                            CategoryBean mCategoryBean = (CategoryBean) arrayList.get(0);
                            items.add(mCategoryBean.getCategoryName());
                        }

                        for (int j = 0; j < courseMappingArrayList.size(); j++) {
                            CategoryCourseMapBean mMapBean = (CategoryCourseMapBean) courseMappingArrayList.get(j);
                            whereClause = "cEdgeID" + " = " + "\"" + mMapBean.getcEdgeID() + "\"";
                            ArrayList<BaseBean> couurseIdArrayList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, whereClause, null, null, null, null);
                            // A mapping whose course is not found is skipped, so a header can end
                            // up with no course rows under it.
                            if (couurseIdArrayList == null || couurseIdArrayList.isEmpty()) {
                                continue;
                            }
                            CourseBean mCourseBean = (CourseBean) couurseIdArrayList.get(0);

                            // The default is "1", which is unlocked. The first entry whose
                            // course_code matches wins, and entries that fail to read are skipped
                            // while the search goes on.
                            String status = "1";
                            if (statusArray != null) {
                                for (int k = 0; k < statusArray.length(); k++) {
                                    try {
                                        JSONObject mJ = (JSONObject) statusArray.get(k);
                                        // The course is matched by getData(), the same value
                                        // onClick passes to checkCourseCode.
                                        if (mJ.getString("course_code").equals(mCourseBean.getData())) {
                                            status = mJ.getString("status");
                                            break;
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }


                            mCourseBean.setStatus(status);
                            // The score is looked up by cEdgeID; the value set here drives the
                            // progress image chosen at bind time.
                            mCourseBean.setScore(mCourseCodeInstance.getCourseCompDuration(mCourseBean.getcEdgeID()));
                            items.add(mCourseBean);
                        }
                    }
                }
            }

        }
    }


    /**
     * Holds the header row's single TextView, which configureParentViewHolder fills with the
     * category name.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.fixed_course_header_textview);

        }
    }

    // stores and recycles views as they are scrolled off screen
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * child_ll is the tappable container that carries the CourseBean tag; parentView and
         * child_ll both get the lock or unlock background.
         */
        LinearLayout child_ll;
        ImageView courseImage;
        TextView courseTitle;
        TextView courseDesc;
        ImageView courseProgress;
        ImageView courseLock;
        LinearLayout parentView;
        LinearLayout updateView;

        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = (LinearLayout) itemView.findViewById(R.id.child_ll);
            courseImage = (ImageView) itemView.findViewById(R.id.course_imageview);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_course);
            courseDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
            courseProgress = (ImageView) itemView.findViewById(R.id.iv_progress);
            courseLock = (ImageView) itemView.findViewById(R.id.lockView);
            parentView = (LinearLayout) itemView.findViewById(R.id.parentView);
            updateView = (LinearLayout) itemView.findViewById(R.id.updateView);

            // Text colours come from AppConfig and are set once per holder; the description is
            // drawn at 80% opacity.
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);

            }


            // Only the container listens for taps, so the view passed to onClick is always
            // child_ll.
            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.child_ll) {
                CourseBean mTag = (CourseBean) view.getTag();
                // Only status "1" opens a course, so locked rows ("0") and any other status ignore
                // taps, as does a missing activity.
                if (mCourseCodeInstance != null && mTag.getStatus().equals("1")) {
                    mCourseCodeInstance.checkCourseCode(mTag.getData());
                }
            }
        }
    }


}
