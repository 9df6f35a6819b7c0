package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The song quiz: each call of getMusicTaskData hands out the user's next level of 5 songs from a small
 * library, each clip a short silent file of stubs/files, with 4 options of which one is right.
 */
final class GuessRoutes {
    static final String[] SONGS = {"春风", "夏雨", "秋叶", "冬雪", "晨光", "晚霞"};
    static final int LEVEL_SIZE = 5;
    static final int OPTION_COUNT = 4;

    static void register() {
        ApiServer.route("v6.cai_ge/getMusicTaskData#music", request -> {
            int level = ApiServer.user.getIntValue("musicLevel") + 1;
            ApiServer.user.put("musicLevel", level);
            JSONArray levelList = new JSONArray();
            for (int i = 0; i < LEVEL_SIZE; i++) {
                int song = (level + i) % SONGS.length;
                // The right option sits at another place for each song; the others are the songs after it.
                int rightPlace = (level + i) % OPTION_COUNT;
                JSONArray options = new JSONArray();
                for (int place = 0; place < OPTION_COUNT; place++) {
                    int key = (song + (place - rightPlace + OPTION_COUNT) % OPTION_COUNT) % SONGS.length;
                    JSONObject option = new JSONObject();
                    option.put("key", key + 1);
                    option.put("name", SONGS[key]);
                    options.add(option);
                }
                JSONObject music = new JSONObject();
                music.put("file", ApiServer.fileUrl("song_" + (song + 1) + ".wav"));
                music.put("rightKey", song + 1);
                music.put("options", options);
                levelList.add(music);
            }
            JSONObject data = new JSONObject();
            data.put("levelList", levelList);
            return data;
        });
    }
}
