package com.galdavan.tv.presentation.screens.home

import com.galdavan.tv.domain.model.Banner
import com.galdavan.tv.domain.model.Category
import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.domain.model.SupportLinks
import com.galdavan.tv.domain.model.UserSubscription

/**
 * Home screen state shared by all tabs. isLoading starts true so the first load shows the loading
 * screen instead of an empty list; "ALL" is the category id that shows every channel.
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val isMaintenance: Boolean = false,
    val categories: List<Category> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val banners: List<Banner> = emptyList(),
    val schedules: List<ScheduleItem> = emptyList(),
    val hasActiveSubscription: Boolean = false,
    val supportLinks: SupportLinks? = null,
    val deviceUuid: String = "",
    val subscription: UserSubscription? = null,
    val selectedCategoryId: String = "ALL",
    val searchQuery: String = "",
    val showSearch: Boolean = false,
    val channelFilter: ChannelFilter = ChannelFilter.ALL,
)
