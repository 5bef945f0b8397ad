/*
 * Money formatting helpers. amountToChinese rounds to two decimals with RMBFMT, then CNValueOf
 * splits the integer digits into four-digit groups rendered by Part2CN, and amountToChinese tidies
 * the zeros and the leading 元. The other formatters wrap shared DecimalFormat fields and return an
 * empty string for a null amount.
 */
package com.jaydenxiao.common.commonutils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MoneyUtil {
	public final static NumberFormat RMBFMT = new DecimalFormat("0.00");
	public final static NumberFormat BANKFMT = new DecimalFormat(
			"###,###,###,##0.00");
	public final static NumberFormat BANKFMT2 = new DecimalFormat("###,###,###");
	public final static DecimalFormat FLOATFMT = new DecimalFormat("###.#####");
	public static DecimalFormat numberFormat = new DecimalFormat("###,###,###,##0.00");
	public static DecimalFormat floatFormat = new DecimalFormat("0.00");
	public static String[] chineseDigits = new String[] { "零", "壹", "贰", "叁",
			"肆", "伍", "陆", "柒", "捌", "玖" };
	/** * 金额的汉字大写数字 */
	private final static String[] CN_Digits = { "零", "壹", "贰", "叁", "肆", "伍",
			"陆", "柒", "捌", "玖" };
	DecimalFormat myformat3 = new DecimalFormat("##,##0.00");

	/**
	 * @param n
	 * @return 将元为单位的复杂数字转成简陋的汉字显示，如￥10000，则转成“壹万元整”
	 */
	public static String amountToChinese(double n) {
		// The sign is dropped here and prefixed again after the absolute value has been converted.
		String symbol = n < 0 ? "负" : "";
		n = Math.abs(n);
		// 格式化成以分为单位主要用于对付浮点类型产生的误差（四舍五入方式采用舍入模式ROUND_HALF_EVEN）。
		String amount = RMBFMT.format(n);
		// 金额汉字数值
		String value = CNValueOf(amount);
		// 以零分结尾改为整，零角改为零
		value = value.replaceAll("零分$", "整").replaceAll("零角", "零");
		// 整数部分以零结尾且有角时，在角前插入一个零
		if (amount.matches("^[0-9]*0\\.\\d{2}$")) {
			// Example 10.50: the value becomes 壹拾元伍角整 and gets 零 before 伍, giving 壹拾元零伍角整. For
			// 0.50 it becomes 元零伍角整, and the ^元零 strip below reduces it to 伍角整.
			int jiaoPos = value.indexOf("角");
			if (jiaoPos > 0) {
				value = value.substring(0, jiaoPos - 1) + "零"
						+ value.substring(jiaoPos - 1);
			}
		}

		// 整数部分为零时去掉开头的元
		value = symbol + value.replaceFirst("^元零", "").replaceFirst("^元", "");
		return value;
	}

	/**
	 * @param value
	 *            金额的数字格式
	 * @return String 金额的汉字大写
	 */
	public static String CNValueOf(String value) {
		// 过滤首部是是0的情况、逗号
		value = value.replaceFirst("^0+", "").replaceAll(",", "");
		int dot_pos = value.indexOf('.');

		String int_value = ""; // 整数部分
		String fraction_value = ""; // 小数部分
		if (dot_pos == -1) {
			int_value = value;
			fraction_value = "00";
		} else {
			int_value = value.substring(0, dot_pos);
			// Padding then cutting to two characters normalises the fraction: "5" becomes "50",
			// and "567" is truncated, not rounded, to "56".
			fraction_value = value.substring(dot_pos + 1, value.length())
					+ "00";
			fraction_value = fraction_value.substring(0, 2);
		}

		// 获取整数部分长度
		int int_len = int_value.length();

		String result = "";
		// Four carries of four digits cover at most 16 integer digits.
		if (int_len > 16) { // 超过16位显示为无穷大
			result = "+∞";
		} else {
			StringBuffer cn_currency = new StringBuffer();
			int eachLen = 4; // 每一单元以4位来处理
			// 权位
			String[] CN_Carry = { "", "万", "亿", "万" };
			// 以每四位为一单元处理，可以分割多少次
			int cnt = (int_len / eachLen)
					+ ((int_len % eachLen == 0) ? 0 : 1);
			// 第一次分割要独立操作，主要是长度不足4位的情况
			int begin_pos = int_len - (cnt - 1) * 4;
			String cn_part2 = null; // 每四位代表的的汉字大写数字
			// 是否补零
			boolean bZero = false;
			for (int i = 0; i < cnt; i++) {
				String part = int_value.substring(0, begin_pos);
				int_value = int_value.substring(begin_pos);
				// The leading-zero flag is off for the first group and after an all-zero group,
				// because the bZero path already appends that 零.
				cn_part2 = Part2CN(part, !(i == 0 || "零".equals(cn_part2)));
				// 前面有全零的分组时，先补一个零；全零的分组本身不输出
				if (bZero && !"零".equals(cn_part2)) {
					cn_currency.append("零");
					bZero = false;
				}
				if ("零".equals(cn_part2)) {
					bZero = true;
				}
				if (!"零".equals(cn_part2)) {
					cn_currency.append(cn_part2);
					// The carry is indexed from the top group. For 100000000 the groups 1, 0000,
					// 0000 give 壹亿, the pending 零 is never used, and the result is 壹亿元.
					cn_currency.append(CN_Carry[cnt - 1 - i]);
				}
				begin_pos = eachLen;
			}
			cn_currency.append("元");
			int fv1 = Integer.parseInt(fraction_value.substring(0, 1));
			int fv2 = Integer.parseInt(fraction_value.substring(1, 2));
			if (fv1 + fv2 == 0) {
				cn_currency.append("整");
			} else {
				cn_currency.append(CN_Digits[fv1]).append("角");
				cn_currency.append(CN_Digits[fv2]).append("分");
			}
			result = cn_currency.toString();
		}

		return result;
	}

	/**
	 * @param partValue
	 *            一个4位长度格式的分割，例：整数部分为12345678，则为5678
	 * @return String 返回类型
	 */
	private static String Part2CN(String partValue, boolean bInsertZero) {
		// 过滤首部是是0的情况
		partValue = partValue.replaceFirst("^0+", "");
		int value_len = partValue.length();
		// 全为零
		if (value_len == 0) {
			return "零";
		}

		StringBuffer sbResult = new StringBuffer();
		String[] CN_Carry = { "", "拾", "佰", "仟" }; // 理论上单元内值的权位为4位
		// Each nonzero digit takes its place unit. A zero emits 零 only if the next digit is
		// nonzero, so 1002 gives 壹仟零贰 and trailing zeros emit nothing.
		for (int i = 0; i < value_len; i++) {
			int digit = Integer.parseInt(partValue.substring(i, i + 1));
			if (digit != 0) {
				sbResult.append(CN_Digits[digit]);
				sbResult.append(CN_Carry[value_len - 1 - i]);
			} else {
				if (i != value_len - 1) {
					if (Integer.parseInt(partValue.substring(i + 1, i + 2)) != 0) {
						sbResult.append("零");
					}
				}
			}
		}
		// 非首个分组不足四位时，前面补零，如10020为壹万零贰拾
		if (bInsertZero && value_len != 4) {
			sbResult.insert(0, "零");
		}
		return sbResult.toString();
	}

	/**
	 * 比较两个数值（double）
	 * 
	 * @param m1
	 * @param m2
	 * @param C
	 *            可选参数，当表示精确度相差值
	 * @return
	 */
	public static boolean equals(Number m1, Number m2, float... C) {
		// Null on either side is unequal. Without C the tolerance is 0.01, so 1.004 equals 1.0,
		// and only C[0] is used.
		if (m1 == null || m2 == null)
			return false;
		if (C.length < 1)
			C = new float[] { 0.01f };
		if (Math.abs(m1.doubleValue() - m2.doubleValue()) < C[0])
			return true;
		return false;
	}

	public static String formatRMB(Double amount) {
		String rmb = "";
		if (amount == null) {
			rmb = "";
		} else {
			// numberFormat groups thousands with two decimals, so 1234.5 gives "¥ 1,234.50".
			rmb = "¥ " + numberFormat.format(amount);
		}
		return rmb;
	}

	/*
	 * 不带符号
	 * */
	public static String formatRMB2(Double amount) {
		String rmb = "";
		if (amount == null) {
			rmb = "";
		} else {
			rmb = numberFormat.format(amount);
		}
		return rmb;
	}

	/**
	 * 银行格式
	 * */
	public static String formatRMB3(Double amount) {
		String rmb = "";
		if (amount == null) {
			rmb = "";
		} else {
			rmb = BANKFMT.format(amount);
		}
		return rmb;
	}

	/**
	 * 银行格式
	 * */
	public static String formatRMB4(Double amount) {
		String rmb = "";
		if (amount == null) {
			rmb = "";
		} else {
			rmb = "¥ " + BANKFMT.format(amount);
		}
		return rmb;
	}

	/**
	 * 百分数格式
	 * */
	public static String percentFormat(Float amount) {
		String percent = "";
		if (amount == null) {
			percent = "";
		} else {

			// No scaling by 100 is done; the amount is already a percentage, so 12.5 gives
			// "12.50%".
			percent = floatFormat.format(amount) + "%";
		}
		return percent;
	}

	/**
	 * 数字键盘显示
	 */
	public static String formatKeyBoardValue(String values) {
		// An empty input shows "0.00". Input containing a dot keeps two decimals, otherwise none:
		// "1234" gives "1,234" and "1234.5" gives "1,234.50". Non-numeric text makes
		// Double.valueOf throw NumberFormatException.
		if (values.equals("")) {
			return "0.00";
		} else {
			double num = Double.valueOf(values);
			if (values.contains(".")) {
				return BANKFMT.format(num);
			} else {
				return BANKFMT2.format(num);
			}
		}
	}

}
