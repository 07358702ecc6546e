/*
 * Process-wide holder that attaches one connection listener to the chat SDK's EMChatManager. When
 * a disconnect code is -1014, it logs and starts a server check for the cached account, and it
 * stops the checker as soon as the result callback fires. Any other code except -1023 leads to a
 * NetUtils.hasNetwork call, and -1023 is ignored. On connect it calls EMChat.setAppInited().
 * getInstance creates the single instance on first use.
 */
package com.melnovik.cimd.ui.chat.connection;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.checkserver.CheckCallBack;
import com.melnovik.common.network.checkserver.CheckServerReqBean;
import com.melnovik.common.network.checkserver.CheckServerUtil;
import com.melnovik.common.util.CMLog;

/**
 * 环信登陆管理
 */
public final class ChatConnectionManager {

    private static ChatConnectionManager instance;

    private ChatConnectionManager() {
    }

    public static ChatConnectionManager getInstance() {

        if (instance == null) {
            instance = new ChatConnectionManager();
        }

        return instance;
    }

    /**
     * 连接监听
     */
    public void registerConnectionListener() {
        // Each call registers a new anonymous listener object, so calling this more than once
        // attaches more than one handler.
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {


            @Override
            public void onDisconnected(final int error) {

                // A code of -1023 skips both branches, so nothing at all happens for it.
                if (error != -1023) {
                    // -1014: connection conflict
                    if (error == -1014) {
                        CMLog.e("Emchat", "环信 EMError.CONNECTION_CONFLICT");
                        // The check uses the cached account of the application context.
                        CheckServerReqBean checkServerReqBean = new CheckServerReqBean();
                        // The request is filled from cached session data and fixed constants
                        // before the check starts.
                        checkServerReqBean.setAccount(CachedSession.getAccount(CttqApplication.getInstance().getApplicationContext()));
                        checkServerReqBean.setAccountType(AppConstants.ACCOUNT_TYPE);
                        checkServerReqBean.setAppCode("cim");
                        checkServerReqBean.setDigestRole("aabbcc112233");
                        CheckServerUtil.getCheckServerUtilInstance(CttqApplication.getInstance().getApplicationContext())
                                .startCheck(checkServerReqBean,new CheckCallBack() {
                                    @Override
                                    public void checkResult(boolean checkResult) {
                                        // The checker is stopped whatever checkResult holds, so
                                        // each conflict runs one check and then ends it.
                                        CheckServerUtil.getCheckServerUtilInstance
                                                (CttqApplication.getInstance().getApplicationContext()).stopCheck();
                                    }
                                });

                    } else {
                        NetUtils.hasNetwork(CttqApplication.getInstance());
                    }
                }
            }

            @Override
            public void onConnected() {
                CMLog.e("ChatUtils", "onConnected");
                EMChat.getInstance().setAppInited();

            }
        });
    }
}
