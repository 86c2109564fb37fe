package com.galdavan.tv.presentation.screens.home

/**
 * Free/premium filter of the home channel list; ALL keeps every channel.
 */
enum class ChannelFilter { ALL, FREE, PREMIUM }
