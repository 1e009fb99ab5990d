/*
 * Lists courses as cards and routes taps to the CourseCodeActivity captured when the adapter is
 * built. Each CourseBean binds a title and a shortened description. In normal mode it also binds
 * either a progress image, chosen from the activity's completion value, or an update marker; in
 * delete mode both give way to a delete button. performCourseEdit switches mode and
 * updateUIAfterDeletion swaps in a new list, each followed by a full redraw. Row taps call
 * checkCourseCode, and delete taps call showDeleteCourseDialog, with the course's data string read
 * back from view tags set during binding.
 */
package com.selrivia.practiceapp.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.wiley.application.R;

import java.util.ArrayList;

public class RecyclerViewCourseAdapter extends RecyclerView.Adapter<RecyclerViewCourseAdapter.CourseViewHolder> {
    private static String TAG = RecyclerViewCourseAdapter.class.getSimpleName();
    private ArrayList<BaseBean> mCourseList;
    private BaseUI mContext;
    /**
     * When true, rows show the delete button, and tapping a card does not call checkCourseCode.
     */
    private boolean isDeleteCourse = false;
    /**
     * Assigned in the constructor, so each adapter keeps the CourseCodeActivity that was current
     * when it was built.
     */
    private CourseCodeActivity mCourseCodeInstance;

    public RecyclerViewCourseAdapter(BaseUI context, ArrayList<BaseBean> data) {
        mContext = context;
        mCourseList = data;
        mCourseCodeInstance = CourseCodeActivity.getActivityInstance();
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so binding never runs without data.
        if (mCourseList != null && mCourseList.size() > 0) {
            return mCourseList.size();
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        showCourseLayout(holder, mCourseList, position);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
        return new CourseViewHolder(v);
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        LinearLayout child_ll;
        LinearLayout updateView;
        TextView courseTitle;
        TextView courseDesc;
        TextView deleteCourse;
        ImageView updateIcon;
        ImageView courseProgress;

        CourseViewHolder(View v) {
            super(v);
            child_ll = (LinearLayout) v.findViewById(R.id.child_ll);
            courseTitle = (TextView) v.findViewById(R.id.tv_course);
            courseDesc = (TextView) v.findViewById(R.id.tv_course_desc);
            courseProgress = (ImageView) v.findViewById(R.id.iv_progress);
            updateIcon = (ImageView) v.findViewById(R.id.iv_update);
            deleteCourse = (TextView) v.findViewById(R.id.delete_tv);
            updateView = (LinearLayout) v.findViewById(R.id.updateView);

            // Card background and text colours are parsed from AppConfig strings once per holder,
            // not on each bind.
            child_ll.setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);

            child_ll.setOnClickListener(this);
            deleteCourse.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.child_ll:
                    // The tag is the CourseBean set in showCourseLayout.
                    CourseBean mCourse = (CourseBean) v.getTag();
                    if (!isDeleteCourse && mCourseCodeInstance != null)
                        mCourseCodeInstance.checkCourseCode(mCourse.getData());
                    break;
                case R.id.delete_tv:
                    // The delete view's tag is the course's data string, the same value a row tap
                    // sends to checkCourseCode.
                    if (mCourseList != null && mCourseCodeInstance != null) {
                        mCourseCodeInstance.showDeleteCourseDialog((String) v.getTag());
                    }
                    break;
                default:
                    Toast.makeText(mContext, "Other clicked", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showCourseLayout(CourseViewHolder holder, ArrayList<BaseBean> mCourseList, int position) {
        if (mCourseList != null && mCourseList.size() > 0) {
            try {
                CourseBean mCourse = (CourseBean) mCourseList.get(position);

                // Tags are set before any later step that can throw, so taps still reach the right
                // course if the rest of the binding fails.
                holder.child_ll.setTag(mCourse);
                holder.deleteCourse.setTag(mCourse.getData());
                holder.updateView.setTag(mCourse.getData());

              String courseName = "";
              int courseCompleted = 0;
                // The title is the name plus the data in brackets. Name "Math" with data "M1"
                // gives "Math (M1)"; an empty name gives " (M1)"; null or empty data gives "NA"
                // whatever the name.
                if (mCourse.getName() != null && mCourse.getName().length() > 0) {
                    courseName = mCourse.getName();
                }
                if (mCourse.getData() != null && mCourse.getData().length() > 0) {
                    courseName = courseName + " (" + mCourse.getData() + ")";
                } else
                    courseName = "NA";

                holder.courseTitle.setText(courseName);

                if (mCourse.getDesc() != null
                        && mCourse.getDesc().length() > 0) {
                    String courseDesc = "";
                    // Text longer than COURSE_DESC_LENGTH is cut to that many characters plus
                    // ".....". A null or empty description clears the view's text.
                    if (mCourse.getDesc().length() > AppConstant.COURSE_DESC_LENGTH) {
                        courseDesc = mCourse.getDesc().substring(0,
                                AppConstant.COURSE_DESC_LENGTH)
                                + ".....";
                    } else {
                        courseDesc = mCourse.getDesc();
                    }
                    holder.courseDesc.setText(courseDesc);
                } else {
                    holder.courseDesc.setText("");
                }
                // Delete mode hides both the progress image and the update marker and shows only
                // the delete button.
                if (isDeleteCourse) {
                    holder.courseProgress.setVisibility(View.GONE);
                    holder.updateView.setVisibility(View.GONE);
                    holder.deleteCourse.setVisibility(View.VISIBLE);
                } else {
                    // Reads completion from the captured activity and casts it to int. If that
                    // activity is null the call throws, and the catch below logs it, leaving the
                    // row's earlier state.
                    courseCompleted = (int) mCourseCodeInstance.getCourseCompDuration(mCourse.getcEdgeID());
                    // Bands: at most 15 gives cc_blank, 16 to 29 quater, 30 to 64 half, 65 to 98
                    // threebyfour, and 99 or more complete. For example, 40 selects half.
                    if (courseCompleted <= 15) {
                        holder.courseProgress
                                .setImageResource(R.drawable.cc_blank);
                    } else if (courseCompleted > 15 && courseCompleted < 30) {
                        holder.courseProgress
                                .setImageResource(R.drawable.quater);
                    } else if (courseCompleted >= 30
                            && courseCompleted < 65) {
                        holder.courseProgress.setImageResource(R.drawable.half);
                    } else if (courseCompleted >= 65
                            && courseCompleted < 99) {
                        holder.courseProgress
                                .setImageResource(R.drawable.threebyfour);
                    } else {
                        holder.courseProgress
                                .setImageResource(R.drawable.complete);
                    }


                    holder.deleteCourse.setVisibility(View.GONE);
                    // Action "2" replaces the progress image with the update marker; a null or any
                    // other action shows the progress image.
                    if (mCourse.getAction() != null) {
                        if (mCourse.getAction().equals("2")) {
                            holder.updateView.setVisibility(View.VISIBLE);
                            holder.courseProgress.setVisibility(View.GONE);
                        } else {
                            holder.updateView.setVisibility(View.GONE);
                            holder.courseProgress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.updateView.setVisibility(View.GONE);
                        holder.courseProgress.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                // Any failure, such as an element that is not a CourseBean, is only logged, and
                // the row keeps whatever was already set.
                Log.e(TAG, "Inside setCourseCode() Exception : " + e);
            }
        }
    }


    /**
     * Switches between delete and normal mode. notifyDataSetChanged rebinds every visible row, so
     * each picks up the new mode.
     */
    public void performCourseEdit(boolean isDeleteCard) {
        this.isDeleteCourse = isDeleteCard;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws all rows; the caller's list is used directly, not
     * copied.
     */
    public void updateUIAfterDeletion(ArrayList<BaseBean> courseList) {
        try {
            this.mCourseList = courseList;
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
