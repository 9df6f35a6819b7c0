package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The family chat's script of messages (its red packets are collected at PuzzleRoutes' v6.chat/collectHb).
 */
final class ChatRoutes {
    /** chatType (1 text, 2 the user's own text, 3 red packet, 4 puzzle), sender, content; "xxx" is the user. */
    private static final Object[][] FAMILY_SCRIPT = {
            {1, "家族管家", "欢迎xxx加入幸福家族群，群里天天有红包！"},
            {1, "张阿姨", "xxx你好呀，欢迎欢迎~"},
            {2, null, "大家好，我是xxx，请多关照！"},
            {3, "张阿姨", "恭喜发财，大吉大利"},
            {1, "李叔叔", "手慢了，红包被抢光了"},
            {4, "家族管家", "拼好这张图，红包就是你的"},
            {1, "王姐", "xxx拼图真厉害！"},
            {3, "李叔叔", "再发一个，大家抢"},
    };

    static void register() {
        ApiServer.route("v6.chat/familyChat", request -> {
            JSONArray list = new JSONArray();
            for (Object[] line : FAMILY_SCRIPT) {
                JSONObject chatInfo = new JSONObject();
                chatInfo.put("id", list.size() + 1);
                chatInfo.put("chatType", line[0]);
                chatInfo.put("isSelf", (int) line[0] == 2 ? 1 : 0);
                chatInfo.put("userName", line[1] == null ? ApiServer.user.getString("nickname") : line[1]);
                chatInfo.put("face", line[1] == null ? ApiServer.user.getString("face") : "");
                chatInfo.put("chatContent", line[2]);
                list.add(chatInfo);
            }
            JSONObject chatInfoList = new JSONObject();
            chatInfoList.put("data", list);
            ApiServer.TopLevel reply = new ApiServer.TopLevel();
            reply.put("chatInfoList", chatInfoList);
            return reply;
        });
    }
}
