/*
 * Shows the options of a multiple-select question as checkbox rows, each built from a JSONArray
 * entry read for "content", "is_correct" and an optional "media" file name. While picking, a row
 * tap toggles its checkbox, records or drops its adapter position in mmcq_selected1 and reports
 * the option through SelectedAnswer. A non-empty jsonObject list given to the constructor
 * pre-checks matching options until the first tap clears it. checkAnswer switches every row to
 * result mode, where isPicked decides which rows count as chosen and noWrongPick gives the outcome
 * sent to the stored isAnserCorrect listener, so checkAnswer must supply that listener before any
 * result-mode bind.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCQAdapter extends RecyclerView.Adapter<MMCQAdapter.MyMmcAdapter> {


    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    /**
     * Never assigned in this class, so both SelectedAnswer callbacks always receive -1 as the
     * position.
     */
    int checkedPosition = -1;
    isAnserCorrect isAnserCorrect;
    /**
     * False while picking; checkAnswer(true, ...) makes every later bind draw the result.
     */
    boolean isAnswer = false;
    int correctAnswer;
    String araytype;
    boolean isplay = false;
    McqAudioAdapter.PlayAudio playAudio;
    /**
     * Selection list handed in by checkAnswer; it stays null until then, which isPicked checks
     * for.
     */
    ArrayList<JSONObject> mmcq_selected;
    /**
     * Adapter positions of rows checked by tap: added when a row is checked, removed when it is
     * unchecked.
     */
    ArrayList<Integer> mmcq_selected1;
    boolean ischecked = false;
    ArrayList<JSONObject> selected;
    ArrayList<JSONObject> Correct;
    /**
     * Options picked earlier, matched by identity against arrayList entries; the first tap sets it
     * to null so these picks stop applying.
     */
    ArrayList<JSONObject> jsonObject;
    Context mContext;

    /**
     * Shared by all holders and overwritten by every setData, so after binding it holds the option
     * of the most recently bound row, not of any given row.
     */
    private JSONObject mAnswer;
    private String mAudioPath;
    private boolean isAnswerCurrect;

    /**
     * jsonObject may be null or empty; mmcq_selected stays null until checkAnswer is called.
     */
    public MMCQAdapter(Context context, String type, JSONArray arrayList, SelectedAnswer selectedAnswer, ArrayList<JSONObject> jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = arrayList;
        this.araytype = type;
        this.playAudio = playAudio;
        mmcq_selected1 = new ArrayList<>();
        selected = new ArrayList<>();
        Correct = new ArrayList<>();
        this.jsonObject = jsonObject;
        this.mContext = context;
    }

    /**
     * Stores the selection and listener, then redraws all rows; in result mode each bound row
     * calls the listener again.
     */
    public void checkAnswer(ArrayList<JSONObject> mmcq_selected, boolean value, int correctAnswer, isAnserCorrect isAnserCorrect) {
        isAnswer = value;
        this.correctAnswer = correctAnswer;
        this.mmcq_selected = mmcq_selected;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();
    }

    @Override
    public MyMmcAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMmcAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mmc_quiz_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyMmcAdapter holder, int position) {
        holder.setData(holder.getAdapterPosition());

    }

    @Override
    public int getItemCount() {
        // One row per JSON entry, whether or not it is an object.
        return arrayList.length();
    }

    public class MyMmcAdapter extends RecyclerView.ViewHolder {


        RelativeLayout mmcq_option1;
        CheckBox checkBox;
        TextView textView;
        ImageView imageView;
        boolean isSelectedAnswer = true;
        RelativeLayout mmcq_option1_layout;


        public MyMmcAdapter(View view) {
            super(view);
            mmcq_option1 = view.findViewById(R.id.mmcq_option1);
            mmcq_option1_layout = view.findViewById(R.id.mmcq_option1_layout);
            checkBox = view.findViewById(R.id.mmcq_r1);
            textView = view.findViewById(R.id.mmcq_option1_textview);
            imageView = view.findViewById(R.id.img_icon);

        }

        public void setData(int position) {
            // The checkbox ignores taps, so only the row listener changes it, and that listener
            // keeps mmcq_selected1 in step with the checkbox.
            checkBox.setClickable(false);
            try {
                mAnswer = arrayList.getJSONObject(position);

                String webServerUrl1 = mAnswer.getString("content");
                // Four unescape passes (HTML 3, HTML 4, JSON, XML) so that text escaped more than
                // once still decodes, e.g. "&amp;amp;" becomes "&".
                String unescapeHtml3 = StringEscapeUtils.unescapeHtml3(webServerUrl1);
                String unescapeHtml4 = StringEscapeUtils.unescapeHtml4(unescapeHtml3);
                String unescapeJson = StringEscapeUtils.unescapeJson(unescapeHtml4);
                String SSI = StringEscapeUtils.unescapeXml(unescapeJson);

                String htmlString = SSI.replaceAll("\n", "<br/>");


                // The unescaped text is set as plain text, not parsed as HTML, so any tags left
                // after unescaping appear literally.
                textView.setText(SSI);
                // The tag keeps this row's own option for the click listener, because mAnswer
                // changes with every bind.
                textView.setTag(arrayList.get(position));

                // getBoolean throws JSONException when "is_correct" is missing or not a boolean,
                // which jumps to the catch below.
                isAnswerCurrect = mAnswer.getBoolean("is_correct");

                if (mAnswer.has("media")) {
                    // The media name is joined to the app's external files directory, e.g. "a.mp3"
                    // becomes that directory's path plus "/a.mp3".
                    mAudioPath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mAnswer.getString("media");
                }
                mmcq_option1.setTag(mAudioPath);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                // Turning off clickability stops the listener set during picking from firing once
                // results are shown.
                mmcq_option1.setClickable(false);


                // A row counts as picked if a tap in this adapter added its position, or if its
                // option is in the passed selection list or was restored from jsonObject.
                if (isPicked(getAdapterPosition(), mAnswer)) {
                    checkBox.setChecked(true);
                    checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    // A picked correct option gets the correct background and right icon; a picked
                    // wrong one gets the wrong background and icon.
                    if (isAnswerCurrect) {
                        isSelectedAnswer = true;
                        mmcq_option1_layout.setBackgroundResource(R.drawable.currect_bg);
                        imageView.setImageResource(R.drawable.right);
                    } else {
                        if (isSelectedAnswer) {
                            isSelectedAnswer = false;
                        }
                        mmcq_option1_layout.setBackgroundResource(R.drawable.wrong_bg);
                        imageView.setImageResource(R.drawable.wrong);
                    }
                } else {
                    // Unpicked correct options still get the correct background and icon, with an
                    // unchecked grey box, so missed answers are visible.
                    if (isAnswerCurrect) {
                        checkBox.setChecked(false);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.dark_grey)));
                        mmcq_option1_layout.setBackgroundResource(R.drawable.currect_bg);
                        imageView.setImageResource(R.drawable.right);
                    } else {
                        checkBox.setChecked(false);
                        mmcq_option1_layout.setBackgroundResource(R.drawable.mcqi_deselect_background1);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.dark_grey)));

                    }
                }

                // Every row reports, including unpicked ones. Each call gives the result for the
                // whole list: false if any picked option is wrong.
                if (noWrongPick()) {
                    isAnserCorrect.isAnserCorrect(true);
                } else {
                    isAnserCorrect.isAnserCorrect(false);
                }


            } else {
                // Resets the row first because recycled holders may still show another row's
                // checked or result-mode state.
                mmcq_option1_layout.setBackgroundResource(R.drawable.mcqi_deselect_background1);
                checkBox.setChecked(false);
                checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#aeaeae")));

                // Restores tapped picks and picks passed to the constructor. JSONObject.equals is
                // identity, so only the same instances held in arrayList match.
                if (mmcq_selected1.contains(getAdapterPosition()) || (jsonObject != null && jsonObject.size()>0)) {
                    // For example, if jsonObject holds the same instance as arrayList entry 1, row
                    // 1 is drawn checked on bind.
                    if (mmcq_selected1.contains(getAdapterPosition()) || jsonObject.contains(mAnswer)) {

                        mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                        checkBox.setChecked(true);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    }

                }

                // Appends on every picking-mode bind of a correct option, so redraws and scrolling
                // add the same option again.
                if (isAnswerCurrect == true) {
                    Correct.add(mAnswer);
                }


                // Set again on every bind, replacing the listener from the holder's earlier row.
                mmcq_option1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // After any tap only positions in mmcq_selected1 render as checked on
                        // rebind; restored picks are no longer honoured.
                        jsonObject = null;


                        // The current checkbox state decides whether this tap removes or adds the
                        // pick.
                        if (checkBox.isChecked()) {
                            mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_normal1);
                            checkBox.setChecked(false);
                            checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#aeaeae")));

                            // a restored selection is checked without being in the list
                            int selectedIndex = mmcq_selected1.indexOf(getAdapterPosition());
                            if (selectedIndex != -1) {
                                mmcq_selected1.remove(selectedIndex);
                            }
                            selectedAnswer.unselectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        } else {
                            mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                            checkBox.setChecked(true);
                            checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                            // Stores the position rather than the option, so isPicked's first test
                            // compares positions.
                            mmcq_selected1.add(getAdapterPosition());
                            selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        }

                    }
                });


            }
        }

    }


    /**
     * True if the position was tapped, or the option is in the checkAnswer list or the constructor
     * list; e.g. tapped position 2 counts even when mmcq_selected is null.
     */
    private boolean isPicked(int position, JSONObject option) {
        return mmcq_selected1.contains(position)
                || (mmcq_selected != null && mmcq_selected.contains(option))
                || (jsonObject != null && jsonObject.contains(option));
    }

    /**
     * Scans every entry, bound or not. With options [correct, wrong]: only 0 picked gives true, 1
     * picked gives false, nothing picked gives true. A picked option lacking "is_correct" counts
     * as wrong, since optBoolean returns false for it, and non-object entries are skipped.
     */
    private boolean noWrongPick() {
        for (int i = 0; i < arrayList.length(); i++) {
            JSONObject option = arrayList.optJSONObject(i);
            if (option != null && isPicked(i, option) && !option.optBoolean("is_correct")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives checkedPosition, which is -1 in this adapter, and the option object from the row's
     * tag.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int position, JSONObject selectedItem);

        void unselectedAnswer(int position, JSONObject selectedItem);
    }

    /**
     * May be called once per bound row on every result-mode redraw.
     */
    public interface isAnserCorrect {
        void isAnserCorrect(boolean anserCorrect);

    }
}
