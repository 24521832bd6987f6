/*
 * Converts between the XML messages exchanged with the server and Android Bundles, and parses
 * brace-and-comma text records into maps or name/value arrays. The XML builders wrap name/value
 * rows in business, group and data elements. The signed variant signs that text with an RSA
 * private key and appends the Base64 signature as a final Signmessage data row, which is the
 * element SignatureVerifier strips before checking. The two XML parsers share one SAX setup with
 * XmlBundleParser as handler. parseOrderRecords, the only instance method that parses, stores the
 * raw order date it meets, and getOrderDate and formatOrderDate then read that value.
 */
package cn.drabevo.account;

import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.RSAPrivateKeyStructure;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 接口解析
 */
public final class PaymentMessage
{

	/**
	 * Raw Orderdate of the last record parseOrderRecords saw; it is null until then, so
	 * formatOrderDate throws if called first.
	 */
	private String orderDate;

	/**
	 * 解析服务器返回的xml数据和从客户端发送过来的xml数据
	 * 
	 * @param responseStr
	 * @return
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	public static Bundle parseResponse(final String responseStr) throws IOException, ParserConfigurationException, SAXException
	{

		// XmlBundleParser receives the SAX events and its getResult() supplies the returned
		// Bundle; parseReply repeats these exact steps.
		StringReader reader = new StringReader(responseStr);// 以字符串为数据源创建一个StringReader
		InputSource is = new InputSource(reader);// 从字符输入流读取xml数据
		SAXParserFactory factory = SAXParserFactory.newInstance();// 创建一个SAX解析器工厂
		// Turning off external entities is best effort: a parser that rejects either feature keeps
		// its defaults and parsing goes on.
		try
		{
			// 不加载外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e)
		{
			// 解析器不支持时保持默认设置
		}
		SAXParser parse = factory.newSAXParser();// 创建SAX解析器
		XmlBundleParser p = new XmlBundleParser();// 创建自定义的XmlBundleParser
		parse.parse(is, p);// 以指定的输入流和事件处理器解析XML文档
		return p.getResult();
	}

	// 截位(Unicode)
	private static String truncateUnicode(String str, int truncateLength)
			throws UnsupportedEncodingException
	{
		// Java's "Unicode" charset writes UTF-16 big-endian after a two-byte byte-order mark, so
		// the scan starts at index 2, and each character is a high byte at an even index followed
		// by a low byte.
		byte[] b = str.getBytes("Unicode");
		int count = 0;
		int i = 2;
		// Counts every low byte and each non-zero high byte, stopping at 10, so an ASCII character
		// weighs 1 and a CJK character 2: 10 ASCII characters or 5 CJK characters fill the budget.
		while (i < b.length && count < 10)
		{
			if (i % 2 == 1)
			{
				count++;// 奇数位置，如1、3、5等，是UCS-2编码中两个字节的后一个字节
			} else
			{
				if (b[i] != 0)
				{
					count++;// 偶数位置，如2、4、6等，是UCS-2编码中两个字节的前一个字节
				}
			}
			i++;
		}

		// An odd index means the count ran out on a character's high byte, and stepping back drops
		// that half character. Example: 9 ASCII characters followed by a CJK one reach count 10 at
		// index 20, i becomes 21, and i = 20 keeps just the 9.
		if (i % 2 == 1)
		{
			if (b[i - 1] != 0)
			{
				i = i - 1;
			} else
			{
				i = i + 1;
			}
		}
		// Decoding from index 0 includes the byte-order mark, so the bytes are read back in the
		// order they were written.
		return new String(b, 0, i, "Unicode");
	}

	/**
	 * 构建业务数据xml
	 * 
	 * @param businessCode
	 *            交易类型
	 * @param packagingData
	 *            业务字段
	 * @return
	 */

	public static String buildXml(String businessCode, String[][] packagingData)
	{
		// Each row needs at least two elements: [0] becomes the name attribute and [1] the value,
		// e.g. {"Amt", "1<2"} gives <data name="Amt" value="1&lt;2"/>. businessCode is inserted as
		// given.
		StringBuffer xmlBuffer = new StringBuffer();
		// Names and values are escaped, so a quote, ampersand or angle bracket in them stays text.
		xmlBuffer.append("<business code=\"" + businessCode + "\"><group>");
		for (String[] dataBlock : packagingData)
		{
			xmlBuffer.append("<data name=\"" + escape(dataBlock[0]) + "\" value=\""
					+ escape(dataBlock[1]) + "\"/>");
		}
		xmlBuffer.append("</group></business>");
		return xmlBuffer.toString();// 返回拼装好的xml数据
	}

	// XML text of a field name or value; a null one reads "null", as it did when joined in.
	private static String escape(String text)
	{
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	/**
	 * 构建业务数据xml--带签名
	 * 
	 * @param businessCode
	 *            交易类型
	 * @param packagingData
	 *            业务字段
	 * @param cert
	 *            签名私钥数据
	 * @return
	 * @throws CryptoException
	 * @throws IOException
	 */
	public static String buildSignedXml(String businessCode, String[][] packagingData, byte[] cert) throws CryptoException, IOException
	{
		StringBuffer xmlBuffer = new StringBuffer();
		xmlBuffer.append("<business code=\"" + businessCode + "\"><group>");// 构建交易类型和业务字段标签成xml

		// 组装业务字段
		for (String[] dataBlock : packagingData)
		{
			xmlBuffer.append("<data name=\"" + escape(dataBlock[0]) + "\" value=\""
					+ escape(dataBlock[1]) + "\"/>");// 构建xml
		}

		// 添加结束标签
		xmlBuffer.append("</group></business>");

		// 计算xml的签名
		ASN1Sequence certificate = null;// 私钥数据

		byte[] certifbytes = cert;

		// cert must hold a DER PKCS#8 PrivateKeyInfo; its outer SEQUENCE is read and unwrapped to
		// reach the algorithm and the key.
		ByteArrayInputStream keyStream = new ByteArrayInputStream(certifbytes);

		ASN1InputStream aIn = new ASN1InputStream(keyStream);

		certificate = (ASN1Sequence) aIn.readObject();

		PrivateKeyInfo signedData = PrivateKeyInfo.getInstance(certificate);

		RSAPrivateCrtKeyParameters privateKey = null;// 签名私钥

		// Only an rsaEncryption key is decoded; its PKCS#1 fields, including the CRT primes and
		// exponents, become the signing key parameters.
		if (signedData.getPrivateKeyAlgorithm().getAlgorithm().equals(PKCSObjectIdentifiers.rsaEncryption))
		{
			ASN1Sequence contentInfo = (ASN1Sequence) signedData.parsePrivateKey();

			RSAPrivateKeyStructure signedDataObject = new RSAPrivateKeyStructure(contentInfo);

			BigInteger modulus = signedDataObject.getModulus();
			BigInteger publicExponent = signedDataObject.getPublicExponent();
			BigInteger privateExponent = signedDataObject.getPrivateExponent();
			BigInteger p = signedDataObject.getPrime1();
			BigInteger q = signedDataObject.getPrime2();
			BigInteger pExp = signedDataObject.getExponent1();
			BigInteger qExp = signedDataObject.getExponent2();
			BigInteger crtCoeff = signedDataObject.getCoefficient();

			privateKey = new RSAPrivateCrtKeyParameters(modulus, publicExponent, privateExponent,
					p, q, pExp, qExp, crtCoeff);
		}

		// 签名
		byte[] signatureBytes = null;
		byte[] signature = null;
		// The signature covers the unsigned XML exactly as built above, encoded in the platform
		// default charset.
		byte[] signing = xmlBuffer.toString().getBytes();
		// RSADigestSigner hashes with SHA-1 and wraps the digest in a PKCS#1 v1.5 DigestInfo
		// before the RSA operation.
		RSADigestSigner signer = new RSADigestSigner(new SHA1Digest());

		signer.init(true, privateKey);// 初始化为签名模式
		signer.update(signing, 0, signing.length);// 写入待签名数据
		signatureBytes = signer.generateSignature();// 获取签名
		signature = Base64.encode(signatureBytes);// 对签名进行BASE64处理,并转成业务要求格式
		String signStr = new String(signature);
		// The closing tags are removed and appended again so the signature row lands inside the
		// group as its last data element: ...<data name="Signmessage"
		// value="BASE64"/></group></business>.
		xmlBuffer = new StringBuffer(xmlBuffer.toString().replaceFirst(
				"</group></business>", ""));
		xmlBuffer.append("<data name=\"" + "Signmessage" + "\" value=\""
				+ signStr + "\"/>");

		xmlBuffer.append("</group></business>");

		return xmlBuffer.toString();// 返回
	}

	/**
	 * 解析服务器的返回的数据
	 * 
	 * @param xml
	 *            服务器的返回的数据
	 * @return Bundle
	 */
	public static Bundle parseReply(final String xml) throws IOException,
			ParserConfigurationException, SAXException
	{
		StringReader reader = new StringReader(xml);
		InputSource source = new InputSource(reader);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try
		{
			// 不加载外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e)
		{
			// 解析器不支持时保持默认设置
		}
		SAXParser parser = factory.newSAXParser();
		XmlBundleParser xmlBundleParser = new XmlBundleParser();
		parser.parse(source, xmlBundleParser);
		return xmlBundleParser.getResult();
	}

	/**
	 * 解析数据为List{Map<String,String>}格式
	 * 
	 * @param dataString
	 *            数据字符串
	 * @return List{Map<String,String>}数据格式
	 */
	public static List parseRecordList(final String dataString)
	{

		// 将解析结果存储在List集合中， Map用于存储一行数据中的每个字段
		List records = new ArrayList();

		// Records are expected as "{a=1, b=2}, {a=3, b=4}". The separator becomes ":" so that one
		// split yields the rows, which means ':' and ',' must not appear inside values, and a
		// value keeps only its text up to any further '='. Traced: the rows "{a=1, b=2" and "a=3,
		// b=4}" lose their braces and become the maps {a=1, b=2} and {a=3, b=4}.
		String newStr = dataString.replace("}, {", ":");
		// 分隔记录行，以":"
		String[] rows = newStr.split(":");
		// 去掉{}
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = rows[i].replace("}", "");
			rows[i] = rows[i].replace("{", "");
			rows[i] = rows[i].trim();
			// 分隔每个字段
			String[] recordStrs = rows[i].split(",");
			Map<String, String> record = new HashMap<String, String>();
			for (String recordStr : recordStrs)
			{
				// 将字段的名字和值分开
				String[] entry = recordStr.split("=");
				// A field without '=' keeps its text as the name with an empty value, so an empty
				// input string yields one map holding an empty name with an empty value.
				if (entry.length < 2)
				{
					entry = new String[]
					{ entry[0], "" };
				}
				// 去掉字段的名字和值的两端的空格
				entry[0] = entry[0].trim();
				entry[1] = entry[1].trim();

				// A name repeated within one row keeps its last value.
				record.put(entry[0], entry[1]);
			}
			records.add(record);
		}
		return records;
	}

	/**
	 * 将yyyyMMddHHmmss格式的日期转化为yyyy.MM.dd  HH:mm:ss的格式
	 * 
	 * @param nonformatedDate
	 *            日期字符串
	 * @return 日期字符串
	 */
	public static String formatDate(String nonformatedDate)
	{
		// Needs at least 12 characters or substring throws; e.g. "12345678901234" becomes
		// "1234.56.78  90:12:34", and everything past index 12 lands in the seconds.
		return nonformatedDate.substring(0, 4) + "."
				+ nonformatedDate.substring(4, 6) + "."
				+ nonformatedDate.substring(6, 8) + "  "
				+ nonformatedDate.substring(8, 10) + ":"
				+ nonformatedDate.substring(10, 12) + ":"
				+ nonformatedDate.substring(12);
	}

	/**
	 * 解析数据为字段名字和值的二维数组
	 * 
	 * @param fieldString
	 *            数据字符串
	 * @return 每行为字段名字和值
	 */
	public static String[][] parseFieldPairs(final String fieldString)
	{

		// 去掉{}
		String temp = fieldString.replace("{", "");
		temp = temp.replace("}", "");
		// 分隔每个字段
		String[] fieldStrs = temp.split(",");
		int rowCount = fieldStrs.length;// 有几个字段
		String[][] fieldList = new String[rowCount][2];// 有两列：字段名字和值
		for (int i = 0; i < rowCount; i++)
		{
			// 将字段的名字和值分开
			String[] entry = fieldStrs[i].split("=");
			if (entry.length < 2)
			{
				entry = new String[]
				{ entry[0], "" };
			}
			// 去掉字段的名字和值的两端的空格
			entry[0] = entry[0].trim();
			entry[1] = entry[1].trim();

			fieldList[i][0] = entry[0];
			fieldList[i][1] = entry[1];

		}
		return fieldList;
	}

	public final String getOrderDate()
	{
		return orderDate;
	}

	public final String formatOrderDate()
	{
		// Same reshaping as formatDate, applied to the stored raw order date.
		return orderDate.substring(0, 4) + "." + orderDate.substring(4, 6)
				+ "." + orderDate.substring(6, 8) + "  "
				+ orderDate.substring(8, 10) + ":" + orderDate.substring(10, 12)
				+ ":" + orderDate.substring(12);
	}

	/**
	 * 解析订单数据
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public final List parseOrderRecords(final String dataString)
			throws UnsupportedEncodingException
	{

		// 将解析结果存储在List集合中， Map用于存储一行数据中的每个字段
		List records = new ArrayList();

		// Rows and fields split as in parseRecordList, but only Transamt, Orderdate and
		// Productname are put into each map; other fields are dropped.
		String newStr = dataString.replace("}, {", ":");
		// 分隔记录行，以":"
		String[] rows = newStr.split(":");

		// 去掉{}
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = rows[i].replace("}", "");
			rows[i] = rows[i].replace("{", "");
			rows[i] = rows[i].trim();
			// 分隔每个字段
			String[] recordStrs = rows[i].split(",");
			Map<String, String> record = new HashMap<String, String>();
			for (String recordStr : recordStrs)
			{
				// 将字段的名字和值分开
				String[] entry = recordStr.split("=");
				if (entry.length < 2)
				{
					entry = new String[]
					{ entry[0], "" };
				} // 去掉字段的名字和值的两端的空格
				entry[0] = entry[0].trim();
				entry[1] = entry[1].trim();

				if ("Transamt".equals(entry[0]))
				{// 价格前加人民币符号
					entry[1] = "￥" + entry[1];
					record.put(entry[0], entry[1]);
				}

				if ("Orderdate".equals(entry[0]))
				{// 时间格式改变
					// The raw value is kept for getOrderDate before being cut to yy-MM-dd, e.g.
					// "12345678" shows as "34-56-78"; it needs at least 8 characters, and with
					// several records the last one wins.
					orderDate = entry[1];
					entry[1] = entry[1].substring(2, 4) + "-"
							+ entry[1].substring(4, 6) + "-"
							+ entry[1].substring(6, 8);
					record.put(entry[0], entry[1]);
				}

				if ("Productname".equals(entry[0]))
				{// 产品名称截位
					// 产品名称超过6个字符时截位，其余以...代替
					if (entry[1].length() > 6)
					{
						// The test counts characters but the cut uses truncateUnicode's byte
						// weights, so "abcdefg" (7 characters) stays whole as "abcdefg...", while
						// 7 CJK characters keep 5.
						entry[1] = truncateUnicode(entry[1], 10) + "...";
					}
					record.put(entry[0], entry[1]);
				}
			}
			records.add(record);
		}
		return records;
	}

}
