/*
 * Shows course rows from a JSON array of course codes, filling each row from the stored course
 * record and the saved lock status. Binding first resets every view, then looks the code up in the
 * course table through AppEngine. When a record is found, it fills the title, description and
 * image, plus a progress icon picked from the percent that Activity_B2CLanding reports. The code
 * and status are kept as keyed tags, and a tap passes the code to checkCourseCode only when the
 * status is "1".
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.wiley.application.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseAdapater extends RecyclerView.Adapter<CourseAdapater.CourseViewHolder> {
    private Context mContext;
    private JSONArray mCourses;

    public CourseAdapater(Context context, JSONArray courses) {
        mContext = context;
        mCourses = courses;
    }

    @Override
    public int getItemCount() {
        return mCourses.length();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_course_item, parent, false);
        return new CourseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The course code is both the table lookup key and the fallback title shown when no stored
        // record has a name.
        String code = mCourses.optJSONObject(position).optString("course_code");
        String status = getCourseStatus(code);
        holder.itemView.setTag(R.id.tv_course, code);
        holder.itemView.setTag(R.id.lockView, status);
        holder.courseTitle.setText(code);
        // Holders are reused, so every view is reset here. Without this, a row with no stored
        // record would keep the previous course's description, image and progress.
        holder.courseDesc.setText("");
        holder.courseImage.setImageBitmap(null);
        holder.courseProgress.setImageResource(R.drawable.cc_blank);
        // Status "0" shows the lock; any other value hides it.
        holder.courseLock.setVisibility(status.equals("0") ? View.VISIBLE : View.GONE);

        // Matches the table's data column against the code; only the first match is used.
        ArrayList<BaseBean> list = AppEngine.getInstance().queryTable(DeviceTableType.CourseTable_UPdate, null,
                "data = ?", new String[]{code}, null, null, null);
        if (list != null && list.size() > 0) {
            CourseBean course = (CourseBean) list.get(0);
            if (course.getName() != null && course.getName().length() > 0)
                holder.courseTitle.setText(decode(course.getName()));
            if (course.getDesc() != null)
                holder.courseDesc.setText(decode(course.getDesc()));
            if (course.getImgPath() != null) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                if (!imageLoader.isInited())
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .build();
                // The pattern matches a single backslash and removes each one, so an escaped path
                // such as a\/b.png becomes a/b.png.
                imageLoader.displayImage(course.getImgPath().replaceAll("\\\\", ""), holder.courseImage, options);
            }
            Activity_B2CLanding landing = Activity_B2CLanding.getActivityInstance();
            // Without a landing instance the percent is 0, which shows the blank icon.
            int percent = landing == null ? 0 : (int) landing.getCourseCompDuration(course.getcEdgeID());
            // The bands are: up to 15 blank, 16 to 29 quarter, 30 to 64 half, 65 to 98 three
            // quarters, and 99 or more complete. For example, 40 shows half.
            if (percent <= 15) {
                holder.courseProgress.setImageResource(R.drawable.cc_blank);
            } else if (percent < 30) {
                holder.courseProgress.setImageResource(R.drawable.quater);
            } else if (percent < 65) {
                holder.courseProgress.setImageResource(R.drawable.half);
            } else if (percent < 99) {
                holder.courseProgress.setImageResource(R.drawable.threebyfour);
            } else {
                holder.courseProgress.setImageResource(R.drawable.complete);
            }
        }
    }

    /**
     * Status saved in pref courseStatus for this course code; "1" (unlocked) when none is saved.
     */
    private String getCourseStatus(String code) {
        // A missing courseStatus value gives an empty string, which the JSONObject constructor
        // rejects, so the catch returns "1". A malformed entry or a missing key ends the search
        // the same way. Otherwise the first entry whose course_code matches decides the status.
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        try {
            JSONArray statusArray = new JSONObject(pref.getString("courseStatus", "")).getJSONArray("courses");
            for (int i = 0; i < statusArray.length(); i++) {
                JSONObject mJ = statusArray.getJSONObject(i);
                if (mJ.getString("course_code").equals(code))
                    return mJ.getString("status");
            }
        } catch (Exception e) {
        }
        return "1";
    }

    /**
     * Replaces every occurrence of the four entity forms with their characters; for example, "A
     * &#38; B" becomes "A & B".
     */
    private String decode(String text) {
        return text.replaceAll("&#38;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&#39;", "'");
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView courseTitle, courseDesc;
        ImageView courseImage, courseProgress, courseLock;

        CourseViewHolder(View itemView) {
            super(itemView);
            courseImage = itemView.findViewById(R.id.course_imageview);
            courseTitle = itemView.findViewById(R.id.tv_course);
            courseDesc = itemView.findViewById(R.id.tv_course_desc);
            courseProgress = itemView.findViewById(R.id.iv_progress);
            courseLock = itemView.findViewById(R.id.lockView);
            itemView.setOnClickListener(this);
        }

        /**
         * A tap does nothing unless the landing activity exists and the row's status tag is
         * exactly "1".
         */
        @Override
        public void onClick(View view) {
            Activity_B2CLanding landing = Activity_B2CLanding.getActivityInstance();
            if (landing != null && "1".equals(view.getTag(R.id.lockView)))
                landing.checkCourseCode((String) view.getTag(R.id.tv_course));
        }
    }
}
