/*
 * Converts and formats money amounts held as strings, with BigDecimal for exact arithmetic and
 * DecimalFormat for output. Each converter logs and returns an empty string for empty or
 * unparseable input, while compareAmount returns -1 then.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额转换工具类
 */
public class MoneyUtil {
	/**
	 * <p>
	 * 方法名称: yuanToFen|
	 * 描述:将以元为单位的金额转换为以分为单位的金额
	 * </p>
	 * @param yuan 元为输入单位的金额
	 * @return
	 */
	public static String yuanToFen(String yuan){
		String result = "";
		
		try {
			if (TextUtils.isEmpty(yuan)) {
				return result;
			}
			
			// Non-numeric text makes new BigDecimal throw NumberFormatException, which the catch
			// turns into an empty result.
			BigDecimal origin = new BigDecimal(yuan);
			BigDecimal relpy = BigDecimal.valueOf(100).multiply(origin);
			// #0 drops the fraction with DecimalFormat's default HALF_EVEN rounding, e.g. "12.345"
			// gives 1234.5 fen, printed "1234", while "0.015" gives 1.5, printed "2".
			DecimalFormat df = new DecimalFormat("#0");
			result = df.format(relpy);

		} catch (Exception e) {
			LogUtils2.logErrorThrowable(e);
		}

		return result;
	}
	
	/**
	 * <p>
	 * 方法名称: fenToYuan|
	 * 描述:将分为单位的金额转换为以元为单位的金额
	 * </p>
	 * @param fen 以分为单位的金额
	 * @return
	 */
	public static String fenToYuan(String fen) {
		String result = "";
		
		try {
			if (TextUtils.isEmpty(fen)) {
				return result;
			}
			
			BigDecimal origin = new BigDecimal(fen);
			// Dividing by 100 always terminates, so divide without a MathContext cannot throw,
			// e.g. "5" becomes 0.05.
			BigDecimal relpy = origin.divide(BigDecimal.valueOf(100));
			DecimalFormat df = new DecimalFormat("#0.00");
			result = df.format(relpy);

		} catch (Exception e) {
			LogUtils2.logErrorThrowable(e);
		}

		return result;
	}
	
	/**
	 * <p>
	 * 方法名称: compareAmount|
	 * 描述:比较两个金额的大小
	 * </p>
	 * @param amountOne 单位要求一致
	 * @param amountTwo
	 * @return -1 小于， 0 等于， 1大于
	 */
	public static int compareAmount(String amountOne, String amountTwo) {
		int result = -1;

		try {
			BigDecimal one = new BigDecimal(amountOne);
			BigDecimal two = new BigDecimal(amountTwo);

			// compareTo ignores scale, so "1.0" equals "1.00"; a parse failure leaves -1,
			// indistinguishable from less-than.
			result = one.compareTo(two);
		} catch (Exception e) {
			LogUtils2.logErrorThrowable(e);
		}

		return result;
	}

	/**
	 * 对金额添加分割符
	 * 
	 * @param amount 金额
	 */
	public static String formatGroupedAmount(String amount) {
		String result = "";
		try {
			if (TextUtils.isEmpty(amount)) {
				return result;
			}

			BigDecimal decimal = new BigDecimal(amount);

			// Groups thousands and keeps two decimals, e.g. "1234567.891" becomes "1,234,567.89".
			DecimalFormat format = new DecimalFormat("##,##0.00");
			result = format.format(decimal);

		} catch (Exception e) {
			LogUtils2.logErrorThrowable(e);
		}

		return result;
	}
	
	/**
	 * 保留两位小数金额
	 * 
	 * @param amount
	 * @return
	 */
	public static String formatYuan(String amount) {
		String result = "";
		try {
			if (TextUtils.isEmpty(amount)) {
				return result;
			}
			
			BigDecimal decimal = new BigDecimal(amount);
			
			DecimalFormat format = new DecimalFormat("#0.00");
			result = format.format(decimal);
			
		} catch (Exception e) {
			LogUtils2.logErrorThrowable(e);
		}
		
		return result;
	}
	
	/**
	 * 判断是否输入正确的金额，首字符不能为0，保留两位小数
	 * @param amount
	 * @return
	 */
	public static boolean isValidAmount(String amount) {
		if (TextUtils.isEmpty(amount)) {
			return false;
		}
		
		// Accepts 0 or a number starting 1-9, with an optional dot and up to two decimals: "12.5"
		// and "0." match, "01" and "1.234" do not.
		String regex = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(amount);
		boolean isMatch = m.matches();
		
		return isMatch;
	}
	
	/**
	 * 金额保留两位小数
	 * 
	 * @param amount 金额
	 */
	public static String formatAmount(double amount) {

		// The double is already binary before rounding to two places; 1.5 prints as "1.50".
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(amount);

	}

}
