package com.syrozo.hrv.bean

/**
 * Wraps a single mutable session id string that has no default.
 */
data class LoginSession(
    var sessionId: String
)
