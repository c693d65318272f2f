/*
 * Holds one workflow node's output, and every field defaults to empty or false.
 */
package com.syrozo.hrv.bean

data class ChatWorkflowData(
    var content: String? = "",
    var content_type: String = "",
    var node_is_finish: Boolean = false,
    var node_seq_id: String = "",
    var node_title: String = "",
)
