package com.calvolix.fresh.ui.activity;

/**
 * The old screens' name of the share screen.
 */
public class ShareAppActivity extends ShareActivity {
}
