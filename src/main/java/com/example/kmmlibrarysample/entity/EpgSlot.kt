/*
 * Pairs an EPG slot string with a date string, both required.
 */
package com.example.kmmlibrarysample.entity

data class EpgSlot(
    val slot: String,
    val date: String,
)
