package com.att.android.uverse.controllers.settings.preferences;

public class AccountResetPreference {
}
