/*
 * Builds a RecyclerView list of a course's modules from the local catalogue table and draws each
 * row as a module card, a quiz card or a review card. The constructor queries every catalogue row
 * under AppConfig.COURSE_EDGEID and turns each row into a JSONObject holding its progress counts,
 * completion and lock flags, then appends it to items. getItemViewType reads each object's
 * asses_type to pick a layout, and the configure methods fill the views from that object plus
 * per-topic values kept in the "MyPreferences" SharedPreferences. Each card stores its JSONObject
 * as the clicked view's tag, so the holders' click handlers can read it back to open a chapter
 * list, start an assessment or launch MeproLanding. The Context passed in must be a
 * Learning_Module, because module and type 1 quiz clicks cast it to call back into it.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Learning_Module;
import com.selrivia.practiceapp.ui.MeproLanding;
import com.selrivia.practiceapp.utility.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LearningModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = RecyclerViewFixedCourseAdapter.class.getSimpleName();
    // View types of the rows in the list
    private final int PARENT = 0, CHILD = 1, QUIZ = 2, REVIEW = 3;
    /**
     * One JSONObject per visible row, in catalogue query order, filled once by
     * createItemsListByReadingJsonFile during construction. The bind and click code casts each
     * entry back to JSONObject; the header holder instead shows the entry's toString.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Scratch counters written by isTopicComp and copied into a row's totalChapte/totalCompChapte
     * right after the call. They carry over from call to call, so a row is stamped with whatever
     * the most recent isTopicComp call left here.
     */
    private int mTotalChapter = 0;
    private int mTotalCmp = 0;
    private AppEngine mAppEngine;
    private Context mContext;
    /**
     * mSelectedLevel comes from the "selectedLevel" preference and mCurrentLevel from the stored
     * LTE_Score JSON; either stays null when its source is absent.
     */
    private String mSelectedLevel = null, mCurrentLevel = null;

    /**
     * Module card holder. It is its own click listener, and onClick reads the tagged JSONObject at
     * click time instead of a captured position, so the handler still matches the row after the
     * holder is recycled for another position.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout child_ll;
        LinearLayout parentView;
        ImageView lockview;
        ImageView courseLock;
        DonutProgress courseProgress;
        TextView courseTitle, courseDesc, mModuleCount;
        ImageView courseImage;
        LinearLayout updateView;
        ProgressBar progressBar;
        TextView mProgressPerc;

        ChildViewHolder(View v) {
            super(v);
            child_ll = (RelativeLayout) v.findViewById(R.id.child_ll);
            courseImage = (ImageView) v.findViewById(R.id.course_imageview);
            courseTitle = (TextView) v.findViewById(R.id.tv_course);
            courseDesc = (TextView) v.findViewById(R.id.tv_description);
            courseProgress = (DonutProgress) v.findViewById(R.id.donutProgress_avrgskills12);
            courseLock = (ImageView) v.findViewById(R.id.lockView);
            mModuleCount = (TextView) v.findViewById(R.id.module_count);
            updateView = (LinearLayout) v.findViewById(R.id.updateView);
            progressBar = (ProgressBar) v.findViewById(R.id.joineduserBar);
            mProgressPerc = (TextView) v.findViewById(R.id.tv_progress);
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
                    // The tag is set by configureChildViewHolder on every bind. A click on a
                    // locked module does nothing, and any JSON or cast failure is swallowed, so
                    // the tap is simply ignored.
                    JSONObject jsonObject = (JSONObject) view.getTag();
                    try {
                        // Unlocked modules are handed to the hosting Learning_Module's
                        // openChapterList with the whole row object. The cast only succeeds when
                        // mContext is that activity; otherwise the exception is caught and nothing
                        // opens.
                        if (!jsonObject.getBoolean("isLock")) {
                            ((Learning_Module) mContext).openChapterList(jsonObject);
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * Quiz card holder for asses_type "0", "1" and "2". Its click listener is attached once here
     * and, like the module card, reads the current row from the view's tag.
     */
    public class QuizViewHolder extends RecyclerView.ViewHolder {
        CardView child_ll;
        ImageView courseImage;
        TextView courseTitle, tv_duratuion, tv_timetext, tv_time;
        TextView courseDesc;
        ImageView courseLock, clock;
        Button btn_start;
        float descTextSize;
        ColorStateList descTextColors;
        Typeface descTypeface;

        QuizViewHolder(View v) {
            super(v);
            child_ll = (CardView) v.findViewById(R.id.parentView);
            courseImage = (ImageView) v.findViewById(R.id.course_imageview);
            courseTitle = (TextView) v.findViewById(R.id.tv_course);
            courseDesc = (TextView) v.findViewById(R.id.tv_course_desc);
            courseLock = (ImageView) v.findViewById(R.id.lockView);
            clock = (ImageView) v.findViewById(R.id.img_clock);
            tv_duratuion = (TextView) v.findViewById(R.id.tv_duration);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_timetext = (TextView) v.findViewById(R.id.tv_timespend);
            btn_start = (Button) v.findViewById(R.id.btn_start);
            // The description's original size, colours and typeface are captured once here so
            // configureQuizViewHolder can restore them on every bind. The scored state enlarges
            // the text to 40sp bold in the mepro colour, and without this restore a recycled
            // holder would carry that style onto a quiz with no score.
            descTextSize = courseDesc.getTextSize();
            descTextColors = courseDesc.getTextColors();
            descTypeface = courseDesc.getTypeface();
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }
            child_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = (JSONObject) v.getTag();
                    CatLogContentBean catlogBean = null;
                    try {
                        if (!jsonObject.getBoolean("isLock")) {
                            // Looks up the catalogue row whose catContEdgeID equals this quiz's id
                            // and uses the first match as the quiz's bean.
                            String where = "catContEdgeID = \"" + jsonObject.getString("id") + "\"";
                            ArrayList<BaseBean> catlogArray = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);
                            if (catlogArray != null) {
                                catlogBean = (CatLogContentBean) catlogArray.get(0);
                            }
                            SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            // "<edgeId>_total_ques" defaults to "0". A quiz whose question count
                            // was never stored, or was stored as "0", only shows a toast and does
                            // not open.
                            String ttq = prefs.getString(catlogBean.getCatContEdgeID() + "_total_ques", "0");
                            if (ttq.equalsIgnoreCase("0")) {
                                Toast.makeText(mContext, "The content of this quiz is not available.", Toast.LENGTH_LONG).show();
                            } else {
                                // Before launching, records this quiz as the last opened topic
                                // under keys suffixed with the ProductId preference, or -1 when
                                // that is unset, and resets the chapter id to "0". For example,
                                // ProductId 7 writes last_topic_name_7, last_topic_id_7 and
                                // last_chap_id_7. The edge id must parse as an int here, or the
                                // exception ends the click before anything is launched.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("last_topic_name_" + prefs.getInt("ProductId", -1), catlogBean.getName());
                                editor.putInt("last_topic_id_" + prefs.getInt("ProductId", -1), Integer.parseInt(catlogBean.getCatContEdgeID()));
                                editor.putString("last_chap_id_" + prefs.getInt("ProductId", -1), "0");
                                editor.apply();
                                // asses_type "1" is started in place through the host activity's
                                // startAssesment. The other quiz types open MeproLanding with the
                                // edge id, the card's shown title, the assessment type and the
                                // remediation id as extras.
                                if (jsonObject.getString("asses_type").equalsIgnoreCase("1")) {
                                    ((Learning_Module) mContext).startAssesment(catlogBean.getCatContEdgeID(), jsonObject.getString("asses_type"));
                                } else {
                                    Intent intent = new Intent(v.getContext(), MeproLanding.class);
                                    intent.putExtra("edgeId", catlogBean.getCatContEdgeID());
                                    intent.putExtra("title", courseTitle.getText().toString());
                                    intent.putExtra("assesType", jsonObject.getString("asses_type"));
                                    intent.putExtra("remediation_id", jsonObject.getString("remediation_id"));
                                    v.getContext().startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Review card holder for asses_type "3" and "4". Its click path matches the quiz one: it
     * checks the stored question count and saves the last-topic keys, but it always opens
     * MeproLanding, whatever the assessment type.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        CardView child_ll;
        ImageView courseImage;
        TextView courseTitle;
        ImageView courseLock;

        ReviewViewHolder(View v) {
            super(v);
            child_ll = (CardView) v.findViewById(R.id.parentView);
            courseImage = (ImageView) v.findViewById(R.id.course_imageview);
            courseTitle = (TextView) v.findViewById(R.id.tv_course);
            courseLock = (ImageView) v.findViewById(R.id.lockView);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                courseImage.setVisibility(View.VISIBLE);
            } else {
                courseImage.setVisibility(View.VISIBLE);
            }


            child_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CatLogContentBean catlogBean = null;
                    JSONObject jsonObject2 = (JSONObject) view.getTag();
                    try {
                        if (!jsonObject2.getBoolean("isLock")) {
                            JSONObject jsonObject = (JSONObject) view.getTag();
                            String where = "catContEdgeID = \"" + jsonObject.getString("id") + "\"";
                            if (!jsonObject.getBoolean("isLock")) {
                                ArrayList<BaseBean> catlogArray = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, where, null, null, null, null);
                                if (catlogArray != null) {
                                    catlogBean = (CatLogContentBean) catlogArray.get(0);
                                }
                                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                String ttq = prefs.getString(catlogBean.getCatContEdgeID() + "_total_ques", "0");
                                if (ttq.equalsIgnoreCase("0")) {
                                    Toast.makeText(mContext, "The content of this quiz is not available.", Toast.LENGTH_LONG).show();
                                } else {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("last_topic_name_" + prefs.getInt("ProductId", -1), catlogBean.getName());
                                    editor.putInt("last_topic_id_" + prefs.getInt("ProductId", -1), Integer.parseInt(catlogBean.getCatContEdgeID()));
                                    editor.putString("last_chap_id_" + prefs.getInt("ProductId", -1), "0");
                                    editor.apply();
                                    // The title extra is the card's current title text, meaning
                                    // the entity-decoded name set during binding rather than the
                                    // raw catalogue name.
                                    Intent intent = new Intent(view.getContext(), MeproLanding.class);
                                    intent.putExtra("edgeId", catlogBean.getCatContEdgeID());
                                    intent.putExtra("title", courseTitle.getText().toString());
                                    intent.putExtra("assesType", jsonObject.getString("asses_type"));
                                    intent.putExtra("remediation_id", jsonObject.getString("remediation_id"));
                                    view.getContext().startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Header row holder. Its single text view is filled from the item's toString by
     * configureParentViewHolder.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.fixed_course_header_textview);
        }
    }

    /**
     * Reads the level values first and then builds the whole item list synchronously from the
     * local database. This means the row count is already fixed when construction returns and the
     * RecyclerView first asks for it.
     */
    public LearningModuleAdapter(Context context) {

        mContext = context;
        mAppEngine = AppEngine.getInstance();
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mSelectedLevel = pref.getString("selectedLevel", null);
        // LTE_Score is expected to hold a JSON object string. mCurrentLevel is read only when that
        // object has a "score" key. A missing or malformed value makes the parse throw inside the
        // try, which leaves mCurrentLevel null.
        String lte_score = pref.getString("LTE_Score", "");
        try {
            JSONObject jsonObject = new JSONObject(lte_score);
            if (jsonObject.has("score")) {
                mCurrentLevel = jsonObject.getString("user_current_level");
            }
        } catch (Exception e) {
            //Do nothing;
        }
        // Runs last because it uses mContext and mAppEngine, which must already be assigned.
        createItemsListByReadingJsonFile();

    }


    @Override
    public int getItemCount() {
        if (this.items != null && items.size() > 0)
            return this.items.size();
        return 0;
    }

    /**
     * Non-assessment rows never get an asses_type key, so getString throws and the catch maps them
     * to CHILD. For example, "2" gives QUIZ, "4" gives REVIEW and "5" gives CHILD.
     */
    @Override
    public int getItemViewType(int position) {
        JSONObject jsonObject = (JSONObject) items.get(position);
        try {
            String asses_type = jsonObject.getString("asses_type");
            if (asses_type.equalsIgnoreCase("1") || asses_type.equalsIgnoreCase("2") || asses_type.equalsIgnoreCase("0")) {
                return QUIZ;
            } else {
                if (asses_type.equalsIgnoreCase("3") || asses_type.equalsIgnoreCase("4")) {
                    return REVIEW;
                } else {
                    return CHILD;
                }
            }
        } catch (Exception e) {
            return CHILD;
        }
    }


    /**
     * Each view type inflates its own layout. The holder class built here for a type must be the
     * one onBindViewHolder casts to for the same type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case PARENT:
                View v0 = inflater.inflate(R.layout.fixed_course_header, parent, false);
                vh = new ParentViewHolder(v0);
                break;
            case CHILD:
                View v1 = inflater.inflate(R.layout.mepro_learning_item, parent, false);
                vh = new ChildViewHolder(v1);
                break;
            case QUIZ:
                View v2 = inflater.inflate(R.layout.mepro_learning_quiz_default, parent, false);
                vh = new QuizViewHolder(v2);
                break;
            case REVIEW:
                View v3 = inflater.inflate(R.layout.mepro_learning_review, parent, false);
                vh = new ReviewViewHolder(v3);
                break;
            default:
                vh = null;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the type the holder was created for, so each cast matches the class
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case PARENT:
                configureParentViewHolder((ParentViewHolder) holder, position);
                break;
            case CHILD:
                configureChildViewHolder((ChildViewHolder) holder, position);
                break;
            case QUIZ:
                configureQuizViewHolder((QuizViewHolder) holder, position);
                break;
            case REVIEW:
                configureReviewViewHolder((ReviewViewHolder) holder, position);
                break;
        }
    }

    private void configureParentViewHolder(final ParentViewHolder parentViewHolder, int parentPos) {
        if (items != null && items.size() > 0) {
            parentViewHolder.headerTextView.setText(items.get(parentPos).toString());
        }
    }

    /**
     * Fills a module card with its decoded title, a two-digit module number, task progress, a lock
     * or tick icon and a remote image. A missing JSON key stops the bind part-way.
     */
    private void configureChildViewHolder(final ChildViewHolder childViewHolder, int position) {
        try {
            if (items != null && items.size() > 0) {
                JSONObject jsonObject = (JSONObject) items.get(position);
                String topicName = "NA";
                if (jsonObject.getString("name") != null && jsonObject.getString("name").length() > 0) {
                    topicName = jsonObject.getString("name");
                }
                // The module number is position+1 for positions 0 to 4 and position−1 from
                // position 5 on. For example, position 3 shows "04", position 8 shows "07" and
                // position 12 shows "11".
                int count = 0;
                if (position < 5) {
                    count = position + 1;
                } else {
                    count = position - 1;
                }
                // Decodes four HTML entities found in catalogue names, so "Rules &lt;basic&gt;"
                // becomes "Rules <basic>". The patterns contain no regex metacharacters, so
                // replaceAll matches them literally.
                topicName = topicName.replaceAll("&#38;", "&");
                topicName = topicName.replaceAll("&lt;", "<");
                topicName = topicName.replaceAll("&gt;", ">");
                topicName = topicName.replaceAll("&#39;", "\'");
                childViewHolder.courseTitle.setText(topicName);
                // Resets the icon to the lock before the state checks, because a recycled holder
                // may still show another row's completion tick.
                childViewHolder.courseLock.setImageResource(R.drawable.lock);
                if (count < 10) {
                    childViewHolder.mModuleCount.setText("0" + "" + count);
                } else {
                    childViewHolder.mModuleCount.setText(count + "");
                }
                // With totalCompChapte 3 and totalChapte 5 the text reads "3/5 tasks completed";
                // equal counts show the all_task string instead. Both numbers are the
                // mTotalCmp/mTotalChapter values copied in when the row was built.
                if (jsonObject.getInt("totalCompChapte") == jsonObject.getInt("totalChapte")) {
                    childViewHolder.courseDesc.setText(mContext.getString(R.string.all_task));
                } else {
                    childViewHolder.courseDesc.setText(jsonObject.getInt("totalCompChapte") + "/" + jsonObject.getInt("totalChapte") + " tasks completed");
                }
                childViewHolder.child_ll.setTag(jsonObject);
                // An unlocked row shows the tick only when isComp is 1, hides the icon otherwise,
                // and shows the progress bar. A locked row greys the lock by multiplying it with
                // #c1c1c1 and hides the bar. In both states the description and percentage text
                // are left invisible.
                if (!jsonObject.getBoolean("isLock")) {
                    if (jsonObject.getInt("isComp") == 1) {
                        childViewHolder.courseLock.setImageResource(R.drawable.mepro_right);
                        childViewHolder.courseLock.setVisibility(View.VISIBLE);
                    } else {
                        childViewHolder.courseLock.setVisibility(View.GONE);
                    }
                    childViewHolder.progressBar.setVisibility(View.VISIBLE);
                    childViewHolder.courseDesc.setVisibility(View.INVISIBLE);
                    childViewHolder.mProgressPerc.setVisibility(View.INVISIBLE);
                } else {
                    childViewHolder.courseLock.setColorFilter(Color.parseColor("#c1c1c1"), PorterDuff.Mode.MULTIPLY);
                    childViewHolder.courseLock.setVisibility(View.VISIBLE);
                    childViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    childViewHolder.courseDesc.setVisibility(View.INVISIBLE);
                    childViewHolder.mProgressPerc.setVisibility(View.INVISIBLE);
                }
                // compPerc is read as a percentage of 100. For example, 40 fills 40% of the bar
                // and sets the text "40%".
                childViewHolder.progressBar.setMax(100);
                childViewHolder.progressBar.setProgress(jsonObject.getInt("compPerc"));
                childViewHolder.mProgressPerc.setText(jsonObject.getInt("compPerc") + "%");
                childViewHolder.updateView.setVisibility(View.GONE);
                childViewHolder.child_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                childViewHolder.courseImage.setVisibility(View.VISIBLE);
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                // The topic's image URL is read from "<id>_image". Backslashes are then stripped,
                // so an escaped path such as "a\/b.png" becomes "a/b.png".
                String image_h = prefs.getString(jsonObject.getString("id") + "_image", null);
                Log.d(topicName + "imageurl", image_h);
                if (image_h != null) {
                    image_h = image_h.replaceAll("\\\\", "");
                    childViewHolder.courseImage.setImageBitmap(null);
                    // init is called on the shared loader with a default configuration before each
                    // display. The options clear the view before loading, cache on disk, decode as
                    // RGB_565 with EXIF orientation applied, and fade the image in over 300 ms.
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

                    // DisplayImageOptions is a set of options for loading, decoding and displaying images
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.NONE_SAFE)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(300))
                            .build();

                    imageLoader
                            .displayImage(image_h,
                                    childViewHolder.courseImage, options);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills a quiz card in one of three states: an unlocked quiz with a stored score shows the
     * score and time spent; an unlocked quiz without a score shows "0:0"; a locked quiz shows the
     * lock and its allotted duration.
     */
    private void configureQuizViewHolder(final QuizViewHolder quizViewHolder, int position) {
        try {
            if (items != null && items.size() > 0) {
                JSONObject jsonObject = (JSONObject) items.get(position);

                String topicName = "NA";
                if (jsonObject.getString("name") != null && jsonObject.getString("name").length() > 0) {
                    topicName = jsonObject.getString("name");
                }

                topicName = topicName.replaceAll("&#38;", "&");
                topicName = topicName.replaceAll("&lt;", "<");
                topicName = topicName.replaceAll("&gt;", ">");
                topicName = topicName.replaceAll("&#39;", "\'");
                quizViewHolder.courseTitle.setText(topicName);
                // Equal chapter counts show the all_task string; otherwise the description starts
                // empty and may later be replaced by a stored score.
                if (jsonObject.getInt("totalCompChapte") == jsonObject.getInt("totalChapte")) {
                    quizViewHolder.courseDesc.setText(mContext.getString(R.string.all_task));
                } else {
                    quizViewHolder.courseDesc.setText("");
                }

                quizViewHolder.child_ll.setTag(jsonObject);
                // Per-quiz results come from preferences keyed by the quiz id. "<id>_score" holds
                // the literal "null" when absent, "<id>_duration" is in minutes, and
                // "<id>_startTime"/"<id>_endTime" are in milliseconds.
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                String score = prefs.getString(jsonObject.getString("id") + "_score", "null");
                int duration = prefs.getInt(jsonObject.getString("id") + "_duration", 0);
                long startTime = prefs.getLong(jsonObject.getString("id") + "_startTime", 0);
                long endTime = prefs.getLong(jsonObject.getString("id") + "_endTime", 0);
                quizViewHolder.courseImage.setVisibility(View.VISIBLE);
                quizViewHolder.courseTitle.setVisibility(View.VISIBLE);
                // Restores the captured defaults before the state branches. The size is applied in
                // pixels because getTextSize returned pixels.
                quizViewHolder.courseDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, quizViewHolder.descTextSize);
                quizViewHolder.courseDesc.setTextColor(quizViewHolder.descTextColors);
                quizViewHolder.courseDesc.setTypeface(quizViewHolder.descTypeface);
                if (!jsonObject.getBoolean("isLock")) {
                    quizViewHolder.courseLock.setVisibility(View.GONE);
                    quizViewHolder.courseDesc.setVisibility(View.VISIBLE);
                    quizViewHolder.clock.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_time.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_duratuion.setVisibility(View.GONE);
                    quizViewHolder.btn_start.setVisibility(View.GONE);
                    quizViewHolder.tv_timetext.setVisibility(View.VISIBLE);
                    // A stored score replaces the image and title with the score in large bold
                    // text, and tv_time shows the time spent as mm:ss. For example, endTime −
                    // startTime = 125000 ms gives 125 s, or 2 min 5 s, shown as "02:05". Minutes
                    // are not capped at 59, so 3700 s shows "61:40".
                    if (!score.equalsIgnoreCase("null")) {
                        quizViewHolder.courseDesc.setText(score);
                        quizViewHolder.courseDesc.setTextColor(mContext.getResources().getColor(R.color.mepro_color));
                        quizViewHolder.courseDesc.setTextSize(40);
                        quizViewHolder.courseImage.setVisibility(View.GONE);
                        quizViewHolder.courseDesc.setTypeface(quizViewHolder.courseDesc.getTypeface(), Typeface.BOLD);
                        quizViewHolder.courseTitle.setVisibility(View.INVISIBLE);
                        long millis = endTime - startTime;
                        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                        int mins = seconds / 60;
                        int secs = seconds % 60;
                        String mins_txt = mins < 10 ? "0" + mins : "" + mins;
                        String secs_txt = secs < 10 ? "0" + secs : "" + secs;
                        quizViewHolder.tv_time.setText(mins_txt + ":" + secs_txt);
                    } else {
                        // An unlocked quiz with no stored score shows "0:0" as its time.
                        quizViewHolder.tv_time.setText("0:0");
                        quizViewHolder.btn_start.setVisibility(View.GONE);
                    }
                } else {
                    quizViewHolder.courseLock.setVisibility(View.VISIBLE);
                    quizViewHolder.courseDesc.setVisibility(View.INVISIBLE);
                    quizViewHolder.clock.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_time.setVisibility(View.VISIBLE);
                    quizViewHolder.tv_duratuion.setVisibility(View.VISIBLE);
                    quizViewHolder.btn_start.setVisibility(View.GONE);
                    quizViewHolder.tv_timetext.setVisibility(View.GONE);
                    // A locked quiz shows its allotted duration as hh:mm. For example, 135 minutes
                    // gives 2 hours and 15 minutes, shown as "02:15".
                    long hours = TimeUnit.MINUTES.toHours(duration);
                    long mins = TimeUnit.MINUTES.toMinutes(duration) - TimeUnit.HOURS.toMinutes(hours);
                    String hours_str = (hours < 10) ? ("0" + hours) : ("" + hours);
                    String mins_str = (mins < 10) ? ("0" + mins) : ("" + mins);
                    quizViewHolder.tv_time.setText(hours_str + ":" + mins_str);
                }
                String image_h = prefs.getString(jsonObject.getString("id") + "_image", null);
                Log.d(topicName + "imageurl", image_h);
                // getInt accepts a stored string such as "1" because org.json converts numeric
                // strings. Type 1 quizzes always use the bundled quizdefault drawable; the other
                // types load the stored image the same way module cards do.
                if (jsonObject.getInt("asses_type") == 1) {
                    quizViewHolder.courseImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.quizdefault));
                } else {
                    if (image_h != null) {
                        image_h = image_h.replaceAll("\\\\", "");
                        quizViewHolder.courseImage.setImageBitmap(null);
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

                        imageLoader
                                .displayImage(image_h,
                                        quizViewHolder.courseImage, options);
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Fills a review card with only the decoded title, the lock or tick icon and the remote image;
     * review cards show no progress or timing.
     */
    private void configureReviewViewHolder(final ReviewViewHolder reviewViewHolder, int position) {
        try {
            if (items != null && items.size() > 0) {
                JSONObject jsonObject = (JSONObject) items.get(position);
                String topicName = "NA";
                if (jsonObject.getString("name") != null && jsonObject.getString("name").length() > 0) {
                    topicName = jsonObject.getString("name");
                }
                topicName = topicName.replaceAll("&#38;", "&");
                topicName = topicName.replaceAll("&lt;", "<");
                topicName = topicName.replaceAll("&gt;", ">");
                topicName = topicName.replaceAll("&#39;", "\'");
                reviewViewHolder.courseTitle.setText(topicName);
                reviewViewHolder.child_ll.setTag(jsonObject);
                // Resets to the lock icon first, so a recycled holder does not keep another row's
                // tick.
                reviewViewHolder.courseLock.setImageResource(R.drawable.lock);
                if (!jsonObject.getBoolean("isLock")) {
                    if (jsonObject.getInt("isComp") == 1) {
                        reviewViewHolder.courseLock.setImageResource(R.drawable.mepro_right);
                        reviewViewHolder.courseLock.setVisibility(View.VISIBLE);
                    } else {
                        reviewViewHolder.courseLock.setVisibility(View.GONE);
                    }
                } else {
                    reviewViewHolder.courseLock.setVisibility(View.VISIBLE);
                    reviewViewHolder.courseLock.setColorFilter(Color.parseColor("#c1c1c1"), PorterDuff.Mode.MULTIPLY);
                }
                reviewViewHolder.courseImage.setVisibility(View.VISIBLE);
                SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                String image_h = prefs.getString(jsonObject.getString("id") + "_image", null);
                Log.d(topicName + "imageurl", image_h);
                if (image_h != null) {
                    image_h = image_h.replaceAll("\\\\", "");
                    reviewViewHolder.courseImage.setImageBitmap(null);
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

                    imageLoader
                            .displayImage(image_h,
                                    reviewViewHolder.courseImage, options);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Turns each catalogue row under the configured course into a row object. It relies on
     * isTopicComp filling mTotalChapter/mTotalCmp just before the counts are copied in.
     */
    private void createItemsListByReadingJsonFile() {
        JSONObject jsonObject;
        // Selects every catalogue row whose parent edge is AppConfig.COURSE_EDGEID.
        String whereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
        ArrayList<BaseBean> catlogArray = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, whereClause, null, null, null, null);
        if (catlogArray != null) {
            for (int ia = 0; ia < catlogArray.size(); ia++) {
                try {
                    CatLogContentBean b = (CatLogContentBean) catlogArray.get(ia);
                    jsonObject = new JSONObject();
                    jsonObject.put("id", b.getCatContEdgeID());
                    jsonObject.put("name", b.getName());
                    jsonObject.put("desc", b.getDesc());
                    jsonObject.put("remediation_id", b.getmREmediationEdgeId());
                    // compPerc comes from AppUtility using the numeric id. A non-numeric id throws
                    // here, and that row is then skipped.
                    jsonObject.put("compPerc", AppUtility.getTopicCompPer(Integer.parseInt(b.getCatContEdgeID())));
                    // Chapter counts are computed just before being stored. Row 0 uses its own id
                    // and every later row uses the previous row's id, so row ia carries the counts
                    // of row ia−1. When the previous row is an assessment, only its completion is
                    // checked, and the stored counts are those from the last isTopicComp call.
                    if (ia == 0) {
                        isTopicComp(((CatLogContentBean) catlogArray.get(0)).getCatContEdgeID());
                    } else {
                        if (((CatLogContentBean) catlogArray.get(ia - 1)).getCatType() == CatLogType.ASSISMENT_XML) {
                            AppUtility.isCompleteComp(((CatLogContentBean) catlogArray.get(ia - 1)).getCatContEdgeID());
                        } else {
                            isTopicComp(((CatLogContentBean) catlogArray.get(ia - 1)).getCatContEdgeID());
                        }
                    }
                    jsonObject.put("isComp", AppUtility.isCompleteComp(((CatLogContentBean) catlogArray.get(ia)).getCatContEdgeID()));
                    // Every row is stored unlocked.
                    jsonObject.put("isLock", false);
                    jsonObject.put("totalCompChapte", mTotalCmp);
                    jsonObject.put("totalChapte", mTotalChapter);
                    jsonObject.put("module_type", b.getCatType());
                    SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    // Only assessment rows get asses_type. Its absence on other rows is what makes
                    // getItemViewType treat them as CHILD.
                    if (b.getCatType() == CatLogType.ASSISMENT_XML) {
                        jsonObject.put("asses_type", b.getmAssesmentType());
                    }
                    // Rows with topic_type 2 are built but never added, so they do not appear. The
                    // loop still walks them, so the row after one of them takes its counts from
                    // the hidden row.
                    if (b.getTopic_type() != 2) {
                        items.add(jsonObject);
                    }
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            }
        }


    }

    /**
     * Counts the scenarios under the chapters of one catalogue entry and how many of them are
     * complete. It leaves the results in mTotalChapter and mTotalCmp for the caller, and also
     * returns a "C"/"NC" flag.
     */
    private String isTopicComp(String catEdgeId) {
        String whereClause = "catContEdgeID = \"" + catEdgeId + "\"";
        ArrayList<BaseBean> chapContentList = mAppEngine.getInfoList(ListTypes.CATLOG_LIST, whereClause);
        int compScnCount = 0;
        int totalScnCount = 0;
        String flag = "";
        if (chapContentList != null && chapContentList.size() > 0) {
            for (int i = 0, size = chapContentList.size(); i < size; i++) {
                CatLogContentBean catLogContentBean = (CatLogContentBean) chapContentList.get(i);
                if (catLogContentBean != null) {
                    // For each chapter row it fetches that chapter's scenarios. totalScnCount is
                    // replaced by the size of each non-empty list, while compScnCount keeps adding
                    // across chapters. With a single chapter of 4 scenarios, 3 of them complete,
                    // the result is 4 total and 3 done.
                    whereClause = "catContEdgeID = \"" + catLogContentBean.getCatContEdgeID() + "\"";
                    ArrayList<BaseBean> scenarioList = mAppEngine.getInfoList(ListTypes.SCENARIO_LIST, whereClause);
                    if (scenarioList != null && scenarioList.size() > 0) {
                        totalScnCount = scenarioList.size();
                        for (int j = 0; j < totalScnCount; j++) {
                            ScenarioBean scenarioBean = (ScenarioBean) scenarioList.get(j);
                            int isComp = AppUtility.isCompleteComp(scenarioBean.getScnEdgeID());
                            if (isComp == 1) {
                                compScnCount++;
                            }
                        }
                    }
                }
            }
        }
        // "C" when every counted scenario is complete and there is at least one; 3 of 4 gives
        // "NC". With no scenarios at all, the next check also sets "C".
        flag = ((compScnCount == totalScnCount) && totalScnCount != 0) ? "C" : "NC";
        if (totalScnCount <= 0) {
            flag = "C";
        }
        // These two fields are the output the row builder uses, reading them immediately after
        // this call returns.
        mTotalChapter = totalScnCount;
        mTotalCmp = compScnCount;
        if (totalScnCount > 0) {
            int jk = (compScnCount * 100) / totalScnCount;
        }
        return flag;
    }
}
