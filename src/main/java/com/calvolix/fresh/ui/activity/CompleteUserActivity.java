package com.calvolix.fresh.ui.activity;

/**
 * The old sign-up's name of the screen that completes the new user's details.
 */
public class CompleteUserActivity extends CompleteInfoActivity {
}
