/*
 * Holds the home screen state in one StateFlow and derives channel and match lists from it.
 * Construction calls loadAll, and refresh calls it again with isRefresh set; each call launches
 * HomeViewModelLoadAllClosure in viewModelScope and passes it this view model, which gives it the
 * internal repositories and _uiState. The setters only copy one field into the state.
 * filteredChannels, getChannelsByCategory and getTodayMatches read the current snapshot, so
 * callers must call them again after the state changes.
 */
package com.galdavan.tv.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdavan.tv.data.local.DeviceDataStore
import com.galdavan.tv.domain.model.Channel
import com.galdavan.tv.domain.model.ScheduleItem
import com.galdavan.tv.domain.repository.ContentRepository
import com.galdavan.tv.domain.repository.DeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    internal val contentRepository: ContentRepository,
    internal val deviceRepository: DeviceRepository,
    private val deviceDataStore: DeviceDataStore,
) : ViewModel() {

    /**
     * Setters change state through update, which retries its copy against the latest value, so a
     * UI call and a load that overlap do not overwrite each other's fields.
     */
    internal val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init { loadAll() }

    fun refresh() = loadAll(isRefresh = true)

    fun loadAll(isRefresh: Boolean = false) {
        // Each call starts a separate coroutine and leaves any earlier load running, so two loads
        // can overlap.
        viewModelScope.launch(block = HomeViewModelLoadAllClosure(isRefresh, this))
    }

    fun selectCategory(id: String) {
        _uiState.update { it.copy(selectedCategoryId = id) }
    }

    fun setSearchQuery(q: String) {
        _uiState.update { it.copy(searchQuery = q) }
    }

    fun toggleSearch() {
        // The query is cleared on both opening and closing, so an old query never returns when
        // search is shown again.
        _uiState.update { it.copy(showSearch = !it.showSearch, searchQuery = "") }
    }

    fun setChannelFilter(f: ChannelFilter) {
        _uiState.update { it.copy(channelFilter = f) }
    }

    fun filteredChannels(): List<Channel> {
        val state = _uiState.value
        // Under "ALL", a channel whose category is not in categories gets Int.MAX_VALUE and sorts
        // last. For example, with A at order 2 and B at order 1, channels in B, A and an unknown
        // category sort in that order, after any priority-category channels.
        val base = if (state.selectedCategoryId == "ALL") {
            // Channels of the priority category first, then by category order, then by name
            state.channels.sortedWith(
                compareByDescending<Channel> { it.categoryId == "1769775510658" }
                    .thenBy { ch -> state.categories.find { it.id == ch.categoryId }?.order ?: Int.MAX_VALUE }
                    .thenBy { it.name }
            )
        } else state.channels.filter { it.categoryId == state.selectedCategoryId }
        // Blank queries, whether empty or only spaces, keep every channel; "news" matches "World
        // NEWS".
        val bySearch = if (state.searchQuery.isBlank()) base
        else base.filter { it.name.contains(state.searchQuery, ignoreCase = true) }
        return when (state.channelFilter) {
            ChannelFilter.FREE    -> bySearch.filter { !it.isPremium }
            ChannelFilter.PREMIUM -> bySearch.filter { it.isPremium }
            else                  -> bySearch
        }
    }

        /**
         * Matches categoryId exactly and ignores the search, category and filter state.
         */
        fun getChannelsByCategory(categoryId: String) =
            _uiState.value.channels.filter { it.categoryId == categoryId }

        fun getTodayMatches(): List<ScheduleItem> {
            // Uses the device's default time zone, so a startTime that does not begin with a
            // yyyy-MM-dd date in that zone is left out.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            return _uiState.value.schedules.filter { s ->
                s.startTime.startsWith(today)
            }
        }
    }
