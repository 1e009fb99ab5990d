/*
 * Shows a searchable list of webinars in two tabs, upcoming and recorded. The user can join,
 * enroll in or cancel a booking for an upcoming webinar, or open a recorded one. onCreate sets up
 * the drawer and views, then setWebinarData asks AppEngine for the event list. handleMessage
 * splits the returned entries into mCompList and recordingArray and shows the upcoming tab.
 * setAdapter and filter each set shownList to the list they hand the adapter, since both click
 * handlers index shownList by adapter position; tapping an upcoming item also stores class_id,
 * which cancelBooking and enrollNow send.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selrivia.practiceapp.adapter.WebinarAdapter;
import com.selrivia.practiceapp.adurobeans.WebinarCancelBooking;
import com.selrivia.practiceapp.adurobeans.WebinarRequest;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.SanaIntegrationAPI;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.wiley.application.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses drawer, navigationView, mContext, mPdialog, checkResponse and the base handleMessage
 * without declaring them, so they come from BaseUI; this activity is registered as the drawer's
 * item listener.
 */
public class Webinar_Activity extends BaseUI  {

    private RecyclerView recyclerView;
    private TextView tv_upcoming,tv_recorded;
    private EditText searchView;
    /**
     * Upcoming webinars, meaning every entry whose isRecording is not "yes". Empty until the first
     * event list response is handled.
     */
    JSONArray mCompList=new JSONArray();
    /**
     * Replaced on each showDialoge call; the dialog's button handlers dismiss it through this
     * field.
     */
    AlertDialog alertDialog;
    /**
     * class_id of the last tapped upcoming item, set before showDialoge opens. It is 0 until an
     * upcoming item is tapped, and keeps its old value if the tapped entry has no integer
     * class_id.
     */
    private int class_id;
    ImageView img_cancel;
    WebinarAdapter webinarAdapter;
    ProgressBar progressBar;
    private boolean isNew;
    /**
     * 1 selects the upcoming list and any other value the recorded list, both in setAdapter and in
     * the search watcher. It starts at 0 until the first successful event list response or a tab
     * tap sets it.
     */
    int tabtype;
    /**
     * Entries whose isRecording equals "yes" ignoring case, rebuilt from scratch on each event
     * list response.
     */
    JSONArray recordingArray=new JSONArray();
    /**
     * The list the adapter currently shows, full or filtered. Click positions index this list.
     */
    JSONArray shownList=new JSONArray();
    /**
     * Created lazily by enrollNow and stopped in onDestroy; stays null if the user never enrolls.
     */
    private RequestQueue requestQueue;
    /**
     * Static, so it is shared by every instance of this activity; each onCreate reassigns it from
     * AppEngine.getInstance().
     */
    protected static AppEngine mAppEngine;
    private AppUtility mAppUtility;
    ImageView backpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_);
        mAppEngine=AppEngine.getInstance();
        drawer = findViewById(R.id.drawer_layout);
        mContext=Webinar_Activity.this;
        // Without the theme flag the menu button is hidden, though its click listener is still
        // attached below.
        if (!ReleaseConstant.isMeproTheme) {
            findViewById(R.id.open_menu).setVisibility(View.GONE);
        }
        findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
        navigationView = findViewById(R.id.nav_view);
        if(ReleaseConstant.isMeproTheme){
            // ProductId 2 selects the academy menu; any other value, including the default -1 when
            // none is stored, selects the regular menu.
            int productId = mContext.getSharedPreferences("MyPreferences", 0).getInt("ProductId", -1);
            if(productId==2){
                navigationView.inflateMenu(R.menu.mepro_academy_item);
                navigationView.invalidate();
            }else {
                navigationView.inflateMenu(R.menu.mepro_menu_item);
                navigationView.invalidate();
            }
        }
        navigationView.setNavigationItemSelectedListener(this);
        mAppUtility=new AppUtility(this, LLogger.getInstance());
        mContext=Webinar_Activity.this;
        initView();
        setData();
        setWebinarData();
    }

    private void initView() {
        searchView = findViewById(R.id.searchView);
        recyclerView = findViewById(R.id.recyclerView);
        tv_upcoming = findViewById(R.id.tv_upcoming);
        tv_recorded = findViewById(R.id.tv_recorded);
        img_cancel = findViewById(R.id.img_cancel);
        progressBar = findViewById(R.id.progressbar);
        backpress=findViewById(R.id.backpress);

    }

    /**
     * Wires the search box, tab buttons and back button. Every path that changes tab or clears the
     * search ends in setAdapter, which rebuilds the adapter from the full list of the current tab.
     */
    private void setData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher with an empty query, which matches each entry that
                // has a newDate; setAdapter then replaces that result with the full list.
                searchView.getText().clear();
                setAdapter();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setFocusable(true);
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            private String string1;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Spaces are removed because filter compares against teacher names and titles with
                // their spaces removed, so typing "ab c" searches for "abc".
                string1 = charSequence.toString().replace(" ", "");
                if(tabtype==1){
                    filter(string1,mCompList);
                }else {
                    filter(string1,recordingArray);
                }
            }

            @Override
            public void afterTextChanged(Editable Text) {

            }
        });

        tv_recorded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs a filter over the old tab's list first; tabtype is changed before
                // setAdapter, so the new tab's full list replaces that result.
                searchView.getText().clear();
                tabtype=2;
                tv_upcoming.setTextColor(Color.GRAY);
                tv_recorded.setTextColor(Color.parseColor("#359ce1"));
                setAdapter();

            }
        });


        tv_upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.getText().clear();
                tabtype=1;
                tv_upcoming.setTextColor(Color.parseColor("#359ce1"));
                tv_recorded.setTextColor(Color.GRAY);
                setAdapter();

            }
        });

        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * The position indexes shownList, so this dialog is only for upcoming items. If is_booked is
     * missing, the texts and visibility from the layout stay as they are.
     */
    public void showDialoge(final int position) {
        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater =LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.webinar_dialoge,null,false);
        alertDialog.setView(dialogView);

        TextView tvCancelBooking = dialogView.findViewById(R.id.tv_cancelbooking);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvJoinNow = dialogView.findViewById(R.id.tv_joinnow);
        View view=dialogView.findViewById(R.id.view9);
        try {
            // A booked item shows "Join Now" with Cancel Booking visible; otherwise "Enroll Now"
            // is shown and Cancel Booking and its divider view are hidden.
            if(shownList.getJSONObject(position).getString("is_booked").equalsIgnoreCase("yes")){
                tvJoinNow.setText("Join Now");
            }else {
                tvJoinNow.setText("Enroll Now");
                tvCancelBooking.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is hidden again either on an error path in handleMessage or by
                // the event list response that a successful cancel triggers.
                progressBar.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
                cancelBooking();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                try {
                    // A booked item opens its bookurl in whatever app handles ACTION_VIEW for that
                    // URI; an unbooked one posts the enroll request using the class_id stored when
                    // the item was tapped.
                    if(shownList.getJSONObject(position).getString("is_booked").equalsIgnoreCase("yes")){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(shownList.getJSONObject(position).getString("bookurl")));
                        startActivity(intent);
                    }else {
                        enrollNow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialog.show();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        new ZipUitilty();
        switch (msg.what) {
            // Only the failure checks run for this event; nothing in this activity changes on
            // success.
            case EventType.GETGOAL_REQ:
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(66, 66, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                break;
            // event list: split into upcoming and recorded webinars
            case EventType.GET_WEBINAR_EVENTLIST:
                // Both lists are reset before the checks, so an error reply leaves them empty
                // until the next successful response.
                mCompList=new JSONArray();
                recordingArray=new JSONArray();
                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(66, 66, msg.arg1)) {
                    progressBar.setVisibility(View.GONE);
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    try {
                        // retVal must be an array of objects with an isRecording field. Entries
                        // with "Yes", "no" and "" go to recordingArray, mCompList and mCompList
                        // respectively. A parse error ends the loop and keeps the entries split so
                        // far.
                        jsonObject = new JSONObject(""+msg.obj);
                        jsonArray=jsonObject.getJSONArray("retVal");

                        for(int i=0;i<jsonArray.length();i++){
                            if(jsonArray.getJSONObject(i).getString("isRecording").equalsIgnoreCase("yes")){
                                recordingArray.put(jsonArray.getJSONObject(i));
                            }else {
                                mCompList.put(jsonArray.getJSONObject(i));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The upcoming tab is selected after every successful load, including the
                    // reloads that follow a cancel or an enroll.
                    tv_upcoming.setTextColor(Color.parseColor("#359ce1"));
                    tabtype=1;
                    setAdapter();
                }
                break;
            // cancel booking: reload the list on success
            case EventType.WEBINAR_CANCEK_BOOKING:

                logDebug("Inside handleMessage()GoalReq");
                Log.d("Inside handleMessage()", "handleMessage:GoalREq");
                if (msg.arg2 == -10000) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkResponse(68, 66, msg.arg1)) {
                    progressBar.setVisibility(View.GONE);
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                // A successful cancel requests the whole event list again; the progress bar stays
                // visible until that response arrives.
                if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    setWebinarData();
                }
                break;
        }
    }


    /**
     * Sends the eventlist request with the saved token, or an empty string if none is stored, and
     * no params. Called from onCreate, after a successful cancel and after any enroll response.
     */
    private void setWebinarData() {
        WebinarRequest webinarRequest=new WebinarRequest();
        webinarRequest.setDecree("eventlist");
        webinarRequest.setToken(getSharedPreferences("MyPreferences", 0).getString("token",""));
        webinarRequest.setParam(null);
        mAppEngine.addEvrEventList(webinarRequest);

    }

    /**
     * Sends the class_id stored by the last upcoming-item click as text, so 42 is sent as "42".
     */
    private void cancelBooking() {
        WebinarCancelBooking webinarCancelBooking=new WebinarCancelBooking();
        WebinarCancelBooking.Params params=new WebinarCancelBooking.Params();
        params.setClass_id(class_id+"");
        webinarCancelBooking.setDecree("cancelevent");
        webinarCancelBooking.setToken(getSharedPreferences("MyPreferences", 0).getString("token",""));
        webinarCancelBooking.setParam(params);
        mAppEngine.webinarCancelBooking(webinarCancelBooking);
    }
    @Override
    protected void handleCustomDialog(AlertDialog dialog, String btnstring, String status) {
        if(btnstring.equals("cancel") && status.equals("yes")){
            Network.getInstance().CancelDownload();
            mPdialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
            mPdialog.dismiss();
            dialog.dismiss();
        }else{
            dialog.dismiss();
        }
    }

    /**
     * Keeps each entry whose newDate contains the query as typed, or whose teacher_name or title,
     * lowercased with spaces removed, contains the lowercased query. For "jo", teacher_name "Jo
     * Ann" matches through "joann". newDate is matched case-sensitively with its spaces kept. An
     * entry missing a field reached before a match throws and is skipped. Nothing happens until an
     * adapter exists.
     */
    void filter(String text,JSONArray jsonArray) {
        if (webinarAdapter == null) {
            return;
        }
        JSONArray temp = new JSONArray();
        for(int i=0;i<jsonArray.length();i++){
            try {
                if(jsonArray.getJSONObject(i).getString("newDate").indexOf(text) !=-1){
                    temp.put(jsonArray.getJSONObject(i));
                }else if(jsonArray.getJSONObject(i).getString("teacher_name").toLowerCase().replace(" ", "").contains(text.toLowerCase())){
                    temp.put(jsonArray.getJSONObject(i));
                }else {
                    if (jsonArray.getJSONObject(i).getString("title").toLowerCase().replace(" ", "").contains(text.toLowerCase())) {
                        temp.put(jsonArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        shownList=temp;
        webinarAdapter.updateList(temp.toString());

    }
    /**
     * Builds a new adapter from the current tab's full list, dropping any filter. Upcoming clicks
     * store class_id and open the action dialog; recorded clicks open recording_url in
     * Webinar_Web_Activity. Both handlers read shownList at click time, so after filtering they
     * resolve positions in the filtered list.
     */
    public void setAdapter(){
        if(tabtype==1){
            shownList=mCompList;
            webinarAdapter=new WebinarAdapter(mCompList.toString(), new WebinarAdapter.onitemClick() {
                @Override
                public void onItemClick(int position) {
                    try {
                        // If class_id is missing or not an int, the dialog still opens and
                        // class_id keeps its previous value.
                        class_id=shownList.getJSONObject(position).getInt("class_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showDialoge(position);
                }
            });
            recyclerView.setAdapter(webinarAdapter);
        }else {
            shownList=recordingArray;
            webinarAdapter=new WebinarAdapter(recordingArray.toString(), new WebinarAdapter.onitemClick() {
                @Override
                public void onItemClick(int position) {
                    try {
                        Intent intent = new Intent(Webinar_Activity.this, Webinar_Web_Activity.class);
                        intent.putExtra("url",shownList.getJSONObject(position).getString("recording_url"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            recyclerView.setAdapter(webinarAdapter);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ReleaseConstant.isMeproTheme) {

            int productId = mContext.getSharedPreferences("MyPreferences", 0).getInt("ProductId", -1);
            if (productId == 2) {
                navigationView.getMenu().getItem(3).setChecked(true);
            } else {
                navigationView.getMenu().getItem(4).setChecked(true);
            }
        }
        View header = navigationView.getHeaderView(0);
        ImageView imageView = header.findViewById(R.id.user_image);
        setUserPic(imageView);
        TextView textView = header.findViewById(R.id.name);
        textView.setText(new AppUtility(mContext, LLogger.getInstance()).getUserName());
    }

    /**
     * Posts user_id from LoginId, the trimmed user name and class_id through Volley directly
     * instead of AppEngine. Any response reloads the event list without reading its body. An error
     * hides the progress bar and shows the error message as a toast.
     */
    private void enrollNow() {
        progressBar.setVisibility(View.VISIBLE);
      AppUtility mUtility  = new AppUtility(Webinar_Activity.this,null);
        SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", 0);
        Log.d("id", "onCreate " + sp.getString("LoginId", ""));
        SanaIntegrationAPI apiRequest = new SanaIntegrationAPI(Request.Method.POST, "https://live.platform.example/wiziq/ClassAPI/cs_addattendee.php", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                System.out.print(resultResponse);
                setWebinarData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(Webinar_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", sp.getString("LoginId", ""));
                params.put("user_name", mUtility.getUserName().trim());
                params.put("class_id", class_id+"");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, SanaIntegrationAPI.DataPart> getByteData() {
                Map<String, SanaIntegrationAPI.DataPart> params = new HashMap<>();
                return params;
            }
        };
        // One request queue is created on the first enroll and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(apiRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


}
