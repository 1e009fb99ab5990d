/*
 * Builds one dashboard slider card for a list index. getInstance stores the context, logger,
 * engine and icon font in static fields and passes the index as a fragment argument. onCreateView
 * then fills the card from the static mSliderContent entry at that index: it shows a locked state
 * or a start button, colors up to five stars from getIrData, and labels new or updated content
 * from getAction. Tapping start saves the index and hands the entry to
 * StateMachine.mCurActivity.startScn, so mSliderContent must be filled before views are created.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.wiley.application.R;

import java.util.ArrayList;

public class CardFragment extends Fragment{
	
	protected Resources mResources = null;
	
	DashBoardScnArray mDashBoardScnArray;
	
	TextView mStar1View;
	TextView mStar2View;
	TextView mStar3View;
	TextView mStar4View;
	TextView mStar5View;
	TextView mUpdateTextView;
	TextView mTopicNameView;
	TextView mLockedView;
	LinearLayout mStarView;
	LinearLayout mStartView;
    LinearLayout mUpdateLayout;
	TextView mStartTextView;
	TextView mChapterNameView;
	TextView mChapterDescView; 
	FrameLayout mCardLayout;
	GradientDrawable drawable;
	
	/**
	 * Overwritten by every getInstance call, so it holds only the most recently created card.
	 */
	private static CardFragment mCardFragment;
	private CardView cardView; 
	/**
	 * Shared by every card. Each card reads the entry whose index equals its position argument, so
	 * the list order decides which card shows what.
	 */
	public static ArrayList<DashBoardScnArray> mSliderContent;
	protected static Context mContext;
	private static AppEngine mAppEngine;
	private static LLogger mElogger;
	static Typeface font;

	/**
	 * Each call reloads the icon font and replaces the static context, so every existing card then
	 * uses the values from the latest call.
	 */
	public static Fragment getInstance(int position,Context context) {
		
		mElogger = LLogger.getInstance();
		mAppEngine = AppEngine.mAppEngine;
		mContext = context;
		CardFragment f = new CardFragment();

		font = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");
		
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);
		mCardFragment = f;
		
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v;
		if(ReleaseConstant.isMeproTheme){
			v=inflater.inflate(R.layout.mepro_chapter_item,container,false);
		}else
			v = inflater.inflate(R.layout.item_dashbord_slider, container, false);

        mResources = getResources();
		mStarView = (LinearLayout) v.findViewById(R.id.star_view);
		mStar1View = (TextView) v.findViewById(R.id.star1);
		mStar2View = (TextView) v.findViewById(R.id.star2);
		mStar3View = (TextView) v.findViewById(R.id.star3);
		mStar4View = (TextView) v.findViewById(R.id.star4);
		mStar5View = (TextView) v.findViewById(R.id.star5);
		mTopicNameView = (TextView) v.findViewById(R.id.topicName_view);
		mTopicNameView.setTypeface(null, Typeface.BOLD);
		mChapterNameView = (TextView) v.findViewById(R.id.chapterName_view);
		mChapterDescView = (TextView) v.findViewById(R.id.chapterDesc_view);
		mLockedView = (TextView) v.findViewById(R.id.locked_view);
		mStartView = (LinearLayout) v.findViewById(R.id.startView);
		mStartTextView = (TextView) v.findViewById(R.id.start_text_view);
		mCardLayout = (FrameLayout) v.findViewById(R.id.cardLayout);
        mUpdateLayout = (LinearLayout) v.findViewById(R.id.updateView);
        mUpdateTextView = (TextView) v.findViewById(R.id.update_text_view);

        // getInstance normally sets mContext. This fallback covers it being null, which the click
        // handler below would otherwise hit when reading SharedPreferences.
        if (mContext == null)
			mContext = StateMachine.mCurActivity;

		mStar1View.setTypeface(font);
		mStar2View.setTypeface(font);
		mStar3View.setTypeface(font);
		mStar4View.setTypeface(font);
		mStar5View.setTypeface(font);
		mLockedView.setTypeface(font);

		cardView = (CardView) v.findViewById(R.id.cardView);
		// The maximum elevation is the layout elevation scaled by the activity's factor; for
		// example, an elevation of 4 with a factor of 2 allows 8.
		cardView.setMaxCardElevation(cardView.getCardElevation() * DashBoardActivity.MAX_ELEVATION_FACTOR);

		drawable = (GradientDrawable) mStartView.getBackground();
		// Color.parseColor throws IllegalArgumentException if any AppConfig color string is
		// malformed, which would abort view creation.
		drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR));
		mStartTextView.setTextColor(Color.parseColor(AppConfig.WIDGET_BUTTON_TEXT_COLOR));
		mChapterNameView.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
		mChapterDescView.setTextColor(Color.parseColor(AppConfig.WIDGET_CHAPTER_DESC_COLOR));
		mTopicNameView.setTextColor(Color.parseColor(AppConfig.TOPIC_TEXT_COLOR));
		mCardLayout.setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));


        // The star row appears only for the cam_capable application type; otherwise it is removed
        // from the layout entirely.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.cam_capable)) {
			mStarView.setVisibility(View.VISIBLE);
		} else {
			mStarView.setVisibility(View.GONE);
		}
		
		int position = getArguments().getInt("position");

		// With no list, or an index past its end, the card keeps its layout defaults and its start
		// view gets no tag, so the click handler's tag check makes taps do nothing.
		if ((mSliderContent != null) && (position < mSliderContent.size())) {
			mDashBoardScnArray = mSliderContent.get(position);
			if (mDashBoardScnArray != null) {
				
				mTopicNameView.setText(mDashBoardScnArray.getTopicName());
				mChapterNameView.setText(mDashBoardScnArray.getName());
				mChapterDescView.setText(mDashBoardScnArray.getDesc());
				
				// Locked cards show the lock icon, the LOCKED label and the disabled button color,
				// and hide the update text.
				if (mDashBoardScnArray.isShowBuyOption()) {
					mLockedView.setText(R.string.icon_lock);
					mLockedView.setVisibility(View.VISIBLE);
					mStartTextView.setText(getString(R.string.LOCKED));
                    mUpdateTextView.setVisibility(View.GONE);
                    drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_DISBALED_BACKGROUND_COLOR));
				} else {
					mStartTextView.setTypeface(font);
					mLockedView.setVisibility(View.GONE);
                    mUpdateTextView.setVisibility(View.VISIBLE);
                    mStartTextView.setTextColor(Color.parseColor(AppConfig.WIDGET_BUTTON_TEXT_COLOR));
					mStartTextView.setText(getString(R.string.CHAP_START));
                    drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR));
                }

                // Stars are colored cumulatively at 20, 40, 60 and 80, and the fifth only at
                // exactly 100: a value of 65 lights three stars and 99 lights four. Stars below a
                // threshold are never reset, so they keep the layout color.
                if (mDashBoardScnArray.getIrData() >= 20)
					mStar1View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				if (mDashBoardScnArray.getIrData() >= 40)
					mStar2View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				if (mDashBoardScnArray.getIrData() >= 60)
					mStar3View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				if (mDashBoardScnArray.getIrData() >= 80)
					mStar4View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				if (mDashBoardScnArray.getIrData() == 100)
					mStar5View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));

				mStartView.setTag(position);
                // Action "1" labels the card NEW, "2" labels it CONTENT_UPDATE, and any other
                // value hides the whole update layout.
                if(mDashBoardScnArray.getAction().equals("1")){
                    mUpdateTextView.setText(getString(R.string.NEW));
                }else if(mDashBoardScnArray.getAction().equals("2")){
                    mUpdateTextView.setText(getString(R.string.CONTENT_UPDATE));
                }else{
                    mUpdateLayout.setVisibility(View.GONE);
                }
			}
		}

		mStartView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps do nothing for an empty list or an untagged view. Otherwise the handler
				// saves this card's position as LastPosition in MyPreferences with apply, which
				// writes asynchronously, then starts the entry at the tag index, which was set to
				// the same position above.
				if(mSliderContent !=null&& mSliderContent.size() > 0){
					if (v != null) {
						if(v.getTag() != null){
							SharedPreferences _SharedPreferences = mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
							SharedPreferences.Editor mEditor = _SharedPreferences.edit();
							mEditor.putInt("LastPosition", position);
							mEditor.apply();
							StateMachine.mCurActivity.startScn(mSliderContent.get((Integer)v.getTag()));
						}
					}
				}
			}
		});
		return v;
	}

	/**
	 * Returns null until onCreateView has run.
	 */
	public CardView getCardView() {
		return cardView;
	}
	
	public void logDebug(final String message) {
	}

}
