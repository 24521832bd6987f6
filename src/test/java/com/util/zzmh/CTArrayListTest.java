package com.util.zzmh;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ln2.ResultForQuery.MyApplication2;

@RunWith(RobolectricTestRunner.class)
public class CTArrayListTest {
	/**
	 * Columns "0" to "19", 20 in all, with the airport tax in column 13 and the fuel tax in column
	 * 14.
	 */
	private static String row(String flight, int airportTax, int fuelTax) {
		return "{\"0\":\"出发地：深圳\",\"1\":\"目的地：北京\",\"2\":\"出发日期：2024-05-01\",\"3\":\"航班号：" + flight
				+ "\",\"4\":\"航空公司：国航\",\"5\":\"机型：738\",\"6\":\"起飞时间：08:00\",\"7\":\"到达时间：11:05\","
				+ "\"8\":\"\",\"9\":\"\",\"10\":\"\",\"11\":\"\",\"12\":\"\",\"13\":\"机建费：" + airportTax
				+ "元\",\"14\":\"燃油费：" + fuelTax + "元\",\"15\":\"舱位价：1130元\",\"16\":\"折扣信息：9.5折\","
				+ "\"17\":\"\",\"18\":\"舱位：Y\",\"19\":\"\"}";
	}

	@Test
	public void rowsKeepTheirColumnsAndTheLastRowSetsTheTaxes() throws Exception {
		JSONObject reply = new JSONObject("{\"0\":" + row("CA1302", 50, 140) + ",\"1\":" + row("ZH9101", 50, 110) + "}");

		CTArrayList list = new CTArrayList(reply);

		assertEquals(2, list.getArrayList().size());
		assertEquals("航班号：ZH9101", list.getArrayList().get(1).get(3));
		assertEquals(20, list.getArrayList().get(0).size());
		// Taken from the last row only: 50 + 110 = 160, not the first row's 50 + 140.
		assertEquals(160, MyApplication2.Infrastructure_fuel);

		// a row that does not parse is skipped and the rows after it still come
		list = new CTArrayList(new JSONObject("{\"0\":\"bad\",\"1\":" + row("ZH9101", 50, 120) + "}"));
		assertEquals(1, list.getArrayList().size());
		// The unparsed row changes nothing, so the value is 50 + 120 from the one good row.
		assertEquals(170, MyApplication2.Infrastructure_fuel);
		// An empty reply gives an empty list.
		assertEquals(0, new CTArrayList(new JSONObject("{}")).getArrayList().size());
	}
}
