/*
 * Fills a RecyclerView with one row per entry of a JSON array, each row showing a skill's label
 * and icon. Rows are inflated from mepro_landing_item, and binding is handed to the holder's
 * setData. setData reads the entry's integer skill_id, takes the label from
 * AppUtility.getSkillData and picks a drawable by that id. getItemCount reads the array's current
 * length on each call.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONException;

public class Mepro_Landing_Adapter extends RecyclerView.Adapter<Mepro_Landing_Adapter.MyViewAdapter> {
    JSONArray jsonArray;
    String edgeID;

    public Mepro_Landing_Adapter(JSONArray jsobjecarrar) {
        this.jsonArray=jsobjecarrar;

    }

    @NonNull
    @Override
    public MyViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.mepro_landing_item,parent,false);
        return new MyViewAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewAdapter holder, int position) {
        // setData finds its own entry through getAdapterPosition rather than the position
        // argument, so nothing is passed in.
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewAdapter extends  RecyclerView.ViewHolder {
        ImageView imageView;
        TextView skill_textView;

        public MyViewAdapter(@NonNull View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.img_assisment);
            skill_textView= itemView.findViewById(R.id.tv_assismenttext);
        }

        public void setData() {
            try {
                // Reads skill_id from the object at the holder's adapter position. A missing key
                // or a non-object entry throws JSONException, which is printed and leaves the
                // row's views as they were.
                Integer skillid = jsonArray.getJSONObject(getAdapterPosition()).getInt("skill_id");
                String skillData = AppUtility.getSkillData(skillid);
                skill_textView.setText(skillData);
                // Ids 1 to 6 each map to one drawable; any other id leaves the ImageView's current
                // image untouched.
                if (skillid == 1) {
                    imageView.setImageResource(R.drawable.listning_icon);
                } else if (skillid == 3) {
                    imageView.setImageResource(R.drawable.reading_icon);
                } else if (skillid == 4) {
                    imageView.setImageResource(R.drawable.writing_icon);
                } else if (skillid == 2) {
                    imageView.setImageResource(R.drawable.speaking_icon);
                } else if (skillid == 5) {
                    imageView.setImageResource(R.drawable.vocabicon);
                } else if (skillid == 6) {
                    imageView.setImageResource(R.drawable.grammar_icon);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
