package com.syrozo.hrv.bean

/**
 * A speech recognition reply: its result, cut into utterances.
 */
data class AsrResponse(
    var result: Result? = null
) {
    data class Utterances(
        var text: String? = null
    )
}
