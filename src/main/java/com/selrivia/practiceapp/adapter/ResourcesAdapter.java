package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_ResourceHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter listing the resource files shown in Activity_ResourceHome.
 * Every row is rendered as a child item.
 */

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JSONArray mGameArray = new JSONArray();
    private BaseUI mContext;
    private final int PARENT = 0;
    private final int CHILD = 1;
    private Activity_ResourceHome mGameHomeInstance;

    /**
     * Constructor of this class
     * @param context the instance of current class which extends BaseUI
     * @param jsonArray the array the data which has to be displayed in list of Child View Format
     */
    public ResourcesAdapter(BaseUI context, JSONArray jsonArray) {
        this.mContext = context;
        this.mGameArray = jsonArray;
        // The activity instance is fetched once here, and taps call LaunchGame on it, so it has to
        // exist before this adapter is built.
        mGameHomeInstance = Activity_ResourceHome.getActivityInstance();
    }

    @Override
    public int getItemCount() {

        if (mGameArray != null && mGameArray.length() > 0)
            return mGameArray.length();
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_list_item, parent, false);
        // Only ChildViewHolder is ever created, whatever viewType is.
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast relies on onCreateViewHolder creating nothing but ChildViewHolder.
        configureChildViewHolder((ChildViewHolder) holder, position);
    }

    private void configureChildViewHolder( ChildViewHolder holder , int position){

        if (mGameArray != null && mGameArray.length()>0){

            try {
                // Any error here is swallowed; a row without "file_title" is shown with an empty
                // title.
                JSONObject mGameObj = (JSONObject) mGameArray.get(position);
                holder.gameTitle.setText(mGameObj.optString("file_title"));

                // The whole JSON object is stored as the row's tag, and LaunchGame receives it on
                // a tap.
                holder.child_ll.setTag(mGameObj);
            }catch (Exception e){

            }
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout child_ll;
        TextView gameTitle;

        ChildViewHolder(View parent) {
            super(parent);
            child_ll = parent.findViewById(R.id.row_container);
            gameTitle = (TextView) parent.findViewById(R.id.game_name);

            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if(v.getId() == R.id.row_container){
                mGameHomeInstance.LaunchGame((JSONObject)v.getTag());
            }
        }
    }
}
