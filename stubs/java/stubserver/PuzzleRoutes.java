package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The puzzle game's routes: each call hands out the user's next level, whose picture this server
 * serves; a collected red packet pays 100 gold and puts a tenth of it in the piggy bank; the first new-user
 * packet (hb_type 1) is the user's newUserGold, after which the user is no longer new. A city packet
 * (hb_id other than 0) pays once.
 */
final class PuzzleRoutes {
    static void register() {
        JSONObject user = ApiServer.user;
        ApiServer.route("v6.cai_ge/getMusicTaskData#puzzle", request -> {
            user.put("puzzleLevel", user.getIntValue("puzzleLevel") + 1);
            JSONObject imageFile = new JSONObject();
            imageFile.put("file", ApiServer.fileUrl("puzzle.png"));
            JSONObject data = new JSONObject();
            data.put("puzzleLevel", user.getIntValue("puzzleLevel"));
            data.put("totalScore", user.getIntValue("totalScore"));
            data.put("imageFile", imageFile);
            return data;
        });
        ApiServer.route("v6.chat/collectHb", request -> {
            int id = request.getIntValue("hb_id");
            if (id != 0 && !CityRoutes.collected.add(id)) {
                return ApiServer.refusal(0, "红包已领取");
            }
            int gold = 100;
            user.put("nowGold", user.getIntValue("nowGold") + gold);
            user.put("piggyGold", user.getIntValue("piggyGold") + gold / 10);
            if (request.getIntValue("hb_type") == 1 && user.getIntValue("newUserGold") == 0) {
                user.put("newUserGold", gold);
            }
            JSONObject adBanInfo = new JSONObject();
            adBanInfo.put("videoIsBan", 0);
            adBanInfo.put("bannerIsBan", 0);
            adBanInfo.put("switchIsBan", 0);
            JSONArray adBanConfigList = new JSONArray();
            for (int i = 0; i < 4; i++) {
                JSONObject config = new JSONObject();
                config.put("sameMaxClickCount", 3);
                config.put("maxShowCount", 50);
                config.put("maxClickCount", 10);
                adBanConfigList.add(config);
            }
            JSONObject data = new JSONObject();
            data.put("receiveGold", gold);
            data.put("nowGold", user.getIntValue("nowGold"));
            data.put("nowPopulation", user.getIntValue("populationNum"));
            data.put("piggyGold", gold / 10);
            data.put("adBanInfo", adBanInfo);
            data.put("adBanConfigList", adBanConfigList);
            return data;
        });
    }
}
