/*
 * Builds a learning-performance dashboard. After the views are bound, a background task sends
 * three requests for one course code (overall, skill and test data) and stores each reply in a
 * field. Back on the UI thread, the overall reply becomes time and completion texts, a per-skill
 * percentage bar chart and a per-skill time pie chart. The skill and test sections are then filled
 * from the other two stored replies. A radio group switches among the overall, skill and test
 * panels, and picking a level reruns the whole fetch for that level's first course.
 */
package com.selrivia.practiceapp.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.ImprovmentAdapter;
import com.selrivia.practiceapp.adapter.LearningLevelAdapter;
import com.selrivia.practiceapp.adapter.PerformanceAdapter;
import com.selrivia.practiceapp.adapter.SkillAdapter;
import com.selrivia.practiceapp.adapter.TestAdapter;
import com.selrivia.practiceapp.adapter.TestRemidationAdapter;
import com.selrivia.practiceapp.adurobeans.OverallModel;
import com.selrivia.practiceapp.adurobeans.SkillModel;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appconstant.TestModel;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assigns mContext, drawer and navigationView and reads mAppEngine without declaring them, so
 * these come from BaseUI. Registering this as the navigation item listener also relies on BaseUI.
 */
public class Activity_Performance extends BaseUI {
    ImageView arrow_down;
    RadioGroup radioGroup;
    DonutProgress donutProgress;
    RecyclerView rcv_remidation, rcv_remidation1;
    DonutProgress testDonutProgress, testDonutProgress1;
    private RecyclerView rcv_skill, rcv_performance, rcv_improvement;
    private TextView tv_timespend, tv_modulecompleted, tv_taskcompleted;
    private BarChart testbarcharts, barcharts;
    ImageView img_module, img_task, img_time;
    ConstraintLayout const_skill, const_test;
    ConstraintLayout test_layout;
    private String remediation_edge_id;
    FrameLayout frameLayout;
    RecyclerView rcv_skill_remideation, rcv_test, rcv_levels;
    /**
     * Seconds spent per skill, filled in onPostExecute in the same order as the overall bar
     * entries. A bar's x index therefore picks its own time in the bar-selection listener.
     */
    ArrayList<Integer> timespent;
    PieChart pieChart;
    private BarChart chart;
    BarChart testBarChart;
    BarChart testBarChart1;
    private BarChart chart1;
    LinearLayout linearLayout;
    TextView header_level;
    ConstraintLayout quize2;
    RecyclerView recyclerView;
    FrameLayout mShadowView;
    PieData pieData;
    PieDataSet pieDataSet;
    /**
     * One PieEntry per skill whose value is that skill's seconds. It is rebuilt on every
     * onPostExecute and read by setPeiChart.
     */
    ArrayList pieEntries;
    private AsyncTaskRunner asyncTaskRunner;
    /**
     * One entry per skill carrying the skill name as its label. setPeiChart reads only the labels,
     * to build the custom pie legend.
     */
    ArrayList<PieEntry> pieDiscription;
    /**
     * With two data sets the grouped width per x slot is (0.30 + 0.05) * 2 + 0.30 = 1.0. This lets
     * groupSetBarChart fit six groups in an axis from 0 to 6.
     */
    float barWidth = 0.30f;
    float barSpace = 0.05f;
    float groupSpace = 0.30f;
    private String timespend;
    /**
     * setPeiChart gives slice colors from this array in order, and gives legend entry i the color
     * colorArray[i]. Slices and legend entries therefore match by index.
     */
    int[] colorArray = new int[]{
            Color.parseColor("#00a5a4"), Color.parseColor("#643474"), Color.parseColor("#336187"),
            Color.parseColor("#63c033"), Color.parseColor("#5DA7D5"), Color.parseColor("#ffeabb"),
            Color.parseColor("#047B9D")};
    TextView tv_answerCurrectly, tv_answerCurrectly1, tv_quiz2, tv_quiz1;

    TextView tv_progress, tv_score, tv_time, tv_time1, tv_progress1, tv_avrg_score, tv_avrgtime, tv_level, mLearningObjectiveTv,mTestRemediation_headTv;
    ImageView image_btn;
    TextView tv_username;
    /**
     * Set by LoadTopicCourseWise to the level whose course is currently loaded.
     */
    String mSelectedLevel = "";
    ProgressBar progressBar;
    private TextView tv_timeDisplay;
    private View view;
    boolean selectedleve = false;
    /**
     * Level shown in the header and score text; setData fills it from preferences.
     */
    private String currentLevel, mCurrentLevel;
    ConstraintLayout constraintLayout, const_ovarall;
    /**
     * Raw overall-data reply, written by getOverallData on the worker thread and cleared at the
     * start of each doInBackground.
     */
    String response = null;
    /**
     * Created in initView. setUserPic calls cropImage and getCircularBitmap on it, so initView
     * must run before setUserPic, which onCreate keeps.
     */
    private AppUtility mAppUtility = null;
    protected LLogger mElogger = null;

    /**
     * Tracks whether the level picker panel is showing; the level_view click handler flips it
     * after each open or close animation starts.
     */
    boolean open = false;
    /**
     * Set on the first bar selection.
     */
    boolean check = false;
    /**
     * X value of the last selected bar in the overall chart, rounded to an index into timespent.
     */
    private float barhightlight;
    /**
     * Raw skill-data reply, written by getskillData only when the request completes without an
     * exception. setSkillData reads it.
     */
    private String skillResponseData;
    boolean isSkilDefultData = false;
    /**
     * Raw test-data reply, written by getTestData. setTestApiData returns early while it is null.
     */
    private String TestResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity__performance);
        mContext = this;

        this.drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The menu button is hidden outside the themed build, but its click listener is still
        // attached.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.END);
            }
        });
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            // A stored ProductId of 2 selects one menu resource; any other value, including the
            // default -1 when the key is missing, selects the other. onResume checks a different
            // item index for each of the two cases.
            if (sharedPreferences.getInt("ProductId", -1) == 2) {
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            } else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }
        // Registering navigationview to listener
        navigationView.setNavigationItemSelectedListener(this);

        // initView does not read its argument and looks every view up with findViewById, so the
        // view field passed here, which is never assigned, has no effect.
        initView(view);
        // Must follow initView: it starts the fetch and wires listeners on views that initView has
        // just looked up.
        setData();

        // The picture is read from the app's external files directory; setUserPic does nothing
        // when the file does not exist.
        File imgFile = new File(this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "userPic.png");
        setUserPic(imgFile);
        setUserInfo();
        // Outside the MEPRO application type, the level label shows the stored ProductName, or
        // "Level" when none is stored.
        if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            TextView mLevel = findViewById(R.id.textView64);
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String selectedLevel = sharedPreferences.getString("ProductName", "Level");
            mLevel.setText(selectedLevel);
        }
    }

    private void setUserInfo() {
        // Only the first bean is used. The name falls back to "User" when the list is null or
        // empty, or when its first bean has no name.
        ArrayList<BaseBean> beans = mAppEngine.getInfoList(ListTypes.USER_INFO_LIST, null);
        if (beans != null && beans.size() > 0 && ((UserInfoBean) beans.get(0)).getUserName() != null) {
            UserInfoBean userInfoBean = (UserInfoBean) beans.get(0);
            tv_username.setText(userInfoBean.getUserName());
        } else {
            tv_username.setText("User");
        }
    }

    protected void onResume() {
        super.onResume();
        // Marks the current screen in the drawer. Item 1 goes with the menu inflated for ProductId
        // 2 and item 2 with the other menu, mirroring the choice in onCreate.
        if (ReleaseConstant.isMeproTheme) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            if (sharedPreferences.getInt("ProductId", -1) == 2) {
                navigationView.getMenu().getItem(1).setChecked(true);
            } else {
                navigationView.getMenu().getItem(2).setChecked(true);
            }
        }
        // The header picture and name are refreshed on every resume, so changes made on other
        // screens appear when the user comes back.
        View headerView = navigationView.getHeaderView(0);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.user_image);
        setUserPic(imageView);
        TextView username = (TextView) headerView.findViewById(R.id.name);
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        username.setText(appUtility.getUserName());
    }

    public void initView(View v) {
        mLearningObjectiveTv = (TextView) findViewById(R.id.tv_timecalculated);
        chart = findViewById(R.id.chart1);
        barcharts = (BarChart) findViewById(R.id.barchart);
        testbarcharts = (BarChart) findViewById(R.id.testbarchart);
        pieChart = findViewById(R.id.pieChart);
        chart1 = findViewById(R.id.barChart);
        recyclerView = findViewById(R.id.rcv_contentList);
        tv_score = findViewById(R.id.tv_score);
        radioGroup = findViewById(R.id.radioGroup);
        tv_level = findViewById(R.id.tv_level);
        frameLayout = findViewById(R.id.framlay);
        mShadowView = findViewById(R.id.shadowView);
        rcv_levels = findViewById(R.id.rcv_level);
        test_layout = findViewById(R.id.test);
        rcv_test = findViewById(R.id.rcv_test);
        header_level = findViewById(R.id.header_tv);
        tv_avrg_score = findViewById(R.id.total_min_comp);
        tv_avrgtime = findViewById(R.id.tv_avrgTime1);
        donutProgress = findViewById(R.id.dnt_skillprogress);
        testDonutProgress = findViewById(R.id.donutProgress_avrgtest);
        tv_progress = findViewById(R.id.total_percentage);
        tv_answerCurrectly = findViewById(R.id.tv_avquestion_attempted);
        tv_time = findViewById(R.id.tv_avrgTime);
        testBarChart = findViewById(R.id.testbarchart);
        rcv_remidation = findViewById(R.id.rcv_test_remideation);
        testDonutProgress1 = findViewById(R.id.donutProgress_avrgtest1);
        tv_progress1 = findViewById(R.id.total_min_comp1);
        tv_time1 = findViewById(R.id.tv_avrgTime1);
        testBarChart1 = findViewById(R.id.testbarchart1);
        rcv_remidation1 = findViewById(R.id.rcv_test_remideation1);
        quize2 = findViewById(R.id.quize2);
        // The second quiz block starts hidden; nothing shown in this class makes it visible again.
        quize2.setVisibility(View.GONE);
        image_btn = findViewById(R.id.image_btn);
        tv_username = findViewById(R.id.tv_username);
        const_ovarall = findViewById(R.id.include);
        const_skill = findViewById(R.id.skill_layout);
        const_test = findViewById(R.id.test_layout);
        img_module = findViewById(R.id.img_module);
        img_task = findViewById(R.id.img_task);
        img_time = findViewById(R.id.img_time);
        rcv_skill = findViewById(R.id.rcv_skill);
        rcv_improvement = findViewById(R.id.rcv_improvement);
        rcv_performance = findViewById(R.id.rcv_performance);
        linearLayout = findViewById(R.id.linearLayout7);
        tv_modulecompleted = findViewById(R.id.tv_modulecompleted);
        tv_taskcompleted = findViewById(R.id.tv_taskcompleted);
        tv_timespend = findViewById(R.id.tv_timespend);
        progressBar = findViewById(R.id.progressBar2);
        tv_timeDisplay = findViewById(R.id.tv_timeDisplay);
        constraintLayout = findViewById(R.id.cns_level);
        arrow_down = findViewById(R.id.arrow_down);

        tv_quiz2 = findViewById(R.id.tv_quiz2);
        tv_quiz1 = findViewById(R.id.tv_quiz);
        mTestRemediation_headTv=findViewById(R.id.remediationHeading);

        // Only the overall panel starts visible; the radio group listener switches between it and
        // the skill and test panels.
        frameLayout.setVisibility(View.GONE);
        const_skill.setVisibility(View.GONE);
        const_test.setVisibility(View.GONE);

        // Sets the shared logger's tag to "DashBoardActivity" before handing it to the AppUtility
        // that setUserPic uses.
        mElogger = LLogger.getInstance();
        mElogger.setTag("DashBoardActivity");
        mAppUtility = new AppUtility(mContext, mElogger);
    }

    /**
     * Draws the per-skill percentage chart. month holds one x label per bar index, and
     * IndexAxisValueFormatter maps x = i to month.get(i); monthName holds the bars.
     */
    private void setChartData(ArrayList month, ArrayList<BarEntry> monthName) {

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        // moveViewToX(10) and the 3000 ms bounce animation act on whatever data the chart holds;
        // the new data is set further down.
        chart.moveViewToX(10);
        chart.animateY(3000, Easing.EaseInBounce);
        BarDataSet set1;
        // All bars share one color and draw no value text, so percentages are read only from the
        // left axis.
        set1 = new BarDataSet(monthName, "Data_set");
        set1.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set1.setDrawValues(false);
        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        chart.setData(data);


        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // One label per skill, and granularity 1 stops labels at fractional x values.
        xAxis.setLabelCount(month.size());
        xAxis.setGranularity(1f);
        xAxis.setTextSize(8f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));

        chart.setExtraBottomOffset(5);
        chart.getAxisRight().setEnabled(true);
        chart.getAxisLeft().setDrawLabels(false);


        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // This later setDrawLabels(true) overrides the setDrawLabels(false) made on the left axis
        // above, so left-axis labels are drawn.
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        // The right axis is disabled after being configured, so only the left axis is drawn.
        rightAxis.setEnabled(false);


        // The fixed 0 to 100 range matches the integer percentages built in onPostExecute, so bars
        // of different runs share one scale.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setValueFormatter(new PercentFormatter());

        chart.getLegend().setEnabled(false);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bar x values equal the skill index from onPostExecute, so rounding gives the
                // index into timespent.
                barhightlight = e.getX();
                float y = e.getY();
                int position = Math.round(barhightlight);
                Log.d("SYNCMGR", "onValueSelected: " + position);
                // Splits the skill's seconds, e.g. 3725 s: 3725 % 60 = 5 s, 3725 / 60 = 62 and 62
                // % 60 = 2 min, 3725 / 3600 = 1 hr, which shows "1hr 2min 5s".
                long second = timespent.get(position) % 60;
                long minute = (timespent.get(position) / 60) % 60;
                long hour = (timespent.get(position) / (60 * 60));
                // Every selection writes the chosen skill's time; the first also sets check.
                if (!check) {
                    check = true;
                }
                tv_timeDisplay.setText(hour + "hr " + minute + "min " + second + "s");
                // Highlights the pie slice with the same index in data set 0; passing false keeps
                // the pie's own selection listener from being called.
                pieChart.highlightValue(position, 0, false);

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    public void setData() {
        // The first load uses the configured course code. LoadTopicCourseWise later replaces this
        // task with one for a chosen level's course.
        asyncTaskRunner = new AsyncTaskRunner();
        asyncTaskRunner.execute(AppConfig.COURSE_CODE);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // A stored selectedLevel takes priority. Otherwise the level is read from the stored
        // LTE_Score JSON, and only when that object has a score key.
        String selectedscore = sharedPreferences.getString("LTE_Score", "");
        String mStringcurrentlevel = sharedPreferences.getString("selectedLevel", null);
        try {
            if (mStringcurrentlevel != null) {
                mCurrentLevel = mStringcurrentlevel;
            } else {
                JSONObject mJsonobject = new JSONObject(selectedscore);
                if(mJsonobject.has("score")) {
                    mCurrentLevel = mJsonobject.getString("user_current_level");
                }
            }
        } catch (Exception ev) {
        }

        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            header_level.setText("Level " + mCurrentLevel);
        } else {
            header_level.setText(mCurrentLevel);
        }

        tv_score.setText("" + mCurrentLevel);

        rcv_levels.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // The level list receives the current level as a string together with this activity.
        LearningLevelAdapter levelCustomAdapter = new LearningLevelAdapter("" + mCurrentLevel, Activity_Performance.this);
        rcv_levels.setAdapter(levelCustomAdapter);

        findViewById(R.id.level_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening shows the panel at alpha 0 and fades it in over 1000 ms, while the arrow
                // rotates 0 to 180 degrees. fillAfter keeps the arrow turned after the animation.
                if (!open) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    constraintLayout.setAlpha(0.0f);
                    constraintLayout.animate().translationY(0).alpha(1.0f)
                            .setDuration(1000)
                            .setListener(null);
                    RotateAnimation rotate = new RotateAnimation(
                            0, 180,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f
                    );
                    rotate.setDuration(1000);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setFillAfter(true);
                    arrow_down.startAnimation(rotate);
                    mShadowView.setVisibility(View.VISIBLE);

                    open = true;
                } else {
                    // Closing fades the panel out. The panel and shadow are hidden only in
                    // onAnimationEnd, so they stay visible until the fade finishes.
                    constraintLayout.animate().translationY(0).setDuration(1000)
                            .alpha(0.0f)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    constraintLayout.setVisibility(View.GONE);
                                    mShadowView.setVisibility(View.GONE);
                                }
                            });
                    RotateAnimation rotate = new RotateAnimation(
                            180, 0,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f
                    );
                    rotate.setDuration(1000);
                    rotate.setInterpolator(new LinearInterpolator());
                    rotate.setFillAfter(true);
                    arrow_down.startAnimation(rotate);
                    open = false;
                }
            }
        });
        img_module.setBackgroundResource(R.drawable.circle_bg);
        img_module.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_yellow)));
        img_task.setBackgroundResource(R.drawable.circle_bg);
        img_task.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_green)));
        img_time.setBackgroundResource(R.drawable.circle_bg);
        img_time.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.light_red)));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        PerformanceAdapter performanceAdapter = new PerformanceAdapter();
        recyclerView.setAdapter(performanceAdapter);

        // The newly checked button is recolored, and its text picks the panel: "OVERALL", "TESTS",
        // or the skill panel for any other text.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                if (rb.isChecked()) {
                    rb.setTextColor(getResources().getColor(R.color.mepro_color));
                    if (rb.getText().equals("OVERALL")) {
                        const_ovarall.setVisibility(View.VISIBLE);
                        const_skill.setVisibility(View.GONE);
                        const_test.setVisibility(View.GONE);
                    } else if (rb.getText().equals("TESTS")) {
                        const_ovarall.setVisibility(View.GONE);
                        const_skill.setVisibility(View.GONE);
                        const_test.setVisibility(View.VISIBLE);
                    } else {
                        const_ovarall.setVisibility(View.GONE);
                        const_skill.setVisibility(View.VISIBLE);
                        const_test.setVisibility(View.GONE);

                    }
                } else {
                    rb.setTextColor(getResources().getColor(R.color.White));
                }

            }
        });

        // Layout managers are set here; the adapters are attached later, once the replies arrive
        // in setSkillData, setSkillDatas and setSeceledPositiontestData.
        rcv_skill.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        rcv_performance.setLayoutManager(new LinearLayoutManager(mContext));
        rcv_improvement.setLayoutManager(new LinearLayoutManager(mContext));
        // Remediation items are laid out two per row.
        rcv_remidation.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcv_remidation1.setLayoutManager(new GridLayoutManager(mContext, 2));
        rcv_test.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

    }

    /**
     * Builds a grouped chart of two data sets over six fixed labels with fixed values.
     */
    private void groupSetBarChart() {
        chart1.setDrawBarShadow(false);
        chart1.setDrawValueAboveBar(true);
        chart1.getDescription().setEnabled(false);
        chart1.setPinchZoom(false);
        chart1.setScaleEnabled(false);
        chart1.setDrawBarShadow(false);
        chart1.setDrawGridBackground(false);
        chart1.setScaleEnabled(false);
        final ArrayList<String> month = new ArrayList();
        month.add("Readng");
        month.add("Listening");
        month.add("Writing");
        month.add("Speaking");
        month.add("Grammar");
        month.add("Vocabalary");


        float start = 0f;
        ArrayList xVals = new ArrayList();
        ArrayList yVals1 = new ArrayList();
        // Each skill has a pair of entries at the same x value, one per data set; groupBars then
        // shifts them side by side.
        xVals.add(new BarEntry(1, 20));
        yVals1.add(new BarEntry(1, 10));
        xVals.add(new BarEntry(2, 30));
        yVals1.add(new BarEntry(2, 80));
        xVals.add(new BarEntry(3, 50));
        yVals1.add(new BarEntry(3, 60));
        xVals.add(new BarEntry(4, 10));
        yVals1.add(new BarEntry(4, 80));
        xVals.add(new BarEntry(5, 15));
        yVals1.add(new BarEntry(5, 100));
        xVals.add(new BarEntry(6, 60));
        yVals1.add(new BarEntry(6, 0));

        BarDataSet set1, set2;

        set1 = new BarDataSet(xVals, null);

        set1.setColor(Color.parseColor("#CC4541"));
        set1.setDrawValues(false);

        set2 = new BarDataSet(yVals1, "Professional");
        set2.setColor(Color.parseColor("#FFB901"));
        set2.setDrawValues(false);

        BarData data = new BarData(set1, set2);
        data.setValueFormatter(new LargeValueFormatter());
        chart1.setData(data);

        // The bar width must be set before groupBars, because the group width depends on it. With
        // the fields above, the axis maximum is 0 + 1.0 * 6 = 6.
        chart1.getBarData().setBarWidth(barWidth);
        chart1.getXAxis().setAxisMinimum(start);
        chart1.getXAxis().setAxisMaximum(start + chart1.getBarData().getGroupWidth(groupSpace, barSpace) * 6);
        // Repositions both sets from x = 0 so group i covers [i, i + 1).
        chart1.groupBars(start, groupSpace, barSpace);
        chart1.getData().setHighlightEnabled(false);
        chart1.invalidate();
        Legend legend = chart1.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setYOffset(20f);
        legend.setXOffset(0f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(8f);
        legend.setEnabled(false);

        XAxis xAxis = chart1.getXAxis();
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        // Centered labels place each name under its group's middle rather than at the group's left
        // edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMaximum(6);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));

        YAxis leftAxis = chart1.getAxisLeft();
        chart1.getAxisLeft().setDrawLabels(false);
        chart1.getXAxis().setDrawGridLines(false);
        chart1.getAxisLeft().setDrawGridLines(false);
        chart1.getAxisRight().setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setDrawAxisLine(false);
    }

    /**
     * Needs pieEntries and pieDiscription to be filled, so it is called only from onPostExecute
     * after the per-skill loop.
     */
    private void setPeiChart() {
        pieDataSet = new PieDataSet(pieEntries, "abc");
        pieDataSet.setColors(colorArray);
        pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        // The hole is 70 percent of the radius, drawing a ring rather than a full pie.
        pieChart.setHoleRadius(70f);
        // With touch disabled, taps do not select slices, but highlightValue called from the bar
        // listener still highlights one.
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawSliceText(false);
        pieDataSet.setSliceSpace(0.2f);
        pieDataSet.setDrawValues(false);
        // This second setSliceSpace call replaces the 0.2 set above, so slices are separated by 8.
        pieDataSet.setSliceSpace(8);
        pieChart.invalidate();
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Toast.makeText(mContext, "" + h.getX() + e.getX(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        Legend legend = pieChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        // Builds the legend by hand so it shows skill names; entry i takes colorArray[i], the same
        // color as slice i.
        for (int i = 0; i < pieDiscription.size(); i++) {
            LegendEntry entry = new LegendEntry();
            entry.formColor = colorArray[i];
            entry.label = pieDiscription.get(i).getLabel();
            entries.add(entry);
        }
        legend.setCustom(entries);
        legend.setYOffset(10f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
    }


    /**
     * Unlike setChartData, the bar entries come first and the labels second. setSkillDatas calls
     * it with "M1", "M2", … labels and topic percentages.
     */
    private void setBarChartData(ArrayList<BarEntry> monthName, ArrayList month) {
        barcharts.setDrawBarShadow(false);
        barcharts.setDrawValueAboveBar(true);
        barcharts.getDescription().setEnabled(false);
        barcharts.setMaxVisibleValueCount(60);
        barcharts.setDrawGridBackground(false);
        barcharts.setScaleEnabled(true);
        // Scaling is enabled here, unlike the overall chart; at most 20 x units are shown at once.
        barcharts.setVisibleXRangeMaximum(20);
        barcharts.moveViewToX(10);
        barcharts.animateY(3000, Easing.EaseInBounce);

        BarDataSet set1;
        set1 = new BarDataSet(monthName, "Data_set");
        set1.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set1.setDrawValues(false);
        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        barcharts.setData(data);


        XAxis xAxis = barcharts.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(month.size());
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));

        barcharts.getAxisRight().setEnabled(true);
        barcharts.getAxisLeft().setDrawLabels(false);


        barcharts.getXAxis().setDrawGridLines(false);
        barcharts.getAxisLeft().setDrawGridLines(false);
        barcharts.getAxisRight().setDrawGridLines(false);
        YAxis leftAxis = barcharts.getAxisLeft();
        YAxis rightAxis = barcharts.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);


        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setValueFormatter(new PercentFormatter());

        barcharts.getLegend().setEnabled(false);
        barcharts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Draws per-skill percentages for the selected test, using the same scheme as the other bar
     * charts. setSeceledPositiontestData calls it with skill names as labels.
     */
    public void setTestBarChart(ArrayList<BarEntry> monthName, ArrayList month) {
        testBarChart.setDrawBarShadow(false);
        testBarChart.setDrawValueAboveBar(true);
        testBarChart.getDescription().setEnabled(false);
        testBarChart.setDrawGridBackground(false);
        testBarChart.setScaleEnabled(true);
        testBarChart.setVisibleXRangeMaximum(20);
        testBarChart.moveViewToX(10);
        testBarChart.animateY(3000, Easing.EaseInBounce);

        BarDataSet set1;
        set1 = new BarDataSet(monthName, "Data_set");
        set1.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set1.setDrawValues(false);
        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        testBarChart.setData(data);


        XAxis xAxis = testBarChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(month.size());
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));

        testBarChart.getAxisRight().setEnabled(true);
        testBarChart.getAxisLeft().setDrawLabels(false);


        testBarChart.getXAxis().setDrawGridLines(false);
        testBarChart.getAxisLeft().setDrawGridLines(false);
        testBarChart.getAxisRight().setDrawGridLines(false);
        YAxis leftAxis = testBarChart.getAxisLeft();
        YAxis rightAxis = testBarChart.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setValueFormatter(new PercentFormatter());

        testBarChart.getLegend().setEnabled(false);
        // Redraws at once so a newly selected test replaces the previous bars without waiting for
        // another layout pass.
        testBarChart.invalidate();
        testBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Same configuration as setTestBarChart, applied to the second test chart.
     */
    public void setTestBarChartQuiz2(ArrayList<BarEntry> monthName, ArrayList month) {
        testBarChart1.setDrawBarShadow(false);
        testBarChart1.setDrawValueAboveBar(true);
        testBarChart1.getDescription().setEnabled(false);
        testBarChart1.setDrawGridBackground(false);
        testBarChart1.setScaleEnabled(true);
        testBarChart1.setVisibleXRangeMaximum(20);
        testBarChart1.moveViewToX(10);
        testBarChart1.animateY(3000, Easing.EaseInBounce);

        BarDataSet set1;
        set1 = new BarDataSet(monthName, "Data_set");
        set1.setColors(new int[]{Color.parseColor("#D3EAE4")});
        set1.setDrawValues(false);
        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        testBarChart1.setData(data);


        XAxis xAxis = testBarChart1.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(month.size());
        xAxis.setGranularity(1f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));

        testBarChart1.getAxisRight().setEnabled(true);
        testBarChart1.getAxisLeft().setDrawLabels(false);


        testBarChart1.getXAxis().setDrawGridLines(false);
        testBarChart1.getAxisLeft().setDrawGridLines(false);
        testBarChart1.getAxisRight().setDrawGridLines(false);
        YAxis leftAxis = testBarChart1.getAxisLeft();
        YAxis rightAxis = testBarChart1.getAxisRight();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setValueFormatter(new PercentFormatter());

        testBarChart1.getLegend().setEnabled(false);
        testBarChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Runs on the worker thread, called from doInBackground, so the blocking sendServerReq call
     * stays off the UI thread.
     */
    private void getOverallData(String course_code) {
        OverallModel mOveralModel = new OverallModel();
        // All three requests go to the same "get_test_data" action and differ only by this decree
        // and their parameters.
        mOveralModel.setDecree("course_overall_data");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // The token comes from preferences and is empty when none is stored.
        mOveralModel.setToken(sharedPreferences.getString("token", ""));
        OverallModel.OverallParams mOverallParams = new OverallModel.OverallParams();
        mOverallParams.setCourse_code(course_code);
        // Only this request carries a package code; the skill and test requests send the course
        // code alone.
        mOverallParams.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mOveralModel.setAppVersion(ReleaseConstant.APP_VERSION);
        mOveralModel.setPlatform(ReleaseConstant.PLATFORM);
        // The device is identified by its Settings.Secure ANDROID_ID.
        mOveralModel.setDeviceId(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        mOveralModel.setParam(mOverallParams);
        ObjectMapper mapper = new ObjectMapper();
        EngineResponse engineResponse = new EngineResponse();
        try {
            // Serialized with the Jackson 1 ObjectMapper. On any caught exception the response
            // field keeps the null set in doInBackground.
            String mString = mapper.writeValueAsString(mOveralModel);
            NetworkResponse networkResponse = AppEngine.mNetwork.sendServerReq("get_test_data", mString);
            engineResponse.respCode = networkResponse.netRespCode;
            engineResponse.resStr = networkResponse.respStr;
            response = engineResponse.resStr;
            Log.d("SYNCMGR", "getOverallData: " + response);
        } catch (JsonGenerationException e) {
            Log.d("SYNCMGR", "getOverallData: " + "JsonGenerationException" + " " + e.getMessage() + "_" + e.getLocalizedMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SYNCMGR", "getOverallData: " + "IOException" + " " + e.getMessage() + "_" + e.getLocalizedMessage());
        }

    }

    /**
     * Same request shape as getOverallData with a different decree. The reply is kept in
     * skillResponseData for setSkillData on the UI thread.
     */
    public void getskillData(String mCourseCode) {
        SkillModel mSkillModel = new SkillModel();
        mSkillModel.setDecree("course_skill_data");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mSkillModel.setToken(sharedPreferences.getString("token", ""));
        SkillModel.SkillParams mSkillParams = new SkillModel.SkillParams();
        mSkillParams.setCourse_code(mCourseCode);
        mSkillModel.setAppVersion(ReleaseConstant.APP_VERSION);
        mSkillModel.setPlatform(ReleaseConstant.PLATFORM);
        mSkillModel.setDeviceId(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        mSkillModel.setParam(mSkillParams);
        ObjectMapper mapper = new ObjectMapper();
        EngineResponse engineResponse = new EngineResponse();
        try {
            String mString = mapper.writeValueAsString(mSkillModel);
            NetworkResponse networkResponse = AppEngine.mNetwork.sendServerReq("get_test_data", mString);
            engineResponse.respCode = networkResponse.netRespCode;
            engineResponse.resStr = networkResponse.respStr;
            skillResponseData = engineResponse.resStr;

            Log.d("SYNCMGR", "getOverallData1: " + skillResponseData);
        } catch (JsonGenerationException e) {
            Log.d("SYNCMGR", "getOverallData: " + "JsonGenerationException" + " " + e.getMessage() + "_" + e.getLocalizedMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SYNCMGR", "getOverallData: " + "IOException" + " " + e.getMessage() + "_" + e.getLocalizedMessage());
        }

    }

    /**
     * Same request shape again. The reply is kept in TestResponse for setTestApiData on the UI
     * thread.
     */
    public void getTestData(String mcoursecode) {
        TestModel mTestModel = new TestModel();
        mTestModel.setDecree("get_test_data");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        mTestModel.setToken(sharedPreferences.getString("token", ""));
        TestModel.TestModelParams mTestModelParams = new TestModel.TestModelParams();
        mTestModelParams.setCourse_code(mcoursecode);
        mTestModel.setAppVersion(ReleaseConstant.APP_VERSION);
        mTestModel.setPlatform(ReleaseConstant.PLATFORM);
        mTestModel.setDeviceId(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        mTestModel.setParam(mTestModelParams);
        ObjectMapper mapper = new ObjectMapper();
        EngineResponse engineResponse = new EngineResponse();
        try {
            String mString = mapper.writeValueAsString(mTestModel);
            NetworkResponse networkResponse = AppEngine.mNetwork.sendServerReq("get_test_data", mString);
            engineResponse.respCode = networkResponse.netRespCode;
            engineResponse.resStr = networkResponse.respStr;
            TestResponse = engineResponse.resStr;
            Log.d("SYNCMGR", "getOverallData2: " + engineResponse.resStr);
        } catch (JsonGenerationException e) {
            Log.d("SYNCMGR", "getOverallData: " + "JsonGenerationException" + " " + e.getMessage() + "_" + e.getLocalizedMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("SYNCMGR", "getOverallData: " + "IOException" + " " + e.getMessage() + "_" + e.getLocalizedMessage());
        }

    }

    /**
     * Reads retVal.SkillArr and shows the first skill by default. Tapping another skill in the
     * adapter redraws the section through setSkillDatas.
     */
    public void setSkillData() {

        if (skillResponseData != null) {
            try {
                JSONObject jsonObject = new JSONObject(skillResponseData);
                JSONObject mRetObject = jsonObject.getJSONObject("retVal");
                JSONArray mSkillArr = mRetObject.getJSONArray("SkillArr");
                // An empty SkillArr makes getJSONObject(0) throw, which the catch below logs, and
                // no adapter is attached.
                setSkillDatas(mSkillArr.getJSONObject(0));
                SkillAdapter mSkillAdapter = new SkillAdapter(mContext, new SkillAdapter.OnClick() {

                    @Override
                    public void onClick(JSONObject Slkilobject) {
                        setSkillDatas(Slkilobject);
                    }
                }, mSkillArr);
                rcv_skill.setAdapter(mSkillAdapter);

            } catch (Exception e) {
                Log.d("SYNCMGR", "setSkillDataExecute: " + e.getMessage());
            }
        }
    }


    /**
     * Crops the stored picture to a square sized by screen: 290 on extra-large screens, otherwise
     * 100 for 121 to 160 dpi, 150 for 161 to 240, 180 for 241 to 320, and 250 for anything else
     * (e.g. 480 dpi gives 250).
     */
    private void setUserPic(File imgFile) {

        Bitmap myBitmap = null;
        if (imgFile.exists()) {
            myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int dpi = metrics.densityDpi;
            boolean isTablet = (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

            if (isTablet) {
                myBitmap = mAppUtility.cropImage(myBitmap, mContext, 290, 290);
            } else if (dpi > 120 && dpi <= 160) {
                myBitmap = mAppUtility.cropImage(myBitmap, mContext, 100, 100);
            } else if (dpi > 160 && dpi <= 240) {
                myBitmap = mAppUtility.cropImage(myBitmap, mContext, 150, 150);
            } else if (dpi > 240 && dpi <= 320) {
                myBitmap = mAppUtility.cropImage(myBitmap, mContext, 180, 180);
            } else {
                myBitmap = mAppUtility.cropImage(myBitmap, mContext, 250, 250);
            }

            Matrix matrix = new Matrix();
            // A rotation of 0 degrees leaves the pixels as they are; createBitmap applies this
            // matrix while copying the cropped bitmap.
            matrix.postRotate(0);
            Bitmap rotatedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
            // The circular bitmap built from the copy becomes the button background, and the two
            // bitmaps it came from are recycled afterwards.
            Drawable d = new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(rotatedBitmap));
            image_btn.setBackground(d);
            myBitmap.recycle();
            myBitmap = null;
            rotatedBitmap.recycle();
        }

    }

    /**
     * Returns true only when the level has at least one course; the first course code is the one
     * loaded. For an empty or null list it shows a toast, returns false and changes nothing.
     */
    public boolean LoadTopicCourseWise(String selectedLevel) {
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        ArrayList<String> courseCodeList = appUtility.GetCourseByLevel(selectedLevel);
        boolean isSuccessed = false;
        if (courseCodeList != null && courseCodeList.size() > 0) {
            mSelectedLevel = selectedLevel;
            progressBar.setVisibility(View.VISIBLE);
            // This task is held in the field, so it is cancelled at destroy like the one started
            // in setData. The progress bar shown above is hidden in onPostExecute.
            asyncTaskRunner = new AsyncTaskRunner();
            asyncTaskRunner.execute(courseCodeList.get(0));
            // Score and header texts switch to the new level at once, before the new data arrives.
            tv_score.setText(selectedLevel);
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                header_level.setText("Level " + selectedLevel);
            } else {
                header_level.setText(selectedLevel);
            }

            isSuccessed = true;
        } else {
            Toast.makeText(mContext, "Currently there is no module for this level.", Toast.LENGTH_LONG).show();
        }
        return isSuccessed;
    }

    /**
     * Runs the three requests in sequence off the UI thread and renders the results in
     * onPostExecute. The replies are passed through the response, skillResponseData and
     * TestResponse fields rather than through the task's result alone.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            response = null;
            getOverallData(strings[0]);
            getskillData(strings[0]);
            getTestData(strings[0]);
            // Returns the overall-data field rather than a local value. The field is cleared
            // first, so if the overall request threw it is null, and onPostExecute then draws
            // nothing.
            return response;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String response) {
            // The bar is hidden before parsing, so it also disappears when the reply is null or
            // malformed.
            progressBar.setVisibility(View.GONE);
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject mRetObject = jsonObject.getJSONObject("retVal");
                    // This local shadows the timespent field, which is why the per-skill list
                    // below is reached through Activity_Performance.this.
                    int timespent = 0;
                    // getString returns the text "null" for a JSON null, so a null total is shown
                    // as 0 instead of making getInt throw.
                    if (!mRetObject.getString("total_time_spent").equalsIgnoreCase("null")) {
                        timespent = mRetObject.getInt("total_time_spent");
                    }
                    int mCompletedTopics = mRetObject.getInt("number_of_completed_topic");
                    int totalTopics = mRetObject.getInt("number_of_topics");
                    int completedChapters = mRetObject.getInt("number_of_completed_chapter");
                    int totalChapters = mRetObject.getInt("number_of_chapters");

                    // E.g. 4000 s gives 4000 % 60 = 40 s, (4000 / 60) % 60 = 6 min and 4000 / 3600
                    // = 1 hr.
                    long second = (timespent) % 60;
                    long minute = ((timespent) / 60) % 60;
                    long hour = (timespent) / (60 * 60);
                    tv_timespend.setText(hour + "hr " + minute + "min " + second + "s");
                    tv_timeDisplay.setText(hour + "hr " + minute + "min " + second + "s");

                    // Completed counts are shown over totals, e.g. "3/10".
                    tv_taskcompleted.setText(completedChapters + "/" + totalChapters);
                    tv_modulecompleted.setText(mCompletedTopics + "/" + totalTopics);
                    JSONArray mSkillArr = mRetObject.getJSONArray("skills");
                    ArrayList<String> moduleName = new ArrayList();
                    ArrayList<BarEntry> modulePercentage = new ArrayList();
                    // These lists are rebuilt on every run, so a level switch replaces the
                    // previous course's skills instead of adding to them.
                    pieEntries = new ArrayList<>();
                    Activity_Performance.this.timespent = new ArrayList<>();
                    pieDiscription = new ArrayList<>();
                    if (mSkillArr != null) {
                        for (int index = 0; index < mSkillArr.length(); index++) {
                            JSONObject mSkillObject = mSkillArr.getJSONObject(index);
                            String skill_id = mSkillObject.getString("skill_id");
                            timespend = "" + mSkillObject.getString("total_time_spent");
                            int total_question = mSkillObject.getInt("total_question");
                            int total_correct = mSkillObject.getInt("total_correct");
                            int mPercentage = 0;
                            // Integer division floors the percentage, e.g. 7 correct of 9 gives
                            // 700 / 9 = 77. A skill with no questions stays at 0 rather than
                            // dividing by zero.
                            if (total_question > 0) {
                                mPercentage = (total_correct * 100) / total_question;
                            }
                            moduleName.add(mSkillObject.getString("skill_name"));
                            modulePercentage.add(new BarEntry(index, mPercentage));
                            // The same "null" text check as above; such a skill gets 0 s and a
                            // zero-sized slice, so indices stay aligned with the bars.
                            if (timespend.equalsIgnoreCase("null")) {
                                Activity_Performance.this.timespent.add(0);
                                pieEntries.add(new PieEntry((float) (0), index));
                            } else {
                                Activity_Performance.this.timespent.add(Integer.parseInt(timespend));
                                pieEntries.add(new PieEntry((float) (Integer.parseInt(timespend)), index));
                            }
                            // Only the label is read later, for the pie legend.
                            pieDiscription.add(new PieEntry(16f, mSkillObject.getString("skill_name")));
                        }
                        // The skill and test sections are filled only here, so a JSONException
                        // earlier in this block leaves them as they were.
                        setChartData(moduleName, modulePercentage);
                        setPeiChart();
                        setSkillData();
                        setTestApiData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(String... texts) {


        }
    }



    /**
     * Fills the skill panel for one skill object. It is called with the first skill by default and
     * again on each tap in the skill list.
     */
    public void setSkillDatas(JSONObject mSkillObject) {

        ArrayList<String> moduleName = new ArrayList();
        ArrayList<BarEntry> modulePercentage = new ArrayList();

        try {
            int mAvgSKillScore = mSkillObject.getInt("avgSkillScore");
            // A per-question average in seconds, shown as minutes and seconds, e.g. 135 gives 2min
            // 15sec.
            int mTotalTimespent = mSkillObject.getInt("average_time_sp_ques");
            tv_avrg_score.setText(mAvgSKillScore + "%");

            mLearningObjectiveTv.setText("" + mSkillObject.getInt("complChapter") + "/" + mSkillObject.getInt("ttlChapter"));
            donutProgress.setProgress((float) mAvgSKillScore);

            if (mTotalTimespent == 0) {

                tv_avrgtime.setText("" + "0min 0sec");

            } else {

                int mMin = mTotalTimespent / 60;
                int mSec = mTotalTimespent % 60;

                tv_avrgtime.setText("" + mMin + "min " + mSec + "sec");

            }

            JSONArray jArry = mSkillObject.getJSONArray("topicArr");
            for (int index = 0; index < jArry.length(); index++) {
                JSONObject jsonObject = jArry.getJSONObject(index);
                // Topics are labeled by position, "M1", "M2", …, not by name.
                moduleName.add("M" + (index + 1));
                modulePercentage.add(new BarEntry(index, jsonObject.getInt("topicPer")));
            }

            JSONArray scoreAboveSeventy = mSkillObject.getJSONArray("scoreAboveSeventy");
            JSONArray scoreBelowSixty = mSkillObject.getJSONArray("scoreBelowSixty");

            // The topic list from scoreAboveSeventy goes to the performance list with flag true,
            // and the list from scoreBelowSixty goes to the improvement list with flag false.
            ImprovmentAdapter mImprovmentAdapter = new ImprovmentAdapter(scoreAboveSeventy, true, mContext);
            rcv_performance.setAdapter(mImprovmentAdapter);

            ImprovmentAdapter mImprovmentAdapter1 = new ImprovmentAdapter(scoreBelowSixty, false, mContext);
            rcv_improvement.setAdapter(mImprovmentAdapter1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called outside the try block, so a JSONException still redraws the chart with whatever
        // topics were added before the failure.
        setBarChartData(modulePercentage, moduleName);
    }

    /**
     * A task cancelled before it delivers its result has onCancelled called instead of
     * onPostExecute, so views are not filled after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        asyncTaskRunner.cancel(true);
    }

    /**
     * Reads retVal.assessmentArr and shows the first test by default; taps on the horizontal test
     * list redraw the section.
     */
    public void setTestApiData() {
        if (TestResponse == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(TestResponse);
            JSONObject mRetObject = jsonObject.getJSONObject("retVal");
            JSONArray mSkillArr = mRetObject.getJSONArray("assessmentArr");
            // An empty assessmentArr throws here, and the catch below leaves the test section
            // unfilled.
            setSeceledPositiontestData(mSkillArr.getJSONObject(0));

            TestAdapter mTestAdapter = new TestAdapter(new TestAdapter.OnClick() {


                @Override
                public void onClick(JSONObject testObject) {
                    setSelectedTestData(testObject, true);
                }
            }, mSkillArr);
            rcv_test.setAdapter(mTestAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates the tapped test to setSeceledPositiontestData.
     */
    public void setSelectedTestData(JSONObject mTestObject, boolean ischekd) {
        setSeceledPositiontestData(mTestObject);


    }

    /**
     * Fills the test panel for one test object. The remediation list appears only for type 2
     * tests, and the chart is redrawn only when the test has skills.
     */
    public void setSeceledPositiontestData(JSONObject mTestObject) {

        ArrayList<String> moduleName = new ArrayList();
        ArrayList<BarEntry> modulePercentage = new ArrayList();
        try {
            int mTotalQuestionCount = mTestObject.getInt("qCount");
            int mCorrectCount = mTestObject.getInt("totalCrrct");
            int timeSpent = mTestObject.getInt("avg_time_sp");
            String testName = mTestObject.getString("name");
            tv_quiz1.setText(testName + " Result");


            // Kept in a field so the remediation click handler reads the edge id of the most
            // recently rendered test.
            remediation_edge_id = mTestObject.getString("remediation_edge_id");

            JSONArray skill = mTestObject.getJSONArray("skill");
            // Overall score, e.g. 13 correct of 20 gives 1300 / 20 = 65%. Zero correct, or a zero
            // question count, shows 0%.
            if (mCorrectCount != 0) {
                int mCoursePercentage = 0;
                if (mTotalQuestionCount > 0) {
                    mCoursePercentage = (mCorrectCount * 100) / mTotalQuestionCount;
                }
                testDonutProgress.setProgress((float) mCoursePercentage);
                tv_progress.setText("" + mCoursePercentage + "%");

            } else {
                testDonutProgress.setProgress(0f);
                tv_progress.setText("" + 0 + "%");
            }

            if (mTotalQuestionCount > 0) {
                tv_answerCurrectly.setText(mCorrectCount + "/" + mTotalQuestionCount);
            } else {
                tv_answerCurrectly.setText("0");
            }

            // E.g. 95 s gives 1min 35sec.
            int mMin = (int) (long) (timeSpent / 60);
            int mSec = timeSpent % 60;
            tv_time.setText("" + mMin + "min " + mSec + "sec");


            if (skill != null && skill.length() > 0) {

                for (int index = 0; index < skill.length(); index++) {
                    JSONObject jsonObject = skill.getJSONObject(index);
                    moduleName.add(jsonObject.getString("skill_name"));
                    int mCoursePercentage = 0;
                    // Per-skill percentage uses attempted questions as the denominator, e.g. 3
                    // correct of 4 attempted gives 75; none attempted gives 0.
                    if (jsonObject.getInt("attempted_question") > 0) {
                        mCoursePercentage = (jsonObject.getInt("total_correct") * 100) / jsonObject.getInt("attempted_question");
                    }
                    modulePercentage.add(new BarEntry(index, mCoursePercentage));

                }

                int mType = mTestObject.getInt("type");
                if (mType == 2) {
                    TestRemidationAdapter mTestRemidationAdapter = new TestRemidationAdapter(skill, remediation_edge_id, new TestRemidationAdapter.OnclickListner() {
                        @Override
                        public void clickListner(String position) {
                            // Looks up catalog rows for the edge id. sqlEscapeString quotes and
                            // escapes the value before it goes into the where clause.
                            if (!remediation_edge_id.equalsIgnoreCase("")) {
                                String mWhereCondition = "catContEdgeID = " + DatabaseUtils.sqlEscapeString(remediation_edge_id);
                                ArrayList<BaseBean> mCategoryArray = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, mWhereCondition, null, null, null, null);
                                if (mCategoryArray != null) {
                                    // Every matching row starts its own chapter-list screen. The
                                    // tapped item's position string is passed as skill_id together
                                    // with the edge id.
                                    for (int index = 0; index < mCategoryArray.size(); index++) {
                                        try {
                                            CatLogContentBean RemaidiatioCategoryBean = (CatLogContentBean) mCategoryArray.get(index);
                                            Intent mIntent = new Intent(Activity_Performance.this, Activity_Mepro_chaplist.class);
                                            mIntent.putExtra("id", RemaidiatioCategoryBean.getCatContEdgeID());
                                            mIntent.putExtra("name", RemaidiatioCategoryBean.getName());
                                            mIntent.putExtra("desc", RemaidiatioCategoryBean.getDesc());
                                            mIntent.putExtra("skill_id", "" + position);
                                            mIntent.putExtra("remediation_edgeId", remediation_edge_id);

                                            startActivity(mIntent);
                                        } catch (Exception e) {
                                        }

                                    }
                                }

                            }
                        }
                    });
                    rcv_remidation.setAdapter(mTestRemidationAdapter);
                    rcv_remidation.setVisibility(View.VISIBLE);
                    mTestRemediation_headTv.setVisibility(View.VISIBLE);
                } else {
                    rcv_remidation.setVisibility(View.GONE);
                    mTestRemediation_headTv.setVisibility(View.GONE);
                }


                // Reached only when the test has skills, so a test without skills leaves the
                // previous test's bars on the chart.
                setTestBarChart(modulePercentage, moduleName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
