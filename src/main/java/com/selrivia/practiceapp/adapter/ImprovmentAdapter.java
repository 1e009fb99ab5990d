/*
 * Shows one row per chapter object in a JSON array, drawing its chapterPer value both as a donut
 * ring and as a percentage label beside its description. onCreateViewHolder inflates a row, and
 * onBindViewHolder lets the holder read its own entry by adapter position. The isScoreHigh flag,
 * fixed at construction, picks one colour scheme for every row. In both schemes a tap passes the
 * row's edge_id to startChapter on the hosting Activity_Performance, so the context given must be
 * that activity.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.selrivia.practiceapp.ui.Activity_Performance;
import com.wiley.application.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImprovmentAdapter extends RecyclerView.Adapter<ImprovmentAdapter.MyViewHolder> {
    /**
     * Each element is read for description, chapterPer and edge_id, and the array's length is the
     * row count.
     */
    JSONArray jsonArray;
    boolean isScoreHigh;
    Context mContext;

    public ImprovmentAdapter(JSONArray jsonArray, boolean isScoreHigh, Context mContext) {
        this.jsonArray = jsonArray;
        this.isScoreHigh = isScoreHigh;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.improvment_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DonutProgress donutProgress;
        TextView tv_discription;
        TextView tv_score;
        ConstraintLayout mParentLayout;
        ImageView quesIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            donutProgress = itemView.findViewById(R.id.donutProgress_avrgskills12);
            tv_discription = itemView.findViewById(R.id.tv_disc);
            tv_score = itemView.findViewById(R.id.tv_score);
            mParentLayout = itemView.findViewById(R.id.cons_parent);
        }

        public void setData() {
            try {
                // If any key is missing or has the wrong type, the JSONException is only printed,
                // and the later fields of this row keep whatever they showed before.
                JSONObject jsonObject = jsonArray.getJSONObject(getAdapterPosition());
                String des = jsonObject.getString("description");

                donutProgress.setProgress(jsonObject.getInt("chapterPer"));
                tv_score.setText(jsonObject.getInt("chapterPer") + "%");
                // The id rides on the tag so the click listener can read it back from the tapped
                // view; an edge_id of 42 reaches startChapter as "42".
                mParentLayout.setTag(jsonObject.getInt("edge_id"));

                // A JSON null read with getString arrives as the text "null", which is shown as a
                // blank instead.
                if (!des.equalsIgnoreCase("null")) {
                    // Turns XML entities such as &amp; back into characters.
                    tv_discription.setText(StringEscapeUtils.unescapeXml(des));
                }else{
                    tv_discription.setText(" ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // High-score rows recolour the ring and its background tint; low-score rows leave the
            // ring alone and turn only the score text red.
            if(isScoreHigh){
                donutProgress.setFinishedStrokeColor(donutProgress.getContext().getResources().getColor(R.color.mepro_color));
                donutProgress.setBackgroundTintList(ColorStateList.valueOf(donutProgress.getContext().getResources().getColor(R.color.mepro_color)));

                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity_Performance) mContext).startChapter(v.getTag().toString());
                    }
                });
            }
            else {

                tv_score.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
                mParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity_Performance) mContext).startChapter(v.getTag().toString());
                    }
                });
            }


        }

        @Override
        public void onClick(View v) {

        }
    }
}
