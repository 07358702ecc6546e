/*
 * Static helpers, mostly for converting between Date values, epoch milliseconds and compact digit
 * strings such as yyyyMMddHHmmss, plus input validators, a CODE_128 barcode bitmap builder, a
 * ListView height fixer and app and device lookups. Every date method builds its own
 * SimpleDateFormat, so the methods share no formatter state; the one shared value is the weekDays
 * table. Several methods only delegate: the Countdown variants go to CountdownByCustom,
 * getPatientCourseTime and getYearMonthString go to dateToString(Long, String), and getDiff(Date,
 * Date) formats both dates and passes them to getDiff(String, String). The substring-based split
 * methods expect fixed-position digit strings and return their input unchanged when the length
 * check fails.
 */
package com.melnovik.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lint suppression covers every SimpleDateFormat built here without an explicit locale, so all
 * parsing and formatting uses the device's default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public final class DateFormatUtils {

	/** yyyy-MM-dd */
	public static final String YYYY_MM_DD = "yyyy-MM-dd";
	/** yyyy-MM-dd HH:mm */
	public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	/** HH:mm */
	public static final String HH_MM = "HH:mm";
	/** yyyy-MM-dd HH:mm:ss */
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 把时间字符串转换成日期
	 * 
	 * @param dateString
	 * @param format
	 * @return
	 */
	public static Date stringtToDate(String dateString, String format) {
		// The formatter is built outside the try block, so a bad pattern throws to the caller
		// instead of returning null.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date date = null;
		try {
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year; any parse failure leaves date as null.
			dateFormat.setLenient(false);
			date = dateFormat.parse(dateString);
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 按出生日期计算周岁（今年生日未到减一）
	 */
	public static int getAge(Date birthday) {
		// The method takes the whole-year difference, then subtracts one if this year's birthday
		// has not yet come: born on month 5 day 20 and checked on month 5 day 19, the month test
		// fails, the day test holds, and the age drops by one.
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * 把日期类型转化为时间字符串
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String dateToString(Date date, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		String str = "";
		try {
			// Any exception while formatting is caught, and the method then returns the empty
			// string.
			str = dateFormat.format(date);
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return str;
	}

	/**
	 * 把日期类型转化为时间字符串
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String dateToString(Long date, String format) {
		String str = "";
		// A null millisecond value returns "" before any formatter is built; the long-taking
		// callers auto-box into this overload.
		if (date == null) {
			return str;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// The calendar only carries the instant into a Date; the formatter's own calendar and
		// default time zone decide the printed fields.
		Calendar ca = Calendar.getInstance(Locale.CHINESE);
		ca.setTimeInMillis(date);
		try {
			str = dateFormat.format(ca.getTime());
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return str;
	}

	/**
	 * 毫秒值转为病程图表的日期“yy.MM.dd”，如16.09.28
	 */
	public static String getPatientCourseTime(long date) {
		// The long argument is boxed to Long, so this resolves to the Long overload of
		// dateToString.
		return dateToString(date, "yy.MM.dd");
	}

	/**
	 * 毫秒值转为“yyyy年M月”，如2016年9月
	 */
	public static String getYearMonthString(long date) {
		return dateToString(date, "yyyy年M月");
	}

	public static String getRightNowDate() {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		Date date = cal.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String formatDate = format.format(date);
		return formatDate;
	}

	/**
	 * Formatting to yyyyMMddHHmmss and parsing it back removes the milliseconds, so the result is
	 * the current time truncated to whole seconds; null is returned only if the parse fails.
	 */
	public static Date getRightNowDateTime() {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		Date date = cal.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String formatDateStr = format.format(date);
		Date formatDate = null;
		try {
			formatDate = format.parse(formatDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatDate;
	}

	public static String splitTodate(String bizDate) {
		String descDate = bizDate;
		// Only a string of exactly 14 characters is reformatted, using its first eight as
		// yyyy-MM-dd; anything else, including null or empty, comes back unchanged.
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 14) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append("-");
			String month = bizDate.substring(4, 6);
			sb.append(month).append("-");
			String day = bizDate.substring(6, 8);
			sb.append(day);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitToMinute(String bizDate) {
		String descDate = bizDate;
		// For a 14-character input this keeps characters 0 to 12 and renders them as yyyy-MM-dd
		// HH:mm, so the seconds are dropped.
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 14) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append("-");
			String month = bizDate.substring(4, 6);
			sb.append(month).append("-");
			String day = bizDate.substring(6, 8);
			sb.append(day).append(" ");
			String hour = bizDate.substring(8, 10);
			sb.append(hour).append(":");
			String min = bizDate.substring(10, 12);
			sb.append(min);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitToSecond(String bizDate) {
		String descDate = bizDate;
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 14) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append("-");
			String month = bizDate.substring(4, 6);
			sb.append(month).append("-");
			String day = bizDate.substring(6, 8);
			sb.append(day).append(" ");
			String hour = bizDate.substring(8, 10);
			sb.append(hour).append(":");
			String min = bizDate.substring(10, 12);
			sb.append(min).append(":");
			String second = bizDate.substring(12, 14);
			sb.append(second);
			descDate = sb.toString();
		}
		return descDate;
	}

	/**
	 * Same slicing as splitToSecond, but the date parts are joined with dots: yyyy.MM.dd HH:mm:ss.
	 */
	public static String splitToSecondAnother(String bizDate) {
		String descDate = bizDate;
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 14) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append(".");
			String month = bizDate.substring(4, 6);
			sb.append(month).append(".");
			String day = bizDate.substring(6, 8);
			sb.append(day).append(" ");
			String hour = bizDate.substring(8, 10);
			sb.append(hour).append(":");
			String min = bizDate.substring(10, 12);
			sb.append(min).append(":");
			String second = bizDate.substring(12, 14);
			sb.append(second);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitToSecondCoupon(String bizDate) {
		String descDate = bizDate;
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 14) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append(".");
			String month = bizDate.substring(4, 6);
			sb.append(month).append(".");
			String day = bizDate.substring(6, 8);
			sb.append(day);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitToLocalDate(String bizDate) {
		StringBuffer sb = new StringBuffer();
		// There is no length check, so a non-empty string shorter than 8 characters throws
		// StringIndexOutOfBoundsException; Integer.valueOf strips leading zeros, so a month of
		// "09" prints as 9.
		if (!StringUtil.isEmpty(bizDate)) {
			sb.append(bizDate.substring(0, 4)).append("年");
			sb.append(Integer.valueOf(bizDate.substring(4, 6))).append("月");
			sb.append(Integer.valueOf(bizDate.substring(6, 8))).append("日");
		}
		return sb.toString();
	}

	public static String splitToLocalDateHour(String bizDate) {
		StringBuffer sb = new StringBuffer();
		if (!StringUtil.isEmpty(bizDate)) {
			sb.append(bizDate.substring(0, 4)).append("年");
			sb.append(Integer.valueOf(bizDate.substring(4, 6))).append("月");
			// Month and day lose leading zeros, but hour, minute and second are copied as text;
			// this needs at least 14 characters.
			sb.append(Integer.valueOf(bizDate.substring(6, 8))).append("日")
					.append(" ").append(bizDate.substring(8, 10)).append(":")
					.append(bizDate.substring(10, 12)).append(":")
					.append(bizDate.substring(12, 14));
		}
		return sb.toString();
	}

	public static String hourMinute(String hourMinute) {
		String descDate = hourMinute;
		// Characters 8 to 12 of a digit string of at least 12 characters are read as hour and
		// minute; shorter input is returned unchanged.
		if (!StringUtil.isEmpty(hourMinute) && hourMinute.length() >= 12) {
			StringBuilder sb = new StringBuilder();
			String hour = hourMinute.substring(8, 10);
			sb.append(hour).append(":");
			String min = hourMinute.substring(10, 12);
			sb.append(min);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitToDapengdate(String bizDate) {
		StringBuffer sb = new StringBuffer();
		String descDate = bizDate;
		// Accepts exactly 12 characters and keeps only the first eight as yyyy-MM-dd, discarding
		// the trailing four.
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 12) {
			String year = bizDate.substring(0, 4);
			sb.append(year).append("-");
			String month = bizDate.substring(4, 6);
			sb.append(month).append("-");
			String day = bizDate.substring(6, 8);
			sb.append(day);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitToCard(String bizDate) {
		String descDate = bizDate;
		// An 8-character yyyyMMdd value becomes yy/MM/dd; characters 0 to 2 are skipped, so the
		// century is dropped.
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() == 8) {
			StringBuilder sb = new StringBuilder();
			sb.append(bizDate.substring(2, 4)).append("/");
			sb.append(bizDate.substring(4, 6)).append("/");
			sb.append(bizDate.substring(6, 8));
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String placeForTitle(String bizTitle) {
		StringBuilder sb = new StringBuilder();
		String descTitle = bizTitle;
		// Titles longer than 16 characters are cut to their first 15 plus "...", so a 17-character
		// title becomes 18 characters, while a 16-character one is kept whole.
		if (!StringUtil.isEmpty(bizTitle) && bizTitle.length() > 16) {
			sb.append(bizTitle.substring(0, 15)).append("...");
			descTitle = sb.toString();
		}
		return descTitle;
	}

	/**
	 * Forces the text to exactly nine characters: "abc" is padded with zeros to "abc000000", and a
	 * twelve-character value is cut to its first nine. A null argument fails in the StringBuffer
	 * constructor.
	 */
	public static String standard(String laberTitle) {
		StringBuffer sb = new StringBuffer(laberTitle);
		int leng = sb.length();
		if (leng < 9) {
			for (int i = leng; i < 9; i++) {
				sb = sb.append("0");
			}
		}
		if (leng > 9) {
			sb.delete(9, leng);
		}
		return sb.toString();
	}

	public static String splitToDay(String startDate) {
		String desc = startDate;
		if (!StringUtil.isEmpty(startDate) && startDate.length() == 8) {
			desc = startDate.substring(6, 8);
			// The comparison is on characters, so day strings "01" through "09" sort below "10"
			// and lose their leading character, while "10" to "31" are kept: a day of "05" yields
			// "5".
			if ("10".compareToIgnoreCase(desc) > 0) {
				desc = desc.substring(1, 2);
			}
		}
		return desc;
	}

	public static String getLastMonth(String date, int years, int months,
			int day) throws Exception {
		// Parsing yyyy-MM puts the date on day 1 of the month, and years, months and days are then
		// added in that order before the result is cut back to yyyy-MM. A day offset of 30 on a
		// 30-day month lands on day 1 of the next month.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		try {
			Date dt = sdf.parse(date);
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dt);
			rightNow.add(Calendar.YEAR, years); // 加减年数
			rightNow.add(Calendar.MONTH, months); // 加减月数
			rightNow.add(Calendar.DAY_OF_MONTH, day);
			Date dt1 = rightNow.getTime();
			String reStr = sdf.format(dt1);
			return reStr;
		} catch (Exception e) {
			e.printStackTrace();
			// The parse error is rethrown as a plain Exception carrying only the message, so
			// callers cannot catch ParseException specifically.
			throw new Exception(e.getMessage());
		}
	}

	public static String getLastDay(String date, int years, int months, int day)
			throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt = sdf.parse(date);
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(dt);
			// The order matters: adding months before days lets Calendar clamp the day, so day 31
			// plus one month in a 30-day target month gives day 30 before the day offset is
			// applied.
			rightNow.add(Calendar.YEAR, years); // 加减年数
			rightNow.add(Calendar.MONTH, months); // 加减月数
			rightNow.add(Calendar.DAY_OF_MONTH, day);
			Date dt1 = rightNow.getTime();
			String reStr = sdf.format(dt1);
			return reStr;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 两个日期之间差几天
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 * @throws ParseException
	 */
	public static int daysBetween(String date1, String date2)
			throws ParseException {
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();

		cal.setTime(myFormatter.parse(date1));
		long time1 = cal.getTimeInMillis();
		cal.setTime(myFormatter.parse(date2));
		long time2 = cal.getTimeInMillis();
		// The local midnight difference is divided by 86,400,000 ms, and integer division
		// truncates toward zero; the result is positive when date2 is later.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		// Converting through a String makes a day count outside the int range throw
		// NumberFormatException instead of silently wrapping.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 图表图表展现
	 * 
	 * @param maxPrice
	 * @param minPrice
	 * @param layHeight
	 * @param price
	 * @return
	 */
	public static double chartYHeight(int maxPrice, double minPrice,
			double layHeight, double price) {
		// The int maxPrice is widened to double for this comparison; equal bounds return 0.
		if (maxPrice == minPrice)
			return 0;
		// Example: maxPrice 100, minPrice 10, layHeight 60 and price 2 give (60 - 10) * 2 / 100 =
		// 1.0.
		return (layHeight - minPrice) * price / maxPrice;
	}

	public static String splitToDoubuangDate(String data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// The input must be decimal epoch milliseconds; non-numeric text throws
		// NumberFormatException to the caller.
		String formatDate = format.format(new Date(Long.parseLong(data)));
		return formatDate;
	}

	/**
	 * 方法描述：返回版本名
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// If the package lookup fails with NameNotFoundException, the method returns the empty
			// string.
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
		}
		return versionName;
	}

	/**
	 * 校验是否是邮箱
	 */
	public static boolean isEmail(String target) {
		// The local part allows letters, digits, underscore, hyphen and dot; the domain is either
		// dotted labels or an optional bracketed numeric address, ending in a 2–4 letter or 1–3
		// digit suffix.
		String emailPatten = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(emailPatten);
		Matcher matcher = pattern.matcher(target);
		return matcher.matches();
	}

	/**
	 * 校验是否是手机号码
	 * 
	 * @return
	 */
	public static boolean isTel(String mobileNo) {
		boolean isFlag = false;
		// The whole string must be exactly 11 ASCII digits; no plus sign, spaces or separators are
		// accepted.
		Pattern patStr = Pattern.compile("^[0-9]{11}$");
		Matcher matStr = patStr.matcher(mobileNo);
		isFlag = matStr.matches();
		return isFlag;
	}

	/**
	 * 校验是否是邮编
	 * 
	 * @return
	 */
	public static boolean isPost(String mobileNo) {
		boolean isFlag = false;
		// Six digits, and the first must not be zero.
		Pattern isPostalcompile = Pattern.compile("^[1-9][0-9]{5}$");
		Matcher matStr = isPostalcompile.matcher(mobileNo);
		isFlag = matStr.matches();
		return isFlag;
	}

	/**
	 * 校验是密码
	 * 
	 * @return
	 */
	public static boolean isPassword(String pwd) {
		boolean isFlag = false;
		// Between 6 and 20 characters, all letters, digits or underscore.
		Pattern isPostalcompile = Pattern.compile("^[A-Za-z0-9_]{6,20}$");
		Matcher matStr = isPostalcompile.matcher(pwd);
		isFlag = matStr.matches();
		return isFlag;
	}

	/**
	 * 校验是密码
	 * 
	 * @return
	 */
	public static boolean isPasswordDigit(String pwd) {
		boolean isFlag = false;
		// Between 6 and 20 characters of any kind except the space character; tabs and other
		// whitespace still match.
		Pattern isPostalcompile = Pattern.compile("^[^ ]{6,20}$");
		Matcher matStr = isPostalcompile.matcher(pwd);
		isFlag = matStr.matches();
		return isFlag;
	}

	/**
	 * 身份证验证
	 * 
	 * @param iscertificate
	 * @return
	 */
	public static boolean iscertificate(String iscertificate) {
		// matches() demands the whole input fit: 17 digits followed by a digit or an x of either
		// case, 18 characters in all.
		Pattern pattern = Pattern.compile("[0-9]{17}([0-9]|[xX])");
		Matcher idNumIsValid = pattern.matcher(iscertificate);
		return idNumIsValid.matches();
	}

	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		return deviceId;
	}

	public static String twoDimensionCode(String data) {
		int length = data.length();
		// Takes the text after the last slash, or the whole string if there is none, since
		// lastIndexOf gives -1 and adding one starts at 0.
		String result = data.substring(data.lastIndexOf("/") + 1, length);
		// A value such as "a/b/123.png" yields "123"; a final segment without a dot yields "".
		if (result.contains("."))
			result = result.trim().split("\\.")[0];
		else
			result = "";
		return result;
	}

	public static String splitdateToCard(String bizDate) {// 20150928
		String descDate = bizDate;
		// At least eight characters are needed, and anything past position 8 is ignored.
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() >= 8) {
			StringBuilder sb = new StringBuilder();
			sb.append(bizDate.substring(0, 4)).append("-");
			sb.append(bizDate.substring(4, 6)).append("-");
			sb.append(bizDate.substring(6, 8));
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitdateToSeller(String bizDate) {// 1023
		String descDate = bizDate;
		// The first four characters become HH:mm, so "1023" becomes "10:23".
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() >= 4) {
			StringBuilder sb = new StringBuilder();
			sb.append(bizDate.substring(0, 2)).append(":");
			sb.append(bizDate.substring(2, 4));
			descDate = sb.toString();
		}
		return descDate;
	}

	/**
	 * 创建一维码
	 * 
	 * @param oneDCodeData
	 * @param oneDCodeWidth
	 * @param oneDCodeHeight
	 * @return 一维码图片
	 * @throws WriterException
	 */
	public static Bitmap createOneDCode(String oneDCodeData, int oneDCodeWidth,
			int oneDCodeHeight, String type) throws WriterException {

		MultiFormatWriter writer = new MultiFormatWriter();
		// The requested size is a hint to the writer, so the loop uses the matrix's real width and
		// height.
		BitMatrix matrix = writer.encode(oneDCodeData,
				BarcodeFormat.CODE_128, oneDCodeWidth, oneDCodeHeight);

		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Type "0", "1" or "2" picks one of three fixed opaque colors, and any other
					// value, null included, gives black; unset modules stay 0, which is fully
					// transparent in ARGB.
					if ("0".equals(type)) {
						pixels[offset + x] = 0xFF0F4F91;
					} else if ("1".equals(type)) {
						pixels[offset + x] = 0xFF6A3706;
					} else if ("2".equals(type)) {
						pixels[offset + x] = 0xFF48106D;
					} else {
						pixels[offset + x] = 0xFF000000;
					}
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		// The pixel array is row-major with stride equal to width, matching the y * width + x
		// offsets filled above.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public static DisplayMetrics getScreenDisplay(Context ctx) {
		return ctx.getResources().getDisplayMetrics();
	}

	public static String dealNull(String str) {
		if (str == null) {
			str = "";
		}
		return str;
	}

	/**
	 * 将年月日时间格式化为：2015-06-01的格式
	 * 
	 * @param bizDate
	 * @return
	 */
	public static String personCenSplitDate(String bizDate) {
		String descDate = bizDate;
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() >= 8) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append("-");
			String month = bizDate.substring(4, 6);
			sb.append(month).append("-");
			String day = bizDate.substring(6, 8);
			sb.append(day);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static void setLVHeightOnCh(ListView listView) {
		// Without an adapter there is nothing to measure, so the list keeps its current height.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Rows are measured against the list's current width as an AT_MOST limit, so wrapped text
		// takes its real height.
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.AT_MOST);
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previously returned row is passed back as the convert view so the adapter can
			// reuse one view for every measurement.
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// A height spec of 0 is UNSPECIFIED mode, so each row reports its full natural height.
			view.measure(width, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The total adds one divider between each pair of rows, count - 1 of them; the list must
		// already have layout params, or this assignment fails.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	public static String splitdateToGroup(String bizDate) {// 20151013105041
		String descDate = bizDate;
		// Accepts 12 or more characters and renders the first twelve as yyyy.MM.dd HH:mm.
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() >= 12) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append(".");
			String month = bizDate.substring(4, 6);
			sb.append(month).append(".");
			String day = bizDate.substring(6, 8);
			sb.append(day).append(" ");
			String hour = bizDate.substring(8, 10);
			sb.append(hour).append(":");
			String min = bizDate.substring(10, 12);
			sb.append(min);
			descDate = sb.toString();
		}
		return descDate;
	}

	public static String splitMinuteToComment(String bizDate) {
		String descDate = bizDate;
		if (!StringUtil.isEmpty(bizDate) && bizDate.length() >= 14) {
			StringBuilder sb = new StringBuilder();
			String year = bizDate.substring(0, 4);
			sb.append(year).append("-");
			String month = bizDate.substring(4, 6);
			sb.append(month).append("-");
			String day = bizDate.substring(6, 8);
			sb.append(day).append(" ");
			String hour = bizDate.substring(8, 10);
			sb.append(hour).append(":");
			String minute = bizDate.substring(10, 12);
			sb.append(minute).append(":");
			String second = bizDate.substring(12, 14);
			sb.append(second);
			descDate = sb.toString();
		}
		return descDate;
	}

	/**
	 * 两个时间点之间差值
	 * 
	 * @param sTime
	 * @param eTime
	 *            两个时间入参格式相同 例如： 20150926120202 大于 20150926120201 return 1
	 *            20150926 大于 201509251235 return -1.原因：格式不统一，方法返回-1
	 * @return 返回Long类型差值 一旦参数[格式]有问题，返回-1；
	 */
	public static long timeDiff(String sTime, String eTime) {

		long subNum = 0;
		if (sTime.length() >= 14 && eTime.length() >= 14) {
			String[] sTimes = { sTime.substring(0, 4), sTime.substring(4, 6),
					sTime.substring(6, 8), sTime.substring(8, 10),
					sTime.substring(10, 12), sTime.substring(12, 14) };
			String[] eTimes = { eTime.substring(0, 4), eTime.substring(4, 6),
					eTime.substring(6, 8), eTime.substring(8, 10),
					eTime.substring(10, 12), eTime.substring(12, 14) };

			// Years are weighted as 365 days (31,536,000 s) and months as one twelfth of that
			// (2,628,000 s), so the result is an approximate second count, positive when sTime is
			// later. Example: two stamps one second apart return 1.
			subNum = (Long.parseLong(sTimes[0]) - Long.parseLong(eTimes[0]))
					* 31536000 + (Long.parseLong(sTimes[1]) - Long
					.parseLong(eTimes[1])) * 2628000 + (Long
					.parseLong(sTimes[2]) - Long.parseLong(eTimes[2])) * 86400
					+ (Long.parseLong(sTimes[3]) - Long.parseLong(eTimes[3]))
					* 3600 + (Long.parseLong(sTimes[4]) - Long
					.parseLong(eTimes[4])) * 60 + Long.parseLong(sTimes[5])
					- Long.parseLong(eTimes[5]);

		} else {
			// Either string shorter than 14 characters gives -1, which cannot be told apart from a
			// genuine one-second-earlier result.
			subNum = -1;
		}
		return subNum;
	}

	/**
	 * 输入一个时间字符串或得到该字符串的毫秒值
	 * 
	 */
	public static long getMillisSec(String date) {

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date2;
		// The -1 default is returned when parsing fails.
		long sign = -1;
		try {
			date2 = format.parse(date);
			sign = date2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 输入一个时间字符串或得到该字符串的毫秒值
	 * @param date
	 * 需要格式化的时间
	 * @param formatType
	 * 格式化字符串
	 * @return
	 * 返回时间戳
	 */
	public static long getCourseTimeOfLong(String date,String formatType) {
		SimpleDateFormat format = new SimpleDateFormat(formatType);
		Date date2;
		long sign = -1;
		try {
			date2 = format.parse(date);
			sign = date2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 输入一个时间字符串或得到该字符串的毫秒值
	 */
	public static long getMillisSec(String date, String formater) {

		SimpleDateFormat format = new SimpleDateFormat(formater);
		Date date2;
		long sign = -1;
		try {
			date2 = format.parse(date);
			sign = date2.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 方法描述:转换时时间格式
	 * @param recordTime
     */
	public static String getSurveyTime(long recordTime) {
		String timeDesc;
		try {
			long curTimeSec = System.currentTimeMillis();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
			// Formatting now as yyyyMMdd and appending zeros, then parsing, yields the epoch value
			// of today's local midnight.
			String formatDateTime = format2.format(curTimeSec) + "000000";
			long curFormatLong = format.parse(formatDateTime).getTime();
			long afterDayLong = curFormatLong + 24 * 3600 * 1000;
			long afterAfterDayLong = afterDayLong + 24 * 3600 * 1000;
			// The three half-open windows are [midnight, +1 day), [+1 day, +2 days) and [+2 days,
			// +3 days); any earlier or later time, including past ones, falls through to
			// yyyy-MM-dd.
			if ((recordTime - curFormatLong >= 0)
					&& ((recordTime - afterDayLong) < 0)) {
				timeDesc = "今天";
			} else if ((recordTime - afterDayLong >= 0)
					&& (recordTime - afterAfterDayLong < 0)) {
				timeDesc = "明天";
			} else if ((recordTime - afterAfterDayLong >= 0)
					&& (recordTime - (afterAfterDayLong + 24 * 3600 * 1000) < 0)) {
				timeDesc = "后天";
			} else {
				SimpleDateFormat simpFormatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				timeDesc = simpFormatter.format(recordTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			SimpleDateFormat simpFormatter = new SimpleDateFormat("yyyy-MM-dd");
			timeDesc = simpFormatter.format(recordTime);
		}
		return timeDesc;
	}

	/**
	 * 方法描述:转换时时间格式
	 *
	 * @param recordTime
	 */
	public static String getSurveyTime(long recordTime, long curTimeSec) {
		String timeDesc;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
			String formatDateTime = format2.format(curTimeSec) + "000000";
			long curFormatLong = format.parse(formatDateTime).getTime();
			long afterDayLong = curFormatLong + 24 * 3600 * 1000;
			long afterAfterDayLong = afterDayLong + 24 * 3600 * 1000;
			if ((recordTime - curFormatLong >= 0)
					&& ((recordTime - afterDayLong) < 0)) {
				timeDesc = "今天";
			} else if ((recordTime - afterDayLong >= 0)
					&& (recordTime - afterAfterDayLong < 0)) {
				timeDesc = "明天";
			} else if ((recordTime - afterAfterDayLong >= 0)
					&& (recordTime - (afterAfterDayLong + 24 * 3600 * 1000) < 0)) {
				timeDesc = "后天";
			} else {
				SimpleDateFormat simpFormatter = new SimpleDateFormat(
						"yyyy-MM-dd");
				timeDesc = simpFormatter.format(recordTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			SimpleDateFormat simpFormatter = new SimpleDateFormat("yyyy-MM-dd");
			timeDesc = simpFormatter.format(recordTime);
		}
		return timeDesc;
	}

	/**
	 * 方法描述：转换时间格式
	 * @param recordTime
	 * @return
     */
	public static String getHXMsgTime(long recordTime) {
		String timeDesc;
		try {
			long curTimeSec = System.currentTimeMillis();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
			String formatDateTime = format2.format(curTimeSec) + "000000";
			long curFormatLong = format.parse(formatDateTime).getTime();
			// Here afterDayLong holds the midnight that starts yesterday and afterAfterDayLong the
			// one before it.
			long afterDayLong = curFormatLong - 24 * 3600 * 1000;
			long afterAfterDayLong = afterDayLong - 24 * 3600 * 1000;
			// Anything at or after today's midnight shows as HH:mm, including future times; the
			// checks are ordered so each later branch only sees older records.
			if ((recordTime - curFormatLong >= 0)) {
				SimpleDateFormat simpFormatter = new SimpleDateFormat("HH:mm");
				timeDesc = simpFormatter.format(recordTime);
			} else if ((recordTime - afterDayLong >= 0)) {
				timeDesc = "昨天";
			} else if ((recordTime - afterAfterDayLong >= 0)) {
				timeDesc = "前天";
			} else {
				SimpleDateFormat simpFormatter = new SimpleDateFormat("yyyy-MM-dd");
				timeDesc = simpFormatter.format(recordTime);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			timeDesc = "昨天";
		}
		return timeDesc;
	}

	/**
	 * Index 0 is Sunday to match Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
	 * Saturday, minus one; the array is non-final and package-visible, so any class in the package
	 * can change it for every caller.
	 */
	static String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };

	/**
	 * 方法描述：公元纪年日期转星期几
	 * @param datetime
	 * @return
	 * @throws Throwable
     */
	public static String dayForWeek(String datetime) throws Throwable {
		Date date = null;
		// A string that does not parse as yyyy-MM-dd throws ParseException to the caller.
		date = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(datetime);
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 方法描述：根据日期显示星期几
	 * @param dt  日期
	 * @return  返回星期几
	 */

	public static String getWeekOfDate(Date dt) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dt);
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	/**
	 * 方法描述：获取某个日期加上若干天后的日期
	 * @param date
	 * @param day
	 * @return
     */
	public static Date getDateAdd(Date date, int day) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// A negative day count moves the date backward, and month and year boundaries roll over as
		// needed.
		calendar.add(Calendar.DATE, day);
		return calendar.getTime();
	}

	public static long getDiff(String start_date, String end_date) {
		long diff = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date startDate = formatter.parse(start_date);
			Date endDate = formatter.parse(end_date);
			// The result is start minus end in whole seconds; if either string fails to parse, the
			// error is logged and 0 is returned.
			diff = (startDate.getTime() - endDate.getTime());
			diff = diff / 1000;
		} catch (ParseException e) {
			CMLog.e("", e.toString(), e);
		}

		return diff;
	}

	public static int getDiff(java.util.Date endTime, java.util.Date startTime) {
		// endTime goes in as start_date, so the result is endTime minus startTime. Formatting
		// drops the milliseconds, and dividing by 86,400 truncates to whole days.
		long diff = getDiff(
				DateFormatUtils.dateToString(endTime, "yyyy-MM-dd HH:mm:ss"),
				DateFormatUtils
						.dateToString(startTime, "yyyy-MM-dd HH:mm:ss"));
		return (int) (diff / 86400);
	}

	public static long getDiff(long startTime, long endTime) {
		// Whole days from startTime to endTime, truncated toward zero.
		return ((endTime - startTime) / (24 * 60 * 60 * 1000));
	}


	public static int daysBetween(Date smdate, Date bdate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Round-tripping each date through yyyy-MM-dd resets it to local midnight, so the time of
		// day does not affect the day count.
		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}


	/**
	 * 方法描述：根据毫秒数显示倒计时   默认依据24小时
	 * @param totalS  毫秒数
     * @return  返回显示倒计时
     */

	public static String Countdown(long totalS) {
	return CountdownByCustom(totalS,24);
	}

	/**
	 * 方法描述：根据毫秒数显示倒计时   依据48小时
	 * @param totalS  毫秒数
     * @return  返回显示倒计时
     */

	public static String CountdownBy48(long totalS) {
		return CountdownByCustom(totalS,48);
	}

    /**
     * 方法描述：根据自定义小时 毫秒数显示倒计时
     * @param totalS  毫秒数
	 * @param customHours
     * @return  返回显示倒计时
      */

	public static String CountdownByCustom(long totalS,int customHours) {
		//小时
		long H = totalS / 3600000;
		//分钟
		long M = totalS / 60000 - (60 * H);
		//秒数
		long S = totalS / 1000 - (60 * H) * 60 - (60 * M);
		String h,m,s;
		// Only hours strictly above the limit give the placeholder, so exactly 24 hours still
		// displays as "24:..." under the 24-hour variant.
		if (H > customHours) {
			return "--:--:--";
		}


		// Single-digit parts get a leading zero; hours of 100 or more print all of their digits.
		if (H / 10 >= 1) {
			h = H + "";
		}else {
			h = "0" + H + "";
		}

		if (M / 10 >= 1) {
			m = M + "";
		}else {
			m = "0" + M + "";
		}
		if (S / 10 >= 1) {
			s = S + "";
		}else {
			s = "0" + S + "";
		}
		return h + ":" + m + ":" + s;
	}

	public static String getMedicalTime(Long date) {

		String str = "";
		if (date == null) {
			return str;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Calendar ca = Calendar.getInstance(Locale.CHINESE);
		ca.setTimeInMillis(date);
		try {
			str = dateFormat.format(ca.getTime());
		} catch (Exception e) {
		}

		StringBuffer sb = new StringBuffer();
		// Month and day go through Integer.valueOf, so leading zeros vanish: "09" becomes 9 and
		// "05" becomes 5.
		if (!StringUtil.isEmpty(str)) {
			sb.append(str.substring(0, 4)).append("年");
			sb.append(Integer.valueOf(str.substring(4, 6))).append("月");
			sb.append(Integer.valueOf(str.substring(6,8))).append("日");
		}
		return sb.toString();
	}

	@SuppressLint("UseValueOf")
	public static String getMedicalTime(long date) {
		// The explicit Long box makes the call resolve to the Long overload instead of this method
		// itself.
		return getMedicalTime(new Long(date));
	}
}
