/*
 * Callback receiving a task's string result.
 */
package com.zentedex.tabsamplelibrary;

interface OnTaskCompleteListener {
    void onTaskComplete(String data);
}
