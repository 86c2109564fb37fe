package com.galdavan.tv

import com.galdavan.tv.domain.model.Category

/** Default content type of a category row: none. */
internal object MainActivityLiveChannelsScreenLambdaLambdaLambdaInlinedItemsDefaultClosure21x20x19x1 : (Category) -> Any? {
    override fun invoke(category: Category): Any? = null
}
