package com.galnevex.common.domain.channel

const val CHANNEL_0_ID = "CH1000"
