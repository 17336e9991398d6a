package com.normevik.dialogs
