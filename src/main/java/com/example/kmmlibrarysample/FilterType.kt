/*
 * Names seven filter kinds as plain enum constants carrying no values.
 */
package com.example.kmmlibrarysample

enum class FilterType {
    Unknown,
    ChannelsIds,
    Ghost,
    Hd,
    Sd,
    Subscribed,
    StoreId,
}
