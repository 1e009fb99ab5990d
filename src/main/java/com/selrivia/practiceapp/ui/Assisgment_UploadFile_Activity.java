/*
 * Shows one assignment whose details arrive as JSON in the "obj" intent extra, and lets the user
 * send a typed response with an optional attached file. onCreate fills the views, and
 * onActivityResult copies a picked document of at most 20 MB into a temp file, recording it in
 * mSelectedFile and Filename. SubmitAssignment insists on non-empty text and then calls
 * fileUpload, which posts the fields and the file. Both response handlers dismiss the progress
 * dialog and finish the screen. The assignment_file path in mFilePath drives the download button
 * and is opened with ACTION_VIEW, both from DownloadResource and from the download-complete
 * receiver registered in onCreate and unregistered in onDestroy.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.SanaIntegrationAPI;
import com.wiley.application.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class Assisgment_UploadFile_Activity extends BaseUI {


    TextView mAssignmentTv;
    TextView mAssignmentDesc;
    EditText mAssignmentresponse;
    String mAssignmentId;
    /**
     * Temp copy of the picked document, made in onActivityResult; it stays null until a file is
     * accepted, and fileUpload then sends an empty file part.
     */
    private File mSelectedFile;
    private String Fpath;
    String mToken;
    /**
     * Filename is the provider's display name and must be set whenever mSelectedFile is non-null,
     * because the upload reads its extension; mAssignmentText holds the URL-encoded response that
     * getParams reads at send time.
     */
    private String Filename, mAssignmentText;
    /**
     * Holds assignment_file, or "" when the key is absent; it decides whether the download button
     * shows and what the viewers open.
     */
    String mFilePath;
    private DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assisment__upload_file_);
        mContext = this;
        View headerView = findViewById(R.id.header_layout);
        headerView.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        View backgragGround = findViewById(R.id.button3);
        backgragGround.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.lanappcolor)));

        mAssignmentTv = findViewById(R.id.assignment_name);
        mAssignmentDesc = findViewById(R.id.assignment_desc);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mAssignmentresponse = findViewById(R.id.user_response);
        // Any ACTION_DOWNLOAD_COMPLETE broadcast reaches onComplete while this activity is alive;
        // the matching unregister is in onDestroy.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent resIntent = getIntent();
        try {
            // Malformed JSON or a missing required key jumps to the empty catch below, so every
            // step after the failure is skipped without notice.
            JSONObject dataObject = new JSONObject(resIntent.getStringExtra("obj"));
            mAssignmentId = dataObject.getString("assignment_id");
            mAssignmentTv.setText(dataObject.getString("assignment_name"));
            // org.json reads a JSON null back as the text "null", so that text is treated like a
            // missing description and shown as empty.
            if (dataObject.getString("assignment_desc") != null && !dataObject.getString("assignment_desc").equalsIgnoreCase("null")) {
                // The unescape passes run HTML3, HTML4, JSON, then XML, so double-escaped markup
                // becomes real tags for Html.fromHtml, e.g. "&amp;lt;b&amp;gt;Hi" becomes
                // "&lt;b&gt;Hi" and then "<b>Hi".
                String assignmentDesc = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(dataObject.getString("assignment_desc")))));
                // Html.FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the
                // one-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mAssignmentDesc.setText(Html.fromHtml(assignmentDesc, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    mAssignmentDesc.setText(Html.fromHtml(assignmentDesc));
                }
            } else {
                mAssignmentDesc.setText("");
            }

            if (dataObject.has("assignment_file")) {
                mFilePath = dataObject.getString("assignment_file");
            } else {
                mFilePath = "";
            }

            if (mFilePath != null && mFilePath.length() > 0) {
                findViewById(R.id.download_resource).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.download_resource).setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }

    public void uploadFIle(View view) {
        Intent chooseFile;


        // Lets the user pick any openable document stored on the device; the chosen Uri comes back
        // in onActivityResult.
        chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        chooseFile.putExtra(DocumentsContract.EXTRA_SHOW_ADVANCED, true);
        chooseFile.setType("*/*");
        chooseFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(chooseFile, 100);
    }


    public void SubmitAssignment(View view) {
        // The text response is required, but the file is optional; the progress dialog shown here
        // is dismissed only by the upload's response handlers.
        if (mAssignmentresponse.getText().toString().length() > 0) {
            progDialogShow("Please wait...");
            fileUpload(mSelectedFile);
        } else {
            Toast.makeText(mContext, "Please write the response", Toast.LENGTH_SHORT).show();
        }
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            try {
                MimeTypeMap mime = MimeTypeMap.getSingleton();

                Intent data = new Intent(Intent.ACTION_VIEW);

                // ext drops its leading dot, e.g. "pdf". A path with no dot gives no matching
                // type.
                String ext = mFilePath.substring(mFilePath.lastIndexOf(".") + 1);
                String type = mime.getMimeTypeFromExtension(ext);

                Toast.makeText(getBaseContext(), "File successfully downloded in Download/"+mFilePath.substring(mFilePath.lastIndexOf("/")+1), Toast.LENGTH_LONG).show();
                // The substring keeps the leading slash, e.g. ".../docs/a.pdf" gives "/a.pdf",
                // joined under the public Downloads folder; a path with no slash makes
                // substring(-1) throw, which the catch below logs.
                File fff = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), mFilePath.substring(mFilePath.lastIndexOf("/")));
                if (fff.exists()) {
                    Log.d("exists", "File exists");
                }
                FileProvider.getUriForFile(mContext,
                        mContext.getApplicationContext().getPackageName() + ".provider", fff);

                // The viewer receives mFilePath itself as the Uri, not the file under Downloads.
                data.setDataAndType(Uri.parse(mFilePath), type);
                data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setFlags replaces the flags set so far, so the started intent carries only
                // FLAG_ACTIVITY_NEW_TASK.
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent intent1 = Intent.createChooser(data, "Choose an application to open with:");

                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(data);

            } catch (Exception e) {
                Log.d("error", e.getMessage());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns null data, and nothing then changes; otherwise the
        // provider is queried for the display name and byte size.
        if (data != null) {
            Uri uri = data.getData();
            Cursor returnCursor =
                    getContentResolver().query(uri, null, null, null, null);
            Fpath = data.getData().getPath();
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            Long fileSize = returnCursor.getLong(sizeIndex);
            // The limit is 20 × 1024 × 1024 bytes; a larger file is refused with an alert, and any
            // earlier selection in mSelectedFile stays in place.
            if (fileSize <= 20971520) {
                try {
                    // A content Uri cannot be sent as a File, so its stream is copied into a temp
                    // file with the "upl" prefix, and the JVM is asked to delete that file on
                    // exit.
                    mSelectedFile = File.createTempFile("upl", null);
                    mSelectedFile.deleteOnExit();
                    try (FileOutputStream fos = new FileOutputStream(mSelectedFile);
                         InputStream in = getContentResolver().openInputStream(uri)) {
                        IOUtils.copy(in, fos);
                    }
                } catch (Exception e) {
                    // A failed copy is only printed; the name is still shown and mSelectedFile may
                    // point to an incomplete file.
                    System.out.print(e.getMessage());
                }
                Filename = returnCursor.getString(nameIndex);
                returnCursor.close();
                TextView fileNameTv = findViewById(R.id.file_name);
                fileNameTv.setText(Filename);
                Toast.makeText(this, "File uploaded successfully.", Toast.LENGTH_SHORT).show();
                Log.d("data", "onActivityResult " + Fpath);
            } else {
                returnCursor.close();
                createCustomAlert("Not Allowed", "Maximum file size allowed is 20MB.");
            }
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        super.handleCustomAlert(alertDialog);
        // The dialog is dismissed after the base class has handled it.
        alertDialog.dismiss();
    }

    private void fileUpload(File mFile) {
        //our custom volley request
        String url = "https://assignments.example/live/upload_assignment.php";
        mAssignmentText = mAssignmentresponse.getText().toString();
        // Apostrophes become "xxx" and newlines are dropped, e.g. "It's\nok" becomes "Itxxxs\nok"
        // and then "Itxxxsok".
        mAssignmentText = mAssignmentText.replaceAll("'", "xxx");
        mAssignmentText = mAssignmentText.replaceAll("\n", "");
        final Map<String, String> params = new HashMap<>();
        if (mFile != null) {
            // Keeps the text after the last dot, e.g. "report.v2.pdf" gives "pdf"; a name with no
            // dot yields the whole name, since lastIndexOf returns -1.
            params.put("file_format", Filename.substring(Filename.lastIndexOf(".") + 1));
        } else {
            params.put("file_format", "");
        }
        byte[] b = mAssignmentText.getBytes(StandardCharsets.UTF_8);
        // s1 keeps the response after the replacements but before URL encoding; it is the value
        // sent in the headers.
        String s1 = new String(b, StandardCharsets.UTF_8);
        try {
            // URL encoding turns "a b&c" into "a+b%26c"; if encoding fails, the unencoded text is
            // kept.
            mAssignmentText = URLEncoder.encode(mAssignmentText, "UTF-8");
        } catch (Exception ee) {
        }
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // LoginId and token fall back to "" when they were never stored.
        params.put("user_id", sharedPreferences.getString("LoginId", ""));
        params.put("token", sharedPreferences.getString("token", ""));
        params.put("assignment_id", mAssignmentId);
        params.put("assignment_response", (mAssignmentText));
        params.put("platform_type", "Android");
        SanaIntegrationAPI volleyMultipartRequest = new SanaIntegrationAPI(Request.Method.POST, url, params,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform charset, and only "success", in
                        // any letter case, counts as accepted; the screen closes on either
                        // outcome.
                        String t = new String(response.data);
                        if (t.equalsIgnoreCase("success")) {
                            progDialogDismiss();
                            Toast.makeText(getBaseContext(), "Your response submitted successfully.", Toast.LENGTH_SHORT).show();
                        } else {
                            progDialogDismiss();
                            Toast.makeText(getBaseContext(), "There is some problem please try after some time.", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progDialogDismiss();
                        Toast.makeText(getBaseContext(), "There is some problem please try after some time.", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (mFile != null) {
                    params.put("file_format", Filename.substring(Filename.lastIndexOf(".") + 1));
                } else {
                    params.put("file_format", "");
                }
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                params.put("user_id", sharedPreferences.getString("LoginId", ""));
                params.put("token", sharedPreferences.getString("token", ""));
                params.put("assignment_id", mAssignmentId);
                params.put("assignment_response", (mAssignmentText));
                params.put("platform_type", "Android");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (mFile != null) {
                    params.put("file_format", Filename.substring(Filename.lastIndexOf(".") + 1));
                } else {
                    params.put("file_format", "");
                }
                SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                params.put("user_id", sharedPreferences.getString("LoginId", ""));
                params.put("token", sharedPreferences.getString("token", ""));
                params.put("assignment_id", mAssignmentId);
                params.put("assignment_response", (s1));
                params.put("platform_type", "Android");
                return params;
            }

            /*
             * Attaches the selected file, or an empty part when no file was chosen
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                if (mFile != null) {
                    params.put("file_data", new DataPart(Filename, mFile, ""));
                } else {
                    // With no file chosen, an empty-named part is still sent under file_data,
                    // backed by File(" ").
                    params.put("file_data", new DataPart("", new File(" "), ""));
                }
                return params;
            }
        };

        // Each upload creates its own Volley request queue.
        Volley.newRequestQueue(this).add(volleyMultipartRequest);
    }

    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Opens the assignment_file path directly with ACTION_VIEW. An empty path, or one without a
     * dot, gets no matching MIME type.
     */
    public void DownloadResource(View view) {

        try {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            Intent data = new Intent(Intent.ACTION_VIEW);
            String ext = mFilePath.substring(mFilePath.lastIndexOf(".") + 1);
            String type = mime.getMimeTypeFromExtension(ext);
            // The string is used as the Uri unchanged, and a failure such as no app being able to
            // handle it is only logged.
            data.setDataAndType(Uri.parse(mFilePath), type);
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(data);
        } catch (Exception e) {
            Log.d("error", e.getMessage());
        }


    }
}
