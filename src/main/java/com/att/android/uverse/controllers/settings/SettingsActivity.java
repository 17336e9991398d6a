package com.att.android.uverse.controllers.settings;

public class SettingsActivity {
}
