package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (user data, ad config), the day's tasks, and the rankings of popularity and of score:
 * the user among 24 other players, in pages of 10.
 */
final class MainRoutes {
    static final int PAGE_SIZE = 10;

    static void register() {
        ApiServer.route("v6.User/first", request -> {
            JSONObject user = ApiServer.user;
            JSONObject userInfo = (JSONObject) user.clone();
            userInfo.put("invitationCode", "Y" + user.getString("id"));
            JSONObject guideConfig = new JSONObject();
            guideConfig.put("firstShowNum", 3);
            guideConfig.put("spaceVideoNum", 5);
            guideConfig.put("guideHintStr", "看完视频并点击广告，即可领取人气值");
            guideConfig.put("isGuideShow", 1);
            guideConfig.put("dayMaxNum", 3);
            JSONObject inviteInfo = new JSONObject();
            inviteInfo.put("inviteImage", ApiServer.fileUrl("invite_qr.png"));
            inviteInfo.put("invitationLink", ApiServer.fileUrl("invite.html") + "?code=" + userInfo.getString("invitationCode"));
            JSONObject data = new JSONObject();
            data.put("userInfo", userInfo);
            data.put("guideConfig", guideConfig);
            data.put("inviteInfo", inviteInfo);
            data.put("exchangeRate", CashRoutes.EXCHANGE_RATE);
            data.put("areaIsShow", 1);
            data.put("piggyConfig", new JSONObject().fluentPut("isOpenPiggy", 1));
            data.put("xieyi", ApiServer.fileUrl("xieyi.html"));
            data.put("privaty", ApiServer.fileUrl("privaty.html"));
            return data;
        });
        ApiServer.route("v6.ad/getAdConfig", request -> {
            JSONObject data = new JSONObject();
            data.put("adSourceType", 2);
            for (String kind : new String[]{"switchAdCode", "tapOnSwitchCode", "csjBannerCode", "tapOnBannerCode",
                    "hbVideoAdCode", "tapOnVideoCode"}) {
                data.put(kind, kind.replace("Code", "_") + request.getString("app_id"));
            }
            JSONObject changeAdInfo = new JSONObject();
            changeAdInfo.put("adIsOpen", 1);
            changeAdInfo.put("adDelayTime", 3);
            changeAdInfo.put("pageShowNum", 3);
            JSONObject adInfo = new JSONObject();
            adInfo.put("changeAdInfo", changeAdInfo);
            data.put("adInfo", adInfo);
            JSONObject adBanInfo = new JSONObject();
            adBanInfo.put("videoAdHint", "当前广告数据异常，请稍后再试");
            data.put("adBanInfo", adBanInfo);
            JSONArray configs = new JSONArray();
            for (int i = 0; i < 4; i++) {
                JSONObject config = new JSONObject();
                config.put("sameMaxClickCount", 3);
                config.put("maxShowCount", 50);
                config.put("maxClickCount", 10);
                configs.add(config);
            }
            data.put("adBanConfigList", configs);
            return data;
        });
        ApiServer.route("v6.activity_cashout/taskPage", request -> {
            JSONObject user = ApiServer.user;
            JSONArray list = new JSONArray();
            list.add(task("登录微信", user.getIntValue("bindWechat") == 1));
            list.add(task("拼图积分达到100", user.getIntValue("totalScore") >= 100));
            list.add(task("人气值达到50", user.getIntValue("populationNum") >= 50));
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
        ApiServer.route("v6.user/rqList", request -> {
            JSONObject data = new JSONObject();
            data.put("list", page(players("populationNum", 20, "populationNum"), "populationNum", request.getIntValue("page")));
            return data;
        });
        // Type 1 ranks this period's scores, with the user's; type 2 the last period's, without.
        ApiServer.route("v6.cai_ge/cgWinList", request -> {
            boolean current = request.getIntValue("type") == 1;
            JSONObject data = new JSONObject();
            data.put("nowScore", ApiServer.user.getIntValue("totalScore"));
            data.put("list", page(players("score", current ? 40 : 30, current ? "totalScore" : null), "score",
                    request.getIntValue("page")));
            return data;
        });
    }

    private static JSONObject task(String title, boolean done) {
        JSONObject task = new JSONObject();
        task.put("title", title);
        task.put("status", done ? 1 : 0);
        return task;
    }

    /** 24 other players with step, 2 step ... 24 step in field, and the user's userField unless null. */
    private static List<JSONObject> players(String field, int step, String userField) {
        List<JSONObject> players = new ArrayList<>();
        for (int i = 0; i <= 24; i++) {
            if (i > 0 || userField != null) {
                JSONObject player = new JSONObject();
                player.put("nickname", i > 0 ? "玩家" + i : ApiServer.user.getString("nickname"));
                player.put(field, i > 0 ? i * step : ApiServer.user.getIntValue(userField));
                players.add(player);
            }
        }
        return players;
    }

    /** Page page (from 1) of the players, highest field first. */
    private static JSONArray page(List<JSONObject> players, String field, int page) {
        players.sort((a, b) -> b.getIntValue(field) - a.getIntValue(field));
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return new JSONArray(new ArrayList<>(players.subList(Math.min(from, players.size()),
                Math.min(from + PAGE_SIZE, players.size()))));
    }
}
