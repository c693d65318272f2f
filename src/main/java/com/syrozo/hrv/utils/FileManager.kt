/*
 * Gathers file helpers for the app: copying content URIs into cache files, uploading and
 * downloading with progress shown in DialogManager's loading dialog, unzipping archives into
 * filesDir, copying asset firmware into cache with MD5 checks, and capturing views as PNG files.
 * The network helpers send a request only when the receiver Context is an AppCompatActivity,
 * because the request is launched with scopeNetLife on that activity; any other context gets a
 * failure callback at once. The capture helpers choose a capture route by API level or flag, write
 * the bitmap into cacheDir and return a content URI whose authority is "<packageName>.provider".
 * The long-capture helpers resize the view for the capture and post a restore of its original
 * layout params afterwards.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.LogUtils
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.utils.scopeNetLife
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 文件处理相关工具类
 */

fun uriToFile(uri: Uri, context: Context): File {
    // The name always ends in .jpg whatever the source type is; the millisecond timestamp keeps
    // copies made at different times apart.
    val file = File(context.cacheDir, "temp_upload_file_${System.currentTimeMillis()}.jpg")
    // When openInputStream returns null nothing is copied, and the returned File points at a path
    // that was never created.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(file).use { fos ->
                input.copyTo(fos)
        }
    }
    return file
}

/**
 * 上传多个文件
 * @param uris 要上传的文件
 * @param onError 回调上传错误结果
 * @param onSuccess 回调上传成功结果
 */
fun Context.uploadFiles(
    uris: List<Uri>,        //要上传的文件
    onSuccess: ((List<String>) -> Unit)? = null,      //回调上传成功结果
    onError: ((Throwable) -> Unit)? = null    //回调上传错误排除
) {
    // Without this early exit an empty list would start no uploads, and neither callback would
    // ever fire.
    if (uris.isEmpty()) {
        onError?.invoke(Exception("获取文件失败"))
        return
    }
    // URLs are collected in completion order, not input order. onSuccess fires once, when the
    // count reaches uris.size; for 3 uris that is after the third success. One failed upload keeps
    // the count short, so onSuccess never fires, and onError may fire once per failed file.
    val list = mutableListOf<String>()
    uris.forEachIndexed { index, uri ->
       this.uploadFile(uri,
           onSuccess = {
               list.add(it)
               if (list.size == uris.size) {
                   // The same mutable list that collected the results is handed to the caller.
                   onSuccess?.invoke(list)
               }
           },
           onError = {
               onError?.invoke(it)
           }
       )
    }
}

/**
 * 上传单个文件
 * @param uri 要上传的文件
 * @param url 上传地址
 * @param onError 回调上传错误结果
 * @param onSuccess 回调上传成功结果
 */
fun Context.uploadFile(
    uri: Uri?,        //要上传的文件
    url: String = "/v2/medium/upload",      //url
    isLoading: Boolean = true,      //是否显示加载框
    onSuccess: ((String) -> Unit)? = null,      //回调上传成功结果
    onError: ((Throwable) -> Unit)? = null    //回调上传错误排除
) {
    // A null uri fails before any dialog is shown or request is made.
    if (uri == null) {
        onError?.invoke(Exception("获取文件失败"))
        return
    }
    // The upload runs only when the receiver is an AppCompatActivity; for other contexts no
    // request is made and onError fires.
    if (this is AppCompatActivity) {
        // The label starts at 0% and is then rewritten by the upload listener below.
        if (isLoading) DialogManager.showLoading("正在上传0%")
        // The request runs in the Net library's scope tied to this activity, so the callbacks
        // below run from that coroutine.
        scopeNetLife {
            try {
                val result = Post<Response<Any?>>(url) {
                    // The uri is copied into a cache file while the request is being built; that
                    // temporary file is not deleted here.
                    param("data", uriToFile(uri, this@uploadFile))
                    addUploadListener(object : ProgressListener() {
                        override fun onProgress(p: Progress) {
                            // The label is updated only when the dialog was requested, so the
                            // listener does nothing visible when isLoading is false.
                            if (isLoading) DialogManager.loadingText = "正在上传${p.progress()}%"
                        }
                    })
                }.await()
                // The dialog is hidden whether or not isLoading was set, before either callback
                // runs.
                DialogManager.hideLoading()
                // On success data is turned into a string through the template, so a null data
                // reaches onSuccess as the text "null".
                if (result.isSuccess()) {
                    // 上传成功
                    onSuccess?.invoke("${result.data}")
                } else {
                    // The failure text joins the server message and data with no separator.
                    onError?.invoke(Exception("上传失败:${result.message}${result.data}"))
                    LogUtils.w("http 上传失败:${result.message}${result.data}")
                }
            } catch (e: Exception) {
                // Failures in the file copy and in the network call both end here; the dialog is
                // hidden before onError.
                DialogManager.hideLoading()
                onError?.invoke(e)
            }
        }
    } else {
        onError?.invoke(Exception("获取文件失败"))
    }
}

/**
 * 获取文件路径
 * @param fileName 文件名
 */
fun Context.getFilesPath(fileName: String): String {
    // Only builds the path; it neither checks that the file exists nor creates it.
    return File(filesDir, fileName).absolutePath
}


/**
 * 删除指定文件
 * @param fileName 文件名
 */
fun Context.deleteFilesDirFile(fileName: String): Boolean {
    val file = File(filesDir, fileName)
    // Missing entries and directories return false without any deletion attempt.
    if (!file.exists() || !file.isFile) return false
    return file.delete()
}

/**
 * 从URL提取文件名（含后缀）
 * ---------------------------------------------
 * 规则说明：
 * 1. 处理URL参数：通过substringBefore('?')去除查询参数部分
 * 2. 清理空格：去除URL两端可能存在的空白字符
 * 3. 定位路径：通过substringAfterLast('/')获取最后一个路径段
 * 4. 有效性校验：
 *    - 长度>0：确保存在有效字符
 *    - 包含'.'：验证是否包含文件扩展名
 * 5. 返回结果：
 *    - 有效文件名：返回完整文件名（如 "example.mp4"）
 *    - 无效情况：返回空字符串 ""
 * ---------------------------------------------
 * 示例：
 * - "https://.../video.mp4?token=123" → "video.mp4"
 * - "https://.../folder/" → ""
 * - "invalid_url" → ""
 */
fun String.getFileNameFromUrl(): String =
    this.substringBefore('?')
        .trim()
        .substringAfterLast('/')
        .takeIf { it.isNotEmpty() && it.contains('.') }
        ?: ""

/**
 * 从URL提取文件名（无后缀）
 * ---------------------------------------------
 * 规则说明：
 * 1. 处理URL参数：通过substringBefore('?')去除查询参数部分
 * 2. 清理空格：去除URL两端空白字符
 * 3. 定位路径：通过substringAfterLast('/')获取文件名部分
 * 4. 有效性校验：
 *    - 长度>0 && 包含'.' → 有效文件名
 *    - 无效情况（无文件名/无扩展名）→ 返回空字符串
 * 5. 后缀处理：
 *    - 有效情况：通过substringBeforeLast('.')去除扩展名
 *    - 示例："video.mp4" → "video"
 * 6. 根路径处理：
 *    - 示例："https://.../" → ""
 * ---------------------------------------------
 * 返回值：
 * - 有效时：纯文件名（无扩展名，如 "my-file"）
 * - 无效时：空字符串 ""
 */
fun String.getFileNameFromUrlNoSuffix(): String =
    this.substringBefore('?')
        .trim()
        .substringAfterLast('/')
        .takeIf { it.isNotEmpty() && it.contains('.') }
        ?.substringBeforeLast('.')
        ?: ""

/** 辅助扩展函数：判断Uri是否为图片类型 */
fun Context.isImageUri(uri: Uri): Boolean {
    val type = contentResolver.getType(uri)
    // A null MIME type, for a uri the resolver cannot type, counts as not an image.
    return type?.startsWith("image/") == true
}


/** 判断String类型路径的文件是否存在 */
fun String.isFileExists(): Boolean {
    // Returns true for directories as well as for regular files.
    val file = File(this)
    return file.exists()
}

/**
 * 下载文件（推荐使用内部存储目录）
 * @param url 文件下载地址
 * @param downloadDir 目标文件夹（如 Context.getExternalFilesDir(null)/downloads）
 * @param loading 是否显示加载框
 * @param onProgress 进度回调（0-100）
 * @param onDownloadSuccess 下载成功回调（返回目标文件对象，失败时为 null）
 */
fun Context.downloadFile(
    url: String? = "",
    downloadDir: File = this.filesDir,
    loading: Boolean = true,
    onProgress: (Int) -> Unit = {},
    onDownloadSuccess: (File?) -> Unit = {}
) {
    // A null or empty url reports null at once, with no dialog and no request.
    if (url.isNullOrEmpty()){
        onDownloadSuccess.invoke(null)
        return
    }
    if (this is AppCompatActivity){
        // The label is set once to 0% and is not updated by the download listener; progress goes
        // only to onProgress. The label is set before the flag so the dialog shows 0% when it
        // opens.
        DialogManager.loadingText = "下载中0%"
        DialogManager.isLoading = loading
        scopeNetLife {
            try {
            val result = Get<File>(url) {
                if (url.getFileNameFromUrl().isNotEmpty()){
                    setDownloadFileName(url.getFileNameFromUrl())
                }
                setDownloadDir(downloadDir)

                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        onProgress.invoke(p.progress())
                    }
                })
            }.await()
            // The success callback runs before the dialog is hidden.
            onDownloadSuccess.invoke(result)
            DialogManager.hideLoading()
            } catch (e: Exception) {
                DialogManager.hideLoading()
                // Every failure is reported as null, so the caller cannot see why the download
                // failed.
                onDownloadSuccess.invoke(null)
            }
        }
    } else {
        // For a context that is not an AppCompatActivity no request is made and null is reported.
        onDownloadSuccess.invoke(null)
    }
}

/**
 * 解压缩 ZIP 到当前应用的 files目录文件
 *
 * @param zipFilePath ZIP 文件的路径
 * @param targetDirName 解压输出的目标目录
 * @param onProgress 进度回调 (0-100)
 * @param onSuccess 解压完成回调 (boolean, 成功/失败, message: 消息)
 */
fun Context.unzipFile(
    zipFilePath: String,
    targetDirName: String = "unzip_output",
    onProgress: (progress: Int) -> Unit = {},
    onSuccess: ((success: Boolean, message: String) -> Unit)? = null
){
    // A value containing the separator is used as a full path; a bare name is resolved in
    // filesDir, so "fw.zip" becomes filesDir/fw.zip.
    val zipFile = if (zipFilePath.contains(File.separator)){
        File(zipFilePath)
    } else{
        File(filesDir, zipFilePath)
    }
    unzipFile(
        zipFile = zipFile,
        targetDirName = targetDirName,
        onProgress = onProgress,
        onSuccess = onSuccess
    )
}

/**
 * 解压缩 ZIP 到当前应用的 files目录文件
 *
 * @param zipFile ZIP 文件
 * @param targetDirName 解压输出的目标目录
 * @param onProgress 进度回调 (0-100)
 * @param onSuccess 解压完成回调 (boolean, 成功/失败, message: 消息)
 */
fun Context.unzipFile(
    zipFile: File,
    targetDirName: String = "unzip_output",
    onProgress: (progress: Int) -> Unit = {},
    onSuccess: ((success: Boolean, message: String) -> Unit)? = null
) {
    // The zip may live anywhere, but the output directory is always created under filesDir.
    try {
        if (!zipFile.exists()) {
            onSuccess?.invoke(false, "ZIP 文件不存在：${zipFile.absolutePath}")
            return
        }
        val targetDir = File(filesDir, targetDirName)
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        // 第一阶段：统计总条目数
        val entryCount = mutableListOf<ZipEntry>()
        // The first pass reads the whole archive once only to count entries, so that progress can
        // be given as a percentage; the collected entries are only counted.
        ZipInputStream(FileInputStream(zipFile)).use { zipIn ->
            while (true) {
                val entry = zipIn.nextEntry ?: break
                entryCount.add(entry)
                zipIn.closeEntry()
            }
        }

        val totalEntries = entryCount.size
        // Progress uses integer division: after 3 of 7 entries it is 3 * 100 / 7 = 42.
        // totalEntries cannot be zero inside the loop, since both passes read the same entries
        // from the same file.
        var processedEntries = 0

        // The stream is opened again because a ZipInputStream reads forward only and the first
        // pass used it up.
        ZipInputStream(FileInputStream(zipFile)).use { zipIn ->
            while (true) {
                val entry = zipIn.nextEntry ?: break
                val entryDest = File(targetDir, entry.name)
                // 防止条目路径越出目标目录
                val destPath = entryDest.canonicalPath
                val rootPath = targetDir.canonicalPath
                if (destPath != rootPath && !destPath.startsWith(rootPath + File.separator)) {
                    throw SecurityException("Illegal zip entry: ${entry.name}")
                }
                // File entries create their parent directories first, because an archive need not
                // list directory entries before the files inside them.
                if (entry.isDirectory) {
                    entryDest.mkdirs()
                } else {
                    entryDest.parentFile?.mkdirs()
                    FileOutputStream(entryDest).use { fos ->
                        zipIn.copyTo(fos)
                    }
                }
                // 更新进度
                processedEntries++
                onProgress((processedEntries * 100 / totalEntries))
                zipIn.closeEntry()
            }
        }
        // On success the message is the absolute path of the output directory, not a text message.
        onSuccess?.invoke(true, targetDir.absolutePath)
    } catch (e: Exception) {
        // Every failure, including a rejected entry path, reports false with the exception
        // message.
        onSuccess?.invoke(false, "解压失败：${e.message}")
    }
}

/**
 * 复制固件文件到安全目录
 */
fun Context.copyFirmwareToCache(dir: String): List<String> {
    val assetManager = assets
    // Each asset subfolder is mirrored to cache/firmware/<dir>.
    val cacheFirmwareDir = File(cacheDir, "firmware/${dir}")
    if (!cacheFirmwareDir.exists()) {
        cacheFirmwareDir.mkdirs() // 创建 cache/firmware/{dir} 目录
    }
    val fileList = mutableListOf<String>()
    try {
        // 遍历 assets/firmware/{dir} 目录下的文件
        val modelFiles = assetManager.list("firmware/${dir}") ?: return emptyList<String>()
        // A null listing returns an empty list at once. Each name in the listing is checked or
        // copied in turn.
        for (fileName in modelFiles) {
            val targetFile = File(cacheFirmwareDir, fileName)
            // The stream is opened before the inner try so that the finally block can close it
            // whatever happens.
            val inputStream = assetManager.open("firmware/${dir}/${fileName}")
            try {
            // 验证 MD5 值
            if (targetFile.exists()) {
                //计算本地文件md5值
                val localMD5 = calculateMD5(targetFile)
                //计算文件流 md5值
                val assetsMD5 = calculateStreamMD5(inputStream)
                // Hashing reads the asset stream to its end, so a second stream is opened below
                // for a possible copy.
                inputStream.close()
                val inputStream1 = assetManager.open("firmware/${dir}/${fileName}")
                // Matching hashes keep the existing file and mismatching ones overwrite it; the
                // path is recorded in both cases. The continue still runs the finally block.
                if (localMD5 == assetsMD5) {
                    //验证成功 直接进行下一步
                    fileList.add(targetFile.absolutePath)
                    inputStream1.close()
                    continue
                } else {
                    // MD5 不匹配，覆盖原有文件
                    targetFile.outputStream().use { fileOut ->
                        inputStream1.use { it.copyTo(fileOut) }
                    }
                    // 记录新文件路径
                    fileList.add(targetFile.absolutePath)
                    inputStream1.close()
                }
            } else {
                // 文件不存在，直接复制
                targetFile.outputStream().use { fileOut ->
                    inputStream.copyTo(fileOut)
                }
                // 记录新文件路径
                fileList.add(targetFile.absolutePath)
                inputStream.close()
            }
            } catch (e: Exception) {
                // A failure on one file leaves its path out of the result, and the loop moves on
                // to the next file.
                e.printStackTrace()
            } finally {
                inputStream.close()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The result holds the absolute paths of files that were either verified or copied, in asset
    // listing order.
    return fileList
}

// MD5 计算函数
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun calculateMD5(file: File): String {
    // A missing file hashes to "", which can never equal a real 32-character digest, so the caller
    // copies the file again.
    if (!file.exists()) {
        return ""
    }
    val buffer = ByteArray(1024)
    val digest = MessageDigest.getInstance("MD5")
    file.inputStream().use { input ->
        var bytesRead: Int
        while (input.read(buffer).also { bytesRead = it } != -1) {
            digest.update(buffer, 0, bytesRead)
        }
    }
    // Each of the 16 digest bytes becomes two lowercase hex digits; a negative byte such as -1
    // formats as "ff".
    return digest.digest().joinToString("") { "%02x".format(it) }
}

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun calculateStreamMD5(inputStream: InputStream): String {
    val digest = MessageDigest.getInstance("MD5")
    val buffer = ByteArray(1024)
    var bytesRead: Int
    // Reads until end of stream; the stream is left open and used up, and closing it is the
    // caller's job.
    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
        digest.update(buffer, 0, bytesRead)
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}


//==============================================================================================
/**
 * 保存View 为Png
 *
 */
suspend fun View?.saveViewAsPng(ctx: Context? = null): Uri? = this?.let { v ->
    if (v.width <= 0 || v.height <= 0) return@let null

    // Below API 26 the view is redrawn onto a canvas; from API 26 on, the window pixels are
    // copied, which needs an AppCompatActivity. A null bitmap from either route returns null.
    try {
        // API 26 以上使用PixelCopy捕获
        val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 先用旧方法作为兜底
            v.renderViewIncludingChildren()
        } else {
            captureViewUsingPixelCopy(v, ctx)
        } ?: return@let null

        // 保存到缓存
        val cacheDir = v.context.cacheDir
        val file = File(cacheDir, "shared_image_${System.currentTimeMillis()}.png")

        // Only the PNG encoding and write move to the IO dispatcher; capture and URI creation run
        // on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }

        // getUriForFile throws unless a FileProvider with this authority covers cacheDir; that
        // exception is caught below and returns null.
        FileProvider.getUriForFile(
            v.context,
            "${v.context.packageName}.provider",
            file
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@RequiresApi(Build.VERSION_CODES.O)
suspend fun captureViewUsingPixelCopy(view: View, ctx: Context? = null): Bitmap? {
    // ctx is preferred over the view's context, and it must itself be an AppCompatActivity; a
    // wrapping context returns null.
    if (view.width == 0 || view.height == 0) return null

    // 尝试获取Activity
    val activity = (ctx ?: view.context) as? AppCompatActivity ?: return null

    val bitmap = Bitmap.createBitmap(
        view.width,
        view.height,
        Bitmap.Config.ARGB_8888
    )

    val location = IntArray(2)
    view.getLocationInWindow(location)

    // The source rectangle is in window coordinates, so the view's offset inside the window is
    // included.
    val srcRect = Rect(
        location[0],
        location[1],
        location[0] + view.width,
        location[1] + view.height
    )

    // Suspends until PixelCopy answers on the main looper; a failed copy resumes with null instead
    // of throwing.
    return suspendCancellableCoroutine { continuation ->
        PixelCopy.request(
            activity.window,
            srcRect,
            bitmap,
            { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    continuation.resume(bitmap)
                } else {
                    // PixelCopy失败时返回null
                    continuation.resume(null)
                }
            },
            Handler(Looper.getMainLooper())
        )

        // If the caller is cancelled first, the unused bitmap is recycled.
        continuation.invokeOnCancellation { bitmap.recycle() }
    }
}

/**
 * Re-measures at the current size and lays the view out at 0,0, which resets its own left and top
 * until the next layout pass. A zero width or height makes createBitmap throw, so callers check
 * size first.
 */
fun View.renderViewIncludingChildren(): Bitmap {
    // 先测量和布局
    this.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    this.layout(0, 0, width, height)

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // 绘制整个View层次结构（包括所有子View）
    this.draw(canvas)

    return bitmap
}

/**
 * Measuring with UNSPECIFIED lets the content choose its natural size. The view is made visible
 * for drawing and set to GONE afterwards, on both the success and the error path. Everything,
 * including the file write, runs on the calling thread, and a zero measured size throws inside
 * createBitmap and returns null.
 */
fun ComposeView?.renderComposeViewAsPng(): Uri? = this?.let { v ->
    try {
        // 强制刷新布局
        v.visibility = View.VISIBLE
        v.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)

        // 创建Bitmap并绘制
        val bitmap = Bitmap.createBitmap(
            v.measuredWidth,
            v.measuredHeight,
            Bitmap.Config.ARGB_8888
        ).apply {
            val canvas = Canvas(this)
            v.draw(canvas)
        }

        // 绘制后隐藏
        v.visibility = View.GONE

        // 保存到缓存
        val cacheDir = v.context.cacheDir
        val file = File(cacheDir, "shared_image_${System.currentTimeMillis()}.png")

        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        FileProvider.getUriForFile(
            v.context,
            "${v.context.packageName}.provider",
            file
        )
    } catch (e: Exception) {
        e.printStackTrace()
        // 出错时同样隐藏
        v.visibility = View.GONE
        null
    }
}



/**
 * 保存长图的优化方法
 * @param context 上下文
 * @param contentHeight 需要截取的区域高度
 * @param allowHardware 是否使用 drawToBitmap 绘制（否则使用像素拷贝）
 */
suspend fun View.saveViewAsLongPng(
    context: Context,
    contentHeight: Int,
    allowHardware: Boolean = true
): Uri? = withContext(Dispatchers.Main) {
    // 保存原始布局参数
    val originalParams = this@saveViewAsLongPng.layoutParams
    // The new params are built by reflection through a (width, height) constructor of the original
    // params class. A class without that constructor throws out of this function, and the finally
    // block still schedules the restore.
    try {
        // 创建新参数（与原始类型相同）
        val newParams = if (originalParams != null) {
            originalParams.javaClass
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(width, contentHeight) as ViewGroup.LayoutParams
        } else {
            ViewGroup.LayoutParams(width, contentHeight)
        }

        // 对于特定类型的布局参数需要特殊处理
        if (originalParams is ViewGroup.MarginLayoutParams && newParams is ViewGroup.MarginLayoutParams) {
            newParams.setMargins(
                originalParams.leftMargin,
                originalParams.topMargin,
                originalParams.rightMargin,
                originalParams.bottomMargin
                )
        }

        // 强制重新布局
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY)
        )
        // Left and top are kept while the bottom grows to contentHeight, so a 1200px view asked
        // for 3000 is captured 3000px tall.
        layout(left, top, right, top + contentHeight)

        // 应用新布局
        this@saveViewAsLongPng.layoutParams = newParams
        // Global layout listeners are notified at once, before the frame wait below.
        viewTreeObserver.dispatchOnGlobalLayout()

        // 强制重绘
        invalidate()
        requestLayout()

        // 确保布局完成
        awaitFrame()
        // After the next frame an extra fixed 100 ms gives the resized content time to draw.
        delay(100)

        // 捕获视图
        val bitmap = try {
            // With allowHardware set, drawToBitmap is used on every API level; otherwise API 26
            // and up use chunked PixelCopy and older versions redraw on a canvas.
            when {
                allowHardware -> {
                    drawToBitmap().apply {
                        // 预先压缩一次，结果丢弃
                        compress(Bitmap.CompressFormat.PNG, 70, ByteArrayOutputStream())
                    }
                }
                // 优先尝试PixelCopy（SDK 26+）
                Build.VERSION.SDK_INT >= 26 -> captureLargeViewChunked()

                // 回退方案
                else -> renderViewIncludingChildren()
            }
        } catch (e: Exception) {
            // A failed capture gives a null bitmap, and saving a null bitmap returns a null URI.
            e.printStackTrace()
            null
        }
        // 保存到缓存
        bitmap.saveToCacheFile(context = context)
    } finally {
        // 恢复原始布局
        this@saveViewAsLongPng.post {
            // The restore is posted to the view's queue, so it runs only after the current
            // main-thread work, once the URI has been produced.
            this@saveViewAsLongPng.layoutParams = originalParams
            this@saveViewAsLongPng.invalidate()
            this@saveViewAsLongPng.requestLayout()
        }
    }
}

/**
 * 使用PixelCopy的优化版本
 */
@RequiresApi(Build.VERSION_CODES.O)
suspend fun View.captureWithPixelCopy(): Bitmap? {
    // A detached view returns null. The view's context must itself be an Activity, or the
    // coroutine resumes with null.
    if (!isAttachedToWindow) return null

    return suspendCancellableCoroutine { continuation ->
        try {
            val locationInWindow = IntArray(2)
            getLocationInWindow(locationInWindow)

            val sourceRect = Rect(
                locationInWindow[0],
                locationInWindow[1],
                locationInWindow[0] + width,
                locationInWindow[1] + height
            )

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            (context as? Activity)?.window?.let { window ->
                PixelCopy.request(
                    window,
                    sourceRect,
                    bitmap,
                    { result ->
                        continuation.resume(if (result == PixelCopy.SUCCESS) bitmap else null)
                    },
                    Handler(Looper.getMainLooper())
                )
            } ?: continuation.resume(null)
        } catch (e: Exception) {
            // Setup failures, such as createBitmap with a zero size, resume with null instead of
            // throwing.
            continuation.resume(null)
        }
    }
}

/**
 * 分块捕获超长View
 */
suspend fun View.captureLargeViewChunked(chunkHeight: Int = 1024): Bitmap? {
    // Requires an attached view with a positive size and a context that is itself an Activity;
    // otherwise it returns null.
    if (!isAttachedToWindow || width <= 0 || height <= 0) return null

    return suspendCancellableCoroutine { continuation ->
        try {
            val activity = context as? Activity ?: return@suspendCancellableCoroutine continuation.resume(null)
            val fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(fullBitmap)

            var currentY = 0
            // The chunk height is capped at the view height. With height 2500 and chunk 1024,
            // chunks start at y 0, 1024 and 2048, and the last one is 452 tall because its bottom
            // is capped.
            val chunkSize = chunkHeight.coerceAtMost(height)
            val handler = Handler(Looper.getMainLooper())
            // Counts chunks whose copy failed; any failure makes the final result null.
            val errors = AtomicInteger(0)
            val location = IntArray(2)
            getLocationInWindow(location)

            // The chain moves one chunk at a time: each PixelCopy callback on the main handler
            // draws its chunk, advances currentY and starts the next copy. The chain ends when
            // currentY reaches the height or the caller has cancelled.
            fun processChunk() {
                if (currentY >= height || continuation.isCancelled) {
                    // 有分块失败时返回null
                    continuation.resume(if (errors.get() == 0) fullBitmap else null)
                    return
                }

                val sourceRect = Rect(
                    location[0],
                    location[1] + currentY,
                    location[0] + width,
                    location[1] + (currentY + chunkSize).coerceAtMost(height)
                )

                val chunkBitmap = Bitmap.createBitmap(
                    width,
                    sourceRect.height(),
                    Bitmap.Config.ARGB_8888
                )

                PixelCopy.request(
                    activity.window,
                    sourceRect,
                    chunkBitmap,
                    { result ->
                        if (result == PixelCopy.SUCCESS) {
                            // The chunk is drawn at currentY before currentY is advanced, so each
                            // piece lands at its own offset in the full bitmap.
                            canvas.drawBitmap(chunkBitmap, 0f, currentY.toFloat(), null)
                            chunkBitmap.recycle()
                            currentY += chunkSize
                            processChunk()
                        } else {
                            // 记录失败后继续处理
                            errors.incrementAndGet()
                            chunkBitmap.recycle()
                            currentY += chunkSize
                            processChunk()
                        }
                    },
                    handler
                )
            }

            // 开始处理
            processChunk()
        } catch (e: Exception) {
            // Exceptions during setup or the first request resume with null.
            continuation.resume(null)
        }
    }


}

/**
 * 辅助函数：保存Bitmap到缓存文件
 */
fun Bitmap?.saveToCacheFile(context: Context?): Uri? = this?.let { bitmap ->
    context?.let { ctx ->
        try {
            // A null bitmap or null context returns null without writing anything. PNG is
            // lossless, so the quality argument has no effect.
            val file = File(ctx.cacheDir, "shared_image_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            FileProvider.getUriForFile(
                ctx,
                "${ctx.packageName}.provider",
                file
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}



/**
 * 获取View截图bitmap
 * @param contentHeight 需要截取的区域高度
 */
suspend fun View.getBitmap(
    contentHeight: Int
): Bitmap? = withContext(Dispatchers.Main) {
    // 保存原始布局参数
    val originalParams = this@getBitmap.layoutParams
    // Applies the same temporary resize as saveViewAsLongPng, but always captures with
    // drawToBitmap and returns the bitmap itself instead of a URI.
    try {
        // 创建新参数（与原始类型相同）
        val newParams = if (originalParams != null) {
            originalParams.javaClass
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(width, contentHeight) as ViewGroup.LayoutParams
        } else {
            ViewGroup.LayoutParams(width, contentHeight)
        }

        // 对于特定类型的布局参数需要特殊处理
        if (originalParams is ViewGroup.MarginLayoutParams && newParams is ViewGroup.MarginLayoutParams) {
            newParams.setMargins(
                originalParams.leftMargin,
                originalParams.topMargin,
                originalParams.rightMargin,
                originalParams.bottomMargin
            )
        }

        // 强制重新布局
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY)
        )
        layout(left, top, right, top + contentHeight)

        // 应用新布局
        this@getBitmap.layoutParams = newParams
        viewTreeObserver.dispatchOnGlobalLayout()

        // 强制重绘
        invalidate()
        requestLayout()

        // 确保布局完成
        awaitFrame()
        delay(100)

        // 捕获视图
        val bitmap = try {
            //硬件优化
            drawToBitmap().apply {
                // 预先压缩一次，结果丢弃
                compress(Bitmap.CompressFormat.PNG, 70, ByteArrayOutputStream())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The result is null if drawToBitmap threw, for example on a view that has not been laid
        // out.
        bitmap
    } finally {
        // 恢复原始布局
        this@getBitmap.post {
            // The restore is posted, so the caller receives the bitmap while the view still has
            // the enlarged layout.
            this@getBitmap.layoutParams = originalParams
            this@getBitmap.invalidate()
            this@getBitmap.requestLayout()
        }
    }
}

// 保存日志到缓存目录的工具函数
fun String.saveLogToCache(
    context: Context,
    fileName: String = "gait_analysis_log.txt",
    //覆盖
    isCover: Boolean = true
): Uri? {
    // With isCover the fixed name is replaced on each save; without it the name is prefixed with
    // the formatted current time, so each save makes a new file.
    try {
        // 创建缓存文件实例
        val cacheFile = File(
            context.cacheDir,
            if (!isCover)
                "${TimeDateUtils.currentTime().toDateTime()}_${fileName}"
            else
                fileName
        )
        // 覆盖模式下清理旧文件
        if (cacheFile.exists() && isCover) {
            cacheFile.delete()
        }

        // 写入内容（自动处理流操作）
        cacheFile.writeText(this)
        // The URI is built only after the write succeeded; any failure above returns null.
        LogUtils.d("file -> 日志保存成功")
        // 生成安全URI
        return FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",  // 需在manifest配置provider
            cacheFile
        )
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.e("file -> 日志保存失败: ${e.message}")
        return null
    }
}

/**
 * 获取缓存文件的URI
 * @param fileName 要获取的文件名
 * @return 可用的Uri，若文件不存在或出错则返回null
 */
fun Context.getCachedFileUri(fileName: String): Uri? {
    // A missing file logs a warning and returns null, and SecurityException is logged apart from
    // other failures.
    return try {
        val cacheFile = File(cacheDir, fileName)

        // 校验文件存在性
        if (!cacheFile.exists()) {
            LogUtils.w("file -> 文件不存在: $fileName")
            return null
        }

        // 生成符合规范的URI
        FileProvider.getUriForFile(
            this,
            "${packageName}.provider",  // 需要在AndroidManifest中配置
            cacheFile
        )
    } catch (e: SecurityException) {
        LogUtils.e("file -> 权限错误", e)
        null
    } catch (e: Exception) {
        LogUtils.e("file -> 获取Uri失败", e)
        null
    }
}

/**
 * 遍历缓存目录，获取所有.txt文件的文件名和对应的Uri
 * @return Pair<文件名, Uri>的列表
 */
fun Context.getCachedTxtFilesWithUri(): List<Pair<String, Uri>> {
    // A null result from listFiles, for an unreadable cacheDir, gives an empty list. A file whose
    // URI cannot be built is logged by exception type and dropped, while the rest are still
    // returned in listFiles order.
    return try {
        cacheDir.listFiles { file ->
            file.isFile && file.name.endsWith(".txt", ignoreCase = true)
        }?.mapNotNull { file ->
            runCatching {
                file.name to FileProvider.getUriForFile(
                    this,
                    "${packageName}.provider",
                    file
                )
            }.onFailure { e ->
                when (e) {
                    is SecurityException ->
                        LogUtils.e("文件权限异常: ${file.name}", e)
                    is IllegalArgumentException ->
                        LogUtils.e("Provider配置错误", e)
                    else ->
                        LogUtils.e("生成URI失败: ${file.name}", e)
                }
            }.getOrNull()
        } ?: emptyList()
    } catch (e: Exception) {
        LogUtils.e("遍历缓存目录异常", e)
        emptyList()
    }
}
