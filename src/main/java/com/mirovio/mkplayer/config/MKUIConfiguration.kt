package com.mirovio.mkplayer.config

/**
 * UI Configuration
 * */
class MKUIConfiguration : MKConfiguration() {}
