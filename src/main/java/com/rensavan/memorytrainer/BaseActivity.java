package com.rensavan.memorytrainer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base screen of the training games and the older pages. Subclasses set their own layout
 * in onCreate; system-bar insets go through AppUtils.applySystemBarInsets.
 */
public class BaseActivity extends AppCompatActivity {
}
