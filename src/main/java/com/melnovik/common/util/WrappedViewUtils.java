/*
 * Sets a TextView's text and shows it, or clears and hides it when the data is empty by
 * StringUtil.isEmpty; a null view is ignored.
 */
package com.melnovik.common.util;

import android.view.View;
import android.widget.TextView;

/**
 * 验证TextView类型参数是否为空，进而动态显示/隐藏View
 *
 */
public class WrappedViewUtils {
	
	public static void setTextWithVisibility(TextView tv , String data){
		if(tv == null){
			return;
		}
		if(StringUtil.isEmpty(data)){
			tv.setText("");
			tv.setVisibility(View.GONE);
		}else{
			tv.setText(data);
			tv.setVisibility(View.VISIBLE);
		}
	}

	public static void setTextWithVisibility(TextView tv , String data ,String format){
		if(tv == null){
			return;
		}
		if(StringUtil.isEmpty(data)){
			tv.setText("");
			tv.setVisibility(View.GONE);
		}else{
			if(StringUtil.isEmpty(format)){
				tv.setText(data);
			}else{
				// data is the format's only argument, so format "%s km" with "5" shows "5 km".
				tv.setText(String.format(format, data));
			}
			tv.setVisibility(View.VISIBLE);
		}
	}
}
