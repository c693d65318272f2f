package com.oplus.ocs.wearengine.bean

import android.os.IBinder
import android.os.Parcelable
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The binder of one feature manager, as IWearEngineService.getBinder answers it.
 */
@Parcelize
class BinderParcelable(override val status: Status, val binder: IBinder? = null) : Parcelable, Result
