/*
 * Part of the stand-ins for the content SDKs (Pangle drama/news com.bytedance.sdk.dp, the Kuaishou tube pages
 * com.kwad.sdk.api, Baidu CPU news com.baidu.mobads.sdk.api; GUIDE decision 9): the catalogue of dramas (with their
 * episodes) and news channels that the three replacements serve. It comes from the caller (use) or from the JSON file
 * content-catalogue.json (on the class path, else stubs/content-catalogue.json under the working directory, else the
 * path in the system property "content.catalogue"). No real SDK code; nothing is fetched.
 */
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ContentCatalogue {

    public static final class Episode {
        public String title;
        public long durationMs;
    }

    public static final class Drama {
        public long id;
        public String title, desc, type, script, author, cover;
        public boolean finished;
        public int freeEpisodes;
        public long playCount;
        public final List<Episode> episodes = new ArrayList<>();
    }

    public static final class News {
        public long id;
        public String channel, title, author, summary, time, type;
        public int comments, plays;
    }

    public static final class Channel {
        public String id, name;
        public final List<News> items = new ArrayList<>();
    }

    /** Called with the index of the clicked line. */
    public interface OnLine {
        void onLine(int index);
    }

    private static ContentCatalogue current;

    public final List<Drama> dramas = new ArrayList<>();
    public final List<Channel> channels = new ArrayList<>();

    private ContentCatalogue() {
    }

    /** Serves the catalogue given as JSON (same format as content-catalogue.json) from now on. */
    public static synchronized void use(String json) {
        current = parse(json);
    }

    public static synchronized ContentCatalogue get() {
        if (current == null) {
            current = parse(read());
        }
        return current;
    }

    public Drama drama(long id) {
        for (Drama d : dramas) {
            if (d.id == id) return d;
        }
        return null;
    }

    /** Page numbers start at 1. */
    public List<Drama> dramaPage(int page, int count) {
        return slice(dramas, page, count);
    }

    public Channel channel(String id) {
        for (Channel c : channels) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    public static <T> List<T> slice(List<T> all, int page, int count) {
        long from = (long) Math.max(page - 1, 0) * Math.max(count, 0);
        if (count <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + count)));
    }

    /** A vertical list of text lines; a click on a line reports its index. */
    public static LinearLayout textList(Context context, List<String> lines, OnLine onLine) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < lines.size(); i++) {
            TextView text = new TextView(context);
            text.setText(lines.get(i));
            text.setPadding(24, 16, 24, 16);
            final int index = i;
            if (onLine != null) text.setOnClickListener((View v) -> onLine.onLine(index));
            layout.addView(text);
        }
        return layout;
    }

    private static String read() {
        try (InputStream in = open()) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open() throws Exception {
        InputStream in = ContentCatalogue.class.getClassLoader().getResourceAsStream("content-catalogue.json");
        if (in != null) return in;
        File file = new File("stubs/content-catalogue.json");
        String path = System.getProperty("content.catalogue");
        if (path != null) file = new File(path);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    private static ContentCatalogue parse(String json) {
        ContentCatalogue c = new ContentCatalogue();
        if (json == null) return c;
        try {
            JSONObject root = new JSONObject(json);
            JSONArray dramas = root.optJSONArray("dramas");
            for (int i = 0; dramas != null && i < dramas.length(); i++) {
                JSONObject o = dramas.getJSONObject(i);
                Drama d = new Drama();
                d.id = o.getLong("id");
                d.title = o.optString("title");
                d.desc = o.optString("desc");
                d.type = o.optString("type");
                d.script = o.optString("script");
                d.author = o.optString("author");
                d.cover = o.optString("cover");
                d.finished = o.optBoolean("finished");
                d.freeEpisodes = o.optInt("freeEpisodes");
                d.playCount = o.optLong("playCount");
                JSONArray eps = o.optJSONArray("episodes");
                for (int j = 0; eps != null && j < eps.length(); j++) {
                    Episode e = new Episode();
                    e.title = eps.getJSONObject(j).optString("title");
                    e.durationMs = eps.getJSONObject(j).optLong("durationMs");
                    d.episodes.add(e);
                }
                c.dramas.add(d);
            }
            JSONArray news = root.optJSONArray("news");
            for (int i = 0; news != null && i < news.length(); i++) {
                JSONObject o = news.getJSONObject(i);
                Channel ch = new Channel();
                ch.id = o.getString("channel");
                ch.name = o.optString("name");
                JSONArray items = o.optJSONArray("items");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject it = items.getJSONObject(j);
                    News n = new News();
                    n.id = it.getLong("id");
                    n.channel = ch.id;
                    n.title = it.optString("title");
                    n.author = it.optString("author");
                    n.summary = it.optString("summary");
                    n.time = it.optString("time");
                    n.type = it.optString("type");
                    n.comments = it.optInt("comments");
                    n.plays = it.optInt("plays");
                    ch.items.add(n);
                }
                c.channels.add(ch);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("content catalogue: " + e.getMessage(), e);
        }
        return c;
    }
}
