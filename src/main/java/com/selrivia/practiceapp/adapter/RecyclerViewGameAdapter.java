/*
 * Shows a list of games taken from a JSONArray supplied by the caller, one row per array entry,
 * using a single layout. Each row is titled by the entry's "title" value. At bind time the row
 * container is tagged with its JSON object, and a tap hands that object to the game home
 * activity's LaunchGame.
 */
package com.selrivia.practiceapp.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerViewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int PARENT = 0;
    private final int CHILD = 1;
    /**
     * This is replaced by the constructor argument, which may be null; getItemCount then reports
     * zero rows.
     */
    private JSONArray mGameArray = new JSONArray();
    private BaseUI mContext;
    private Activity_GameHome mGameHomeInstance;

    public RecyclerViewGameAdapter(BaseUI context, JSONArray mArray) {

        this.mContext = context;
        this.mGameArray = mArray;
        // The activity instance is captured once here; onClick calls LaunchGame on it.
        mGameHomeInstance = Activity_GameHome.getActivityInstance();
    }

    // total number of cells
    @Override
    public int getItemCount() {
        // The row count equals the array length, with zero for a null or empty array.
        if (mGameArray != null && mGameArray.length() > 0)
            return mGameArray.length();
        else return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        View viewChild = inflater.inflate(R.layout.game_list_item, parent, false);
        viewHolder = new ChildViewHolder(viewChild);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        configureChildViewHolder(childViewHolder, position);
    }


    @SuppressLint("ResourceAsColor")
    private void configureChildViewHolder(ChildViewHolder rowView, final int position) {

        JSONObject mChild = null;
        // If an entry is not an object, the row is left without a tag; a missing "title" only skips the text.
        rowView.child_ll.setTag(null);
        if (mGameArray != null && mGameArray.length() > 0) {
            try {
                // A position outside the array, or an entry that is not an object, throws. The
                // catch then leaves the tag null, so taps on that row do nothing.
                mChild = (JSONObject) mGameArray.get(position);
                rowView.child_ll.setTag(mChild);
                rowView.gameTitle.setText(mChild.getString("title"));
            } catch (Exception e) {

            }
        }
    }

    // stores and recycles views as they are scrolled off screen
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout child_ll;
        TextView gameTitle;

        ChildViewHolder(View itemView) {
            super(itemView);
            child_ll = (RelativeLayout) itemView.findViewById(R.id.row_container);
            gameTitle = (TextView) itemView.findViewById(R.id.game_name);
            // Taps are handled on the row container, not on the title alone.
            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.row_container) {
                JSONObject mTag = (JSONObject) view.getTag();
                // Rows left without a tag are ignored, so only entries that bound as objects
                // launch a game.
                if (mTag != null)
                    mGameHomeInstance.LaunchGame(mTag);
            }
        }
    }


}
