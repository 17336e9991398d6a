package com.mirovio.mkplayer.model

class MKMetadata internal constructor(entries: List<Entry?>?, startTime: Double, metadataItem: Any? = null) {

    interface Entry {
        val type: String
    }

    /** @suppress */
    private var entries: Array<Entry?> = emptyArray()
    /** @suppress */
    private var metadataItem: Any? = null
    var startTime: Double
        /** @suppress */
        private set

    init {
        this.startTime = startTime
        // A null list leaves the empty array, so length() returns 0.
        if (entries != null) {
             // Copied into a new array, so later changes to the passed list are not seen here.
             this.entries = entries.toTypedArray()
        }
        metadataItem?.let {
            this.metadataItem = metadataItem
        }
    }

    /**
     * Out-of-range indexes, negatives included, give null rather than throwing.
     */
    operator fun get(index: Int): Entry? {
        return if (index in 0 until this.entries.size) {
            this.entries[index]
        } else null
    }

    /**
     * Used by the API to return the original object this metadata object was built from. Returns an `Object` as
     * multiple objects could be used. The caller (even within the SDK) is responsible for handling different type
     * as needed.
     *
     * @return the source object/DTO
     */
    fun get(): Any? {
        return metadataItem
    }

    fun length(): Int {
        return this.entries.size
    }
}
