/*
 * Shows a group's chat history as read-only inside the EaseUI chat screen, with records fetched
 * from the server instead of typed by the user. When the activity is created, the fragment hides
 * the title bar and input menu, clears the local conversation and asks ChatRecordRequest for
 * records. The result comes back through the ChatRecordCallback methods. showChatRecords turns
 * each record into an EMMessage on a background thread and adds it to the conversation, then
 * refreshes the list and, half a second later, tries to read older messages from the local
 * database. onDestroy clears the conversation again.
 */
package com.melnovik.cimd.ui.course.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.easeui.ui.EaseChatFragment;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.course.activitys.requests.ChatRecordRequest;
import com.melnovik.cimd.ui.course.activitys.callback.ChatRecordCallback;
import com.melnovik.cimd.ui.course.beans.request.ChatRecordReqBean;
import com.melnovik.cimd.ui.course.beans.response.ChatRecordBean.ChatMessage;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.Constants;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 聊天记录
 */
public class ChatRecordFragment extends EaseChatFragment implements ChatRecordCallback {

    /**
     * Created in onViewCreated; loadChatRecords depends on it, which works because the fragment
     * lifecycle calls onViewCreated before onActivityCreated.
     */
    ChatRecordRequest presenter;
    /**
     * Page number sent with each request; it starts at 1.
     */
    int currentPage = 1;
    /**
     * Set to false once the server returns an empty list; from then on loadChatRecords only stops
     * the refresh spinner and sends no request.
     */
    boolean hasMoreData = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitleBar();
        // inputMenu may be null here, so it is checked before being hidden; hiding it keeps the
        // screen read-only.
        if (null != inputMenu)
            inputMenu.setVisibility(View.GONE);
        // Clearing first means the list shows only the server records added later, not messages
        // already held for this conversation.
        EMChatManager.getInstance().clearConversation(toChatUsername);
        loadChatRecords();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ChatRecordRequest(getActivity(), this);
    }

    /**
     * Builds the request from the current page, the group id (toChatUsername), the cached user id
     * and the user type, and passes it to the presenter.
     */
    void loadChatRecords() {
        if (hasMoreData) {
            ChatRecordReqBean reqBean = new ChatRecordReqBean();
            ChatRecordReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setCurrentPage(currentPage);
            jsonData.setGroupCid(toChatUsername);
            jsonData.setPageSize(0);
            jsonData.setUserCid(CachedSession.getUserCid(getActivity()));
            jsonData.setUserType(AppConstants.USER_TYPE);
            reqBean.setJsonData(jsonData);
            // This fragment is the presenter's callback, so the outcome arrives through
            // showChatRecords, showEmpty, onFail or onSysFail.
            presenter.requestChatRecord(getActivity().getPackageName(), reqBean);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only stops the spinner; hasMoreData stays unchanged, so a later call sends the request
     * again.
     */
    @Override
    public void onFail(String msg) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showChatRecords(final List<ChatMessage> chatMessages) {
        swipeRefreshLayout.setRefreshing(false);
        // A null list changes nothing; an empty list marks the end of the records.
        if (null != chatMessages) {
            if (chatMessages.isEmpty()) {
                hasMoreData = false;
            } else {
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The list is reversed in place before adding, so records received as [c,
                        // b, a] are added to the conversation as a, b, c.
                        Collections.reverse(chatMessages);
                        for (ChatMessage chatMessage : chatMessages) {
                            // Conversion and adding run on the worker thread; only onPostExecute
                            // touches the views.
                            EMMessage emMessage = convertToEMMessage(chatMessage);
                            conversation.addMessage(emMessage);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        // Resets the unread count so the added history is not counted as unread.
                        if (conversation.getUnreadMsgCount() > 0) {
                            // UI更新未读信息为0
                            conversation.resetUnreadMsgCount();
                        }
                        // 显示取到的聊天记录
                        messageList.refresh();
                        // The Handler is created in onPostExecute, on the main thread, so the
                        // delayed step runs there 500 ms later.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The screen may have been left in the meantime.
                                if (!isAdded()) {
                                    return;
                                }
                                // Older messages are read only when the list is scrolled to the
                                // top, no load is running and the base class's haveMoreData is
                                // still true. Otherwise a "no more messages" notice is shown.
                                if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                                    List<EMMessage> messages;
                                    try {
                                        if (chatType == 1) {// 单聊
                                            // Reads up to pagesize messages older than the first
                                            // message in the list, using its msgId as the anchor.
                                            messages = conversation.loadMoreMsgFromDB(messageList.getItem(0).getMsgId(),
                                                    pagesize);
                                        } else {
                                            messages = conversation.loadMoreGroupMsgFromDB(messageList.getItem(0).getMsgId(),
                                                    pagesize);
                                        }
                                    } catch (Exception e1) {
                                        // On any error, the method stops the spinner and returns
                                        // without changing isloading or haveMoreData.
                                        swipeRefreshLayout.setRefreshing(false);
                                        return;
                                    }
                                    if (messages.size() > 0) {
                                        messageList.refresh();
                                        // A short page means the end of the stored messages. With
                                        // pagesize 20, 7 results set haveMoreData to false, while
                                        // 20 results leave it unchanged.
                                        haveMoreData = messages.size() != pagesize ? false : haveMoreData;
                                    } else {
                                        haveMoreData = false;
                                    }
                                    isloading = false;
                                } else {
                                    Alert.getInstance(getActivity()).showSuccess(getString(R.string.no_more_messages));
                                }
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 500);
                    }
                };
                NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
            }
        }
    }

    @Override
    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        // The failure alert uses a fixed message rather than one from the server.
        Alert.getInstance(getActivity()).showFailure("聊天信息获取失败", false);
    }

    /**
     * Messages from the logged-in IM user become sent messages, messages from "admin" become
     * received text messages, and all others become received messages by content type. An
     * unrecognised content type returns null.
     */
    private EMMessage convertToEMMessage(ChatMessage chatMessage) {
        EMMessage emMessage = null;
        if (CachedSession.getImUserName(getActivity()).equals(chatMessage.getChatFrom())) {
            if ("txt".equals(chatMessage.getContentType())) {
                emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                TextMessageBody txtBody = new TextMessageBody(chatMessage.getContent());
                emMessage.addBody(txtBody);
            } else if ("img".equals(chatMessage.getContentType())) {
                // 发图片
                ImageMessageBody imgBody = new ImageMessageBody();
                // For images, the content field holds the image address, and the code uses it as
                // both the local and the remote URL.
                imgBody.setLocalUrl(chatMessage.getContent());
                imgBody.setRemoteUrl(chatMessage.getContent());
                imgBody.setThumbnailUrl(chatMessage.getRemoteThumbUrl());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                emMessage.addBody(imgBody);
            } else if ("loc".equals(chatMessage.getContentType())) {
                // 发位置
                LocationMessageBody locationBody = new LocationMessageBody(chatMessage.getContent(),
                        chatMessage.getLat(), chatMessage.getLng());
                // For locations, the content field is the address text, given with its latitude
                // and longitude.
                emMessage = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
                emMessage.addBody(locationBody);
            } else if ("audio".equals(chatMessage.getContentType())) {
                // 发音频
                VoiceMessageBody voiceMessageBody = new VoiceMessageBody(new File(chatMessage.getContent()),
                        chatMessage.getLength());
                // For audio, the content is used both as the file path and as the remote URL, and
                // the record's length is the voice duration.
                voiceMessageBody.setRemoteUrl(chatMessage.getContent());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                emMessage.addBody(voiceMessageBody);
            } else if ("video".equals(chatMessage.getContentType())) {
                // 发视频
                VideoMessageBody videoMessageBody = new VideoMessageBody();
                // For video sent by the user, the content serves as the file name and remote URL,
                // and the thumbnail URL is set as the local thumbnail.
                videoMessageBody.setFileName(chatMessage.getContent());
                videoMessageBody.setLocalThumb(chatMessage.getRemoteThumbUrl());
                videoMessageBody.setRemoteUrl(chatMessage.getContent());
                videoMessageBody.setVideoFileLength(chatMessage.getLength());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
                emMessage.addBody(videoMessageBody);
            }
        } else {
            if ("admin".equals(chatMessage.getChatFrom())) {
                // 系统消息
                emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                TextMessageBody txtBody = new TextMessageBody(chatMessage.getContent());
                emMessage.addBody(txtBody);
                // The direction is also set explicitly to RECEIVE for system messages.
                emMessage.direct = EMMessage.Direct.RECEIVE;
            } else {
                if ("txt".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    TextMessageBody txtBody = new TextMessageBody(chatMessage.getContent());
                    emMessage.addBody(txtBody);
                } else if ("img".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
                    ImageMessageBody imgBody = new ImageMessageBody();
                    imgBody.setThumbnailUrl(chatMessage.getRemoteThumbUrl());
                    imgBody.setRemoteUrl(chatMessage.getContent());
                    imgBody.setLocalUrl(chatMessage.getContent());
                    emMessage.addBody(imgBody);
                } else if ("loc".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.LOCATION);
                    LocationMessageBody locBody = new LocationMessageBody(chatMessage.getContent(),
                            chatMessage.getLat(), chatMessage.getLng());
                    emMessage.addBody(locBody);
                } else if ("audio".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
                    // 创建一个录音消息体
                    VoiceMessageBody voiceMessageBody = new VoiceMessageBody(new File(chatMessage.getContent()),
                            chatMessage.getLength());
                    voiceMessageBody.setRemoteUrl(chatMessage.getContent());
                    emMessage.addBody(voiceMessageBody);
                } else if ("video".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.VIDEO);
                    // Received video uses the constructor that takes the file, thumbnail, length
                    // and file length. This differs from the setter-based sent branch.
                    VideoMessageBody videoBody = new VideoMessageBody(new File(chatMessage.getContent()),
                            chatMessage.getRemoteThumbUrl(), chatMessage.getLength(), chatMessage.getFileLength());
                    emMessage.addBody(videoBody);
                }
            }
        }

        // The shared fields are set only when a message was built, so a null result skips them.
        if (null != emMessage) {
            emMessage.setReceipt(toChatUsername); // 收件人
            // Every converted message is marked as a group chat, whatever the fragment's chatType
            // is.
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
            emMessage.setFrom(chatMessage.getChatFrom());
            emMessage.setTo(chatMessage.getChatTo());
            emMessage.setListened(true);
            emMessage.setMsgTime(chatMessage.getSayTime());
            // The SUCCESS status lets history records show as delivered rather than pending.
            emMessage.status = EMMessage.Status.SUCCESS;
            // The avatar, nickname and user-type attributes supply what the chat rows display for
            // each sender.
            emMessage.setAttribute("CTTQUserAvatarUrl", chatMessage.getExtUserAvatarUrl());
            emMessage.setAttribute("CTTQUserNickname", chatMessage.getExtUserNickname());
            // Keeping the server's msgId lets the later database lookup anchor on the first list
            // item's id.
            emMessage.setMsgId(chatMessage.getMsgId());
            emMessage.setAttribute("CTTQUserType", chatMessage.getExtUserType().intValue());
            // Marks converted messages so they do not raise notifications.
            emMessage.setAttribute("ignore_notification", true);
            emMessage.setAttribute("CTTQMsgsource",
                    Constants.ImAttribute.MsgSource.CHATNET.getSource());
        }
        return emMessage;
    }

    @Override
    public void onDestroy() {
        // The conversation is cleared again when leaving, so the converted history does not stay
        // in the chat manager.
        EMChatManager.getInstance().clearConversation(toChatUsername);
        super.onDestroy();
    }

    @Override
    protected void setRefreshLayoutListener() {
        // Pull-to-refresh only stops the spinner here, so a swipe neither requests more server
        // records nor reads older messages from the database.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
