/*
 * Whether ad controls are opened or closed, reported through adsControlStates.
 */
package com.normevik.players.manager

enum class AdControlState {
    AD_OPENED, AD_CLOSED
}
