/*
 * Stand-in for the app's API servers' data and logic (the JSON endpoints under /pz-api-1.0/, /api-1.0/, /api/,
 * /hawk-pz-api-1.0/ and /time-api/, named here by the path's last two segments). Every call carries one parameter
 * `d` = {token, platform, versionName, systemVerion, body:{...}}; answers are {code, message, data}, code "0" for
 * success and "200" with a Chinese message for a refused request. Everything comes from the data file (users,
 * score-point tree, tabs, buildings, positions, tags, app version, photo records already reviewed) and from this
 * state: the tokens issued at login (checked on every call made while signed in), the SMS codes sent (printed to
 * stdout instead of sent), changed passwords, the photo records addDataInfo stores (waiting for review) and the
 * feedback; lists and counts are computed from the records.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class StubState {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] SCORE_FIELDS = {"firstScoreContent", "secondScoreContent", "thirdScoreContent",
            "fourthScoreContent"};

    private final JsonObject data;
    private final Qiniu qiniu;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, JsonObject> genres = new LinkedHashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int lastPhotoId;

    StubState(JsonObject data, Qiniu qiniu) {
        this.data = data;
        this.qiniu = qiniu;
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("userName").getAsString(), user.getAsJsonObject().deepCopy());
        }
        for (JsonElement genre : data.getAsJsonArray("genres")) {
            genres.put(genre.getAsJsonObject().get("id").getAsInt(), genre.getAsJsonObject());
        }
        for (JsonElement seed : data.getAsJsonArray("records")) {
            JsonObject record = seed.getAsJsonObject().deepCopy();
            try {
                record.addProperty("receivedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(record, "receivedAt")).getTime());
            } catch (ParseException e) {
                throw new IllegalArgumentException("data file record " + record, e);
            }
            String error = place(record);
            if (error != null || !qiniu.has(str(record, "qiNiuSrc"))) {
                throw new IllegalArgumentException("data file record " + record + ": " + error);
            }
            lastPhotoId = Math.max(lastPhotoId, record.get("photoId").getAsInt());
            records.add(record);
        }
    }

    synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized List<JsonObject> records() {
        return copies(records);
    }

    synchronized List<JsonObject> feedback() {
        return copies(feedback);
    }

    String apkUrl() {
        return data.getAsJsonObject("appVersion").get("appDownloadUrl").getAsString();
    }

    /** The APK the update download serves, relative to the working directory. */
    File apkFile() {
        return new File(data.getAsJsonObject("appVersion").get("apkFile").getAsString());
    }

    /** The answer of the endpoint "segment/segment", or null if there is none of that name. */
    synchronized JsonElement call(String name, JsonObject d) {
        JsonObject body = d != null && d.has("body") && d.get("body").isJsonObject() ? d.getAsJsonObject("body") : new JsonObject();
        String userName = d != null && d.has("token") ? tokens.get(d.get("token").getAsString()) : null;
        JsonObject user = userName == null ? null : users.get(userName);
        switch (name) {
            case "userController/userLogin":
                return login(body);
            case "userController/sendVerificationCode":
                return sendCode(body);
            case "userController/editUserPassword":
                return editPassword(body);
            case "resource/getSystemTime":
                return ok(object("sysTime", GSON.toJsonTree(System.currentTimeMillis())));
            case "resource/getGenreConfig":
                return ok(object("configList", data.get("genres")));
            case "hawkResource/getAppVersion":
                JsonObject version = data.getAsJsonObject("appVersion").deepCopy();
                version.remove("apkFile");
                return ok(version);
            case "resource/getConstructionConfig":
                return user == null ? expired() : ok(object("resourceList", data.get("constructionConfig")));
            case "hawkResource/buildingTaskList":
                return user == null ? expired() : tasks(user);
            case "resource/getPositionList":
                return user == null ? expired() : positions(body, "positions");
            case "resource/getPositionList2":
                return user == null ? expired() : positions(body, "hufPositions");
            case "hawkDataInfoController/getBuildingClassify":
                return user == null ? expired() : classify(body);
            case "dataInfoController/getBuildingPhotoList":
                return user == null ? expired() : photoList(body);
            case "dataInfoController/getBuildingPhotoInfo":
                return user == null ? expired() : photoInfo(body);
            case "dataInfoController/getBuildingSubmitList":
                return user == null ? expired() : submitList(user, body);
            case "resource/getQiNiuToken":
                return user == null ? expired() : ok(object("qiNiuToken", GSON.toJsonTree(qiniu.uploadToken())));
            case "dataInfoController/addDataInfo":
                return user == null ? expired() : addData(user, body);
            case "resource/sceneryConfigLis":
                return user == null ? expired() : ok(object("sceneryConfigList", data.get("sceneryConfigList")));
            case "userController/addUserFeedback":
                return user == null ? expired() : addFeedback(user, body);
            default:
                return null;
        }
    }

    private JsonObject login(JsonObject body) {
        String userName = str(body, "userName");
        JsonObject user = users.get(userName);
        if (user == null) {
            return fail("用户不存在");
        }
        if (!str(user, "password").equals(str(body, "userPwd"))) {
            return fail("密码错误");
        }
        tokens.values().removeAll(Collections.singleton(userName));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userName);
        JsonObject answer = fields(user, "userId", "userName", "nickName", "companyName");
        answer.addProperty("token", token);
        return ok(answer);
    }

    private JsonObject sendCode(JsonObject body) {
        String phone = str(body, "userName");
        if (!users.containsKey(phone)) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok(null);
    }

    private JsonObject editPassword(JsonObject body) {
        String phone = str(body, "userName");
        JsonObject user = users.get(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!str(body, "smsCode").equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        user.addProperty("password", str(body, "password"));
        return ok(null);
    }

    private JsonObject tasks(JsonObject user) {
        JsonArray taskList = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("buildings")) {
            JsonObject building = element.getAsJsonObject();
            if (building.getAsJsonArray("userIds").contains(user.get("userId"))) {
                JsonObject task = building.deepCopy();
                task.remove("userIds");
                task.addProperty("buildingPic", qiniu.urlOf(str(building, "buildingPic")));
                List<JsonObject> photos = recordsOf(building.get("buildingId").getAsInt(), 0, 0);
                task.addProperty("photoCount", photos.size());
                task.addProperty("photoMonthAdd", countThisMonth(photos));
                taskList.add(task);
            }
        }
        return ok(object("taskList", taskList));
    }

    /** The positions of the buildings in buildingIdList ("12,34,") and the shared ones of buildingId 0. */
    private JsonObject positions(JsonObject body, String kind) {
        List<String> asked = new ArrayList<>();
        for (String id : str(body, "buildingIdList").split(",")) {
            asked.add(id.trim());
        }
        JsonArray positionList = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            String buildingId = str(element.getAsJsonObject(), "buildingId");
            if ("0".equals(buildingId) || asked.contains(buildingId)) {
                positionList.add(element);
            }
        }
        return ok(object("positionList", positionList));
    }

    /** Per sub-category (level-2 genre) of the tab: the building's photo counts and latest photo. */
    private JsonObject classify(JsonObject body) {
        int buildingId = intOf(body, "buildingId");
        JsonObject tab = tab(intOf(body, "resourceId"));
        if (building(buildingId) == null || tab == null) {
            return fail(tab == null ? "分类不存在" : "楼盘不存在");
        }
        JsonArray buildingList = new JsonArray();
        for (JsonObject genre : genres.values()) {
            if (genre.get("parentId").getAsInt() == tab.get("configId").getAsInt()) {
                List<JsonObject> photos = recordsOf(buildingId, 0, genre.get("id").getAsInt());
                JsonObject item = new JsonObject();
                item.add("resourceId", genre.get("id"));
                item.add("resourceName", genre.get("genreName"));
                item.addProperty("photoCount", photos.size());
                item.addProperty("photoMonthCount", countThisMonth(photos));
                item.addProperty("dataType", photos.isEmpty() ? "0" : str(photos.get(0), "mediaType"));
                item.addProperty("photoUrl", photos.isEmpty() ? "" : str(photos.get(0), "photoUrl"));
                buildingList.add(item);
            }
        }
        return ok(object("buildingList", buildingList));
    }

    /** auditorList: the records waiting for review; photoList: the reviewed ones by month, newest first. */
    private JsonObject photoList(JsonObject body) {
        int buildingId = intOf(body, "buildingId");
        JsonObject tab = tab(intOf(body, "resourceTreeId"));
        if (building(buildingId) == null || tab == null) {
            return fail(tab == null ? "分类不存在" : "楼盘不存在");
        }
        JsonArray auditorList = new JsonArray();
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject record : recordsOf(buildingId, tab.get("configId").getAsInt(), intOf(body, "resourceId"))) {
            JsonObject photo = fields(record, "photoId", "photoUrl");
            photo.add("dataType", record.get("mediaType"));
            if ("waiting".equals(str(record, "status"))) {
                auditorList.add(photo);
            } else {
                String month = new SimpleDateFormat("yyyy-MM").format(new Date(record.get("receivedAt").getAsLong()));
                if (!months.containsKey(month)) {
                    months.put(month, new JsonArray());
                }
                months.get(month).add(photo);
            }
        }
        JsonArray photoList = new JsonArray();
        for (Map.Entry<String, JsonArray> month : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("photoTime", month.getKey());
            group.add("photoTimeList", month.getValue());
            photoList.add(group);
        }
        JsonObject answer = object("auditorList", auditorList);
        answer.add("photoList", photoList);
        return ok(answer);
    }

    private JsonObject photoInfo(JsonObject body) {
        int photoId = intOf(body, "photoId");
        for (JsonObject record : records) {
            if (record.get("photoId").getAsInt() == photoId) {
                return ok(fields(record, "photoPeriods", "photoType", "photoClassify", "photoPosition", "photoDesc"));
            }
        }
        return fail("照片不存在");
    }

    /** The signed-in user's records of the building, newest first, page pageIndex (from 1) of pageSize. */
    private JsonObject submitList(JsonObject user, JsonObject body) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject record : recordsOf(intOf(body, "buildingId"), 0, 0)) {
            if (str(record, "userId").equals(str(user, "userId"))) {
                own.add(record);
            }
        }
        int pageSize = intOf(body, "pageSize");
        int from = Math.max(0, (intOf(body, "pageIndex") - 1) * pageSize);
        JsonArray photoList = new JsonArray();
        for (JsonObject record : own.subList(Math.min(from, own.size()), Math.min(from + pageSize, own.size()))) {
            JsonObject photo = fields(record, "photoUrl", "photoClassify", "photoPeriods", "photoType", "photoPosition",
                    "photoDesc");
            photo.add("dataType", record.get("mediaType"));
            photoList.add(photo);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("photoCount", own.size());
        answer.add("photoList", photoList);
        return ok(answer);
    }

    /** Stores each detail as a record waiting for review, with the image tags of its file. */
    private JsonObject addData(JsonObject user, JsonObject body) {
        JsonArray details = body.has("details") ? body.getAsJsonArray("details") : new JsonArray();
        JsonArray imageTags = body.has("imageTags") ? body.getAsJsonArray("imageTags") : new JsonArray();
        if (details.size() == 0) {
            return fail("没有照片信息");
        }
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement detail : details) {
            JsonObject record = detail.getAsJsonObject().deepCopy();
            String key = str(record, "qiNiuSrc");
            if (!qiniu.has(key)) {
                return fail("文件未上传：" + key);
            }
            String error = place(record);
            if (error != null) {
                return fail(error);
            }
            JsonArray tags = new JsonArray();
            for (JsonElement tag : imageTags) {
                String src = str(tag.getAsJsonObject(), "tagImageSrc");
                if (src.substring(src.lastIndexOf('/') + 1).equals(key)) {
                    tags.add(tag);
                }
            }
            record.add("imageTags", tags);
            record.add("userId", user.get("userId"));
            record.addProperty("status", "waiting");
            record.addProperty("receivedAt", System.currentTimeMillis());
            added.add(record);
        }
        for (JsonObject record : added) {
            record.addProperty("photoId", ++lastPhotoId);
            records.add(record);
            System.out.println("stub record " + lastPhotoId + " " + str(record, "qiNiuSrc") + " at " + record.get("latitude")
                    + "," + record.get("longitude") + " imageTags " + record.get("imageTags"));
        }
        return ok(null);
    }

    private JsonObject addFeedback(JsonObject user, JsonObject body) {
        for (String key : str(body, "qPic").split(";")) {
            if (!key.isEmpty() && !qiniu.has(key)) {
                return fail("图片不存在：" + key);
            }
        }
        JsonObject item = body.deepCopy();
        item.add("userId", user.get("userId"));
        item.addProperty("receivedAt", System.currentTimeMillis());
        feedback.add(item);
        return ok(null);
    }

    /**
     * Files a record under its building and sub-category: the genre is configId (the deepest chosen score point),
     * else the path of the score contents' names; adds the texts the photo lists show. Null, or what is wrong.
     */
    private String place(JsonObject record) {
        if (building(intOf(record, "houseID")) == null) {
            return "楼盘不存在";
        }
        JsonObject genre = record.has("configId") && !record.get("configId").isJsonNull()
                ? genres.get(record.get("configId").getAsInt()) : null;
        if (genre == null) {
            int parent = 0;
            for (int level = 0; level < SCORE_FIELDS.length && !str(record, SCORE_FIELDS[level]).isEmpty(); level++) {
                genre = child(parent, str(record, SCORE_FIELDS[level]));
                if (genre == null) {
                    break;
                }
                parent = genre.get("id").getAsInt();
            }
        }
        if (genre == null) {
            return "照片分类不存在";
        }
        List<String> names = new ArrayList<>();
        record.addProperty("level1Id", 0);
        record.addProperty("level2Id", 0);
        for (JsonObject g = genre; g != null; g = genres.get(g.get("parentId").getAsInt())) {
            names.add(0, str(g, "genreName"));
            if (g.get("genreLevel").getAsInt() <= 2) {
                record.add("level" + g.get("genreLevel").getAsInt() + "Id", g.get("id"));
            }
        }
        record.addProperty("photoUrl", qiniu.urlOf(str(record, "qiNiuSrc")));
        record.addProperty("photoClassify", String.join("-", names));
        record.addProperty("photoPeriods", join(record, "houseNumber", "landBlockName"));
        record.addProperty("photoType", str(record, "picType"));
        record.addProperty("photoPosition", str(record, "buildNameSingle").isEmpty()
                ? join(record, "buildName", "unitName", "floorName", "doorName", "innerFuncName", "commonFuncName")
                : str(record, "buildNameSingle"));
        record.addProperty("photoDesc", str(record, "picDesc"));
        return null;
    }

    /** The records of a building, newest first; level1Id / level2Id 0 for any. */
    private List<JsonObject> recordsOf(int buildingId, int level1Id, int level2Id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            if (intOf(record, "houseID") == buildingId && (level1Id == 0 || intOf(record, "level1Id") == level1Id)
                    && (level2Id == 0 || intOf(record, "level2Id") == level2Id)) {
                found.add(record);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("receivedAt").getAsLong(), a.get("receivedAt").getAsLong());
            }
        });
        return found;
    }

    private static int countThisMonth(List<JsonObject> photos) {
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        String now = month.format(new Date());
        int count = 0;
        for (JsonObject photo : photos) {
            if (month.format(new Date(photo.get("receivedAt").getAsLong())).equals(now)) {
                count++;
            }
        }
        return count;
    }

    private JsonObject child(int parentId, String name) {
        for (JsonObject genre : genres.values()) {
            if (genre.get("parentId").getAsInt() == parentId && str(genre, "genreName").equals(name)) {
                return genre;
            }
        }
        return null;
    }

    private JsonObject building(int buildingId) {
        for (JsonElement building : data.getAsJsonArray("buildings")) {
            if (building.getAsJsonObject().get("buildingId").getAsInt() == buildingId) {
                return building.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject tab(int resourceId) {
        for (JsonElement tab : data.getAsJsonArray("constructionConfig")) {
            if (tab.getAsJsonObject().get("resourceId").getAsInt() == resourceId) {
                return tab.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement answer) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("message", "成功");
        if (answer != null) {
            reply.add("data", answer);
        }
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject expired() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "401");
        reply.addProperty("message", "登录已失效，请重新登录");
        return reply;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    /** A new object with these fields of the given one. */
    private static JsonObject fields(JsonObject from, String... names) {
        JsonObject object = new JsonObject();
        for (String name : names) {
            object.add(name, from.get(name));
        }
        return object;
    }

    private static String str(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static int intOf(JsonObject object, String name) {
        return str(object, name).isEmpty() ? 0 : object.get(name).getAsInt();
    }

    private static String join(JsonObject record, String... fields) {
        List<String> parts = new ArrayList<>();
        for (String field : fields) {
            if (!str(record, field).isEmpty()) {
                parts.add(str(record, field));
            }
        }
        return String.join("-", parts);
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject item : list) {
            copies.add(item.deepCopy());
        }
        return copies;
    }
}
