/*
 * Static helpers that format the current time or a given instant with SimpleDateFormat, convert
 * date strings from one pattern to another, and compare parsed dates with today or with each other
 * by year, month and day. Each call builds its own formatter, so the methods share no state and
 * can be called in any order. Parse failures are caught and printed. Depending on the method, the
 * result then falls back to the current time, an empty string or false. Calendar months are
 * zero-based, so several methods add one before they compare or map a month.
 */
package com.obdedex.handover.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtil {
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrentDate(){
		Date d = new Date();
	    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
	    return  sf.format(d);
	}
	
	public static String getCurrentPicDate(){
		Date d = new Date();
		// Every field is separated by a dash, so 14:05:09 comes out as ...-14-05-09, with no
		// colons or spaces.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return sf.format(d);
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrentDate1(){
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		return  sf.format(d);
	}

	public static long getCurrentTime(){
		return System.currentTimeMillis();
	}

	/**
	 *  //把日期转为字符串
	 * @return
	 */
	public static String getCurrentDate2(){
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sf.format(d);
	}

	/**
	 * Same pattern as getCurrentDate2, but applied to the Date passed in instead of now.
	 */
	public static String getCurrentDate3(Date d){
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sf.format(d);
	}

	/**
	 * @param milliSecond 毫秒
	 * @param formatstr	格式化串
	 * @return
	 */
	public static String getDateToString(long milliSecond, String formatstr) { // long时间格式转换为字符串
		Date d = new Date(milliSecond);
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		return sf.format(d);
	}
	
	public static String getOrderDateString(long milliSecond) {
		Date d = new Date(milliSecond);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
		// Date and time are separated by three spaces, and the 下单 suffix is appended after
		// formatting.
		return sf.format(d)+"下单";
	}

	/**
	 * string时间格式转换为long
	 * @param strTime	时间字符串
	 * @param formatstr	格式化串
	 * @return
	 */
	public static long getStringToDate(String strTime, String formatstr) {
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		// The default is the current time, so a string that fails to parse yields the present
		// moment's milliseconds rather than an error value.
		Date date = new Date();
		try {
			date = sf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	/**
	 * 日期格式转为MM/dd/yyyy
	 * @param strTime
	 * @param formatstr
	 * @return
	 */
	public static String getStringToDate1(String strTime, String formatstr) {
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		Date date = new Date();
		try {
			date = sf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The output pattern replaces the input one. If parsing failed, the current date is
		// formatted instead.
		sf = new SimpleDateFormat("MM/dd/yyyy");
		return sf.format(date);
	}
	/**
	 * 获取当前的时间
	 * @param formatstr
	 * @return
	 */
	public static String getCurrentDataAndTime(String formatstr) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		return sf.format(date);
	}
	/**
	 * 日期格式格式化
	 * @param strTime
	 * @param formatstr
	 * @return
	 */
	public static String getStringToDate2(String strTime, String formatstr) {
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		Date date = new Date();
		try {
			date = sf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Parses and formats with the same pattern, which normalises the text. With pattern MM/dd,
		// the input 1/5 comes back as 01/05. On failure the current time is formatted.
		return sf.format(date);
	}
	/**
	 * 日期格式转为yyyy-MM-dd
	 * @param strTime
	 * @param formatstr
	 * @return
	 */
	public static String getStringToDate4(String strTime, String formatstr) {
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		Date date = new Date();
		try {
			date = sf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only the date part survives. An unparseable input gives today's date.
		sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(date);
	}

	/**
	 * 日期格式转为MM/dd
	 * @param strTime
	 * @param formatstr
	 * @return
	 */
	public static String getStringToDate3(String strTime, String formatstr) {
		SimpleDateFormat sf = new SimpleDateFormat(formatstr);
		Date date = new Date();
		try {
			date = sf.parse(strTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Year and time are dropped. An unparseable input gives today's MM/dd.
		sf = new SimpleDateFormat("MM/dd");
		return sf.format(date);
	}
	
	/**
	 * 获取前一天的时间
	 * @param nianyueri
	 * @return
	 */
	public static String getOneDayLastDayTime(String nianyueri){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(nianyueri));
			// Subtracting from DAY_OF_MONTH rolls the month and year back as needed, so the 1st of
			// March becomes the last day of February.
			calendar.add(Calendar.DAY_OF_MONTH, -1); 
			return sdf.format(calendar.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable input gives an empty string instead of a date.
			return "";
		} 
		 
	}
	
	public static List<String> getHourList(){
		long time = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// The list starts at the next full hour. At 9:30 HOUR_OF_DAY is 9, so entries run from
		// 10:00:00 to 23:00:00 (14 items). From 23:00 on, hour is 24 and the list is empty.
		int hour = cal.get(Calendar.HOUR_OF_DAY)+1;
		List<String> listTime = new ArrayList<String>();
		for (int i = hour; i < 24; i++) {
			// Hours are not zero-padded, so at 8:xx the first entry is 9:00:00.
			listTime.add(i+":00:00");
		}
		return listTime;
		
	}
	
	
	/**
	 * 计算两个时间的月份差
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int getMonthNum(String date1,String date2){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cl1 = Calendar.getInstance();
		Calendar cl2 = Calendar.getInstance();
		try {
			// If either string fails to parse, that calendar keeps the current time and the count
			// is taken against now.
			cl1.setTime(sdf.parse(date1));
			cl2.setTime(sdf.parse(date2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Counts whole months from date1 to date2. The month and year differences are taken as
		// date2 minus date1, and one month is dropped when date1's day of month is later than
		// date2's. For 01-31 to 03-15 of one year: 2 months, 31-15=16 > 0, result 1.
		int day = cl1.get(Calendar.DAY_OF_MONTH)-cl2.get(Calendar.DAY_OF_MONTH);
		int month = cl2.get(Calendar.MONTH)-cl1.get(Calendar.MONTH);
		int year = cl2.get(Calendar.YEAR)-cl1.get(Calendar.YEAR);
		month += (12*year);
		if(day>0){
			month -=1;
		}
			return month;
	}
	
	/**
	 * 获取当前日期的月份
	 * @return
	 */
	public static int getMouth(){
		Calendar cl = Calendar.getInstance();
		int year = cl.get(Calendar.YEAR);
		// Zero-based: January is 0 and December is 11.
		int month = cl.get(Calendar.MONTH);
		return month;
	}
	/**
	 * 获取当前日期的月份英文
	 * @return
	 */
	public static String getMouthByEnglish(){
		String  month = "";

		// getMouth() + 1 is added as ints before the string concatenation, so January (0) becomes
		// "1" before it is matched. The names are lower case.
		switch (getMouth()+1+""){
			case "1":
				month="january";
				break;
			case "2":
				month="february";
				break;
			case "3":
				month="march";
				break;
			case "4":
				month="april";
				break;
			case "5":
				month="may";
				break;
			case "6":
				month="june";
				break;
			case "7":
				month="july";
				break;
			case "8":
				month="august";
				break;
			case "9":
				month="september";
				break;
			case "10":
				month="october";
				break;
			case "11":
				month="november";
				break;
			case "12":
				month="december";
				break;
		}

		return month;
	}


	
	/**
	 * 获取指定日期是星期几
	 * @param date
	 * @return
	 */
	public static String getWeek(String date){
		String week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cl = Calendar.getInstance();
		try {
			cl.setTime(format.parse(date));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so exactly one test matches. An
			// unparseable date returns an empty string.
			if(cl.get(Calendar.DAY_OF_WEEK) == 1)
			    week +="Sun";
			if(cl.get(Calendar.DAY_OF_WEEK) == 2)
				  week +="Mon";
			if(cl.get(Calendar.DAY_OF_WEEK) == 3)
				  week +="Tue";
			if(cl.get(Calendar.DAY_OF_WEEK) == 4)
				  week +="Wed";
			if(cl.get(Calendar.DAY_OF_WEEK) == 5)
				  week +="Thu";
			if(cl.get(Calendar.DAY_OF_WEEK) == 6)
				  week +="Fri";
			if(cl.get(Calendar.DAY_OF_WEEK) == 7)
				  week +="Sat";
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return week;
		
		
	}
	
	public static String getSupportBeginDayofMonth(int year, int month) {
		 Calendar cal = Calendar.getInstance(); 
		    cal.set(Calendar.YEAR, year);
		    cal.set(Calendar.MONTH, month); 
		    cal.set(Calendar.DATE, 1);
		    cal.set(Calendar.HOUR_OF_DAY, 0);
		    cal.set(Calendar.MINUTE, 0);
		    cal.set(Calendar.SECOND,0);
		  
		    // Stepping back one day from the 1st of Calendar month `month` lands in the preceding
		    // month, and resetting DATE gives its first day. Month 4 sets May 1, moves to April
		    // 30, and ends on April 1, so a 1-based month n yields the first day of month n.
		    cal.add(Calendar.DATE, -1); 
		    Date lastDate1 = cal.getTime(); 
		    cal.set(Calendar.DATE, 1); 
		    Date firstDate2 = cal.getTime(); 
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		    String supportBeginDayofMonth = format.format(firstDate2); 
		return supportBeginDayofMonth;
	}
	
	
	public static String getSupportEndDayofMonth(int year,int month) {
		
		   Calendar cal = Calendar.getInstance(); 
		    cal.set(Calendar.YEAR, year);
		    cal.set(Calendar.MONTH, month); 
		    cal.set(Calendar.DATE, 1);
		    // These time fields never reach the output, because only yyyy-MM-dd is formatted.
		    cal.set(Calendar.HOUR_OF_DAY,23);
		    cal.set(Calendar.MINUTE, 59);
		    cal.set(Calendar.SECOND,59);
		    // One day back from the 1st is the last day of the preceding month. Month 2 (March)
		    // yields February 28 or 29, the last day of 1-based month 2.
		    cal.add(Calendar.DATE, -1); 
		    Date lastDate1 = cal.getTime(); 
		    cal.set(Calendar.DATE, 1); 
		    Date firstDate2 = cal.getTime(); 
		    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
		    String supportEndDayofMonth = format.format(lastDate1); 
		    return supportEndDayofMonth;
	}



	public static boolean isNeedToShow(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar today = Calendar.getInstance();
			int thisYear = today.get(Calendar.YEAR);
			int thisMonth = today.get(Calendar.MONTH) + 1;
			int thisDay = today.get(Calendar.DATE);

			Calendar targetToday = Calendar.getInstance();
			targetToday.setTime(format.parse(date));
			// The parsed date is midnight, so it is later than now only for tomorrow onward. Today
			// is handled by the day comparison instead. The result is true for today or any future
			// day and false for past or unparseable dates.
			if (targetToday.getTimeInMillis() > System.currentTimeMillis()){
				return true;
			} else {
				return (targetToday.get(Calendar.YEAR) == thisYear) && ((targetToday.get(Calendar.MONTH)+1) == thisMonth) && (targetToday.get(Calendar.DATE) == thisDay);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	//判断是否是今天
	public static boolean isCurrentDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar today = Calendar.getInstance();
			int thisYear = today.get(Calendar.YEAR);
			int thisMonth = today.get(Calendar.MONTH) + 1;
			int thisDay = today.get(Calendar.DATE);

			Calendar targetToday = Calendar.getInstance();
			targetToday.setTime(format.parse(date));
			// Year, month and day are compared with today's, so the time of day plays no part.
			return (targetToday.get(Calendar.YEAR) == thisYear) && ((targetToday.get(Calendar.MONTH)+1) == thisMonth) && (targetToday.get(Calendar.DATE) == thisDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	//判断MM/dd/yyyy HH:mm格式的日期是否是今天
	public static boolean isToday(String date) {
		// The pattern requires the time part, so a bare MM/dd/yyyy string fails to parse and gives
		// false.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		try {
			Calendar today = Calendar.getInstance();
			int thisYear = today.get(Calendar.YEAR);
			int thisMonth = today.get(Calendar.MONTH) + 1;
			int thisDay = today.get(Calendar.DATE);

			Calendar targetToday = Calendar.getInstance();
			targetToday.setTime(format.parse(date));
			// Both dates are logged at error level under the tag "to".
			Log.e("to",thisYear+"---"+thisMonth+"---"+thisDay);
			Log.e("to",targetToday.get(Calendar.YEAR)+"---"+(targetToday.get(Calendar.MONTH)+1)+"---"+targetToday.get(Calendar.DATE));
			return (targetToday.get(Calendar.YEAR) == thisYear) && ((targetToday.get(Calendar.MONTH)+1) == thisMonth) && (targetToday.get(Calendar.DATE) == thisDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	//判断是否是有效期当天的日期
	public static boolean isEffectToday(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar today = Calendar.getInstance();
			int thisYear = today.get(Calendar.YEAR);
			int thisMonth = today.get(Calendar.MONTH) + 1;
			int thisDay = today.get(Calendar.DATE);

			Calendar targetToday = Calendar.getInstance();
			targetToday.setTime(format.parse(date));
			// Same day-only comparison as isCurrentDate: true only when the yyyy-MM-dd string is
			// today.
			return (targetToday.get(Calendar.YEAR) == thisYear) && ((targetToday.get(Calendar.MONTH)+1) == thisMonth) && (targetToday.get(Calendar.DATE) == thisDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	//判断是否是同一天
	public static boolean isSameday(String date,String date1) {
		if(date1.contains("T")){
			// A value with a T, as in an ISO-style date-time, keeps only the part before the T.
			date1 = date1.split("T")[0];
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		try {
			Calendar today = Calendar.getInstance();
			today.setTime(format.parse(date));
			int thisYear = today.get(Calendar.YEAR);
			int thisMonth = today.get(Calendar.MONTH) + 1;
			int thisDay = today.get(Calendar.DATE);

			Calendar targetToday = Calendar.getInstance();
			// A slash selects MM/dd/yyyy HH:mm, which needs the time part. Anything else is read
			// as yyyy-MM-dd.
			if(date1.contains("/")){
				targetToday.setTime(format1.parse(date1));
			}else{
				targetToday.setTime(format.parse(date1));
			}

			Log.e("to",thisYear+"---"+thisMonth+"---"+thisDay);
			Log.e("to",targetToday.get(Calendar.YEAR)+"---"+(targetToday.get(Calendar.MONTH)+1)+"---"+targetToday.get(Calendar.DATE));
			return (targetToday.get(Calendar.YEAR) == thisYear) && ((targetToday.get(Calendar.MONTH)+1) == thisMonth) && (targetToday.get(Calendar.DATE) == thisDay);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	//判断yyyy-MM-dd与MM/dd/yyyy格式的两个日期是否同一天
    public static boolean isCompleteBtnShow(String date,String date1){
        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Calendar targetToday = Calendar.getInstance();
            targetToday.setTime(format.parse(date));
            int thisYear = targetToday.get(Calendar.YEAR);
            int thisMonth = targetToday.get(Calendar.MONTH) + 1;
            int thisDay = targetToday.get(Calendar.DATE);

            Calendar targetTodays = Calendar.getInstance();
            // DateFormat.parse(String) stops once the pattern is matched, so trailing text such as
            // a time after MM/dd/yyyy is accepted and left unread.
            targetTodays.setTime(format1.parse(date1));
            return (targetTodays.get(Calendar.YEAR) == thisYear) && ((targetTodays.get(Calendar.MONTH)+1) == thisMonth) && (targetTodays.get(Calendar.DATE) == thisDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
	}
}
