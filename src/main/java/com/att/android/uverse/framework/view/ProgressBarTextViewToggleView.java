package com.att.android.uverse.framework.view;

public class ProgressBarTextViewToggleView {
}
