/*
 * Keeps app-wide display and behavior settings in static fields that other code fills through the
 * setters and later reads. It also converts between the compact date strings used throughout
 * (yyyy, yyyyMM, yyyyMMdd, yyyyMMddHHmmss, HH:mm) and Date or Calendar values, or text formatted
 * for the device locale. Every helper builds its own formatter on each call, so no formatter state
 * is shared between calls. Most parsing helpers start from the current time and keep it if parsing
 * fails, printing the stack trace instead of throwing; getDayCnt instead passes the ParseException
 * to its caller. The toWonFormat(int) and toWonFormat(long) helpers append moneyUnit, so
 * setMoneyUnit has to run before they give the intended suffix.
 */
package com.talnolix.android.simplecal;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The fields are package-private statics, so every caller in the package sees the same values, and
 * each setter stores its argument exactly as given.
 */
public class Common {
	// 금액표시단위
	static String moneyUnit;
	// 금액표시단위

	// 제목색상
	static String titleColor1;
	static String titleColor2;
	// 제목색상
	
	// 문자수신관련
	static String smsAutoReceive;			//문자수신 자동차단
	static String smsReceivePermission;	//문자수신 권한문의
	static String smsAutoType;			//신규내역등록타입
	static String smsNotification; 			//문자로 입력 시 알림표시여부
	// 문자수신관련
	
	// [1.공통]
	// 기본 저장구분
	static String storeDs;
	// 진입 시 초기화면
	static String initScreen;
	// 종료 시 확인창 삭제
	static String finishDs;
	/* -------------------------------------------------------------------------------------- */
	// [2.달력]
	// 캘린더 높이 비율
	static int calCellHeightRate;
	/* -------------------------------------------------------------------------------------- */

	/********************************************************************************************
	********* 타이틀 컬러
	********************************************************************************************
	*/
	public static void setTitleColor(String color1,String color2)
	{
		titleColor1 = color1;
		titleColor2 = color2;
	}
	
	/********************************************************************************************
	********* 금액표시단위
	********************************************************************************************
	*/
	public static void setMoneyUnit(String unit)
	{
		// This is the suffix appended by toWonFormat(int) and toWonFormat(long); toWonFormat2 adds
		// no suffix, and toWonFormat3 always adds a fixed one.
		moneyUnit = unit;
	}
	
	/********************************************************************************************
	********* 문자수신권한구분 set
	********************************************************************************************
	*/
	public static void setSmsAutoReceive(String autoReceive)
	{
		smsAutoReceive = autoReceive;
	}
	
	public static void setSmsReceivePermission(String receivePermission)
	{
		smsReceivePermission = receivePermission;
	}
	
	public static void setSmsAutoType(String autoType)
	{
		smsAutoType = autoType;
	}
	
	public static void setSmsNotification(String notification) {
		smsNotification = notification;
	}
	
	/* --------------------------------------------------------------------------------------- */
	// [1.공통]
	// 기본 저장구분 set
	public static void setStoreDs(String storeDs)
	{
		Common.storeDs = storeDs;
	}
	
	// 초기화면 set
	public static void setInitScreen(String initScreen)
	{
		Common.initScreen = initScreen;
	}
	
	// 종료 시 확인창 삭제 set
	public static void setFinishDs(String finishDs)
	{
		Common.finishDs = finishDs;
	}
	/* --------------------------------------------------------------------------------------- */
	// state[2.달력]
	// 캘린더 높이 비율 set
	public static void setCalCellHeightRate(int rate)
	{
		Common.calCellHeightRate = rate;
	}
	/* --------------------------------------------------------------------------------------- */


	/********************************************************************************************
	 * 
	 * @description 금액화면표시 Function
	 * 
	 ********************************************************************************************/
	public static String toWonFormat(int amount){
		// The pattern "#,###" groups thousands with the default locale's separator, and an
		// integral argument has no fraction to drop. For example, 1234567 with a unit of 원 gives
		// 1,234,567원, and negative amounts get a leading minus sign.
		DecimalFormat dm = new DecimalFormat("#,###");
		return dm.format(amount) + moneyUnit;
	}
	/**
	 * This long overload behaves the same as the int one, for amounts beyond int range.
	 */
	public static String toWonFormat(long amount){
		DecimalFormat dm = new DecimalFormat("#,###");
		return dm.format(amount) + moneyUnit;
	}
	/**
	 * This uses the same grouping with no unit suffix at all.
	 */
	public static String toWonFormat2(int amount){
		DecimalFormat dm = new DecimalFormat("#,###");
		return dm.format(amount);
	}
	/**
	 * This appends the fixed suffix 원 whatever moneyUnit holds.
	 */
	public static String toWonFormat3(long amount){
		DecimalFormat dm = new DecimalFormat("#,###");
		return dm.format(amount) + "원";
	}
	public static String toWonFormat2( long amount){
		DecimalFormat dm = new DecimalFormat("#,###");
		return dm.format(amount);
	}
	
	/********************************************************************************************
	 * 
	 * @description 현재년월일 Function
	 * 
	 ********************************************************************************************/
	public static String getCurrentYY(){
		// This uses the device's default time zone and gives a four-digit year.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy");
		return localDateFormat.format(new Date());
	}

	/**
	 * This gives the current yyyyMM, the same form that getBfAfYM, getBfAfYM2, getLastDay and
	 * getTzdateYm take.
	 */
	public static String getCurrentYM(){
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyyMM");
		return localDateFormat.format(new Date());
	}

	/**
	 * This gives today's yyyyMMdd, the form that getNextDT, getBeforeDT, getDayOfWeek and
	 * getDayCnt parse.
	 */
	public static String getCurrentDT(){
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyyMMdd");
		return localDateFormat.format(new Date());
	}

	public static String getStrDTfromDate(Date curDate) {
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyyMMdd");
		return localDateFormat.format(curDate);
	}

	public static Date getDateFromStr(String strDt) {
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(strDt.replace(".",""));
		}
		catch(ParseException pe) {
			// On a parse failure the Date created above is returned, which is the current date and
			// time.
			pe.printStackTrace();
		}

		return date;
	}
	/********************************************************************************************
	 * 
	 * @description 요일조회 Function
	 * 
	 ********************************************************************************************/
	public static String getDayOfWeek(String strDt){
		// 형식 지정
		Date date = new Date();
		// If strDt does not parse, the weekday of the current date is returned instead.
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(strDt);
		}
		catch(ParseException pe) {
			pe.printStackTrace();
		}
		// Locale.KOREAN with pattern E gives the short Korean weekday name, whatever the device
		// language is.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("E", Locale.KOREAN);
		return localDateFormat.format(date);
	}
	public static int getDayOfWeek2(String strDt){
		// 형식 지정
		Date date = new Date();
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(strDt);
		}
		catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; as a string, this is the code that
		// convDayOfWeek maps.
		return c.get(Calendar.DAY_OF_WEEK);
	}

	public static String convDayOfWeek(String dw){
		String rtnstr = dw;

		// This maps "1" through "7" to the Korean names for Sunday through Saturday. Any other
		// string comes back unchanged, and a null argument throws, because equals is called on it.
		if (dw.equals("1")) { rtnstr = "일요일"; }
		else if (dw.equals("2")) { rtnstr = "월요일"; }
		else if (dw.equals("3")) { rtnstr = "화요일"; }
		else if (dw.equals("4")) { rtnstr = "수요일"; }
		else if (dw.equals("5")) { rtnstr = "목요일"; }
		else if (dw.equals("6")) { rtnstr = "금요일"; }
		else if (dw.equals("7")) { rtnstr = "토요일"; }

		return rtnstr;
	}

	public static String convDayOfWeek2(String dw){
		String rtnstr = dw;
		// This is the inverse of convDayOfWeek: a weekday name becomes its Calendar code, and an
		// unknown name passes through unchanged.
		if (dw.equals("일요일")) { rtnstr = "1"; }
		else if (dw.equals("월요일")) { rtnstr = "2"; }
		else if (dw.equals("화요일")) { rtnstr = "3"; }
		else if (dw.equals("수요일")) { rtnstr = "4"; }
		else if (dw.equals("목요일")) { rtnstr = "5"; }
		else if (dw.equals("금요일")) { rtnstr = "6"; }
		else if (dw.equals("토요일")) { rtnstr = "7"; }
		return rtnstr;
	}

	/********************************************************************************************
	 * 
	 * @description 날자경과계산 Function
	 * 
	 ********************************************************************************************/
	public static long getDayCnt(String durdate,String toDate) throws Exception {  
		@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd"); 
		 // Both dates are read as UTC midnights, so a daylight saving change between them can't
		 // leave the difference an hour short of whole days.
		 format.setTimeZone(TimeZone.getTimeZone("UTC"));
		 // A malformed date throws ParseException to the caller instead of falling back to today.
		 Date FirstDate = format.parse(durdate); 
		 Date SecondDate = format.parse(toDate); 
		 long diff = SecondDate.getTime() - FirstDate.getTime(); 
		 // Both instants are exact UTC midnights, so diff is a whole multiple of 86,400,000 ms and
		 // the division is exact. From the first to the last day of a 31-day month gives 30, and
		 // swapping the arguments gives -30.
		 long diffDays = diff / (24 * 60 * 60 * 1000); 
		 return diffDays; 
	}

	/********************************************************************************************
	 * 
	 * @description 다음일자조회 Function
	 * 
	 ********************************************************************************************/
	public static String getNextDT(String strDt){
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(strDt);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 일자 증가
		c.add(Calendar.DATE, 1);
		// 포맷변경 및 출력

		return sdFormat.format(c.getTime());
	}

	/********************************************************************************************
	 *
	 * @description 이전일자조회 Function
	 *
	 ********************************************************************************************/
	public static String getBeforeDT(String strDt){
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(strDt);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 일자 감소
		c.add(Calendar.DATE, -1);
		// 포맷변경 및 출력

		return sdFormat.format(c.getTime());
	}


	/********************************************************************************************
	 * 
	 * @description 현재일시 Function
	 * 
	 ********************************************************************************************/
	public static String getCurrentDateTime(){
		// This gives 14 digits, the form that getTzdateYmd, getTzdateYmdHm and getTzdateHm parse.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
		return localDateFormat.format(new Date()); 
	}

	/********************************************************************************************
	 * 
	 * @description StandardTime Function
	 * 
	 ********************************************************************************************/
	public static String getCurrentTM(){
		// This gives the 24-hour HH:mm shape that toTimeFormat expects.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm");  
		return localDateFormat.format(new Date()); 
	}
	public static String getCurrentTM2(){
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("HHmmss");
		return localDateFormat.format(new Date());
	}

	public static String getStrTMfromDate(Date curDate) {
		@SuppressLint("SimpleDateFormat") SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm");
		return localDateFormat.format(curDate);
	}

	/********************************************************************************************
	 * 
	 * @description 월말일자 Function
	 * 
	 ********************************************************************************************/
	protected static String getLastDay(String iy){

		Calendar cal =Calendar.getInstance();
		// iy must start with yyyyMM. The month is reduced by one because Calendar months count
		// from 0, and the day is pinned to 1. getActualMaximum then gives 28 to 31, for example 29
		// for February of a leap year.
		cal.set(Integer.parseInt(iy.substring(0,4)), (Integer.parseInt(iy.substring(4,6))-1), 1);
		int date = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		return Integer.toString(date); 
	}

	/********************************************************************************************
	 * 
	 * @description 전/후월YY조회 Function
	 * 
	 ********************************************************************************************/
	public static String getBfAfYM(String strDt,String divi){
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			// strDt is yyyyMM, and appending 01 makes a full date on the first of the month, so
			// adding a month never has to clamp the day.
			date = sdFormat.parse(strDt+"01");
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 월 증감
		if("1".equals(divi)) { 
			c.add(Calendar.MONTH, -1);
		} else {
			c.add(Calendar.MONTH, 1);
		}
		// 포맷변경 및 출력
		return sdFormat.format(c.getTime()).substring(0,6);
	}

	public static String getBfAfYM2(String strDt,int num){
		Date date = new Date();
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(strDt+"01");
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 월 증감
		c.add(Calendar.MONTH, num);
		// 포맷변경 및 출력

		return sdFormat.format(c.getTime()).substring(0,6);
	}

	public static String getBfYM(String strDt,int num){
		Date date = new Date();
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			// Unlike getBfAfYM2, this parses a full yyyyMMdd and keeps the day in the result.
			date = sdFormat.parse(strDt);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 월 감소
		c.add(Calendar.MONTH, -num);
		// 포맷변경 및 출력

		return sdFormat.format(c.getTime());
	}

	/********************************************************************************************
	 * 
	 * @description 전후년YY조회 Function
	 * 
	 ********************************************************************************************/
	public static String getBfAfYY(String strDt,String divi) {
		Date date = new Date();
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			// strDt is a four-digit year and is anchored at its first day. Only "1" goes back a
			// year, and the result is the first four characters.
			date = sdFormat.parse(strDt+"0101");
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 년 증감
		if("1".equals(divi)) { 
			c.add(Calendar.YEAR, -1);
		} else {
			c.add(Calendar.YEAR, 1);
		}
		// 포맷변경 및 출력
		return sdFormat.format(c.getTime()).substring(0,4);
	}

	/********************************************************************************************
	 * 
	 * @description 점 구분 일자 Function
	 * 
	 ********************************************************************************************/
	public static String toDotdateFormat(String indate) {
		// indate needs at least eight characters in yyyyMMdd order; a shorter value makes
		// substring throw StringIndexOutOfBoundsException.
		String rt = indate.substring(0,4)+"."+indate.substring(4,6)+"."+indate.substring(6,8);
		return rt;
	}
	public static String toDotdateFormat2(String indate) {
		// The year is dropped, leaving MM.dd.
		String rt = indate.substring(4,6)+"."+indate.substring(6,8);
		return rt;
	}

	/********************************************************************************************
	 * 
	 * @description 오전/오후 시간형식 Function
	 * 
	 ********************************************************************************************/
	public static String toTimeFormat(String instr)
	{
		// instr must be HH:mm, as getCurrentTM gives; substring(2,5) is the ":mm" part that is
		// kept in every branch.
		int inhour = Integer.parseInt(instr.substring(0,2));
		String rstr;
		if (inhour<12) {
			if (inhour==0) {
				// The midnight hour is shown as 12 in the morning, so "00:30" gives "오전 12:30".
				rstr = "오전 12"+instr.substring(2,5);
			} else {
				rstr = "오전 "+instr;
			}
		} else if (inhour==12) {
			// Noon keeps 12 and counts as afternoon, so "12:05" gives "오후 12:05".
			rstr = "오후 "+instr;
		} else {
			inhour -= 12;
			// Later hours drop 12 and are zero-padded, so "13:45" gives "오후 01:45".
			rstr = "오후 "+String.format("%02d",inhour)+instr.substring(2,5);
		}
		return rstr;
	}

	/********************************************************************************************
	 * 
	 * @description 두 날짜를 사용하여 두 날짜 간의 달의 갯수를 계산한다.
	 * @param     Calendar fromCal, Calendar 객체
	 * @param     Calendar toCal, Calendar 객체
	 * @return    두 날짜간의 달의 갯수
	 * 
	 ********************************************************************************************/
	 int getMonthCountBetween(Calendar fromCal, Calendar toCal){
		// fromCal이 toCal보다 시간상 이후 인 경우 두 객체의 내용을 바꾼다.
		if (fromCal.compareTo(toCal) > 0) {
			// The arguments are swapped so that fromCal is the earlier instant; the count includes
			// both end months, and two dates in the same month give 1.
			Calendar tempCal = fromCal;
			fromCal = toCal;
			toCal = tempCal;
		}
		 
		int from_yearVal      = fromCal.get(Calendar.YEAR);
		int to_yearVal        = toCal.get(Calendar.YEAR);
		int from_monthVal     = fromCal.get(Calendar.MONTH);
		int to_monthVal       = toCal.get(Calendar.MONTH);
		int yearMinus         = to_yearVal - from_yearVal;
		int monthCount        = 0;
			 
		// For example, from month index 10 of year Y to month index 2 of year Y+2, yearMinus is 2,
		// so the total is 2-10+1 = -7, plus 12, plus 12, which is 17. That is two months, then a
		// full year, then three months.
		if (yearMinus >= 0) {
			monthCount += to_monthVal - from_monthVal + 1;
		}
		if (yearMinus >= 1) {
			monthCount += 12;
		}
		if (yearMinus >= 2) { 
			monthCount += ((yearMinus - 1) * 12);
		}
		
		return monthCount;
	}

	/********************************************************************************************
	 * 
	 * @description 일자형식 Function
	 * 
	 ********************************************************************************************/
	public static String getTzdateYmd(String indate,int type) {
		Date date = new Date();
		// indate must be a 14-digit yyyyMMddHHmmss value, as getCurrentDateTime gives.
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss") ;
		try {
			date = sdFormat.parse(indate);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		// 일자 세팅
		c.setTime(date);
		// 포맷변경

		DateFormat df_m = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// All five styles are formatted in the default locale. Types 1 and 3 both give MEDIUM, 2
		// gives SHORT, 5 gives FULL, and 4 or any other value gives LONG.
		DateFormat df_s = DateFormat.getDateInstance(DateFormat.SHORT);
		DateFormat df_ml = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat df_l = DateFormat.getDateInstance(DateFormat.LONG);
		DateFormat df_f = DateFormat.getDateInstance(DateFormat.FULL);
		// The formatters take the Calendar's default zone, the same zone the parser used, so the
		// day shown matches the input.
		df_m.setTimeZone(c.getTimeZone());
		df_s.setTimeZone(c.getTimeZone());
		df_ml.setTimeZone(c.getTimeZone());
		df_l.setTimeZone(c.getTimeZone());
		df_f.setTimeZone(c.getTimeZone());
		String date_m = df_m.format(c.getTime());
		String date_s = df_s.format(c.getTime());
		String date_ml = df_ml.format(c.getTime());
		String date_l = df_l.format(c.getTime());
		String date_f = df_f.format(c.getTime());
		String rtdate = date_l;
		if (type == 1) { rtdate = date_m; }
		else if (type == 2) { rtdate = date_s; }
		else if (type == 3) { rtdate = date_ml; }
		else if (type == 4) { rtdate = date_l; }
		else if (type == 5) { rtdate = date_f; }

		return rtdate;
	}

	public static String getTzdateYm(String inym) {
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(inym+"01");
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		String dateFormat;

		// getBestDateTimePattern orders the month name and year to suit the device locale, for
		// example year first in Korean and month first in English.
		dateFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMyyyy");
		return new SimpleDateFormat(dateFormat).format(date);
	}

	public static String getTzdateMd(String indd) {
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd") ;
		try {
			date = sdFormat.parse(indd);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}

		String dateFormat;

		// The skeleton MMMMdd gives a month name and a two-digit day in the locale's order; the
		// parsed year is not shown.
		dateFormat = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMdd");
		return new SimpleDateFormat(dateFormat).format(date);
	}

	public static String getTzdateYmdHm(String inputTM) {
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss") ;
		try {
			date = sdFormat.parse(inputTM);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}
		// This gives a MEDIUM date plus a SHORT time in the default locale, and it falls back to
		// the current moment if parsing fails.
		DateFormat dateformat = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault() );
		return dateformat.format(date);
	}

	
	public static String getTzdateHm(String inputTM) {
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") DateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss") ;
		try {
			date = sdFormat.parse(inputTM);
		}	catch(ParseException pe) {
			pe.printStackTrace();
		}
		// Only the time is shown, in the locale's short style; the date part of inputTM is parsed
		// but not shown.
		DateFormat dateformat = DateFormat.getTimeInstance( DateFormat.SHORT, Locale.getDefault() );
		return dateformat.format(date);
	}
}
