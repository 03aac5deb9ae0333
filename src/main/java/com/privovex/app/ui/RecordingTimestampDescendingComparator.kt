package com.privovex.app.ui

import com.privovex.app.data.model.RecordingDto

import kotlin.comparisons.compareValues

    /**
     * Sorts recordings by timestamp, newest first.
     */
    class RecordingTimestampDescendingComparator<T> : Comparator<T>{
        /**
         * The arguments are swapped so the larger timestamp sorts first. Each cast throws if an
         * element isn't a RecordingDto.
         */
        override fun compare(
            first: T,
            second: T
        ): Int = compareValues((second as RecordingDto).timestamp, (first as RecordingDto).timestamp)
    }
