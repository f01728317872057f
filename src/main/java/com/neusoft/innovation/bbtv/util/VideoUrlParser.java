/*
 * Turns a video page URL into playable stream URLs, either through an external lookup service
 * (parseFlvxzUrls) or through a per-video playlist API (parseYoukuUrls feeding parseYoukuJson).
 * The JSON path reads a numeric seed and a '*'-separated key for the chosen format. It decodes the
 * key into a file id through a character table shuffled by that seed, then builds one URL per
 * segment, all sharing one generated session id. Both public paths fetch over the network through
 * ResourceManager and return null when a response is empty or lacks the expected parts.
 */
package com.neusoft.innovation.bbtv.util;

import java.util.Date;
import java.util.Random;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.neusoft.innovation.bbtv.log.Logger;

public class VideoUrlParser {
    private static String youkuUrlTemplate = "http://v.youku.com/player/getPlayList/VideoIDS/%s";
    private static String letvUrlTemplate = "http://www.letv.com/v_xml/%s.xml";
    private static String flvxzUrlTemplate = "http://www.flvxz.com/getFlv.php?url=%s";

    public static String createSessionId() {
        // Joins the current millisecond timestamp with two random numbers: the first ranges from
        // 1000 to 1998, the second from 1000 to 9999.
        return String.valueOf(new Date().getTime()) + (new Random().nextInt(999) + 1000) + (new Random().nextInt(9000) + 1000);
    }

    public static String buildKeyTable(int seed) {
        String mixed_chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890";
        int mixed_len = mixed_chars.length();
        String res = "";
        for (int i = 0; i < mixed_len; i++) {
            // This step keeps seed within 0..65535. seed/65536 is scaled by the length of the
            // remaining alphabet to pick an index.
            seed = ((seed * 211) + 30031) % 65536;
            char key_char = mixed_chars.charAt((int) (seed / 65536.0d * mixed_chars.length()));
            res += key_char;
            // Each chosen character is removed, so the table lists every alphabet character
            // exactly once, in an order fixed by the seed.
            mixed_chars = mixed_chars.replace(String.valueOf(key_char), "");
        }
        return res;
    }

    public static String decodeStreamKey(String streamKey, int seed) {
        String base = buildKeyTable(seed);
        String[] streamKeys = streamKey.split("\\*");
        String res = "";
        for (int i = 0; i < streamKeys.length; i++) {
            // Each '*'-separated piece is a decimal index into the shuffled table, so "3*0" yields
            // the table's fourth character followed by its first.
            res += base.charAt(Integer.parseInt(streamKeys[i]));
        }
        return res;
    }

    public static String[] parseFlvxzUrls(String videoUrl) {
        // Returns null when the lookup response is empty or has no quoted link. Otherwise the
        // result holds exactly one URL, taken from the first href.
        String[] urls = null;
        String content = ResourceManager.fetch(String.format(flvxzUrlTemplate, normalizeUrl(videoUrl)));
        if (!TimeFormatter.isEmpty(content)) {
            // When the marker is missing, indexOf returns -1 and begin becomes 5, so the begin < 6
            // test catches a page with no href.
            int begin = content.indexOf("href=\"") + 6;
            int end = content.indexOf("\"", begin);
            if (begin < 6 || end < 0) {
                return urls;
            }
            urls = new String[]{content.substring(begin, end)};
            if (!FileUtils.isMediaFile(urls[0])) {
                // A link that is not a media file is fetched again. The URL is then taken from the
                // first "http" up to the following "]]>"; a page without them keeps the link.
                String head = ResourceManager.fetch(urls[0]);
                if (!TimeFormatter.isEmpty(head)) {
                    int begin1 = head.indexOf("http");
                    int end1 = head.indexOf("]]>", begin1);
                    if (begin1 >= 0 && end1 >= 0) {
                        urls[0] = head.substring(begin1, end1).trim();
                    }
                }
            }
            Logger.debug("videoUrl: " + urls[0]);
        }
        return urls;
    }

    public static String[] parseYoukuUrls(String videoUrl) {
        String vid;
        String[] urls = null;
        try {
            // The id runs from four characters past the last '/' up to ".html", so
            // ".../id_ABC.html" gives "ABC". A URL without ".html" throws here and yields null.
            vid = videoUrl.substring(videoUrl.lastIndexOf("/") + 4, videoUrl.indexOf(".html"));
        } catch (StringIndexOutOfBoundsException e) {
            Logger.error(e.toString());
            return urls;
        }
        String jsonStr = ResourceManager.fetch(String.format(youkuUrlTemplate, vid));
        try {
            urls = parseYoukuJson(jsonStr);
        } catch (JSONException e2) {
            Logger.error(e2.toString());
        }
        return urls;
    }

    public static String[] parseYoukuJson(String json) throws JSONException {
        String[] urls = null;
        String flvKey = null;
        if (!TimeFormatter.isEmpty(json)) {
            // Only the first element of the data array is read. A missing array or field throws
            // JSONException, which parseYoukuUrls catches and turns into null.
            JSONObject data = new JSONObject(json).getJSONArray("data").getJSONObject(0);
            try {
                // A negative error_code ends parsing with null, while an absent error_code is
                // ignored.
                int errorCode = data.getInt("error_code");
                if (errorCode < 0) {
                    Logger.error("error_code:" + errorCode);
                    return urls;
                }
            } catch (JSONException e) {
                // no error_code in the response
            }
            int seed = data.getInt("seed");
            JSONObject streamFileIds = data.getJSONObject("streamfileids");
            String mp4Key;
            String type;
            try {
                // The mp4 key is preferred; the flv key is tried only when mp4 is absent, and with
                // neither the result is null.
                mp4Key = streamFileIds.getString("mp4");
                type = "mp4";
            } catch (JSONException e) {
                mp4Key = null;
                Logger.warn("\u6ca1\u6709MP4\u683c\u5f0f!");
                try {
                    flvKey = streamFileIds.getString("flv");
                    type = "flv";
                } catch (JSONException e2) {
                    Logger.warn("\u6ca1\u6709FLV\u683c\u5f0f!");
                    return urls;
                }
            }
            String fileId;
            if (type.equals("mp4")) {
                fileId = decodeStreamKey(mp4Key, seed);
            } else {
                fileId = decodeStreamKey(flvKey, seed);
            }
            // Each URL keeps the decoded id's first 8 characters and everything from index 10 on.
            // The two characters in between are replaced by the segment index in two-digit
            // uppercase hex, so segment 10 gives "0A". The decoded id must be at least 10
            // characters long.
            String fileIdHead = fileId.substring(0, 8);
            String fileIdTail = fileId.substring(10);
            String sessionId = createSessionId();
            JSONArray segments = data.getJSONObject("segs").getJSONArray(type);
            int count = segments.length();
            urls = new String[count];
            for (int i = 0; i < count; i++) {
                String key = segments.getJSONObject(i).getString("k");
                String url = "http://f.youku.com/player/getFlvPath/sid/" + sessionId + "_"
                        + String.format("%1$02X", i) + "/st/" + type + "/fileid/" + fileIdHead
                        + String.format("%1$02X", i) + fileIdTail + "?K=" + key;
                Logger.debug(url);
                urls[i] = url;
            }
        }
        return urls;
    }

    private static String normalizeUrl(String url) {
        // the base64 text is a query value, so its '+', '/' and '=' are escaped
        return Uri.encode(TimeFormatter.base64Encode(url.trim().replaceAll("^(http://[^/]*(?:youku|tudou|ku6|yinyuetai|letv|sohu|youtube|iqiyi|facebook|vimeo|cutv|cctv|pptv))xia.com/", "$1.com/").replaceAll("^(http://[^/]*(?:bilibili|acfun|pps))xia.tv/", "$1.tv/").replaceAll("^(https?:)//", "$1##")));
    }
}
