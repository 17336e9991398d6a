/*
 * Top-level extension helpers for views, strings, dates, JSON and fragments. The two duration
 * constants set the length of the fade, push and scale animations, overriding the length in each
 * animation resource. DateTimeZone.timeZone sets the zone for date parsing and for format().
 * Animation helpers chain follow-up work through listener callbacks, so an onFinish callback runs
 * only after its animation ends, not when the helper returns. The row-sizing helpers cast
 * layoutParams to MarginLayoutParams, so the view's parent must supply margin-aware layout params.
 */
package com.galnevex.common.domain

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.DatesTimeZone.DateTimeZone
import com.galnevex.common.domain.channel.ActiveServices

import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.floor
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible

import com.normevik.R
import timber.log.Timber

const val kFADE_ANIM_MS = 200L
const val kSCALE_IN_ANIM_MS = 300L

/**
 * Compares by the integer part only. 0.5 truncates to 0, so it returns 0. 1.7 is returned
 * unchanged as 1.7, and any negative value becomes the Int 0.
 */
fun Number.asNaturalNumber(): Number = if (this.toInt() <= 0) 0 else this

/**
 * Gives null for a null collection instead of 0, so callers can tell an absent collection from an
 * empty one.
 */
fun Collection<Any>?.countOrNull(): Int? {
    return this?.size
}

/**
 * Replaces any click listener already on the view. The wrapper is built with the given interval,
 * which defaults to 3000 ms.
 */
fun View.setOnSafeClickListener(interval: Long = 3000L, onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener(interval){
        onSafeClick(it)
    }
    setOnClickListener (safeClickListener)
}

/**
 * Clipping is disabled on the view and its ancestor groups first, so an enlarged view is not cut
 * off at its parents' bounds. This sets the view's focus-change listener through onFocusReceived,
 * replacing any earlier one. The optional callback runs before the animation starts.
 */
fun View.onFocusAnimation(animate: Boolean = true, bringToFront: Boolean = true, focusedItem: ((Boolean) -> Unit)? = null){
    this.disableClip()
    onFocusReceived {
        focusedItem?.invoke(it)
        if( animate ){
            AnimationUtils.loadAnimation(
                context,
                if (it) R.anim.scale_in else R.anim.scale_out
            ).apply {
                // fillAfter is true only on gaining focus, so the enlarged state stays while
                // focused. After scale_out the transform is dropped and the view returns to its
                // laid-out size.
                fillAfter = it
                this@onFocusAnimation.startAnimation(this)
            }
        }
        if( bringToFront ){
            // Runs on both gaining and losing focus, moving this view to the top of its siblings'
            // drawing order.
            bringToFront()
        }
    }
}

/**
 * Always installs a listener. With a null callback, the view ends up with a listener that does
 * nothing.
 */
fun View.onFocusReceived(focusedItem: ((Boolean) -> Unit)? = null){
    setOnFocusChangeListener { view, b ->
        focusedItem?.invoke(b)
    }
}

fun String.addWhiteSpace(): String = "$this "

fun String.addVerticalSeparator(): String = "$this | "

fun String.addHorizontalSeparator(): String = "$this - "

/**
 * Returns false for an empty string, since any() over no characters is false.
 */
fun String.containsUpperCase() = toCharArray().any { it.isUpperCase() }

/**
 * Only letters and digits are excluded, so spaces and punctuation count as special. An empty
 * string gives false.
 */
fun String.containsSpecialCharacters() = toCharArray().any { !it.isLetterOrDigit() }

fun String.isEmailValid(): Boolean {
    // The empty check short-circuits first. The platform email pattern must match the whole
    // string, not just part of it.
    return !isEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * The key is the salt's bytes in the default charset, and the message is the receiver's UTF-8
 * bytes.
 */
fun String.generateHmac(salt: String): String {
    val key = SecretKeySpec(salt.toByteArray(), "HmacSHA256")
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(key)
    val hash = mac.doFinal(this.toByteArray(StandardCharsets.UTF_8))
    // The 32-byte MAC becomes 64 hex characters, two per byte. A Byte is formatted as unsigned, so
    // -1 prints as "ff".
    return hash.joinToString("") { "%02x".format(it) }.lowercase()
}

/**
 * Runs PBKDF2 with HMAC-SHA256, by default 10000 iterations and a 256-bit key, giving 64 hex
 * characters. The salt is generated fresh inside each call. Any exception prints its stack trace
 * and the result is an empty string.
 */
fun String.hashWithSHA256(iterations: Int = 10000, keyLength: Int = 256): String {
    var hashResult = ""
    try{
        val passwordChars = this.toCharArray()
        // The salt is the UTF-8 bytes of the Base64 text, not the raw random bytes. 16 random
        // bytes encode to 24 characters, so the salt is 24 bytes.
        val saltBytes = generateRandomSalt().toByteArray(StandardCharsets.UTF_8)
        val pbKeySpec = PBEKeySpec(passwordChars, saltBytes, iterations, keyLength)
        val secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val secretKey = secretKeyFactory.generateSecret(pbKeySpec)
        val hashBytes = secretKey.encoded
        hashResult = hashBytes.joinToString("") { "%02x".format(it) }
    } catch (exception: Exception){
        exception.printStackTrace()
    }
    return hashResult
}

@OptIn(ExperimentalEncodingApi::class)
private fun generateRandomSalt(length: Int = 16): String {
    val salt = ByteArray(length)
    val random = SecureRandom()
    random.nextBytes(salt)
    return Base64.Default.encode(salt)
}

// Disables clipping on this view (if it is a group) and on every parent group up the hierarchy
fun View.disableClip() {
    // Starts at the view itself when it is a group, otherwise at its parent. The loop stops at the
    // first parent that is not a ViewGroup.
    var group: ViewGroup? = this as? ViewGroup ?: parent as? ViewGroup
    while (group != null) {
        group.clipToPadding = false
        group.clipChildren = false
        group = group.parent as? ViewGroup
    }
}

fun View.show() {
   visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Sets exactly the four properties that isViewEnabled checks.
 */
fun View.enable( ) {
    alpha = 1f
    isFocusable = true
    isClickable = true
    isFocusableInTouchMode = true
}

/**
 * Leaves isFocusableInTouchMode untouched, so isViewEnabled can still return false after this
 * call.
 */
fun View.enableAvatar( ) {
    alpha = 1f
    isFocusable = true
    isClickable = true
}

fun View.isViewEnabled() : Boolean{
    // All four conditions must hold. A focusable, clickable view at alpha 0.9 reports false, and a
    // view can report false here and in isViewDisabled at the same time. View.isEnabled is not
    // consulted.
    return ( alpha == 1f && isFocusable && isClickable && isFocusableInTouchMode )
}

/**
 * Alpha defaults to 0.5. Passing 1f makes the view non-interactive, but isViewDisabled then
 * returns false because it requires alpha below 1.
 */
fun View.disable( alpha: Float = 0.5f ) {
    this.alpha = alpha
    isFocusable = false
    isClickable = false
    isFocusableInTouchMode = false
}

fun View.disableAvatar( alpha: Float = 0.5f ) {
    this.alpha = alpha
    isFocusable = false
    isClickable = false
}

fun View.isViewDisabled() : Boolean {
    return ( alpha < 1f && !isFocusable && !isClickable && !isFocusableInTouchMode )
}

/**
 * Posted so it runs after layout, when top and bottom hold measured values. The vertical target
 * y/2 is the view's midpoint, so top 400 and bottom 600 give 500. top and bottom are relative to
 * the view's own parent.
 */
fun NestedScrollView.scrollToView(view: View) {
    this.post {
        val y = view.top + view.bottom
        val sY = y - this.bottom
        this.smoothScrollTo(sY / 2, y / 2)
    }
}

/**
 * Returns the animator unstarted, so the caller sets the duration and calls start(). It begins
 * from the current layoutParams.width, which must be a fixed pixel width to interpolate
 * meaningfully.
 */
fun View.animWidth(finalWidth: Int): ValueAnimator {
    val anim = ValueAnimator.ofInt(this.layoutParams.width, finalWidth)
    anim.addUpdateListener { animation ->
        val value = animation.animatedValue as Int
        this.layoutParams.width = value
        // Writing the width into layoutParams does not re-measure on its own, so each frame also
        // requests layout.
        this.requestLayout()
    }
    return anim
}

/**
 * false uses hide(), which means GONE rather than INVISIBLE, so the view gives up its layout
 * space.
 */
fun View.visible(newValue: Boolean) {
    if (newValue) {
        show()
    } else {
        hide()
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Runs two stages in sequence: player_scale_in for 300 ms, then, from its end callback, fade_out
 * for 200 ms. The view ends GONE about 500 ms after the call.
 */
fun View.animScaleInWithFadeOut() {
    val scaleIn = AnimationUtils.loadAnimation(context, R.anim.player_scale_in)
    scaleIn.duration = kSCALE_IN_ANIM_MS
    startAnimation(scaleIn)
    scaleIn.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {}
        override fun onAnimationEnd(p0: Animation?) {
            val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
            fadeOut.duration = kFADE_ANIM_MS
            startAnimation(fadeOut)
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    visible(false)
                }
                override fun onAnimationRepeat(p0: Animation?) {}
            })
        }
        override fun onAnimationRepeat(p0: Animation?) {}
    })
}

/**
 * The view is set to GONE before onFinish runs, so the callback sees it hidden.
 */
fun View.animFadeOut(onFinish: (() -> Unit)? = null) {
    val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    fadeOut.duration = kFADE_ANIM_MS
    startAnimation(fadeOut)
    fadeOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {}
        override fun onAnimationEnd(p0: Animation?) {
            visibility = View.GONE
            onFinish?.invoke()
        }
        override fun onAnimationRepeat(p0: Animation?) {}
    })
}

/**
 * onStart runs when the animation actually begins, not when this is called. Visibility is left to
 * the caller.
 */
fun View.animPushUpBottomBar(onStart: (() -> Unit)? = null, onFinish: (() -> Unit)? = null) {
    val animationPushUp = AnimationUtils.loadAnimation(context, R.anim.push_up_bottom_bar)
    animationPushUp.duration = kFADE_ANIM_MS
    startAnimation(animationPushUp)
    animationPushUp.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) { onStart?.invoke() }
        override fun onAnimationEnd(p0: Animation?) { onFinish?.invoke() }
        override fun onAnimationRepeat(p0: Animation?) {}
    })
}

/**
 * Does not hide the view. onFinish is where a caller can do that.
 */
fun View.animPushDownBottomBar(onFinish: (() -> Unit)? = null) {
    val animationPushDown = AnimationUtils.loadAnimation(context, R.anim.push_down_bottom_bar)
    animationPushDown.duration = kFADE_ANIM_MS
    startAnimation(animationPushDown)
    animationPushDown.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {}
        override fun onAnimationEnd(p0: Animation?) { onFinish?.invoke() }
        override fun onAnimationRepeat(p0: Animation?) {}
    })
}

/**
 * alpha(1F) replaces the target set by alphaBy(0F), so the net effect is alpha and scaleX
 * animating to 1. onAnimationStart forces alpha to 0 and VISIBLE, so the fade always starts from
 * transparent. scaleX starts from its current value.
 */
fun View.animScaleFadeIn(onAnimationEnds: () -> Unit) {
    animate()
        .alphaBy(0F)
        .alpha(1F)
        .scaleXBy(0F)
        .scaleX(1F)
        .setDuration(kFADE_ANIM_MS)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                alpha = 0F
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                visibility = View.VISIBLE
                onAnimationEnds()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        }).start()
}

/**
 * Leaves alpha and scaleX at 0 as well as GONE, so a plain show() afterwards still draws nothing.
 * animScaleFadeIn restores both values.
 */
fun View.animScaleFadeOut() {
    animate()
        .alphaBy(1F)
        .alpha(0F)
        .scaleXBy(1F)
        .scaleX(0F)
        .setDuration(kFADE_ANIM_MS)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { visibility = View.GONE }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }).start()
}

fun View.animFadeIn(onFinish: (() -> Unit)? = null) {
    // Resets alpha first, which undoes the 0 left by animScaleFadeOut. scaleX is not reset here.
    alpha = 1f
    visibility = View.VISIBLE
    val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    fadeIn.duration = kFADE_ANIM_MS
    startAnimation(fadeIn)
    fadeIn.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {}
        override fun onAnimationEnd(p0: Animation?) {
            visibility = View.VISIBLE
            alpha = 1f
            onFinish?.invoke()
        }

        override fun onAnimationRepeat(p0: Animation?) {}
    })
}

fun View.setItemInRowSize(parentWidth: Int, parentHeight: Int, verticalMargin: Int, separation: Int) {
    // Throws ClassCastException if the parent's params are not margin-aware. Assigning
    // layoutParams back requests a new layout.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.width = parentWidth
    lp.height = parentHeight
    lp.topMargin = verticalMargin
    lp.bottomMargin = verticalMargin
    lp.rightMargin = separation
    layoutParams = lp
}

fun View.setItemInRowSize(parentWidth: Int, numVisibleItems: Float, ratio: Float, itemSpacing: Int, verticalMargin: Int ) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // The number of gaps is the whole part of the visible count. For width 1000, 3.5 items and
    // spacing 20: (1000 − 3×20) / 3.5 = 268.57, giving 268. A 16:9 ratio then gives a height of
    // 268 / 1.778 = 150. The fractional count leaves a partial item peeking in at the edge.
    lp.width = ( ( parentWidth - ( floor( numVisibleItems ) * itemSpacing ) ) / numVisibleItems).toInt()
    lp.height = ((lp.width / ratio).toInt())
    lp.topMargin = verticalMargin
    lp.bottomMargin = verticalMargin
    layoutParams = lp
}

fun View.scaleToWidth(scaleWidth: Int) {
    val lp = layoutParams as ViewGroup.LayoutParams
    // Keeps the current aspect ratio, which must come from fixed pixel sizes. For example, 320×180
    // scaled to width 160 gives ratio 1.778 and height 90.
    val ratio = lp.width.toFloat() / lp.height
    lp.width = scaleWidth
    lp.height = (lp.width / ratio).toInt()
    layoutParams = lp
}

fun View.setItemInRowSizeAddSpacing(parentWidth: Int, numVisibleItems: Float, ratio: Float, itemSpacing: Int, verticalMargin: Int ) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.width = ( ( parentWidth - ( floor( numVisibleItems ) * itemSpacing ) ) / numVisibleItems).toInt()
    lp.height = ((lp.width / ratio).toInt())
    lp.topMargin = verticalMargin
    lp.bottomMargin = verticalMargin
    // Same sizing as the overload above, plus marginEnd, so the spacing subtracted from the width
    // is actually laid out after each item.
    lp.marginEnd = itemSpacing
    layoutParams = lp
}

fun ImageView.hasImage(placeholder: Int = 0): Boolean {
    val drawable = drawable
    // Drawables loaded from the same resource share a constantState. A match with the placeholder
    // therefore counts as "no image", and so does a null drawable.
    return drawable != null && drawable.constantState != ResourcesCompat.getDrawable(resources, placeholder, context.theme)?.constantState
}

fun Snackbar.setMaxLines(lines: Int): Snackbar {
    // Looks up the Material snackbar_text view inside the Snackbar. It returns the same Snackbar
    // so calls can be chained.
    val tv = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) as TextView
    tv.maxLines = lines
    return this
}

/**
 * resSize is a dimension resource id, not pixels. The drawable is sized to a square of that
 * dimension. setCompoundDrawables keeps those explicit bounds and clears the top, end and bottom
 * drawables.
 */
fun EditText.drawableStart(@DrawableRes drawableRes: Int = 0, resSize: Int) {
    ContextCompat.getDrawable(context, drawableRes)?.let { drawable ->
        val padding = resources.getDimensionPixelSize(resSize)
        drawable.setBounds(0, 0, padding, padding)
        setCompoundDrawables(drawable, null, null, null)
    }
}

/**
 * Same as the EditText variant: square bounds from the dimension resource, and the other compound
 * drawables are cleared.
 */
fun Button.drawableStart(@DrawableRes drawableRes: Int = 0, resSize: Int) {
    ContextCompat.getDrawable(context, drawableRes)?.let { drawable ->
        val padding = resources.getDimensionPixelSize(resSize)
        drawable.setBounds(0, 0, padding, padding)
        setCompoundDrawables(drawable, null, null, null)
    }
}

fun getLocaleStringResource(requestedLocale: Locale, resourceId: Int, context: Context): String{
    // Builds a context for a copied configuration with the locale swapped. The string comes from
    // that locale's resources without changing the app's own configuration.
    val config = Configuration(context.resources.configuration)
    config.setLocale(requestedLocale)
    return context.createConfigurationContext(config).getText(resourceId).toString()
}

/**
 * Matches only the exact, case-sensitive text "EMPTY".
 */
val String.isEmptyAbstractMediaElement: Boolean get() = this == "EMPTY"

fun String?.dateToLong(): Long? {
    if( this.isNullOrEmpty() ){
        return null
    }
    // Requires milliseconds. The Z is matched as literal text, and the zone applied is
    // DateTimeZone.timeZone. parse reads from the start and may ignore trailing text. Null, empty
    // or unparseable input gives null.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    sdf.timeZone = DateTimeZone.timeZone
    return try{
        sdf.parse(this)?.time
    }catch ( exception: Exception ){
        null
    }
}

fun String?.dateToLongSimpleFormat(): Long? {
    if( this.isNullOrEmpty() ){
        return null
    }
    // No milliseconds. An input like ...:ss.SSSZ fails at the '.' and gives null, so use
    // dateToLong for that form.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    sdf.timeZone = DateTimeZone.timeZone
    return try{
        sdf.parse(this)?.time
    }catch ( exception: Exception ){
        null
    }
}

fun String.toActiveServices(): ActiveServices {
    // Only exact lowercase "true" or "false" parse, so anything else, including " true", becomes
    // false. Input without a comma throws IndexOutOfBoundsException at index 1. Fields after the
    // second are ignored.
    val services = split(",")
    return ActiveServices(
        services.first().toBooleanStrictOrNull() ?: false,
        services[1].toBooleanStrictOrNull() ?: false
    )
}

fun Long?.toDate(): Date {
    // A null receiver falls back to currentTimeMillis() below.
    return Date(this ?: currentTimeMillis())
}

fun Long.toDateString(): String {
    return toDate().format("yyy-MM-dd")
}

fun Long.toDateFullString(): String {
    // Formats in DateTimeZone.timeZone with a literal Z, the same pattern that dateToLong parses.
    return toDate().format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
}

fun Long.toDateFullStringEpg(): String {
    return toDate().format("yyyy-MM-dd'T'HH:mm:ss")
}

fun Long?.formatDateAndTime(hasUSFormat: Boolean): String? {
    // Null and non-positive values return null, so an epoch value of 0 is treated as missing.
    return if (this != null && this > 0) this.toDateAndTimeFormattedString(hasUSFormat) else null
}

@SuppressLint("SimpleDateFormat")
fun Long.toDateAndTimeFormattedString(hasUSFormat: Boolean): String {
    val locale = if (hasUSFormat) Locale.US else Locale.getDefault()
    return SimpleDateFormat("MM/dd/yyyy - hh:mm a", locale).format(Date(this))
}

@SuppressLint("SimpleDateFormat")
fun Long.toDateWithFormat(hasUSFormat: Boolean): String {
    val locale = if (hasUSFormat) Locale.US else Locale.getDefault()
    return SimpleDateFormat("MM/dd/yyyy", locale).format(Date(this))
}

fun currentTimeMillis(): Long {
    // timeInMillis is epoch milliseconds, which does not depend on the Calendar's zone. The zone
    // affects only calendar fields.
    return Calendar.getInstance(TimeZoneHelper.timeZoneHelper).timeInMillis
}

fun Date?.format(): String {
    return this.format("yyyy.MM.dd")
}

/**
 * A null Date formats the current moment, in DateTimeZone.timeZone.
 */
fun Date?.format(format: String): String {
    val sdf = SimpleDateFormat(format, Locale.getDefault())
    sdf.timeZone = DateTimeZone.timeZone
    return sdf.format(this ?: Date())
}

/**
 * Uses the device default zone and shows seconds.
 */
fun Date.formatTo12Hour(): String {
    val sdf = SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
    return sdf.format(this)
}

/**
 * Positive when this date is later than the argument. toMinutes truncates toward zero, so 90 s
 * gives 1 and −90 s gives −1.
 */
fun Date.diffInMinutesTo(date: Date): Long {
    val diff = this.time - date.time
    return TimeUnit.MILLISECONDS.toMinutes(diff).toLong()
}


fun Date.diffInMinutesToNow(): Long {
    // Gives a negative result for past dates: five minutes ago yields −5.
    return diffInMinutesTo(Date())
}

inline fun infoEventLog( message: String) {
    // Debug level under a fixed tag. Whether anything is printed depends on which Timber trees are
    // planted.
    Timber.tag("EVENT_LOG").d(message)
}

inline fun logPlayer( message: String) {
    Timber.tag("PLAYER_LOG_9118").d(message)
}

inline fun exoPlayerLogPlayer( message: String) {
    Timber.tag("EXOPLAYER_LOG_9118").d(message)
}

inline fun AppCompatActivity.toast( message: String) {
    Toast.makeText( this, message, Toast.LENGTH_SHORT).show()
}

inline fun Fragment.toast( message: String) {
    // requireContext throws IllegalStateException when the fragment is not attached.
    Toast.makeText( this.requireContext(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Silently drops the action when the fragment is null, not added, or not visible. Otherwise it
 * runs on the main thread, immediately if already there.
 */
inline fun Fragment?.runOnUiThread(crossinline action: () -> Unit) {
    if (this == null) return
    if (!isAdded) return
    if (!isVisible) return
    activity?.runOnUiThread { action() }
}

fun Fragment.getPreviousFragmentOnBackStack(): String {
    // With no previous entry, toString of null yields the text "null". findNavController throws if
    // the fragment has no NavController.
    return findNavController().previousBackStackEntry?.destination?.label.toString()
}

fun dpToPx(context: Context, dp: Int): Float {
    // Scales by display density, so at density 2.0, 16 dp gives 32f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    )
}

inline fun <reified T> Gson.fromGson(json: String): T {
    // The anonymous TypeToken captures the reified T, so generic arguments such as List<Foo>
    // survive erasure.
    return fromJson(json, object : TypeToken<T>() {}.type)
}

inline fun <reified T> Gson.fromJsonList(json: String): List<T> {
    return fromJson(json, object : TypeToken<List<T>>() {}.type)
}

inline fun <reified T> Gson.safeFromJsonList(json: String): Result<List<T>> {
    return try{
        // Any Exception from parsing, such as malformed JSON, becomes Result.failure instead of
        // propagating.
        Result.success(fromJson(json, object : TypeToken<List<T>>() {}.type))
    } catch( exception: Exception ) {
        Result.failure(exception)
    }
}

inline fun <reified T> Gson.safeFromJson(json: String): Result<T> {
    return try{
        Result.success(fromJson(json, object : TypeToken<T>() {}.type))
    } catch( exception: Exception ){
        Result.failure(exception)
    }
}

/**
 * Creates a default Gson on every call, so adapters registered on other Gson instances do not
 * apply.
 */
fun <T> T.toGson(): String = Gson().toJson(this)

// Walks up the parent fragments looking for a T, falling back to the hosting context
inline fun <reified T> Fragment.findParentClass(): T {
    var parent = parentFragment
    while (parent != null) {
        if (parent is T) {
            return parent
        }
        parent = parent.parentFragment
    }
    // requireContext throws if the fragment is detached, before the RuntimeException below can be
    // reached.
    if (requireContext() is T) {
        return requireContext() as T
    } else throw RuntimeException("Class not found in parents")
}

fun <T> List<T>.isEqual(comparable: List<T>): Boolean {
    // Order matters: [1, 2] against [2, 1] returns false at the first index.
    if (this.size != comparable.size) return false
    for (i in 0 until comparable.size) {
        if (this[i] != comparable[i]) return false
    }
    return true
}

fun TextView.isEllipsized(): Boolean {
    // False before the first layout pass, when layout is null. It otherwise compares the layout's
    // text with the full text.
    return layout != null && text.isNotEmpty() && layout.text.toString() != text.toString()
}

/**
 * Map values are color resource ids. Only the first occurrence of each key is colored. Rebuilding
 * from the plain string drops any spans already on the text.
 */
fun TextView.colorParts(partsToColor: Map<String, Int>) {
    val text = text.toString()
    val spannable = SpannableString(text)

    partsToColor.forEach { (key, value) ->
        val color = ContextCompat.getColor(context, value)
        val startIndex = text.indexOf(key)
        if (startIndex != -1) {
            spannable.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + key.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    this.text = spannable
}

fun ImageView.setTint(@ColorRes colorRes: Int) {
    // Wraps one color in a ColorStateList, so the tint is the same in every view state.
    val color = ColorStateList.valueOf(ContextCompat.getColor(this.context, colorRes))
    ImageViewCompat.setImageTintList(this, color)
}

// Builds a new instance taking each value from other, falling back to this when that value is empty, non-positive or null
inline fun <reified T : Any> T.merge(other: T): T {
    // T needs a primary constructor whose parameters all match declared properties by name, or a
    // !! throws. For example, this = (name "A", age 30) merged with other = (name "", age 0) gives
    // ("A", 30), and other = ("B", 0) gives ("B", 30).
    val nameToProperty = T::class.declaredMemberProperties.associateBy { it.name }
    val primaryConstructor = T::class.primaryConstructor!!
    val args = primaryConstructor.parameters.associateWith {
        val property = nameToProperty[it.name]!!
        property.isAccessible = true
        try{
            when( val value = property.get(other) ){
                is String -> {
                    if(value.isEmpty()) property.get(this) else property.get(other)
                }
                is Number -> {
                    // toInt truncates, so 0.9 also counts as non-positive and falls back to this.
                    if( value.toInt() <= 0 ) property.get(this) else property.get(other)
                }
                is Collection<*> -> {
                    if (value.isEmpty()) property.get(this) else property.get(other)
                }
                else -> {
                    property.get(other) ?: property.get(this)
                }
            }
        }catch ( exception: Exception ){
            // If reading or comparing throws, it retries with only the null fallback. A second
            // failure while reading the property is not caught.
            property.get(other) ?: property.get(this)
        }
    }
    return primaryConstructor.callBy(args)
}

inline fun <reified T: Serializable> Bundle.getFromBundle(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 the typed overload is used; earlier versions use a cast. Both paths give
        // null when the key is absent or the value cannot be read as T.
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }
}

fun <K, V> Map<K, V>.toFilterString(): String? {
    if (isEmpty()) return null
    // For a map of a→1 and b→2 this gives "a|1,b|2"; dropLast removes the trailing comma. Entries
    // appear in the map's iteration order.
    return buildString {
        this@toFilterString.forEach { (key, value) ->
            append("$key|$value")
            append(",")
        }
    }.dropLast(1)
}

/**
 * Only the first character changes, so "hello" becomes "Hello". Locale.ROOT keeps the result
 * independent of the device locale, and titlecase can give more than one character for some
 * letters.
 */
fun String.capitalizeFirst(): String =
    if (isNotEmpty()) buildString { append(if (this@capitalizeFirst[0].isLowerCase()) this@capitalizeFirst[0].titlecase(
        Locale.ROOT) else this@capitalizeFirst[0].toString()); append(this@capitalizeFirst.substring(1)) }
    else this

@OptIn(ExperimentalEncodingApi::class)
fun String.toBase64(): String {
    val byteArray = this.toByteArray()
    // Uses the standard alphabet with padding, so "hi" encodes to "aGk=".
    return Base64.Default.encode(byteArray)
}

@OptIn(ExperimentalEncodingApi::class)
fun String.decodeBase64(): String {
    // Invalid Base64 throws IllegalArgumentException. The decoded bytes are read in the default
    // charset.
    val decodedByteArray = Base64.Default.decode( this.toByteArray() )
    return String( decodedByteArray )
}
