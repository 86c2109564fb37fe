package com.galdavan.tv

import com.galdavan.tv.domain.model.Category

/** Content type of item i. */
internal class MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x3(
    private val contentType: (Category) -> Any?,
    private val items: List<Category>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
