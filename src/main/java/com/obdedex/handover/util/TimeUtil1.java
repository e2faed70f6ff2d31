/*
 * Static helpers that format epoch values and Date objects, re-format date strings, and compute
 * countdowns and end times from a start string plus a number of hours or minutes. Most methods
 * parse with a fresh SimpleDateFormat. IsToday and IsTowday share one yyyy-MM-dd formatter per
 * thread through getDateFormat, and getEndTime and getKongAuctionEndTime call them to choose
 * between a today, tomorrow or dated label. Date parse failures are printed and give an empty
 * string or 0, while a NumberFormatException from Double.parseDouble reaches the caller. The
 * pattern constants are meant as format arguments.
 */
package com.obdedex.handover.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**时间日期工具类*/
public class TimeUtil1 {

    /***月 日 时 分*/
    public static final String M_D_H_m = "MM-dd HH:mm";

    /***月 日*/
    public static final String M_D = "MM-dd";

    /***时 分*/
    public static final String H_m = "HH:mm";

    /***年 月 日 时 分 秒(12时制)*/
    public static final String Y_M_D_H_M_S_12 = "yyyy-MM-dd hh:mm:ss";

    /***年 月 日 时 分 星期(24时制)*/
    public static final String Y_M_D_H_M_24_W = "yyyy-MM-dd HH:mm EEEE";

    /***年 月 日 时 分 秒(24时制)*/
    public static final String Y_M_D_H_M_S_24 = "yyyy-MM-dd HH:mm:ss";

    /***年 月 日 星期*/
    public static final String Y_M_D_W = "yyyy-MM-dd EEEE";

    /***年 月 日*/
    public static final String Y_M_D = "yyyy-MM-dd";

    /***年 月 日*/
    public static final String Y_M_D_2 = "yyyy.MM.dd";

    /***年 月 日*/
    public static final String Y_M_D_3 = "yyyy年MM月dd日";

    /**
     * 构造私有化
     */
    private TimeUtil1() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 日期格式化
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 将秒时间转为指定格式
     *
     * @param time   秒时间
     * @param format 格式化格式
     * @return 格式化的时间
     */
    public static String formatTime(String time, String format) {
        try {
            // Any non-integer text, decimals included, ends in an empty string.
            return formatTime(Long.parseLong(time), format);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 将秒时间转为指定格式
     *
     * @param time   秒时间
     * @param format 格式化格式
     * @return 格式化的时间
     */
    public static String formatTime(long time, String format) {
        // Values below 10^10 are treated as seconds and scaled, so 1,500,000,000 becomes
        // 1,500,000,000,000 ms. Millisecond inputs must therefore be at least 10^10 to pass
        // unchanged.
        if (time < 10000000000L)
            time = time * 1000;
        return formatTime(new Date(time), format);
    }

    /**
     * 将Date转为指定格式
     *
     * @param date   Date类型的时间
     * @param format 格式化格式
     * @return 格式化的时间
     */
    public static String formatTime(Date date, String format) {
        // A new formatter is built per call, using the default locale and time zone.
        return new SimpleDateFormat(format).format(date);
    }


    public static String parseTime1(String dateTime, String format) {

        String returnStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date day = sdf.parse(dateTime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            // Reads dateTime with the caller's pattern and writes it as yyyy/MM/dd. An empty
            // string is returned if parsing fails.
            returnStr = sdf1.format(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnStr;
    }

    public static String parseTime2(String dateTime, String format) {

        String returnStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date day = sdf.parse(dateTime);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Same flow as parseTime1, but the output is yyyy-MM-dd HH:mm.
            returnStr = sdf1.format(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnStr;
    }

    public static String parseTime3(String dateTime) {

        String returnStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date day = sdf.parse(dateTime);
            // Input must be yyyy-MM-dd HH:mm:ss. The year and seconds are dropped from the output.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
            returnStr = sdf1.format(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return returnStr;
    }

    public static long getValidityTerm(String date, String hour) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long destTime;
        try {
            Date day = sdf.parse(date);
            // This is the time elapsed since date. For a start one hour ago and hour "2", the
            // result is 7,200,000 - 3,600,000 = 3,600,000 ms left. It turns negative once the
            // period has passed.
            long longTime = new Date().getTime() - day.getTime();
            
            // hour may be fractional ("1.5" is 5,400,000 ms). Non-numeric text throws
            // NumberFormatException to the caller, because only ParseException is caught.
            destTime = (long) (Double.parseDouble(hour) * 60 * 60 * 1000 - longTime);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return destTime;
    }

    public static String getBidEndTime(String date, String hour) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String destTimeTxt = "";
        long destTime;
        try {
            Date day = sdf.parse(date);
            long longTime = day.getTime();
            // An hour of "0.5" adds 1,800,000 ms. Real timestamps exceed 10^10, so
            // formatTime(long) leaves them as milliseconds.
            destTime = longTime + (long) (Double.parseDouble(hour) * 60 * 60 * 1000);
            destTimeTxt = formatTime(destTime, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return destTimeTxt;
    }

    public static long getOrderLimitTime(String date, String minute) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long destTime;
        try {
            Date day = sdf.parse(date);
            long longTime = new Date().getTime() - day.getTime();
            // The allowance is in minutes, so "15" gives 900,000 ms minus the time elapsed since
            // date.
            destTime = (long) (Double.parseDouble(minute) * 60 * 1000 - longTime);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return destTime;
    }

    public static String getEndTime(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String destTimeTxt = "";
        try {
            Date day = sdf.parse(date);
            // IsToday and IsTowday read only the leading yyyy-MM-dd of the full string, so the
            // time part does not affect which label is chosen.
            if (IsToday(date)) {
                destTimeTxt = "预计今天" +  formatTime(day, H_m) + "结束";
            } else if (IsTowday(date)) {
                destTimeTxt = "预计明天" +  formatTime(day, H_m) + "结束";
            } else {
                destTimeTxt = "预计" +  formatTime(day, M_D_H_m) + "结束";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return destTimeTxt;
    }

    public static String getKongAuctionStatus(String startTime, String endTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String status = "";
        try {
            Date now = new Date(System.currentTimeMillis());
            Date dateStart = sdf.parse(startTime);
            Date dateEnd = sdf.parse(endTime);
            // There are three states: before start, from start (inclusive) to end (exclusive), and
            // at or after end. A parse failure leaves an empty status.
            if (now.getTime() < dateStart.getTime()) {
                status = "拍卖未开始";
            } else if (now.getTime() >= dateStart.getTime() && now.getTime() < dateEnd.getTime()) {
                status = "拍卖进行中";
            } else {
                status = "拍卖已结束";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    public static String getKongAuctionEndTime(String timeString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String destTimeTxt = "";
        try {
            Date day = sdf.parse(timeString);
            // Same today, tomorrow or other-day branching as getEndTime, without the surrounding
            // wording.
            if (IsToday(timeString)) {
                destTimeTxt = "今日" +  formatTime(day, H_m);
            } else if (IsTowday(timeString)) {
                destTimeTxt = "明日" +  formatTime(day, H_m);
            } else {
                destTimeTxt = "" +  formatTime(day, M_D_H_m);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return destTimeTxt;
    }

    // 判断选择的日期是否是今天
    public static boolean IsToday(String day) throws ParseException {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        // The shared per-thread formatter reads only the leading yyyy-MM-dd, so a trailing time is
        // not used.
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        // The same year and the same DAY_OF_YEAR mean the same calendar day in the default time
        // zone.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    // 获取SimpleDateFormat
    public static SimpleDateFormat getDateFormat() {
        // Lazily creates one formatter per thread, because SimpleDateFormat keeps mutable parsing
        // state. Later calls on that thread reuse the Locale.CHINA instance.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));

        }
        return DateLocal.get();
    }

    /**
     * Static initialisers run when the class is initialised, so this is set before any static
     * method can reach getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    //判断选择的日期是否是明天
    public static boolean IsTowday(String day) throws ParseException {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        // Tomorrow is found by adding a day to now.
        pre.add(Calendar.DAY_OF_YEAR, 1);

        Calendar cal = Calendar.getInstance();
        Date date = getDateFormat().parse(day);
        cal.setTime(date);

        // The date is compared with tomorrow's year and DAY_OF_YEAR, so year boundaries are handled.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }


    public static String getCurrentDate() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
    public static String getCurrentDate1() {
        Date d = new Date();
        // A double dash separates the date from the time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd--HH:mm:ss");
        return sf.format(d);
    }

    /**
     * string时间格式转换为long
     *
     * @param strTime    时间字符串
     * @param formatstr  格式化串
     * @return
     */
    public static long parseTime(String strTime, String formatstr) {
        SimpleDateFormat sf = new SimpleDateFormat(formatstr);
        // Returns 0 when parsing fails, not the current time.
        long data =0;
        try {
            Date date = sf.parse(strTime);
            data =date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }


    //获取当前月开始时间
    public static long getFirstDayOfMonth() {
        // 获取当前月第一天
        Calendar calendar = Calendar.getInstance();
        // MILLISECOND is reset as well, so the result is the exact start of the month.
        calendar.set(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), 1, 0, 0,0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Epoch milliseconds for midnight on the 1st of this month, in the default time zone.
        return calendar.getTimeInMillis();
    }


    //获取当前月结束时间
    public static long getLastDayOfMonth() {
        // 获取当前月最后一天
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, ca.get(Calendar.YEAR));
        // Setting MONTH to the next month and DAY_OF_MONTH to 0 relies on lenient Calendar
        // stepping back from that month's 1st. In December, MONTH 12 rolls into January and day 0
        // becomes December 31.
        ca.set(Calendar.MONTH, ca.get(Calendar.MONTH) + 1);
        ca.set(Calendar.DAY_OF_MONTH, 0);
        ca.set(Calendar.HOUR_OF_DAY,23);
        ca.set(Calendar.MINUTE,59);
        // MILLISECOND is not reset, so it keeps the current time's milliseconds.
        ca.set(Calendar.SECOND,59);
        return ca.getTimeInMillis();
    }


    //判断日期是否同一天
     public static boolean isSameDay(long time1, long time2) {
        // Both values go through formatTime(long), so values under 10^10 are scaled from seconds
        // first. Equal yyyy-MM-dd strings mean the same day in the default time zone.
        String date1 = formatTime(time1, "yyyy-MM-dd");
        String  date2 = formatTime(time2, "yyyy-MM-dd");
        return date1.equals(date2);
    }

    public static  String getWeek(Date date){

        // EEEE yields the full weekday name in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE");
        String s = dateFormat.format(date);
        return s;
    }

}
