package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.ChatRecordBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * <p/>
 * Description：  获取聊天列表记录回调接口类<br/>
 */
public interface ChatRecordCallback extends BaseUICallBack
{

	/**
	 * 空数据
	 */
	void showEmpty();

	/**
	 * 显示数据
	 *
	 * @param chatMessages 消息实体列表
	 */
	void showChatRecords(List<ChatRecordBean.ChatMessage> chatMessages);
}
