package rope;

import org.json.JSONObject;

/**
 * 跳绳设备上传的一条离线跳绳记录（时间戳单位为秒）
 */
public class RopeDataItem {
    private final String ropeType;
    private final int content;
    private final int count;
    private final int duration;
    private final long timestamp;
    private final int avgCount;

    public RopeDataItem(JSONObject json) {
        ropeType = json.optString("ropeType", "free");
        content = json.optInt("content");
        count = json.optInt("count");
        duration = json.optInt("duration");
        timestamp = json.optLong("timestamp");
        avgCount = json.optInt("avgCount");
    }

    public String getRopeType() {
        return ropeType;
    }

    public int getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getAvgCount() {
        return avgCount;
    }
}
