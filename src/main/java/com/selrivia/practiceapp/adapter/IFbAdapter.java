/*
 * In entry mode, each row's EditText reports its trimmed text and uniqid through CheckAnswer on
 * every keystroke. updDateAnswer switches to review mode and supplies the submitted answers. After
 * that, each bind disables the field, colors the row with isRowCorrect, and reports the joined
 * question text with the all-rows verdict from allRowsCorrect. unescapedContent feeds both the
 * question text and every comparison.
 */
package com.selrivia.practiceapp.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fill-in-the-blank list where each row is graded only against its own blank. The overall verdict
 * is checked against every row on each review bind.
 */
public class IFbAdapter extends RecyclerView.Adapter<IFbAdapter.FbViewHolder> {
    JSONArray jsonArray;
    CheckAnswer checkAnswers;
    IsAnswer isAnswer;
    String answer=null;
    boolean checkAnser=false;
    HashMap<String,String> mSubmitedAns;
    JSONArray finaljsonarray;
    HashMap<String,String> AnswerSelected;
    int mExcerciseType;
    /**
     * Set to the adapter position of the row most recently bound in review mode, whether that row
     * was right or wrong.
     */
    int  mSelectedposition=-1;
    public IFbAdapter(CheckAnswer checkAnswer, JSONArray jsonArray, IsAnswer isAnswer,boolean checkAnser, HashMap<String,String> AnswerSelected,int mExcerciseType) {
        this.checkAnswers = checkAnswer;
        this.jsonArray = jsonArray;
        this.isAnswer=isAnswer;
        this.checkAnser=checkAnser;
        this.AnswerSelected=AnswerSelected;
        this.mExcerciseType=mExcerciseType;
    }

    /**
     * Must be called with a non-null map before a review bind, because isRowCorrect reads
     * mSubmitedAns directly.
     */
    public void updDateAnswer(String answer, boolean checkAnser, HashMap<String,String> mSubmitedAns, JSONArray finaljsonarray) {
        this.answer=answer;
        this.checkAnser=checkAnser;
        this.mSubmitedAns=mSubmitedAns;
        this.finaljsonarray=finaljsonarray;
    }

    @Override
    public FbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FbViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fbmcq_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FbViewHolder holder, int position) {
        try {
            holder.setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    /**
     * A blank with no submitted answer is wrong. Comparison ignores case and treats ’ as '.
     * Alternatives are not trimmed, but the typed text is.
     */
    private boolean isRowCorrect(JSONObject row) throws JSONException {
        // A missing "uniqid" makes getString throw. onBindViewHolder catches the exception and
        // prints it, leaving the row unstyled.
        String submitted = mSubmitedAns.get(row.getString("uniqid"));
        if (submitted==null) return false;
        String content = unescapedContent(row);
        if (content.indexOf("##")>0) {
            for (String alt : content.split("##")) {
                if (submitted.trim().equalsIgnoreCase(alt.replaceAll("’","'"))) return true;
            }
            return false;
        }
        return submitted.trim().equalsIgnoreCase(content.trim().replaceAll("’","'"));
    }

    /** A blank's "content", with its JSON, XML and HTML escapes undone in that order. */
    private static String unescapedContent(JSONObject row) throws JSONException {
        // Throws JSONException when "content" is absent, which stops the whole review bind.
        String content = row.getString("content");
        content=StringEscapeUtils.unescapeJson(content);
        content=StringEscapeUtils.unescapeXml(content);
        content=StringEscapeUtils.unescapeHtml3(content);
        return StringEscapeUtils.unescapeHtml4(content);
    }

    /**
     * Stops at the first wrong row, and an empty array counts as all correct. Because every review
     * bind calls this, binding n rows performs n × n row checks.
     */
    private boolean allRowsCorrect() throws JSONException {
        for (int i=0;i<jsonArray.length();i++) {
            if (!isRowCorrect(jsonArray.getJSONObject(i))) return false;
        }
        return true;
    }

    public class FbViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        ConstraintLayout linearLayout;
        ImageView imageView;
        TextWatcher textWatcher;
        public FbViewHolder(View itemView) {
            super(itemView);
            linearLayout = (ConstraintLayout) itemView.findViewById(R.id.ll_fb);
            editText = (EditText) itemView.findViewById(R.id.fb_text);
            imageView = (ImageView) itemView.findViewById(R.id.img_answertype);
        }

        public void setData() throws JSONException {
            if(checkAnser)
            {
                editText.setEnabled(false);
                String answer="";
                String question="";
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                editText.setText(mSubmitedAns.get(jsonObject.getString("uniqid")));
                editText.setTag(jsonObject.getString("uniqid"));
                // Builds the question text from the first alternative of every row, joined by "
                // <br></br> ".
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String contentText1 = unescapedContent(jsonObject1);


                    // indexOf > 0 leaves content that starts with "##" unsplit, so its "##"
                    // survives into the question text.
                    if (contentText1.indexOf("##") > 0) {
                        String[] split = contentText1.split("##");
                        contentText1 = split[0];
                    }
                    if (i==0) {
                        question = question + contentText1;
                    }else {
                        question = question + " <br></br> " + contentText1;
                    }
                }
                // Row coloring depends on this row alone, while the reported verdict depends on
                // all rows.
                boolean isAns=isRowCorrect(jsonObject);

                if (isAns){
                    linearLayout.setBackgroundResource(R.drawable.currect_bg);
                    imageView.setImageResource(R.drawable.right);
                    mSelectedposition= getAdapterPosition();
                } else{
                    mSelectedposition= getAdapterPosition();
                    imageView.setImageResource(R.drawable.wrong);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                }

                // The verdict is true only when every row's submitted answer is correct. It is
                // reported on each bind and covers all rows.
                if(allRowsCorrect()){
                    // Only a "##" left at the start of some content reaches this replacement. For
                    // example, "##x" becomes " <br></br>x".
                    answer =question.replaceAll("##"," <br></br>");
                    isAnswer.isAnswer(answer, true);
                }
                else {
                    answer =question.replaceAll("##"," <br></br>");
                    isAnswer.isAnswer(answer, false);
                }
            }else {
                final JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                // Detaches the previous watcher so setText below does not report the restored text
                // and no second watcher accumulates.
                if (textWatcher!=null) {
                    editText.removeTextChangedListener(textWatcher);
                }
                // Text is restored only when the map is non-empty. Otherwise a recycled field
                // keeps its previous text.
                if (AnswerSelected!=null && AnswerSelected.size()>0) {
                    editText.setText(AnswerSelected.get(jsonObject.getString("uniqid")));
                }
                editText.setTag(jsonObject.getString("uniqid"));
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Checked on each keystroke, so reporting stops as soon as updDateAnswer
                        // enables review mode.
                        if(!checkAnser) {

                            checkAnswers.checkAnswer(editText.getText().toString().trim(),editText.getTag().toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(textWatcher);
            }
        }
    }

    /**
     * Receives the trimmed typed text and the row's uniqid.
     */
    public interface CheckAnswer{
        void checkAnswer(String left,String right);
    }
    /**
     * Receives the question text and whether every row was answered correctly.
     */
    public interface  IsAnswer{
        void isAnswer(String answer,boolean isAnser);
    }
}
