/*
 * Runs a timed reading exercise from fragment arguments: the text, a mode flag, a rate scale with
 * a minimum and maximum, colored scale bands and an instruction. The seek bar sets a per-minute
 * rate, mDuration. Each change recomputes mChangeDuration, the milliseconds one step lasts, as
 * (60000 / mDuration) times the words per step. Start then does one of two things. It shows the
 * whole text under a mm:ss countdown that opens the quiz through SpeedReadingActivity when it
 * ends, or it runs a daemon Timer that shows mWordsinTime words per step on the UI thread. mTimer,
 * isStart and mCurrentIndex are shared between the timer thread and the UI listeners.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.wiley.application.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class speed_fragment extends Fragment
{
    private TextView mTextView;
    private SeekBar mSeekBar;
    private Button mStartSpeed;
    /**
     * Current rate per minute. It starts at min_value, or at 10 when min_value is 0, and then
     * follows the seek bar as min_value plus progress.
     */
    private int mDuration;
    /**
     * Milliseconds per step, computed as (60000 / mDuration) * words per step with integer
     * division; e.g. rate 200 with 3 words gives 300 * 3 = 900.
     */
    private int mChangeDuration;
    /**
     * Index of the last word shown. It is -1 before the first step, so the next chunk starts at
     * mCurrentIndex + 1 = 0.
     */
    private int mCurrentIndex = -1;
    private int min_value=0;
    private int max_value=600;
    /**
     * Daemon timer for word mode. StartTask replaces it with a fresh Timer because a cancelled
     * Timer cannot schedule again.
     */
    private Timer mTimer=new Timer(true);
    /**
     * True while word mode is running. The timer thread sets it, and the UI thread reads it to
     * decide whether to reset the controls.
     */
    private boolean isStart=false;
    /**
     * Set when the paragraph countdown finishes and opens the quiz, so onResume restores the
     * controls afterwards.
     */
    private boolean isReset=false;
    private String [] mWords;
    public StringBuilder mTemp;
    String mSentance;
    /**
     * Words shown per step: the whole text in paragraph mode, otherwise the word_count argument.
     */
    private int mWordsinTime;
    private JSONObject mRangeLimits;
    private String[] mColors={"#87ab41","#f8a82d","#c90419"};
    private JSONArray mRanges=null;
    private LinearLayout mRangeLayout=null;
    private int mTotalWord;
    /**
     * A value of 1 selects paragraph mode; any other value runs word chunks.
     */
    private int isParagraph=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
         View view=inflater.inflate(R.layout.speed_fragment, container,false);
        mSentance=getArguments().getString("sentance");
        isParagraph = getArguments().getInt("isParagaph");

        // Splitting on single spaces keeps empty strings between repeated spaces, so those count
        // as words in mTotalWord.
        mWords=mSentance.split(" ");
        mTotalWord=mWords.length;
        max_value=getArguments().getInt("mMaxScale");
        min_value=getArguments().getInt("mMinScale");
        // A zero minimum would start at rate 0, so the start rate is 10 instead, which also keeps
        // the division below from being by zero.
        if (min_value == 0){
            mDuration =10;
        }else{
            mDuration =min_value;
        }
        // Paragraph mode treats the whole text as one step, so its step duration is the full
        // reading time; e.g. 120 words at 240 per minute gives 250 * 120 = 30000 ms.
        if(isParagraph == 1){
            mWordsinTime = mTotalWord;
            mChangeDuration = (60000 / mDuration) * mWordsinTime;
        }else{
            mWordsinTime = getArguments().getInt("word_count");
            mChangeDuration = (60000 / mDuration) * mWordsinTime;
        }

        mTextView=view.findViewById(R.id.sentence_tv);
        mSeekBar=view.findViewById(R.id.seekBar);
        mRangeLayout=view.findViewById(R.id.range_bar);
        try{
            // The scale array holds cumulative range percentages. A parse failure of the whole
            // object leaves the range bar without bands.
            mRangeLimits=new JSONObject(getArguments().getString("scale_range"));

            mRanges=mRangeLimits.getJSONArray("scale");
            int prev=0;
            // Each band's weight is its range minus the previous range, over 100; e.g. ranges 40,
            // 70 and 100 give weights 0.4, 0.3 and 0.3. Colors come from mColors by the same
            // index. An entry that fails to parse is skipped without moving prev.
            for(int index=0;index<mRanges.length();index++){
                try{
                    JSONObject temp=mRanges.getJSONObject(index);

                    LinearLayout.LayoutParams params = new
                            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) (temp.getInt("range")-prev)/100);

                    FrameLayout frameLayout = new FrameLayout(getActivity());
                    prev=temp.getInt("range");
                    frameLayout.setLayoutParams(params);
                    frameLayout.setBackgroundColor(Color.parseColor(mColors[index]));
                    mRangeLayout.addView(frameLayout);
                }catch (JSONException e){

                }
            }
        }catch (JSONException e){}

        TextView instruction_tv=view.findViewById(R.id.instruction_tv);
        instruction_tv.setText(getArguments().getString("instruction"));

        TextView wordduration=view.findViewById(R.id.word_duration_tv);
        wordduration.setText(""+ mDuration);
        mStartSpeed=view.findViewById(R.id.start_button);
        mRangeLayout=view.findViewById(R.id.range_bar);
        // Progress runs from 0 to max_value - min_value and maps back to a rate as min_value +
        // progress.
        mSeekBar.setMax(max_value-min_value);

        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        int displayScaledWidth = displayMetrics1.widthPixels-30;

        LinearGradient lg = new LinearGradient(
                0, 0, displayScaledWidth,
                0, new int[]
                { Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK,Color.WHITE,Color.WHITE,Color.WHITE, Color.BLUE,Color.BLUE,Color.BLUE },
                null, Shader.TileMode.REPEAT);

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());

        shapeDrawable.getPaint().setShader(lg);

        // The listener is attached after this call, so this initial thumb position does not
        // recompute mChangeDuration.
        mSeekBar.setProgress(mDuration - min_value);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Grabbing the thumb stops a running word timer and resets the text and button, so
                // the new rate takes effect only on the next Start.
                if(mTimer!=null)
                {
                    mTimer.cancel();
                    mTimer=null;
                    isStart=false;
                    mTextView.setText("");
                    mStartSpeed.setText(R.string.CHAP_START);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress = progress * 1;//Increment by 1, if you want to increment by 3 values change it to 3 vice versa
                float value = min_value + progress;
                mDuration =Math.round(value);
                TextView wordduration=view.findViewById(R.id.word_duration_tv);
                wordduration.setText(""+ mDuration);

                // A rate of 0 is reachable when min_value is 0 and progress is 0. The interval is
                // then set to 0 instead of dividing by zero, and Start refuses to run with it.
                if(mDuration >0){
                    if(isParagraph ==1){
                        mChangeDuration = (60000 / mDuration) * mTotalWord;
                    }else{
                        mChangeDuration = (60000 / mDuration) * mWordsinTime;
                    }
                }else{
                    mChangeDuration = 0;
                }


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mStartSpeed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // isStart is true only while word mode is running; otherwise a click starts a run
                // if the rate is positive.
                if(isStart)
                {
                    if(mTimer!=null)
                    {
                        mTimer.cancel();
                        mTimer=null;
                        isStart=false;
                        mTextView.setText("");
                        mStartSpeed.setText(R.string.CHAP_START);
                    }
                }
                else
                {
                    if(mDuration >0){
                        StartTask();
                        // In paragraph mode the countdown's mm:ss text soon replaces this label.
                        mStartSpeed.setText(R.string.STOP);
                    }else{
                        mStartSpeed.setText(R.string.CHAP_START);
                    }
                }
            }
        });

        View button = view.findViewById(R.id.start_quiz_btn);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stops word mode before handing over to the quiz; the cast requires the host
                // activity to be SpeedReadingActivity.
                if(mTimer!=null)
                {
                    mTimer.cancel();
                    mTimer=null;
                }
                SpeedReadingActivity activity= (SpeedReadingActivity) getActivity();
                activity.openMCQ();
            }
        });

        return view;
    }

    public void onResume()
    {
        super.onResume();
        // isReset is set only when the paragraph countdown finishes, and it is never cleared, so
        // this reset to the ready state runs on every later resume too.
        if(isReset)
        {
            isStart = false;
            mTextView.setText("");
            mStartSpeed.setEnabled(true);
            mSeekBar.setEnabled(true);
            mStartSpeed.setText(R.string.CHAP_START);
            if(mTimer!=null)
            {
                mTimer.cancel();
                mTimer=null;
            }
        }
    }

    private void StartTask()
    {
        // Chunks start again from index 0 on each run, and the controls stay disabled until the
        // run finishes.
        mCurrentIndex = -1;
        mStartSpeed.setEnabled(false);
        mSeekBar.setEnabled(false);
        if(isParagraph ==1){
            mTextView.setText(mSentance);
            // Counts down the full step time, ticking once a second to show the remainder as mm:ss
            // on the start button.
            new CountDownTimer(mChangeDuration, 1000) {

                public void onTick(long millisUntilFinished) {
                    String v="";
                    // Minutes are not wrapped, and seconds are taken mod 60; e.g. 125000 ms
                    // remaining shows 02:05.
                    int mLong = (int) (millisUntilFinished/60000);
                    if(mLong < 10)
                        v+="0"+mLong;
                    else
                        v+=""+mLong;
                    v+=":";
                    mLong = (int) (millisUntilFinished / 1000) % 60;
                    if(mLong < 10)
                        v+="0"+mLong;
                    else
                        v+=""+mLong;
                    mStartSpeed.setText(v);
                }

                public void onFinish() {
                    SpeedReadingActivity activity= (SpeedReadingActivity) getActivity();
                    // The fragment may be detached before the countdown ends; in that case no quiz
                    // opens and isReset stays unchanged.
                    if(activity != null){
                        isReset = true;
                        activity.openMCQ();
                    }
                }
            }.start();
        }else{
            // A cancelled Timer cannot schedule again, so any old one is cancelled and a fresh
            // daemon Timer is made.
            if(mTimer!=null)
                mTimer.cancel();
            mTimer=new Timer(true);
            // The first run is immediate, then one run follows every mChangeDuration ms.
            // Timer.schedule requires that period to be positive, which holds when both the rate
            // and the word count are above 0.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // Each run builds the next mWordsinTime words after mCurrentIndex. E.g. with 6
                    // words and 3 per step, the runs show words 0-2 and then 3-5. The third run
                    // finds index 6 out of range, so it stops and resets the screen one interval
                    // after the last chunk.
                    if(mCurrentIndex < mTotalWord){
                        isStart=true;
                        mTemp=new StringBuilder();
                        for(int index=0;index<mWordsinTime;index++){

                            if((mCurrentIndex + index + 1) < (mTotalWord)){

                                mTemp.append(mWords[mCurrentIndex + index + 1] + " ");
                            }else{

                                // Stops both this task and its Timer. The field is read into a
                                // local because the UI thread may set mTimer to null meanwhile.
                                this.cancel();
                                Timer timer = mTimer;
                                if (timer != null)
                                    timer.cancel();
                                isStart=false;
                            }
                        }
                        Activity activity = getActivity();
                        // Without an activity there is no UI thread to post to, so the step ends
                        // without advancing mCurrentIndex.
                        if (activity == null)
                            return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTextView.setText(mTemp);
                                if (!isStart)
                                {
                                    mTextView.setText("");
                                    mStartSpeed.setText(R.string.CHAP_START);
                                    mStartSpeed.setEnabled(true);
                                    mSeekBar.setEnabled(true);
                                }
                            }
                        });

                        // Advances by a full step of words, however many were actually found.
                        mCurrentIndex+=mWordsinTime;
                    }

                }
            }, 0, mChangeDuration);

        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    public void onDetach()
    {
        super.onDetach();
        // Stops word mode so the timer thread no longer posts to a detached fragment.
        if(mTimer!=null)
        {
            mTimer.cancel();
            mTimer=null;
            isStart=false;
        }
    }

    /**
     * Sets a TextView's marquee scroll speed through reflection on its private marquee object.
     * getDeclaredField sees only fields of the exact class, so for AppCompatTextView the lookup
     * moves to the superclass of the runtime class. The speed field's name differs below Lollipop.
     * Any failure, such as a missing field, is caught and printed, and the speed stays as it was.
     */
    public void setMarqueeSpeed(TextView t,float speed) {
        if(t != null) {
            try {

                Field f = null;
                if (t instanceof AppCompatTextView) {
                    f = t.getClass().getSuperclass().getDeclaredField("mMarquee");
                } else {
                    f = t.getClass().getDeclaredField("mMarquee");
                }

                if (f != null) {
                    f.setAccessible(true);
                    Object marquee = f.get(t);
                    if (marquee != null) {
                        String fieldname = "mPixelsPerSecond";
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            fieldname = "mScrollUnit";
                        }
                        f = marquee.getClass().getDeclaredField(fieldname);
                        f.setAccessible(true);
                        f.setFloat(marquee, speed);
                    }
                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
    }
}
