// Stands in for the app's backend (and for the Coze chat and ByteDance speech services it calls): a
// small HTTP server on this machine, on the JDK's com.sun.net.httpserver and Gson. It keeps in memory
// what it is sent and answers each path from that, in the app's envelope {code, data, message}
// (success code 1, failure text in data). Start: main (on the port of Api.SERVER), or
// StandInServer(0).start() in a test.
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.syrozo.hrv.network.Api
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

class StandInServer(private val port: Int) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private lateinit var http: HttpServer
    val base: String get() = "http://127.0.0.1:${http.address.port}"

    // ---- what the server holds ----
    class User(val uid: Int, val phone: String, val created: Long) {
        var nickName = "用户" + phone.takeLast(4)
        var avatar = ""
        var birthdate = ""
        var gender = 2
        var height = 0.0
        var waistline = 0.0
        var weight = 0.0
        val growths = mutableListOf<Triple<String, Int, String>>() // source, points, time
        val strokes = mutableListOf<Pair<Int, String>>() // who, when
        val metrics = ConcurrentHashMap<String, MutableMap<String, JsonObject>>() // sampleType -> key -> metric
        val shared = mutableListOf<JsonObject>() // flower messages and reports the user shared
        val read = mutableSetOf<String>()
        val devices = mutableSetOf<String>()
        val total get() = growths.sumOf { it.second }
    }

    class Member(val memberId: String, val uid: Int, val joinTime: String, var role: String, var nickName: String) {
        var pending = false
        val setting = JsonObject()
    }

    class Group(val groupId: String, var groupName: String, var avatar: String, val inviteCode: String) {
        val commandCode get() = "SYZ$inviteCode"
        val members = mutableListOf<Member>()
    }

    private val users = ConcurrentHashMap<String, User>() // by phone
    private val sessions = ConcurrentHashMap<String, User>()
    private val cozeTokens = ConcurrentHashMap<String, Pair<User, Long>>()
    private val groups = ConcurrentHashMap<String, Group>()
    private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>() // name -> content type, bytes
    private val interactions = ConcurrentHashMap.newKeySet<String>() // "groupId-memberId-date-uid"
    private val rankJoins = ConcurrentHashMap<String, MutableSet<Int>>() // rankId -> uids
    private val rankLikes = ConcurrentHashMap<String, MutableSet<Int>>() // recordId -> uids who liked
    private val firmware = ConcurrentHashMap<String, Pair<String, String>>() // ring model -> version, image URL
    private var nextId = 10000

    fun start(): StandInServer {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { ex -> ex.use { handle(it) } }
        http.executor = java.util.concurrent.Executors.newCachedThreadPool()
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    // ---- request parsing ----
    inner class Req(val ex: HttpExchange) {
        val path: String = ex.requestURI.path
        val params = HashMap<String, String>()
        val files = HashMap<String, Pair<String, ByteArray>>()
        var body = ByteArray(0)

        init {
            parseQuery(ex.requestURI.rawQuery)
            body = ex.requestBody.readBytes()
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            when {
                type.startsWith("application/x-www-form-urlencoded") -> parseQuery(String(body))
                type.startsWith("multipart/form-data") -> parseMultipart(type.substringAfter("boundary=").trim('"'))
            }
        }

        private fun parseQuery(q: String?) = q?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            val v = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            if (v.isNotEmpty() || k !in params) params[k] = v
        }

        private fun parseMultipart(boundary: String) {
            val text = String(body, Charsets.ISO_8859_1)
            text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.forEach { part ->
                val head = part.substringBefore("\r\n\r\n")
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
                val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                if (fileName != null) {
                    val ct = Regex("Content-Type: (.*)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)?.trim()
                    files[name] = (ct ?: "application/octet-stream") to content
                    params.putIfAbsent("$name.filename", fileName)
                } else params[name] = String(content, Charsets.UTF_8)
            }
        }

        /** The form field "data": JSON, or the Base64 of gzipped JSON that health uploads send. */
        val data: JsonObject by lazy {
            val raw = params["data"].orEmpty()
            val json = runCatching { JsonParser.parseString(raw) }.getOrNull()?.takeIf { it.isJsonObject }
                ?: runCatching {
                    JsonParser.parseString(String(GZIPInputStream(Base64.getDecoder().decode(raw).inputStream()).readBytes()))
                }.getOrNull()
            json?.asJsonObject ?: JsonObject()
        }

        val json: JsonObject by lazy { runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrDefault(JsonObject()) }
        fun s(key: String) = data.get(key)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }.orEmpty()
        val user: User? get() = sessions[params["sessionId"].orEmpty()]
    }

    private class Reply(val status: Int, val type: String, val bytes: ByteArray)

    private fun ok(data: Any?, message: String = "success") = envelope(1, data, message)
    private fun fail(text: String, code: Int = 0) = envelope(code, text, "failed")
    private fun envelope(code: Int, data: Any?, message: String) =
        Reply(200, "application/json; charset=utf-8", gson.toJson(mapOf("code" to code, "data" to data, "message" to message)).toByteArray())

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(Req(ex))
        } catch (e: Exception) {
            Reply(500, "text/plain; charset=utf-8", "server error: $e".toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.write(reply.bytes)
    }

    private fun route(r: Req): Reply {
        val p = r.path
        when {
            p.startsWith("/files/") -> return file(p.removePrefix("/files/"))
            p.startsWith("/img/") -> return image(p.removePrefix("/img/"))
            p.startsWith("/pages/") -> return page(p.removePrefix("/pages/"))
            p == "/v3/chat" || p == "/v1/workflow/stream_run" || p == "/v1/workflows/chat" -> return cozeStream(r)
            p == "/api/v1/tts" -> return tts(r)
            p == "/api/v2/asr" -> return asr(r)
            p == "/sso/loginByPhone.do" -> return login(r)
            // The Umeng one-tap and SMS keys the app asks for before a login; the stand-in SDKs take any.
            p == "/sso/loginToken.do" -> return ok(mapOf("secret" to "standin-secret", "smsSecret" to "standin-sms-secret", "type" to "standin"))
            p == "/v2/medium/upload" -> return store(r)?.let { ok(it) } ?: fail("没有收到文件")
        }
        val u = r.user ?: return fail("请先登录", -1)
        return when (p) {
            "/sso/terminate.do" -> terminate(u)
            "/v1/memberInfo/index.do" -> ok(userCenter(u))
            "/v1/memberInfo/memberIndex.do" -> ok(mapOf("memberMessageInfo" to memberInfo(u), "bannerList" to emptyList<Any>()))
            "/v1/userOauth/userInfo.do" -> ok(mapOf("userInfo" to userInfo(u)))
            "/v1/userOauth/modifyUser.do" -> modifyUser(r, u)
            "/v1/userOauth/modifyAvatar.do" -> store(r)?.let { u.avatar = it; ok(it) } ?: fail("没有收到头像文件")
            "/v1/version/update.do" -> version(r)
            "/v1/index/index.do" -> ok(home(u))
            "/v1/index/like.do" -> stroke(u)
            "/v1/index/petsMessage.do" -> ok(mapOf("petsMssageInfo" to mapOf("bannerImg" to "$base/img/pet-level-${level(u.total)}.png")))
            "/v1/growths/add.do" -> addGrowths(r, u)
            "/v1/ring/firmwareUpgrade.do" -> firmwareUpgrade(r)
            "/v2/device/check" -> deviceCheck(r, u)
            "/v2/device/toBindOrNot" -> bind(r, u)
            "/v2/command/parseCommand" -> parseCommand(r)
            "/v2/group/groupIndex" -> groupIndex(u)
            "/v2/group/groupMemberList", "/v2/group/groupMemberListDetail" -> memberList(r, u)
            "/v2/group/createGroup" -> createGroup(r, u)
            "/v2/group/joinGroupByCode" -> findGroup(r)?.let { ok(groupBody(it) + ("group" to groupBody(it))) } ?: fail("邀请码无效")
            "/v2/group/toJoinGroup" -> toJoinGroup(r, u)
            "/v2/group/operateGroupMember" -> operateMember(r, u)
            "/v2/group/modifyGroupMemberName" -> renameMember(r, u)
            "/v2/group/deleteGroupMember" -> deleteMember(r, u)
            "/v2/group/quitFromGroupMember", "/v2/group/disbandGroupMember" -> quitGroup(r, u)
            "/v2/group/memberDataDetail" -> memberDetail(r, u)
            "/v2/group/memberhealthMetric" -> memberMetrics(r, u)
            "/v2/groupMember/settingIndex" -> settingIndex(r, u)
            "/v2/groupMember/memberSetting" -> memberSetting(r, u)
            "/v2/interaction/sync" -> interaction(r, u)
            "/v2/data/preSyncMemberMessageInfo" -> ok(null, "ready to share ${r.s("messageId")}")
            "/v2/data/syncMemberMessageInfo" -> share(r, u)
            "/v2/sync/quantitySyncTime" -> ok(syncTimes(u))
            "/v2/data/quantity" -> quantity(r, u)
            "/v1/messageInfo/indexList.do", "/v1/messageInfo/indexPeroid.do" -> messages(r, u)
            "/v1/messageInfo/toRead.do" -> { u.read += r.s("messageId"); ok(r.s("messageId")) }
            "/v1/ranking/index.do" -> rankingIndex(u)
            "/v1/ranking/detail.do" -> ok(mapOf("rankingDetail" to rankDetail(r.s("rankId").ifEmpty { weekId(0) }, u)))
            "/v1/ranking/joinActive.do" -> joinRank(r, u)
            "/v1/ranking/like.do" -> likeRank(r, u)
            "/v1/ranking/winnerList.do" -> winners(r, u)
            "/v1/ranking/joinerListByPage.do" -> rankPage(r, u)
            "/v1/thoughtChain/init.do" -> ok(mapOf("thoughtChainList" to questions(u).filter { it["type"] == r.s("type").ifEmpty { "hrv" } }))
            "/v1/thoughtChain/index.do", "/v1/coze/thoughtChain/index.do" -> thoughtChain(r, u)
            "/v1/thoughtChain/search.do" -> ok(mapOf("thoughtChainList" to search(u, r.s("keywords"))))
            "/v1/coze/thoughtChain/search.do" -> ok(search(u, r.params["name"].orEmpty()))
            "/v1/coze/chat.do" -> ok(chatMessage(reply(u, r.params["message"].orEmpty()), "answer", "c-${u.uid}"))
            "/v1/coze/token.do" -> cozeToken(u)
            "/v1/pets/index.do" -> ok(pets(u, level(u.total)))
            "/v1/pets/rights.do" -> ok(pets(u, r.s("level").toIntOrNull() ?: level(u.total)))
            else -> Reply(404, "text/plain", "no such path: $p".toByteArray())
        }
    }

    // ---- files and pages ----
    private fun store(r: Req): String? {
        val (type, bytes) = r.files["data"] ?: r.files.values.firstOrNull() ?: return null
        val ext = r.params["data.filename"]?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "bin"
        val name = UUID.randomUUID().toString().replace("-", "") + "." + ext
        files[name] = type to bytes
        return "$base/files/$name"
    }

    /** Publishes a firmware image for a ring model, as the ring maker's upload would; the latest is the one offered. */
    fun publishFirmware(model: String, version: String, fileName: String, image: ByteArray) {
        files[fileName] = "application/octet-stream" to image
        firmware[model] = version to "$base/files/$fileName"
    }

    private fun firmwareUpgrade(r: Req): Reply {
        val model = r.s("model")
        val (version, url) = firmware[model] ?: return fail("型号 ${model.ifEmpty { "未知" }} 暂无可用固件", 2)
        return ok(mapOf("ringUpgradeInfo" to mapOf("firmwareUrl" to url, "firmwareVersion" to version, "model" to model, "forceUpdate" to 0)))
    }

    private fun file(name: String) = files[name]?.let { Reply(200, it.first, it.second) }
        ?: Reply(404, "text/plain", "no file $name".toByteArray())

    /** A small square PNG whose colour comes from its name. */
    private fun image(name: String): Reply {
        val img = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = java.awt.Color(name.hashCode() or 0x404040)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        val out = ByteArrayOutputStream()
        javax.imageio.ImageIO.write(img, "png", out)
        return Reply(200, "image/png", out.toByteArray())
    }

    private fun page(name: String) = Reply(200, "text/html; charset=utf-8",
        "<html><head><title>$name</title></head><body><h1>$name</h1><p>SyroZo stand-in page.</p></body></html>".toByteArray())

    // ---- account ----
    private fun login(r: Req): Reply {
        val token = r.s("identityToken")
        val mobile = r.s("mobile")
        val tokenPhone = token.takeIf { it.startsWith("standin-token:") }?.removePrefix("standin-token:")
        val phone = when {
            tokenPhone != null && (mobile.isEmpty() || mobile == tokenPhone) -> tokenPhone
            tokenPhone == null && r.s("type") == "smsVerify" && token.isNotEmpty() && mobile.isNotEmpty() -> mobile
            else -> return fail("登录凭证无效，请重新获取")
        }
        val u = users.getOrPut(phone) { User(++nextId, phone, System.currentTimeMillis()) }
        val sessionId = UUID.randomUUID().toString().replace("-", "")
        sessions[sessionId] = u
        return ok(mapOf("sessionId" to sessionId), "登录成功")
    }

    private fun terminate(u: User): Reply {
        users.remove(u.phone)
        sessions.values.removeIf { it === u }
        groups.values.forEach { g -> g.members.removeIf { it.uid == u.uid } }
        groups.values.removeIf { g -> g.members.none { it.role == "admin" } }
        return ok("账号 ${u.phone.take(3)}****${u.phone.takeLast(4)} 已注销")
    }

    private fun memberInfo(u: User) = mapOf(
        "avatar" to u.avatar, "expireTime" to "", "level" to level(u.total), "levelIcon" to "$base/img/level-${level(u.total)}.png",
        "memberIcon" to "", "memberName" to "普通用户", "memberType" to "free", "memberTypeLevel" to "0",
        "nickName" to u.nickName, "memberRight" to "", "uid" to u.uid, "valid" to false
    )

    private fun userCenter(u: User) = linkedMapOf<String, Any?>("memberInfo" to memberInfo(u),
        "watchInfo" to emptyList<Any>(), "widgetsInfo" to emptyList<Any>()).apply {
        listOf("bloggerUrl", "fqaUrl", "privacyUrl", "protocolUrl", "redBookUrl", "reviewUrl", "weBlogUrl", "wechatUrl", "wikiUrl")
            .forEach { put(it, "$base/pages/${it.removeSuffix("Url")}") }
    }

    private fun userInfo(u: User) = mapOf("avatar" to u.avatar, "birthdate" to u.birthdate, "gender" to u.gender,
        "height" to u.height, "nickName" to u.nickName, "waistline" to u.waistline, "weight" to u.weight)

    private fun modifyUser(r: Req, u: User): Reply {
        val d = r.data
        d.get("nickName")?.asString?.takeIf { it.isNotBlank() }?.let { u.nickName = it }
        d.get("avatar")?.asString?.takeIf { it.isNotBlank() }?.let { u.avatar = it }
        d.get("birthdate")?.asString?.let { u.birthdate = it }
        d.get("gender")?.asInt?.let { u.gender = it }
        d.get("height")?.asDouble?.let { u.height = it }
        d.get("waistline")?.asDouble?.let { u.waistline = it }
        d.get("weight")?.asDouble?.let { u.weight = it }
        return ok(gson.toJson(mapOf("userInfo" to userInfo(u))))
    }

    private fun version(r: Req): Reply {
        val v = r.params["version"].orEmpty().ifEmpty { "1.0.0" }
        return ok(mapOf("channel" to r.s("channel"), "content" to "当前已是最新版本 $v", "downloadUrl" to "",
            "forceUpdate" to 0, "version" to v))
    }

    // ---- home, pet and growth points ----
    private val levels = listOf(0, 100, 300, 600, 1000, 1500, 2100)
    private fun level(total: Int) = levels.indexOfLast { total >= it } + 1
    private fun today() = day(System.currentTimeMillis())
    private fun day(t: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(t))
    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
    private fun todayGrowths(u: User) = u.growths.filter { it.third.startsWith(today()) }.sumOf { it.second }

    private fun petInfo(u: User): Map<String, Any?> {
        val lv = level(u.total)
        val next = levels.getOrElse(lv) { levels.last() }
        return mapOf("avatar" to u.avatar, "currentGrowths" to u.total, "currentLevel" to lv, "nextGrowths" to next,
            "noteText" to if (u.total >= next) "已满级" else "再获得 ${next - u.total} 成长值升到 ${lv + 1} 级",
            "petsAvatar" to "$base/img/pet-level-$lv.png", "petsName" to "花花", "todayGrowths" to todayGrowths(u))
    }

    private fun strokeInfo(u: User) = mapOf(
        "avatarList" to u.strokes.map { (uid, _) -> users.values.firstOrNull { it.uid == uid }?.avatar.orEmpty() }.distinct().take(5),
        "total" to u.strokes.size)

    private fun home(u: User) = mapOf(
        "blockList" to emptyList<Any>(), "memberInfo" to memberInfo(u),
        "petsInfoDto" to petInfo(u).mapValues { if (it.key == "todayGrowths") it.value.toString() else it.value },
        "shortMessageList" to u.growths.takeLast(3).reversed().map { "${it.third.take(10)} ${sourceName(it.first)} +${it.second}" },
        "strockInfo" to strokeInfo(u))

    private fun stroke(u: User): Reply {
        u.strokes += u.uid to now()
        val todayCount = u.strokes.count { it.second.startsWith(today()) }
        return ok(mapOf("strockMessage" to mapOf("message" to "花花今天被摸了 $todayCount 次"), "strockInfo" to strokeInfo(u)))
    }

    private val sourcePoints = mapOf("hrv_measure" to 10, "watch_dial" to 5, "widget" to 5, "app_comments" to 20, "poster_share" to 5)
    private fun sourceName(source: String) = when (source) {
        "hrv_measure" -> "HRV测量"; "watch_dial" -> "表盘分享"; "widget" -> "小组件分享"; "app_comments" -> "应用评价"
        "poster_share" -> "海报分享"; else -> source
    }

    /** Each source earns its points once a day; later reports that day earn nothing (data is then a String). */
    private fun addGrowths(r: Req, u: User): Reply {
        val source = r.s("source")
        val time = r.s("dataTime").ifEmpty { now() }
        if (u.growths.any { it.first == source && it.third.take(10) == time.take(10) }) {
            return ok("${sourceName(source)}今日成长值已领取")
        }
        val points = sourcePoints[source] ?: 1
        u.growths += Triple(source, points, time)
        return ok(mapOf("growths" to points, "total" to u.total, "level" to level(u.total)))
    }

    private fun pets(u: User, lv: Int): Map<String, Any?> = mapOf(
        "growthsRecordList" to u.growths.groupBy { it.first }.map { (source, list) ->
            mapOf("growths" to list.sumOf { it.second }, "growthsName" to sourceName(source),
                "bgColor" to "#%06X".format(source.hashCode() and 0xFFFFFF), "growthsCode" to source) },
        "petsLevelInfoList" to levels.indices.map { i ->
            // No "id": the app keeps these rows in its ObjectBox store under its own ids (PetsLevelDao), and a
            // non-zero id of a row it never stored fails the put. locked = 1 means reached (PetsIndexScreen).
            mapOf("uid" to u.uid.toString(), "petsLevelName" to "Lv.${i + 1}", "petsMediumUrl" to "",
                "petsId" to i + 1, "uniqueKey" to "${u.uid}-${i + 1}", "text" to "成长值达到 ${levels[i]}",
                "locked" to if (u.total >= levels[i]) 1 else 0, "type" to "default", "isVip" to 0,
                "petsLevelImage" to "$base/img/pet-level-${i + 1}.png", "status" to if (level(u.total) == i + 1) 1 else 0) },
        "petsInfoDto" to petInfo(u),
        "levelRightList" to (1..lv).map { i ->
            mapOf("color" to "#%06X".format((i * 0x2A3B4C) and 0xFFFFFF), "bgImg" to "$base/img/right-$i.png",
                "title" to "Lv.$i 权益", "content" to "达到 ${levels[i - 1]} 成长值解锁", "status" to if (level(u.total) >= i) 1 else 0) })

    // ---- ring ----
    private val deviceOwners = ConcurrentHashMap<String, Int>()

    private fun deviceCheck(r: Req, u: User): Reply {
        val owner = deviceOwners[r.s("deviceName")]
        return if (owner != null && owner != u.uid) fail("该设备已被其他账号绑定") else ok(null, "设备 ${r.s("model")} 可用")
    }

    private fun bind(r: Req, u: User): Reply {
        val id = r.s("deviceId").ifEmpty { return fail("缺少设备编号") }
        if (r.s("bind") == "1") {
            val owner = deviceOwners[id]
            if (owner != null && owner != u.uid) return fail("该设备已被其他账号绑定")
            deviceOwners[id] = u.uid; u.devices += id
            return ok(null, "绑定成功")
        }
        deviceOwners.remove(id, u.uid); u.devices -= id
        return ok(null, "解绑成功")
    }

    // ---- groups ----
    private fun userOf(uid: Int) = users.values.firstOrNull { it.uid == uid }
    private fun groupBody(g: Group) = mapOf("avatar" to g.avatar, "groupId" to g.groupId, "groupName" to g.groupName,
        "inviteCode" to g.inviteCode, "commandCode" to g.commandCode)

    private fun findGroup(r: Req): Group? {
        val code = r.s("inviteCode").ifEmpty { r.s("commandCode") }
        return groups[r.s("groupId")] ?: groups.values.firstOrNull { it.inviteCode == code || it.commandCode == code }
    }

    private fun memberOf(r: Req, u: User): Pair<Group, Member>? {
        val g = groups[r.s("groupId")] ?: return null
        val me = g.members.firstOrNull { it.uid == u.uid && !it.pending } ?: return null
        return g to me
    }

    private fun interactionList(g: Group, m: Member) = (6 downTo 0).map { back ->
        val d = day(System.currentTimeMillis() - back * 86_400_000L)
        mapOf("currentDay" to (back == 0), "date" to d, "type" to 1,
            "flag" to if (interactions.any { it.startsWith("${g.groupId}-${m.memberId}-$d-") }) 1 else 0)
    }

    private fun memberBody(g: Group, m: Member, me: User): Map<String, Any?> {
        val owner = userOf(m.uid)
        val last = owner?.metrics?.values?.flatMap { it.values }?.maxOfOrNull { it.get("endTime")?.asString.orEmpty() }
        return mapOf("avatar" to owner?.avatar.orEmpty(), "groupId" to g.groupId, "memberId" to m.memberId,
            "nickName" to m.nickName, "joinTime" to m.joinTime, "userName" to owner?.nickName.orEmpty(), "role" to m.role,
            "uid" to m.uid, "myself" to (m.uid == me.uid), "interactionList" to interactionList(g, m),
            "warnMessage" to mapOf("time" to last.orEmpty(), "warnType" to "normal",
                "warnMessage" to if (last == null) "还没有同步数据" else "最近同步于 $last"))
    }

    private fun groupIndex(u: User): Reply {
        val list = groups.values.filter { g -> g.members.any { it.uid == u.uid && !it.pending } }.map { g ->
            val joined = g.members.filter { !it.pending }
            val applications = g.members.any { it.pending } && g.members.any { it.uid == u.uid && it.role == "admin" }
            mapOf("avatar" to g.avatar, "groupId" to g.groupId, "groupName" to g.groupName,
                "joinerAvatarList" to joined.map { userOf(it.uid)?.avatar.orEmpty() }, "joinerNums" to joined.size,
                "message" to if (applications) "有新用户申请加入！" else "", "hasNewUserApplications" to applications)
        }
        return ok(mapOf("commonGroupList" to list, "groupList" to list,
            "hasNewFriendApplications" to list.any { it["hasNewUserApplications"] == true }))
    }

    private fun memberList(r: Req, u: User): Reply {
        val (g, me) = memberOf(r, u) ?: return fail("你不在这个群里")
        val admin = me.role == "admin"
        val joined = g.members.filter { !it.pending }.map { memberBody(g, it, u) }
        val pending = if (admin) g.members.filter { it.pending }.map { memberBody(g, it, u) } else emptyList()
        return ok(mapOf("groupMemberList" to joined, "hasNewUserApplications" to pending.isNotEmpty(),
            "commonGroup" to groupBody(g), "unReviewGroupMemberList" to pending, "admin" to admin,
            "groupMemberListSetting" to mapOf("defaultGroup" to false, "inviteCode" to g.inviteCode,
                "commandCode" to g.commandCode, "warnSetting" to false)))
    }

    private fun createGroup(r: Req, u: User): Reply {
        val name = r.s("groupName").ifEmpty { r.s("healthyGroupName") }.ifEmpty { return fail("请填写群名称") }
        var code: String
        do code = (100000..999999).random().toString() while (groups.values.any { it.inviteCode == code })
        val g = Group("g${++nextId}", name, r.s("avatar").ifEmpty { r.s("picture") }, code)
        g.members += Member("m${++nextId}", u.uid, now(), "admin", u.nickName)
        groups[g.groupId] = g
        return ok(groupBody(g))
    }

    /** A pasted command names a group by its command or invite code. */
    private fun parseCommand(r: Req): Reply {
        val command = r.s("command")
        val g = groups.values.firstOrNull { command.contains(it.commandCode) || command.contains(it.inviteCode) }
            ?: return fail("口令无效或群已解散")
        val admin = g.members.firstOrNull { it.role == "admin" }?.let { userOf(it.uid) }
        return ok(mapOf("targetPage" to "group", "source" to mapOf("avatar" to g.avatar, "groupId" to g.groupId,
            "groupName" to g.groupName, "inviteCode" to g.inviteCode, "userName" to admin?.nickName.orEmpty())))
    }

    private fun toJoinGroup(r: Req, u: User): Reply {
        val g = findGroup(r) ?: return fail("群不存在或邀请码无效")
        g.members.firstOrNull { it.uid == u.uid }?.let { return fail(if (it.pending) "已申请，等待群主审核" else "你已在群「${g.groupName}」中") }
        g.members += Member("m${++nextId}", u.uid, now(), "member", u.nickName).apply { pending = true }
        return ok("已申请加入「${g.groupName}」，等待群主审核")
    }

    private fun adminOf(r: Req, u: User): Group? = memberOf(r, u)?.takeIf { it.second.role == "admin" }?.first

    private fun operateMember(r: Req, u: User): Reply {
        val g = adminOf(r, u) ?: return fail("只有群主可以审核")
        val m = g.members.firstOrNull { it.memberId == r.s("memberId") && it.pending } ?: return fail("没有这条申请")
        val allow = r.s("type").ifEmpty { r.s("relationship") } == "1"
        if (allow) m.pending = false else g.members.remove(m)
        return ok(if (allow) "已同意 ${m.nickName} 加入" else "已拒绝 ${m.nickName}")
    }

    private fun renameMember(r: Req, u: User): Reply {
        val (g, _) = memberOf(r, u) ?: return fail("你不在这个群里")
        val m = g.members.firstOrNull { it.memberId == r.s("memberId") } ?: return fail("成员不存在")
        m.nickName = r.s("nickName").ifEmpty { return fail("请填写备注名") }
        return ok("已修改为 ${m.nickName}")
    }

    private fun deleteMember(r: Req, u: User): Reply {
        val g = adminOf(r, u) ?: return fail("只有群主可以移除成员")
        val m = g.members.firstOrNull { it.memberId == r.s("memberId") && it.role != "admin" } ?: return fail("成员不存在")
        g.members.remove(m)
        return ok("已移除 ${m.nickName}")
    }

    /** A member leaves; the admin leaving (or disbanding) ends the group. */
    private fun quitGroup(r: Req, u: User): Reply {
        val (g, me) = memberOf(r, u) ?: return fail("你不在这个群里")
        if (me.role == "admin") { groups.remove(g.groupId); return ok("群「${g.groupName}」已解散") }
        g.members.remove(me)
        return ok("已退出「${g.groupName}」")
    }

    private fun targetMember(r: Req, u: User): Pair<Group, Member>? {
        val (g, _) = memberOf(r, u) ?: return null
        return g.members.firstOrNull { it.memberId == r.s("memberId") }?.let { g to it }
    }

    private fun memberDetail(r: Req, u: User): Reply {
        val (g, m) = targetMember(r, u) ?: return fail("成员不存在")
        val shared = userOf(m.uid)?.shared.orEmpty().map { gson.fromJson(it, Map::class.java) }
        return ok(mapOf("groupMember" to memberBody(g, m, u), "messageList" to shared.filter { it["type"] != "report" },
            "reportList" to shared.filter { it["type"] == "report" }))
    }

    private fun share(r: Req, u: User): Reply {
        val id = r.s("messageId").ifEmpty { return fail("缺少消息编号") }
        u.shared.removeIf { it.get("messageId")?.asString == id }
        u.shared += JsonObject().apply {
            addProperty("messageId", id); addProperty("type", r.s("type")); addProperty("image", r.s("image"))
            addProperty("createTime", now()); addProperty("startTime", now()); addProperty("endTime", now())
            addProperty("subType", r.s("type")); addProperty("readOrNot", false)
        }
        return ok(null, "已同步")
    }

    private fun interaction(r: Req, u: User): Reply {
        interactions += "${r.s("groupId")}-${r.s("memberId")}-${today()}-${u.uid}"
        return ok(null)
    }

    private val settingTypes = listOf("heartRate" to "心率", "mood" to "情绪", "oxygen" to "血氧", "sleep" to "睡眠",
        "standup" to "站立", "stepCount" to "步数", "temperature" to "体温", "walkingAsymmetry" to "步态")

    private fun settingIndex(r: Req, u: User): Reply {
        val (_, m) = targetMember(r, u) ?: return fail("成员不存在")
        return ok(mapOf("memberSettingList" to settingTypes.map { (type, name) ->
            mapOf("icon" to "$base/img/setting-$type.png", "name" to name, "type" to type.replaceFirstChar { it.uppercase() },
                "open" to (m.setting.get(type)?.asInt ?: 1)) }))
    }

    private fun memberSetting(r: Req, u: User): Reply {
        val (_, m) = targetMember(r, u) ?: return fail("成员不存在")
        val setting = runCatching { JsonParser.parseString(r.s("setting")).asJsonObject }.getOrNull() ?: return fail("设置内容无效")
        setting.entrySet().forEach { (k, v) -> m.setting.add(k, v) }
        return ok("已保存 ${setting.size()} 项设置")
    }

    // ---- health data ----
    private val metricKeys = linkedMapOf("HeartRate" to "heartRateTime", "Temperature" to "temperatureTime",
        "Oxygen" to "oxygenTime", "WalkingAsymmetry" to "walkingAsymmetryTime", "Sleep" to "sleepTime",
        "StepCount" to "stepCountTime", "Mood" to "moodTime", "BipedalSupport" to "bipedalsupportTime", "Standup" to "standupTime")

    /** The newest end time held per type; a type with nothing yet starts 30 days before the account. */
    private fun syncTimes(u: User): Map<String, String> {
        val start = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(u.created - 30 * 86_400_000L))
        return metricKeys.entries.associate { (type, key) ->
            key to (u.metrics[type]?.values?.maxOfOrNull { it.get("endTime")?.asString.orEmpty() }?.takeIf { it.isNotEmpty() } ?: start)
        }
    }

    private fun quantity(r: Req, u: User): Reply {
        val type = r.s("sampleType").ifEmpty { return fail("数据格式无效") }
        val list = r.data.getAsJsonArray("healthMetricList") ?: return fail("数据格式无效")
        val held = u.metrics.getOrPut(type) { ConcurrentHashMap() }
        list.map { it.asJsonObject }.forEach { m ->
            // The app's HealthMetric names its times date (end) and startDate, and its key uniqueKey.
            listOf("endTime" to "date", "startTime" to "startDate", "udid" to "uniqueKey")
                .forEach { (k, alias) -> if (!m.has(k) && m.has(alias)) m.add(k, m.get(alias)) }
            held["${m.get("startTime")?.asString}-${m.get("udid")?.asString}"] = m
        }
        return ok(mapOf("sampleType" to type, "received" to list.size(), "total" to held.size))
    }

    private fun values(u: User, type: String, date: String) = u.metrics[type]?.values.orEmpty()
        .filter { it.get("startTime")?.asString.orEmpty().startsWith(date) }.mapNotNull { it.get("value")?.asDouble }

    private val metricTitles = mapOf("HeartRate" to ("心率" to "次/分"), "Temperature" to ("体温" to "°C"),
        "Oxygen" to ("血氧" to "%"), "Mood" to ("情绪" to ""), "Sleep" to ("睡眠" to "分钟"),
        "StepCount" to ("步数" to "步"), "WalkingAsymmetry" to ("步态不对称" to "%"))

    private fun metricBody(u: User, type: String, sort: Int): Map<String, Any?> {
        val t = today()
        val y = day(System.currentTimeMillis() - 86_400_000L)
        val sum = type == "StepCount" || type == "Sleep"
        fun of(d: String) = values(u, type, d).let { if (it.isEmpty()) null else if (sum) it.sum() else it.average() }
        val now = of(t) ?: 0.0
        val before = of(y)
        return mapOf("sampleType" to type, "title" to metricTitles[type]!!.first, "units" to metricTitles[type]!!.second,
            "icon" to "$base/img/metric-$type.png", "sort" to sort, "value" to now, "compareValue" to before?.let { now - it },
            "flag" to when { before == null || now == before -> 2; now > before -> 1; else -> 0 })
    }

    private fun memberMetrics(r: Req, u: User): Reply {
        val (g, m) = targetMember(r, u) ?: return fail("成员不存在")
        val owner = userOf(m.uid) ?: return fail("成员不存在")
        val open = { type: String -> (m.setting.get(type.replaceFirstChar { it.lowercase() })?.asInt ?: 1) == 1 }
        return ok(mapOf("groupMember" to memberBody(g, m, u),
            "activityMetricList" to listOf("StepCount", "WalkingAsymmetry").filter(open).mapIndexed { i, t -> metricBody(owner, t, i + 1) },
            "lifeMetricList" to listOf("HeartRate", "Oxygen", "Temperature", "Sleep", "Mood").filter(open).mapIndexed { i, t -> metricBody(owner, t, i + 1) }))
    }

    /** One daily summary ("message") per day with data, and one weekly "report" per week with data. */
    private fun allMessages(u: User): List<Map<String, Any?>> {
        val days = u.metrics.values.flatMap { it.values }.mapNotNull { it.get("startTime")?.asString?.take(10) }.distinct().sortedDescending()
        val daily = days.map { d ->
            val hr = values(u, "HeartRate", d)
            val steps = values(u, "StepCount", d).sum()
            mapOf("messageId" to "msg-$d", "type" to "message", "subType" to "daily", "title" to "$d 健康小结",
                "subTitle" to "${u.nickName} 的每日小结", "content1" to if (hr.isEmpty()) "当天没有心率数据" else "平均心率 ${hr.average().toInt()} 次/分",
                "content2" to "步数 ${steps.toInt()} 步", "content3" to "共 ${u.metrics.values.sumOf { m -> m.values.count { it.get("startTime")?.asString.orEmpty().startsWith(d) } }} 条记录",
                "keyWords" to "心率,步数", "avatar" to u.avatar, "createTime" to "$d 23:59:59", "startTime" to "$d 00:00:00",
                "endTime" to "$d 23:59:59", "readOrNot" to ("msg-$d" in u.read))
        }
        val weekly = days.groupBy { weekOf(it) }.map { (week, ds) ->
            mapOf("messageId" to "report-$week", "type" to "report", "subType" to "week", "title" to "$week 周报",
                "subTitle" to "${ds.size} 天有数据", "content1" to "本周记录 ${ds.size} 天", "content2" to "", "content3" to "",
                "keyWords" to "周报", "avatar" to u.avatar, "createTime" to "${ds.first()} 23:59:59", "startTime" to "${ds.last()} 00:00:00",
                "endTime" to "${ds.first()} 23:59:59", "readOrNot" to ("report-$week" in u.read))
        }
        return daily + weekly
    }

    private fun weekOf(d: String): String {
        val c = java.util.Calendar.getInstance(Locale.CHINA)
        c.time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(d)!!
        return "%d-W%02d".format(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.WEEK_OF_YEAR))
    }

    private fun messages(r: Req, u: User): Reply {
        val type = r.s("type").ifEmpty { "message" }
        val all = allMessages(u).filter { it["type"] == type }
        val archive = r.s("archiveId")
        val list = if (archive.isNotEmpty()) all.filter { (it["startTime"] as String).startsWith(archive) }
        else all.drop(((r.s("pageNo").toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * 10).take(10)
        val months = all.groupBy { (it["startTime"] as String).take(7) }.map { (month, ms) ->
            mapOf("archiveBanner" to "$base/img/archive-$month.png", "archiveId" to month, "month" to month, "nums" to ms.size, "period" to "month")
        }
        return ok(mapOf("messageInfoForDateList" to months, "messageInfoList" to list, "total" to all.size))
    }

    // ---- weekly growth ranking ----
    private fun weekId(back: Int) = "week-" + weekOf(day(System.currentTimeMillis() - back * 7 * 86_400_000L))
    private fun weekGrowths(u: User, rankId: String) = u.growths.filter { "week-" + weekOf(it.third.take(10)) == rankId }.sumOf { it.second }

    private fun joiners(rankId: String, me: User) = rankJoins[rankId].orEmpty().mapNotNull { userOf(it) }
        .sortedByDescending { weekGrowths(it, rankId) }.mapIndexed { i, j ->
            val recordId = "$rankId-${j.uid}"
            mapOf("recordId" to recordId, "uid" to j.uid.toString(), "nickTitle" to "Lv.${level(j.total)}", "ranking" to i + 1,
                "avatar" to j.avatar, "totalGrowths" to weekGrowths(j, rankId), "userName" to j.nickName,
                "liked" to if (me.uid in rankLikes[recordId].orEmpty()) 1 else 0, "targetText" to "本周成长值",
                "likeNum" to rankLikes[recordId].orEmpty().size)
        }

    private fun rankDetail(rankId: String, u: User): Map<String, Any?> {
        val list = joiners(rankId, u)
        return mapOf("rankId" to rankId, "name" to "成长值周榜", "title" to "成长值周榜 ${rankId.removePrefix("week-")}",
            "activityName" to "成长值周榜", "banner" to "$base/img/banner-$rankId.png", "shareBanner" to "$base/img/share-$rankId.png",
            "joinText" to if (u.uid in rankJoins[rankId].orEmpty()) "已参加" else "参加", "lastRankId" to weekId(1),
            "rule" to "本周获得的成长值越多排名越靠前", "content" to "${list.size} 人参加", "text" to "", "type" to "growths",
            "peroid" to rankId.removePrefix("week-"), "rankingJoinerList" to list.take(10),
            "myRankingInfo" to list.firstOrNull { it["uid"] == u.uid.toString() },
            "lastWinnerList" to joiners(weekId(1), u).take(3).map { mapOf("uid" to it["uid"], "winText" to "第${it["ranking"]}名",
                "avatar" to it["avatar"], "userName" to it["userName"]) },
            "rankingPrizeCategoriesList" to emptyList<Any>())
    }

    private fun rankingIndex(u: User) = ok(mapOf(
        "bannerList" to listOf(mapOf("banner" to "$base/img/banner-${weekId(0)}.png", "value" to weekId(0))),
        "rankingList" to listOf(rankDetail(weekId(0), u))))

    private fun joinRank(r: Req, u: User): Reply {
        val rankId = r.s("rankId").ifEmpty { weekId(0) }
        if (!rankJoins.getOrPut(rankId) { ConcurrentHashMap.newKeySet() }.add(u.uid)) return fail("你已参加本期榜单")
        return ok("已参加，当前 ${rankJoins[rankId]!!.size} 人")
    }

    private fun likeRank(r: Req, u: User): Reply {
        val recordId = r.s("referRecordId").ifEmpty { return fail("缺少记录编号") }
        val likes = rankLikes.getOrPut(recordId) { ConcurrentHashMap.newKeySet() }
        if (!likes.add(u.uid)) likes.remove(u.uid)
        return ok(mapOf("likeNum" to likes.size, "liked" to if (u.uid in likes) 1 else 0))
    }

    private fun winners(r: Req, u: User): Reply {
        val rankId = r.s("rankId").ifEmpty { weekId(1) }
        val prizes = joiners(rankId, u).take(3).map { mapOf("avatar" to it["avatar"], "uid" to (it["uid"] as String).toInt(),
            "userName" to it["userName"], "winText" to "第${it["ranking"]}名 ${it["totalGrowths"]} 成长值") }
        return ok(mapOf("myPrizeInfo" to prizes.firstOrNull { it["uid"] == u.uid },
            "rankingPrizeInfo" to mapOf("activityName" to "成长值周榜", "peroid" to rankId.removePrefix("week-"), "rankId" to rankId),
            "winnerList" to listOf(mapOf("title" to "周榜前三", "rankingPrizeList" to prizes))))
    }

    private fun rankPage(r: Req, u: User): Reply {
        val size = r.s("pageSize").toIntOrNull() ?: 10
        val page = (r.s("pageNo").toIntOrNull() ?: 1).coerceAtLeast(1)
        return ok(mapOf("rankingJoinerList" to joiners(r.s("rankId").ifEmpty { weekId(0) }, u).drop((page - 1) * size).take(size)))
    }

    // ---- thought chains and AI ----
    private fun average(u: User, type: String, days: Int): Double? {
        val since = day(System.currentTimeMillis() - days * 86_400_000L)
        return u.metrics[type]?.values?.filter { it.get("startTime")?.asString.orEmpty() >= since }
            ?.mapNotNull { it.get("value")?.asDouble }?.takeIf { it.isNotEmpty() }?.average()
    }

    private fun summary(u: User): String {
        val hr = average(u, "HeartRate", 7)
        val mood = average(u, "Mood", 7)
        val steps = u.metrics["StepCount"]?.values?.mapNotNull { it.get("value")?.asDouble }?.sum()
        return listOfNotNull(hr?.let { "近7天平均心率 ${it.toInt()} 次/分" }, mood?.let { "平均压力 ${it.toInt()}" },
            steps?.let { "累计步数 ${it.toInt()} 步" }).joinToString("，").ifEmpty { "服务器上还没有你同步的健康数据" }
    }

    private val questionTitles = listOf("hrv" to "如何提升我的HRV？", "hrv" to "HRV偏低说明什么？", "sleep" to "怎样睡得更好？",
        "stress" to "如何缓解压力？", "recovery" to "如何提升我的恢复？")

    private fun questions(u: User) = questionTitles.mapIndexed { i, (type, title) ->
        mapOf("questionId" to i + 1, "title" to title, "type" to type, "content" to "${summary(u)}。$title 先保持规律作息，再看数据的变化。")
    }

    private fun search(u: User, keywords: String) =
        questions(u).filter { q -> keywords.isNotBlank() && keywords.any { c -> !c.isWhitespace() && (q["title"] as String).contains(c) } }

    private fun thoughtChain(r: Req, u: User): Reply {
        val id = r.s("questionId").ifEmpty { r.params["id"].orEmpty() }.toIntOrNull()
        val all = questions(u)
        val q = all.firstOrNull { it["questionId"] == id } ?: return fail("问题不存在", 2)
        return ok(mapOf("thoughtChain" to q, "thoughtChainList" to all.filter { it["type"] == q["type"] && it != q }))
    }

    private fun cozeToken(u: User): Reply {
        val token = "standin-coze-" + UUID.randomUUID().toString().replace("-", "")
        val expires = System.currentTimeMillis() / 1000 + 3600
        cozeTokens[token] = u to expires
        return ok(mapOf("cozeTokenInfo" to mapOf("accessToken" to token, "expiresIn" to expires.toString())))
    }

    private fun reply(u: User?, question: String): String {
        val q = question.trim().ifEmpty { "（空白问题）" }
        return "你问的是「$q」。" + (u?.let { summary(it) + "。" } ?: "") + "这是本机替身服务按你的问题和数据拼出的回答，仅供参考。"
    }

    private fun chatMessage(content: String, type: String, conversation: String) = mapOf(
        "id" to UUID.randomUUID().toString(), "conversation_id" to conversation, "chat_id" to conversation, "bot_id" to "standin",
        "role" to "assistant", "type" to type, "content" to content, "content_type" to "text", "section_id" to conversation,
        "status" to "completed", "created_at" to System.currentTimeMillis() / 1000, "completed_at" to System.currentTimeMillis() / 1000,
        "updated_at" to System.currentTimeMillis() / 1000)

    /** Coze chat and workflows, streamed as server-sent events, the reply built from the question. */
    private fun cozeStream(r: Req): Reply {
        // Unlike Coze, which refuses a bearer token it did not issue or one that has expired, this
        // stub serves every request: a token not handed out by cozeToken, or one past its hour,
        // only leaves user null, so the answer carries no health summary.
        val token = r.ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer").trim()
        val user = cozeTokens[token]?.takeIf { it.second * 1000 > System.currentTimeMillis() }?.first
        val body = r.json
        val question = body.getAsJsonArray("additional_messages")?.lastOrNull()?.asJsonObject?.get("content")?.asString
            ?: body.getAsJsonObject("parameters")?.get("BOT_USER_INPUT")?.asString.orEmpty()
        // The answer is pieced together by reply() from the question text and, when the token
        // matched, the user's synced metrics. Nothing is generated by a bot, so the same question
        // and data always give the same text.
        val answer = reply(user, question)
        val out = StringBuilder()
        if (r.path == "/v3/chat") {
            val conversation = r.params["conversation_id"] ?: "conv-${UUID.randomUUID().toString().take(8)}"
            // Deltas are fixed 12-character slices of the finished answer rather than model output
            // as it is produced. For example, a 30-character answer streams as 12, 12 and 6
            // characters. It is followed by one completed answer, one canned follow_up message and
            // the done event.
            answer.chunked(12).forEach {
                out.append("event:conversation.message.delta\ndata:${gson.toJson(chatMessage(it, "answer", conversation))}\n\n")
            }
            out.append("event:conversation.message.completed\ndata:${gson.toJson(chatMessage(answer, "answer", conversation))}\n\n")
            out.append("event:conversation.message.completed\ndata:${gson.toJson(chatMessage("还想了解：${question.take(10)}的改善方法？", "follow_up", conversation))}\n\n")
            out.append("event:done\ndata:\"[DONE]\"\n\n")
        } else {
            // node_is_finish is true only on the last slice. Its index is (length − 1) / 12; for
            // example, a 25-character answer gives slices 0, 1 and 2, and (25 − 1) / 12 = 2 marks
            // slice 2.
            answer.chunked(12).forEachIndexed { i, part ->
                out.append("event: Message\ndata: ${gson.toJson(mapOf("content" to part, "content_type" to "text",
                    "node_is_finish" to (i == (answer.length - 1) / 12), "node_seq_id" to "$i", "node_title" to "End"))}\n\n")
            }
            out.append("event: Done\ndata: {}\n\n")
        }
        return Reply(200, "text/event-stream; charset=utf-8", out.toString().toByteArray())
    }

    /** ByteDance TTS: a short tone (16 kHz WAV), 0.15 s per character, with the words timed in "frontend". */
    private fun tts(r: Req): Reply {
        val req = r.json.getAsJsonObject("request")
        val text = req?.get("text")?.asString.orEmpty()
        // Unlike the speech service, no speech is synthesized, and voice, encoding and speed in
        // the request are ignored; only text and reqid are read. The audio is a sine tone at 220
        // Hz plus the low byte of the text's hash code, lasting 0.15 s per character and clamped
        // to 0.3–5 s. For example, 10 characters last 1.5 s, which is 24000 samples and 48000 data
        // bytes after the 44-byte WAV header. Each word then gets 1500 / 10 = 150 ms.
        val seconds = (text.length * 0.15).coerceIn(0.3, 5.0)
        val rate = 16000
        val samples = (seconds * rate).toInt()
        val pcm = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        pcm.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(samples * 2)
        val pitch = 220.0 + (text.hashCode() and 0xFF)
        for (i in 0 until samples) pcm.putShort((Math.sin(2 * Math.PI * pitch * i / rate) * 8000).toInt().toShort())
        val per = (seconds * 1000 / text.length.coerceAtLeast(1)).toInt()
        val words = text.mapIndexed { i, c -> mapOf("word" to c.toString(), "start_time" to i * per, "end_time" to (i + 1) * per) }
        val frontend = gson.toJson(mapOf("words" to words, "phonemes" to emptyList<Any>()))
        return Reply(200, "application/json; charset=utf-8", gson.toJson(mapOf(
            "reqid" to req?.get("reqid")?.asString.orEmpty(), "code" to 3000, "message" to "Success", "operation" to "query",
            "sequence" to -1, "data" to Base64.getEncoder().encodeToString(pcm.array()),
            "addition" to mapOf("description" to "stand-in tone", "duration" to "${(seconds * 1000).toInt()}", "frontend" to frontend),
            "words" to words, "phonemes" to emptyList<Any>())).toByteArray())
    }

    /** ByteDance file ASR: no recognition here; the text tells how long the audio it was sent is. */
    private fun asr(r: Req): Reply {
        // Unlike the speech service, nothing is recognized and any format parameters are ignored.
        // The text only reports a length: the body size minus a 44-byte WAV header, divided by
        // 32000 bytes per second (16 kHz, 16-bit, mono). For example, a 64044-byte body gives 2.0
        // s. Confidence is always 0 and the utterance list is always empty.
        val seconds = (r.body.size - 44).coerceAtLeast(0) / 32000.0
        val text = "收到 %.1f 秒语音".format(seconds)
        return Reply(200, "application/json; charset=utf-8", gson.toJson(mapOf("reqid" to UUID.randomUUID().toString(),
            "code" to 1000, "message" to "Success", "sequence" to -1,
            "result" to listOf(mapOf("text" to text, "confidence" to 0, "utterances" to emptyList<Any>())))).toByteArray())
    }

    companion object {
        /** Listens on the port of the app's own setting, Api.SERVER (system property syrozo.server). */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = URI(Api.SERVER).port.takeIf { it > 0 } ?: 80
            val server = StandInServer(port).start()
            println("stand-in server on ${server.base}")
        }
    }
}

private inline fun <T> HttpExchange.use(block: (HttpExchange) -> T): T = try { block(this) } finally { close() }
