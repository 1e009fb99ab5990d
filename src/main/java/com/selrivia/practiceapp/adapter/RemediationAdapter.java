/*
 * Lists remediation skills from a JSON array, one row per object, and pairs each row's "skill_id"
 * with a score looked up in mScoreObj under "<id>_percentage". Each bind calls
 * RemediationHolder.setData, which fills the text, the icon and the check mark, and stores the id
 * and the percentage as view tags. A row click reaches OnclickListner only when that row's stored
 * percentage is below 60, and it passes the skill id.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemediationAdapter extends RecyclerView.Adapter<RemediationAdapter.RemediationHolder> {
    JSONArray jsonArray;
    OnclickListner onclickListner;
    JSONObject mScoreObj;
    /**
     * The score object must hold an integer "<id>_percentage" entry for every id in the array, or
     * that row's bind goes down the JSONException path.
     */
    public RemediationAdapter(JSONArray jsonArray, JSONObject mScoreObj, OnclickListner onclickListner) {
        this.jsonArray = jsonArray;
        this.onclickListner = onclickListner;
        this.mScoreObj = mScoreObj;
    }

    @Override
    public RemediationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemediationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.remediation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RemediationHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class RemediationHolder extends RecyclerView.ViewHolder {
        ImageView imageView,check;
        TextView textView;

        public RemediationHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_assisment);
            textView = itemView.findViewById(R.id.tv_assismenttext);
            check = itemView.findViewById(R.id.img_check);
        }

        public void setData() {
            try {
                // The row is read from the holder's current adapter position, not from the
                // position argument of onBindViewHolder.
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                Integer skill_id = jsonObject.getInt("skill_id");
                // The id is kept on the text view so the click listener below can hand it back.
                textView.setTag(skill_id);

                String mSkillStr = AppUtility.getSkillData(skill_id);
                textView.setText(mSkillStr);

                // For example, skill_id 3 reads the key "3_percentage": a value of 60 or more
                // shows the check mark, and 45 hides it.
                if (mScoreObj.getInt(skill_id+"_percentage")>=60)
                {
                    check.setVisibility(View.VISIBLE);
                } else {
                    check.setVisibility(View.INVISIBLE);
                }
                // The percentage tag controls clicks: with 45 stored, a click calls
                // clickListner(3), and with 75 stored the click does nothing.
                itemView.setTag(mScoreObj.getInt(skill_id+"_percentage"));

                // Each id from 1 to 6 picks an icon, and any other id sets no image here.
                if (skill_id.equals(1)) {
                    imageView.setImageResource(R.drawable.listning_icon);
                } else if (skill_id.equals(3)) {
                    imageView.setImageResource(R.drawable.reading_icon);
                } else if (skill_id.equals(4)) {
                    imageView.setImageResource(R.drawable.writing_icon);
                } else if (skill_id.equals(2)) {
                    imageView.setImageResource(R.drawable.speaking_icon);
                }else if (skill_id.equals(5)) {
                    imageView.setImageResource(R.drawable.vocabicon);
                }else if (skill_id.equals(6)) {
                    imageView.setImageResource(R.drawable.grammar_icon);
                }

            } catch (JSONException e) {
                // Clearing the tag makes the listener below ignore clicks on a row whose data
                // could not be read.
                itemView.setTag(null);
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks matter: a null tag fails instanceof, and only scores under 60
                    // are reported.
                    if (itemView.getTag() instanceof Integer && (Integer)itemView.getTag()<60){
                        onclickListner.clickListner((Integer)textView.getTag());
                    }
                }
            });
        }
    }

    public interface OnclickListner {

        /**
         * Receives the integer skill id of a clicked row that scored under 60.
         */
        void clickListner(int id);
    }
}
