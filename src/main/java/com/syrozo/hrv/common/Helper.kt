/*
 * Provides app-wide helpers built on file-level singletons. Private MutableSharedFlows act as an
 * event bus: the post and emit functions publish to them, and activities and composables collect
 * their read-only views. Login gating treats a non-empty AppData.sessionId as logged in, and
 * otherwise opens MainComposeActivity with a "page" extra of "LoginScreen". Device binding mirrors
 * a preference flag into Compose state. The NavController helpers share one debounce timestamp and
 * one double-back timestamp, and logout clears the AppData session fields before emitting false on
 * the login flow.
 */
package com.syrozo.hrv.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.viewmodel.BaseViewModel
import java.io.Serializable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * These flows have no replay and no buffer, so emit suspends until every current collector has
 * taken the value, and a value emitted while nobody collects is dropped.
 */
private val _loginFlow = MutableSharedFlow<Boolean>()
val onLoginFlow = _loginFlow.asSharedFlow()

private val _pagerStateIndex = MutableSharedFlow<Int>()
val pagerStateIndex = _pagerStateIndex.asSharedFlow()

private val _childPagerStateIndex = MutableSharedFlow<Int>()
val childPagerStateIndex = _childPagerStateIndex.asSharedFlow()

private val _dataSync = MutableSharedFlow<Long>()
val dataSync = _dataSync.asSharedFlow()

private val _refreshRecovery = MutableSharedFlow<Long>()
val refreshRecovery = _refreshRecovery.asSharedFlow()

private val _playTTSFlow = MutableSharedFlow<Pair<Boolean, String>>() // Pair<isPlay, ttsString>
val playTTSFlow = _playTTSFlow.asSharedFlow()



/**
 * Top-level Compose state, so composables that read these values recompose when they are assigned;
 * "--" is shown until a value is set.
 */
var mWalkingAsymmetryValue by mutableStateOf("--")
var mWalkingAsymmetryTime by mutableLongStateOf(TimeDateUtils.currentTime())

/**
 * The callback runs only when logged in; the result is the same check either way.
 */
fun isLogin(method: (() -> Unit)? = null): Boolean {
    val isLogin = AppData.sessionId.isNotEmpty()
    if (isLogin) {
        method?.invoke()
    }
    return isLogin
}

/**
 * With a null receiver nothing runs and no screen opens, yet the result still reflects isLogin().
 */
fun Context?.afterLogin(method: (() -> Unit)? = null): Boolean {
    this?.run {
        if (isLogin()) {
            method?.invoke()
        } else {
            // Each pair is routed by runtime type to the matching putExtra overload, and branch
            // order decides overlaps: a String hits the String branch before CharSequence, and
            // arrays are checked before the general Serializable branch. Null values and unlisted
            // types fall to else and are skipped. Here "page" to "LoginScreen" takes the String
            // branch.
            val params = arrayListOf<Pair<String, Any?>?>("page" to "LoginScreen")
            val intent = Intent(this, MainComposeActivity::class.java)
            for (pair in params) {
                if (pair != null) {
                    val key = pair.first
                    when (val value = pair.second) {
                        is Int -> intent.putExtra(key, value)
                        is Byte -> intent.putExtra(key, value)
                        is Char -> intent.putExtra(key, value)
                        is Short -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is String -> intent.putExtra(key, value)
                        is CharSequence -> intent.putExtra(key, value)
                        is Parcelable -> intent.putExtra(key, value)
                        is Array<*> -> intent.putExtra(key, value as Serializable)
                        is ArrayList<*> -> intent.putExtra(key, value)
                        is Serializable -> intent.putExtra(key, value)
                        is BooleanArray -> intent.putExtra(key, value)
                        is ByteArray -> intent.putExtra(key, value)
                        is ShortArray -> intent.putExtra(key, value)
                        is CharArray -> intent.putExtra(key, value)
                        is IntArray -> intent.putExtra(key, value)
                        is LongArray -> intent.putExtra(key, value)
                        is FloatArray -> intent.putExtra(key, value)
                        is DoubleArray -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Intent -> intent.putExtra(key, value as Parcelable)
                        else -> Unit
                    }
                }
            }
            startActivity(intent)
        }
    }
    // Re-read after the callback, so the result reflects any login change the callback made.
    return isLogin()
}

/**
 * Nothing happens while the fragment has no context, any exception is swallowed, and the Boolean
 * result is discarded.
 */
fun Fragment.afterLogin(method: (() -> Unit)? = null) {
    try {
        context.afterLogin(method)
    } catch (_: Exception) {

    }
}

inline fun Fragment.withContext(crossinline action: (Context) -> Unit) {
    context?.let(action)
}

// 兼容不同API下的Fragment
inline fun android.app.Fragment.withContext(crossinline action: Context.() -> Unit) {
    context?.run(action)
}

inline fun <R> Context?.withActivity(crossinline method: AppCompatActivity.() -> R): R? {
    // Returns null without calling method when the receiver is null or is not itself an
    // AppCompatActivity, for example an application context.
    return this?.takeIf { it is AppCompatActivity }?.run { (this as AppCompatActivity).method() }
}

/**
 * Returns true only when the callback was allowed to run; an unbound device gets a toast instead.
 */
fun afterBindDevice(method: (() -> Unit)? = null): Boolean {
    if (isBind()) {
        method?.invoke()
        return true
    } else {
        Toast(R.string.please_bind_device)
    }
    return false
}

/**
 * Initialised from the stored preference once, when this file's top-level properties are first
 * initialised.
 */
private var _isBind by mutableStateOf(SPUtils.getInstance().getBoolean("bluetooth_is_bind"))
fun isBind(): Boolean {
    // The preference is re-read on every call, and the state is written only when it differs, so
    // readers recompose only on a real change.
    val bind = SPUtils.getInstance().getBoolean("bluetooth_is_bind")
    if (bind != _isBind) {
        _isBind = bind
    }
    return _isBind
}

/**
 * Writes both copies so a later isBind() finds the preference and the state in agreement.
 */
fun setBind(value: Boolean) {
    _isBind = value
    SPUtils.getInstance().put("bluetooth_is_bind", value)
}

fun BaseViewModel?.queryOrUpdateUserInfo(method: ((UserCenterInfo) -> Unit)? = null) {
    this ?: return
    // An existing cached object is passed through without a fetch. After logout this cache holds
    // an empty UserCenterInfo rather than null, which is treated as missing.
    val cached = AppData.userCenterInfo
    if (cached != null && cached != UserCenterInfo()) {
        method?.invoke(cached)
    } else if (isLogin()) {
        updateUserCenterInfo { userInfo ->
            if (userInfo != null) {
                AppData.userCenterInfo = userInfo
                method?.invoke(userInfo)
            }
        }
    }
}

/**
 * One timestamp shared by every caller of canNavigate, so throttling applies across all screens.
 */
private var lastNavigationTime = 0L

/**
 * The timestamp moves only on an accepted call. From 0, a call at t=1000 passes (1000 > 800) and
 * stores 1000. A call at 1500 fails (500), and one at 1900 passes (900).
 */
fun canNavigate(intervalMillis: Long = 800L): Boolean {
    val now = System.currentTimeMillis()
    return if (now - lastNavigationTime > intervalMillis) {
        lastNavigationTime = now
        true
    } else {
        false
    }
}

fun NavController.safePopBackStack(intervalMillis: Long = 800L): Boolean {
    // Returns false when throttled; otherwise it returns popBackStack's own result.
    return if (canNavigate(intervalMillis)) popBackStack() else false
}

fun NavController.navigateSavePrevious(route: String) {
    val firstRoute = currentBackStackEntry?.destination?.route
    // With no current route this does nothing; otherwise the stack is popped to the current
    // destination itself (not inclusive), with its state saved.
    if (firstRoute != null) {
        navigate(route) {
            popUpTo(firstRoute) {
                inclusive = false
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}

fun NavController.navigateSingleTopTo(route: String, builder: NavOptionsBuilder.() -> Unit = {}) =
    this.navigate(route) {
        // Pops to the graph's start destination and saves state. builder runs last, so the
        // caller's options override these defaults.
        popUpTo(this@navigateSingleTopTo.graph.findStartDestination().id) {
            saveState = true
        }

        launchSingleTop = true
        restoreState = true

        builder(this)
    }

/**
 * Held in Compose state; it is only read and written here.
 */
private var lastBackPressedTime by mutableLongStateOf(0L)
private const val doubleBackToExitDuration = 2000L

/**
 * Pops when a previous entry exists. At the root with toHome, two presses within 2000 ms open the
 * home screen, and a slower press toasts and restarts the window. Otherwise it calls the context's
 * finish extension.
 */
fun NavController.navigateUpSafe(toHome: Boolean = false) {
    if (previousBackStackEntry != null) {
        navigateUp()
    } else if (toHome) {
        val now = System.currentTimeMillis()
        // Example: a first press at 10000 stores 10000 and toasts. A second at 11500 (1500 < 2000)
        // goes home, while one at 12500 (2500) toasts again and stores 12500.
        if (now - lastBackPressedTime < doubleBackToExitDuration) {
            Intent(Intent.ACTION_MAIN).run {
                addCategory(Intent.CATEGORY_HOME)
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
        } else {
            lastBackPressedTime = now
            Toast(R.string.double_back_to_exit_message)
        }
    } else {
        context.finish()
    }
}

fun NavController.navigateSafe(route: String) {
    // currentDestination.route is the route pattern, so a route with filled-in arguments never
    // equals it and always navigates.
    val currentRoute = currentDestination?.route
    if (currentRoute != route) {
        navigate(route)
    }
}

/**
 * Emits only when the receiver is an AppCompatActivity, inside its lifecycleScope, so the emit is
 * cancelled if that activity is destroyed first. The Boolean is forwarded unchanged.
 */
fun Context.postLogin(logout: Boolean) {
    withActivity {
        lifecycleScope.launch {
            _loginFlow.emit(logout)
        }
    }
}

fun postLogin(logout: Boolean) {
    // Uses the process lifecycle scope, so the emit outlives any single activity.
    ProcessLifecycleOwner.get().lifecycleScope.launch {
        _loginFlow.emit(logout)
    }
}

fun Context.pagerIndexContext(index: Int) {
    withActivity {
        lifecycleScope.launch {
            _pagerStateIndex.emit(index)
        }
    }
}

/**
 * These suspend variants emit in the caller's coroutine and suspend until the current collectors
 * receive the value.
 */
suspend fun pagerIndex(index: Int) {
    _pagerStateIndex.emit(index)
}

suspend fun childPagerIndex(index: Int) {
    _childPagerStateIndex.emit(index)
}

/**
 * Like postLogin, emits only for an AppCompatActivity receiver; collectors receive the given time.
 */
fun Context.dataSyncSuccess(time: Long = System.currentTimeMillis()) {
    withActivity {
        lifecycleScope.launch {
            _dataSync.emit(time)
        }
    }
}

suspend fun dataSyncSuccess(time: Long = System.currentTimeMillis()) {
    _dataSync.emit(time)
}

fun Context.refreshRecovery(time: Long = System.currentTimeMillis()) {
    withActivity {
        lifecycleScope.launch {
            _refreshRecovery.emit(time)
        }
    }
}

suspend fun refreshRecovery(time: Long = System.currentTimeMillis()) {
    _refreshRecovery.emit(time)
}


suspend fun postPlayTTSFlow(text: String, isPlay: Boolean = true) {
    // Emitted as Pair(isPlay, text), the reverse of the parameter order.
    _playTTSFlow.emit(isPlay to text)
}

// AppCompatActivity 扩展
fun AppCompatActivity.observeLogin(onLogin: (Boolean) -> Unit) {
    // Collection lasts as long as the activity's lifecycleScope, including while the activity is
    // stopped. Events emitted before this starts are not replayed.
    lifecycleScope.launch {
        onLoginFlow.collect {
            onLogin(it)
        }
    }
}


/**
 * Does nothing unless the receiver is an AppCompatActivity.
 */
inline fun Context.observeDataSync(crossinline dataUpdate: (Long) -> Unit) {
    withActivity {
        lifecycleScope.launch {
            dataSync.collect {
                dataUpdate(it)
            }
        }
    }
}

// Compose 扩展
@Composable
fun ObserveLogin(onLogin: (Boolean) -> Unit) {
    // The Unit key starts collection once per entry into composition, so a different onLogin
    // passed on recomposition is not picked up.
    LaunchedEffect(Unit) {
        onLoginFlow.collect { onLogin(it) }
    }
}

/**
 * Performs the same reset as the receiver-less logout below.
 */
fun Context.logout() {
    AppData.sessionId = ""
    AppData.loginType = ""
    AppData.userCenterInfo = UserCenterInfo()
    GlobalConfigs.put("user_logout", "")
    postLogin(false)
}


fun logout() {
    AppData.sessionId = ""
    AppData.loginType = ""
    // An empty UserCenterInfo rather than null, which queryOrUpdateUserInfo treats as missing.
    AppData.userCenterInfo = UserCenterInfo()
    GlobalConfigs.put("user_logout", "")
    postLogin(false)
}
