/*
 * Declares an empty activity with no layout or behaviour.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;

public class Activity_Chatbot extends Activity {
}
