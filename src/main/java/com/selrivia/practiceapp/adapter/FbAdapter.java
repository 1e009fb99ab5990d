/*
 * Fill-in-the-blank list where each JSON row has a "uniqid" and an expected "content", with
 * alternatives separated by "##". In entry mode, checkAnser is false and each row's EditText
 * reports its trimmed text and uniqid to CheckAnswer on every keystroke. updDateAnswer switches
 * checkAnser to true and supplies the submitted answers. After that, each bind disables editing,
 * grades the bound row, and reports the joined question text and that row's verdict through
 * IsAnswer. When isRandomMatch is 1, a typed answer may match any row's expected content. Matches
 * are drawn from mTempArray, a copy that loses each matched entry, and the result is cached per
 * uniqid in mRandomMatched.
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

public class FbAdapter extends RecyclerView.Adapter<FbAdapter.FbViewHolder> {
    JSONArray jsonArray;
    CheckAnswer checkAnswers;
    IsAnswer isAnswer;
    String answer=null;
    boolean checkAnser=false;
    HashMap<String,String> mSubmitedAns;
    JSONArray finaljsonarray;
    HashMap<String,String> AnswerSelected;
    int mExcerciseType;
    int isRandomMatch;
    /**
     * Copy of the rows made in the constructor. Random-match grading removes matched entries from
     * it, so one expected answer cannot satisfy two blanks. If the copy fails, it stays null.
     */
    JSONArray mTempArray;
    /**
     * Once a uniqid has a stored result, true or false, later binds reuse it instead of searching
     * mTempArray again and consuming more entries.
     */
    HashMap<String,Boolean> mRandomMatched = new HashMap<>();
    public FbAdapter(CheckAnswer checkAnswer, JSONArray jsonArray, IsAnswer isAnswer,boolean checkAnser, HashMap<String,String> AnswerSelected,int mExcerciseType,int isRandomMatch) {
        this.checkAnswers = checkAnswer;
        this.jsonArray = jsonArray;
        try {
            this.mTempArray = new JSONArray(jsonArray.toString());
        }catch (Exception e){

        }
        this.isAnswer=isAnswer;
        this.checkAnser=checkAnser;
        this.AnswerSelected=AnswerSelected;
        this.mExcerciseType=mExcerciseType;
        this.isRandomMatch =isRandomMatch;
    }

    /**
     * Must be called with a non-null submitted-answer map before any review-mode bind, because
     * setData reads mSubmitedAns as soon as checkAnser is true.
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

        /**
         * Review mode grades only the row whose uniqid equals this holder's tag. Entry mode
         * restores any saved text and attaches a fresh watcher.
         */
        public void setData() throws JSONException {
            if(checkAnser){
                editText.setEnabled(false);
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                editText.setText(mSubmitedAns.get(jsonObject.getString("uniqid")));
                editText.setTag(jsonObject.getString("uniqid"));
                String contentText = "";
                String sub ="";
                String submitted ="";
                boolean isAns=true;
                // Walks every row to build sub from each row's first alternative. For example,
                // contents "cat##kitten" and "dog" give "cat <br></br> dog". Inside the loop, only
                // the row matching this holder's tag is graded.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    contentText = jsonObject1.getString("content");
                    contentText = StringEscapeUtils.unescapeJson(contentText);
                    contentText = StringEscapeUtils.unescapeXml(contentText);
                    contentText = StringEscapeUtils.unescapeHtml3(contentText);
                    contentText=StringEscapeUtils.unescapeHtml4(contentText);


                    // Uses indexOf > 0, so a "##" at position 0 does not split the content, and
                    // text such as "##x" stays whole.
                    if (contentText.indexOf("##")>0) {
                        String[] split = contentText.split("##");
                        contentText = split[0];
                    }

                    if (i==0){
                        sub=sub+ contentText;
                        submitted=editText.getText().toString();
                    }else {
                        sub=sub+" <br></br> "+ contentText;
                        submitted=submitted+", "+editText.getText().toString();
                    }

                    // Random-match grading compares the typed text against any entry still left in
                    // mTempArray, not only against this row's own content.
                    if (isRandomMatch==1 && editText.getTag().toString().equalsIgnoreCase(jsonObject1.getString("uniqid"))) {
                        String submitedContent=editText.getText().toString().trim();
                        Boolean cached = mRandomMatched.get(editText.getTag().toString());
                        boolean isMatch = cached != null && cached;
                        // The loop runs only when no cached result exists. It stops at the first
                        // matching entry, which is then removed from the pool.
                        for (int j = 0; cached == null && j < mTempArray.length(); j++) {
                            JSONObject jsonObject2 = mTempArray.getJSONObject(j);
                            String matchContent = jsonObject2.getString("content");
                            matchContent = StringEscapeUtils.unescapeJson(matchContent);
                            matchContent = StringEscapeUtils.unescapeXml(matchContent);
                            matchContent = StringEscapeUtils.unescapeHtml3(matchContent);
                            matchContent = StringEscapeUtils.unescapeHtml4(matchContent);

                            // Alternatives are compared with the trimmed typed text. The
                            // alternatives themselves are not trimmed, and ’ is not normalized
                            // here, unlike the ordinary branch.
                            if (matchContent.indexOf("##")>0) {
                                String[] split = matchContent.split("##");
                                for (int k=0;k<split.length;k++) {
                                    if (submitedContent.equalsIgnoreCase(split[k])){
                                        isMatch = true;
                                        break;
                                    }
                                }
                            }else{
                                if (submitedContent.equalsIgnoreCase(matchContent.trim())) {
                                    isMatch = true;
                                    mTempArray.remove(j);
                                    break;
                                }
                            }

                            if (isMatch) {
                                mTempArray.remove(j);
                                break;
                            }
                        }
                        // Stores false as well as true, so a wrong answer is not searched for
                        // again on a rebind.
                        mRandomMatched.put(editText.getTag().toString(), isMatch);

                            if (isMatch) {
                                linearLayout.setBackgroundResource(R.drawable.currect_bg);
                                imageView.setImageResource(R.drawable.right);
                            } else {
                                imageView.setImageResource(R.drawable.wrong);
                                linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                                isAns=false;
                            }
                    }else if (editText.getTag().toString().equalsIgnoreCase(jsonObject1.getString("uniqid"))) {
                        boolean isMatch = false;
                        String grammarContent = jsonObject1.getString("content");
                        grammarContent = StringEscapeUtils.unescapeJson(grammarContent);
                        grammarContent = StringEscapeUtils.unescapeXml(grammarContent);
                        grammarContent = StringEscapeUtils.unescapeHtml3(grammarContent);
                        grammarContent = StringEscapeUtils.unescapeHtml4(grammarContent);


                        if (grammarContent.indexOf("##")>0) {
                            String[] split = grammarContent.split("##");
                            for (int j=0;j<split.length;j++){
                                if (editText.getText().toString().trim().equalsIgnoreCase(split[j].replaceAll("’","'"))) {
                                    isMatch = true;
                                    break;
                                }
                            }
                        }else{
                            if (editText.getText().toString().trim().equalsIgnoreCase(grammarContent.trim().replaceAll("’","'"))) {
                                isMatch = true;
                            }
                        }

                        if (isMatch) {
                            linearLayout.setBackgroundResource(R.drawable.currect_bg);
                            imageView.setImageResource(R.drawable.right);
                        } else {
                            imageView.setImageResource(R.drawable.wrong);
                            linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                            isAns=false;
                        }
                    }

                }

                // Called once per bound row in review mode. The verdict reflects only this
                // holder's row, while sub covers all rows.
                isAnswer.isAnswer(sub,isAns);
            }else {
                final JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                // Removes the old watcher before setText below, so restoring saved text neither
                // triggers a report nor stacks a second watcher on a recycled field.
                if (textWatcher != null) {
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
                        // checkAnser is read at keystroke time, so watchers stop reporting once
                        // updDateAnswer switches to review mode.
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
     * Receives the joined question text and the verdict.
     */
    public interface  IsAnswer{
        void isAnswer(String answer,boolean isAnser);
    }
}
