/*
 * Builds a RecyclerView list that reviews a finished practice quiz, with one row per question. The
 * constructor loads the quiz file through convXmlToString. That method finds the file's record
 * through AppEngine, decrypts the file when content encryption is on, and converts its XML to
 * JSON; the question entries under assess become mQuestions. Each bind fills a row with the
 * question number and heading, the time the user spent and their recorded answer from the test
 * table. It then adds the question's own image, audio, video or web-embedded media and the model
 * answer from the question's popup. Rows are recycled, so every bind first hides the media views
 * it may show, and starting most players pauses the row's other players.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.CustomVideoView;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class QTSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context contxt;
    Typeface font;
    /**
     * Question objects in quiz order; row n shows element n. Stays null if the constructor fails
     * before the empty array is created, and getItemCount treats that as an empty list.
     */
    JSONArray mQuestions;
    private String moduleHead,QuesHead;
    /**
     * Quiz id, matched against the edge id column when convXmlToString looks up the quiz's stored
     * file.
     */
    String mQuizId = "";
    AppEngine mAppEngine;
    MediaPlayer mAudioPlayer;
    /**
     * Selects the table convXmlToString searches: 0 reads the catalog list, 1 the practice list.
     * It starts at 1 and nothing in this class changes it, so the practice list is the one used.
     */
    int mExcerciseType = 1;
    /**
     * The only view type getItemViewType returns, and the only type onCreateViewHolder builds a
     * holder for.
     */
    private int TYPE_MCQ = 1;
    private int TYPE_DD = 1;

    /**
     * Parses the whole quiz once, here, so binding only indexes into mQuestions. modulehead
     * prefixes each row's number and quizhead is shown as the model answer heading.
     */
    public QTSummaryAdapter(String quizId, Context context, String modulehead, String quizhead){
        mQuizId = quizId;
        try {  this.contxt = context;  this.moduleHead = modulehead;this.QuesHead=quizhead;
            this.font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
            mAppEngine = AppEngine.getInstance();
            // convXmlToString returns null when no record or file is found or reading fails.
            // Parsing null fails, and the empty catch below then leaves mQuestions null, so the
            // list shows no rows.
            JSONObject obj = new JSONObject(convXmlToString(mQuizId));
            mQuestions = new JSONArray();
            JSONObject assess = obj.getJSONObject("assess");
            // org.json's XML conversion turns repeated question elements into an array but a lone
            // element into an object. Both shapes are therefore normalised into one array here;
            // for example, a quiz with a single question yields a one-element array.
            Object jobj= assess.get("question");
            if(jobj instanceof JSONArray){
               mQuestions = assess.getJSONArray("question");
            }else if(jobj instanceof JSONObject){
                mQuestions.put(assess.getJSONObject("question"));
            }
        }catch (Exception e) { }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater myInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder myViewHolder = null;
        switch(viewType) {
            case 1:
                View view1 = myInflater.inflate(R.layout.qt_summary_item_view, parent, false);
                myViewHolder = new MCQViewHolder(view1);
                break;
        }
        return myViewHolder;
    }

    /**
     * This Method is part of RecycleView Adapter methods and will be called whenever the view
     * holder is getting displayed on the view.
     *
     * @param holder view holder
     * @param position - index position of current displaying cell on the view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type chosen by getItemViewType; with a single type, every position
        // goes to configureMCQViewHolder.
        switch (holder.getItemViewType()) {
            case 1:
                MCQViewHolder MCQVH = (MCQViewHolder) holder;
                configureMCQViewHolder(MCQVH, position);
                break;
        }
    }

    /**
     * Fills one row in two stages, each in its own try block. The first stage sets the header, the
     * time spent and the user's recorded answer, and returns on any failure, so the second stage
     * never runs for that row. The second stage (question media and model answer) swallows
     * failures silently and leaves whatever it had shown up to that point.
     */
    private void configureMCQViewHolder(MCQViewHolder mqVH, final int position) {
        if(mQuestions==null || mQuestions.length() <=0){
            return;
        }

        JSONObject quesJson;
        try{
                // Numbers are one-based: position 0 shows moduleHead followed by 1.
                mqVH.question_coun_tv.setText(moduleHead+" "+(position+1));
                mqVH.mModelHeading_tv.setText(QuesHead);
                // Holders are reused across positions, so media views a previous question may have
                // shown are hidden before this question decides what to show.
                mqVH.mQuestionPlayIcon.setVisibility(View.GONE);
                mqVH.mOnlineModelPlayer.setVisibility(View.GONE);
                quesJson = mQuestions.getJSONObject(position);
                // The delivery format is read here but only used further down, to decide whether
                // the answer is essay text. A question without format or delivery throws, and the
                // catch ends the bind.
                String type = quesJson.getJSONObject("format").getString("delivery");

                //User response id matching
                String uniqID = quesJson.getString("uniqid");
                // The stored response is keyed by the question's uniqid, wrapped in double quotes
                // inside the where clause. If several rows match, the first one returned is used.
                String whereClause = "queUid = "+"\""+uniqID+"\"";
                ArrayList<BaseBean> testTableInfo = mAppEngine.queryTable(DeviceTableType.TestTable, null, whereClause,
                        null,null,null, null);
                // Stays null when the user has no stored response. Time then shows as zero, and
                // the recording path and essay text fall back to empty strings.
                TestTableBean testTableBean = null;
                if(testTableInfo!=null && testTableInfo.size()>0){
                    testTableBean = (TestTableBean)testTableInfo.get(0);
                }

                //Time taken for each question by user,
                long timeTaken = testTableBean != null ? testTableBean.getDateMS() / 1000 : 0;
                // Continuing the example, 125 s splits into 2 minutes and 5 seconds.
                int min = (int) (timeTaken / 60);
                int sec = (int) (timeTaken % 60);
                String timeTakenMins="";
                String timeTakenSecs ="";
                // Values below 10 get a leading zero so each field has at least two digits.
                // Minutes above 99 print in full, so 100 minutes shows as 100.
                if(min>9){
                    timeTakenMins = min+"";
                }else{
                    timeTakenMins = "0"+min;
                }
                if(sec>9){
                    timeTakenSecs = sec+"";
                }else{
                    timeTakenSecs = "0"+sec;
                }
                // The example yields 02:05min; with no stored response the label reads 00:00min.
                String timeTakenFormat = timeTakenMins+":"+timeTakenSecs+"min";

                mqVH.userTimeSpent.setText(timeTakenFormat);

                /*
                User Response and AV handling
                 */
                String userRespPath = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+"PracticeApp"+File.separator+"AssesmentRecording"+File.separator+(testTableBean != null ? testTableBean.getAv_media_files() : "");
                // All three audio controller layouts and the question media area start hidden on
                // every bind; later blocks switch on only what applies.
                mqVH.QTQuestionAudioController.setVisibility(View.GONE);
                mqVH.QTUserResponseAudioController.setVisibility(View.GONE);
                mqVH.QTModelResponseAudioController.setVisibility(View.GONE);
                mqVH.question_qt_layout.setVisibility(View.GONE);
                JSONArray options = new JSONArray();
                // The first answer entry decides how the user's recording is shown. As with
                // questions, answer may be an array or a single object. When it is absent, options
                // stays empty, getJSONObject(0) throws, and the catch ends the bind before the
                // media stage.
                Object cJobj= quesJson.getJSONObject("answers").has("answer") ? quesJson.getJSONObject("answers").get("answer") : "";
                if(cJobj instanceof JSONArray){
                    options = (JSONArray) cJobj;
                }else if(cJobj instanceof JSONObject){
                    options = new JSONArray();
                    options.put(cJobj);
                }
                JSONObject optionObj = options.getJSONObject(0);
                mqVH.userResponseMediaLayout.setVisibility(View.GONE);
                mqVH.userResponseTv.setVisibility(View.GONE);
                // Only answers carrying a content_type get the media area. The value video plays
                // the recording in the video view; any other value is treated as audio.
                if (optionObj.has("content_type")) {
                    mqVH.userResponseMediaLayout.setVisibility(View.VISIBLE);
                    if (optionObj.getString("content_type").equalsIgnoreCase("video")) {
                        mqVH.QTUserResponseVideo.setVisibility(View.VISIBLE);
                        mqVH.QTUserResponseVideo.setVideoURI(Uri.parse(userRespPath));
                        mqVH.QTUserResponseVideo.requestFocus();
                        mqVH.QTUserResponseAudioController.setVisibility(View.GONE);
                        mqVH.QTUserResposeIV.setVisibility(View.GONE);
                        mqVH.mUserRespPlayIcon.setVisibility(View.VISIBLE);
                        // The play icon's tag records which player it drives: 0 for the video
                        // view, 1 for the audio player. The click handler below branches on it.
                        mqVH.mUserRespPlayIcon.setTag(0);
                        // Seeking to the first millisecond before playback is a common way to make
                        // a video view draw a preview frame.
                        mqVH.QTUserResponseVideo.seekTo(1);
                    } else {
                        try {
                            mqVH.mUserRespPlayIcon.setVisibility(View.GONE);
                            // reset returns the reused player to the idle state that setDataSource
                            // requires, so a recycled row can load a different file. prepare is
                            // synchronous and throws if the file is missing or unreadable. In that
                            // case this inner catch leaves the icon and the audio artwork hidden.
                            mqVH.QTUserResponsePlayer.reset();
                            mqVH.QTUserResponsePlayer.setDataSource(userRespPath);
                            mqVH.QTUserResponsePlayer.prepare();
                            mqVH.QTUserResponseVideo.setVisibility(View.GONE);
                            mqVH.QTUserResponseAudioController.setVisibility(View.GONE);
                            mqVH.QTUserResposeIV.setVisibility(View.VISIBLE);
                            mqVH.QTUserResposeIV.setBackgroundResource(R.drawable.asses_audio_back);
                            mqVH.mUserRespPlayIcon.setVisibility(View.VISIBLE);
                            mqVH.mUserRespPlayIcon.setTag(1);
                        }catch (Exception e){}
                    }
                }

            //Essay user response handling

               if(type.equalsIgnoreCase("es")){
                   mqVH.userResponseTv.setVisibility(View.VISIBLE);
                   mqVH.userResponseTv.setText(testTableBean != null ? testTableBean.getEssay_answer() : "");
                   mqVH.userTimeSpent.setVisibility(View.INVISIBLE);
               }else{
                   mqVH.userTimeSpent.setVisibility(View.VISIBLE);
               }

                // Toggles the user's recording and hides the icon while it plays. The audio branch
                // only starts or pauses the user's own player. Starting the video also pauses the
                // row's question and model players so they do not play over it.
                mqVH.mUserRespPlayIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((int)view.getTag() == 1) {   /** if view tag is 1 it is mean audio*/
                            if (mqVH.QTUserResponsePlayer != null) {
                                if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                    mqVH.QTUserResponsePlayer.pause();
                                } else {
                                    mqVH.QTUserResponsePlayer.start();
                                    mqVH.mUserRespPlayIcon.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            if (mqVH.QTUserResponseVideo != null) {
                                if (mqVH.QTUserResponseVideo.isPlaying()) {
                                    mqVH.QTUserResponseVideo.pause();
                                } else {
                                    mqVH.QTUserResponseVideo.start();
                                    mqVH.mUserRespPlayIcon.setVisibility(View.GONE);
                                    if (mqVH.QTModelResponsePlayer != null) {
                                        if (mqVH.QTModelResponsePlayer.isPlaying()) {
                                            mqVH.QTModelResponsePlayer.pause();
                                        }
                                    }

                                    if (mqVH.QTModelResponseVideo != null) {
                                        mqVH.QTModelResponseVideo.pause();
                                    }
                                    if (mqVH.QTQuestionResponsePlayer != null) {
                                        if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                            mqVH.QTQuestionResponsePlayer.pause();
                                        }
                                    }
                                    if (mqVH.QTQuestionVideo != null) {
                                        mqVH.QTQuestionVideo.pause();
                                    }
                                }
                            }
                        }
                    }
                });


                // Tapping the video itself gives the same toggle as the icon's video branch, so
                // playback can be paused from the picture.
                mqVH.QTUserResponseVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mqVH.QTUserResponseVideo != null) {
                            if (mqVH.QTUserResponseVideo.isPlaying()) {
                                mqVH.QTUserResponseVideo.pause();
                            } else {
                                mqVH.QTUserResponseVideo.start();
                                mqVH.mUserRespPlayIcon.setVisibility(View.GONE);
                                if (mqVH.QTModelResponsePlayer != null) {
                                    if (mqVH.QTModelResponsePlayer.isPlaying()) {
                                        mqVH.QTModelResponsePlayer.pause();
                                    }
                                }

                                if (mqVH.QTModelResponseVideo != null) {
                                    mqVH.QTModelResponseVideo.pause();
                                }
                                if (mqVH.QTQuestionResponsePlayer != null) {
                                    if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                        mqVH.QTQuestionResponsePlayer.pause();
                                    }
                                }
                                if (mqVH.QTQuestionVideo != null) {
                                    mqVH.QTQuestionVideo.pause();
                                }
                            }
                        }
                    }
                });
                // Tapping the audio artwork pauses the recording and brings the play icon back for
                // resuming.
                mqVH.QTUserResposeIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mqVH.QTUserResponsePlayer.pause();
                        mqVH.mUserRespPlayIcon.setVisibility(View.VISIBLE);
                    }
                });
                // When the recording reaches its end, the icon reappears so it can be played
                // again.
                mqVH.QTUserResponsePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mqVH.mUserRespPlayIcon.setVisibility(View.VISIBLE);
                    }
                });

            }catch (Exception e){
            // Prints the failure and returns, which skips the question and model media stage for
            // this row.
            System.out.println(e.getMessage());
            return;
        }

                        /*
                AV handling
                */
            try {
                // As in the first stage, the recycled holder's question and online media views are
                // hidden first; the branches below show only what this question has.
                mqVH.model_response_layout.setVisibility(View.GONE);
                mqVH.QTQuestionIV.setVisibility(View.GONE);
                mqVH.QTQuestionAudioController.setVisibility(View.GONE);
                mqVH.QTQuestionVideo.setVisibility(View.GONE);
                mqVH.mOnlinePlayerView.setVisibility(View.GONE);
                // A missing image, video or audio object counts as not filled. Any other failure
                // makes the final catch skip the rest of this row's question and model media
                // without notice.
                boolean is_filled_img = quesJson.has("image") && quesJson.getJSONObject("image").getBoolean("is_filled");
                // A missing object counts as not filled. A present object without an is_filled
                // boolean throws, and the final catch then drops the rest of the row's media.
                boolean is_filled_video = quesJson.has("video") && quesJson.getJSONObject("video").getBoolean("is_filled");
                boolean is_filled_audio = quesJson.has("audio") && quesJson.getJSONObject("audio").getBoolean("is_filled");
                // An online video link is shown in the web view through an embedded player page,
                // whose script starts playback once the player reports ready.
                if (quesJson.has("video_link")){
                    if (quesJson.getJSONObject("video_link").getBoolean("is_filled")) {
                        mqVH.question_qt_layout.setVisibility(View.VISIBLE);
                        mqVH.mOnlinePlayerView.setVisibility(View.VISIBLE);
                        // The link content is HTML-escaped before it goes into the iframe's src
                        // attribute, so quotes or angle brackets in it cannot end the attribute
                        // early. The query string appended after it asks for the script API,
                        // inline playback and autoplay.
                        String htmlVar = "<html><body style=\"margin:0px;padding:0px;\"><script type=\"text/javascript\" src=\"https://www.youtube.com/iframe_api\"></script><script type=\"text/javascript\">function onYouTubeIframeAPIReady()" +
                                "{ytplayer=new YT.Player(\"playerId\",{events:{onReady:onPlayerReady}})}function onPlayerReady(a){a.target.playVideo();}</script>"
                                +"<iframe id=\"playerId\" type=\"text/html\" width=\"100%%\" height=\"100%%\" src=\""+StringEscapeUtils.escapeHtml4(quesJson.getJSONObject("video_link").getString("content"))+"?enablejsapi=1&rel=0&playsinline=1&autoplay=1\" frameborder=\"0\"></body></html>";
                        mqVH.mOnlinePlayerView.loadData(htmlVar, "text/html", "UTF-8");
                    }
                }

                // Embed code is stored escaped. It is unescaped in four passes (HTML 3, then HTML
                // 4, then JSON, then XML) and passed through Html.fromHtml. The web view then
                // loads the toString of that result, which is its plain text.
                if (quesJson.has("link_embeded_code")){
                    if (quesJson.getJSONObject("link_embeded_code").getBoolean("is_filled")) {
                        mqVH.mOnlinePlayerView.setVisibility(View.VISIBLE);
                        String html = Html.fromHtml(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3( quesJson.getJSONObject("link_embeded_code").getString("content")))))).toString();
                        mqVH.mOnlinePlayerView.loadData(html, "text/html", "UTF-8");
                    }
                }
                // The media blocks run in the order image, video, audio, and later ones override
                // earlier visibility: video hides the image, while audio hides the video but
                // leaves an image in place.
                if (is_filled_img) {
                    // Question media paths are relative to the app's external files directory.
                    String path = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+quesJson.getJSONObject("image").getString("content");
                    mqVH.QTQuestionIV.setBackground(null);
                    Picasso.with(contxt).load(new File(path)).fit().centerInside().into(mqVH.QTQuestionIV);
                    mqVH.QTQuestionVideo.setVisibility(View.GONE);
                    mqVH.QTQuestionIV.setVisibility(View.VISIBLE);
                    mqVH.question_qt_layout.setVisibility(View.VISIBLE);
                }

                // A filled video hides the image view and tags the icon 0, so the icon starts the
                // video view.
                if (is_filled_video) {

                    String path = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+quesJson.getJSONObject("video").getString("content");
                    mqVH.QTQuestionIV.setVisibility(View.GONE);
                    mqVH.QTQuestionAudioController.setVisibility(View.GONE);
                    mqVH.QTQuestionVideo.setVisibility(View.VISIBLE);
                    mqVH.QTQuestionVideo.setVideoURI(Uri.parse(path));
                    mqVH.QTQuestionVideo.requestFocus();
                    mqVH.question_qt_layout.setVisibility(View.VISIBLE);
                    // The icon is tagged 0 here and 1 in the audio block. When both video and
                    // audio are filled, the audio block runs last, so the icon drives the audio
                    // player and the video view is hidden.
                    mqVH.mQuestionPlayIcon.setVisibility(View.VISIBLE);
                    mqVH.mQuestionPlayIcon.setTag(0);
                    mqVH.QTQuestionVideo.seekTo(1);
                }
                if (is_filled_audio) {
                    String path = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+quesJson.getJSONObject("audio").getString("content");
                    mqVH.QTQuestionAudioController.setVisibility(View.GONE);
                    mqVH.QTQuestionVideo.setVisibility(View.GONE);
                    // reset is needed before setDataSource on the reused player. A missing or
                    // unreadable file throws from prepare, and the final catch skips the rest of
                    // the row.
                    mqVH.QTQuestionResponsePlayer.reset();
                    mqVH.QTQuestionResponsePlayer.setDataSource(path);
                    mqVH.QTQuestionResponsePlayer.prepare();
                    mqVH.question_qt_layout.setVisibility(View.VISIBLE);
                    mqVH.mQuestionPlayIcon.setVisibility(View.VISIBLE);
                    mqVH.mQuestionPlayIcon.setTag(1);
                }
                // Audio without an image uses the image view as a placeholder showing the audio
                // artwork, and tapping it pauses playback. With an image plus audio, the picture
                // stays and the icon plays the sound over it.
                if (is_filled_audio && !is_filled_img) {
                    mqVH.QTQuestionIV.setVisibility(View.VISIBLE);
                    mqVH.QTQuestionIV.setBackgroundResource(R.drawable.asses_audio_back);
                }
                // Same toggle pattern as the user's icon, except that both branches also pause the
                // row's user and model media when the question media starts.
                mqVH.mQuestionPlayIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((int)view.getTag() == 1) {   /** if view tag is 1 it is mean audio*/
                            if (mqVH.QTQuestionResponsePlayer != null) {
                                if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                    mqVH.QTQuestionResponsePlayer.pause();
                                } else {
                                    mqVH.QTQuestionResponsePlayer.start();
                                    mqVH.mQuestionPlayIcon.setVisibility(View.GONE);
                                    if (mqVH.QTModelResponsePlayer != null) {
                                        if (mqVH.QTModelResponsePlayer.isPlaying()) {
                                            mqVH.QTModelResponsePlayer.pause();
                                        }
                                    }

                                    if (mqVH.QTModelResponseVideo != null) {
                                        mqVH.QTModelResponseVideo.pause();
                                    }
                                    if (mqVH.QTUserResponsePlayer != null) {
                                        if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                            mqVH.QTUserResponsePlayer.pause();
                                        }
                                    }
                                    if (mqVH.QTUserResponseVideo != null) {
                                        mqVH.QTUserResponseVideo.pause();
                                    }
                                }
                            }

                        } else {
                            if (mqVH.QTQuestionVideo != null) {
                                if (mqVH.QTQuestionVideo.isPlaying()) {
                                    mqVH.QTQuestionVideo.pause();
                                } else {
                                    mqVH.QTQuestionVideo.start();
                                    mqVH.mQuestionPlayIcon.setVisibility(View.GONE);
                                    if (mqVH.QTModelResponsePlayer != null) {
                                        if (mqVH.QTModelResponsePlayer.isPlaying()) {
                                            mqVH.QTModelResponsePlayer.pause();
                                        }
                                    }

                                    if (mqVH.QTModelResponseVideo != null) {
                                        mqVH.QTModelResponseVideo.pause();
                                    }
                                    if (mqVH.QTUserResponsePlayer != null) {
                                        if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                            mqVH.QTUserResponsePlayer.pause();
                                        }
                                    }
                                    if (mqVH.QTUserResponseVideo != null) {
                                        mqVH.QTUserResponseVideo.pause();
                                    }
                                }
                            }
                        }
                    }
                });

                // Tapping the question video toggles it like the icon's video branch, pausing the
                // row's user and model media on start.
                mqVH.QTQuestionVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mqVH.QTQuestionVideo != null) {
                            if (mqVH.QTQuestionVideo.isPlaying()) {
                                mqVH.QTQuestionVideo.pause();
                            } else {
                                mqVH.QTQuestionVideo.start();
                                mqVH.mQuestionPlayIcon.setVisibility(View.GONE);
                                if (mqVH.QTModelResponsePlayer != null) {
                                    if (mqVH.QTModelResponsePlayer.isPlaying()) {
                                        mqVH.QTModelResponsePlayer.pause();
                                    }
                                }

                                if (mqVH.QTModelResponseVideo != null) {
                                    mqVH.QTModelResponseVideo.pause();
                                }
                                if (mqVH.QTUserResponsePlayer != null) {
                                    if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                        mqVH.QTUserResponsePlayer.pause();
                                    }
                                }
                                if (mqVH.QTUserResponseVideo != null) {
                                    mqVH.QTUserResponseVideo.pause();
                                }
                            }
                        }
                    }
                });
                // Tapping the image pauses question audio only when it is playing, then shows the
                // icon again so it can be resumed.
                mqVH.QTQuestionIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mqVH.QTQuestionResponsePlayer != null) {
                            if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                mqVH.QTQuestionResponsePlayer.pause();
                                mqVH.mQuestionPlayIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // Brings the icon back when the question audio finishes.
                mqVH.QTQuestionResponsePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mqVH.mQuestionPlayIcon.setVisibility(View.VISIBLE);
                    }
                });

                /*
                Model Response and AV handling
                 */
                mqVH.model_response_layout.setVisibility(View.GONE);
                // Model answer views are hidden first, so a recycled row shows no model media
                // unless this question's popup provides some.
                mqVH.QTModelResponseAudioController.setVisibility(View.GONE);
                mqVH.QTModelResposeIV.setVisibility(View.GONE);
                mqVH.QTModelResponseVideo.setVisibility(View.GONE);
                //model popup
                if(quesJson.has("popup")){
                     JSONObject  m_popup = quesJson.getJSONObject("popup");
                    // paragraph holds a JSON string rather than a nested object, so it is parsed
                    // again to reach its content field.
                    String m_paragraph = m_popup.getString("paragraph");
                    String mContentJson="";
                    try {
                        JSONObject obj = new JSONObject(m_paragraph);
                         // Same four unescape passes as the embed code, leaving HTML markup that
                         // the text view renders as styled text.
                         mContentJson = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(obj.getString("content")))));
                        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from
                        // Android N (API 24); older versions use the single-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                            mqVH.model_instruction.setText(Html.fromHtml(mContentJson, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            mqVH.model_instruction.setText(Html.fromHtml(mContentJson));
                        }
                    } catch (JSONException err) {}
                    boolean m_image_is_filled =false;
                    String m_image_path ="";

                    // The popup must contain an image object; if it is absent, getJSONObject
                    // throws and the final catch skips the model media and its listeners.
                    JSONObject m_image_obj = m_popup.getJSONObject("image");
                    m_image_is_filled= m_image_obj.getBoolean("is_filled");
                    // A filled image shows the model area with the picture loaded from the content
                    // string.
                    if (m_image_is_filled) {
                        m_image_path = m_image_obj.getString("content");
                        mqVH.model_response_layout.setVisibility(View.VISIBLE);
                        mqVH.QTModelResposeIV.setVisibility(View.VISIBLE);
                        mqVH.QTModelResposeIV.setBackground(null);
                        Picasso.with(contxt).load(new File(m_image_path)).fit().centerInside().into(mqVH.QTModelResposeIV);
                    }

                    // Model audio reuses the model image view. The view shows the popup image if
                    // there is one, otherwise the audio artwork, and the model icon is tagged 1 so
                    // it drives the audio player.
                    if( m_popup.has("audio")){
                        JSONObject m_audio_obj = m_popup.getJSONObject("audio");
                        if (m_audio_obj.getBoolean("is_filled")) {
                            mqVH.QTModelResposeIV.setVisibility(View.VISIBLE);
                            String path = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+m_audio_obj.getString("content");
                            mqVH.QTModelResponsePlayer.reset();
                            mqVH.QTModelResponsePlayer.setDataSource(path);
                            mqVH.QTModelResponsePlayer.prepare();

                            // The image is loaded again here so that it, rather than the audio
                            // artwork, is what appears with the audio.
                            if (m_image_is_filled) {
                                mqVH.QTModelResposeIV.setBackground(null);
                                Picasso.with(contxt).load(new File(m_image_path)).fit().centerInside().into(mqVH.QTModelResposeIV);
                            }else{
                                mqVH.QTModelResposeIV.setBackgroundResource(R.drawable.asses_audio_back);
                            }
                            mqVH.model_response_layout.setVisibility(View.VISIBLE);
                            mqVH.mModelPlayicon.setVisibility(View.VISIBLE);
                            mqVH.mModelPlayicon.setTag(1);
                        } else {
                            // An audio object marked not filled hides the whole model area,
                            // including any image shown just above, unless a video block below
                            // shows it again.
                            mqVH.model_response_layout.setVisibility(View.GONE);
                            mqVH.QTModelResponseAudioController.setVisibility(View.GONE);
                        }
                    }else{
                        mqVH.QTModelResponseAudioController.setVisibility(View.GONE);
                    }

                    // An online model video hides the model icon, but a filled popup video below
                    // shows the icon again with tag 0.
                    if (m_popup.has("video_link")){
                        if (m_popup.getJSONObject("video_link").getBoolean("is_filled")) {
                            mqVH.mModelPlayicon.setVisibility(View.GONE);
                            mqVH.model_response_layout.setVisibility(View.VISIBLE);
                            mqVH.mOnlineModelPlayer.setVisibility(View.VISIBLE);
                            String htmlVar = "<html><body style=\"margin:0px;padding:0px;\"><script type=\"text/javascript\" src=\"https://www.youtube.com/iframe_api\"></script><script type=\"text/javascript\">function onYouTubeIframeAPIReady()" +
                                    "{ytplayer=new YT.Player(\"playerId\",{events:{onReady:onPlayerReady}})}function onPlayerReady(a){a.target.playVideo();}</script>"
                                    +"<iframe id=\"playerId\" type=\"text/html\" width=\"100%%\" height=\"100%%\" src=\""+StringEscapeUtils.escapeHtml4(m_popup.getJSONObject("video_link").getString("content"))+"?enablejsapi=1&rel=0&playsinline=1&autoplay=1\" frameborder=\"0\"></body></html>";
                            mqVH.mOnlineModelPlayer.loadData(htmlVar, "text/html", "UTF-8");
                        }
                    }

                    // A filled model video runs last, hides the image view and sets the icon's tag
                    // to 0, so it wins over model audio for what the icon plays.
                    if (m_popup.has("video")){
                        JSONObject m_video_obj = m_popup.getJSONObject("video");
                        if (m_video_obj.getBoolean("is_filled")) {
                            mqVH.model_response_layout.setVisibility(View.VISIBLE);
                            String path = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+m_video_obj.getString("content");
                            mqVH.QTModelResposeIV.setVisibility(View.GONE);
                            mqVH.QTQuestionAudioController.setVisibility(View.GONE);
                            mqVH.QTModelResponseVideo.setVisibility(View.VISIBLE);
                            mqVH.QTModelResponseVideo.setVideoURI(Uri.parse(path));
                            mqVH.QTModelResponseVideo.requestFocus();
                            mqVH.mModelPlayicon.setVisibility(View.VISIBLE);
                            mqVH.mModelPlayicon.setTag(0);
                            mqVH.QTModelResponseVideo.seekTo(1);
                        } else {
                            mqVH.QTModelResponseVideo.setVisibility(View.GONE);
                        }
                    }

                    // Tapping the model video toggles it and, on start, pauses the row's question
                    // and user media.
                    mqVH.QTModelResponseVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mqVH.QTModelResponseVideo != null) {
                                if (mqVH.QTModelResponseVideo.isPlaying()) {
                                    mqVH.QTModelResponseVideo.pause();
                                } else {
                                    mqVH.QTModelResponseVideo.start();
                                    mqVH.mModelPlayicon.setVisibility(View.GONE);
                                    if (mqVH.QTQuestionResponsePlayer != null) {
                                        if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                            mqVH.QTQuestionResponsePlayer.pause();
                                        }
                                    }
                                    if (mqVH.QTQuestionVideo != null) {
                                        mqVH.QTQuestionVideo.pause();
                                    }
                                    if (mqVH.QTUserResponsePlayer != null) {
                                        if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                            mqVH.QTUserResponsePlayer.pause();
                                        }
                                    }
                                    if (mqVH.QTUserResponseVideo != null) {
                                        mqVH.QTUserResponseVideo.pause();
                                    }
                                }
                            }
                        }
                    });
                    // Tapping the model image or artwork pauses the model audio and shows the icon
                    // for resuming.
                    mqVH.QTModelResposeIV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mqVH.QTModelResponsePlayer.pause();
                            mqVH.mModelPlayicon.setVisibility(View.VISIBLE);
                        }
                    });
                    // The icon returns when the model audio ends.
                    mqVH.QTModelResponsePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mqVH.mModelPlayicon.setVisibility(View.VISIBLE);
                        }
                    });

                    // Toggles whichever model player the icon's tag names. Starting either one
                    // pauses the question and user media of the same row.
                    mqVH.mModelPlayicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((int)view.getTag() == 1) {   /** if view tag is 1 it is mean audio*/
                                if (mqVH.QTModelResponsePlayer != null) {
                                    if (mqVH.QTModelResponsePlayer.isPlaying()) {
                                        mqVH.QTModelResponsePlayer.pause();
                                    } else {
                                        mqVH.QTModelResponsePlayer.start();
                                        mqVH.mModelPlayicon.setVisibility(View.GONE);
                                        if (mqVH.QTQuestionResponsePlayer != null) {
                                            if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                                mqVH.QTQuestionResponsePlayer.pause();
                                            }
                                        }
                                        if (mqVH.QTQuestionVideo != null) {
                                            mqVH.QTQuestionVideo.pause();
                                        }
                                        if (mqVH.QTUserResponsePlayer != null) {
                                            if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                                mqVH.QTUserResponsePlayer.pause();
                                            }
                                        }
                                        if (mqVH.QTUserResponseVideo != null) {
                                            mqVH.QTUserResponseVideo.pause();
                                        }
                                    }
                                }

                            } else {
                                if (mqVH.QTModelResponseVideo != null) {
                                    if (mqVH.QTModelResponseVideo.isPlaying()) {
                                        mqVH.QTModelResponseVideo.pause();
                                    } else {
                                        mqVH.QTModelResponseVideo.start();
                                        mqVH.mModelPlayicon.setVisibility(View.GONE);
                                        if (mqVH.QTQuestionResponsePlayer != null) {
                                            if (mqVH.QTQuestionResponsePlayer.isPlaying()) {
                                                mqVH.QTQuestionResponsePlayer.pause();
                                            }
                                        }
                                        if (mqVH.QTQuestionVideo != null) {
                                            mqVH.QTQuestionVideo.pause();
                                        }
                                        if (mqVH.QTUserResponsePlayer != null) {
                                            if (mqVH.QTUserResponsePlayer.isPlaying()) {
                                                mqVH.QTUserResponsePlayer.pause();
                                            }
                                        }
                                        if (mqVH.QTUserResponseVideo != null) {
                                            mqVH.QTUserResponseVideo.pause();
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of parsed questions; null or empty gives zero rows,
        // matching the early return in configureMCQViewHolder.
        if(mQuestions==null || mQuestions.length() <=0){
            return 0;
        }
        return mQuestions.length();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return TYPE_MCQ;
        }catch(Exception e) {
            return TYPE_MCQ;
        }
    }

    /**
     * Looks up the row's views once. It also creates three media players for question, user and
     * model audio, and they stay with the holder as it is reused for other positions.
     */
    public class MCQViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView userTimeSpent;
        TextView question_coun_tv,mModelHeading_tv;
        ImageView mQuestionPlayIcon,mUserRespPlayIcon,mModelPlayicon;
        TextView userResponseTv;
        RelativeLayout question_qt_layout;
        RelativeLayout userResponseMediaLayout;

        RelativeLayout QTQuestionAudioController, QTUserResponseAudioController, QTModelResponseAudioController;
        CustomVideoView QTQuestionVideo, QTUserResponseVideo, QTModelResponseVideo;
        ImageView QTQuestionIV, QTUserResposeIV, QTModelResposeIV;
        MediaPlayer QTQuestionResponsePlayer, QTUserResponsePlayer, QTModelResponsePlayer;
        TextView model_instruction;
        RelativeLayout model_response_layout;
        WebView mOnlinePlayerView, mOnlineModelPlayer;
        MCQViewHolder(View itemView) {
            super(itemView);
            userTimeSpent = itemView.findViewById(R.id.user_time);
            question_coun_tv = itemView.findViewById(R.id.question_coun_tv);
            mQuestionPlayIcon = (ImageView) itemView.findViewById(R.id.questionResp_play_icon);
            mUserRespPlayIcon = (ImageView) itemView.findViewById(R.id.userResp_play_icon);
            mModelPlayicon = (ImageView) itemView.findViewById(R.id.modelResp_play_icon);
            mModelHeading_tv = (TextView) itemView.findViewById(R.id.model_heading);
            QTQuestionResponsePlayer = new MediaPlayer();

            model_instruction = (TextView) itemView.findViewById(R.id.model_instruction);
            model_response_layout = (RelativeLayout) itemView.findViewById(R.id.model_response_layout);

            question_qt_layout = (RelativeLayout) itemView.findViewById(R.id.question_qt_layout);
            model_response_layout = (RelativeLayout) itemView.findViewById(R.id.model_response_layout);
            QTModelResposeIV = (ImageView) itemView.findViewById(R.id.model_resp_iv);
            QTModelResponseAudioController = (RelativeLayout) itemView.findViewById(R.id.model_resp_audio_contoller);
            QTModelResponseVideo = (CustomVideoView) itemView.findViewById(R.id.model_response_video);
            QTModelResponsePlayer = new MediaPlayer();
            QTQuestionIV = (ImageView) itemView.findViewById(R.id.question_resp_iv);
            QTQuestionAudioController = (RelativeLayout) itemView.findViewById(R.id.question_resp_audio_contoller);
            QTQuestionVideo = (CustomVideoView) itemView.findViewById(R.id.question_response_video);
            QTUserResponsePlayer = new MediaPlayer();
            QTUserResposeIV = (ImageView) itemView.findViewById(R.id.user_resp_iv);
            userResponseMediaLayout = itemView.findViewById(R.id.user_response_layout);
            QTUserResponseAudioController = (RelativeLayout) itemView.findViewById(R.id.user_resp_audio_contoller);
            QTUserResponseVideo = (CustomVideoView) itemView.findViewById(R.id.user_response_video);
           userResponseTv = itemView.findViewById(R.id.user_response_tv);

            // JavaScript is enabled on both web views because the embedded player page loads and
            // controls the player through script; built-in zoom controls are turned off.
            mOnlinePlayerView = (WebView) itemView.findViewById(R.id.online_reviewvideoPlayer);
            WebSettings webSettings = mOnlinePlayerView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            mOnlineModelPlayer = (WebView) itemView.findViewById(R.id.model_online_playerr);
            WebSettings webSettings1 = mOnlineModelPlayer.getSettings();
            webSettings1.setJavaScriptEnabled(true);
            webSettings1.setBuiltInZoomControls(false);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Finds the stored file for the quiz id and returns its XML content converted to a JSON
     * string. It returns null when there is no record, no file name, no file on disk, or a read
     * failure. mExcerciseType chooses the table: the catalog list for 0, or the practice list with
     * category type 21 for 1.
     */
    public String convXmlToString(String qQuizId){
        String field = null;
        String whereClause = null;
        ArrayList infoList = null;
        String fileName = "";
        AppEngine appEngine = AppEngine.getInstance();
        if(mExcerciseType == 0) {
            // The catalog lookup matches the edge id together with isComp 0 and catType 3, and
            // reads the file name from the first record's data field.
            whereClause = "catContEdgeID = "+"\""+qQuizId+"\""+" and isComp = \"0\" and catType = \"3\"";
            infoList = appEngine.getInfoList(ListTypes.CATLOG_LIST, whereClause);
            CatLogContentBean catBean = (CatLogContentBean)infoList.get(0);
            if (catBean == null) return null;
            fileName = catBean.getData();
        } else if(mExcerciseType == 1) {
            field = "pracEdgeID = "+"\"" + qQuizId +"\"";
            whereClause = field+" and catType = "
                    +"\"21\"";
            infoList = appEngine.getInfoList(ListTypes.PRATCTICE_LIST, whereClause);
            // Uses the first matching practice record; a null or empty result returns null.
            PracticeBean pacBean = (infoList != null && infoList.size() > 0) ? (PracticeBean) infoList.get(0) : null;
            if (pacBean == null) return null;
            fileName = pacBean.getData();
        }

        if((infoList != null) && (infoList.size() > 0) && (fileName != null)&&(fileName.length()>0)) {
            // The record's file name is relative to the app's external files directory; a missing
            // file returns null.
            String strPath = contxt.getExternalFilesDir(null).getAbsolutePath()+File.separator+fileName;
            File decryptFile = null;
            File file = new File(strPath);
            if(!file.exists()) return null;
            try {
                String jsonString = null;
                // When content encryption is on, the file is decrypted into a temp_ copy beside
                // it, and that copy is read instead. The copy is deleted after a successful read
                // and also on failure.
                if(ReleaseConstant.APP_CONTENT_ENC) { // decrypt file
                    String dPath = file.getParent() + File.separator + "temp_"+file.getName();
                    decryptFile = new File(dPath);
                    FileEncDec lEncDec = new FileEncDec(strPath, dPath);
                    lEncDec.decrypt();
                    file = new File(dPath);
                }
                try (FileInputStream fis = new FileInputStream(file)) {
                    // XML.toJSONObject maps elements to keys, which is why the constructor looks
                    // for assess and question. Try-with-resources closes the stream before the
                    // temp copy is deleted.
                    JSONObject json = XML.toJSONObject(IOUtils.toString(fis));
                    jsonString = json.toString();
                }
                if((decryptFile != null) && decryptFile.exists()) {
                    decryptFile.delete();
                }
                return jsonString;
            }catch (Exception e) {
                if((decryptFile != null) && (decryptFile.exists())) {
                    decryptFile.delete();
                }
            }
        }
        return null;
    }

}
