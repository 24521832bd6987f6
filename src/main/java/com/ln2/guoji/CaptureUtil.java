package com.ln2.guoji;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureUtil {
	public List<String[]> sourceToList(String content,String mod){
		// Line breaks are removed first because the ".*?" built from &need; does not cross
		// newlines.
		content = content.replaceAll("\n", "");
		content = content.replaceAll("\r", "");
		List<String[]> l = new ArrayList<String[]>();
		List<String> list = new ArrayList<String>();
		list = getList(content, mod.replaceAll("&need;", ".*?"));
		for(int i=0;i<list.size();i++)
			l.add(getModSplit(list.get(i),mod,"&need;"));
		return l;
	}
	/**
	 * Cuts from the "<" before the first &need; to the ">" after the last one, e.g.
	 * "a<td>&need;</td>b" gives "<td>&need;</td>". Throws if no &need; or "<" is found.
	 */
	public static String getNewRegex(String mod){		      
		int beginIndex = mod.indexOf("&need;");
		int begin = mod.lastIndexOf("<",beginIndex); 
		int end = mod.indexOf(">",mod.lastIndexOf("&need;"));
		return mod.substring(begin,end+1);
	}
	/**
	 * Duplicate matches are kept once, in first-seen order.
	 */
	public static List<String> getList(String content,String regex){
		List<String> list = new ArrayList<String>();
		Pattern pattern = Pattern.compile(regex,Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(content);		
		while(matcher.find()){
			if(!list.contains(matcher.group()))
				list.add(matcher.group());
		}		
		return list;
	}
	/**
	 * Template pieces are used as regexes, so regex characters in the template change the match.
	 * Inner pieces become &lst; separators and the outer ones are removed, then tags, whitespace
	 * and &nbsp; are stripped from each field.
	 */
	public String[] getModSplit(String content,String mod,String split){
		String[] s = mod.split(split);
		int j = s.length;
		for (int i = 0; i < j; i++) {
			if(i!=0&&i!=j-1)
				content = content.replaceFirst(s[i], "&lst;");
			else
				content = content.replaceFirst(s[i], "");
		}
		String[] str =content.split("&lst;");
		for (int i = 0; i < str.length; i++) {
			str[i]=str[i].replaceAll("<.*?>|\\s*|.*?>|&nbsp;","");
		}
		return str;
	}
	
}
