package com.privovex.app.ui

import com.privovex.app.data.model.RecordingDto

    /**
     * Sorts recordings by timestamp, newest first.
     */
    class RecordingTimestampDescendingComparator : Comparator<RecordingDto> {
        /**
         * The arguments are swapped so the larger timestamp sorts first.
         */
        override fun compare(
            first: RecordingDto,
            second: RecordingDto
        ): Int = compareValues(second.timestamp, first.timestamp)
    }
