package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The city chat room: its message log (the newest page, all lines newer than an id, or the page older
 * than it; each pull for newer lines lets the room say one more), sending with refused words, the red
 * packets the user collected, the piggy bank, and the device check.
 */
public class CityRoutes {
    private static final String[] NAMES = {"小王", "阿明", "花花", "老李", "晴天"};
    private static final String[] TEXTS = {"今天又领到红包了", "欢迎xxx来到城镇", "大家好", "提现到账真快", "一起拼图吧"};
    private static final String[] REFUSED = {"微信", "QQ", "赌博"};
    private static final int PAGE = 10;
    /** The room's messages, oldest first: id, userId, userName, face, chatType, chatContent. */
    static final List<JSONObject> messages = new ArrayList<>();
    /** Set by a test: the device check then answers unsafe. */
    public static boolean unsafeDevice;
    /** The ids of the room's red packets that the user collected; a test clears it. */
    public static final Set<Integer> collected = new HashSet<>();

    static void register() {
        ApiServer.user.put("piggyGold", 600);
        for (int i = 0; i < 30; i++) {
            say();
        }
        ApiServer.route("v6.chat/getMsg", request -> {
            int msgId = request.getIntValue("msg_id");
            boolean newer = request.getIntValue("page_type") == 2;
            if (newer && msgId > 0) {
                say();
            }
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject m : messages) {
                int id = m.getIntValue("id");
                if (newer ? id > msgId : id < msgId) {
                    page.add(shown(m, request.getString("user_id")));
                }
            }
            int from = newer && msgId > 0 ? 0 : Math.max(0, page.size() - PAGE);
            ApiServer.TopLevel reply = new ApiServer.TopLevel();
            reply.put("cityMsgInfoList", new JSONObject().fluentPut("data", page.subList(from, page.size())));
            return reply;
        });
        ApiServer.route("v6.chat/sendMsg", request -> {
            String content = request.getString("content");
            JSONObject data = new JSONObject();
            for (String word : REFUSED) {
                if (content.contains(word)) {
                    data.put("status", 2);
                    return data;
                }
            }
            JSONObject m = message(1, content);
            m.put("userId", request.getString("user_id"));
            m.put("userName", ApiServer.user.getString("nickname"));
            m.put("face", ApiServer.user.getString("face"));
            data.put("status", 1);
            return data;
        });
        ApiServer.route("v6.user/getCqgData", request -> piggy());
        ApiServer.route("v6.user/getCqgGold", request -> {
            ApiServer.user.put("nowGold", ApiServer.user.getIntValue("nowGold") + ApiServer.user.getIntValue("piggyGold"));
            ApiServer.user.put("piggyGold", 0);
            return piggy();
        });
        ApiServer.route("v6.User/getUserSaf", request -> {
            JSONObject data = new JSONObject();
            data.put("status", unsafeDevice ? 0 : 1);
            return data;
        });
    }

    /** Another resident says a line: every sixth a withdrawal with its amount in yuan. */
    private static void say() {
        int n = messages.size() + 1;
        JSONObject m = n % 6 == 0 ? message(3, String.valueOf(n % 4 + 1)) : message(1, TEXTS[n % TEXTS.length]);
        m.put("userName", NAMES[n % NAMES.length]);
        m.put("face", "");
    }

    private static JSONObject message(int chatType, String content) {
        JSONObject m = new JSONObject();
        m.put("id", messages.size() + 1);
        m.put("chatId", 1);
        m.put("chatType", chatType);
        m.put("chatContent", content);
        messages.add(m);
        return m;
    }

    private static JSONObject shown(JSONObject m, String userId) {
        JSONObject shown = (JSONObject) m.clone();
        shown.remove("userId");
        shown.put("isSelf", userId != null && userId.equals(m.getString("userId")) ? 1 : 0);
        shown.put("hbIsReceive", collected.contains(m.getIntValue("id")) ? 1 : 0);
        return shown;
    }

    private static JSONObject piggy() {
        int gold = ApiServer.user.getIntValue("piggyGold");
        JSONObject data = new JSONObject();
        data.put("status", gold > 0 ? 1 : 0);
        data.put("piggyGold", gold);
        data.put("piggyMoney", String.format("%.2f", gold / (double) CashRoutes.EXCHANGE_RATE));
        data.put("userMoney", ApiServer.user.getIntValue("nowGold") / (double) CashRoutes.EXCHANGE_RATE);
        return data;
    }
}
