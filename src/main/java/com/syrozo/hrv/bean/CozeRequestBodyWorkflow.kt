/*
 * Pairs a workflow id with parameters of any type.
 */
package com.syrozo.hrv.bean

data class CozeRequestBodyWorkflow(
    val workflow_id: String,
    val parameters: Any
)
