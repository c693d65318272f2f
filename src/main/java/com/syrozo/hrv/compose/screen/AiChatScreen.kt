/*
 * Runs an AI chat screen that keeps the conversation in a Compose state list, loads earlier
 * messages from AiMessageDao and streams replies from AiChatViewModel. Typed text sent with the
 * send icon, bottom-row chips and hold-to-talk speech recognized by SpeedAsrHelper each append the
 * user message and a placeholder reply, then call viewModel.chatFlow. The streamCallBack installed
 * in the first LaunchedEffect overwrites the last list entry with each streamed chunk. On the
 * finishing chunk it decrements AppData.aiCount and starts speech playback through playTTS and
 * MediaPlayerHelper. AiMessageItem draws each entry, and a chatStatus of 1 blocks new questions,
 * scrolling and mode switching.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.database.bean.AiMessageBean
import com.syrozo.hrv.database.dao.AiMessageDao
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.utils.SpeedAsrHelper
import com.syrozo.hrv.utils.TextStringUtils
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.copyToClipboard
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.sykUtils.WeChatHelper
import com.syrozo.hrv.viewmodel.AiChatViewModel
import com.syrozo.hrv.viewmodel.HRVDetailsViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGImageView

/**
 * Intent extra keys read by the first LaunchedEffect: INPUT_TYPE replaces viewModel.type only when
 * present, INPUT_VALUE sets viewModel.value with a default of 0, and INPUT_TEXT prefills the text
 * field.
 */
const val INPUT_TYPE = "input_type"
const val INPUT_TEXT = "input_text"
const val INPUT_VALUE = "input_value"
const val TTS_PREFIX = "tts_audio"

/**
 * Top-level Compose state, so there is one value for the whole process rather than one per screen,
 * and any composable that reads it recomposes when it is assigned.
 */
var flowerTip by mutableStateOf("")

/**
 * Holds all chat state in remember blocks, so it survives recomposition but is rebuilt when the
 * screen leaves and re-enters composition. The local functions toAi, questionClick and playTTS
 * close over that state, and are the only code here that appends to contentList or sends to the
 * view model. Both view models default to viewModel(), so they are scoped to the hosting owner and
 * outlive recomposition.
 */
@Composable
fun AiChatScreen(viewModel: AiChatViewModel = viewModel(), hrvViewModel: HRVDetailsViewModel = viewModel()) {
    val context = LocalContext.current
    val controller = LocalSoftwareKeyboardController.current
    val focus: FocusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val response = viewModel.streamResponse.collectAsState().value
    val listState = rememberLazyListState()
    // Created once per composition and shared by playTTS and the mute toggle, so muting can stop
    // whatever playTTS started.
    var mediaPlayerHelper by remember { mutableStateOf(MediaPlayerHelper(context)) }
    // True shows the TextField, false shows the hold-to-talk label; the toggle icon beside the
    // field flips it.
    var isTextMode by remember { mutableStateOf(true) }
    var searchText by remember { mutableStateOf("") }
    // A value of 1 is treated as busy everywhere below: questionClick returns early, the send
    // button is hidden, list scrolling and the mode toggle are disabled, and the hold-to-talk
    // label ignores touches.
    val chatStatus by viewModel.chatStatus.collectAsState()
    // The ordered conversation. Its last entry is the slot streamCallBack overwrites, so every
    // send path must leave the placeholder reply last before the stream starts.
    val contentList = remember { mutableStateListOf<AiMessageBean>() }
    // Suggestions for the text being typed; while non-empty they replace the chips of the newest
    // message.
    val thoughtChainList = remember { mutableStateListOf<ThoughtChainBean>() }
    // Set by the speech callback and cleared by toAi, so it covers only the gap between
    // recognition and sending; while true, questionClick returns early and hold-to-talk is inert.
    var isRecognizing by remember { mutableStateOf(false) }
    // Set on touch-down in the hold-to-talk gesture. It is cleared either by a cancelled release
    // or by the SpeedAsrHelper callback, and it switches the chip row for the recording prompt and
    // overlay.
    var isRecording by remember { mutableStateOf(false) }

    // Sends recognized speech. An empty result only clears isRecognizing and sends nothing.
    // Otherwise it follows the same steps as the send button: hide the old chips, append the user
    // message and the placeholder, persist the user message, start the stream and clear the input.
    fun toAi(text: String) {
        val timestamp = System.currentTimeMillis()
        if (text.isEmpty()) {
            isRecognizing = false
            return
        }
        // The user message takes the timestamp as its msgId, while the placeholder takes the MD5
        // of the same timestamp and createTime + 1. For example, a send at 1000 gives createTime
        // 1000 and 1001, so the reply sorts directly after the question.
        val content = AiMessageBean(
            content = text,
            msgId = timestamp.toString(),
            self = true,
            createTime = timestamp,
            chatType = 1
        )
        content.uniqueKey = content.generateUniqueKey()
        val last = contentList.lastOrNull()
        // Only the newest entry shows chips (the row below reads the last entry), so the previous
        // last entry is replaced by a copy with showList off before new entries are appended.
        if (last != null) {
            contentList[contentList.lastIndex] = last.copy(showList = false)
        }
        val thinkMsg = AiMessageBean(
            content = context.getString(R.string.hua_hua_searching),
            msgId = TextStringUtils.generateMD5(timestamp.toString()),
            self = false,
            createTime = timestamp + 1,
            chatType = 1,
            showList = true
        )
        thinkMsg.uniqueKey = thinkMsg.generateUniqueKey()
        // User message first, placeholder second, so the placeholder is the last index when
        // streamed chunks start replacing it.
        contentList.add(content)
        contentList.add(thinkMsg)
        // Only the user's message is persisted here; the placeholder lives only in the list until
        // streamed content replaces it.
        AiMessageDao.update(content)
        viewModel.chatFlow(text)
        isRecognizing = false
        searchText = ""
        thoughtChainList.clear()
        // lastIndex is read when the coroutine runs, after both appends, so the scroll lands on
        // the placeholder.
        scope.launch { listState.animateScrollToItem(contentList.lastIndex) }
    }

    // Handles chip taps. With loadType 1 (bottom-row chips) it streams an answer through chatFlow
    // and adds a placeholder. With the default 0 (chips inside a message) it asks
    // getThoughtChainSearchIndex, whose callback only scrolls to the end. A loadType of -1 adds
    // the message without persisting it. The quota and busy checks come first, so a refused tap
    // changes nothing.
    fun questionClick(text: String, questionId: Int, loadType: Int = 0) {
        if (AppData.aiCount <= 0) {
            Toast(context, R.string.ai_chat_count_end_tips)
            return
        }
        if (isRecognizing || chatStatus == 1) return
        // In this branch chatFlow is called before the user message and placeholder are appended,
        // and the old last entry loses its chips first.
        if (loadType == 1) {
            viewModel.chatFlow(text)
            val last = contentList.lastOrNull()
            if (last != null) {
                contentList[contentList.lastIndex] = last.copy(showList = false)
            }
        } else {
            viewModel.getThoughtChainSearchIndex(questionId) {
                scope.launch { listState.animateScrollToItem(contentList.lastIndex) }
            }
        }
        val timestamp = System.currentTimeMillis()
        // chatType is the loadType, so messages added by the index path carry 0, and AiMessageItem
        // never shows a play button for chatType 0.
        val msg = AiMessageBean(
            content = text,
            msgId = timestamp.toString(),
            self = true,
            createTime = timestamp,
            chatType = loadType
        )
        msg.uniqueKey = msg.generateUniqueKey()
        contentList.add(msg)
        // Only the streaming path gets a placeholder, because only chatFlow replies go through
        // streamCallBack, which overwrites the last entry.
        if (loadType == 1) {
            val thinkMsg = AiMessageBean(
                content = context.getString(R.string.hua_hua_searching),
                msgId = TextStringUtils.generateMD5(timestamp.toString()),
                self = false,
                createTime = timestamp + 1,
                chatType = 1,
                showList = true
            )
            thinkMsg.uniqueKey = thinkMsg.generateUniqueKey()
            contentList.add(thinkMsg)
        }
        if (loadType != -1) {
            AiMessageDao.update(msg)
        }
        searchText = ""
        thoughtChainList.clear()
        // The keyboard is hidden so the list and chips are not covered after a chip is tapped.
        controller?.hide()
        scope.launch { listState.animateScrollToItem(contentList.lastIndex) }
    }

    // Speaks a reply. Muted mode shows a toast and returns before any request is made. Otherwise
    // ttsGenerate produces a URL. For a non-empty URL, every playing flag is cleared and
    // MediaPlayerHelper.togglePlay runs, whose callback writes the playing state back onto the
    // entry at index. An empty URL stops the player.
    fun playTTS(index: Int, text: String, msgId: String) {
        if (!AppData.isCanPlayAi) {
            Toast("静音模式启用中，暂时无法播放语音，点击右上角喇叭恢复")
            return
        }
        viewModel.ttsGenerate(msgId, text, context) { url ->
            if (url.isNotEmpty()) {
                // Entries are replaced with copies instead of being changed in place, because
                // replacing an element is the change the state list reports to recomposition; this
                // keeps at most one play animation running.
                for (i in contentList.indices) {
                    if (contentList[i].playing) contentList[i] = contentList[i].copy(playing = false)
                }
                mediaPlayerHelper.togglePlay(url) { playing ->
                    contentList.getOrNull(index)?.let { contentList[index] = it.copy(playing = playing) }
                }
            } else {
                mediaPlayerHelper.stop()
            }
        }
    }

    // Remembered once per composition. Its callback ends recording, marks recognition in progress
    // and forwards the text. A null result becomes an empty string, so toAi just clears
    // isRecognizing. The second callback argument is ignored.
    val speedAsrHelper by remember { mutableStateOf(
        SpeedAsrHelper(context) { recognizedText, _ ->
            isRecording = false
            isRecognizing = true
            toAi(recognizedText ?: "")
        }
    )}

    // Runs once when the screen enters composition: installs the stream handler, loads history,
    // applies the intent extras, then scrolls to the end.
    LaunchedEffect(Unit) {
        // Each non-null chunk becomes a new reply bean whose content replaces the whole text of
        // the last entry, so the list shows whatever text the latest chunk carries. chatStatus is
        // 2 when node_is_finish is set and 1 otherwise, which is what AiMessageItem checks to show
        // the play button. Null chunks are ignored.
        viewModel.streamCallBack = { msg ->
            if (msg != null) {
                val timestamp = System.currentTimeMillis()
                val message = AiMessageBean(
                    content = msg.content ?: "",
                    self = false,
                    createTime = timestamp,
                    chatType = 1,
                    chatStatus = if (msg.node_is_finish) 2 else 1,
                    showList = true
                )
                if (contentList.isNotEmpty()) {
                    // Keeping the last entry's msgId lets the streamed reply inherit the
                    // placeholder's id, so later TTS requests use that id; uniqueKey is
                    // regenerated for the new bean.
                    val index = contentList.lastIndex
                    message.msgId = contentList[index].msgId
                    message.uniqueKey = message.generateUniqueKey()
                    contentList[index] = message
                } else {
                    // With an empty list there is no placeholder to inherit from, so an id is made
                    // from the MD5 of the current timestamp and the reply is appended.
                    message.msgId = TextStringUtils.generateMD5(timestamp.toString())
                    message.uniqueKey = message.generateUniqueKey()
                    contentList.add(message)
                }
                // Only the finishing chunk uses up one unit of AppData.aiCount and starts speech,
                // with the final text at the last index.
                if (msg.node_is_finish) {
                    AppData.aiCount -= 1
                    playTTS(contentList.lastIndex, message.content, message.msgId)
                }
                // scrollToItem runs without animation on every chunk, which keeps the growing
                // reply in view while it streams.
                scope.launch {
                    listState.scrollToItem(contentList.lastIndex)
                }
            }
        }
        // Falls back to an empty id when no user info is loaded; history is appended after the
        // stream handler is already installed.
        val uid = AppData.userCenterInfo?.memberInfo?.uid?.toString() ?: ""
        contentList.addAll(AiMessageDao.getAiMessagesForUserId(uid))
        // Reads the launching intent. Assigning searchText here does not go through the
        // TextField's onValueChange, so prefilled text fetches no suggestions until the user edits
        // it.
        context.withActivity {
            with(intent) {
                val id = getIntExtra("question_id", 0)
                viewModel.type = getStringExtra(INPUT_TYPE) ?: viewModel.type
                viewModel.value = getIntExtra(INPUT_VALUE, 0)
                searchText = getStringExtra(INPUT_TEXT) ?: ""
                scope.launch {
                    // A non-zero question_id only triggers a scroll to the end here; the id itself
                    // is not passed to the view model in this block.
                    if (id != 0 && contentList.isNotEmpty()) {
                        listState.scrollToItem(contentList.lastIndex)
                    }
                }
            }
        }
        // Scrolls to the newest loaded message whether or not an intent was applied; an empty
        // history is skipped because lastIndex would be -1.
        scope.launch {
            if (contentList.isNotEmpty()) {
                listState.scrollToItem(contentList.lastIndex)
            }
        }
    }

    // The keyboard inset is read during composition, so the effect below restarts whenever the
    // keyboard height changes.
    val imeHeight = WindowInsets.ime.getBottom(LocalDensity.current)
    LaunchedEffect(imeHeight) {
        // Scrolls to the end only when the keyboard is shown, the list has items and no reply is
        // in progress. Reading .value inside the coroutine gives the status at the moment the
        // effect runs.
        if (imeHeight > 0 && contentList.isNotEmpty() && viewModel.chatStatus.value != 1) {
            listState.scrollToItem(contentList.lastIndex)
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(mainBackground)
    ) {
        // Title bar with a mute toggle as its custom right content; the plain right text and icon
        // are switched off, so the toggle is the only control on that side.
        TitleBar(
            title = "花花问答",
            rightText = "关于",
            showBackIcon = true,
            onBackClick = { context.finish() },
            showRightIcon = false,
            showRightText = false,
            rightContent = {
                Icon(
                    painter = painterResource(if (AppData.isCanPlayAi) R.mipmap.ic_no_mute else R.mipmap.ic_mute),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dpx)
                        .size(24.dpx)
                        .clickable {
                            // Turning sound off also stops any playback in progress; turning it
                            // back on does not resume it.
                            AppData.isCanPlayAi = !AppData.isCanPlayAi
                            if (!AppData.isCanPlayAi) {
                                mediaPlayerHelper.stop()
                            }
                        }
                )
            }
        )

        // imePadding shrinks this column while the keyboard is open, so the weighted list gives up
        // height and the input bar stays above the keyboard.
        Column(modifier = Modifier
            .fillMaxSize()
            .imePadding()
        ) {
            // Takes the remaining height above the input bar. Tapping it hides the keyboard and
            // clears focus, and scrolling is disabled while a reply is in progress.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 10.dpx, end = 19.dpx)
                    .padding(top = 10.dpx, bottom = 10.dpx)
                    .clickable {
                        controller?.hide()
                        focus.clearFocus()
                    },
                state = listState,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                userScrollEnabled = chatStatus != 1
            ) {
                // The row index is captured for playTTS so its callback updates this row. Chip
                // taps inside a message use questionClick's default loadType of 0.
                itemsIndexed(contentList) { idx, item ->
                    AiMessageItem(item,
                        onPlay = { msgId, text -> playTTS(idx, text, msgId) },
                        onQuestionClick = { title, questionId -> questionClick(title, questionId) }
                    )
                }
            }

            var voiceText by remember { mutableStateOf("松开发送,上移取消") }
            // Drives the overlay colour and decides at release whether the recording is dropped.
            var isCancelled by remember { mutableStateOf(false) }
            var isTouching by remember { mutableStateOf(false) }

            // The prompt replaces the chip row while recording, since that row is only drawn when
            // isRecording is false.
            if (isRecording) {
                Text(
                    text = voiceText,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dpx),
                    style = TextStyle(
                        color = colorResource(R.color.txt_color_86858f),
                        fontSize = 16.spx,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // Chips belong to the newest message, or are the suggestions for the text being typed,
            // and are hidden while recording, so they do not sit under the recording prompt.
            if (!isRecording) {
                val current = contentList.lastOrNull()
                // The row appears when the newest message allows chips or when typed-text
                // suggestions exist, even if the message itself has none.
                if (current?.showList == true || thoughtChainList.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dpx)
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 30.dpx)
                    ) {
                        // Typed suggestions win when present; otherwise the newest message's own
                        // list is used, with orEmpty covering a null list. For example, three
                        // suggestions for the current text are shown instead of a message's five
                        // chips.
                        thoughtChainList.ifEmpty { current?.thoughtChainList.orEmpty() }.forEach { item ->
                            Text(
                                text = item.title,
                                modifier = Modifier
                                    .background(Color(0xFFFFFFFF).copy(alpha = 0f))
                                    .border(1.dpx, Color(0xFF202020), RoundedCornerShape(26.dpx))
                                    .clickable {
                                        // Titles containing either support phrase open the
                                        // customer-service chat through WeChatHelper instead of
                                        // asking the AI; every other title streams an answer
                                        // through questionClick with loadType 1.
                                        if (!item.title.contains("人工客服") && !item.title.contains("Human Support")) {
                                            questionClick(item.title, item.questionId, 1)
                                        } else {
                                            WeChatHelper.openWXCustomerServiceChat(context)
                                        }
                                    }
                                    .wrapContentSize()
                                    .padding(horizontal = 10.dpx, vertical = 6.dpx),
                                color = colorResource(R.color.txt_color),
                                fontSize = 15.spx,
                                textAlign = TextAlign.Start
                            )
                            // A spacer follows every chip, the last one included, so the row ends
                            // with 11 dp of extra scroll room.
                            Spacer(Modifier.width(11.dpx))
                        }
                    }
                }
            }

            // The outer Box stacks the recording overlay on top of the input bar, because later
            // children of a Box are drawn over earlier ones.
            Box(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dpx)
                        .border(2.dpx, Color(0xFF202020).copy(alpha = 0.2f), RoundedCornerShape(28.dpx))
                        .background(colorResource(R.color.color_f3f4f), RoundedCornerShape(28.dpx))
                ) {
                    // The slide distance that cancels a recording, converted to pixels; at a
                    // density of 3 this is 111 px.
                    val cancelThresholdPx = with(LocalDensity.current) { 37.dp.toPx() }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(modifier = Modifier.width(8.dpx))
                        Image(
                            painter = painterResource(R.mipmap.icon_huahua_talk),
                            contentDescription = null,
                            modifier = Modifier.size(45.dpx)
                        )
                        Spacer(modifier = Modifier.width(2.dpx))
                        // There are three states: a text field in text mode, an active
                        // hold-to-talk label, and an inert label while recognizing or busy.
                        if (isTextMode) {
                            TextField(
                                value = searchText,
                                onValueChange = {
                                    searchText = it
                                    if (it.isNotEmpty() && chatStatus != 1) {
                                        viewModel.getThoughtChainSearch(it) { items ->
                                            thoughtChainList.clear()
                                            thoughtChainList.addAll(items)
                                        }
                                    } else {
                                        thoughtChainList.clear()
                                    }
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 10.dpx)
                                    .background(Color.Transparent),
                                placeholder = {},
                                singleLine = true,
                                maxLines = 1,
                                colors = TextFieldDefaults.colors(
                                    focusedTextColor = txtColor,
                                    unfocusedTextColor = txtColor,
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                )
                            )
                        } else if (!isRecognizing && chatStatus != 1) {
                            // The active hold-to-talk label is composed only while idle, so its
                            // gesture handler does not exist while a reply streams or speech is
                            // being recognized.
                            Text(
                                text = "按住说话",
                                modifier = Modifier
                                    .weight(1f)
                                    .height(58.dpx)
                                    .align(Alignment.CenterVertically)
                                    .padding(vertical = 20.dpx)
                                    .pointerInput(Unit) {
                                        // Hold to record; sliding up past the threshold cancels
                                        coroutineScope {
                                            // awaitEachGesture runs the block once per touch
                                            // sequence, so each press starts a fresh recording.
                                            awaitEachGesture {
                                                val down = awaitFirstDown()
                                                isCancelled = false
                                                isRecording = true
                                                speedAsrHelper.recordBtnTouchDown()
                                                // Cancellation is recomputed on every move from the
                                                // vertical distance between the first touch and the
                                                // first pointer's current position, so the position
                                                // at release decides. With a 111 px threshold, a
                                                // press at y = 800 dragged to 650 (150 px up) is
                                                // cancelled, and dragging back to 750 (50 px)
                                                // un-cancels it.
                                                do {
                                                    val event = awaitPointerEvent()
                                                    val change = event.changes.first()
                                                    isCancelled = down.position.y - change.position.y > cancelThresholdPx
                                                } while (event.changes.any { it.pressed })
                                                if (isCancelled) {
                                                    isRecording = false
                                                }
                                                // A cancelled gesture clears isRecording here.
                                                // Otherwise isRecording stays true until the
                                                // SpeedAsrHelper callback clears it. The flag passed
                                                // is true when the gesture was cancelled, so the
                                                // result is dropped.
                                                speedAsrHelper.recordBtnTouchUp(isCancelled)
                                            }
                                        }
                                    },
                                style = TextStyle(
                                    color = colorResource(R.color.txt_color_060606),
                                    fontSize = 16.spx,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center
                                )
                            )
                        } else {
                            // Same label with no gesture handler, shown while recognition or a
                            // reply is in progress so a new recording cannot start.
                            Text(
                                text = "按住说话",
                                modifier = Modifier
                                    .weight(1f)
                                    .height(58.dpx)
                                    .align(Alignment.CenterVertically)
                                    .padding(vertical = 20.dpx),
                                style = TextStyle(
                                    color = colorResource(R.color.txt_color_060606),
                                    fontSize = 16.spx,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                        // The send button appears only for non-empty text while idle; otherwise
                        // the same slot holds the text/voice mode toggle.
                        if (searchText.isNotEmpty() && chatStatus != 1) {
                            Row(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .clickable {
                                        // The send is refused before anything is appended when
                                        // AppData.aiCount is used up.
                                        if (AppData.aiCount <= 0) {
                                            Toast(context, R.string.ai_chat_count_end_tips)
                                            return@clickable
                                        }
                                        // Same sequence as toAi: the user message takes the
                                        // timestamp id, and the placeholder takes its MD5 and
                                        // createTime + 1.
                                        val timestamp = System.currentTimeMillis()
                                        val content = AiMessageBean(
                                            content = searchText,
                                            msgId = timestamp.toString(),
                                            self = true,
                                            createTime = timestamp,
                                            chatType = 1
                                        )
                                        content.uniqueKey = content.generateUniqueKey()
                                        val last = contentList.lastOrNull()
                                        if (last != null) {
                                            contentList[contentList.lastIndex] = last.copy(showList = false)
                                        }
                                        val thinkMsg = AiMessageBean(
                                            content = context.getString(R.string.hua_hua_searching),
                                            msgId = TextStringUtils.generateMD5(timestamp.toString()),
                                            self = false,
                                            createTime = timestamp + 1,
                                            chatType = 1,
                                            showList = true
                                        )
                                        thinkMsg.uniqueKey = thinkMsg.generateUniqueKey()
                                        contentList.add(content)
                                        contentList.add(thinkMsg)
                                        AiMessageDao.update(content)
                                        // chatFlow reads searchText before it is cleared on the
                                        // next line; swapping the two lines would send an empty
                                        // question.
                                        viewModel.chatFlow(searchText)
                                        searchText = ""
                                        thoughtChainList.clear()
                                        scope.launch { listState.animateScrollToItem(contentList.lastIndex) }
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(R.mipmap.ic_send),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 16.dpx).size(45.dpx),
                                    tint = Color.Unspecified
                                )
                            }
                        } else {
                            // The toggle is disabled while busy, and its icon shows the mode it
                            // switches to.
                            Row(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .clickable(enabled = chatStatus != 1) { isTextMode = !isTextMode }
                            ) {
                                Icon(
                                    painter = painterResource(
                                        if (isTextMode) R.mipmap.ic_ai_volce_gray else R.mipmap.ic_ai_text_gray
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 16.dpx).size(30.dpx),
                                    tint = Color.Unspecified
                                )
                            }
                        }
                    }
                }
                // The overlay covers the input bar only while recording; its background turns to
                // the cancel colour once the finger has slid past the threshold.
                if (isRecording) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dpx)
                            .padding(horizontal = 28.dpx)
                            .background(
                                colorResource(if (isCancelled) R.color.color_f10082 else R.color.color_9655ff),
                                RoundedCornerShape(28.dpx)
                            )
                    ) {
                        // factory builds and loads the animation once, while update runs on
                        // recomposition and plays it while isRecording is true. The empty
                        // clickable absorbs taps that land on the overlay.
                        AndroidView(
                            factory = { ctx ->
                                PAGImageView(ctx).apply {
                                    setRepeatCount(-1)
                                    setComposition(PAGFile.Load(ctx.assets, "ai_audio_default_talk.pag"))
                                }
                            },
                            modifier = Modifier.fillMaxSize().clickable { },
                            update = { view ->
                                if (isRecording) {
                                    view.play()
                                } else {
                                    view.pause()
                                    view.setCurrentFrame(0)
                                }
                            }
                        )
                    }
                }
            }
            // Bottom margin below the input area.
            Spacer(modifier = Modifier.height(20.dpx))
        }
    }
}

/**
 * Draws 18 white round-capped strokes, each 20 px long and 20 px wide, at x = 40, 80, … 720 px (i
 * = 18 gives 720). The values are raw pixels, not dp, so the spacing on screen changes with
 * display density. The layout modifier measures the content and places it unchanged at the origin.
 */
@Composable
fun HorizontalDashedLine() {
    Canvas(modifier = Modifier
        .wrapContentWidth()
        .padding(horizontal = 30.dpx, vertical = 25.dpx)
        .height(50.dp)
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(0, 0)
            }
        }
    ) {
        val strokeWidth = 20f
        val centerY = 20f
        for (i in 1..18) {
            val startX = i * 40f
            drawLine(
                color = Color.White,
                start = Offset(startX, 0f),
                end = Offset(startX, centerY),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
}

/**
 * Draws one chat entry. The user's own messages are right-aligned orange bubbles, and replies sit
 * in a tinted bubble offset from an avatar. Long-pressing either copies its text. A reply shows a
 * play animation only when chatType is 1 and chatStatus is 2. Tapping it calls onPlay with the
 * msgId and text, which AiChatScreen maps to playTTS.
 */
@Composable
fun AiMessageItem(
    bean: AiMessageBean = AiMessageBean(),
    onPlay: (String, String) -> Unit = { _, _ -> },
    onQuestionClick: (String, Int) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxWidth()) {
        if (bean.self) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = bean.content,
                    modifier = Modifier
                        .background(
                            Color(0xFFFF6E32),
                            RoundedCornerShape(8.dpx)
                        )
                        .padding(horizontal = 20.dpx, vertical = 6.dpx)
                        .pointerInput(Unit) {
                            // A long press copies the bubble text to the clipboard under a fixed
                            // label; plain taps do nothing.
                            detectTapGestures(
                                onLongPress = {
                                    context.copyToClipboard(bean.content, "我的问题")
                                }
                            )
                        },
                    color = colorResource(R.color.white),
                    fontSize = 14.spx,
                    textAlign = TextAlign.Start,
                    lineHeight = 24.spx
                )
            }
        } else {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The avatar is drawn first and the bubble is padded 43 start and 24 top, so
                    // the bubble overlaps the avatar's lower right.
                    Image(
                        painter = painterResource(R.mipmap.icon_huahua_head),
                        contentDescription = null,
                        modifier = Modifier.size(62.dp)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 43.dpx, top = 24.dpx)
                            .background(
                                Color(0xFF202020).copy(alpha = 0.12f),
                                RoundedCornerShape(8.dpx)
                            )
                            .padding(start = 19.dpx, top = 13.dpx, end = 12.dpx, bottom = 19.dpx)
                    ) {
                        Text(
                            text = bean.content,
                            modifier = Modifier
                                .fillMaxWidth()
                                .pointerInput(Unit) {
                                    detectTapGestures(
                                        onLongPress = {
                                            context.copyToClipboard(bean.content, "AI回答内容")
                                        }
                                    )
                                },
                            color = colorResource(R.color.txt_color),
                            fontSize = 15.spx,
                            textAlign = TextAlign.Left,
                            lineHeight = 24.spx
                        )
                        // chatType 0 (answers from the index path) never shows the play button,
                        // and chatType 1 shows it only after the stream has finished (chatStatus
                        // 2), not while chunks are still arriving.
                        val showPlay = when (bean.chatType) {
                            0 -> false
                            1 -> bean.chatStatus == 2
                            else -> false
                        }
                        if (showPlay) {
                            // The animation is created once per row. update plays or pauses it
                            // from bean.playing, which playTTS sets by replacing the entry with a
                            // copy.
                            AndroidView(
                                factory = { ctx ->
                                    PAGImageView(ctx).apply {
                                        setRepeatCount(-1)
                                        setComposition(PAGFile.Load(ctx.assets, "qa_cell_vioce_play.pag"))
                                    }
                                },
                                modifier = Modifier
                                    .padding(top = 8.dpx)
                                    .size(24.dpx)
                                    .clickable { onPlay(bean.msgId, bean.content) },
                                update = { view ->
                                    if (bean.playing) {
                                        view.play()
                                    } else {
                                        view.pause()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
