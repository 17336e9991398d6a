/*
 * Carries the catalog screen's navigation arguments and converts them to and from a Bundle under
 * fixed keys. toBundle writes the strings directly and writes the two object fields as Parcelable
 * or Serializable, chosen by a reflection check on their classes. fromBundle reads the same keys
 * back and uses the constructor defaults for absent ones. Both methods must use identical key
 * strings, or values written by one are not found by the other.
 */
package com.normevik.ui.catalog

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.media.SubscriptionType

import java.io.Serializable

/**
 * Only category lacks a default, so it is the one argument fromBundle requires. parentId defaults
 * to the four-letter string "null", not a null reference.
 */
data class CatalogFragmentArgs(
    val externalId: String = "",
    val categoryTitle: String = "",
    val assetType: String = "",
    val subscriptionType: SubscriptionType = SubscriptionType.NONE,
    val category: Category,
    val parentId: String? = "null"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("external_id", this.externalId)
        result.putString("category_title", this.categoryTitle)
        result.putString("asset_type", this.assetType)
        // If SubscriptionType is neither Parcelable nor Serializable, nothing is written, and
        // fromBundle then falls back to NONE because the key is absent.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
            result.putParcelable("subscription_type", this.subscriptionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
            result.putSerializable("subscription_type", this.subscriptionType as Serializable)
        }

        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("category", this.category as Serializable)
        } else {
            // Category has no fallback, so an unsupported type fails here rather than producing a
            // Bundle that fromBundle would reject.
            throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString("parent_id", this.parentId)
        return result
    }

    public companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CatalogFragmentArgs {
            // Setting the class loader lets the Bundle rebuild this code's Parcelable or
            // Serializable classes when it unmarshals them.
            bundle.setClassLoader(CatalogFragmentArgs::class.java.classLoader)
            val externalId: String
            if (bundle.containsKey("external_id")) {
                // A key that is present but holds null throws, while an absent key yields the
                // empty string. So a bare Bundle() gives the empty string here, but a putString of
                // null under this key fails.
                externalId = bundle.getString("external_id") ?: throw IllegalArgumentException("Argument \"external_id\" is marked as non-null but was passed a null value.")
            } else {
                externalId = ""
            }

            val categoryTitle: String
            if (bundle.containsKey("category_title")) {
                categoryTitle = bundle.getString("category_title") ?: throw IllegalArgumentException("Argument \"category_title\" is marked as non-null but was passed a null value.")
            } else {
                categoryTitle = ""
            }

            val assetType: String
            if (bundle.containsKey("asset_type")) {
                assetType = bundle.getString("asset_type") ?: throw IllegalArgumentException("Argument \"asset_type\" is marked as non-null but was passed a null value.")
            } else {
                assetType = ""
            }

            var subscriptionType: SubscriptionType
            if (bundle.containsKey("subscription_type")) {
                if (!Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java) && !Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                    throw UnsupportedOperationException(SubscriptionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // bundle.get returns an untyped value, so it is cast to SubscriptionType?. A
                // stored null throws IllegalArgumentException, and a value of another type throws
                // ClassCastException from the cast.
                subscriptionType = bundle.get("subscription_type") as SubscriptionType? ?: throw IllegalArgumentException("Argument \"subscription_type\" is marked as non-null but was passed a null value.")
            } else {
                subscriptionType = SubscriptionType.NONE
            }

            var category: Category
            if (bundle.containsKey("category")) {
                if (!Parcelable::class.java.isAssignableFrom(Category::class.java) && !Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                category = bundle.get("category") as Category? ?: throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
            } else {
                // A missing category is an error, matching the constructor, which has no default
                // for it.
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }

            val parentId: String?
            if (bundle.containsKey("parent_id")) {
                // Unlike the other strings, a present key holding null is kept as null. parentId
                // can therefore be null, the string "null" when absent, or a real value.
                parentId = bundle.getString("parent_id")
            } else {
                parentId = "null"
            }

            return CatalogFragmentArgs(externalId, categoryTitle, assetType, subscriptionType, category, parentId)
        }
    }
}
