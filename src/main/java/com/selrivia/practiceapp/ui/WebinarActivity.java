/*
 * Inflates the webinar layout into the base screen and looks up its back button, search field,
 * list and the upcoming and recorded tabs. One shared click listener is attached to the back
 * button and both tabs.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

public class WebinarActivity extends BaseUI {

    private AppUtility mAppUtility = null;
    private String TAG = "WebinarActivity";
    private Button back_btn = null;
    private EditText search_view = null;
    private RecyclerView mRecyclerView;
    private TextView upcoming_tab;
    private TextView recorded_tab;


    /**
     * Only reads the clicked view's id and discards it, so clicks on the back button and either
     * tab change nothing here.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating fails, onCreate returns before widgets and listeners are set up.
        try {
            mView = mInflater.inflate(R.layout.webinar_activity, null);
            base_ll.addView(mView);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // Created with mContext as BaseUI provides it.
        mAppUtility = new AppUtility(mContext, mElogger);
        getWidgedID();
        setListener();

    }


    private void getWidgedID() {
        // Looked up in this screen's layout: the shared header's back button has the same id.
        back_btn = (Button) mView.findViewById(R.id.back_btn);
        // Unlike the back button, these views are looked up on the whole activity window.
        search_view = (EditText) findViewById(R.id.search_text_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.user_list);
        upcoming_tab = (TextView) findViewById(R.id.upcoming_tab);
        recorded_tab = (TextView) findViewById(R.id.recorded_tab);
    }

    private void setListener() {
        // Depends on getWidgedID having run; a view missing from the layout would be null here.
        back_btn.setOnClickListener(mCListener);
        upcoming_tab.setOnClickListener(mCListener);
        recorded_tab.setOnClickListener(mCListener);
    }


    @Override
    public void handleMessage(Message msg) {
        // Only defers to BaseUI's handler.
        super.handleMessage(msg);
    }

}
