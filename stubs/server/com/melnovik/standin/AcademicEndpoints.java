/*
 * Part of the backend stand-in: the academic circle (columns, article collections, share records) and the
 * rehab circle (posts, cheers, replies). Columns come from the store's "academicColumns"; collections live in
 * "newsCollects" (one entry per account and article); posts in "rehabPosts", each with its cheers; their
 * replies in "cardReplies" (each naming its cardCid).
 */
package com.melnovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AcademicEndpoints {

    static void register(final BackendStandIn server) {
        // 学术圈栏目
        server.on("/cim-common-gwy/user/queryColumns",
                request -> BackendStandIn.reply(100, "BS100", array(server, "academicColumns")));
        // 文章是否已被该账号收藏
        server.on("/cim-user-gwy/user/queryCmsArcticleIsCollect", request -> {
            JsonObject data = new JsonObject();
            JsonObject json = jsonData(request);
            data.addProperty("isCollect", findCollect(server, str(json, "accountCid"), str(json, "articleCid")) != null ? 1 : 0);
            return BackendStandIn.reply(100, "BS100", data);
        });
        // 收藏（operateType 1）或取消收藏（operateType 2）
        server.on("/cim-user-gwy/user/infoCollect", request -> {
            JsonObject json = jsonData(request);
            String accountCid = str(json, "accountCid");
            String articleCid = str(json, "articleCid");
            JsonObject existing = findCollect(server, accountCid, articleCid);
            int operateType = json.has("operateType") ? json.get("operateType").getAsInt() : 0;
            if (operateType == 1) {
                if (articleCid.isEmpty() || existing != null) {
                    return BackendStandIn.reply(100, "BE163", null);
                }
                JsonObject collect = json.deepCopy();
                collect.remove("operateType");
                collect.addProperty("collectTime", System.currentTimeMillis());
                array(server, "newsCollects").add(collect);
                return BackendStandIn.reply(100, "BS156", null);
            }
            if (operateType == 2) {
                if (existing == null) {
                    return BackendStandIn.reply(100, "BE164", null);
                }
                array(server, "newsCollects").remove(existing);
                return BackendStandIn.reply(100, "BS155", null);
            }
            return BackendStandIn.reply(100, "BE163", null);
        });
        // 收藏列表：该账号的收藏，新收藏在前，按页
        server.on("/cim-user-gwy/user/queryInfoCollectList", request -> {
            JsonObject json = jsonData(request);
            String accountCid = str(json, "accountCid");
            JsonArray mine = new JsonArray();
            JsonArray all = array(server, "newsCollects");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (accountCid.equals(str(all.get(i).getAsJsonObject(), "accountCid"))) {
                    mine.add(all.get(i));
                }
            }
            return BackendStandIn.reply(100, "BS100", page(mine, json, "currentPage"));
        });
        // 分享记录
        server.on("/cim-common-gwy/user/shareDataRecord", request -> {
            array(server, "shareRecords").add(jsonData(request));
            return BackendStandIn.reply(100, "BS100", null);
        });
        // 某人的帖子（我的帖子、他的帖子），按页
        server.on("/cim-kfb-gwy/card/queryMyCardList", request -> {
            JsonObject json = jsonData(request);
            return BackendStandIn.reply(100, "BS100", page(postsOf(server, str(json, "loginUserCid")), json, "pageNum"));
        });
        // 康复圈帖子：cardListType 1最新，2推荐（有人比心的），3某人的
        server.on("/cim-kfb-gwy/card/queryCardList", request -> {
            JsonObject json = jsonData(request);
            int type = json.has("cardListType") ? json.get("cardListType").getAsInt() : 1;
            JsonArray cards = new JsonArray();
            if (type == 3) {
                cards = postsOf(server, str(json, "loginUserCid"));
            } else {
                for (JsonElement post : array(server, "rehabPosts")) {
                    if (type == 1 || post.getAsJsonObject().getAsJsonArray("encouragers").size() > 0) {
                        cards.add(post);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("cardListInfo", page(cards, json, "pageNum"));
            return BackendStandIn.reply(100, "BS100", data);
        });
        // 发帖：新帖放在最前，无人比心
        server.on("/cim-kfb-gwy/card/appendCard", request -> {
            JsonObject post = jsonData(request).deepCopy();
            long now = System.currentTimeMillis();
            post.addProperty("cardCid", "card-" + now);
            post.addProperty("cardYear", new java.text.SimpleDateFormat("yyyy").format(new java.util.Date(now)));
            post.addProperty("cardDate", new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(now)));
            post.addProperty("cardDatetime", now);
            post.add("encouragers", new JsonArray());
            JsonArray posts = new JsonArray();
            posts.add(post);
            posts.addAll(array(server, "rehabPosts"));
            server.store.add("rehabPosts", posts);
            return BackendStandIn.reply(100, "BS100", null);
        });
        // 帖子详情
        server.on("/cim-kfb-gwy/card/cardDetail", request -> {
            JsonObject post = findPost(server, str(jsonData(request), "cardCid"));
            if (post == null) {
                JsonObject consultCard = HomeServiceEndpoints.consultCard(server, request);
                return consultCard != null ? consultCard : BackendStandIn.reply(100, "BE128", null);
            }
            JsonObject data = post.deepCopy();
            data.addProperty("encourageNum", post.getAsJsonArray("encouragers").size());
            data.add("replyList", repliesOf(server, str(post, "cardCid")));
            data.addProperty("replyNum", data.getAsJsonArray("replyList").size());
            return BackendStandIn.reply(100, "BS100", data);
        });
        // 向我比心：帖子的加油人
        server.on("/cim-kfb-gwy/encourage/queryEncourageList", request -> {
            JsonObject post = findPost(server, str(jsonData(request), "cardCid"));
            return BackendStandIn.reply(100, "BS100", post == null ? new JsonArray() : post.getAsJsonArray("encouragers"));
        });
    }

    private static JsonObject jsonData(JsonObject request) {
        return request.has("jsonData") && request.get("jsonData").isJsonObject() ? request.getAsJsonObject("jsonData") : new JsonObject();
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static JsonArray array(BackendStandIn server, String key) {
        if (!server.store.has(key)) {
            server.store.add(key, new JsonArray());
        }
        return server.store.getAsJsonArray(key);
    }

    private static JsonObject findCollect(BackendStandIn server, String accountCid, String articleCid) {
        for (JsonElement e : array(server, "newsCollects")) {
            JsonObject collect = e.getAsJsonObject();
            if (accountCid.equals(str(collect, "accountCid")) && articleCid.equals(str(collect, "articleCid"))) {
                return collect;
            }
        }
        return null;
    }

    private static JsonObject findPost(BackendStandIn server, String cardCid) {
        for (JsonElement e : array(server, "rehabPosts")) {
            if (cardCid.equals(str(e.getAsJsonObject(), "cardCid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 帖子的回复，按回复时间先后 */
    private static JsonArray repliesOf(BackendStandIn server, String cardCid) {
        JsonArray replies = new JsonArray();
        for (JsonElement e : array(server, "cardReplies")) {
            if (cardCid.equals(str(e.getAsJsonObject(), "cardCid"))) {
                replies.add(e);
            }
        }
        return replies;
    }

    private static JsonArray postsOf(BackendStandIn server, String userCid) {
        JsonArray posts = new JsonArray();
        for (JsonElement e : array(server, "rehabPosts")) {
            if (userCid.equals(str(e.getAsJsonObject(), "dispatcherCid"))) {
                posts.add(e);
            }
        }
        return posts;
    }

    /** 第pageKey页（从1起），每页pageSize条 */
    private static JsonArray page(JsonArray items, JsonObject json, String pageKey) {
        int pageNum = json.has(pageKey) ? Math.max(1, json.get(pageKey).getAsInt()) : 1;
        int pageSize = json.has("pageSize") && json.get("pageSize").getAsInt() > 0 ? json.get("pageSize").getAsInt() : items.size();
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private AcademicEndpoints() {
    }
}
