/*
 * Fills a dialog's list with delete choices for chapters held in a JSON object. Its keys are edge
 * ids and its values carry "name" and "path". Rows are fixed by position: a grey heading, an "all"
 * row, one row per key in the order names() returns, then a cancel row, so the count is the number
 * of keys plus three. Each clickable row is tagged with a small JSON object of path, edgeId and
 * name. A tap dismisses the dialog and, unless the name is "Cancel", passes that object to the
 * catalogue activity's deleteChapter.
 */
package com.selrivia.practiceapp.adapter;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CatlogActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewResetChapterAdapter extends RecyclerView.Adapter<RecyclerViewResetChapterAdapter.ResetChapterViewHolder> {


    private final CatlogActivity mCatlog;
    private BaseUI mContext;
    private final AppUtility mAUtility;
    /**
     * Maps each edge id to its chapter details; row positions 2 and up read from it through keys.
     */
    private JSONObject chapterObject;
    private JSONArray keys;
    /**
     * The dialog this list sits in; it is dismissed on every tap of a tagged row.
     */
    private AlertDialog mAlertDialog;

    public RecyclerViewResetChapterAdapter(BaseUI context, LLogger mLogger, AlertDialog mAlert, JSONObject mChapObj, CatlogActivity mCat) {
        this.mContext = context;
        this.mAUtility = new AppUtility(context, mLogger);
        this.mCatlog = mCat;
        this.chapterObject = mChapObj;
        this.mAlertDialog = mAlert;
        // org.json's names() returns null for an object with no keys, which getItemCount treats as
        // zero rows.
        keys = mChapObj.names();

    }

    // total number of cells
    @Override
    public int getItemCount() {
        // The extra three rows are the heading, "all" and cancel. For example, 2 keys give 5 rows:
        // heading 0, all 1, chapters 2–3, cancel 4.
        if (keys != null) {
            if (keys.length() == 0) return 0;
            else
                return keys.length() + 3;
        } else return 0;
    }

    @Override
    public void onBindViewHolder(ResetChapterViewHolder holder, int position) {

        // Style is set on every bind because holders are recycled between the heading and choice
        // rows. The heading is 16sp grey and not clickable; choices are 18sp blue.
        if (position == 0) {

            holder.shareTextView.setClickable(false);
            holder.shareTextView.setTextSize(16);
            holder.shareTextView.setGravity(Gravity.CENTER);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.Grey));
        } else {
            holder.shareTextView.setGravity(Gravity.CENTER);
            holder.shareTextView.setClickable(true);
            holder.shareTextView.setTextSize(18);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
        if (position == 0) {

            // AIS builds use a fixed English heading; every other type uses the string resource.
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                holder.shareTextView.setText("Select module to delete content");
            } else {
                holder.shareTextView.setText(mContext.getString(R.string.CHAP_DEL_CONT_TEXT));
            }

        } else if (position == 1) {
            holder.shareTextView.setText(mContext.getString(R.string.CHAP_DEL_ALL_TEXT));
            // The "all" choice is tagged with empty path and edgeId and the name "All", and
            // deleteChapter receives it as is.
            JSONObject mObj = new JSONObject();
            try {
                mObj.put("path", "");
                mObj.put("edgeId", "");
                mObj.put("name", "All");

                holder.shareTextView.setTag(mObj);
            } catch (JSONException e) {

            }
        } else if (position == (keys.length() + 2)) {
            // The last position, keys.length() + 2, is the cancel row; onClick looks for its name
            // "Cancel".
            holder.shareTextView.setText(mContext.getString(R.string.CANCEL));
            JSONObject mObj = new JSONObject();
            try {
                mObj.put("path", "");
                mObj.put("edgeId", "");
                mObj.put("name", "Cancel");

                holder.shareTextView.setTag(mObj);
            } catch (JSONException e) {

            }
        } else {
            JSONObject mObj = new JSONObject();
            try {
                // Chapter rows map position to key index position - 2, so position 2 shows the
                // first key.
                JSONObject sampleObject = chapterObject.getJSONObject(keys.get(position - 2).toString());
                holder.shareTextView.setText(sampleObject.get("name").toString());
                mObj = new JSONObject();
                mObj.put("path", sampleObject.get("path").toString());
                mObj.put("edgeId", keys.get(position - 2).toString());
                mObj.put("name", sampleObject.get("name").toString());
                holder.shareTextView.setTag(mObj);
            } catch (JSONException e) {
                // If the chapter entry cannot be read, the tag is cleared so tapping that row does
                // nothing.
                holder.shareTextView.setTag(null);

            }
        }
    }

    @Override
    public RecyclerViewResetChapterAdapter.ResetChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.share_dialog_item, parent, false);
        return new RecyclerViewResetChapterAdapter.ResetChapterViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ResetChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView shareTextView;

        ResetChapterViewHolder(View itemView) {
            super(itemView);

            shareTextView = (TextView) itemView.findViewById(R.id.sharetextview);

            shareTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            JSONObject mObject = (JSONObject) v.getTag();
            // Rows with no tag, such as a chapter that failed to bind, are ignored.
            if (mObject == null) return;
            try {
                if (mObject.get("name").toString().equals("Cancel")) {
                    mAlertDialog.dismiss();
                } else {
                    // The dialog is dismissed before deleteChapter runs, in both branches.
                    mAlertDialog.dismiss();
                    mCatlog.deleteChapter(mObject);
                }
            } catch (JSONException e) {

            }
        }
    }
}
