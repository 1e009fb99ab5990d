/*
 * Lists remediation skills from a JSON array, one row per object, showing each "skill_name" with
 * an icon chosen by "skill_id". Each bind runs RemediationHolder.setData, which stores the id as a
 * string tag on the row view and hides any row whose id or name is the text "null". A row click
 * hands that stored id to OnclickListner as a string.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestRemidationAdapter extends RecyclerView.Adapter<TestRemidationAdapter.RemediationHolder> {
    JSONArray jsonArray;
    OnclickListner onclickListner;
    String  remediation_edge_id ;
    JSONObject mScoreObj;
    public TestRemidationAdapter(JSONArray jsonArray, String remediation_edge_id, OnclickListner onclickListner) {
        this.jsonArray = jsonArray;
        this.remediation_edge_id = remediation_edge_id;
        this.onclickListner = onclickListner;

    }

    @Override
    public RemediationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemediationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mepro_landing_item, parent, false));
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
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                jsonArray.getString(0);
                // The id is read as a string, so a JSON null arrives as the text "null" and is
                // tested below.
                String skill_id = jsonObject.getString("skill_id");
                // This tag is what the click listener passes on, for example "4".
                itemView.setTag(skill_id);
                String skill_name = jsonObject.getString("skill_name");
                textView.setText(skill_name);
                // A row with either value equal to "null", ignoring case, is set to GONE. Valid
                // rows are set back to VISIBLE because holders are recycled.
                if (!skill_id.equalsIgnoreCase("null")&&!skill_name.equalsIgnoreCase("null"))
                {
                    itemView.setVisibility(View.VISIBLE);
                    // Each id from 1 to 6 picks an icon, and the id must parse as an integer at
                    // this point.
                    if (Integer.parseInt(skill_id) == 1) {
                        imageView.setImageResource(R.drawable.listning_icon);
                    } else if (Integer.parseInt(skill_id) == 3) {
                        imageView.setImageResource(R.drawable.reading_icon);
                    } else if (Integer.parseInt(skill_id) == 4) {
                        imageView.setImageResource(R.drawable.writing_icon);
                    } else if (Integer.parseInt(skill_id) == 2) {
                        imageView.setImageResource(R.drawable.speaking_icon);
                    } else if (Integer.parseInt(skill_id) == 5) {
                        imageView.setImageResource(R.drawable.vocabicon);
                    } else if (Integer.parseInt(skill_id) == 6) {
                        imageView.setImageResource(R.drawable.grammar_icon);
                    }
                }
                else {
                    itemView.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Passes the row's skill id string, as set on the tag above.
                        onclickListner.clickListner(v.getTag().toString());
                }
            });
        }
    }

    public interface OnclickListner {

        /**
         * Receives the skill id string of the clicked row.
         */
        void clickListner(String block_id);
    }
}
