/*
 * The two kinds a Banner can have in its type field.
 */
package com.galdavan.tv.domain.model

enum class BannerType { INTERNAL, EXTERNAL }
