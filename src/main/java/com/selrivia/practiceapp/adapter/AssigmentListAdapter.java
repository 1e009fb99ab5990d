/*
 * Shows a list of assignments parsed from a JSON array string and opens one of two screens when a
 * row is tapped. During binding each row keeps its JSON object as the view tag. The click handler
 * reads that tag back and uses isGraded to choose the score screen or the upload screen, passing
 * the object on as a string extra.
 */
package com.selrivia.practiceapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.AssigmentScoreView;
import com.selrivia.practiceapp.ui.Assisgment_UploadFile_Activity;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssigmentListAdapter extends RecyclerView.Adapter<AssigmentListAdapter.AssignmentViewHolder> {
    private Activity mActivity;
    private JSONArray mAssignments;

    /**
     * Any exception while parsing leaves an empty array, so the list shows zero rows instead of
     * throwing.
     */
    public AssigmentListAdapter(String json, Activity activity) {
        mActivity = activity;
        try {
            mAssignments = new JSONArray(json);
        } catch (Exception e) {
            mAssignments = new JSONArray();
        }
    }

    @Override
    public int getItemCount() {
        return mAssignments.length();
    }

    @Override
    public AssignmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assignment_list_item, parent, false);
        return new AssignmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AssignmentViewHolder holder, int position) {
        JSONObject assignment = mAssignments.optJSONObject(position);
        holder.itemView.setTag(assignment);
        holder.assignmentName.setText(assignment.optString("assignment_name"));
        // Missing counts read as 0. For example, earned 3 of 10 shows "3/10", and an entry without
        // either key shows "0/0".
        holder.assignmentCoins.setText(assignment.optInt("assignment_coins_earned") + "/" + assignment.optInt("assignment_coins"));
    }

    /**
     * Graded once the teacher's grade is in the reply.
     */
    private boolean isGraded(JSONObject assignment) {
        // A missing key or a JSON null counts as ungraded, and so does an empty string; for
        // example, teacher_grade "" sends a tap to the upload screen.
        return !assignment.isNull("teacher_grade") && assignment.optString("teacher_grade").length() > 0;
    }

    public class AssignmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView assignmentName, assignmentCoins;

        AssignmentViewHolder(View itemView) {
            super(itemView);
            assignmentName = itemView.findViewById(R.id.assignment_name);
            assignmentCoins = itemView.findViewById(R.id.assignment_coins);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            JSONObject assignment = (JSONObject) view.getTag();
            Intent intent;
            // The two screens read the same JSON text under different extra names, "response" and
            // "obj".
            if (isGraded(assignment)) {
                intent = new Intent(mActivity, AssigmentScoreView.class);
                intent.putExtra("response", assignment.toString());
            } else {
                intent = new Intent(mActivity, Assisgment_UploadFile_Activity.class);
                intent.putExtra("obj", assignment.toString());
            }
            mActivity.startActivity(intent);
        }
    }
}
