// Stands in for the Net library's NetDeferred (com.drake.net.internal), the Deferred that Post/Get
// return; the app's inlined Post bodies construct it, so here it is public.
package com.drake.net.internal

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

@OptIn(InternalForInheritanceCoroutinesApi::class)
class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
