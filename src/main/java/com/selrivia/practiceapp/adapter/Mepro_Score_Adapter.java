/*
 * Shows one row per JSON skill entry, with the skill's label and a donut chart of the percentage
 * of correct answers for that skill. The caller supplies two maps keyed by skill_id: correct
 * answers and attempted questions. setData reads the entry's skill_id at the holder's adapter
 * position and looks up both counts. It then sets the chart's progress and percentage text, and
 * colours the chart's finished stroke by id. The constructor stores the maps without copying them,
 * so later changes made by the caller show on the next bind.
 */
package com.selrivia.practiceapp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class Mepro_Score_Adapter extends RecyclerView.Adapter<Mepro_Score_Adapter.MyViewAdapter> {
    JSONArray jsonArray;
    /**
     * Correct answers per skill_id; an absent key means no score and is shown as 0%.
     */
    HashMap<Integer, Integer> mTotalCurrectSkillAnswer;
    /**
     * Attempted questions per skill_id, used as the divisor for the percentage.
     */
    HashMap<Integer, Integer> mTotalAttamptSkillQuestion;

    public Mepro_Score_Adapter(JSONArray jsonArray, HashMap<Integer, Integer> mTotalCurrectSkillAnswer, HashMap<Integer, Integer> mTotalAttamptSkillQuestion) {
        this.jsonArray = jsonArray;
        this.mTotalCurrectSkillAnswer = mTotalCurrectSkillAnswer;
        this.mTotalAttamptSkillQuestion = mTotalAttamptSkillQuestion;
    }

    @NonNull
    @Override
    public MyViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mepro_score_item, parent, false);
        return new MyViewAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewAdapter holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewAdapter extends RecyclerView.ViewHolder {
        DonutProgress donutProgress;
        TextView textView, total_min_comp;

        public MyViewAdapter(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_discrip);
            donutProgress = itemView.findViewById(R.id.donutProgress_avrgskills12);
            total_min_comp = itemView.findViewById(R.id.total_min_comp);
        }

        public void setData() {
            try {
                int skillId = jsonArray.getJSONObject(getAdapterPosition()).getInt("skill_id");
                String skillData = AppUtility.getSkillData(skillId);
                textView.setText(skillData);
                // Both counts start at zero, so a failed lookup below still leaves a defined
                // value.
                int total_skillQuestion = 0, total_skillAnwer = 0;
                // Map.get returns null for an absent key, and unboxing that null into an int
                // throws. The empty catch swallows it and keeps the zero defaults.
                try {
                    total_skillAnwer = mTotalCurrectSkillAnswer.get(skillId);
                    total_skillQuestion = mTotalAttamptSkillQuestion.get(skillId);
                }catch (Exception e){}

                // The branch is chosen by whether the correct-answer map has the key, not by the
                // counts read above.
                if (mTotalCurrectSkillAnswer.get(skillId) != null) {
                    donutProgress.setMax(100);
                    int per_total=0;
                    // Integer percentage, truncated: 7 correct of 10 attempted gives 700 / 10 =
                    // 70, and 2 of 3 gives 66. Zero correct skips the division and stays at 0.
                    if (total_skillAnwer!=0)
                        per_total= (total_skillAnwer * 100) / total_skillQuestion;
                    total_min_comp.setText(per_total + "%");
                    donutProgress.setProgress(per_total);

                } else {
                    donutProgress.setProgress(0);
                    total_min_comp.setText("0%");
                }

                // Ids 1 to 6 each get a fixed finished-stroke colour; other ids keep the chart's
                // current colour.
                if (skillId == 1) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#00a5a4"));
                } else if (skillId == 2) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#643474"));
                } else if (skillId == 3) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#336187"));
                } else if (skillId == 4) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#63c033"));
                } else if (skillId == 5) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#5DA7D5"));
                } else if (skillId == 6) {
                    donutProgress.setFinishedStrokeColor(Color.parseColor("#ffeabb"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
