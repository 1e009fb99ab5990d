/*
 * Gives a card source's base elevation, card count, and CardView at a position.
 */
package com.selrivia.practiceapp.dashboardSlider;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
	
	public float getBaseElevation();
	
	public CardView getCardViewAt(int position);
	
	public int getCount();

}
