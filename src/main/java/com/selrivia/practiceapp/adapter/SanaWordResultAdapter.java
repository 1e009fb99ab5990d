/*
 * Shows a pronunciation result as a list whose first row is a fixed header and whose later rows
 * each show one phoneme from mPhenomes. getItemViewType returns type 0 for position 0 and type 1
 * for every other position. onCreateViewHolder inflates the header or the phoneme layout according
 * to that type, and onBindViewHolder fills only type 1 rows. Each phoneme row shows its rounded-up
 * quality score, its "phone" and its "sound_most_like" text, all coloured by score band.
 */
package com.selrivia.practiceapp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SanaWordResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds phoneme objects read with the keys "quality_score", "phone" and "sound_most_like". The
     * object at index i is shown at list position i+1.
     */
    JSONArray mPhenomes;

    public SanaWordResultAdapter(JSONArray mPhenomes) {
        this.mPhenomes = mPhenomes;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType==0) {
            View view = inflater.inflate(R.layout.sana_phenom_result_header, parent, false);
            viewHolder = new ParentViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.sana_phenom_result, parent, false);
            viewHolder = new ChildViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header row carries no data, so only type 1 rows are bound.
        if(holder.getItemViewType()==1) {
            if (mPhenomes != null && mPhenomes.length() >= position) {
                try {
                    // The position is shifted by one to skip the header: position 1 reads index 0,
                    // and position 3 reads index 2.
                    JSONObject phenome = mPhenomes.getJSONObject(position - 1);
                    ChildViewHolder cHolder = (ChildViewHolder) holder;
                    Double quality_score = phenome.getDouble("quality_score");
                    // Math.ceil returns a double, so a score of 72.3 is shown as "73.0".
                    cHolder.mScoreTv.setText("" + Math.ceil(quality_score));
                    cHolder.mIPATv.setText(phenome.getString("phone"));
                    cHolder.mSoundLikeTV.setText(phenome.getString("sound_most_like"));

                    // The bands use strict comparisons: 80 falls into the second band, 50 into the
                    // third, and 0 or less into the last. All three texts take the colour of their
                    // band.
                    if (quality_score > 80) {
                        cHolder.mScoreTv.setTextColor(Color.parseColor("#118616"));
                        cHolder.mIPATv.setTextColor(Color.parseColor("#118616"));
                        cHolder.mSoundLikeTV.setTextColor(Color.parseColor("#118616"));
                    } else if (quality_score > 50) {
                        cHolder.mScoreTv.setTextColor(Color.parseColor("#FFC107"));
                        cHolder.mIPATv.setTextColor(Color.parseColor("#FFC107"));
                        cHolder.mSoundLikeTV.setTextColor(Color.parseColor("#FFC107"));
                    } else if (quality_score > 0) {
                        cHolder.mScoreTv.setTextColor(Color.parseColor("#d81e11"));
                        cHolder.mIPATv.setTextColor(Color.parseColor("#d81e11"));
                        cHolder.mSoundLikeTV.setTextColor(Color.parseColor("#d81e11"));
                    } else {
                        cHolder.mScoreTv.setTextColor(Color.parseColor("#808080"));
                        cHolder.mIPATv.setTextColor(Color.parseColor("#808080"));
                        cHolder.mSoundLikeTV.setTextColor(Color.parseColor("#808080"));
                    }
                } catch (Exception e) {
                    // A missing key or a non-numeric score blanks the three texts, and their
                    // colour stays whatever an earlier bind of this holder set.
                    ChildViewHolder cHolder = (ChildViewHolder) holder;
                    cHolder.mScoreTv.setText("");
                    cHolder.mIPATv.setText("");
                    cHolder.mSoundLikeTV.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // One extra row is added for the header, so an array of 5 phonemes gives 6 rows.
        return mPhenomes.length()+1;
    }

    @Override
    public int getItemViewType(int position) {

        if(position==0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * This ViewHolder is used for the header shown as the first row
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder
    {
        public ParentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This is the child view of each row, every row is rendered in below format
     * below row consist of score ---- ipa sound ---- sound most like
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder{

        TextView mScoreTv, mIPATv, mSoundLikeTV;

        public ChildViewHolder(View itemView) {
            super(itemView);

            mScoreTv = (TextView)itemView.findViewById(R.id.score);
            mIPATv = (TextView)itemView.findViewById(R.id.ipa_sound);
            mSoundLikeTV = (TextView)itemView.findViewById(R.id.user_sound);
        }
    }
}
