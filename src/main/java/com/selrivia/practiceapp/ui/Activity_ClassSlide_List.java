/*
 * Shows the course's class slide list. onCreate sets up the header and a vertical RecyclerView,
 * shows a progress dialog and starts AsyncTaskRunner. The task builds a
 * getResourcesByCourseFileFolder request from the saved token and AppConfig.COURSE_CODE, posts it
 * as JSON off the UI thread, and onPostExecute turns the reply into a ClassSlideAdapter. The
 * drawer and mProgressDialog fields are inherited rather than declared here. The dialog is shown
 * before the task starts because onPostExecute cancels it on every path.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.ClassSlideAdapter;
import com.selrivia.practiceapp.adurobeans.GetResourceByCourseParam;
import com.selrivia.practiceapp.adurobeans.GetResourceByCourseReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.wiley.application.R;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class Activity_ClassSlide_List extends BaseUI  {

    private ImageView mMenuCloseImage;
    private ImageView mMenuUserImage;

    private RecyclerView mRV;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__class_slide__list);

        mContext = this;

        // Color.parseColor throws IllegalArgumentException if the configured header color string
        // is not a valid color, which would stop onCreate here.
        findViewById(R.id.relativeLayout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        mRV = (RecyclerView) findViewById(R.id.class_slide);

        mContext = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRV.setLayoutManager(linearLayoutManager);

        mProgressDialog.create();
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();

        // All three arguments are null, so params[0] in doInBackground is null; the request does
        // not depend on them.
        new Activity_ClassSlide_List.AsyncTaskRunner().execute(null,null,null);

    }

    /**
     * Toggles the start-side drawer, closing it if it is open and opening it otherwise.
     */
    public void openCloseDrawer(View view) {

        if(drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        else
            drawer.openDrawer(Gravity.START);

    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Launches Activity_PDF for one slide, passing the given file name with the fixed title "Class
     * Slide" and the source value "web" as extras.
     */
    public void openPDF(String fileName) {

        Intent intent_pdf = new Intent(mContext, Activity_PDF.class);

        intent_pdf.putExtra("course_name", "Class Slide");
        intent_pdf.putExtra("file_name", fileName);
        intent_pdf.putExtra("source", "web");

        startActivity(intent_pdf);

    }

    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        String mCourseCod = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            mCourseCod = params[0];

            GetResourceByCourseReq getResourceByCourseReq = new GetResourceByCourseReq();

            getResourceByCourseReq.setDecree("getResourcesByCourseFileFolder");

            SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            // If no token has been saved yet, the request is sent with an empty token string.
            String token = prefs.getString("token", "");

            getResourceByCourseReq.setToken(token);

            GetResourceByCourseParam getResourceByCourseParam = new GetResourceByCourseParam();

            // The course code comes from AppConfig, not from the task arguments.
            getResourceByCourseParam.setCourse_code(AppConfig.COURSE_CODE);

            getResourceByCourseReq.setParam(getResourceByCourseParam);

            ObjectMapper Obj = new ObjectMapper();

            EngineResponse mEngineResponse = new EngineResponse();
            String jsonStr = null;

            try {
                String requestStr = Obj.writeValueAsString(getResourceByCourseReq);

                // This is a blocking network call, which is why it runs in doInBackground rather
                // than on the UI thread.
                NetworkResponse mNetworkRes = AppEngine.mNetwork.sendServerReq("service-mobile.php",requestStr);

                // The response code is copied but not checked, so any non-null body is passed on
                // and handled by onPostExecute.
                mEngineResponse.respCode = mNetworkRes.netRespCode;
                mEngineResponse.resStr = mNetworkRes.respStr;

                jsonStr = mEngineResponse.resStr;
            } catch (IOException e) {
                // On an IOException jsonStr stays null, which makes onPostExecute show the error
                // toast.
                e.printStackTrace();
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is cancelled before the checks, so it closes on success and on both
            // failure paths.
            mProgressDialog.cancel();

            if (result != null) {
                try {
                    JSONObject getDatajsonObject = new JSONObject(result);

                    // Runs on the UI thread, so the adapter can be attached to the RecyclerView
                    // directly.
                    mRV.setAdapter(new ClassSlideAdapter(mContext, getDatajsonObject));
                 }catch(Exception e) {
                    // Any exception, including malformed JSON or a failure inside the adapter
                    // constructor, ends with the same toast as a null result.
                    System.out.print(e.getMessage());
                    Toast.makeText(mContext, "Unable to load class slides.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "Unable to load class slides.", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
}
