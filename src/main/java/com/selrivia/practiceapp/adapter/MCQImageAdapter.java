/*
 * Lists the image options of one multiple-choice question in two phases switched by isAnswer.
 * While answering, a tap records the row as checkedPosition, passes its option object to
 * SelectedAnswer and redraws so the highlight moves; an option passed to the constructor is
 * preselected on its first bind. After checkAnswer(true, ...) the redraw locks the rows, shows
 * options whose is_correct is true in green and the chosen wrong option in red, and reports the
 * chosen row's outcome through isAnserCorrect. Binding casts the row's context to
 * AssismentActivityNative and loads each option image from the app's external files directory.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.RoundishImageView;
import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQImageAdapter extends RecyclerView.Adapter<MCQImageAdapter.ImageAdapters> {
    JSONArray arrayList;
    String araytype;
    SelectedAnswer selectedAnswer;
    /**
     * Index of the chosen row; -1 means nothing is chosen yet.
     */
    int checkedPosition = -1;
    boolean isAnswer = false;

    isAnserCorrect isAnserCorrect;
    int correctAnswer;

    /**
     * Option to preselect; it is cleared on its first match so that later redraws follow taps
     * instead.
     */
    JSONObject jsonObject;
    Context mContext;
    /**
     * These two are shared by all rows and overwritten on each bind, so they only ever hold the
     * row being bound.
     */
    private boolean isAnswerCurrect;
    private JSONObject mAnswer;
    private int mDisplayWidth = 0;
    private int mOptionImageWidth = 0;

    public MCQImageAdapter(Context mContext, String type, JSONArray arrayList, SelectedAnswer selectedAnswer, JSONObject jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = arrayList;
        this.araytype = type;
        this.jsonObject = jsonObject;
        this.mContext = mContext;
    }


    /**
     * The callback must be set before isAnswer becomes true, because the redraw triggered here
     * calls it from the chosen row's bind.
     */
    public void checkAnswer(boolean isAnswer, int correctAnswer, isAnserCorrect isAnserCorrect) {
        this.isAnswer = isAnswer;
        this.correctAnswer = correctAnswer;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();
    }

    @Override
    public ImageAdapters onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_image_item, parent, false);
        return new ImageAdapters(v);
    }

    @Override
    public void onBindViewHolder(ImageAdapters holder, int position) {
        // Binding uses the holder's own adapter position, which setData also reads again through
        // getAdapterPosition.
        holder.setData(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    public class ImageAdapters extends RecyclerView.ViewHolder {
        RadioButton radioButton;
        LinearLayout linearLayout;
        TextView textView;
        ImageView img_answertype;
        LinearLayout mci_option1_clickview;
        RoundishImageView roundishImageView;

        public ImageAdapters(View itemView) {
            super(itemView);
            img_answertype = itemView.findViewById(R.id.img_icon);
            radioButton = itemView.findViewById(R.id.ri1);
            linearLayout = itemView.findViewById(R.id.mci_option1);
            textView = itemView.findViewById(R.id.mi_tv1);
            roundishImageView = itemView.findViewById(R.id.mci_option1_iv);
            mci_option1_clickview = itemView.findViewById(R.id.mci_option1_clickview);
        }

        public void setData(int position) {
            radioButton.setClickable(false);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((AssismentActivityNative) itemView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mDisplayWidth = displayMetrics.widthPixels;
            // Each image is sized to about half the screen: at 1080 px wide the option width is
            // 490, so the image is 505 by 378 after integer division.
            mOptionImageWidth =(mDisplayWidth/2)-50;
            try {
                mAnswer = arrayList.getJSONObject(position);
                textView.setText(mAnswer.getString("content"));
                // The tag keeps the option object itself, which the click listener casts back and
                // hands to SelectedAnswer.
                textView.setTag(arrayList.get(position));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");


                // option image is loaded from the app's external files directory
                String absolutePath = mContext.getExternalFilesDir(null).getAbsolutePath();
                // The option's media value is a path relative to that directory.
                String imagePath = absolutePath + File.separator + mAnswer.getString("media");

                roundishImageView.getLayoutParams().width = mOptionImageWidth+15;
                roundishImageView.getLayoutParams().height = (mOptionImageWidth+15) * 3 / 4;
                // fit() scales the file image to the size set just above, and centerInside keeps
                // the whole picture visible.
                Picasso.with(itemView.getContext()).load(new File(imagePath)).fit().centerInside().into(roundishImageView);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                // Rows stop responding to taps once answers are shown.
                linearLayout.setClickable(false);
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg1);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#e7f4d8"));
                    img_answertype.setImageResource(R.drawable.right);
                    // Only the chosen row reports, on every bind of it. The callback can therefore
                    // fire again on each redraw.
                    if (getAdapterPosition() == checkedPosition) {
                        isAnserCorrect.isAnserCorrect(true);
                    }
                } else {
                    // A wrong option is marked red only if it is the chosen one; other wrong
                    // options are greyed and unchecked.
                    if (getAdapterPosition() == checkedPosition) {
                        img_answertype.setImageResource(R.drawable.wrong);
                        linearLayout.setBackgroundResource(R.drawable.wrong_bg1);
                        radioButton.setChecked(getAdapterPosition() == checkedPosition);
                        mci_option1_clickview.setBackgroundColor(Color.parseColor("#fdeeef"));
                        isAnserCorrect.isAnserCorrect(false);
                        radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                        mci_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                        radioButton.setChecked(false);
                    }
                }
            } else {

                // JSONObject does not override equals, so this matches only when the preselected
                // object is the same instance held in arrayList.
                if (jsonObject != null && mAnswer.equals(jsonObject)) {
                    checkedPosition = getAdapterPosition();
                    jsonObject = null;
                }

                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected12);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#ebf8fc"));
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording the position, reporting it, then redrawing every row moves the
                        // selected style from the old row to the new one.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Told the index and option object of each tapped row while answering.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject jsonObject);
    }

    /**
     * Told whether the chosen option is correct, each time its row is bound after checking.
     */
    public interface isAnserCorrect {
        void isAnserCorrect(boolean isCorrect);
    }

}
