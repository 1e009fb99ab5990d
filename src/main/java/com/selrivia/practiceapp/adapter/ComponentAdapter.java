/*
 * Lists course components parsed from a JSON array string, showing a name, a description and a
 * completion icon in each row. The bound JSON object is kept on the row as its tag, and a tap
 * hands it to the hosting Activity_CompList through handleHtmlResp.
 */
package com.selrivia.practiceapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_CompList;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComponentAdapter extends RecyclerView.Adapter<ComponentAdapter.ComponentViewHolder> {
    private Activity mActivity;
    private JSONArray mComponents;

    /**
     * Any exception while parsing leaves an empty array, so the list is empty rather than failing.
     */
    public ComponentAdapter(Activity activity, String json) {
        mActivity = activity;
        try {
            mComponents = new JSONArray(json);
        } catch (Exception e) {
            mComponents = new JSONArray();
        }
    }

    @Override
    public int getItemCount() {
        return mComponents.length();
    }

    @Override
    public ComponentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_item, parent, false);
        return new ComponentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ComponentViewHolder holder, int position) {
        JSONObject component = mComponents.optJSONObject(position);
        // onClick reads this tag back. It has to be set on every bind, or a recycled row would
        // pass on the previous component.
        holder.itemView.setTag(component);
        holder.compName.setText(component.optString("name"));
        // A read-aloud (type 24) carries its data in "desc", which is no text for a row.
        holder.compDesc.setText(component.optInt("type") == 24 ? "" : component.optString("desc"));
        // Only isComp equal to 1 shows the complete icon; a missing key reads as 0 and shows the
        // blank one.
        holder.compStatus.setImageResource(component.optInt("isComp") == 1 ? R.drawable.complete : R.drawable.cc_blank);
    }

    public class ComponentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView compName, compDesc;
        ImageView compStatus;

        ComponentViewHolder(View itemView) {
            super(itemView);
            compName = itemView.findViewById(R.id.comp_name);
            compDesc = itemView.findViewById(R.id.comp_desc);
            compStatus = itemView.findViewById(R.id.comp_status);
            itemView.setOnClickListener(this);
        }

        /**
         * Assumes the activity given to the constructor is an Activity_CompList; any other
         * activity makes the cast throw a ClassCastException.
         */
        @Override
        public void onClick(View view) {
            ((Activity_CompList) mActivity).handleHtmlResp((JSONObject) view.getTag());
        }
    }
}
