/*
 * Shows single-choice options as radio rows, each with a play button for the audio file named by
 * the option's "media" under the app's external files directory. While picking, a row tap stores
 * its position in checkedPosition, reports the option through SelectedAnswer and redraws every row
 * so only that row is highlighted. The play button passes the row's audio path to PlayAudio and
 * flips isplay and playingPosition, which the next bind uses to show a pause icon on the playing
 * row. A JSONObject given to the constructor preselects the identical option the first time its
 * row binds. checkAnswer switches to result mode, which colours right and wrong rows and calls the
 * listener it stores.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McqAudioAdapter extends RecyclerView.Adapter<McqAudioAdapter.MyAudioAdapter> {


    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    /**
     * -1 means no pick; set by a row tap or by a match with jsonObject.
     */
    int checkedPosition = -1;
    isAnserCorrect isAnserCorrect;
    boolean isAnswer = false;
    int correctAnswer;
    String araytype;
    /**
     * True between a tap that starts a clip and the next tap on any play button.
     */
    boolean isplay = false;
    /**
     * Position of the row whose play button started the clip, or -1 when nothing is playing.
     */
    int playingPosition = -1;
    PlayAudio playAudio;
    /**
     * Earlier pick to restore; JSONObject.equals is identity, so only the same instance held in
     * arrayList matches, and it is set to null once matched.
     */
    JSONObject jsonObject;
    Context mContext;

    /**
     * Shared by all holders and overwritten by each bind; listeners read the row's own option from
     * the text view tag instead.
     */
    private JSONObject mAnswer;
    private String mAudioPath;
    private boolean isAnswerCurrect;

    /**
     * jsonObject may be null when there is no earlier pick.
     */
    public McqAudioAdapter(Context context, String type, JSONArray arrayList, SelectedAnswer selectedAnswer, PlayAudio playAudio, JSONObject jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = arrayList;
        this.araytype = type;
        this.playAudio = playAudio;
        this.jsonObject = jsonObject;
        this.mContext = context;
    }

    /**
     * Stores the listener, then redraws; result-mode binds call it, so it must not be null when
     * value is true.
     */
    public void checkAnswer(boolean value, int correctAnswer, isAnserCorrect isAnserCorrect) {

        isAnswer = value;
        this.correctAnswer = correctAnswer;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();
    }

    @Override
    public MyAudioAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAudioAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_auido_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyAudioAdapter holder, int position) {
        holder.setData(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    public class MyAudioAdapter extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView textView;
        LinearLayout mca_option1_clickview;
        RadioButton radioButton;
        ImageView imageView, mca_option1_iv;


        public MyAudioAdapter(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.mca_option1);
            textView = view.findViewById(R.id.ma_tv1);
            mca_option1_clickview = view.findViewById(R.id.mca_option1_clickview);
            mca_option1_iv = view.findViewById(R.id.mca_option1_iv);
            radioButton = view.findViewById(R.id.ra1);
            imageView = view.findViewById(R.id.img_icon);
        }

        public void setData(int position) {
            // The radio button ignores taps, so selection changes only through the row listener.
            radioButton.setClickable(false);
            try {
                mAnswer = arrayList.getJSONObject(position);
                textView.setText(mAnswer.getString("content"));
                textView.setTag(arrayList.get(position));

                isAnswerCurrect = mAnswer.getBoolean("is_correct");
                // getString throws when "media" is absent, skipping the tag and icon steps below
                // for this row.
                mAudioPath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mAnswer.getString("media");
                mca_option1_iv.setTag(mAudioPath);
                // Reset to the play icon first, because a recycled holder may still show pause
                // from another row.
                mca_option1_iv.setImageResource(R.drawable.play_option1);
                // For example, with isplay true and playingPosition 2, row 2 shows pause and every
                // other row shows play.
                if (isplay && position == playingPosition) {
                    mca_option1_iv.setImageResource(R.drawable.pause_option1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // In result mode every correct option reports whether it was picked, plus false for a wrong pick, so
            // the listener can be called several times per redraw.
            if (isAnswer) {
                // Disables the row so the pick can't change once results are shown.
                linearLayout.setClickable(false);

                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg1);
                    // With pick 1 and correct option 3, row 3 reports false here and row 1 reports
                    // false in the branch below; with pick 3, row 3 reports true.
                    isAnserCorrect.isAnserCorrect(getAdapterPosition() == checkedPosition);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#e7f4d8"));
                    imageView.setImageResource(R.drawable.right);
                } else if (getAdapterPosition() == checkedPosition) {
                    imageView.setImageResource(R.drawable.wrong);
                    isAnserCorrect.isAnserCorrect(false);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg1);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);

                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#fdeeef"));
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }
            } else {

                mca_option1_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isplay and playingPosition track the playing row. The listener stops any
                        // playing clip on a tap and starts this one only when nothing was playing,
                        // so a tap while playing only stops.
                        if (!isplay) {
                            // Records the tapped row so the redraw below swaps its icon to pause.
                            playingPosition = getAdapterPosition();
                            playAudio.playAudio(mca_option1_iv.getTag() + "");
                            isplay = true;
                        } else {
                            // Both branches pass the same path; only isplay and playingPosition
                            // differ, which the redraw turns into icons.
                            playingPosition = -1;
                            isplay = false;
                            playAudio.playAudio(mca_option1_iv.getTag() + "");

                        }
                        // Redraws all rows so the previously playing row loses its pause icon.
                        notifyDataSetChanged();
                    }
                });

                if (jsonObject != null ) {
                    // Identity comparison, so only the same instance taken from arrayList selects
                    // a row.
                    if (mAnswer.equals(jsonObject)) {

                        checkedPosition = getAdapterPosition();
                        // Cleared once matched so later binds don't move checkedPosition back
                        // after the user picks another row.
                        jsonObject = null;
                    }

                }

                // Highlights the picked row; all others get the neutral look, since recycled
                // holders may still show a highlight.
                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected12);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);

                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#ebf8fc"));
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition gives the row's current place at tap time rather than
                        // when it was bound.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        // Redraws everything so the old pick loses its highlight.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }


    /**
     * Receives the picked position and the option object from the row's tag.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject selectedItem);
    }

    /**
     * Receives the audio path for both the start and the stop tap.
     */
    public interface PlayAudio {
        void playAudio(String url);
    }

    /**
     * May be called several times per result-mode redraw.
     */
    public interface isAnserCorrect {
        void isAnserCorrect(boolean anserCorrect);
    }
}
