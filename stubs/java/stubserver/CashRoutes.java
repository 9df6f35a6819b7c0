package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Withdrawals: the page (amounts, rules, gold), withdrawing, and the record of withdrawals. State in user:
 * cashLog (withdrawals, newest first) and cashGuide (1: a withdrawal from the gold first needs the guided
 * download task). The download task's app counts as done once its file has been fetched from this server.
 */
final class CashRoutes {
    /** Gold per yuan. */
    static final int EXCHANGE_RATE = 10000;
    /** The amounts from the gold, in yuan; cash id = index + 1. The first can be withdrawn once. */
    private static final double[] AMOUNTS = {0.3, 1, 5};
    private static final String APP_ID = "7";
    private static final String APP_FILE = "cash_down_app.apk";

    static void register() {
        JSONObject user = ApiServer.user;
        user.put("cashLog", new JSONArray());
        user.put("cashGuide", 0);
        ApiServer.route("v6.cash_out/cashOutPage", request -> {
            JSONArray moneyList = new JSONArray();
            for (int i = 0; i < AMOUNTS.length; i++) {
                moneyList.add(new JSONObject().fluentPut("cashId", i + 1).fluentPut("type", 1)
                        .fluentPut("amount", AMOUNTS[i]).fluentPut("canCash", i == 0 && withdrawn(1, "1") ? 0 : 1));
            }
            moneyList.add(new JSONObject().fluentPut("type", 2).fluentPut("canCash", 2));
            JSONArray downApkList = new JSONArray();
            if (!withdrawn(2, APP_ID)) {
                downApkList.add(new JSONObject().fluentPut("id", APP_ID).fluentPut("name", "Demo App")
                        .fluentPut("downPkName", "com.example.cashdemo").fluentPut("downUrl", ApiServer.fileUrl(APP_FILE))
                        .fluentPut("money", 0.5).fluentPut("status", appFetched() ? 2 : 1));
            }
            JSONObject cashConfig = new JSONObject().fluentPut("exchangeRate", EXCHANGE_RATE)
                    .fluentPut("rule", "1. " + EXCHANGE_RATE + "金币=1元\n2. 0.3元每人只能提现一次\n3. 提现转入绑定的微信")
                    .fluentPut("downRule", "下载并安装应用，回到提现页即可提现");
            JSONObject userInfo = new JSONObject().fluentPut("id", user.getString("id"))
                    .fluentPut("nowGold", user.getIntValue("nowGold"));
            return new JSONObject().fluentPut("cashConfig", cashConfig).fluentPut("userInfo", userInfo)
                    .fluentPut("downApkList", downApkList).fluentPut("moneyList", moneyList);
        });
        ApiServer.route("v6.cash_out/doCashOut", request -> {
            int cashId = request.getIntValue("cash_id");
            if (request.getIntValue("cash_type") == 2) {
                if (!APP_ID.equals(String.valueOf(cashId)) || withdrawn(2, APP_ID) || !appFetched()) {
                    return ApiServer.refusal(0, "请先完成下载任务");
                }
                return withdraw(2, cashId, 0.5);
            }
            if (cashId < 1 || cashId > AMOUNTS.length) {
                return ApiServer.refusal(0, "提现金额不存在");
            }
            if (cashId == 1 && withdrawn(1, "1")) {
                return ApiServer.refusal(0, "该金额只能提现一次");
            }
            int gold = (int) Math.round(AMOUNTS[cashId - 1] * EXCHANGE_RATE);
            if (user.getIntValue("nowGold") < gold) {
                return ApiServer.refusal(0, "金币不足，还差" + (gold - user.getIntValue("nowGold")) + "金币");
            }
            if (user.getIntValue("cashGuide") == 1 && request.getIntValue("is_guide") == 0) {
                return new JSONObject().fluentPut("isShowGuide", 1);
            }
            user.put("nowGold", user.getIntValue("nowGold") - gold);
            return withdraw(1, cashId, AMOUNTS[cashId - 1]);
        });
        ApiServer.route("v6.cash_out/getLog", request -> user.getJSONArray("cashLog"));
    }

    private static JSONObject withdraw(int type, int cashId, double money) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        ApiServer.user.getJSONArray("cashLog").add(0, new JSONObject().fluentPut("type", type)
                .fluentPut("cashId", String.valueOf(cashId)).fluentPut("money", money).fluentPut("addTime", time));
        return new JSONObject().fluentPut("isShowGuide", 0);
    }

    private static boolean withdrawn(int type, String cashId) {
        return ApiServer.user.getJSONArray("cashLog").stream().map(JSONObject.class::cast)
                .anyMatch(r -> r.getIntValue("type") == type && cashId.equals(r.getString("cashId")));
    }

    private static boolean appFetched() {
        return ApiServer.received.stream().anyMatch(r -> ("files/" + APP_FILE).equals(r.getString("path")));
    }
}
