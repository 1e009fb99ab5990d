/*
 * Shows the current course's topics in a list under a navigation drawer, and opens the screens
 * that the drawer and the list lead to. onCreate colours the header and status bar from AppConfig,
 * fills the drawer header with the user's name, id and picture, and picks and trims the drawer
 * menu by ReleaseConstant.APP_TYPE. onResume attaches a fresh WileyTopicAdapter and resets
 * "LastPosition" in the "MyPreferences" store. When a topic is chosen, openChapterList records it
 * per product in the same store and starts DashBoardActivity. The static mInstance lets other code
 * reach the latest live instance.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.WileyTopicAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONObject;

public class Activity_Wiley_topic extends BaseUI implements NavigationView.OnNavigationItemSelectedListener {
    private RecyclerView mRecyclerView;
    Window window;
    /**
     * Checked by openChapterList before it acts; nothing in this class sets it to false.
     */
    private boolean isClickable = true;
    /**
     * Static, so it is shared by every instance; a newer instance overwrites it in its own
     * onCreate.
     */
    static Activity_Wiley_topic mInstance;
    private ProgressDialog mLogoutProgress;
    private ImageView mMenuCloseImage;
    private ImageView mMenuUserImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiley_topic);

        mRecyclerView = findViewById(R.id.topic_view);
        // Published so getActivityInstance() can return it. onDestroy clears it if it still holds
        // this instance.
        mInstance = this;
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.course_page_header_main_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeLayout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        TextView courseNameTextView = findViewById(R.id.header_tv);
        courseNameTextView.setText(AppConfig.COURSE_NAME);
        ConstraintLayout.LayoutParams recyclerViewParent = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
        mRecyclerView.setLayoutParams(recyclerViewParent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Paint the status bar in the header colour
        window = this.getWindow();
        // setStatusBarColor only shows when the window draws the system bar background and the
        // status bar is not translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        drawer = findViewById(R.id.drawer_layout);
        // Used only to read the user name and user id shown in the drawer header.
        final AppUtility uitil = new AppUtility(this, LLogger.getInstance());
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView;
        headerView = navigationView.getHeaderView(0);
        TextView nav_user = headerView.findViewById(R.id.name);
        mMenuUserImage = headerView.findViewById(R.id.user_image);
        headerView.findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        setUserPic(mMenuUserImage);
        mMenuCloseImage = headerView.findViewById(R.id.close_menu);
        nav_user.setText(uitil.getUserName());
        TextView userId = headerView.findViewById(R.id.user_id);
        userId.setText(uitil.getUserId());
        // Read below for "isStudent"; when the key is absent the default 0 counts as not a
        // student.
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mMenuCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });
        // Taken before any menu is inflated; the ace and Awards branches fetch it again after
        // inflating, and the last branch does so only when it hides the assignment item.
        Menu nav_menu = navigationView.getMenu();
        // ace gets acing_menu without the add-content and content-pack items, Awards gets
        // activity_main_drawer without assignments and the Zoom guide, and every other type gets
        // activity_main_drawer with the checks below.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.ace)) {
            navigationView.inflateMenu(R.menu.acing_menu);
            navigationView.invalidate();
            nav_menu = navigationView.getMenu();
            nav_menu.findItem(R.id.nav_addcontent).setVisible(false);
            nav_menu.findItem(R.id.nav_mycontentpack).setVisible(false);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            navigationView.invalidate();
            nav_menu = navigationView.getMenu();
            nav_menu.findItem(R.id.nav_assignment).setVisible(false);
            nav_menu.findItem(R.id.nav_zoomguide).setVisible(false);
        } else {
            navigationView.inflateMenu(R.menu.activity_main_drawer);
            navigationView.invalidate();
            // The empty branch keeps the assignment item visible, so only a wiley build whose
            // stored isStudent is 1 shows it; isStudent 0, or any other app type, hides it.
            if (pref.getInt("isStudent", 0) == 1 && ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)) {
            } else {
                nav_menu = navigationView.getMenu();
                nav_menu.findItem(R.id.nav_assignment).setVisible(false);
            }
            // The class-slide item needs both the Wiley theme flag and the wiley app type; for
            // example, a wiley build without the theme flag hides it.
            if (ReleaseConstant.isWileyTheme && ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.wiley)) {
                nav_menu.findItem(R.id.nav_classslide).setVisible(true);
            } else {
                nav_menu.findItem(R.id.nav_classslide).setVisible(false);
            }

        }
        // The version item's title becomes "V " followed by the package versionName; if the lookup
        // throws, the message is printed and the item keeps its title from the menu resource.
        try {
            String version = mContext.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;

            nav_menu.findItem(R.id.version).setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    // The reply to a pack added or chosen here goes to home, which stores it and lists its courses.
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == EventType.ADD_PACKAGE_CODE_RESP || msg.what == EventType.GET_PACKAGE_CODE_INFO_RESP) {
            backToHome().handleMessage(msg);
        } else {
            // Any other message code goes to the superclass handler.
            super.handleMessage(msg);
        }
    }

    /**
     * Ends this screen and returns to the one below it on the back stack.
     */
    public void goBack(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // super.onDestroy runs first, then the list's child views are dropped and the field is
        // cleared.
        mRecyclerView.removeAllViews();
        mRecyclerView = null;
        // The check stops an instance that is destroyed late from wiping out a newer one that has
        // already published itself.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Null until an instance has run onCreate. After that it is the latest instance, until that
     * one is destroyed.
     */
    public static Activity_Wiley_topic getActivityInstance() {
        return mInstance;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new adapter is built on every resume, the first one after onCreate included, so the
        // list is rebuilt whenever the screen comes back into view.
        WileyTopicAdapter wileytopicAdapter = new WileyTopicAdapter(Activity_Wiley_topic.this);
        mRecyclerView.setAdapter(wileytopicAdapter);
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // commit writes synchronously, so LastPosition is already 0 on disk when onResume returns.
        editor.putInt("LastPosition", 0);
        editor.commit();
    }

    @Override
    public void openChapterList(JSONObject data) {
        if (isClickable) {
            try {
                SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(preferences.getInt("ProductId", -1) + "last_topic_name", data.getString("name"));
                edit.putInt("last_topic_id_" + preferences.getInt("ProductId", -1), Integer.parseInt(data.getString("id")));
                edit.apply();
                Intent intent = new Intent(Activity_Wiley_topic.this, DashBoardActivity.class);
                // DashBoardActivity receives the id and name as strings, unparsed.
                intent.putExtra("id", data.getString("id"));
                intent.putExtra("name", data.getString("name"));
                startActivity(intent);
            }catch (Exception e){}
        }
    }

    public void openFaq(View view){
        Intent intent = new Intent(this, Activity_FAQ.class);
        startActivity(intent);
    }

    @Override
    public void openAssignment(View view) {
        Intent intent = new Intent(this, AssigmentActivityList.class);
        startActivity(intent);

    }

    @Override
    public void openMyPerformance(View view) {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    public void openProfile(View view){
        Intent intent = new Intent(this, Activity_Profile.class);
        startActivity(intent);
    }

    /**
     * The alert is shown only when a Network object exists and reports no connection; when
     * AppEngine.mNetwork is null the feedback screen opens anyway.
     */
    public void openFeedbackForm(View view){
        Network mNetwork = AppEngine.mNetwork;
        if (mNetwork != null && !mNetwork.isNetworkAvailable())
            createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
        else {
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        }

    }

    public void openAboutUs(View view){
        Intent intent = new Intent(this, WileyAboutUs.class);
        startActivity(intent);

    }

    @Override
    public void openZoomGuide(View view) {
        // Activity_PDF is told the title to show and the bundled file name to open.
        Intent intent = new Intent(mContext, Activity_PDF.class);
        intent.putExtra("course_name", "Zoom Guide");
        intent.putExtra("file_name", "Zoom.pdf");
        startActivity(intent);
    }

    public void openCloseDrawer(View view){
        // Toggles the drawer on the start edge: closes it when open, opens it otherwise.
        if(drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        else
            drawer.openDrawer(Gravity.START);
    }
}
