/*
 * Builds a flat list of course cards for the licence package saved in preferences and binds them
 * into a RecyclerView. The constructor fills `items` once, by walking the package-to-category,
 * category-to-course and course tables through AppEngine. For each course it adds a lock status
 * from the saved JSON and a score from the landing activity. getItemViewType picks a header or
 * course row from the element's Java type, and onBindViewHolder sends each row to the matching
 * configure method. Tapping an unlocked card passes the course's data to the landing activity's
 * checkCourseCode, reached through a static field that every instance of the adapter shares.
 */
package com.selrivia.practiceapp.adapter;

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

import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.selrivia.practiceapp.ui.BaseUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows come from `items`: String elements become header rows and CourseBean elements become course
 * rows. The loader in this class adds only CourseBean elements.
 */
public class B2CMyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = B2CMyCourseAdapter.class.getSimpleName();
    /**
     * These view-type codes are returned by getItemViewType and switched on in onCreateViewHolder
     * and onBindViewHolder, so the two values must stay distinct.
     */
    private final int PARENT = 0;
    private final int CHILD = 1;

    private BaseUI mContext;
    /**
     * Public and mutable: getItemCount reads its size on every call, so the RecyclerView must be
     * notified after any outside change.
     */
    public ArrayList<Object> items = new ArrayList<>();

    private AppEngine mAppEngine = null;

    /**
     * Static, so each new adapter overwrites it and every instance sees the last value set. The
     * loader and the click handler both read it.
     */
    public static Activity_B2CLanding mCourseCodeInstance;

    public B2CMyCourseAdapter(BaseUI context) {
        mContext = context;
        mAppEngine = AppEngine.getInstance();
        // This must run before the loader, because the loader calls getCourseCompDuration on this
        // instance for every course it adds.
        mCourseCodeInstance = Activity_B2CLanding.getActivityInstance();
        createItemsListByReadingJsonFile();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() > 0)
            return items.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is neither a CourseBean nor a String falls through to CHILD, and
        // configureChildViewHolder would then cast it to CourseBean.
        if ((items.get(position) instanceof CourseBean)) {
            return CHILD;
        } else if ((items.get(position) instanceof String)) {
            return PARENT;
        }
        return CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // inflate the layout according to the view type
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only PARENT and CHILD are produced by getItemViewType; any other code would leave the
        // holder null.
        switch (viewType) {
            case PARENT:
                View view = inflater.inflate(R.layout.fixed_course_header, parent, false);
                vh = new ParentViewHolder(view);
                break;
            case CHILD:
                View v2 = inflater.inflate(R.layout.fixed_course_item, parent, false);
                vh = new ChildViewHolder(v2);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type is the one getItemViewType returned when the holder was created, so
        // each cast below matches the layout that was inflated.
        switch (holder.getItemViewType()) {
            case PARENT:
                ParentViewHolder vh = (ParentViewHolder) holder;
                configureParentViewHolder(vh, position);
                break;
            case CHILD:
                ChildViewHolder vh1 = (ChildViewHolder) holder;
                configureChildViewHolder(vh1, position);
                break;
        }
    }

    private void configureParentViewHolder(ParentViewHolder holder, int position) {
        // The header shows the element's toString, which is the text itself for a String element.
        if (items != null && items.size() > 0)
            holder.headerTextView.setText(items.get(position).toString());
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            CourseBean courseBean = (CourseBean) items.get(position);
            // "NA" is shown when the name is null or empty.
            String title = "NA";
            if (courseBean.getName() != null && courseBean.getName().length() > 0) {
                title = courseBean.getName();
            }
            // replaceAll takes a regex, but these patterns contain no metacharacters, so they
            // match literally. Only these four entities are decoded; for example "Q&#38;A" becomes
            // "Q&A".
            title = title.replaceAll("&#38;", "&");
            title = title.replaceAll("&lt;", "<");
            title = title.replaceAll("&gt;", ">");
            title = title.replaceAll("&#39;", "'");
            holder.courseTitle.setText(title);

            if (courseBean.getDesc() != null && courseBean.getDesc().length() > 0) {
                String desc = "";
                // Truncation happens before entity decoding, so encoded characters count toward
                // COURSE_DESC_LENGTH. An entity cut at the limit stays raw, followed by five dots.
                if (courseBean.getDesc().length() > AppConstant.COURSE_DESC_LENGTH) {
                    desc = courseBean.getDesc().substring(0, AppConstant.COURSE_DESC_LENGTH) + ".....";
                } else {
                    desc = courseBean.getDesc();
                }

                desc = desc.replaceAll("&#38;", "&");
                desc = desc.replaceAll("&lt;", "<");
                desc = desc.replaceAll("&gt;", ">");
                desc = desc.replaceAll("&#39;", "'");
                holder.courseDesc.setText(desc);
            } else {
                // The description is cleared explicitly because a recycled holder may still show a
                // previous row's text.
                holder.courseDesc.setText("");
            }

            // The click handler reads this tag to find the course. It is set on every bind because
            // holders are reused for other positions.
            holder.child_ll.setTag(courseBean);

            String logo_path = courseBean.getImgPath();

            // The regex "\\\\" matches one backslash, so all backslashes are removed; for example
            // an escaped "a\/b.png" becomes "a/b.png".
            if (logo_path != null) logo_path = logo_path.replaceAll("\\\\", "");
            // The image is loaded only for app types outside these five. For the listed types the
            // view is left untouched, and the constructor hides it anyway unless the app type is
            // AIS.
            if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)
                    && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)
                    && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)
                    && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ORION)
                    && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.NIESBUD)) {
                // The old bitmap is cleared first so a recycled row does not show the previous
                // course's image while the new one loads.
                holder.courseImage.setImageBitmap(null);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(300))
                        .build();
                imageLoader.displayImage(logo_path, holder.courseImage, options);
            }

            // The cast truncates the score before bucketing: 15 or less is blank, 16–29 quarter,
            // 30–64 half, 65–98 three-quarter, and 99 or more complete. For example, 64.9 becomes
            // 64 and shows half.
            int percent = (int) courseBean.getScore();
            if (percent <= 15)
                holder.courseProgress.setImageResource(R.drawable.cc_blank);
            else if (percent > 15 && percent < 30) {
                holder.courseProgress.setImageResource(R.drawable.quater);
            } else if (percent >= 30 && percent < 65) {
                holder.courseProgress.setImageResource(R.drawable.half);
            } else if (percent >= 65 && percent < 99) {
                holder.courseProgress.setImageResource(R.drawable.threebyfour);
            } else {
                holder.courseProgress.setImageResource(R.drawable.complete);
            }

            // Status "0" means locked: the lock is shown and both the update and progress views
            // are hidden. The status is non-null for every course the loader adds, because the
            // loader always sets it.
            if (courseBean.getStatus().equals("0")) {
                holder.courseLock.setVisibility(View.VISIBLE);
                holder.updateView.setVisibility(View.GONE);
                holder.courseProgress.setVisibility(View.GONE);
                holder.parentView.setBackgroundColor(Color.parseColor("#F2F2F1"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#F2F2F1"));
            } else if (courseBean.getAction() != null) {
                holder.courseLock.setVisibility(View.GONE);
                holder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                if (courseBean.getAction().equals("2")) {
                    holder.updateView.setVisibility(View.VISIBLE);
                    holder.courseProgress.setVisibility(View.GONE);
                } else {
                    holder.updateView.setVisibility(View.GONE);
                    holder.courseProgress.setVisibility(View.VISIBLE);
                }
            } else {
                // With no action, the row is a plain unlocked card with progress visible.
                holder.parentView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.courseLock.setVisibility(View.GONE);
                holder.updateView.setVisibility(View.GONE);
                holder.courseProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the card's views once per holder and applies the text colours and image visibility
     * that stay the same across binds.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView deleteCourse, courseTitle, courseDesc;
        ImageView courseImage, courseProgress, courseLock;
        LinearLayout child_ll, parentView, updateView;

        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = itemView.findViewById(R.id.child_ll);
            courseImage = itemView.findViewById(R.id.course_imageview);
            courseTitle = (TextView) itemView.findViewById(R.id.tv_course);
            courseDesc = (TextView) itemView.findViewById(R.id.tv_course_desc);
            courseProgress = itemView.findViewById(R.id.iv_progress);
            courseLock = (ImageView) itemView.findViewById(R.id.lockView);
            parentView = itemView.findViewById(R.id.parentView);
            updateView = itemView.findViewById(R.id.updateView);

            // WIDGET_TEXT_COLOR must be a colour string Color.parseColor accepts, or it throws
            // IllegalArgumentException while creating the holder.
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);
            // The course image is visible only for the AIS app type; every other type hides it.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.GONE);
            }

            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the CourseBean stored during bind. Only status "1" opens the course; any
            // other status, or a missing landing activity, makes the tap do nothing.
            if (view.getId() == R.id.child_ll) {
                CourseBean listTouch = (CourseBean) view.getTag();
                if (mCourseCodeInstance != null && listTouch.getStatus().equals("1"))
                    mCourseCodeInstance.checkCourseCode(listTouch.getData());
            }
        }
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;

        public ParentViewHolder(View v) {
            super(v);
            headerTextView = v.findViewById(R.id.fixed_course_header_textview);
        }
    }

    /**
     * Reads the licence key from "MyPreferences" and queries the category mappings for that
     * package; a missing key gives an empty package_code in the condition. Rows follow the order
     * the queries return.
     */
    private void createItemsListByReadingJsonFile() {
        SharedPreferences sharedpreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String queryCondition = "package_code = \"" + sharedpreferences.getString("LicenseKey", "") + "\"";
        ArrayList<BaseBean> result = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, queryCondition, null, null, null, null);
        JSONArray courseArr = null;
        try {
            // A missing or unparsable "courseStatus" throws here. The exception is swallowed,
            // courseArr stays null, and every course then defaults to unlocked.
            JSONObject courseStatusObj = new JSONObject(sharedpreferences.getString("courseStatus", ""));
            if (!courseStatusObj.equals("")) {
                courseArr = courseStatusObj.getJSONArray("courses");
            }
        } catch (Exception e) {
            //ignore
        }
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                PackageCategoryMapBean packCatMapBean = (PackageCategoryMapBean) result.get(i);
                queryCondition = "categoryID = \"" + packCatMapBean.getCategoryID() + "\"";
                // The category rows are used only as a gate: course mappings are read only when
                // this query returns non-null.
                ArrayList<BaseBean> catResult = mAppEngine.queryTable(DeviceTableType.Category_Table, null, queryCondition, null, null, null, null);
                if (catResult != null) {
                    queryCondition = "categoryID = \"" + packCatMapBean.getCategoryID() + "\"";
                    ArrayList<BaseBean> catCourseMapResult = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, queryCondition, null, null, null, null);
                    if (catCourseMapResult != null) {
                        for (int j = 0; j < catCourseMapResult.size(); j++) {
                            CategoryCourseMapBean catCourseMapBean = (CategoryCourseMapBean) catCourseMapResult.get(j);
                            queryCondition = "cEdgeID = \"" + catCourseMapBean.getcEdgeID() + "\"";
                            ArrayList<BaseBean> courseResult = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, queryCondition, null, null, null, null);
                            // Only the first matching course row is used, and a mapping with no
                            // course row is skipped.
                            if (courseResult == null || courseResult.isEmpty()) continue;
                            CourseBean course = (CourseBean) courseResult.get(0);
                            // courses without a saved status are unlocked
                            String status = "1";
                            // Linear scan for an entry whose course_code equals the course's data.
                            // The first match wins, and entries that fail to read are skipped.
                            if (courseArr != null) {
                                for (int s = 0; s < courseArr.length(); s++) {
                                    try {
                                        JSONObject jo = (JSONObject) courseArr.get(s);
                                        if (jo.getString("course_code").equals(course.getData())) {
                                            status = jo.getString("status");
                                            break;
                                        }
                                    } catch (Exception e) {
                                        //ignore
                                    }
                                }
                            }
                            course.setStatus(status);
                            // The score comes from the landing activity through the static field,
                            // keyed by the course's cEdgeID.
                            course.setScore(mCourseCodeInstance.getCourseCompDuration(course.getcEdgeID()));
                            items.add((Object) course);
                        }
                    }
                }
            }
        }
    }
}
