/*
 * One content category with a name, an icon and an integer order value.
 */
package com.galdavan.tv.domain.model

data class Category(
    val id: String,
    val name: String,
    val iconUrl: String,
    val order: Int
)
