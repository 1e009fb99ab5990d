/*
 * Lists skills from a JSON array as selectable rows, each with an icon chosen by "skill_id", the
 * "skill_name" text and a down arrow that marks the selected row. The selection is kept in
 * ClickPosition, which starts at -1, and defultDataShow records whether a clicked row has been
 * reported; every holder shares both fields. Binding reports skill objects to OnClick: row 0 is
 * reported on each of its binds until a clicked row is reported, and after that a clicked row is
 * reported each time it is rebound. A click only stores the position and redraws the whole list
 * through notifyDataSetChanged.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.MyViewHolder> {
 /**
  * ClickPosition -1 means no row has been clicked yet, and in that case row 0 shows the arrow.
  */
 Context mContext;OnClick onClick; int ClickPosition =-1;
 private JSONArray jsonArray;
 boolean defultDataShow = false;
    public  SkillAdapter(Context context, OnClick onClick,JSONArray jsonArray)
    {
     mContext = context;
     this.onClick = onClick;
     this.jsonArray = jsonArray;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A row that lacks "skill_id" or "skill_name" stops setData part way, and the exception is
        // only logged.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {
     TextView chapName;ImageView chapIcon;ConstraintLayout constraintLayout;
     ImageView arrow_down;
        public MyViewHolder(View itemView) {
            super(itemView);
            chapIcon = itemView.findViewById(R.id.chap_icon);
            chapName = itemView.findViewById(R.id.chap_name);
            constraintLayout = itemView.findViewById(R.id.parent_ll);
            arrow_down = itemView.findViewById(R.id.arrow_down);
        }

        public void setData() throws JSONException {
            // The arrow is hidden first so a recycled holder does not keep an earlier row's arrow.
            arrow_down.setVisibility(View.INVISIBLE);
            JSONObject  jsonObject = jsonArray.getJSONObject(getAdapterPosition());
            // The whole row object is kept on the layout so the callbacks can pass it on.
            constraintLayout.setTag(jsonObject);
            switch(jsonObject.getInt("skill_id"))
            {
                case 1:
                    chapIcon.setImageResource(R.drawable.listning_icon);
                    break;
                case 2:
                    chapIcon.setImageResource(R.drawable.speaking_icon);
                    break;
                case 3:
                    chapIcon.setImageResource(R.drawable.reading_icon);
                    break;
                case 4:
                    chapIcon.setImageResource(R.drawable.writing_icon);
                    break;
                case 5:
                    chapIcon.setImageResource(R.drawable.vocabicon);
                    break;
                case 6:
                    chapIcon.setImageResource(R.drawable.grammar_icon);
                    break;
                default:
                    chapIcon.setImageResource(R.drawable.circle_bg);
                    break;
            }
            chapName.setText( jsonObject.getString("skill_name"));

            // Until defultDataShow is set, every bind of row 0 reports the first skill, which
            // gives the host a default selection.
            if (!defultDataShow && getAdapterPosition()==0){
                onClick.onClick((JSONObject) constraintLayout.getTag());
            }

            if(ClickPosition==-1&& getAdapterPosition()==0)
            {
                arrow_down.setVisibility(View.VISIBLE);


            }
            else if(ClickPosition== getAdapterPosition())
            {
                defultDataShow =true;
                arrow_down.setVisibility(View.VISIBLE);
                onClick.onClick((JSONObject) constraintLayout.getTag());
            }

            else
            {
                arrow_down.setVisibility(View.INVISIBLE);
            }
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is stored here; the callback fires when the redraw rebinds
                    // this row.
                    ClickPosition = getAdapterPosition();
                    notifyDataSetChanged();

                }
            });
        }
    }
    public interface OnClick
    {
        void onClick(JSONObject jsonObject);
    }
}
