/*
 * Lists levels from a JSON array, showing each object's "name" and a down arrow on the selected
 * row. ClickPosition starts at 0, so the first row is selected and reported to OnClick on its
 * first bind. A click stores the row's position and calls notifyDataSetChanged, and when the
 * selected row is rebound it shows its arrow and passes its object to OnClick.
 */
package com.selrivia.practiceapp.adapter;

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

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {
    /**
     * Index of the selected row, shared by all holders and starting on the first row.
     */
    private int ClickPosition = 0;
    OnClick onClick;JSONArray jsonArray1;
    public TestAdapter(OnClick onClick, JSONArray jsonArray1)
    {
        this.onClick = onClick;
        this.jsonArray1 = jsonArray1;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.test_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData();
    }

    @Override
    public int getItemCount() {

        return jsonArray1.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView level; ImageView arrow_down;ConstraintLayout constraintLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.tv_title);
            arrow_down = itemView.findViewById(R.id.arrow_down);
            constraintLayout= itemView.findViewById(R.id.cns_parent);

        }

        public void setData() {
            try {
                JSONObject jsonObject = jsonArray1.getJSONObject(getAdapterPosition());
                String title = jsonObject.getString("name");
                level.setText(title);
                // The row object is kept as a tag so the selection callback can hand it over.
                constraintLayout.setTag(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            arrow_down.setVisibility(View.INVISIBLE);
            // The callback fires on every bind of the selected row, so a redraw or a scroll that
            // rebinds that row reports the same object again.
            if(ClickPosition== getAdapterPosition())
            {
                arrow_down.setVisibility(View.VISIBLE);
                onClick.onClick((JSONObject)constraintLayout.getTag());
            }

            else
            {
                arrow_down.setVisibility(View.INVISIBLE);
            }
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping row 3 moves the arrow from row 0 to row 3 once the list
                    // is redrawn.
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
