/*
 * Static helpers that the app calls from many places. They read screen metrics and convert dp and
 * sp to pixels, inflate and lay out views, test and repair text, read little-endian integers from
 * zip-style byte data, fill analytics parameter builders, guess file and string encodings, fetch
 * an OpenID value, and copy small pieces of coroutine machinery. The shared state is the public
 * fields. updateScreenMetrics fills screenWidth, screenHeight and screenDensity, and
 * dpToPxByDensity depends on them, so it must run afterwards. getOpenId refuses to run until
 * sdkInitialized is true. The file-level Suppress and OptIn annotations are what let this code
 * reach internal members of Kotlin and kotlinx.coroutines, such as Result.Failure, ContextScope
 * and DefaultDelay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package com.sollalix.zhuishushenqi.util.cache

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.LayoutRes

import com.sollalix.zhuishushenqi.model.InsideLink
import com.sollalix.zhuishushenqi.model.InsideLinkType
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.peltario.txtreader.lib.model.TxtPage
import com.peltario.txtreader.lib.settings.ReaderSettings
import com.peltario.txtreader.lib.settings.Theme

import analytics.AnalyticsContext
import openid.sdk.core.impl.helper.OpenIdHelper
import text.convert.core.TextConverter

import java.io.BufferedInputStream
import java.io.Closeable
import java.io.DataInput
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.CancellationException

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DispatchedContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.suspendCancellableCoroutine

import net.lingala.zip4j.exception.ZipException

import okio.Buffer

import org.mozilla.universalchardet.UniversalDetector

object CommonUtils {

    @JvmField
    var cachedText: String? = null

    @JvmField
    var screenWidth = 0

    @JvmField
    var screenHeight = 0

    /**
     * Density factor copied from DisplayMetrics by updateScreenMetrics. While it is still 0,
     * dpToPxByDensity returns 0 for every input.
     */
    @JvmField
    var screenDensity = 0f

    /**
     * OpenID SDK 是否已初始化
     */
    @JvmField
    var sdkInitialized = false

    @JvmField
    var flagEnabled = false

    /**
     * The app id ZsApiClient registers; the cipher helper uses it as the key material and the
     * additional authenticated data of its messages.
     */
    @JvmField
    var lastErrorMessage: String? = null
    
    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        // A null context fails the !! inside the try. Like any other lookup failure, it returns 0
        // instead of throwing, so callers must treat 0 as an unknown width.
        return try {
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    
    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        // Uses the same failure handling as getScreenWidth: a null context or any exception gives
        // 0.
        return try {
            val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    
    /**
     * 获取状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        var result = 0
        try {
            // Reads the status_bar_height resource id by reflection on the platform's internal
            // dimen class, then resolves it to pixels. If the class or field is missing, or the
            // context is null, the catch leaves the result at 0.
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field.get(obj).toString().toInt()
            result = context!!.resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 协程异常处理：优先交给上下文中的 CoroutineExceptionHandler
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // A handler in the context takes the exception and the method returns. Without a handler,
        // the exception goes to the library's default handling at the end.
        var error = exception
        try {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                handler.handleException(context, exception)
                return
            }
        } catch (t: Throwable) {
            // If the handler itself throws, its throwable wraps the original, which is attached as
            // suppressed so neither is lost. When the handler rethrows the very same object, it is
            // passed on unwrapped to avoid a self-reference.
            if (exception !== t) {
                val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                wrapped.addSuppressed(exception)
                error = wrapped
            }
            handleCoroutineExceptionImpl(context, error)
            return
        }
        handleCoroutineExceptionImpl(context, error)
    }

    /**
     * 加载布局，宽度占满、高度自适应
     */
    @JvmStatic
    fun inflateFullWidthLayout(@LayoutRes layoutId: Int, context: Context): ViewGroup {
        val group = LayoutInflater.from(context).inflate(layoutId, null, false) as ViewGroup
        // Inflating with a null root drops the XML root's layout params, so they are set here.
        group.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return group
    }

    /**
     * 加载布局并指定宽高
     */
    @JvmStatic
    fun inflateSizedLayout(@LayoutRes layoutId: Int, context: Context, width: Int, height: Int): ViewGroup {
        // Inflates the same way as inflateFullWidthLayout, but the caller picks both dimensions.
        // They may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
        val group = LayoutInflater.from(context).inflate(layoutId, null, false) as ViewGroup
        group.layoutParams = RelativeLayout.LayoutParams(width, height)
        return group
    }
    
    /**
     * 更新屏幕尺寸信息
     */
    @JvmStatic
    fun updateScreenMetrics(context: Context?) {
        // A null context leaves the three stored fields unchanged, including their initial zeros.
        if (context == null) return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        screenDensity = dm.density
    }

    /**
     * 带默认参数的 invokeOnCompletion，mask 的位表示使用默认值
     */
    @JvmStatic
    fun invokeOnCompletionDefault(
        job: Job,
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit,
        mask: Int,
        marker: Any?
    ): DisposableHandle {
        // Each mask bit replaces one argument with its default: bit 1 forces onCancelling to
        // false, and bit 2 forces invokeImmediately to true. For example, mask 3 ignores both
        // passed flags, and mask 0 uses both. The marker parameter is not read.
        return job.invokeOnCompletion(
            if (mask and 1 != 0) false else onCancelling,
            if (mask and 2 != 0) true else invokeImmediately,
            handler
        )
    }

    /**
     * 是否开启了自定义夜间主题
     */
    @JvmStatic
    fun isCustomerNightTheme(context: Context?): Boolean {
        if (context == null) return false
        // Reads the app's default shared preferences file, whose name is the package name plus
        // "_preferences". A missing key counts as off.
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getBoolean("customer_night_theme", false)
    }

    /**
     * 字符串为空或以换行结尾
     */
    @JvmStatic
    fun endsWithNewline(str: String): Boolean {
        // An empty string counts as ending in a newline, so endsWithoutNewline returns the exact
        // opposite for every input.
        if (str.isEmpty()) return true
        return str[str.length - 1] == '\n'
    }
    
    /**
     * True when the directory exists afterwards, created here if it was missing.
     */
    @JvmStatic
    fun ensureDirectory(path: String?): Boolean {
        if (path == null) return false
        val dir = File(path)
        // Returns true at once when the directory already exists. Otherwise mkdirs creates it
        // along with any missing parents. If the path exists as a plain file, both tests fail and
        // the result is false.
        return dir.isDirectory || dir.mkdirs()
    }

    /**
     * 目录不存在时创建，返回目录原先是否存在
     */
    @JvmStatic
    fun mkRootDir(str: String): Boolean {
        // The result reports whether the path existed before the call, not whether creation
        // worked. A path that exists as a file also returns true, and a failed mkdirs still
        // returns false.
        val file = File(str)
        if (!file.exists()) {
            file.mkdirs()
            return false
        }
        return true
    }

    /**
     * 是否以两个全角空格或两个半角空格开头
     */
    @JvmStatic
    fun startsWithIndent(str: String): Boolean {
        return str.length > 3 && (TextUtils.equals(str.substring(0, 1), "\u3000")
                && TextUtils.equals(str.substring(1, 2), "\u3000")
                || TextUtils.equals(str.substring(0, 1), " ") && TextUtils.equals(str.substring(1, 2), " "))
    }

    /**
     * 字符串非空且不以换行结尾
     */
    @JvmStatic
    fun endsWithoutNewline(str: String): Boolean {
        if (str.isEmpty()) return false
        return str[str.length - 1] != '\n'
    }

    /**
     * 取前 64 字节判断内容是否像 UTF-8 文本
     */
    @JvmStatic
    fun isProbablyUtf8(buffer: Buffer): Boolean {
        // Copies at most the first 64 bytes, so the caller's buffer is never consumed. It then
        // decodes at most 16 code points. Any control character other than whitespace, such as a
        // NUL byte, means binary data. An EOFException from the read, for example a multi-byte
        // sequence cut off by the 64-byte prefix, also gives false.
        try {
            val prefix = Buffer()
            buffer.copyTo(prefix, 0L, buffer.size.coerceAtMost(64L))
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }
    
    /**
     * 判断字符串是否非空
     */
    @JvmStatic
    fun isNotBlank(str: String?): Boolean {
        // Trims every character up to and including the space character, so a string of only tabs,
        // newlines and spaces counts as blank. Null is blank too.
        return str != null && str.trim { it <= ' ' }.length > 0
    }

    /**
     * 按指定宽度测量并布局
     */
    @JvmStatic
    fun measureAndLayout(group: ViewGroup?, width: Int, height: Int): ViewGroup? {
        // A null group, or a zero width or height, skips all work and returns the group untouched.
        // Otherwise the first layout uses the given size, and the final layout uses the measured
        // size.
        if (group != null && width != 0 && height != 0) {
            group.layout(0, 0, width, height)
            // Width is fixed, and height is the content height capped at 10000, not the height
            // argument.
            group.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST)
            )
            group.layout(0, 0, group.measuredWidth, group.measuredHeight)
        }
        return group
    }

    @JvmStatic
    fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean {
        return false
    }

    @JvmStatic
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        // Acts like minusKey on a context holding only this element. Removing its own key leaves
        // the empty context, and any other key leaves the element as it was.
        return if (element.key == key) EmptyCoroutineContext else element
    }

    /**
     * 打开系统图片选择
     */
    @JvmStatic
    fun pickImage(activity: Activity) {
        // The picked image comes back to the activity's onActivityResult with request code 9162.
        // If no app can handle the intent, a toast is shown and nothing is thrown.
        val intent = Intent("android.intent.action.GET_CONTENT").setType("image/*")
        try {
            activity.startActivityForResult(intent, 9162)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast(activity, "crop pick error")
        }
    }

    @JvmStatic
    fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        return element.plus(context)
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        // A new Handler on the main looper is made for each call. Post always queues, so the
        // runnable runs later even when this is called on the main thread.
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * Opens the gallery to pick a new avatar; the picture comes back to the activity's
     * onActivityResult with request code 1001.
     */
    @JvmStatic
    fun pickAvatar(activity: android.app.Activity) {
        val intent = android.content.Intent(android.content.Intent.ACTION_PICK)
        intent.type = "image/*"
        activity.startActivityForResult(intent, 1001)
    }

    @JvmStatic
    fun runOnMainThreadDelayed(runnable: Runnable, delayMillis: Long) {
        // The delay counts from the time of posting. The runnable runs on the main thread once
        // that much time has passed and the queue reaches it.
        Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
    }
    
    /**
     * 根据密度转换 dp 到 px
     */
    @JvmStatic
    fun dpToPxByDensity(dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28. The density comes from the stored field, not from a live
        // context.
        return (dpValue * screenDensity + 0.5f).toInt()
    }
    
    /**
     * 根据上下文转换 dp 到 px
     */
    @JvmStatic
    fun dpToPx(context: Context?, dpValue: Float): Int {
        if (context == null) return 0
        // Reads the density from the context each time, so updateScreenMetrics is not needed
        // first. A null context gives 0.
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
    
    /**
     * 转换 sp 到 px
     */
    @JvmStatic
    fun spToPx(context: Context?, spValue: Float): Int {
        if (context == null) return 0
        // scaledDensity includes the user's font scale, so the same sp value can give more pixels
        // than dpToPx would. For example, 14 sp at scaledDensity 3.3 gives 46.2 + 0.5, which
        // truncates to 46.
        val scale = context.resources.displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }
    
    /**
     * 以小端写入 int，并将随后的 12 字节清零
     */
    @JvmStatic
    fun writeIntPadded(bArr: ByteArray, value: Int) {
        // Fills exactly 16 bytes: the value in little-endian order in bytes 0 to 3, then zeros in
        // 4 to 15. The array must hold at least 16 bytes. For example, 0x01020304 becomes 04 03 02
        // 01 followed by twelve zeros.
        bArr[0] = value.toByte()
        bArr[1] = (value shr 8).toByte()
        bArr[2] = (value shr 16).toByte()
        bArr[3] = (value shr 24).toByte()
        bArr[4] = 0
        bArr[5] = 0
        bArr[6] = 0
        bArr[7] = 0
        bArr[8] = 0
        bArr[9] = 0
        bArr[10] = 0
        bArr[11] = 0
        bArr[12] = 0
        bArr[13] = 0
        bArr[14] = 0
        bArr[15] = 0
    }
    
    /**
     * 读取 int 小端
     */
    @JvmStatic
    fun readIntLittleEndian(bArr: ByteArray, offset: Int): Int {
        // Masking each byte with 0xff stops sign extension from negative bytes. For example, bytes
        // 78 56 34 12 at the offset read as 0x12345678. Four bytes from the offset must exist.
        val i1 = (bArr[offset].toInt() and 0xff) or ((bArr[offset + 1].toInt() and 0xff) shl 8)
        val i2 = bArr[offset + 2].toInt() and 0xff
        return ((((bArr[offset + 3].toInt() and 0xff) shl 8) or i2) shl 16) or i1
    }
    
    /**
     * 读取 short 小端
     */
    @JvmStatic
    fun readUnsignedShortLittleEndian(bArr: ByteArray, offset: Int): Int {
        // Returns an unsigned value from 0 to 65535. For example, bytes FF 01 give 0x01FF, which
        // is 511.
        val i1 = bArr[offset].toInt() and 0xff
        val i2 = bArr[offset + 1].toInt() and 0xff
        return i1 or (i2 shl 8)
    }
    
    /**
     * 读取 long 小端
     */
    @JvmStatic
    fun readLongLittleEndian(bArr: ByteArray, offset: Int): Long {
        // Builds the value from the highest byte (offset + 7) down to the lowest (offset),
        // shifting 8 bits per step. Eight bytes from the offset are needed.
        val l = bArr[offset + 7].toLong() and 0xffL
        val l2 = (l shl 8) or (bArr[offset + 6].toLong() and 0xffL)
        val l3 = (l2 shl 8) or (bArr[offset + 5].toLong() and 0xffL)
        val l4 = (l3 shl 8) or (bArr[offset + 4].toLong() and 0xffL)
        val l5 = (l4 shl 8) or (bArr[offset + 3].toLong() and 0xffL)
        val l6 = (l5 shl 8) or (bArr[offset + 2].toLong() and 0xffL)
        val l7 = (l6 shl 8) or (bArr[offset + 1].toLong() and 0xffL)
        return (l7 shl 8) or (bArr[offset].toLong() and 0xffL)
    }
    
    /**
     * 读取直到签名
     */
    @Throws(IOException::class)
    @JvmStatic
    fun readUntilSignature(bArr: ByteArray, dataInput: DataInput, bArr2: ByteArray, i: Int): Int {
        // Reads bytes from the input into bArr2 starting at index i. First it reads until at least
        // one signature length of bytes is present, stopping early if bArr2 has only its last slot
        // left.
        var offset = i
        while (offset < bArr.size && offset < bArr2.size - 1L) {
            bArr2[offset] = dataInput.readByte()
            ++offset
        }
        // Then, before each further byte, it compares the last bArr.size bytes with the signature
        // and stops at the first match. For example, with a 4-byte signature and i = 0, bytes 0 to
        // 3 are checked, then 1 to 4, and so on. It gives up when bArr2 has one slot left. An
        // empty signature skips this loop.
        if (bArr.size > 0 && offset >= bArr.size) {
            do {
                var i2 = 1
                for (indices in bArr.indices) {
                    if (bArr2[offset - bArr.size + indices] != bArr[indices]) {
                        i2 = 0
                    }
                }
                if (i2 != 0) {
                    break
                }
                val b = dataInput.readByte()
                val i5 = offset + 1
                bArr2[offset] = b
                offset = i5
            } while (offset < bArr2.size - 1L)
        }
        // Returns the number of bytes read in this call, which includes the signature when it was
        // found. readByte throws EOFException if the input ends first.
        return offset - i
    }
    
    /**
     * 读取 int
     */
    @Throws(ZipException::class)
    @JvmStatic
    fun readIntFromInput(dataInput: DataInput, bArr: ByteArray): Int {
        try {
            // Reads exactly four bytes into the scratch array and combines them in little-endian
            // order, like readIntLittleEndian at offset 0. Any IOException, including a short
            // read, is rethrown as ZipException with the cause kept.
            dataInput.readFully(bArr, 0, 4)
            val i1 = (bArr[0].toInt() and 0xff) or ((bArr[1].toInt() and 0xff) shl 8)
            val i2 = bArr[2].toInt() and 0xff
            return i1 or ((i2 or ((bArr[3].toInt() and 0xff) shl 8)) shl 16)
        } catch (e: IOException) {
            throw ZipException(e)
        }
    }

    /**
     * 创建协程作用域，上下文中没有 Job 时补一个
     */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope {
        // Adds a fresh Job when the context has none. This lets every scope made here be cancelled
        // through cancelScope, which throws on a scope without a Job.
        return ContextScope(if (context[Job] != null) context else context + Job())
    }

    /**
     * 校验内部链接（不产生效果）
     */
    @JvmStatic
    fun checkInsideLink(view: View?, link: InsideLink?, position: Int?) {
        if (link == null) return
        val type = link.type
        val value = link.value
        try {
            if (!InsideLinkType.CATEGORY.getName().equals(type.name, ignoreCase = true)
                && InsideLinkType.BOOK_HELP_HOME.getName() != type.name
                && !"VIP".equals(link.label, ignoreCase = true)
                && (value == null || !value.contains("/v2/booklist2.html"))
                && (value == null || !value.contains("/v2/exclusiveList.html"))
                && !"\u6392\u884c".equals(link.label, ignoreCase = true) && !TextUtils.isEmpty(value)
            ) {
                value.contains("ranking")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun trackHotStart(isHotStart: Boolean, timeInterval: Int) {
        val builder = AnalyticsContext.create()
        builder.putBoolean("is_hotstart", isHotStart)
        builder.putInt("time_interval", timeInterval)
    }

    /**
     * 将连续的空行合并为一个，删掉的长度用零宽空格补齐
     */
    @JvmStatic
    fun collapseBlankLines(str: String?): String? {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(str)) return str
        val length = str!!.length
        // Matches one line break (CRLF or LF), any whitespace after it, and one or more repeats of
        // that same break, then keeps only the first break. For example, "a\n\n\nb" becomes
        // "a\nb".
        var result = str.replace(Regex("((\r\n)|\n)[\\s\t ]*(\\1)+"), "\$1")
        if (result.length < length) {
            val buffer = StringBuffer()
            for (i in 0 until length - result.length) {
                buffer.append("\u200b")
            }
            result = result + buffer.toString()
        }
        return result
    }

    @JvmStatic
    fun trackButtonClick(category1: String?, category2: String?, category3: String?, category4: String?) {
        trackButtonClickCategories(AnalyticsContext.create(), category1, category2, null, null)
    }
    
    /**
     * 判断外部存储是否已挂载
     */
    @JvmStatic
    fun isExternalStorageMounted(): Boolean {
        // "mounted" is the string value of Environment.MEDIA_MOUNTED.
        return "mounted" == Environment.getExternalStorageState()
    }

    /**
     * 按层级写入按钮点击分类，最多 5 级
     */
    @JvmStatic
    fun trackButtonClickCategories(builder: AnalyticsContext?, vararg categories: String?) {
        // An empty category list writes nothing. A null builder is replaced by a newly created
        // one.
        if (categories.isNotEmpty()) {
            val paramBuilder = builder ?: AnalyticsContext.create()
            val length = categories.size
            // More than five categories writes nothing at all. Otherwise each category goes to the
            // key with the same level, for example three categories fill category1 to category3.
            if (length > 5) return
            if (length >= 5) paramBuilder.putString("btn_click_category5", categories[4])
            if (length >= 4) paramBuilder.putString("btn_click_category4", categories[3])
            if (length >= 3) paramBuilder.putString("btn_click_category3", categories[2])
            if (length >= 2) paramBuilder.putString("btn_click_category2", categories[1])
            paramBuilder.putString("btn_click_category1", categories[0])
        }
    }

    @JvmStatic
    fun trackSearchResult(id: String?, name: String?, position: Int, type: String?, builder: AnalyticsContext?) {
        if (builder == null) return
        trackSearchResultDetail(id, name, position, type, "", "", "", builder)
    }

    /**
     * 按层级写入页面分类，最多 5 级
     */
    @JvmStatic
    fun trackPageCategories(builder: AnalyticsContext?, vararg categories: String?) {
        if (categories.isNotEmpty()) {
            // The same rules apply as in trackButtonClickCategories: more than five writes nothing.
            val paramBuilder = builder ?: AnalyticsContext.create()
            val length = categories.size
            if (length > 5) return
            if (length >= 5) paramBuilder.putString("page_category5", categories[4])
            if (length >= 4) paramBuilder.putString("page_category4", categories[3])
            if (length >= 3) paramBuilder.putString("page_category3", categories[2])
            if (length >= 2) paramBuilder.putString("page_category2", categories[1])
            paramBuilder.putString("page_category1", categories[0])
        }
    }

    /**
     * 写入搜索结果参数，只保留与结果类型对应的 id
     */
    @JvmStatic
    fun trackSearchResultDetail(
        id: String?,
        name: String?,
        position: Int,
        type: String?,
        author: String?,
        tag: String?,
        category: String?,
        builder: AnalyticsContext?
    ) {
        if (builder == null) return
        // With no id, the id key for a recognised type is removed first. The five escaped type
        // strings each map to one id key in both this chain and the one below.
        if (TextUtils.isEmpty(id)) {
            if ("\u4e66\u7c4d" == type) {
                builder.remove("book_id")
            } else if ("\u4e66\u8352" == type) {
                builder.remove("shortage_id")
            } else if ("\u793e\u533a" == type) {
                builder.remove("topic_id")
            } else if ("\u4e66\u5355" == type) {
                builder.remove("booklist_id")
            } else if ("\u4e66\u8352\u56de\u7b54" == type) {
                builder.remove("shortage_answer_id")
            }
        }
        if (TextUtils.isEmpty(name)) {
            builder.remove("book_name")
        }
        if (TextUtils.isEmpty(author)) {
            builder.remove("author_name")
        }
        if (TextUtils.isEmpty(tag)) {
            builder.remove("tag_name")
        }
        if (TextUtils.isEmpty(category)) {
            builder.remove("category_name")
        }
        // For a recognised type, that type's id key is written and the other four id keys are
        // removed, so the builder holds exactly one id. An unrecognised type leaves every id key
        // unchanged.
        if ("\u4e66\u7c4d" == type) {
            builder.putString("book_id", id)
            builder.remove("shortage_id")
            builder.remove("topic_id")
            builder.remove("booklist_id")
            builder.remove("shortage_answer_id")
        } else if ("\u4e66\u8352" == type) {
            builder.putString("shortage_id", id)
            builder.remove("book_id")
            builder.remove("topic_id")
            builder.remove("booklist_id")
            builder.remove("shortage_answer_id")
        } else if ("\u793e\u533a" == type) {
            builder.putString("topic_id", id)
            builder.remove("booklist_id")
            builder.remove("shortage_answer_id")
            builder.remove("book_id")
            builder.remove("shortage_id")
        } else if ("\u4e66\u5355" == type) {
            builder.putString("booklist_id", id)
            builder.remove("book_id")
            builder.remove("shortage_id")
            builder.remove("topic_id")
            builder.remove("shortage_answer_id")
        } else if ("\u4e66\u8352\u56de\u7b54" == type) {
            builder.putString("shortage_answer_id", id)
            builder.remove("booklist_id")
            builder.remove("book_id")
            builder.remove("shortage_id")
            builder.remove("topic_id")
        }
        // These six keys are always written, whatever the type, after the removals above.
        builder.putString("book_name", name)
        builder.putInt("position_index", position)
        builder.putString("search_res_type", type)
        builder.putString("author_name", author)
        builder.putString("tag_name", tag)
        builder.putString("category_name", category)
    }

    /**
     * 绑定 OpenID 服务并读取 OUID，不能在主线程调用
     */
    @JvmStatic
    fun getOpenId(context: Context?): String? {
        // sdkInitialized must already be true. Otherwise this throws before any work is done.
        if (!sdkInitialized) {
            throw RuntimeException("SDK Need Init First!")
        }
        val client = OpenIdHelper.IdClient.Holder.INSTANCE
        val applicationContext = context!!.applicationContext
        // Synchronizing on the shared client singleton means only one thread at a time can bind or
        // query. A null context fails at the !! just above.
        return synchronized(client) {
            // The check sits inside the lock, and the wait below can block for up to 3 seconds, so
            // callers must use a background thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot run on MainThread")
            }
            // The first call binds the identity service named in the intent. Flag 1 is
            // Context.BIND_AUTO_CREATE. Once the bind is accepted, the thread waits up to 3000 ms
            // on the client's lock object.
            if (client.service == null) {
                val intent = Intent()
                intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
                intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
                if (applicationContext.bindService(intent, client.connection, 1)) {
                    synchronized(client.lock) {
                        try {
                            (client.lock as java.lang.Object).wait(3000L)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                }
                // If no service is connected after the wait, or the bind was refused, the result
                // is an empty string instead of an exception.
                if (client.service == null) {
                    ""
                } else {
                    try {
                        client.getId(applicationContext, "OUID")
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                        ""
                    }
                }
            } else {
                // With the service already bound, the id is read straight away. A RemoteException
                // is printed and gives an empty string.
                try {
                    client.getId(applicationContext, "OUID")
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    ""
                }
            }
        }
    }
    
    /**
     * 设置文件只读
     */
    @Throws(ZipException::class)
    @JvmStatic
    fun setFileReadOnly(file: File?) {
        // Only a null file throws. A file that does not exist is silently skipped.
        if (file == null) {
            throw ZipException("input file is null. cannot set read only file attribute")
        }
        if (file.exists()) {
            file.setReadOnly()
        }
    }

    /**
     * 取消作用域中的 Job，没有 Job 时抛出异常
     */
    @JvmStatic
    fun cancelScope(scope: CoroutineScope, cause: CancellationException?) {
        // Works only on scopes that hold a Job, which createScope guarantees. A null cause cancels
        // with the default cancellation exception.
        val job = scope.coroutineContext[Job]
        if (job == null) {
            val message = "Scope cannot be cancelled because it does not have a job: $scope"
            throw IllegalStateException(message)
        }
        job.cancel(cause)
    }

    /**
     * 按页面区域摆放子视图并重新测量布局
     */
    @JvmStatic
    fun layoutPageView(group: ViewGroup?, rect: Rect?, page: TxtPage?): ViewGroup? {
        // A null group or rect skips all work. With both present, page must be non-null or the !!
        // throws.
        if (group != null && rect != null) {
            var view: View? = null
            // Child 1 is used only when the page shows its second view and that view is ready.
            // Otherwise child 0 is used. A missing child leaves the layout params unchanged but
            // still re-lays out the group.
            if (page!!.showSecondView && page.secondViewReady) {
                if (group.childCount > 1) {
                    view = group.getChildAt(1)
                }
            } else if (group.childCount > 0) {
                view = group.getChildAt(0)
            }
            if (view != null) {
                // The chosen child is sized to the rect and placed at its left and top through
                // margins, which suits a FrameLayout parent.
                val params = FrameLayout.LayoutParams(rect.width(), rect.height())
                params.setMargins(rect.left, rect.top, 0, 0)
                view.layoutParams = params
            }
            // The first layout spans from the origin to the rect's right and bottom edges.
            // Measuring then fixes the width to the rect's width and caps the height at its
            // height, and the last layout uses the measured size.
            group.layout(0, 0, rect.right, rect.bottom)
            group.measure(
                View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.AT_MOST)
            )
            group.layout(0, 0, group.measuredWidth, group.measuredHeight)
        }
        return group
    }
    
    /**
     * 检测文件是否存在
     */
    @Throws(ZipException::class)
    @JvmStatic
    fun fileExists(path: String?): Boolean {
        // Empty, null or whitespace-only paths throw, as isNotBlank defines them, so a blank path
        // is never checked on disk.
        if (!isNotBlank(path)) {
            throw ZipException("path is null")
        }
        val file = File(path)
        return file.exists()
    }

    /**
     * 按阅读设置设置背景
     */
    @JvmStatic
    fun applyBackground(view: View, settings: ReaderSettings) {
        // The NIGHT_LIGHT theme always wins, so a custom drawable or color in the settings is
        // ignored while it is active.
        if (settings.theme == Theme.NIGHT_LIGHT) {
            view.setBackgroundColor(
                view.context.resources.getColor(com.peltario.txtreader.lib.R.color.color_1A1717)
            )
        } else if (settings.backgroundDrawable != null) {
            view.setBackgroundDrawable(settings.backgroundDrawable)
        } else {
            view.setBackgroundColor(settings.backgroundColor)
        }
    }
    
    /**
     * 封闭资源
     */
    @JvmStatic
    fun closeWithException(closeable: Closeable?, th: Throwable?) {
        if (closeable != null) {
            // With no earlier throwable, a failure from close propagates to the caller.
            if (th == null) {
                closeable.close()
            } else {
                // With an earlier throwable, a failure from close is attached to it as suppressed,
                // so the first error stays the one reported.
                try {
                    closeable.close()
                } catch (th2: Throwable) {
                    th.addSuppressed(th2)
                }
            }
        }
    }

    /**
     * 转换文本，失败时返回原文
     */
    @JvmStatic
    fun convertText(text: String?): String? {
        // Only an IOException falls back to the input text. Other exceptions from the converter
        // propagate.
        var result = text
        try {
            result = TextConverter.getInstance().convert(text)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Builds the same internal failure box that Kotlin's Result uses. throwOnFailure and toState
     * recognise it.
     */
    @JvmStatic
    fun createFailure(exception: Throwable): Any {
        return Result.Failure(exception)
    }
    
    /**
     * 转换字节数组为字符串
     */
    @JvmStatic
    fun bytesToString(bArr: ByteArray, utf8Flag: Boolean): String {
        // True decodes as UTF-8, and false as code page 850. If the named charset is not
        // available, both branches fall back to the platform's default charset.
        return if (utf8Flag) {
            try {
                String(bArr, Charset.forName("UTF8"))
            } catch (e: UnsupportedCharsetException) {
                String(bArr)
            }
        } else {
            try {
                String(bArr, Charset.forName("Cp850"))
            } catch (e: UnsupportedCharsetException) {
                String(bArr)
            }
        }
    }

    @JvmStatic
    fun throwOnFailure(value: Any?) {
        // Values that are not a failure box, including null, pass without effect.
        if (value is Result.Failure) {
            throw value.exception
        }
    }

    /**
     * 挂起指定毫秒数，优先使用上下文中的调度器计时
     */
    @JvmStatic
    suspend fun delay(timeMillis: Long) {
        // Zero or negative times return without suspending, so no cancellation check happens
        // either.
        if (timeMillis <= 0L) return
        return suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
            val interceptor = continuation.context[ContinuationInterceptor]
            // If the continuation's dispatcher implements Delay, it does the timing. Otherwise the
            // library's default Delay does. Because the suspension can be cancelled, cancelling
            // the coroutine ends the wait early.
            val scheduler = interceptor as? Delay ?: DefaultDelay
            scheduler.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    @JvmStatic
    fun toDebugString(continuation: Continuation<*>): String {
        // Dispatched continuations use their own toString. For others, the identity hash in hex is
        // appended, and the class name is used instead if toString throws.
        return if (continuation is DispatchedContinuation<*>) {
            continuation.toString()
        } else {
            runCatching { "$continuation@${hexAddress(continuation)}" }
                .getOrElse { "${continuation.javaClass.name}@${hexAddress(continuation)}" }
        }
    }

    /**
     * 失败结果转为 CompletedExceptionally，其余原样返回
     */
    @JvmStatic
    fun <T> toState(result: Any?): Any? {
        // Converts a failure box into the coroutine library's completed-with-exception state,
        // keeping the same exception. Any other value is returned unchanged.
        return if (result is Result.Failure) CompletedExceptionally(result.exception) else result
    }

    /**
     * Acts like fold on a context holding only this element, so the operation runs exactly once
     * with the initial value.
     */
    @JvmStatic
    fun <R> fold(element: CoroutineContext.Element, initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, element)
    }

    @JvmStatic
    fun trackApiError(source: String?, url: String?, errorType: String?, httpCode: String?, errorDesc: String?, bookId: String?) {
        val builder = AnalyticsContext.create()
        builder.putString("api_source", source)
        builder.putString("api_url", url)
        builder.putString("error_type", errorType)
        builder.putString("http_code", httpCode)
        builder.putString("err_desc", errorDesc)
        builder.putString("book_id", bookId)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <E : CoroutineContext.Element> getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<E>): E? {
        // Acts like get on a single-element context: the element itself when its key matches, and
        // null otherwise.
        return if (element.key == key) element as E else null
    }

    @JvmStatic
    fun trackBusinessError(source: String?, bookId: String?, chapterOrder: String?) {
        val builder = AnalyticsContext.create()
        builder.putString("business_error_source", source)
        // Empty or null book ids and chapter numbers are left out instead of being written as
        // empty values.
        if (!TextUtils.isEmpty(bookId)) {
            builder.putString("book_id", bookId)
        }
        if (!TextUtils.isEmpty(chapterOrder)) {
            builder.putString("chapter_order_num", chapterOrder)
        }
    }

    /**
     * 缩放图片到指定宽高
     */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        // A null bitmap or a size that is not positive returns null without creating anything.
        if (bitmap != null && width > 0 && height > 0) {
            val srcWidth = bitmap.width
            val srcHeight = bitmap.height
            val matrix = Matrix()
            // Width and height scale independently, so the aspect ratio is not kept. For example,
            // 200x100 to 100x100 uses factors 0.5 and 1.0. The final true turns on filtering.
            matrix.postScale(width.toFloat() / srcWidth, height.toFloat() / srcHeight)
            return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true)
        }
        return null
    }

    @JvmStatic
    fun putChapterApiError(
        source: String?,
        url: String?,
        errorType: String?,
        httpCode: String?,
        errorDesc: String?,
        bookId: String?,
        chapterOrder: Int,
        httpDnsIp: String?,
        apiHost: String?
    ) {
        val builder = AnalyticsContext.create()
        builder.putString("api_source", source)
        builder.putString("api_url", url)
        builder.putString("error_type", errorType)
        builder.putString("http_code", httpCode)
        builder.putString("err_desc", errorDesc)
        builder.putInt("chapter_order_num", chapterOrder)
        builder.putString("httpdns_ip", httpDnsIp)
        builder.putString("api_host", apiHost)
        builder.putString("book_id", bookId)
    }
    
    /**
     * 检测文件编码
     */
    @Throws(IOException::class)
    @JvmStatic
    fun detectFileEncoding(path: String): String {
        // First pass: feeds the detector 4096-byte chunks until the file ends or the detector
        // reports it is done. The detector's answer, if any, is returned as it is.
        val fileInputStream = FileInputStream(path)
        val bArr = ByteArray(4096)
        val universalDetector = UniversalDetector(null)
        while (true) {
            val read = fileInputStream.read(bArr)
            if (read <= 0 || universalDetector.isDone) {
                break
            }
            universalDetector.handleData(bArr, 0, read)
        }
        fileInputStream.close()
        universalDetector.dataEnd()
        val detected: String? = universalDetector.detectedCharset
        universalDetector.reset()
        // The detector is reset before returning, so its result has already been copied to
        // detected.
        if (detected != null) {
            return detected
        }

        // 未识别时根据 BOM 和 UTF-8 多字节序列判断，默认 GBK
        var charset = "GBK"
        // Second pass, on a fresh stream: the default is GBK, which is kept when the file is empty
        // or when the scan below finds no proof of UTF-8.
        var bufferedInputStream: BufferedInputStream? = null
        val bArr2 = ByteArray(3)
        try {
            bufferedInputStream = BufferedInputStream(FileInputStream(path))
            bufferedInputStream.mark(0)
            if (bufferedInputStream.read(bArr2, 0, 3) == -1) {
                return charset
            }
            var hasBom = false
            // These are the byte order marks EF BB BF for UTF-8, FF FE for UTF-16LE and FE FF for
            // UTF-16BE, compared as signed bytes. A BOM decides the result without any scan.
            if (bArr2[0] == (-17).toByte() && bArr2[1] == (-69).toByte() && bArr2[2] == (-65).toByte()) {
                charset = "UTF-8"
                hasBom = true
            } else if (bArr2[0] == (-1).toByte() && bArr2[1] == (-2).toByte()) {
                charset = "UTF-16LE"
                hasBom = true
            } else if (bArr2[0] == (-2).toByte() && bArr2[1] == (-1).toByte()) {
                charset = "UTF-16BE"
                hasBom = true
            } else {
                bufferedInputStream.mark(0)
            }
            if (!hasBom) {
                while (true) {
                    val read = bufferedInputStream.read()
                    // The scan stops at end of file, at any byte of 240 or more, or at a
                    // continuation byte with no lead byte. ASCII bytes below 128 match no branch,
                    // so the scan just moves on to the next byte.
                    if (read == -1 || read >= 240 || (128 <= read && read <= 191)) {
                        break
                    }
                    // A 2-byte lead followed by a continuation byte keeps scanning, but by itself
                    // it never sets UTF-8.
                    if (192 <= read && read <= 223) {
                        val read1 = bufferedInputStream.read()
                        if (128 <= read1 && read1 <= 191) {
                            continue
                        }
                        break
                    }
                    // Only a full 3-byte sequence sets UTF-8. For example, bytes 228, 184 and 173
                    // give UTF-8. Whether it matches or not, the scan ends at the first 3-byte
                    // lead.
                    if (224 <= read && read <= 239) {
                        val read1 = bufferedInputStream.read()
                        if (128 <= read1 && read1 <= 191) {
                            val read2 = bufferedInputStream.read()
                            if (128 <= read2 && read2 <= 191) {
                                charset = "UTF-8"
                            }
                        }
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // A read error keeps whatever charset had been chosen so far, and the stream is still
            // closed in finally.
            e.printStackTrace()
        } finally {
            try {
                bufferedInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return charset
    }

    @JvmStatic
    fun getSimpleClassName(obj: Any): String {
        return obj.javaClass.simpleName
    }
    
    /**
     * 检测字符串编码
     */
    @JvmStatic
    fun detectStringCharset(str: String?): String {
        // Empty or null input, like input that round-trips in none of the four charsets, gives an
        // empty string.
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        
        // Only the first 10 characters are tested.
        val str1: String = if (str!!.length > 10) {
            str.substring(0, 10)
        } else {
            str
        }
        
        try {
            // A charset wins when encoding and then decoding the sample gives back the same text.
            // Charsets are tried in the fixed order GB2312, ISO-8859-1, UTF-8, GBK, and the first
            // match is returned. So plain ASCII such as "abc" always gives GB2312.
            if (str1 == String(str1.toByteArray(Charset.forName("GB2312")), Charset.forName("GB2312"))) {
                return "GB2312"
            }
        } catch (exception: Exception) {
        }
        
        try {
            if (str1 == String(str1.toByteArray(Charset.forName("ISO-8859-1")), Charset.forName("ISO-8859-1"))) {
                return "ISO-8859-1"
            }
        } catch (exception2: Exception) {
        }
        
        try {
            if (str1 == String(str1.toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8"))) {
                return "UTF-8"
            }
        } catch (exception3: Exception) {
        }
        
        try {
            if (str1 == String(str1.toByteArray(Charset.forName("GBK")), Charset.forName("GBK"))) {
                return "GBK"
            }
        } catch (exception4: Exception) {
        }
        
        return ""
    }
    
    /**
     * 创建或获取外部存储目录
     */
    @JvmStatic
    fun getOrCreateExternalDir(path: String?): File? {
        // Returns null without touching the path when external storage is not mounted. Otherwise
        // it returns the file whether or not mkdirs worked.
        if (!isExternalStorageMounted()) {
            return null
        }
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 对象的十六进制身份哈希
     */
    @JvmStatic
    fun hexAddress(obj: Any?): String {
        // Uses the identity hash, not hashCode, so overridden hashCode methods do not change the
        // text.
        return Integer.toHexString(System.identityHashCode(obj))
    }

    /**
     * 基本类型返回对应的包装类型
     */
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    @JvmStatic
    fun <T : Any> javaObjectType(kClass: KClass<T>): Class<T> {
        // Reads the Java class behind the KClass. Non-primitive classes are returned as they are.
        val thisJClass = (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
        if (!thisJClass.isPrimitive) {
            return thisJClass
        }
        // Primitive names map to their wrapper classes. For example, Int::class stands for the
        // primitive int and gives java.lang.Integer.
        return when (thisJClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> thisJClass
        } as Class<T>
    }

    /**
     * 指定字号下的字体高度
     */
    @JvmStatic
    fun getFontHeight(textSize: Int): Int {
        // A plain Paint with default typeface, so the height does not depend on any custom font
        // used elsewhere.
        val paint = Paint()
        paint.textSize = textSize.toFloat()
        val fontMetrics = paint.fontMetrics
        // The height runs from top to bottom, which includes extra room above ascent and below
        // descent. The fractional part is cut off.
        return (fontMetrics.bottom - fontMetrics.top).toInt()
    }

    /**
     * 复制指定区间，超出原数组的部分补 0
     */
    @JvmStatic
    fun copyOfRange(bArr: ByteArray, from: Int, to: Int): ByteArray {
        val length = bArr.size
        val newLength = to - from
        // The result is always to - from long, and only bytes that exist in the source are copied.
        // For example, size 4 with from 2 and to 6 gives the bytes at 2 and 3 followed by two
        // zeros. to < from throws NegativeArraySizeException.
        val min = Math.min(newLength, length - from)
        val result = ByteArray(newLength)
        System.arraycopy(bArr, from, result, 0, min)
        return result
    }

    @JvmStatic
    fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        return null
    }
}
