/*
 * Holds phoneme and word lists, which are non-null but may be empty.
 */
package com.syrozo.hrv.bean

data class TTSFrontend(
    val phonemes: List<Phoneme>,
    val words: List<Word>
)
