package com.oplus.ocs.wearengine.bean

import android.os.Parcelable
import com.oplus.ocs.wearengine.common.Result
import com.oplus.ocs.wearengine.common.Status
import kotlinx.parcelize.Parcelize

/**
 * The package that moves files to and from the watch, which is granted access to their URIs.
 */
@Parcelize
class FileTransferPackageNameParcelable(
    override val status: Status,
    val fileTransferPackageName: String = ""
) : Parcelable, Result
