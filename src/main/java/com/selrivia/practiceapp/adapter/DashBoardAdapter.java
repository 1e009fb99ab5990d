/*
 * Lists chapters from a list of DashBoardScnArray objects, marking the ones that must be bought
 * and the ones that are new or updated. A tap on a row without the buy option opens the chapter.
 * On the chapter-list type it goes through Activity_Mepro_chaplist by uid; otherwise it goes to
 * the state machine's current activity with the whole object.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.Activity_Mepro_chaplist;
import com.wiley.application.R;

import java.util.ArrayList;

public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ChapterViewHolder> {
    private Context mContext;
    private String mType;
    private ArrayList<DashBoardScnArray> mChapters;

    public DashBoardAdapter(Context context, String type, ArrayList<DashBoardScnArray> chapters) {
        mContext = context;
        mType = type;
        mChapters = chapters;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return mChapters == null ? 0 : mChapters.size();
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_chap_item, parent, false);
        return new ChapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        DashBoardScnArray chapter = mChapters.get(position);
        holder.itemView.setTag(chapter);
        holder.chapterName.setText(chapter.getName());
        holder.chapterDesc.setText(chapter.getDesc());
        holder.lockedView.setVisibility(chapter.isShowBuyOption() ? View.VISIBLE : View.GONE);
        // The label is made visible first so that a recycled row hidden by an earlier bind shows
        // it again. Action "1" gives the new label, "2" the update label, and anything else hides
        // it.
        holder.updateText.setVisibility(View.VISIBLE);
        if ("1".equals(chapter.getAction())) {
            holder.updateText.setText(mContext.getString(R.string.NEW));
        } else if ("2".equals(chapter.getAction())) {
            holder.updateText.setText(mContext.getString(R.string.CONTENT_UPDATE));
        } else {
            holder.updateText.setVisibility(View.GONE);
        }
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView chapterName, chapterDesc, lockedView, updateText;

        ChapterViewHolder(View itemView) {
            super(itemView);
            chapterName = itemView.findViewById(R.id.chapterName_view);
            chapterDesc = itemView.findViewById(R.id.chapterDesc_view);
            lockedView = itemView.findViewById(R.id.locked_view);
            updateText = itemView.findViewById(R.id.update_text_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Rows that show the buy option ignore taps, as does a row whose tag was never set.
            DashBoardScnArray chapter = (DashBoardScnArray) view.getTag();
            if (chapter == null || chapter.isShowBuyOption())
                return;
            // Only the exact string "chapList" takes the first route; any other type, including
            // null, goes to StateMachine.mCurActivity.
            if ("chapList".equals(mType))
                Activity_Mepro_chaplist.getActivityInstance().startScn(chapter.getUid());
            else
                StateMachine.mCurActivity.startScn(chapter);
        }
    }
}
