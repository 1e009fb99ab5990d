/*
 * Fetches the user's assignments from the server every time the screen resumes and lists them with
 * the earned and total coin counts. onResume shows a progress dialog and starts the
 * GetAssignmentList task. Its doInBackground builds a request with mGetAssignmentList, serialises
 * it with Jackson and sends it to "service-mobile.php" through AppEngine.mNetwork. onPostExecute,
 * on the UI thread, parses the reply, sums the coins and passes the assignment array to
 * AssigmentListAdapter through setData. Every outcome, success, an error code, bad JSON or no
 * reply, dismisses the dialog, and each failure shows the same toast.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.AssigmentListAdapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetAssignmentParam;
import com.selrivia.practiceapp.adurobeans.GetAssignmentReqBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssigmentActivityList extends BaseUI {
    RecyclerView rcv_assismentlist;
    /**
     * Raw reply text from the last request; doInBackground writes it off the UI thread and sets it
     * to null when serialising or sending fails.
     */
    String response = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisment_list);
        findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown before the task starts, and every branch of onPostExecute dismisses
        // it; returning to this screen sends a new request each time.
        createProgressDialog(this, "Please wait...");
        progDialogShow(null);
        new GetAssignmentList().execute(null, null, null);
    }

    /**
     * Receives the assignment array as JSON text and installs a new layout manager and adapter on
     * each call.
     */
    private void setData(String assignment) {
        rcv_assismentlist.setLayoutManager(new LinearLayoutManager(this));
        rcv_assismentlist.setAdapter(new AssigmentListAdapter(assignment, AssigmentActivityList.this));

    }

    public void initView() {
        rcv_assismentlist = findViewById(R.id.rcv_assismentlist);
    }


    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Builds the getUserAssignments request, in which class_name and client always carry the same
     * value. The switch maps app types that need a fixed server name, and any other type falls to
     * the lowercased enum name, e.g. ace gives "ace" and Awards gives "awards".
     */
    private GetAssignmentReqBean mGetAssignmentList() {

        GetAssignmentReqBean getAssignmentReqBean = new GetAssignmentReqBean();
        GetAssignmentParam getAssignmentParam = new GetAssignmentParam();
        switch (ReleaseConstant.APP_TYPE) {
            case BEC:
                getAssignmentParam.setClass_name("BEC");
                getAssignmentParam.setClient("BEC");
                break;

            case englishEdge:
                getAssignmentParam.setClass_name("englishEdge");
                getAssignmentParam.setClient("englishEdge");
                break;

            case CambridgeApp:
                getAssignmentParam.setClass_name("cambridge");
                getAssignmentParam.setClient("cambridge");
                break;


            case HeroMindMine:
                getAssignmentParam.setClass_name("hero");
                getAssignmentParam.setClient("hero");
                break;


            case EEBANGLA:
                getAssignmentParam.setClass_name("ee-bangla");
                getAssignmentParam.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                getAssignmentParam.setClass_name("ee-gujarati");
                getAssignmentParam.setClient("ee-gujarati");
                break;
            case EEHINDI:
                getAssignmentParam.setClass_name("ee-hindi");
                getAssignmentParam.setClient("ee-hindi");
                break;
            case EEKANADA:
                getAssignmentParam.setClass_name("ee-kannada");
                getAssignmentParam.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                getAssignmentParam.setClass_name("ee-malayalam");
                getAssignmentParam.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                getAssignmentParam.setClass_name("ee-marathi");
                getAssignmentParam.setClient("ee-marathi");
                break;
            case EEORIYA:
                getAssignmentParam.setClass_name("ee-oriya");
                getAssignmentParam.setClient("ee-oriya");
                break;
            case EETAMIL:
                getAssignmentParam.setClass_name("ee-tamil");
                getAssignmentParam.setClient("ee-tamil");
                break;
            case EETELUGU:
                getAssignmentParam.setClass_name("ee-telugu");
                getAssignmentParam.setClient("ee-telugu");
                break;

            case EDUDROME:
                getAssignmentParam.setClass_name("bbc");
                getAssignmentParam.setClient("bbc");
                break;

            default:
                getAssignmentParam.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                getAssignmentParam.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                break;
        }
        getAssignmentReqBean.setAppVersion(ReleaseConstant.APP_VERSION);
        getAssignmentReqBean.setPlatform(ReleaseConstant.PLATFORM);
        // The device is identified by its Settings.Secure ANDROID_ID.
        getAssignmentReqBean.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // When no token has been stored, the request carries an empty token.
        getAssignmentReqBean.setToken(preferences.getString("token", ""));
        // The decree is the enum constant's name, "getUserAssignments".
        getAssignmentReqBean.setDecree(Audro.AudroDecree.getUserAssignments.name());
        getAssignmentReqBean.setParam(getAssignmentParam);
        return getAssignmentReqBean;
    }

    private class GetAssignmentList extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                GetAssignmentReqBean getAssignmentReqBean = mGetAssignmentList();
                EngineResponse engineResponse = new EngineResponse();
                ObjectMapper mapper = new ObjectMapper();
                try {
                    String req = mapper.writeValueAsString(getAssignmentReqBean);
                    NetworkResponse resp = AppEngine.mNetwork.sendServerReq("service-mobile.php", req);
                    engineResponse.respCode = resp.netRespCode;
                    engineResponse.resStr = resp.respStr;
                    response = engineResponse.resStr;

                } catch (JsonGenerationException e) {
                    response = null;
                } catch (JsonMappingException e) {
                    response = null;
                } catch (IOException e) {
                    response = null;
                }
                return response;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                try {
                    JSONObject response = new JSONObject(s);
                    // The retCode match ignores case, so "SUCCESS" also counts; any other value
                    // goes to the toast branch.
                    if (response.getString("retCode").equalsIgnoreCase("success")) {
                        JSONArray assignments = new JSONObject(s).getJSONArray("retVal");
                        int total_coins = 0;
                        int earned_coins = 0;
                        // Sums both coin fields over all assignments; e.g. coins 10 with 4 earned
                        // and 20 with 15 earned show "19/30", and an empty array shows "0/0".
                        if (assignments != null && assignments.length() > 0) {
                            for (int i = 0; i < assignments.length(); i++) {
                                JSONObject assignment = assignments.getJSONObject(i);
                                total_coins += assignment.getInt("assignment_coins");
                                earned_coins += assignment.getInt("assignment_coins_earned");
                            }
                        }
                        ((TextView) AssigmentActivityList.this.findViewById(R.id.coin_count)).setText((earned_coins) + "/" + (total_coins));
                        // The list is filled before the dialog is dismissed.
                        setData(assignments.toString());
                        progDialogDismiss();
                    } else {
                        progDialogDismiss();
                        Toast.makeText(getBaseContext(), "There is some problemm. Please try after some time.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progDialogDismiss();
                    Toast.makeText(getBaseContext(), "There is some problemm. Please try after some time.", Toast.LENGTH_SHORT).show();
                }
            } else {
                progDialogDismiss();
                Toast.makeText(getBaseContext(), "There is some problemm. Please try after some time.", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
