package com.selrivia.practiceapp.appconstant;

/**
 * The terms and conditions text the sign-up screens show when no app type has its own.
 */
public class TermsAndCondText {

    public static final String TERM_COND_TEXT = "By creating an account you agree to use this app for your own learning, "
            + "to keep your login details private, and to let us store your progress, recordings and answers "
            + "so that your courses, coins and reports can be kept up to date.";
}
