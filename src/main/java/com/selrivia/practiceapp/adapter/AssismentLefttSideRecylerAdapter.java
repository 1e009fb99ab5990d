/*
 * Binds the left column of a matching exercise, showing each item either as HTML-rendered text or
 * as an image file from the app's external files directory. The host changes state through
 * upaateAdapter (the chosen row), currentColorPositionMove (long-press highlight) and checkAnswer
 * (grading mode). Each of these stores values in fields and then redraws every row. Binding itself
 * records matches: the first time the chosen row is bound, its index goes into linkedHashSet, its
 * item position goes into linkedHashSetjson, and getTargetposition receives the index. checkAnswer
 * must supply the right-hand list before grading colours can be drawn.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adurobeans.AssismentAnswersBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;

import static android.content.ContentValues.TAG;

/**
 * Row styling is driven entirely by adapter fields, so every state change ends in
 * notifyDataSetChanged rather than an item-level update.
 */
public class AssismentLefttSideRecylerAdapter extends RecyclerView.Adapter {
    Context mContext;
    int viewtype;
    /**
     * Adapter index of the chosen row, where -1 means none. upaateAdapter sets it, and when
     * exercise is 0 each text-row bind rewrites it.
     */
    int originalposition=-1;
    ArrayList<Integer> integers=new ArrayList<>();
    public getTargetposition getTargetposition;
    /**
     * When true, the row at movePosition gets the long-press background and all others get the
     * plain one.
     */
    boolean action=false;
    private JSONArray leftSelected;
    int movePosition=-1;
    public interface isAnserCorrect{
        void isAnserCorrect(boolean isAnswer);
    }
    /**
     * Grading mode: once checkAnswer sets this, rows show right or wrong colours instead of
     * selection state.
     */
    boolean isAnsewr=false;
    /**
     * Item getPosition() values of matched rows, plus the last remaining row once all others are
     * matched; grading requires a row's value to be here.
     */
    LinkedHashSet<Integer> linkedHashSetjson;
    /**
     * Adapter indices of matched rows. Because a set holds each index once, the targetPosition
     * callback fires only the first time a row is recorded.
     */
    LinkedHashSet<Integer> linkedHashSet;
    /**
     * mCustomList_RIGHT stays null until checkAnswer runs; selectedleftAnswer holds items the
     * caller already counts as selected.
     */
    private ArrayList<AssismentAnswersBean> mCustomList_LEFT,mCustomList_RIGHT,selectedleftAnswer;
    public interface getTargetposition {
        void targetPosition(int position);
    }
    /**
     * Only the value 0 turns on re-deriving the chosen text row from selectedleftAnswer during
     * binding.
     */
    int exercise;
    /**
     * viewtype picks text rows (0) or image rows (any other value) for the whole list; both match
     * sets start empty.
     */
    public AssismentLefttSideRecylerAdapter(Context context, ArrayList<AssismentAnswersBean> mCustomList_LEFT, getTargetposition getTargetposition, int viewtype,ArrayList<AssismentAnswersBean> selectedleftAnswer,int exercise) {
        this.mCustomList_LEFT = mCustomList_LEFT;
        mContext = context;
        this.getTargetposition = getTargetposition;
        this.viewtype = viewtype;
        linkedHashSet=new LinkedHashSet<>();
        linkedHashSetjson=new LinkedHashSet<>();
        this.selectedleftAnswer=selectedleftAnswer;
        this.exercise=exercise;

    }

    /**
     * Replaces the list and marks originalposition1 as chosen; the full redraw lets
     * onBindViewHolder record it and fire targetPosition. Passing -1 marks no row.
     */
    public void upaateAdapter(ArrayList<AssismentAnswersBean> mCustomList_LEFT,int originalposition1) {
        this.mCustomList_LEFT = mCustomList_LEFT;
        originalposition=originalposition1;
        notifyDataSetChanged();
    }

    /**
     * With actiondown true, row move shows the long-press background on the next redraw; with
     * false, rows keep the left_corner background applied at the start of each bind.
     */
    public void currentColorPositionMove(boolean actiondown,int move) {
        action=actiondown;
        movePosition=move;
        notifyDataSetChanged();
    }

    /**
     * With isAnsewr true, rows are graded by comparing the left and right lists index by index, so
     * the right list needs at least as many items as the left.
     */
    public void checkAnswer(ArrayList<AssismentAnswersBean> mCustomList_LEFT, ArrayList<AssismentAnswersBean> mCustomList_RIGHT, LinkedHashSet<String> linkedHashSet,boolean isAnsewr) {
        this.mCustomList_LEFT = mCustomList_LEFT;
        this.mCustomList_RIGHT = mCustomList_RIGHT;
        this.isAnsewr=isAnsewr;
        notifyDataSetChanged();
    }

    /**
     * Every row returns the same type, because the text or image choice is made once per adapter
     * through viewtype, not per item.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewtype == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Type 0 inflates the text layout with 14sp text (the TextView default unit); any other type
     * inflates the image layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assisment_left_text_side_item, parent, false);
            TextView textView2 = view.findViewById(R.id.cardview);
            textView2.setTextSize(14);
            return new LeftView(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assisment_left_image_side_item, parent, false);
            return new ImageLeftSideView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (viewtype == 0) {
            // Content may hold HTML markup plus entity and backslash escapes, decoded below before
            // rendering.
            String accName = mCustomList_LEFT.get(position).getContent();
            // The four unescape passes run in sequence, so doubly encoded text is decoded twice.
            // For example, "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and then "<b>". Html.fromHtml
            // then renders the result as a bold tag, not literal text.
            String baseText = StringEscapeUtils.unescapeHtml3(accName);
            String baseText2 = StringEscapeUtils.unescapeHtml4(baseText);
            String baseText3 = StringEscapeUtils.unescapeJson(baseText2);
            String answerValueString = StringEscapeUtils.unescapeXml(baseText3);
            // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((LeftView) holder).textName.setText(Html.fromHtml(answerValueString, Html.FROM_HTML_MODE_COMPACT));
            } else {
                ((LeftView) holder).textName.setText(Html.fromHtml(answerValueString));
            }
            LeftView view = (LeftView) holder;
            // Resetting the background first clears a long-press background that a recycled view
            // may carry from another row.
            view.textName.setBackgroundResource(R.drawable.left_corner);
            if (originalposition >= 0) {
                Log.d("array1", "array1: " + integers + "=" + originalposition + "=" + position);
            }
            if (isAnsewr) {
                // A row is correct when the left and right items at the same index share
                // getPosition and that value was recorded as matched. Example: left[2] and
                // right[2] both have position 7, and 7 is in linkedHashSetjson, so the row is
                // tinted mepro_writing_color; any other row, unmatched ones included, turns red.
                if (mCustomList_LEFT.get(position).getPosition() == mCustomList_RIGHT.get(position).getPosition() && linkedHashSetjson.contains((mCustomList_LEFT.get(position).getPosition()))) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.textName.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.textName.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.textName.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.textName.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                }
            } else {
                // With preselected items, each bind sets originalposition to this row if its item
                // is in selectedleftAnswer, otherwise to -1. Because the field is shared, after a
                // full pass it holds whichever row was bound last.
                if(exercise==0){
                    if(mCustomList_LEFT!=null && mCustomList_LEFT.size()>0){
                        if(selectedleftAnswer!=null && selectedleftAnswer.size()>0){
                            if(selectedleftAnswer.contains(mCustomList_LEFT.get(position))){
                                originalposition=position;
                            }else{
                                originalposition=-1;
                            }
                        }
                    }
                }
                // The chosen row gets the tight matched margins and, only on first sight, is
                // recorded in both sets and reported.
                if (originalposition == position) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.textName.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.textName.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    if (!linkedHashSet.contains(originalposition)) {
                        linkedHashSet.add(originalposition);
                        linkedHashSetjson.add(mCustomList_LEFT.get(originalposition).getPosition());
                        // The callback runs while the row is drawn, not when upaateAdapter is
                        // called, so the host hears of it after the redraw reaches this row.
                        getTargetposition.targetPosition(position);
                    }
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);

                    Log.d("adp2", "adp2 " + originalposition + " " + position);
                } else if (linkedHashSet.contains(position)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.textName.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.textName.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                } else {
                    // Unmatched rows use 15 top and bottom and 5 right, against 5 and 0 for
                    // matched rows.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.textName.getLayoutParams();
                    layoutParams.setMargins(5, 15, 5, 15);
                    view.textName.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                }
            }
            // When all but one row are matched, every row is drawn as matched, and the single
            // unrecorded row adds its item position to linkedHashSetjson only. Example: 4 rows
            // with 0, 1 and 3 recorded gives size 3 = 4 - 1, so row 2's position is added. This
            // rule also runs in grading mode.
            if (linkedHashSet.size() == mCustomList_LEFT.size() - 1) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.textName.getLayoutParams();
                layoutParams.setMargins(5, 5, 0, 5);
                view.textName.setLayoutParams(layoutParams);
                view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                if (!(linkedHashSet.contains(position))) {
                    linkedHashSetjson.add(mCustomList_LEFT.get(position).getPosition());
                    Log.d(TAG, "lastdataLeft " + mCustomList_LEFT.get(position).getPosition());
                    Log.d(TAG, "lastdataLeftlist " + linkedHashSetjson);
                }
            }
            // This runs last so the long-press background overrides the earlier styling.
            if (action) {
                if (movePosition == position) {
                    view.textName.setBackgroundResource(R.drawable.longpress_left);
                }else{
                    view.textName.setBackgroundResource(R.drawable.left_corner);
                }
            }
            Log.d(TAG, "onBindViewHolderLeft " + linkedHashSet);
        } else {
            // For image rows, content is a file name relative to the app-specific external files
            // directory.
            String file_name = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mCustomList_LEFT.get(position).getContent();
            // fit() scales to the view's measured size and centerInside keeps the image's aspect
            // ratio within it.
            RequestCreator requestCreator = Picasso.with(mContext).load(new File(file_name)).fit().centerInside();
            ImageLeftSideView view = (ImageLeftSideView) holder;
            requestCreator.into(view.imageviewleft);
            view.imageviewleft.setBackgroundResource(R.drawable.left_corner);
            if(originalposition>=0){
                Log.d("array1", "array1: " + integers+"="+originalposition+"="+position);
            }
            // Same grading rule as text rows, applied to the image view's margins.
            if (isAnsewr) {
                if (mCustomList_LEFT.get(position).getPosition() == mCustomList_RIGHT.get(position).getPosition() && linkedHashSetjson.contains(mCustomList_LEFT.get(position).getPosition())) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.imageviewleft.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.imageviewleft.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.imageviewleft.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.imageviewleft.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                }
            } else {
                // Image rows skip the selectedleftAnswer step, so only upaateAdapter sets their
                // chosen row.
                if (originalposition == position) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.imageviewleft.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.imageviewleft.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    if (!linkedHashSet.contains(originalposition)) {
                        linkedHashSet.add(originalposition);
                        linkedHashSetjson.add(mCustomList_LEFT.get(originalposition).getPosition());
                        getTargetposition.targetPosition(position);
                    }
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);

                    Log.d("adp2", "adp2 " + originalposition + " " + position);
                } else if (linkedHashSet.contains(position)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.imageviewleft.getLayoutParams();
                    layoutParams.setMargins(5, 5, 0, 5);
                    view.imageviewleft.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.imageviewleft.getLayoutParams();
                    layoutParams.setMargins(5, 15, 5, 15);
                    view.imageviewleft.setLayoutParams(layoutParams);
                    view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                    view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                }
            }
            // Same last-remaining-row rule as text rows.
            if (linkedHashSet.size() == mCustomList_LEFT.size() - 1) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.imageviewleft.getLayoutParams();
                layoutParams.setMargins(5, 5, 0, 5);
                view.imageviewleft.setLayoutParams(layoutParams);
                view.imageView.setBackgroundResource(R.drawable.half_left_circle);
                view.imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                if (!(linkedHashSet.contains(position))) {
                    linkedHashSetjson.add(mCustomList_LEFT.get(position).getPosition());
                    Log.d(TAG, "lastdataLeft " + mCustomList_LEFT.get(position).getPosition());
                    Log.d(TAG, "lastdataLeftlist " + linkedHashSetjson);
                }
            }
            // Long-press styling for image rows, applied after all other styling.
            if (action) {
                if (movePosition == position) {
                    view.imageviewleft.setBackgroundResource(R.drawable.longpress_left);
                }else{
                    view.imageviewleft.setBackgroundResource(R.drawable.left_corner);
                }
            }
            Log.d(TAG, "onBindViewHolderLeft " + linkedHashSet);
        }

    }

    /**
     * The count follows the current left list, which upaateAdapter and checkAnswer can replace.
     */
    @Override
    public int getItemCount() {
        return mCustomList_LEFT.size();

    }

    /**
     * Holder for text rows: the cardview text and the img marker whose tint shows the row state.
     */
    public static class LeftView extends RecyclerView.ViewHolder {
        View rowView;
        TextView textName;
        ImageView imageView;

        public LeftView(View rowView) {
            super(rowView);
            this.rowView = rowView;
            textName = (TextView) rowView.findViewById(R.id.cardview);
            imageView = (ImageView) rowView.findViewById(R.id.img);
        }
    }

    /**
     * Holder for image rows: the picture view plus the same img state marker.
     */
    public static class ImageLeftSideView extends RecyclerView.ViewHolder {
        View rowView;
        ImageView imageviewleft, imageView;

        public ImageLeftSideView(View rowView) {
            super(rowView);
            this.rowView = rowView;
            imageviewleft = (ImageView) rowView.findViewById(R.id.img_leftassisment);
            imageView = (ImageView) rowView.findViewById(R.id.img);
        }
    }
}
