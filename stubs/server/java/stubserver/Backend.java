// Stand-in for the app's backend server: its state (seeded from seed.json) and the logic of each endpoint.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend: the state and the logic behind StubServer's routes. Everything
 * starts from seed.json; persons, faces, repairs and visitors come from the requests.
 * Callers hold the lock on this object.
 */
final class Backend {

    static final Gson GSON = new Gson();
    static final Object NONE = new Object();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Pattern FACE_PART = Pattern.compile("faceList\\[(\\d+)]\\.(faceImage|faceData)");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    /** A refused call; StubServer turns it into the envelope with this code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query string and multipart text parts, file parts, and the token header. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String token = "";

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = str(key);
            if (v.isEmpty()) throw new Fail(400, "缺少参数：" + key);
            return v;
        }

        int num(String key, int absent) {
            String v = str(key);
            if (v.isEmpty()) return absent;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数格式错误：" + key);
            }
        }
    }

    record Upload(String filename, byte[] data) {}

    record StoredFile(String contentType, byte[] data) {}

    // ---- seed shapes (filled by Gson from seed.json) and stored records (answered through Gson) ----

    static final class Seed {
        List<Company> companies;
        List<Service> services;
        Version version;
        Map<String, String> images;
        List<Community> communities;
    }

    static final class Company {
        String id, name;
    }

    static final class Service {
        String serviceNumber, title, description;
    }

    static final class Version {
        int versioncode, size;
        String versionname, remark, filepath, faceengineversion, businesstype;
    }

    static final class Community {
        int id, isOpenRepair;
        String name, companyId, communityTel, repairer;
        List<Node> tree;
        List<Key> keys;
        List<Article> notices, cms;
    }

    /** A TypeBean: area, building, unit (whose seed rooms sit in {@code rooms}) or room. */
    static final class Node {
        String name, communityNumber, buildingAreaNumber, buildingNumber, buildUnitNumber, houseNumber;
        List<Node> children;
        List<Node> rooms;
    }

    static final class Key {
        String guardNumber, name, communityName;
        boolean canOpenDoor;
        int state;
    }

    static final class Article {
        int noticeNumber, cmsNumber, isTop, state;
        String title, content, createTime, bgImage, jumpPath;
    }

    record CommunityView(int id, String name) {}

    record VersionView(int versioncode, String versionname, String filepath, String remark, String faceengineversion) {}

    record House(Community community, Node area, Node building, Node unit, Node room) {}

    /** A CommonBean: one person in one house. */
    static final class Person {
        String id = "", personNumber = "", phoneNumber = "", neteaseToken = "", getuiCID = "", name = "";
        int type, status, state, sex;
        String idCard = "", birthTime = "", country = "", workunit = "", createTime = "", email = "";
        String communityNumber = "", communityName = "", buildingAreaNumber = "", buildingAreaName = "";
        String buildingNumber = "", buildingName = "", buildUnitNumber = "", buildUnitName = "";
        String houseNumber = "", houseName = "", address = "";
        List<Face> facelist = new ArrayList<>();
    }

    static final class Face {
        String faceimage = "", headfaceimage = "", facedata = "";
        boolean isLocalImage;
    }

    static final class Repair {
        String dataNumber, serviceName, serviceNumber, description, image = "", createTime, bookingDealTime;
        String dealTime = "", dealName = "", phoneNumber, reporterName;
        int dealState;
        float score;
        transient String personNumber;
    }

    static final class Visitor {
        int personId;
        String dataNumber, createTime, communityNumber, visitorName, guardNumbers, guardNumberNames, phoneNumber, pwd, state;
        List<String> faceList = new ArrayList<>();
    }

    static final class Session {
        final String personNumber;
        LocalDateTime expires;

        Session(String personNumber, LocalDateTime expires) {
            this.personNumber = personNumber;
            this.expires = expires;
        }
    }

    // ---- state ----

    private final String baseUrl;
    private final Seed seed;
    private final Map<Integer, Community> communities = new LinkedHashMap<>();
    private final Map<String, House> houses = new HashMap<>();
    private final Map<String, House> units = new HashMap<>();
    private final Map<String, Person> persons = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>(); // phone -> password
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Face> uploads = new HashMap<>(); // facedata -> stored face
    private final Map<String, Repair> repairs = new LinkedHashMap<>();
    private final Map<String, Visitor> visitors = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Random random = new Random();
    private int personSeq = 2000000, faceSeq, imageSeq, repairSeq, visitorSeq;

    Backend(String baseUrl, Seed seed) {
        this.baseUrl = baseUrl;
        this.seed = seed;
        for (Community c : seed.communities) {
            communities.put(c.id, c);
            c.keys.forEach(k -> k.communityName = c.name);
            for (Node area : c.tree)
                for (Node building : area.children)
                    for (Node unit : building.children) {
                        units.put(unit.buildUnitNumber, new House(c, area, building, unit, null));
                        for (Node room : unit.rooms) {
                            room.communityNumber = unit.communityNumber;
                            room.buildingAreaNumber = unit.buildingAreaNumber;
                            room.buildingNumber = unit.buildingNumber;
                            room.buildUnitNumber = unit.buildUnitNumber;
                            room.children = List.of();
                            houses.put(room.houseNumber, new House(c, area, building, unit, room));
                        }
                    }
        }
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        seed.images.forEach((path, colour) -> files.put(path, new StoredFile("image/png", solidPng(colour))));
        byte[] line = (seed.version.versionname + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[seed.version.size];
        for (int i = 0; i < apk.length; i++) apk[i] = line[i % line.length];
        files.put(seed.version.filepath, new StoredFile("application/vnd.android.package-archive", apk));
    }

    StoredFile file(String path) {
        return files.get(path);
    }

    // ---- test hooks ----

    void expireTokens() {
        LocalDateTime past = LocalDateTime.now().minusMinutes(1);
        sessions.values().forEach(s -> s.expires = past);
    }

    /** The property manager refuses a person's house: status 2, which updateApply can lift. */
    void refuseHouse(String personNumber) {
        Person p = persons.get(personNumber);
        if (p == null) throw new IllegalArgumentException("no person " + personNumber);
        p.status = 2;
    }

    /** The property manager takes the repair in hand: pending (0) becomes in progress (1). */
    void processRepair(String dataNumber) {
        Repair r = repairs.get(dataNumber);
        if (r == null || r.dealState != 0) throw new IllegalArgumentException("no pending repair " + dataNumber);
        Person reporter = persons.get(r.personNumber);
        r.dealState = 1;
        r.dealName = reporter == null ? "物业" : communityOf(reporter).repairer;
        r.dealTime = now();
    }

    /** The property manager publishes a notice in a community, dated now. */
    void publishNotice(int community, String title, String content) {
        Community c = communities.get(community);
        if (c == null) throw new IllegalArgumentException("no community " + community);
        Article a = new Article();
        a.noticeNumber = c.notices.stream().mapToInt(x -> x.noticeNumber).max().orElse(community * 100) + 1;
        a.state = 1;
        a.title = title;
        a.content = content;
        a.createTime = now();
        a.bgImage = "";
        a.jumpPath = "";
        c.notices.add(a);
    }

    // ---- communityguard/v1/base/... (no token) ----

    Object communityQuery(Req r) {
        String keyWord = r.str("keyWord");
        return page(communities.values().stream().filter(c -> c.name.contains(keyWord))
                .map(c -> new CommunityView(c.id, c.name)).collect(Collectors.toList()), r);
    }

    Object validatePhone(Req r) {
        String phone = phone(r.need("phoneNumber"));
        if (registered(phone, community(r.need("communityNumber")))) throw new Fail(400, "该手机号已注册");
        return NONE;
    }

    Object uploadFaceUrl(Req r) {
        community(r.need("communityNumber"));
        Upload up = r.files.get("imageFile");
        if (up == null || up.data().length == 0) throw new Fail(400, "请上传人脸照片");
        String id = String.format("F%06d", ++faceSeq);
        String ext = up.filename().contains(".") ? up.filename().substring(up.filename().lastIndexOf('.') + 1).toLowerCase() : "jpg";
        String path = "files/upload/" + id + "." + ext;
        files.put(path, new StoredFile(contentType(path), up.data()));
        byte[] head = centreSquare(up.data());
        String headPath = head == null ? path : "files/upload/" + id + "-head.png";
        if (head != null) files.put(headPath, new StoredFile("image/png", head));
        Face face = new Face();
        face.faceimage = url(path);
        face.headfaceimage = url(headPath);
        face.facedata = id;
        uploads.put(id, face);
        return face;
    }

    Object registerPerson(Req r) {
        Community c = community(r.need("communityNumber"));
        String phone = phone(r.need("phoneNumber"));
        if (registered(phone, c)) throw new Fail(400, "该手机号已注册");
        String password = password(r.need("password"));
        Person p = newPerson(r, phone, c);
        passwords.put(phone, password);
        return p;
    }

    Object login(Req r) {
        Community c = community(r.need("communityNumber"));
        String phone = r.need("userName");
        List<Person> mine = where(p -> p.phoneNumber.equals(phone) && p.communityNumber.equals(String.valueOf(c.id)));
        if (mine.isEmpty()) throw new Fail(400, "该手机号未在本小区注册");
        if (!r.str("password").equals(passwords.get(phone))) throw new Fail(400, "密码错误");
        String personNumber = r.str("personNumber");
        Person p = personNumber.isEmpty() ? mine.get(0)
                : mine.stream().filter(x -> x.personNumber.equals(personNumber)).findFirst()
                        .orElseThrow(() -> new Fail(404, "人员不存在：" + personNumber));
        if (!r.str("getuiCID").isEmpty()) p.getuiCID = r.str("getuiCID");
        String token = newToken(p);
        Community pc = communityOf(p);
        JsonObject user = GSON.toJsonTree(p).getAsJsonObject();
        user.addProperty("companyId", pc.companyId);
        user.addProperty("companyName", company(pc.companyId).name);
        user.addProperty("communityTel", pc.communityTel);
        user.addProperty("communityPhone", pc.communityTel);
        user.addProperty("isOpenRepair", pc.isOpenRepair);
        user.addProperty("faceImage", p.facelist.isEmpty() ? "" : p.facelist.get(0).faceimage);
        user.addProperty("token", token);
        user.addProperty("expireTime", TIME.format(sessions.get(token).expires));
        return user;
    }

    Object refreshToken(Req r) {
        Session s = sessions.get(r.need("token"));
        Person p = s == null ? null : persons.get(s.personNumber);
        if (p == null) throw new Fail(403, "登录信息无效，请重新登录");
        if (!r.str("userName").equals(p.phoneNumber) || !r.str("password").equals(passwords.get(p.phoneNumber)))
            throw new Fail(400, "用户名或密码错误");
        String personNumber = r.str("personNumber");
        if (!personNumber.isEmpty() && !personNumber.equals(p.personNumber)) {
            Person other = persons.get(personNumber);
            if (other == null || !other.phoneNumber.equals(p.phoneNumber)) throw new Fail(404, "人员不存在：" + personNumber);
            p = other;
        }
        int community = r.num("communityNumber", -1);
        if (community != -1 && !String.valueOf(community).equals(p.communityNumber)) throw new Fail(400, "小区与登录用户不符");
        String token = newToken(p);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("expireTime", TIME.format(sessions.get(token).expires));
        return data;
    }

    Object queryBuildingAreaTree(Req r) {
        return community(r.need("communityNumber")).tree.stream().map(Backend::bare).collect(Collectors.toList());
    }

    Object queryHouse(Req r) {
        House u = units.get(r.need("buildUnitNumber"));
        if (u == null || !matches(r.str("communityNumber"), u.unit().communityNumber)
                || !matches(r.str("buildingAreaNumber"), u.unit().buildingAreaNumber)
                || !matches(r.str("buildingNumber"), u.unit().buildingNumber)) throw new Fail(404, "单元不存在");
        String keyWord = r.str("keyWord");
        return page(u.unit().rooms.stream().filter(n -> n.name.contains(keyWord)).map(Backend::bare).collect(Collectors.toList()), r);
    }

    Object validateHouseOwner(Req r) {
        Community c = community(r.need("communityNumber"));
        House h = house(r.need("houseNumber"));
        if (h.community() != c) throw new Fail(404, "房屋不属于该小区");
        if (ownerOf(h) != null) throw new Fail(400, "该房屋已登记业主，请选择其他身份");
        return List.of(bare(h.room()));
    }

    Object forgetPassword(Req r) {
        Community c = community(r.need("communityNumber"));
        String phone = r.need("phoneNumber"), name = r.need("name"), idCard = r.need("idCard");
        List<Person> mine = where(p -> p.phoneNumber.equals(phone) && p.communityNumber.equals(String.valueOf(c.id)));
        if (mine.isEmpty()) throw new Fail(404, "该手机号未在本小区注册");
        if (mine.stream().noneMatch(p -> p.name.equals(name) && p.idCard.equalsIgnoreCase(idCard)))
            throw new Fail(400, "姓名或身份证号不正确");
        String password = r.str("password");
        if (!password.isEmpty()) passwords.put(phone, password(password));
        return NONE;
    }

    // ---- communityguard/v1/{companyId}/... and checkupdatesoftware (token) ----

    /** The person behind the token header: unknown gives 403, expired 401. */
    Person auth(Req r, String companyId) {
        Session s = sessions.get(r.token);
        Person p = s == null ? null : persons.get(s.personNumber);
        if (p == null) throw new Fail(403, "登录信息无效，请重新登录");
        if (!LocalDateTime.now().isBefore(s.expires)) throw new Fail(401, "登录已过期");
        if (companyId != null && !companyId.equals(communityOf(p).companyId)) throw new Fail(400, "企业编号与登录用户不符");
        return p;
    }

    Object checkUpdate(Person me, Req r) {
        Version v = seed.version;
        String type = r.str("businesstype");
        if ((!type.isEmpty() && !type.equals(v.businesstype)) || v.versioncode <= r.num("currentsofwareversioncode", 0)) return NONE;
        return new VersionView(v.versioncode, v.versionname, url(v.filepath), v.remark, v.faceengineversion);
    }

    Object addPerson(Person me, Req r) {
        Community c = community(r.need("communityNumber"));
        if (!r.need("houseNumber").equals(me.houseNumber)) throw new Fail(400, "只能为本房屋添加人员");
        String phone = phone(r.need("phoneNumber"));
        Person p = newPerson(r, phone, c);
        if (!passwords.containsKey(phone)) {
            String password = r.str("password");
            passwords.put(phone, password.isEmpty() ? phone.substring(phone.length() - 6) : password);
        }
        return p;
    }

    /** Profile, faces, phone, type and house of one person; the password part is not applied. */
    Object updatePerson(Person me, Req r) {
        Person p = person(r.need("personNumber"));
        if (!p.houseNumber.equals(me.houseNumber) && !p.phoneNumber.equals(me.phoneNumber)) throw new Fail(400, "无权修改该人员");
        String phone = r.str("phoneNumber");
        if (!phone.isEmpty() && !phone.equals(p.phoneNumber)) {
            phone(phone);
            if (registered(phone, communityOf(p))) throw new Fail(400, "该手机号已注册");
            passwords.putIfAbsent(phone, passwords.get(p.phoneNumber));
            p.phoneNumber = phone;
        }
        House h = r.str("houseNumber").isEmpty() ? house(p.houseNumber) : house(r.str("houseNumber"));
        if (!h.community().companyId.equals(communityOf(me).companyId)) throw new Fail(400, "房屋不属于本企业");
        int type = r.str("type").isEmpty() ? p.type : type(r.str("type"));
        Person owner = ownerOf(h);
        if (type == 1 && owner != null && owner != p) throw new Fail(400, "该房屋已登记业主");
        p.type = type;
        place(p, h);
        profile(p, r);
        return NONE;
    }

    Object deletePerson(Person me, Req r) {
        Person p = person(r.need("personNumber"));
        if (!p.houseNumber.equals(me.houseNumber)) throw new Fail(400, "只能删除本房屋的人员");
        if (me.type != 1) throw new Fail(400, "只有业主可以删除人员");
        if (p.type == 1) throw new Fail(400, "业主不能删除");
        persons.remove(p.personNumber);
        return NONE;
    }

    /** Binds the token's person (same phone and profile) to another house as a new person record. */
    Object addMansion(Person me, Req r) {
        House h = house(r.need("houseNumber"));
        if (!h.community().companyId.equals(communityOf(me).companyId)) throw new Fail(400, "房屋不属于本企业");
        int type = type(r.need("type"));
        if (type == 1 && ownerOf(h) != null) throw new Fail(400, "该房屋已登记业主");
        if (!where(p -> p.phoneNumber.equals(me.phoneNumber) && p.houseNumber.equals(h.room().houseNumber)).isEmpty())
            throw new Fail(400, "您已绑定该房屋");
        Person p = created(me.phoneNumber, type, h);
        p.name = me.name;
        p.idCard = me.idCard;
        p.sex = me.sex;
        p.birthTime = me.birthTime;
        p.country = me.country;
        p.email = me.email;
        p.workunit = me.workunit;
        p.getuiCID = me.getuiCID;
        p.facelist = new ArrayList<>(me.facelist);
        return p;
    }

    /** Applies again for one of the caller's houses; this stand-in approves applications at once (status 3). */
    Object updateApply(Person me, Req r) {
        Person p = person(r.need("personNumber"));
        if (!p.phoneNumber.equals(me.phoneNumber)) throw new Fail(400, "只能申请本人的房屋");
        if (!p.houseNumber.equals(r.need("houseNumber"))) throw new Fail(400, "房屋与人员不符");
        p.status = 3;
        return NONE;
    }

    Object updatePassword(Person me, Req r) {
        if (!r.need("phoneNumber").equals(me.phoneNumber)) throw new Fail(400, "手机号与登录用户不符");
        if (!r.need("oldPassword").equals(passwords.get(me.phoneNumber))) throw new Fail(400, "原密码错误");
        passwords.put(me.phoneNumber, password(r.need("newPassword")));
        return NONE;
    }

    Object updatePhoneNumber(Person me, Req r) {
        if (!r.need("idCard").equalsIgnoreCase(me.idCard)) throw new Fail(400, "身份证号不正确");
        if (!r.need("phoneNumber").equals(me.phoneNumber)) throw new Fail(400, "原手机号不正确");
        String old = me.phoneNumber, phone = phone(r.need("newPhoneNumber"));
        String company = communityOf(me).companyId;
        if (!where(p -> p.phoneNumber.equals(phone) && communityOf(p).companyId.equals(company)).isEmpty())
            throw new Fail(400, "该手机号已注册");
        passwords.put(phone, passwords.get(old));
        where(p -> p.phoneNumber.equals(old) && communityOf(p).companyId.equals(company)).forEach(p -> p.phoneNumber = phone);
        if (where(p -> p.phoneNumber.equals(old)).isEmpty()) passwords.remove(old);
        return NONE;
    }

    /** The residents of the caller's house, the owner first. */
    Object queryPerson(Person me, Req r) {
        List<Person> list = where(p -> p.houseNumber.equals(me.houseNumber));
        list.sort(Comparator.comparingInt(p -> p.type == 1 ? 0 : 1));
        return page(list, r);
    }

    /** The caller's houses: every person record with the caller's phone in the caller's company. */
    Object queryPersonHouse(Person me, Req r) {
        String company = communityOf(me).companyId;
        return page(where(p -> p.phoneNumber.equals(me.phoneNumber) && communityOf(p).companyId.equals(company)), r);
    }

    Object queryEntranceGuard(Person me, Req r) {
        String keyWord = r.str("keyWord");
        return page(communityOf(me).keys.stream().filter(k -> k.name.contains(keyWord) || k.guardNumber.contains(keyWord))
                .collect(Collectors.toList()), r);
    }

    Object openDoor(Person me, Req r) {
        self(me, r);
        for (String g : guards(r)) {
            Key k = key(me, g);
            if (!k.canOpenDoor) throw new Fail(400, k.name + "不支持远程开门");
            if (k.state != 1) throw new Fail(400, k.name + "设备离线");
        }
        return NONE;
    }

    Object insertVisitor(Person me, Req r) {
        String visitorName = r.need("visitorName"), phone = r.need("phoneNumber");
        List<Key> keys = guards(r).stream().map(g -> key(me, g)).collect(Collectors.toList());
        Visitor v = new Visitor();
        v.personId = Integer.parseInt(me.personNumber);
        v.dataNumber = "FK" + DAY.format(LocalDate.now()) + String.format("%04d", ++visitorSeq);
        v.createTime = now();
        v.communityNumber = me.communityNumber;
        v.visitorName = visitorName;
        v.phoneNumber = phone;
        v.guardNumbers = keys.stream().map(k -> k.guardNumber).collect(Collectors.joining(","));
        v.guardNumberNames = keys.stream().map(k -> k.name).collect(Collectors.joining(","));
        do {
            v.pwd = String.format("%06d", random.nextInt(1_000_000));
        } while (visitors.values().stream().anyMatch(o -> o.pwd.equals(v.pwd)));
        v.state = "1";
        visitors.put(v.dataNumber, v);
        return v;
    }

    Object queryNotices(Person me, Req r) {
        return articles(me, r, c -> c.notices);
    }

    Object queryCms(Person me, Req r) {
        return articles(me, r, c -> c.cms);
    }

    Object queryRepairSer(Person me, Req r) {
        return seed.services;
    }

    Object addRepair(Person me, Req r) {
        self(me, r);
        if (communityOf(me).isOpenRepair != 1) throw new Fail(400, "本小区暂未开通报修服务");
        Service s = service(r.need("serviceNumber"));
        Repair x = new Repair();
        x.dataNumber = "BX" + DAY.format(LocalDate.now()) + String.format("%04d", ++repairSeq);
        x.serviceNumber = s.serviceNumber;
        x.serviceName = s.title;
        x.description = r.need("description");
        x.bookingDealTime = r.need("bookingDealTime");
        x.image = storeImage(r, x.dataNumber, "");
        x.createTime = now();
        x.phoneNumber = me.phoneNumber;
        x.reporterName = me.name;
        x.personNumber = me.personNumber;
        repairs.put(x.dataNumber, x);
        return NONE;
    }

    Object updateRepair(Person me, Req r) {
        self(me, r);
        Repair x = repair(me, r);
        if (x.dealState != 0) throw new Fail(400, "报修已受理，不能修改");
        if (!r.str("serviceNumber").isEmpty()) {
            Service s = service(r.str("serviceNumber"));
            x.serviceNumber = s.serviceNumber;
            x.serviceName = s.title;
        }
        set(r, "description", v -> x.description = v);
        set(r, "bookingDealTime", v -> x.bookingDealTime = v);
        x.image = storeImage(r, x.dataNumber, x.image);
        return NONE;
    }

    Object deleteRepair(Person me, Req r) {
        Repair x = repair(me, r);
        if (x.dealState != 0) throw new Fail(400, "报修已受理，不能删除");
        repairs.remove(x.dataNumber);
        return NONE;
    }

    /** The caller's repairs in one deal state, newest first; the dataNumber parameter is the search keyword. */
    Object queryRepairList(Person me, Req r) {
        self(me, r);
        int state = r.num("dealState", -1);
        String keyWord = r.str("dataNumber");
        List<Repair> list = repairs.values().stream()
                .filter(x -> x.personNumber.equals(me.personNumber) && (state == -1 || x.dealState == state))
                .filter(x -> x.dataNumber.contains(keyWord) || x.serviceName.contains(keyWord) || x.description.contains(keyWord))
                .collect(Collectors.toList());
        Collections.reverse(list);
        return page(list, r);
    }

    Object queryRepairDetails(Person me, Req r) {
        return repair(me, r);
    }

    /** The caller confirms a repair in progress (1) as solved, with a score of 0 to 5: it becomes 2. */
    Object updateConfirmSolution(Person me, Req r) {
        self(me, r);
        Repair x = repair(me, r);
        if (x.dealState != 1) throw new Fail(400, x.dealState == 0 ? "报修尚未处理，不能确认解决" : "该报修已确认解决");
        float score;
        try {
            score = Float.parseFloat(r.need("score"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数格式错误：score");
        }
        if (score < 0 || score > 5) throw new Fail(400, "评分应在0到5之间");
        x.score = score;
        x.dealState = 2;
        return List.of(x);
    }

    // ---- helpers ----

    private Person newPerson(Req r, String phone, Community c) {
        House h = house(r.need("houseNumber"));
        if (h.community() != c) throw new Fail(400, "房屋不属于该小区");
        int type = type(r.need("type"));
        if (type == 1 && ownerOf(h) != null) throw new Fail(400, "该房屋已登记业主");
        if (!where(p -> p.phoneNumber.equals(phone) && p.houseNumber.equals(h.room().houseNumber)).isEmpty())
            throw new Fail(400, "该手机号已登记在此房屋");
        r.need("name");
        r.need("idCard");
        Person p = created(phone, type, h);
        profile(p, r);
        return p;
    }

    private Person created(String phone, int type, House h) {
        Person p = new Person();
        p.personNumber = p.id = String.valueOf(++personSeq);
        p.phoneNumber = phone;
        p.neteaseToken = UUID.randomUUID().toString().replace("-", "");
        p.type = type;
        p.status = 3;
        p.state = 1;
        p.createTime = now();
        place(p, h);
        persons.put(p.personNumber, p);
        return p;
    }

    private void profile(Person p, Req r) {
        set(r, "name", v -> p.name = v);
        set(r, "idCard", v -> p.idCard = v);
        set(r, "sex", v -> p.sex = r.num("sex", 0));
        set(r, "birthTime", v -> p.birthTime = v);
        set(r, "country", v -> p.country = v);
        set(r, "email", v -> p.email = v);
        set(r, "workunit", v -> p.workunit = v);
        TreeMap<Integer, Face> faces = new TreeMap<>();
        r.params.forEach((k, v) -> {
            Matcher m = FACE_PART.matcher(k);
            if (!m.matches()) return;
            Face f = faces.computeIfAbsent(Integer.parseInt(m.group(1)), i -> new Face());
            if (m.group(2).equals("faceImage")) f.faceimage = v.trim();
            else f.facedata = v.trim();
        });
        if (faces.isEmpty()) return;
        p.facelist = new ArrayList<>();
        for (Face f : faces.values()) {
            Face stored = uploads.get(f.facedata);
            f.headfaceimage = stored != null ? stored.headfaceimage : f.faceimage;
            if (f.faceimage.isEmpty() && stored != null) f.faceimage = stored.faceimage;
            p.facelist.add(f);
        }
    }

    private void place(Person p, House h) {
        p.communityNumber = String.valueOf(h.community().id);
        p.communityName = h.community().name;
        p.buildingAreaNumber = h.area().buildingAreaNumber;
        p.buildingAreaName = h.area().name;
        p.buildingNumber = h.building().buildingNumber;
        p.buildingName = h.building().name;
        p.buildUnitNumber = h.unit().buildUnitNumber;
        p.buildUnitName = h.unit().name;
        p.houseNumber = h.room().houseNumber;
        p.houseName = h.room().name;
        p.address = p.communityName + p.buildingAreaName + p.buildingName + "栋" + p.buildUnitName + "单元" + p.houseName;
    }

    private String newToken(Person p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(p.personNumber, LocalDateTime.now().plusDays(7).withNano(0)));
        return token;
    }

    private Object articles(Person me, Req r, Function<Community, List<Article>> kind) {
        Community c = r.str("communityNumber").isEmpty() ? communityOf(me) : community(r.str("communityNumber"));
        if (!c.companyId.equals(communityOf(me).companyId)) throw new Fail(400, "小区不属于本企业");
        String title = r.str("title");
        LocalDateTime from = r.str("startTime").isEmpty() ? null : day(r.str("startTime"), "startTime").atStartOfDay();
        LocalDateTime to = r.str("endTime").isEmpty() ? null : day(r.str("endTime"), "endTime").plusDays(1).atStartOfDay();
        List<Article> list = kind.apply(c).stream().filter(a -> a.title.contains(title)).filter(a -> {
            LocalDateTime t = LocalDateTime.parse(a.createTime, TIME);
            return (from == null || !t.isBefore(from)) && (to == null || t.isBefore(to));
        }).sorted(Comparator.comparingInt((Article a) -> -a.isTop).thenComparing(a -> a.createTime, Comparator.reverseOrder()))
                .collect(Collectors.toList());
        return page(list, r).stream().map(a -> {
            JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
            o.addProperty("bgImage", url(a.bgImage));
            return o;
        }).collect(Collectors.toList());
    }

    private String storeImage(Req r, String id, String absent) {
        Upload up = r.files.get("imageFile");
        if (up == null || up.data().length == 0) return absent;
        String name = up.filename().contains(".") ? up.filename().substring(up.filename().lastIndexOf('.')) : ".jpg";
        String path = "files/repair/" + id + "-" + ++imageSeq + name.toLowerCase();
        files.put(path, new StoredFile(contentType(path), up.data()));
        return url(path);
    }

    private Repair repair(Person me, Req r) {
        Repair x = repairs.get(r.need("dataNumber"));
        if (x == null || !x.personNumber.equals(me.personNumber)) throw new Fail(404, "报修不存在：" + r.str("dataNumber"));
        return x;
    }

    /** A personNumber parameter, when given, must be the token's person. */
    private static void self(Person me, Req r) {
        String personNumber = r.str("personNumber");
        if (!personNumber.isEmpty() && !personNumber.equals(me.personNumber)) throw new Fail(400, "人员编号与登录用户不符");
    }

    private static List<String> guards(Req r) {
        List<String> list = new ArrayList<>();
        for (String g : r.need("guardNumbers").split(",")) if (!g.isBlank() && !list.contains(g.trim())) list.add(g.trim());
        if (list.isEmpty()) throw new Fail(400, "缺少参数：guardNumbers");
        return list;
    }

    private Key key(Person me, String guardNumber) {
        return communityOf(me).keys.stream().filter(k -> k.guardNumber.equals(guardNumber)).findFirst()
                .orElseThrow(() -> new Fail(400, "无权使用该门禁：" + guardNumber));
    }

    private Service service(String number) {
        return seed.services.stream().filter(s -> s.serviceNumber.equals(number)).findFirst()
                .orElseThrow(() -> new Fail(404, "报修类型不存在：" + number));
    }

    private Community community(String id) {
        try {
            Community c = communities.get(Integer.parseInt(id));
            if (c != null) return c;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Fail(404, "小区不存在：" + id);
    }

    private Community communityOf(Person p) {
        return communities.get(Integer.parseInt(p.communityNumber));
    }

    private Company company(String id) {
        return seed.companies.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow();
    }

    private House house(String houseNumber) {
        House h = houses.get(houseNumber);
        if (h == null) throw new Fail(404, "房屋不存在：" + houseNumber);
        return h;
    }

    private Person person(String personNumber) {
        Person p = persons.get(personNumber);
        if (p == null) throw new Fail(404, "人员不存在：" + personNumber);
        return p;
    }

    private Person ownerOf(House h) {
        return persons.values().stream().filter(p -> p.type == 1 && p.houseNumber.equals(h.room().houseNumber)).findFirst().orElse(null);
    }

    private boolean registered(String phone, Community c) {
        return !where(p -> p.phoneNumber.equals(phone) && p.communityNumber.equals(String.valueOf(c.id))).isEmpty();
    }

    private List<Person> where(Predicate<Person> test) {
        return persons.values().stream().filter(test).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> list, Req r) {
        int from = Math.min(Math.max(r.num("startIndex", 0), 0), list.size());
        int length = r.num("length", 0);
        int to = length <= 0 ? list.size() : Math.min(list.size(), from + length);
        return new ArrayList<>(list.subList(from, to));
    }

    private static void set(Req r, String key, Consumer<String> apply) {
        if (!r.str(key).isEmpty()) apply.accept(r.str(key));
    }

    private static boolean matches(String given, String actual) {
        return given.isEmpty() || given.equals(actual);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 20) throw new Fail(400, "密码应为6-20位");
        return password;
    }

    private static int type(String type) {
        if (!type.matches("[123]")) throw new Fail(400, "身份类型不正确：" + type);
        return Integer.parseInt(type);
    }

    private static LocalDate day(String text, String key) {
        Matcher m = DATE.matcher(text);
        try {
            if (m.find()) return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (DateTimeException ignored) {
            // answered below
        }
        throw new Fail(400, "日期格式不正确：" + key);
    }

    /** A tree node without its seed rooms, children copied the same way. */
    private static Node bare(Node n) {
        Node copy = new Node();
        copy.name = n.name;
        copy.communityNumber = n.communityNumber;
        copy.buildingAreaNumber = n.buildingAreaNumber;
        copy.buildingNumber = n.buildingNumber;
        copy.buildUnitNumber = n.buildUnitNumber;
        copy.houseNumber = n.houseNumber;
        copy.children = n.children.stream().map(Backend::bare).collect(Collectors.toList());
        return copy;
    }

    private String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    private static String now() {
        return TIME.format(LocalDateTime.now());
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] solidPng(String colour) {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), Integer.parseInt(colour.substring(1), 16));
        return encode(img);
    }

    /** The centre square of an uploaded image as PNG, or null when the bytes are no image. */
    private static byte[] centreSquare(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) return null;
            int side = Math.min(img.getWidth(), img.getHeight());
            return encode(img.getSubimage((img.getWidth() - side) / 2, (img.getHeight() - side) / 2, side, side));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
