package com.att.android.uverse.controllers;

public class ExplorePreferencesDialog {
}
