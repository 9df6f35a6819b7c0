// Stand-in for the GroMore reward granted by a watched video: always verified.
package com.bytedance.msdk.api.reward;

import java.util.HashMap;
import java.util.Map;

public class RewardItem {
    public boolean rewardVerify() {
        return true;
    }

    public Map<String, Object> getCustomData() {
        Map<String, Object> data = new HashMap<>();
        data.put("adnName", "pangle");
        return data;
    }
}
