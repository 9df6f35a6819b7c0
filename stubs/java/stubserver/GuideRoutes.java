package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The popularity guide's routes: the popularity a finished guide adds, and the complaints users send.
 */
final class GuideRoutes {
    static final int GUIDE_POPULARITY = 20;
    static final List<JSONObject> complaints = new ArrayList<>();

    static void register() {
        ApiServer.route("v6.task/getRqzReward", request -> {
            ApiServer.user.put("populationNum", ApiServer.user.getIntValue("populationNum") + GUIDE_POPULARITY);
            JSONObject data = new JSONObject();
            data.put("rewardPopuValue", GUIDE_POPULARITY);
            return data;
        });
        ApiServer.route("v6.complaint/doComplaint", request -> {
            String content = request.getString("content");
            if (content == null || content.trim().isEmpty()) {
                return ApiServer.refusal(0, "请填写投诉内容");
            }
            JSONObject complaint = new JSONObject();
            complaint.put("id", complaints.size() + 1);
            complaint.put("user_id", request.getString("user_id"));
            complaint.put("content", content);
            complaints.add(complaint);
            return complaint;
        });
    }
}
