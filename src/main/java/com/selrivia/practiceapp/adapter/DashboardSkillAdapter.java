/*
 * Binds a JSON array of skill scores into donut-progress rows, one row per array element.
 * onCreateViewHolder stores the parent's Context in mContext, and onBindViewHolder uses it to look
 * up colors, so a row can only be bound after a holder has been created. Each row takes a color
 * from its skill_id, shows the skill name, and shows the share of correct answers as a
 * whole-number percentage. Any JSON failure while binding is printed, and the row keeps whatever
 * had been set before the failing step.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardSkillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder and read in onBindViewHolder; it stays null until the first holder
     * is created.
     */
    Context mContext;
    JSONArray mItems;

    public DashboardSkillAdapter(JSONArray items) {
        this.mItems = items;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_score_item, parent, false);
        return new ChildViewHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions) {
        if (mItems != null) {
            try {
                JSONObject mObject = mItems.getJSONObject(positions);
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // Resets progress first, because recycled holders keep the previous row's value.
                // The text percentage is not reset here.
                childViewHolder.mProgress.setProgress(0f);
                // Only skill_id values 1 to 6 choose a color. Any other id leaves both the ring
                // and the text with whatever color the recycled holder last had.
                switch (mObject.getInt("skill_id")) {
                    case 1:
                        childViewHolder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_listening_color));
                        childViewHolder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_listening_color));
                        break;
                    case 2:
                        childViewHolder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_speaking_color));
                        childViewHolder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_speaking_color));
                        break;
                    case 3:
                        childViewHolder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_reading_color));
                        childViewHolder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_reading_color));
                        break;
                    case 4:
                        childViewHolder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_writing_color));
                        childViewHolder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_writing_color));
                        break;
                    case 5:
                        childViewHolder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_vocab_color));
                        childViewHolder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_vocab_color));
                        break;
                    case 6:
                        childViewHolder.mProgress.setFinishedStrokeColor(mContext.getResources().getColor(R.color.mepro_grammer_color));
                        childViewHolder.mSkillPerc.setTextColor(mContext.getResources().getColor(R.color.mepro_grammer_color));
                        break;
                }
                childViewHolder.mSkillName.setText(mObject.getString("skill_name"));
                mObject.get("total_correct");
                int mCorrectAnswer = 0;
                // Treats the literal text "null" (any case) as zero correct answers. A missing key
                // makes getString throw, and the catch below skips the rest of the row.
                if (mObject.getString("total_correct") != null && !mObject.getString("total_correct").equalsIgnoreCase("null")) {
                    mCorrectAnswer = mObject.getInt("total_correct");
                }
                int mTotalQuestion = 0;
                // Unlike total_correct, there is no "null" text check here, so a non-numeric value
                // makes getInt throw into the catch.
                if (mObject.getString("total_question") != null) {
                    mTotalQuestion = mObject.getInt("total_question");
                }

                // A total of zero or less shows 0% and also avoids dividing by zero.
                if (mTotalQuestion > 0) {

                    // Integer division truncates the percentage: 7 correct of 9 gives 700 / 9 =
                    // 77, shown as "77%".
                    childViewHolder.mProgress.setProgress(((mCorrectAnswer * 100) / mTotalQuestion));
                    childViewHolder.mSkillPerc.setText(((mCorrectAnswer * 100) / mTotalQuestion) + "%");
                } else {
                    childViewHolder.mProgress.setProgress(0f);
                    childViewHolder.mSkillPerc.setText("0%");
                }
            } catch (Exception e) {
                // The error is only printed, so a failure midway leaves the row partly updated.
                System.out.println(e.getMessage());

            }
        }


    }


    public int getItemCount() {
        // Requires a non-null array, unlike onBindViewHolder, which tolerates null.
        return mItems.length();
    }


    /**
     * Looks up the ring and the two labels once per inflated row, so binding does not repeat the
     * lookup.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        DonutProgress mProgress;
        TextView mSkillName, mSkillPerc;

        ChildViewHolder(View itemView) {
            super(itemView);
            mProgress = (DonutProgress) itemView.findViewById(R.id.progressView);
            mSkillName = (TextView) itemView.findViewById(R.id.skill_name);
            mSkillPerc = (TextView) itemView.findViewById(R.id.skill_percantage);
        }
    }


}
