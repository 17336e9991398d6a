package com.galnevex.common.domain.channel

const val TOMORROW_TAG = "Tomorrow"
const val TODAY_TAG = "Today"
/**
 * The four spaces are literal output between the date and the time.
 */
private const val FORMAT_DATE_AND_TIME = "MM/dd    HH:mm"
private const val FORMAT_DATE_OF_MONTH = "MM/dd"
private const val FORMAT_DATE_DAY_MONTH = "MM/dd/YY"
private const val FORMAT_TIME = "HH:mm"
private const val FORMAT_WEEK_DAY = "EEEE"
