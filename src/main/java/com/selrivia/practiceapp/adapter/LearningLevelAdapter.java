/*
 * Draws a strip of level labels from AppUtility.getAllLevel, styling the level held in the level
 * field as current, those before it as completed and those after it as not yet reached. Each bind
 * first resets the row's styling, then checkData compares array indices to pick a look. A tap
 * stores the tapped label in level. In a Learning_Module host it redraws and loads that level at
 * once; otherwise it checks the user's placed level from the LTE_Score preference, loads through
 * Activity_Performance and saves the choice as selectedLevel in MyPreferences.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.ui.Activity_Performance;
import com.selrivia.practiceapp.ui.Learning_Module;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.Arrays;

import org.json.JSONObject;

public class LearningLevelAdapter extends RecyclerView.Adapter<LearningLevelAdapter.MyViewHolder> {
    /**
     * Level to highlight; onClick overwrites it, so the next redraw styles the strip around the
     * tapped level.
     */
    String level;
    Context mActivity;
    private String mSelectedLevel;
    private Object[] mLevels;
    private String currentLevel;

    public LearningLevelAdapter(String level, Context mActivity) {
        this.level = level;
        this.mActivity = mActivity;
        AppUtility appUtility = new AppUtility(mActivity, LLogger.getInstance());
        // Row order, and every index compared below, comes from the order of this array.
        mLevels = appUtility.getAllLevel();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mLevels.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout linearLayout;
        TextView tv_level;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.view_change);
            tv_level = itemView.findViewById(R.id.tv_level);
        }

        public void setData(int position) {
            // Cleared first because a recycled row may still carry the circle, colours or tint of
            // the level it showed before.
            tv_level.setBackground(null);
            tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.Black));
            linearLayout.setBackgroundTintList(null);
            tv_level.setText(mLevels[position].toString());
            linearLayout.setOnClickListener(this);
            // The label doubles as the tag so onClick can read which level was tapped.
            linearLayout.setTag(tv_level.getText().toString());
            checkData(position, mLevels[position].toString());

        }

        /**
         * Both searches find the first matching index or leave -1, and since levelFromAdapter is
         * mLevels[position] the second normally equals position. With levels A, B, C and level B:
         * A gives 1 >= 0 and is styled completed, B matches and gets the circle, and C gives 1 < 2
         * and is drawn grey with the right-hand corner. If level is not in the array, every row
         * falls to the grey branch.
         */
        public void checkData(int position, String levelFromAdapter) {

            int recievedLevelPosition = -1;

            for (int i = 0; i < mLevels.length; i++) {
                if (mLevels[i].equals(level)) {
                    recievedLevelPosition = i;
                    break;
                }
            }

            int adapterLevelPosition = -1;
            for (int i = 0; i < mLevels.length; i++) {
                if (mLevels[i].equals(levelFromAdapter)) {
                    adapterLevelPosition = i;
                    break;
                }
            }

            if (recievedLevelPosition >= adapterLevelPosition) {
                if(recievedLevelPosition == position){
                    tv_level.setBackgroundResource(R.drawable.blue_circle);
                    tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.mepro_color));
                    tv_level.setBackgroundTintList(ColorStateList.valueOf(itemView.getContext().getResources().getColor(R.color.White)));
                    // The current level's strip piece takes a corner shape that depends on whether
                    // it starts the strip.
                    if(position == 0){
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.left_right_corner));
                    }
                    else if(position == mLevels.length -1){
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                    }
                    else{
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_right_corner));
                    }

                }
                else {
                    // check for first position

                    if(position == 0){
                        tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.level_bar_completed));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.level_selector_left_corner));
                    }
                    else{
                        tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.level_bar_completed));
                        linearLayout.setBackground(itemView.getContext().getDrawable(R.drawable.squre_lay));

                    }

                }


            } else {

                // Only the last not-reached piece gets the rounded right end; the rest are square.
                if(position == mLevels.length-1){
                    linearLayout.setForeground(null);
                    linearLayout.setBackgroundResource(R.drawable.level_selector_right_corner);
                    linearLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#f5f5f5")));
                    tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.Black));
                }
                else{
                    linearLayout.setForeground(null);
                    linearLayout.setBackgroundResource(R.drawable.squre_lay);
                    linearLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#f5f5f5")));
                    tv_level.setTextColor(itemView.getContext().getResources().getColor(R.color.Black));
                }


            }
        }

        @Override
        public void onClick(View v) {
            SharedPreferences sp = v.getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            mSelectedLevel = sp.getString("selectedLevel", "-1");
            level = v.getTag().toString();
            // Tapping the level already saved as selectedLevel does nothing; the default "-1"
            // means no level has been saved.
            if (level.equalsIgnoreCase(mSelectedLevel)) {

            } else if (mActivity instanceof Learning_Module) {
                // This path skips the placement check and does not save selectedLevel.
                notifyDataSetChanged();
                ((Learning_Module) mActivity).LoadTopicCourseWise("" + level);
            } else {
                // user_current_level is read only when the saved object has a score key; a parse
                // error is ignored, and currentLevel keeps its previous value, or null on the
                // first tap.
                String json = v.getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("LTE_Score", "");
                if (!json.equalsIgnoreCase("")) {
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("score")) {
                            currentLevel = jsonObject.getString("user_current_level");
                        }
                    } catch (Exception ex) {
                    }
                }
                // Arrays.binarySearch assumes mLevels is in ascending order and returns a negative
                // number when the value is absent, while a null currentLevel is mapped to -1
                // directly. A tapped level above the user's placed one, say index 3 against 1,
                // fails the test and shows the toast.
                int course_data_level_position = Arrays.binarySearch(mLevels, level);
                int user_current_level_position = currentLevel == null ? -1 : Arrays.binarySearch(mLevels, currentLevel);

                if (user_current_level_position >= course_data_level_position) {
                    // The strip is redrawn and the choice saved only when the host reports that
                    // the load succeeded; commit writes the preference synchronously.
                    boolean is_loaded = ((Activity_Performance) mActivity).LoadTopicCourseWise("" + level);
                    if (is_loaded) {
                        notifyDataSetChanged();
                        SharedPreferences.Editor edit = itemView.getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
                        edit.putString("selectedLevel", tv_level.getText().toString());
                        edit.commit();
                    }
                } else {
                    Toast.makeText(v.getContext(), "You are viewing Level " + level + ". The My Performance can be viewed for your currently placed level or below.",
                            Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
