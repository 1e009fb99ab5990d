/*
 * Binds the right-hand column of a matching exercise into a RecyclerView. Each row is shown either
 * as HTML-decoded text or as an image file from app storage, and can be long-pressed and dragged
 * onto another row to swap the two. A drop runs through CustomListViewHolder.DragListener, which
 * swaps the beans in the target adapter's list and then calls the adapter's targetPosition
 * handler. That handler marks slots as placed in linkedHashSet (adapter positions) and
 * linkedHashSetjson (bean positions), tells the host through notifyTargetPosition and rebinds.
 * After checkAnswer turns isAnswer on, each row is compared by index with the left list, tinted as
 * matching or not, and its result is reported through isSelectdI.
 */
package com.selrivia.practiceapp.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adurobeans.AssismentAnswersBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wiley.application.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;

/**
 * All rows share the field viewType, so one adapter shows either all text rows or all image rows.
 * The placement sets below persist across rebinds for as long as the adapter lives.
 */
public class AssismentRightSideRecylerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ContentValues";
    /**
     * Told by DragListener when a drag from rcv_left leaves that list empty, and when a drop lands
     * on a view with id cardview.
     */
    Listener mListener;
    /**
     * Rows shown, in on-screen order. Drops swap entries in this same list object, and checkAnswer
     * may replace it.
     */
    private ArrayList<AssismentAnswersBean> mCustomList_RIGH;
    /**
     * Set only by checkAnswer and read only in answer mode, index by index against the right list.
     * It must therefore hold at least as many entries as the right list by then.
     */
    private ArrayList<AssismentAnswersBean> mCustomList_LEFT;
    Context mContext;
    int getViewTyp;
    /**
     * Host callback, fired as notifytarget(index, -1) for rows auto-placed during binding and as
     * notifytarget(target, from) after a drop.
     */
    notifyTargetPosition notifyTargetPosition;
    /**
     * Receives each drag-location update together with the hovered row's tag.
     */
    dragToMainAdapterNotify dragToMainAdapterNotify;
    ArrayList<Integer> right;
    ArrayList<Integer> left;
    /**
     * Adapter positions treated as placed. These drive the row margins and the all-but-one
     * auto-fill check in binding.
     */
    LinkedHashSet<Integer> linkedHashSet;
    /**
     * Bean getPosition values of placed rows, so answer checking keys on the item rather than its
     * slot. In answer mode a bean whose value is absent here is shown as incorrect.
     */
    LinkedHashSet<Integer> linkedHashSetjson;
    /**
     * Collects the bean position of every row bound, so it grows as rows scroll into view; it is
     * only ever added to.
     */
    LinkedHashSet<Integer> allposition;
    /**
     * Adapter position of the last preselected or dropped-on row, or -1. Binding compares it with
     * each row's position to pick the placed styling.
     */
    int originalposition = -1;
    ArrayList<Integer> integers = new ArrayList<>();
    /**
     * 0 selects text rows and any other value selects image rows, for every row of this adapter.
     */
    int viewType = -1;
    /**
     * False until checkAnswer passes true. While it is true, binding shows the result tint and a
     * long press starts no drag.
     */
    boolean isAnswer = false;
    /**
     * Grows by one on every bind of an unmatched row in answer mode, rebinds included; nothing in
     * this class resets it.
     */
    int mIncorrectCount = 0;
    /**
     * Holds the result of the last row bound in answer mode.
     */
    boolean isSelected = true;
    isSelectdI isSelectdI;
    private JSONArray mRightSeleted;
    /**
     * Beans already chosen. In exercise type 0, a text row whose bean is in this list (compared
     * with equals) starts as placed.
     */
    private ArrayList<AssismentAnswersBean> selectedAnswer;
    int exersicetype;

    /**
     * View-type ids: LEFT_SIDE inflates the text layout and RIGHT_SIDE inflates the image layout,
     * whichever column the adapter serves.
     */
    public static final int LEFT_SIDE = 0;
    public static final int RIGHT_SIDE = 1;

    /**
     * Keeps references to the caller's lists, not copies, so swaps made by drops are visible to
     * the caller. The left list stays null until checkAnswer supplies it.
     */
    public AssismentRightSideRecylerAdapter(Context context, ArrayList<AssismentAnswersBean> myCustomList, int viewType, Listener listener, notifyTargetPosition notifyTargetPosition, dragToMainAdapterNotify dragToMainAdapterNotify, ArrayList<AssismentAnswersBean> selectedAnswer, int exersicetype) {
        mCustomList_RIGH = myCustomList;
        mContext = context;
        mListener = listener;
        this.viewType = viewType;
        this.notifyTargetPosition = notifyTargetPosition;
        this.dragToMainAdapterNotify = dragToMainAdapterNotify;
        linkedHashSet = new LinkedHashSet<>();
        linkedHashSetjson = new LinkedHashSet<>();
        allposition = new LinkedHashSet<>();
        this.selectedAnswer = selectedAnswer;
        this.exersicetype = exersicetype;

    }




    /**
     * Switches answer mode on or off, stores the left list, the replacement right list and the
     * result callback, then rebinds every row so each one is restyled against the new state.
     */
    public void checkAnswer(ArrayList<AssismentAnswersBean> LeftSeletedList, LinkedHashSet<String> linkedHashSet_left, LinkedHashSet<String> linkedHashSet_rightjson, boolean isAnswer, ArrayList<AssismentAnswersBean> mCustomList_RIGH, isSelectdI isSelectdI) {
        this.isAnswer = isAnswer;
        this.mCustomList_LEFT = LeftSeletedList;
        this.mCustomList_RIGH = mCustomList_RIGH;
        this.isSelectdI = isSelectdI;
        notifyDataSetChanged();


    }

    /**
     * Returns the same type for every row: the position is ignored and the type comes from the
     * constructor's viewType.
     */
    public int getItemViewType(int position) {

        if (viewType == 0)
            return LEFT_SIDE;
        return RIGHT_SIDE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here viewType is the parameter passed in from getItemViewType, which hides the field of
        // the same name.
        if (viewType == LEFT_SIDE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assisment_rightside_text_item,
                    parent, false);
            // The TextView with id cardview holds the row text. The 14 is in scaled pixels,
            // because setTextSize(float) uses that unit.
            TextView card_name = view.findViewById(R.id.cardview);
            card_name.setTextSize(14);
            return new AssismentRightSideRecylerAdapter.TextRightView(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assisment_rightside_image_item,
                    parent, false);
            return new AssismentRightSideRecylerAdapter.ImageRightView(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Text rows: the content is decoded and rendered as HTML, then styled for answer mode or
        // for placement state, and finally the drag handlers are attached.
        if (viewType == 0) {
            // Unescapes HTML 3, then HTML 4, then JSON, then XML entities. Content escaped more
            // than one way thus reaches Html.fromHtml as plain markup.
            String removeSpecialChar = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(mCustomList_RIGH.get(position).getContent()))));
            // FROM_HTML_MODE_COMPACT exists from API 24; older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
//for 24 api and more
                ((TextRightView) holder).textName.setText(Html.fromHtml(removeSpecialChar, Html.FROM_HTML_MODE_COMPACT));
            } else {
//or for older api
                ((TextRightView) holder).textName.setText(Html.fromHtml(removeSpecialChar));
            }
            ((TextRightView) holder).textName.setBackgroundResource(R.drawable.reight_corner);
            allposition.add(mCustomList_RIGH.get(position).getPosition());
            Log.d(TAG, "onBindViewHolderop " + linkedHashSetjson + "=" + mCustomList_RIGH.get(position).getPosition() + "-" + position);
            // A row is correct only if the left bean at the same index has the same getPosition
            // value and that value was recorded as placed. For example, left 2 and right 2 with 2
            // in linkedHashSetjson tint the writing colour, while an unplaced 2 tints red.
            if (isAnswer) {
                if (mCustomList_LEFT.get(position).getPosition() == mCustomList_RIGH.get(position).getPosition() && linkedHashSetjson.contains(mCustomList_RIGH.get(position).getPosition())) {
                    isSelected = true;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((TextRightView) holder).textName.setLayoutParams(params);
                    ((TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));
                    // Each row reports its own result, so the host is called once per bind of
                    // every row.
                    isSelectdI.isSelectedM(isSelected);

                } else {
                    mIncorrectCount++;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((AssismentRightSideRecylerAdapter.TextRightView) holder).textName.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((TextRightView) holder).textName.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                    isSelectdI.isSelectedM(false);
                }


            } else {
                // Exercise type 0 restores an earlier choice: a row whose bean is in
                // selectedAnswer becomes originalposition, and any other row resets it to -1. With
                // a null or empty list, the previous originalposition is kept.
                if (exersicetype == 0) {
                    if (selectedAnswer != null && selectedAnswer.size() > 0) {


                        if (selectedAnswer.contains(mCustomList_RIGH.get(position))) {
                            originalposition = position;
                        } else
                            originalposition = -1;
                    }
                }


                // A preselected or dropped-on row gets the tight placed margins and is recorded in
                // both sets once. The contains check keeps rebinding from adding it again.
                if (originalposition == position) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((TextRightView) holder).textName.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    Log.d("adp1", "adp1 " + originalposition);
                    if (!linkedHashSet.contains(originalposition)) {

                        linkedHashSet.add(originalposition);
                        linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());

                    }

                } else {
                    // Placed rows keep the tight margins, while unplaced rows get 5 on the sides
                    // and 15 top and bottom. The indicator is tinted dark blue in both cases, so
                    // the two states differ only in spacing.
                    if (linkedHashSet.contains(position)) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                        params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                        ((TextRightView) holder).textName.setLayoutParams(params);
                        ((AssismentRightSideRecylerAdapter.TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                        ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                    } else {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                        params.setMargins(5, 15, 5, 15); //substitute parameters for left, top, right, bottom
                        ((TextRightView) holder).textName.setLayoutParams(params);
                        ((AssismentRightSideRecylerAdapter.TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                        ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                    }

                }
                // When all but one slot is placed, the last one needs no drop. For example, with 4
                // rows and 3 positions in linkedHashSet, the loop records each bean position
                // missing from linkedHashSetjson and reports it as notifytarget(i, -1). Only the
                // row being bound gets the placed margins here; the others restyle on their next
                // bind.
                if (linkedHashSet.size() == mCustomList_RIGH.size() - 1) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((TextRightView) holder).textName.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((TextRightView) holder).textName.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.TextRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((TextRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                    for (int i = 0; i < mCustomList_RIGH.size(); i++) {
                        if (!linkedHashSetjson.contains(mCustomList_RIGH.get(i).getPosition())) {
                            linkedHashSetjson.add(mCustomList_RIGH.get(i).getPosition());
                            Log.d(TAG, "lastdataRightList " + linkedHashSetjson + "_" + i + "_");
                            notifyTargetPosition.notifytarget(i, -1);
                        }

                    }


                }

            }


            ((TextRightView) holder).cardView.setTag(position);
            ((TextRightView) holder).cardView.setOnLongClickListener(new View.OnLongClickListener() {
                // Long press starts a drag only outside answer mode. The tag set just above is the
                // row's adapter position, which DragListener reads from both the dragged view and
                // the receiving view.
                @Override
                public boolean onLongClick(View v) {

                    if (!isAnswer) {
                        ((TextRightView) holder).textName.setTextSize(14);
                        ((TextRightView) holder).textName.setTextColor(Color.BLACK);
                        ((TextRightView) holder).textName.setBackgroundResource(R.drawable.longpress_rightcorner);
                        // The clip data is empty because the drop handler never reads it; it takes
                        // the dragged view from the local state passed to startDrag.
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        Paint paint = new Paint();
                        paint.setAntiAlias(false);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.BLUE);
                        // Passing v as local state lets DragListener reach the dragged card, its
                        // tag and its parent RecyclerView.
                        v.startDrag(data, shadowBuilder, v, View.DRAG_FLAG_OPAQUE);
                        ((TextRightView) holder).textName.setTextSize(14);
                        ((TextRightView) holder).textName.setTextColor(Color.BLACK);
                    }

                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            ((TextRightView) holder).cardView.setOnDragListener(new CustomListViewHolder.DragListener(mListener, new getTargetposition() {
                // Called after a drop with currentposition as the dragged row's index and target
                // as the receiving row's index. The list has already been swapped, so the dragged
                // bean now sits at target. If target was placed, the bean swapped out of it
                // carries that state back to currentposition. Example: dragging row 3 onto placed
                // row 1 marks both 1 and 3 and records the bean now at 1.
                @Override
                public void targetPosition(int currentposition, int target) {
                    if (linkedHashSet.contains(target))
                        linkedHashSet.add(currentposition);
                    originalposition = target;

                    linkedHashSet.add(originalposition);
                    linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());
                    Log.d("itemMoved", target + "=" + currentposition);
                    // Animates the move first. A full rebind 400 ms later, posted to the looper of
                    // the UI thread handling the drag, restyles every row from the updated sets.
                    notifyItemMoved(target, currentposition);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 400);
                    notifyTargetPosition.notifytarget(originalposition, currentposition);
                    Log.d(TAG, "targetPositionlist " + linkedHashSet);

                }
            }, new OnDragLisner() {
                // Passes the hovered position on to the host, always with true as the flag
                // whatever isDrag holds.
                @Override
                public void onDragPosition(boolean isDrag, int targetpositions) {
                    dragToMainAdapterNotify.dragToMainAdapterNotifys(true, targetpositions);
                }
            }));
            Log.d(TAG, "onBindViewHolderRight " + linkedHashSet);
        } else {


            // Image rows: content is a file path relative to the app's external files directory.
            String imgfilePath = (mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator + mCustomList_RIGH.get(position).getContent());
            // fit() waits until the target view is measured and scales the image to its bounds,
            // and centerInside() keeps the aspect ratio.
            RequestCreator request = Picasso.with(mContext).load(new File(imgfilePath)).fit().centerInside();
            request.into(((ImageRightView) holder).imageViewassisment);
            ((ImageRightView) holder).imageViewassisment.setBackgroundResource(R.drawable.reight_corner);
            allposition.add(mCustomList_RIGH.get(position).getPosition());
            Log.d(TAG, "onBindViewHolderop " + linkedHashSetjson + "=" + mCustomList_RIGH.get(position).getPosition() + "-" + position);
            // Same correctness test as text rows, but the result is kept in isSelected and
            // reported after the branch; each row still reports its own outcome.
            if (isAnswer) {
                if (mCustomList_LEFT.get(position).getPosition() == mCustomList_RIGH.get(position).getPosition() && linkedHashSetjson.contains(mCustomList_RIGH.get(position).getPosition())) {
                    isSelected = true;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.mepro_writing_color)));

                } else {
                    mIncorrectCount++;
                    if (isSelected)
                        isSelected = false;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));

                }
                if (isSelected)
                    isSelectdI.isSelectedM(true);
                else
                    isSelectdI.isSelectedM(false);


            } else {
                // Image rows skip the exercise-type-0 restore, so originalposition here is either
                // -1 or the index set by a drop.
                if (originalposition == position) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));
                    Log.d("adp1", "adp1 " + originalposition);
                    if (!linkedHashSet.contains(originalposition)) {

                        linkedHashSet.add(originalposition);
                        linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());

                    }

                } else {
                    if (linkedHashSet.contains(position)) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                        params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                        ((ImageRightView) holder).imageViewassisment.setLayoutParams(params);
                        ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                        ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                    } else {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                        params.setMargins(5, 15, 5, 15); //substitute parameters for left, top, right, bottom
                        ((ImageRightView) holder).imageViewassisment.setLayoutParams(params);
                        ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                        ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                    }

                }
                // Same all-but-one auto-fill as text rows, reporting each newly recorded row with
                // -1.
                if (linkedHashSet.size() == mCustomList_RIGH.size() - 1) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ImageRightView) holder).imageViewassisment.getLayoutParams();
                    params.setMargins(0, 5, 5, 5); //substitute parameters for left, top, right, bottom
                    ((ImageRightView) holder).imageViewassisment.setLayoutParams(params);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.half_right_circle);
                    ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.dark_blue)));

                    for (int i = 0; i < mCustomList_RIGH.size(); i++) {
                        if (!linkedHashSetjson.contains(mCustomList_RIGH.get(i).getPosition())) {
                            linkedHashSetjson.add(mCustomList_RIGH.get(i).getPosition());
                            Log.d(TAG, "lastdataRightList " + linkedHashSetjson + "_" + i + "_");
                            notifyTargetPosition.notifytarget(i, -1);
                        }

                    }


                }

            }





            ((ImageRightView) holder).cardView.setTag(position);
            ((ImageRightView) holder).cardView.setOnLongClickListener(new View.OnLongClickListener() {
                // Unlike text rows, a long press restyles only the indicator image before the drag
                // starts.
                @Override
                public boolean onLongClick(View v) {
                    if (!isAnswer) {
                        ((AssismentRightSideRecylerAdapter.ImageRightView) holder).imageView.setBackgroundResource(R.drawable.longpress_rightcorner);
                        ClipData data = ClipData.newPlainText("", "");
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        Paint paint = new Paint();
                        paint.setAntiAlias(false);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.BLUE);
                        v.startDrag(data, shadowBuilder, v, View.DRAG_FLAG_OPAQUE);
                    }

                    return true;
                }
            });
            ((ImageRightView) holder).cardView.setOnDragListener(new CustomListViewHolder.DragListener(mListener, new getTargetposition() {
                // Same drop handling as text rows: it marks the target, and possibly the source,
                // as placed, animates the move, rebinds after 400 ms and reports to the host.
                @Override
                public void targetPosition(int currentposition, int target) {
                    if (linkedHashSet.contains(target))
                        linkedHashSet.add(currentposition);
                    originalposition = target;

                    linkedHashSet.add(originalposition);
                    linkedHashSetjson.add(mCustomList_RIGH.get(originalposition).getPosition());
                    Log.d("itemMoved", target + "=" + currentposition);
                    notifyItemMoved(target, currentposition);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 400);
                    notifyTargetPosition.notifytarget(originalposition, currentposition);
                    Log.d(TAG, "targetPositionlist " + linkedHashSet);


                }
            }, new OnDragLisner() {
                @Override
                public void onDragPosition(boolean isDrag, int targetpositions) {
                    dragToMainAdapterNotify.dragToMainAdapterNotifys(true, targetpositions);
                }
            }));
            Log.d(TAG, "onBindViewHolderRight " + linkedHashSet);
        }


    }

    @Override
    public int getItemCount() {
        // One row per right-list entry.
        return mCustomList_RIGH.size();
    }


    /**
     * Get the current data in the adapter
     *
     * @return ArrayList<AssismentAnswersBean> current data in this adapter
     */
    public ArrayList<AssismentAnswersBean> getCustomList() {
        // Returns the live list, so Collections.swap on it in DragListener changes this adapter's
        // rows directly.
        return mCustomList_RIGH;
    }

    /**
     * Update the current data in this adapter with given parameter
     *
     * @param customList New data, an ArrayList of AssismentAnswersBean
     */
    public void updateCustomList(ArrayList<AssismentAnswersBean> customList) {
        // Replaces the reference without notifying, so the caller must trigger a rebind.
        // DragListener passes the same list back and relies on the notifications in
        // targetPosition.
        mCustomList_RIGH = customList;

    }

    /**
     * Converts a drag event's view-local x and y into root-view coordinates by adding the origin
     * of the view's visible rectangle. For example, a top of 300 and an event y of 20.4 give y
     * 320; if the view is partly clipped, the origin is that of its visible part.
     */
    public static Point getTouchPositionFromDragEvent(View item, DragEvent event) {
        Rect rItem = new Rect();
        item.getGlobalVisibleRect(rItem);
        return new Point(rItem.left + Math.round(event.getX()), rItem.top + Math.round(event.getY()));
    }

    /**
     * Holder for text rows. textName shows the content, imageView is the half-circle indicator
     * whose tint shows state, and cardView is both the drag source and the drop target.
     */
    public class TextRightView extends RecyclerView.ViewHolder {
        TextView textName;
        View rowView;
        ImageView imageView;
        ConstraintLayout cardView;


        public TextRightView(View rowView) {
            super(rowView);
            this.rowView = rowView;
            textName = rowView.findViewById(R.id.cardview);
            imageView = rowView.findViewById(R.id.img);
            cardView = rowView.findViewById(R.id.crds);
        }
    }

    /**
     * Holder for image rows, laid out like TextRightView but with imageViewassisment showing the
     * picture.
     */
    public class ImageRightView extends RecyclerView.ViewHolder {
        View rowView;
        ImageView imageViewassisment;
        ConstraintLayout cardView;
        ImageView imageView;


        public ImageRightView(View rowView) {
            super(rowView);
            this.rowView = rowView;
            imageViewassisment = rowView.findViewById(R.id.img_assisment);
            imageView = rowView.findViewById(R.id.img);
            cardView = rowView.findViewById(R.id.crds);
        }
    }

    /**
     * Holder binding the same ids, with crds typed as a CardView; in this class it serves as the
     * host of DragListener.
     */
    public static class CustomListViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        private TextView textName;
        ImageView imageView;
        CardView cardView;
        int finalTargetosition;


        public CustomListViewHolder(View view) {
            super(view);
            rowView = view;
            textName = rowView.findViewById(R.id.cardview);
            imageView = rowView.findViewById(R.id.img);
            cardView = rowView.findViewById(R.id.crds);
        }

        /**
         * Drag handler attached to each row. While hovering it auto-scrolls the quiz_view scroll
         * view; on a drop it swaps the dragged and receiving rows in the target adapter's list,
         * then calls targetPosition with both indices.
         */
        public static class DragListener implements View.OnDragListener {
            Listener mListener;
            getTargetposition targetposition;
            OnDragLisner onDragLisner;


            public DragListener(Listener mListener, getTargetposition targetposition, OnDragLisner onDragLisner) {
                this.mListener = mListener;
                this.targetposition = targetposition;
                this.onDragLisner = onDragLisner;
            }

            // Has the dragged view been dropped?
            boolean isDropped = false;
            /**
             * Last touch y in root-view coordinates. It starts at 0, so the first location event
             * scrolls down whenever y is positive.
             */
            int mPreviousInt = 0;
            private int finalTargetosition;

            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                int action = dragEvent.getAction();
                switch (action) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        Log.d(TAG, "onDragStarted " + dragEvent.getY());
                        break;

                    case DragEvent.ACTION_DRAG_EXITED:
                        Log.d(TAG, "onDragExited" + view.getTag());
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        Log.d(TAG, "onDragEntered " + view.getTag());
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // The local state is the dragged card set by startDrag, and both tags hold
                        // adapter positions.
                        View draggedView_ = (View) dragEvent.getLocalState();
                        Log.d(TAG, "onDragLoc " + draggedView_.getTag().toString() + "-" + view.getTag().toString());


                        RecyclerView parent_right = (RecyclerView) draggedView_.getParent();

                        AssismentRightSideRecylerAdapter adapter_right = (AssismentRightSideRecylerAdapter) parent_right.getAdapter();
                        // Requires the root view to contain a NestedScrollView with id quiz_view.
                        NestedScrollView nestedScrollView = (NestedScrollView) view.getRootView().findViewById(R.id.quiz_view);
                        Point pt = getTouchPositionFromDragEvent(view, dragEvent);
                        Rect rItem = new Rect();
                        Log.d(TAG, "dragmotion " + pt + "_" + rItem.top + "-" + pt.y + "-" + rItem.bottom);
                        // Reports the hovered row's position on every location event.
                        onDragLisner.onDragPosition(true, (Integer) view.getTag());
                        Log.d("onDragLoc", mPreviousInt + "=" + draggedView_.getY());
                        // Scroll in the direction the touch point is moving
                        if (mPreviousInt < pt.y) {


                            // Moves 10 px per event in the direction the finger travels: down when
                            // y grew since the last event, otherwise up, including when y did not
                            // change.
                            nestedScrollView.smoothScrollTo(0, nestedScrollView.getScrollY() + 10);
                        } else {

                            nestedScrollView.smoothScrollTo(0, nestedScrollView.getScrollY() - 10);
                        }
                        mPreviousInt = pt.y;

                        break;
                    case DragEvent.ACTION_DRAG_ENDED:

                        Log.d(TAG, "onDragEnded " + view.getTag());
                        break;
                    // A drop on a row card (crds) swaps within that card's list. A drop on a view
                    // with id cardview targets the rcv_left list with no swap.
                    case DragEvent.ACTION_DROP:
                        isDropped = true;
                        Log.d(TAG, "onDragDrop " + view.getTag());
                        if (view.getId() == R.id.crds || view.getId() == R.id.cardview) {
                            int targetItem = -1;
                            RecyclerView target;
                            if (view.getId() == R.id.cardview) {
                                target = (RecyclerView) view.getRootView().findViewById(R.id.rcv_left);
                                targetItem = -1;
                            } else {
                                target = (RecyclerView) view.getParent();
                                // The receiving card's tag is its adapter position, set during
                                // binding.
                                targetItem = (int) view.getTag();
                                finalTargetosition = targetItem;
                            }
                            // Gets the item containing the dragged data
                            View draggedView = (View) dragEvent.getLocalState();

                            RecyclerView parent = (RecyclerView) draggedView.getParent();
                            AssismentRightSideRecylerAdapter adapter = (AssismentRightSideRecylerAdapter) parent.getAdapter();
                            int fromPosition = (int) draggedView.getTag();

                            // The target adapter's list is edited in place, so both the dragged
                            // row's index and the target index refer to that list.
                            AssismentRightSideRecylerAdapter adptr = (AssismentRightSideRecylerAdapter) target.getAdapter();
                            ArrayList<AssismentAnswersBean> inputList = adptr.getCustomList();
                            if (targetItem >= 0) {
                                Log.d("onSwap", inputList.size() + "=" + fromPosition + "=" + targetItem);
                                // Example: fromPosition 3 and targetItem 1 on a 4-item list
                                // exchange entries 1 and 3.
                                Collections.swap(inputList, fromPosition, targetItem);
                            }
                            adptr.updateCustomList(inputList);

                            view.setVisibility(View.VISIBLE);
                            // Signals an emptied list only when the drag came from rcv_left and
                            // that adapter now has no rows.
                            if (parent.getId() == R.id.rcv_left && adapter.getItemCount() < 1)
                                mListener.setEmptyList(true);

                            if (view.getId() == R.id.cardview) {
                                mListener.setEmptyList(false);
                            }
                            // Ends the hover reporting with -1 before the adapter updates its
                            // placement state.
                            onDragLisner.onDragPosition(false, -1);

                            // Hands the adapter the dragged index and the receiving row's tag, so
                            // it can mark placement, notify the host and rebind.
                            targetposition.targetPosition(fromPosition, (int) view.getTag());
                        }
                        break;

                    default:
                        break;
                }
                // isDropped stays true once this listener has handled a drop; until then, every
                // event makes the dragged view visible again.
                if (!isDropped) {
                    View draggedView = (View) dragEvent.getLocalState();
                    draggedView.setVisibility(View.VISIBLE);
                }
                // Returning true keeps this view receiving the rest of the drag's events after
                // ACTION_DRAG_STARTED.
                return true;
            }


        }
    }

    /**
     * Called by DragListener as targetPosition(draggedIndex, dropIndex) once the swap is done.
     */
    interface getTargetposition {
        void targetPosition(int currentposition, int target);
    }

    /**
     * Receives the correctness of each row bound in answer mode.
     */
    public interface isSelectdI {
        void isSelectedM(boolean isSelected);
    }

    /**
     * true when the rcv_left source list has run out of rows, false after a drop onto a view with
     * id cardview.
     */
    public interface Listener {
        void setEmptyList(boolean isEmptyList);
    }

    /**
     * target is the placed row's index; currentposition is the dragged row's former index, or -1
     * for rows placed automatically.
     */
    public interface notifyTargetPosition {
        void notifytarget(int target, int currentposition);
    }

    /**
     * Host hook for hover updates, called with the row under the finger.
     */
    public interface dragToMainAdapterNotify {
        void dragToMainAdapterNotifys(boolean isDrag, int targetposition);
    }

    /**
     * Called with true and the hovered row while dragging, and with false and -1 on a drop.
     */
    interface OnDragLisner {
        void onDragPosition(boolean isDrag, int targetposition);
    }
}
