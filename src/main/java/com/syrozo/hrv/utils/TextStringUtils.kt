/*
 * Provides two independent string helpers: a Compose AnnotatedString builder for tip text, and an
 * MD5 hex digest. They share no state.
 */
package com.syrozo.hrv.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import java.security.MessageDigest

object TextStringUtils {
    /**
     * Appends title, sub, content1 and content2 in that order with no separators, skipping null or
     * empty parts. Title is bold 16sp txtColor, sub is medium 14sp txtColorSub, and the contents
     * carry no span style. For example, title "Tip", sub null and content1 " body" yield "Tip
     * body", with only "Tip" styled.
     */
    fun buildTipAnnotated(
        title: String? = "",
        sub: String? = "",
        content1: String? = "",
        content2: String? = ""
    ): AnnotatedString {
        return buildAnnotatedString {
            title?.let { title ->
                if (title.isNotEmpty()) {
                    withStyle(
                        style = SpanStyle(
                            color = txtColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(title)
                    }
                }
            }

            sub?.let { sub ->
                if (sub.isNotEmpty()) {
                    withStyle(
                        style = SpanStyle(
                            color = txtColorSub,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(sub)
                    }
                }
            }

            content1?.let { content1 ->
                if (content1.isNotEmpty()) {
                    append(content1)
                }
            }

            content2?.let { content2 ->
                if (content2.isNotEmpty()) {
                    append(content2)
                }
            }
        }
    }

    /**
     * Hashes the input's UTF-8 bytes and writes each byte as two lowercase hex digits; %02x adds
     * 256 to a negative Byte, so -1 becomes "ff", giving 32 characters in all.
     */
    fun generateMD5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
