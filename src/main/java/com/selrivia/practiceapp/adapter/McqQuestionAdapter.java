/*
 * Shows single-choice text options as radio rows, with each option's "content" unescaped and
 * rendered as HTML. While picking, a row tap stores its position in checkedPosition, reports the
 * option through SelectedAnswer and redraws all rows. A JSONObject given to the constructor
 * preselects the identical option when its row binds. When mExcerciseType is 0, checkedPosition
 * goes back to -1 right after the picked row is drawn. checkAnswer switches to result mode, where
 * the picked row, if checkedPosition still holds it, reports to the listener stored by that call.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McqQuestionAdapter extends RecyclerView.Adapter<McqQuestionAdapter.MyMcqAdapter> {


    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    /**
     * -1 means no pick; set by a tap or a jsonObject match, and reset after drawing when
     * mExcerciseType is 0.
     */
    int checkedPosition = -1;
    isAnserCorrect isAnserCorrect;
    boolean isAnswer = false;
    int correctAnswer;
    String araytype;
    int selectedOption;
    /**
     * Earlier pick to restore, matched by identity and set to null once its row binds.
     */
    JSONObject jsonObject;
    /**
     * Value 0 makes the pick last only until the picked row has been drawn once.
     */
    int mExcerciseType;

    private JSONObject mAnswer;
    private boolean isAnswerCurrect;

    /**
     * jsonObject may be null when nothing was picked before.
     */
    public McqQuestionAdapter(String type, JSONArray arrayList, SelectedAnswer selectedAnswer, JSONObject jsonObject, int excerciseType) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = arrayList;
        this.araytype = type;
        this.jsonObject = jsonObject;
        this.mExcerciseType = excerciseType;
    }

    /**
     * Result-mode binds call the stored listener, so it must be set before value is true.
     */
    public void checkAnswer(boolean value, int correctAnswer, isAnserCorrect isAnserCorrect) {
        isAnswer = value;
        this.correctAnswer = correctAnswer;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyMcqAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMcqAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_question_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull MyMcqAdapter holder, int position) {

        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    public class MyMcqAdapter extends RecyclerView.ViewHolder {

        private RadioButton radioButton;
        private TextView textView;
        private RelativeLayout linearLayout;
        ImageView img_answertype;
        ConstraintLayout constraintLayout;

        public MyMcqAdapter(View view) {
            super(view);
            radioButton = view.findViewById(R.id.r1);
            textView = view.findViewById(R.id.option1_textview);
            linearLayout = view.findViewById(R.id.option1_layout);
            img_answertype = view.findViewById(R.id.img_answertype);
            constraintLayout = view.findViewById(R.id.parent);
        }

        public void setData(int position) {
            radioButton.setClickable(false);
            // Each bind starts from the grey tint because recycled holders may carry the highlight
            // colour.
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#AEAEAE")));
            try {
                mAnswer = arrayList.getJSONObject(position);
                String webServerUrl1 = mAnswer.getString("content");
                // The content is unescaped in four passes: HTML 3, HTML 4, JSON, then XML. Text
                // that was escaped twice still decodes, e.g. "&amp;amp;lt;" ends up as "<" before
                // fromHtml parses it.
                String unescapeHtml3 = StringEscapeUtils.unescapeHtml3(webServerUrl1);
                String unescapeHtml4 = StringEscapeUtils.unescapeHtml4(unescapeHtml3);
                String unescapeJson = StringEscapeUtils.unescapeJson(unescapeHtml4);
                String SSI = StringEscapeUtils.unescapeXml(unescapeJson);
                // API 24 and later take an explicit compact mode; older versions use the
                // one-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textView.setText(Html.fromHtml(SSI, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textView.setText(Html.fromHtml(SSI));
                }
                // The tag keeps this row's own option for the click listener, since mAnswer is
                // shared and overwritten by each bind.
                textView.setTag(arrayList.get(position));
                // A missing or non-boolean "is_correct" throws, jumping to the catch below.
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                // Disabling the row stops the picking listener from firing on the results screen.
                constraintLayout.setClickable(false);

                // In result mode a correct option reports true and a wrong option reports false,
                // each only when it was the pick, so the listener is called again on each redraw.
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg);
                    // The correct row reports true only when it is the pick; if checkedPosition is
                    // -1, no row reports.
                    if (getAdapterPosition() == checkedPosition) {
                        isAnserCorrect.isAnserCorrect(true);
                    }
                    img_answertype.setImageResource(R.drawable.right);
                } else if (getAdapterPosition() == checkedPosition) {
                    img_answertype.setImageResource(R.drawable.wrong);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                    isAnserCorrect.isAnserCorrect(false);
                    // Always checked here, since this branch runs only for the picked row.
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_normal1);
                    radioButton.setChecked(false);
                }
            } else {

                // Identity comparison: only the same instance held in arrayList matches, which
                // sets checkedPosition.
                if (jsonObject != null) {
                    if (mAnswer.equals(jsonObject)) {

                        checkedPosition = getAdapterPosition();
                        jsonObject = null;
                    }

                }

                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected1);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);

                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    // With type 0, tapping row 2 highlights row 2 on rebind, then sets
                    // checkedPosition to -1; rows bound later in that pass and any later redraw,
                    // including result mode, see no pick.
                    if (mExcerciseType == 0 && jsonObject == null) {
                        checkedPosition = -1;
                    }
                } else {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_normal1);
                    radioButton.setChecked(false);
                }

                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition gives the row's position at tap time.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        // Redraws all rows so only the new pick stays highlighted.
                        notifyDataSetChanged();
                    }
                });
            }
        }


    }

    /**
     * Receives the picked position and the option from the row's tag.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject selectedItem);
    }

    /**
     * Called at most once per result-mode redraw, by the picked row.
     */
    public interface isAnserCorrect {
        void isAnserCorrect(boolean anserCorrect);
    }

}
