/*
 * Part of the backend stand-in: what the start path calls (phone info with the version data, boot data).
 */
package com.melnovik.standin;

final class StartEndpoints {

    static void register(BackendStandIn server) {
        // 上传手机信息：回复最新版本信息
        server.on("/cim-user-gwy/user/mobileInfoUpload",
                request -> BackendStandIn.reply(100, "BS100", server.store.get("appVersion")));
        // 启动数据：回复模板、取消原因、反应与病史标签、kfb标签、客服电话、病种及各病种的不良反应
        server.on("/cim-common-gwy/user/boot/initdata",
                request -> BackendStandIn.reply(100, "BS100", server.store.get("initData")));
    }

    private StartEndpoints() {
    }
}
