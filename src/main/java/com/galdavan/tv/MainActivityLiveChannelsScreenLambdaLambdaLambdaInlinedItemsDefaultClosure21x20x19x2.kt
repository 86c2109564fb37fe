package com.galdavan.tv

import com.galdavan.tv.domain.model.Category

/** Key of item i: the selector applied to the category at i. */
internal class MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x2(
    private val key: (Category) -> Any,
    private val items: List<Category>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
