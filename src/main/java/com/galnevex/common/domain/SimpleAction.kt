/*
 * Pairs an action type with its display title and icon value.
 */
package com.galnevex.common.domain

data class SimpleAction(val id: SimpleActionTypes, val title: String, val icon: Int) {}
